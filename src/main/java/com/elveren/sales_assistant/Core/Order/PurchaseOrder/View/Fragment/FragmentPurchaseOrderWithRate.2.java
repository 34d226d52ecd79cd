package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseOrderWithRateAdapter;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for creating or updating a purchase order with rates. The arguments decide whether it
 * reloads a stored order or starts a new one with the next free id. Products come from the product
 * view model, and the options menu offers scanner, search and a display-settings dialog.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private Integer orderId;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String string;
    private ArrayList<Product> productList;
    private String vendorCity;
    private Long vendorContactNo;
    private RelativeLayout rlProductNoteLayout;
    private LinearLayout llLinearLayout;
    private LinearLayout llLayoutName;
       private String brokerName = null;
    private Menu menu;
    FloatingActionButton fabMain;
    SwitchCompat scOrderId;
    SwitchCompat scProductBySortOrderForPurchase;
    SwitchCompat scPurchaseQty;
    SwitchCompat scPurchaseUnit;
    SwitchCompat scPurchaseVolume;
    SwitchCompat scPurchaseRowAmount;
    SwitchCompat scPurchaseTotalAmount;
    SwitchCompat scPurchaseTotalWeight;
    TextView tvFabSave;
    private TextView tvFabSaveOnly;
    TextView tvFabPrintSave;
    View shadowView;
    private Boolean isNewOrder = true;
    private String purchaseOrderIdSeries;
    /**
     * Static, so every instance shares it and it outlives this fragment. showProductList uses it
     * to alternate between reading the arguments and computing a fresh id.
     */
    public static Boolean mIsFromSo = false;
    private TextView tvSecondoryChoose;
    private String orderDate;
    private String isUpdate;
    private ProductViewModel objProductViewModel;
    private PurchaseViewModel objPurchaseViewModel;
    public ArrayList<Integer> idList;
    public ArrayList<String> seriesList;
    private Boolean createPo;
    private VendorSearchableSpinner vendorSpinner;
    private RecyclerView rvPurchaseRate;
    private TextView tvNoteValue;
    private TextView tvNoteText;
    private TextView tvId_value;
    private SetGetConfig configurationData = null;
    private ConversionHelper objConversionHelper;
    private SettingViewModel objSettingViewModel;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private String orderStockStatus;
    private EditText etComment;
    /**
     * Static, so every instance writes to the same view references.
     */
    public static TextView tvOD;
    public static TextView tvDD;
    private static View lineDivide;
    private static LinearLayout llheaderDate;
    private static LinearLayout llDiliveryDate;
    private LinearLayout llComment;
    private ArrayList<Stock> stockList;
    private String comment;
    private Integer vendorId;
    private Vendor vendor;
    private String updateOrderdate;
    private String deliveryDate;
    private PurchaseOrderWithRateAdapter objPurchaseOrderWithRateAdapter;
    private Bundle bundle;
    private String currencySymbol;
    private String vendorName = null;

    private void getBundleData() {
        try {
            if (getArguments() != null) {
                bundle = getArguments();
                // There are three cases. "createPo" takes lists of selected ids and series. "flag"
                // reloads a stored order from the fields passed in. Anything else, including no
                // arguments, starts a new order with the next free id. Any exception is printed,
                // and the rest of that branch is skipped.
                if (bundle.containsKey("createPo")) {
                    isNewOrder = bundle.getBoolean("isNewOrder");
                    isUpdate = bundle.getString("flag");
                    seriesList = bundle.getStringArrayList("seriesList");
                    idList = bundle.getIntegerArrayList("idList");
                    Log.d("selectOrderId" + idList, "" + seriesList);
                    createPo = bundle.getBoolean("createPo");
                    mIsFromSo = true;
                } else if (bundle.containsKey("flag")) {
                    mIsFromSo = true;
                    isNewOrder = bundle.getBoolean("isNewOrder");
                    isUpdate = bundle.getString("flag");
                    updateOrderdate = bundle.getString("order_date");
                    Log.d("aa_date", "" + updateOrderdate);
                    orderDate = objFragmentHelper.getDateWithNoTime(updateOrderdate);
                    tvOD.setText(orderDate);
                    Log.d("aa_orderDate", "" + orderDate);
                    vendorName = bundle.getString("vendor_name");
                    vendorId = bundle.getInt("vendor_id");
                    vendorCity = bundle.getString("vendor_city");
                    vendorContactNo = bundle.getLong("vendor_contact");
                    brokerName = bundle.getString("broker_name");
                    orderStockStatus = bundle.getString("order_stock_status");
                    Log.d("aa_purchaseOrderId", "" + purchaseOrderIdSeries);
                    purchaseOrderIdSeries = bundle.getString("purchase_order_id_series");
                    Log.d("aa_poIdSeries", "" + purchaseOrderIdSeries);
                    orderId = bundle.getInt("order_id");
                    comment = bundle.getString("note");
                    currencySymbol = bundle.getString("currency_symbol");
                    Vendor vendor = new Vendor();
                    vendor.setName(vendorName);
                    vendor.setId(vendorId);

                    vendorSpinner.getCustomerSearchableSpinner(vendor);
                    Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
                    // The vendor stays selectable while nothing or the placeholder is selected. A
                    // named vendor is locked only for an existing order.
                    if (objVendor.getName() == null || objVendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                        vendorSpinner.setEnabled(true);
                    } else {
                        if (isNewOrder == false) {
                            vendorSpinner.setEnabled(false);
                        }
                    }
                    // For an existing order, the save buttons are relabelled as update actions and
                    // the stored dates are restored. New orders call setCurrentDate instead.
                    if (isNewOrder == false) {
                        tvFabSaveOnly.setText(getActivity().getString(R.string.Update));
                        tvFabSave.setText(getActivity().getString(R.string.update_more));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_update));
                        setOrderPlacedDate();
                    } else {
                        setCurrentDate();
                    }
                } else {
                    checkIsOrderExist();
                }
            } else {
                checkIsOrderExist();
                Log.d("aa_orderDate", "" + orderDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Applies the same selection and locking rule as the "flag" branch of getBundleData.
     */
    private void setVendorInSpinner(Vendor vendor) {
        vendorSpinner.getCustomerSearchableSpinner(vendor);
        Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        if (objVendor.getName() == null || objVendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            vendorSpinner.setEnabled(true);
        } else {
            if (isNewOrder == false) {
                vendorSpinner.setEnabled(false);
            }
        }
    }

    private void checkIsOrderExist() {
        configurationData = objSettingViewModel.get();
        // The series is trimmed, and a null or empty series becomes "". In that case the id label
        // is just "#" followed by the number.
        if (configurationData.getPurchaseOrderSeries() != null && !configurationData.getPurchaseOrderSeries().equals("")) {
            purchaseOrderIdSeries = configurationData.getPurchaseOrderSeries().trim();
        } else {
            purchaseOrderIdSeries = "";
        }
        // A purchase order number set in settings takes priority over the database. It must parse
        // as an int, or Integer.valueOf throws and the rest of this method is skipped. This branch
        // does not update tvId_value.
        if (configurationData.getPurchaseOrderNumber() != null && !configurationData.getPurchaseOrderNumber().equals("")) {
            orderId = Integer.valueOf(configurationData.getPurchaseOrderNumber());
        } else {
            // The next id is one past the last stored order. For example, a last orderId of 41
            // with series "PO-" gives 42, shown as "#PO-42". If the last row has no orderId, its
            // row id is used instead; if it has neither, numbering starts at 1.
            Order order = objPurchaseViewModel.getLastRowId();
            if (order.getOrderId() != null && !order.getOrderId().equals("")) {
                orderId = order.getOrderId() + 1;
                tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
                etComment.setText(comment);
            } else if (order.getId() != null && !order.getId().equals("")) {
                orderId = order.getId() + 1;
                tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
            } else {
                orderId = 1;
                tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
            }

        }
        Log.d("FSO", "aa_nxt_orderIdSeries " + purchaseOrderIdSeries);
        Log.d("FSO", "aa_nxt_orderIdNoo " + orderId);
        // This check runs for every id source above, including a number typed in settings. If the
        // series and number already exist and isUpdate is not exactly "Update" (equals is
        // case-sensitive), a non-cancelable dialog is shown. isUpdate must be non-null whenever
        // the id already exists.
        boolean b = objPurchaseViewModel.checkIsPurchaseOrderExsist(purchaseOrderIdSeries, orderId);
        if (b == true) {
            if (isUpdate.equals("Update")) {
            } else {
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_purchase_series);
                dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
                String gotoText = getString(R.string.order_id_no) + " #" + purchaseOrderIdSeries + orderId + " " + getString(R.string.is_already_exist) + "\n" + getString(R.string.goto_setting_change) + " " + getString(R.string.purchase_order_number_series);
                tvText.setText(gotoText);
                ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
                Button btnGoToSetting = (Button) dialog.findViewById(R.id.btn_goto);


                ibCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cross closes the whole screen as well as the dialog, so the user
                        // cannot stay on an order id that already exists.
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                        dialog.dismiss();
                    }
                });

                btnGoToSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objFragmentHelper.navigateView("Setting", null);

                        dialog.dismiss();
                    }
                });

                // Neither back nor an outside touch closes this dialog, so only the two buttons
                // can close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    private void setOrderPlacedDate() {
        String date = objFragmentHelper.getDateWithNoTime(updateOrderdate);
        // If the stored date is empty or cannot be parsed, orderDate keeps its earlier value.
        if (date != null && !date.equals("")) {
            orderDate = date;
        }
        // bundle must be non-null here. This method is called only from the "flag" branch of
        // getBundleData, after bundle has been assigned.
        deliveryDate = bundle.getString("delivery_date");
        // The delivery date row is shown only when the bundle carries a delivery date.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);
            tvDD.setText(deliveryDate);
            llDiliveryDate.setVisibility(View.VISIBLE);
        }
        try {
            Date dateView = objFragmentHelper.getDateFromStringDate(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateView);
            // Setting the hour does not change the year, month and day read next. mMonth is
            // zero-based, as Calendar.MONTH is. If parsing fails, mYear, mMonth and mDay keep
            // their previous values.
            cal.set(Calendar.HOUR_OF_DAY, 11);
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProductList() {
        try {
            Boolean isUpdateAble = false;
            // Because mIsFromSo is static, its value carries across instances. Both bundle
            // branches set it true. The next call then takes the else branch once, clears the flag
            // and computes a fresh order id instead of reading the same arguments again.
            if (!mIsFromSo) {
                getBundleData();
            } else {
                mIsFromSo = false;
                checkIsOrderExist();
            }

            // The pair built from the current fields is replaced at once; only the result of
            // getCollections is used.
            Pair<ArrayList<Product>, ArrayList<Stock>> lists = new Pair<>(productList, stockList);
            lists = objProductViewModel.getCollections("from other pages", "", "Purchase Order (Without Rate)", null, null, configurationData.getProductBySortOrderForPurchase());
            productList = lists.first;
            stockList = lists.second;
            // An empty product list shows the import note instead of the list.
            if (productList.size() > 0) {
                lineDivide.setVisibility(View.VISIBLE);
                llLinearLayout.setVisibility(View.VISIBLE);
                llLayoutName.setVisibility(View.VISIBLE);
                tvNoteText.setVisibility(View.GONE);
                tvNoteValue.setVisibility(View.GONE);
                setLayoutVisibility();
                ArrayList<Product> updateList = lists.first;
                // The update path runs only when isUpdate is lowercase "update" and createPo is
                // false.
                if (isUpdate.equals("update") && !createPo) {
                    // The default-rate setting selects which helper maps the stored order, found
                    // by series and id, onto the product list. isUpdateAble is always false here.
                    if (configurationData.getDefaultRate()) {
                        updateList = objConversionHelper.setSelectedProductsForPurchaseCopyOrder(updateList, purchaseOrderIdSeries, orderId, isNewOrder, isUpdateAble);
                    } else {
                        updateList = objConversionHelper.getUpdateListForPurchaseOrder(updateList, purchaseOrderIdSeries, orderId, isNewOrder, isUpdateAble);
                    }
                    etComment.setText(comment);
                    // The comment box is revealed only when it is hidden, the saved note is
                    // non-empty and shadowView is hidden.
                    if (etComment.getVisibility() == View.GONE && !etComment.getText().toString().equals("") && shadowView.getVisibility() == View.GONE) {
                        setEtCommentVisible();
                    }
                    setTotalAmount();
                    rvPurchaseRate.setHasFixedSize(true);
                    callAdapter(updateList, false);
                    rvPurchaseRate.setAdapter(objPurchaseOrderWithRateAdapter);
                    llheaderDate.setVisibility(View.VISIBLE);
                } else {
                    currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
                    Log.d("currencySymbol", "" + currencySymbol);
                    Log.d("orderDate1", "" + orderDate);
                    // canScrollVertically always returns true, whatever the content size.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }

                    };
                    layoutManager.setAutoMeasureEnabled(true);
                    rvPurchaseRate.setHasFixedSize(true);
                    rvPurchaseRate.setLayoutManager(layoutManager);
                    // Passes true on this path and false on the update path above.
                    callAdapter(updateList, true);
                    rvPurchaseRate.setAdapter(objPurchaseOrderWithRateAdapter);
                }
            } else {
                showImportLayout("product");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEtCommentVisible() {
        etComment.setVisibility(View.VISIBLE);
        etComment.setPressed(true);
        etComment.setActivated(true);
    }

    private void setLayoutVisibility() {
        rlProductNoteLayout.setVisibility(View.GONE);
        llLinearLayout.setVisibility(View.VISIBLE);
        llLayoutName.setVisibility(View.VISIBLE);
        tvNoteValue.setVisibility(View.GONE);
        tvNoteText.setVisibility(View.GONE);
        fabMain.setVisibility(View.VISIBLE);
    }

    private void showImportLayout(String isProduct) {
        fabMain.setVisibility(View.VISIBLE);
        rlProductNoteLayout.setVisibility(View.VISIBLE);
        llLinearLayout.setVisibility(View.VISIBLE);
        llLayoutName.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        tvNoteValue.setVisibility(View.VISIBLE);
        tvNoteText.setVisibility(View.VISIBLE);
        // Any value other than "product" shows the party-name note.
        if (isProduct.equals("product")) {
            tvNoteValue.setText(getResources().getString(R.string.note));
        } else {
            tvNoteValue.setText(getResources().getString(R.string.note_party_name));
        }
    }

    private void showOrderId() {
        // An existing order shows its stored id unchanged. Otherwise a null id falls back to 1,
        // for example "#PO-1".
        if (isUpdate.equals("update") && !isNewOrder) {
            tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
        } else {
            if (orderId != null) {
                tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
            } else {
                tvId_value.setText("#" + purchaseOrderIdSeries + "1");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.search).setVisible(true);
        menu.findItem(R.id.scanner).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        this.menu = menu;
        // Posted to this thread's looper, so the lookups run after this callback returns and the
        // toolbar has views for the items.
        final Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                View menuItemView;
                menuItemView = MainActivity.instance.findViewById(R.id.search);
                if (menuItemView != null) {
                    // Returning false leaves the long press unconsumed, so the view's default
                    // long-click handling still runs.
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                menuItemView = MainActivity.instance.findViewById(R.id.scanner);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                menuItemView = MainActivity.instance.findViewById(R.id.save_print);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.scanner:
                barcodeScanner();
                break;
            case R.id.search:
                showEditTextOnToolbar();
                break;
            case R.id.setting:
                showDialogForSetting();
        }
        // Reports every item as handled, including ids not matched by the switch.
        return true;
    }

    private void showDialogForSetting() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_order_setting);
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        scOrderId = (SwitchCompat) dialog.findViewById(R.id.Switch_order_id);
        scProductBySortOrderForPurchase = (SwitchCompat) dialog.findViewById(R.id.switch_sort_order_for_purchase);
        scPurchaseQty = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_quantity);
        scPurchaseUnit = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_unit_of_measurement);
        scPurchaseVolume = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_total_volume);
        scPurchaseRowAmount = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_row_amount);
        scPurchaseTotalWeight = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_total_weight);
        scPurchaseTotalAmount = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_total_amount);
        tvSecondoryChoose = (TextView) dialog.findViewById(R.id.secondary_choose);
        tvSecondoryChoose.setVisibility(View.GONE);
        // The switches are set from the stored configuration before applyCheckListner attaches
        // this fragment as their listener. That way these initial setChecked calls do not reach
        // onCheckedChanged. Swapping the two calls would fire the listener once per switch as the
        // dialog opens.
        setPurchaseOrderMessageConfiguration();
        applyCheckListner();


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the stored configuration instead of keeping the copy loaded when the
                // dialog opened. tvSecondoryChoose is made visible again just before the dialog
                // closes.
                configurationData = objSettingViewModel.get();
                tvSecondoryChoose.setVisibility(View.VISIBLE);
                dialog.dismiss();

            }
        });

        // The dialog cannot be cancelled, so Done is the only way out and the reload above always
        // runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void applyCheckListner() {
        scOrderId.setOnCheckedChangeListener(this);
        scProductBySortOrderForPurchase.setOnCheckedChangeListener(this);
        scPurchaseQty.setOnCheckedChangeListener(this);
        scPurchaseUnit.setOnCheckedChangeListener(this);
        scPurchaseVolume.setOnCheckedChangeListener(this);
        scPurchaseRowAmount.setOnCheckedChangeListener(this);
        scPurchaseTotalWeight.setOnCheckedChangeListener(this);
        scPurchaseTotalAmount.setOnCheckedChangeListener(this);

    }

    private void setPurchaseOrderMessageConfiguration() {
        configurationData = objSettingViewModel.get();
        // If any getter throws, for example when unboxing a null flag, the remaining switches keep
        // their layout default.
        try {
            if (configurationData.getPurchaseTotalQtyVisible()) {
                scPurchaseQty.setChecked(true);
            } else {
                scPurchaseQty.setChecked(false);
            }

            if (configurationData.getPurchaseVolumeVisible()) {
                scPurchaseVolume.setChecked(true);
            } else {
                scPurchaseVolume.setChecked(false);
            }
            if (configurationData.getIsOrderIdVisible()) {
                scOrderId.setChecked(true);
            } else {
                scOrderId.setChecked(false);
            }
            if (configurationData.getProductBySortOrderForPurchase()) {
                scProductBySortOrderForPurchase.setChecked(true);
            } else {
                scProductBySortOrderForPurchase.setChecked(false);
            }

            if (configurationData.getPurchaseUOMVisible()) {
                scPurchaseUnit.setChecked(true);
            } else {
                scPurchaseUnit.setChecked(false);
            }
            if (configurationData.getPurchaseRowAmount()) {
                scPurchaseRowAmount.setChecked(true);
            } else {
                scPurchaseRowAmount.setChecked(false);
            }
            if (configurationData.getPurchaseTotalAmount()) {
                scPurchaseTotalAmount.setChecked(true);
            } else {
                scPurchaseTotalAmount.setChecked(false);
            }
            if (configurationData.getPurchaseTotalWeight()) {
                scPurchaseTotalWeight.setChecked(true);
            } else {
                scPurchaseTotalWeight.setChecked(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
