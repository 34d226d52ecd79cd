package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.SalesOrderInventoryAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for taking a sales order against inventory. It listens for search, item selection,
 * checkbox and click events, and keeps the order and delivery dates in step with the shopping
 * cart.
 */
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These are static, so they outlive this fragment instance. They mirror the chosen delivery
     * date and order date outside the date dialog.
     */
    public static LinearLayout llDeliveryDateLayout;
    FragmentHelper objFragmentHelper;
    SalesOrderInventoryAdapter adapter;
    public static TextView tvod, tvdd;
    private Order order;
    private String orderDate, string;
    /**
     * An empty string means no delivery date is set. It is reset to "" rather than null, so the
     * equals("") checks work.
     */
    private String deliveryDate = "";
    private SetGetConfig configurationData = null;
    int mYear, mMonth, mDay;
    /**
     * These hold the parsed order and delivery dates that the OK handler compares.
     */
    private Date strDate, strDate1;
    private SimpleDateFormat sdf;
    Boolean isMainFabOn;
    private String currencySymbol;
    private ExtraViewModel objExtraViewModel;
    private ShoppingCart objShoppingCart;


    /**
     * Shows the dialog for choosing order and delivery dates. It cannot be cancelled by touching
     * outside or pressing back, so only the cross or OK closes it.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogForDate() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_date);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageView ivOrderDate = dialog.findViewById(R.id.img_calender);
        ImageView ivDeliveryDate = dialog.findViewById(R.id.delivery_img_calender);
        ImageView ibDeleteDate = dialog.findViewById(R.id.ib_delete_delivery_date);
        ImageView ivCross = dialog.findViewById(R.id.cross_dialog);
        Button btnOk = dialog.findViewById(R.id.ok);
        TextView tvOrderDateValue = dialog.findViewById(R.id.date_value);
        TextView tvDeliveryDateValue = dialog.findViewById(R.id.delivery_date_value);
        tvOrderDateValue.setText(orderDate);
        Log.d("FSO","aa_orderDate"+orderDate);

        ivOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The configured date format decides the string order: day-first when it
                        // matches datetime_1, otherwise month-first. Both branches store the
                        // result the same way.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            // The picker's month is zero-based, hence the +1. For example,
                            // dayOfMonth 5 and monthOfYear 2 give "5/3/" followed by the year.
                            String dateValue = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tvOrderDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                            tvod.setText(tvOrderDateValue.getText().toString());
                            orderDate = tvOrderDateValue.getText().toString().trim();
                            // The cart records the date under "std_order_date", so it matches what
                            // tvod shows.
                            objShoppingCart.addOrderDetails(orderDate, "std_order_date");
                        } else {
                            String dateValue = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                            tvOrderDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                            tvod.setText(tvOrderDateValue.getText().toString());
                            orderDate = tvOrderDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(orderDate, "std_order_date");
                        }
                        // Both pickers share these fields, so each picker opens on whichever date
                        // was picked last.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // The delete button is shown only when a delivery date already exists.
        if (!deliveryDate.equals("")) {
            tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
            ibDeleteDate.setVisibility(View.VISIBLE);
        } else {
            ibDeleteDate.setVisibility(View.GONE);
        }

        ivDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthofYear, int dayofMonth) {
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            String dateValue = dayofMonth + "/" + (monthofYear + 1) + "/" + year;
                            tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                            // The field keeps the trimmed text, while the cart receives the
                            // untrimmed text.
                            deliveryDate = tvDeliveryDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(tvDeliveryDateValue.getText().toString(), "std_order_delivery_date");
                            tvdd.setText(deliveryDate);
                            llDeliveryDateLayout.setVisibility(View.VISIBLE);
                        } else {
                            String dateValue = (monthofYear + 1) + "/" + dayofMonth + "/" + year;
                            tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                            deliveryDate = tvDeliveryDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(tvDeliveryDateValue.getText().toString(), "std_order_delivery_date");
                            tvdd.setText(deliveryDate);
                            llDeliveryDateLayout.setVisibility(View.VISIBLE);
                        }
                        ibDeleteDate.setVisibility(View.VISIBLE);
                        mYear = year;
                        mMonth = monthofYear;
                        mDay = dayofMonth;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        ibDeleteDate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Clearing the date resets the dialog field and tvdd, and hides the delivery date
                // row.
                deliveryDate = "";
                tvDeliveryDateValue.setText(deliveryDate);
                tvdd.setText(deliveryDate);
                llDeliveryDateLayout.setVisibility(View.GONE);
                ibDeleteDate.setVisibility(View.GONE);
            }
        });


        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates are parsed with sdf, so orderDate and deliveryDate must match its
                // pattern. On a ParseException only a stack trace is printed, and strDate and
                // strDate1 keep their earlier values.
                try {
                    strDate = sdf.parse(orderDate);
                    if (!deliveryDate.equals(""))
                        strDate1 = sdf.parse(deliveryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!deliveryDate.equals("") && !deliveryDate.equals("")) {
                    // A delivery date earlier than the order date is rejected: it is cleared and a
                    // toast is shown. An equal date is accepted.
                    if (strDate.getTime() > strDate1.getTime()) {
                        deliveryDate = "";
                        tvDeliveryDateValue.setText(deliveryDate);
                        tvdd.setText("");
                        llDeliveryDateLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), R.string.delivery_date_msg, Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the subtotal, tax and grand total for the sales cart.
     */
    private void showAmountDialog() {

        // Tax is fixed at 0.0, so the grand total equals the subtotal and the tax row reads
        // "0.00".
        Double taxValue = 0.0, grandTotal = 0.0;

        SetGetCurrency activeCurrency = objExtraViewModel.getActiveCurrency();
        final Dialog amountDetailDailog = new Dialog(getActivity());
        amountDetailDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        amountDetailDailog.setContentView(R.layout.amount_detail_layout);
        amountDetailDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amountDetailDailog.setCanceledOnTouchOutside(false);
        amountDetailDailog.setCancelable(false);

        ImageView btnCross = amountDetailDailog.findViewById(R.id.cross_dialog);
        TextView tvTaxValue = amountDetailDailog.findViewById(R.id.tax_value);
        TextView tvsubTotal = amountDetailDailog.findViewById(R.id.sub_total_value);
        TextView tvGrandTotalValue = amountDetailDailog.findViewById(R.id.grand_total_amount_value);

        tvTaxValue.setText(activeCurrency.getCurrencySymbol() + " " + "0.00");
        String amount = objShoppingCart.getSalesTotalAmount();
        tvsubTotal.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(amount));

        try {
            // Grouping commas must be removed before parseDouble. For example, "1,250.50" becomes
            // "1250.50", which parses to 1250.5. If parsing fails, grandTotal stays 0.0.
            if (amount.contains(","))
                amount = amount.replace(",", "");

            grandTotal = taxValue + Double.parseDouble(amount);
        } catch (Exception je) {
            je.printStackTrace();
        }

        tvGrandTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(grandTotal)));

        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountDetailDailog.dismiss();
            }
        });

        amountDetailDailog.show(); // Show dialog
    }

    /**
     * Resets entered quantities, but only when the adapter exists and the cart is not empty. The
     * zero, sales and temp carts are cleared before the adapter rebuilds its quantity array, so
     * the redraw shows no quantities.
     */
    private void reinitQty() {

        int cartCount = objShoppingCart.getCartCount();

        if (adapter != null && cartCount > 0) {
            objShoppingCart.clearZeroShoppingCart();
            objShoppingCart.clearSalesCart();
            objShoppingCart.clearTempShoppingCart();
            adapter.initQtyArray();
            adapter.notifyDataSetChanged();
        } else {
            Log.d("FIO","aa_all_empty_qty= ");
        }


    }

    /**
     * Blanks the rate of every sales cart item and sets its amount to "0", keeping the items
     * themselves. The adapter's rate array is rebuilt afterwards so the list matches the cart.
     */
    private void reinitRate() {

        int cartCount = objShoppingCart.getCartCount();

        if (adapter != null && cartCount > 0) {
            JSONObject cartObj;
            JSONArray productsArray = objShoppingCart.getSalesCartItem();

            if (productsArray.length() > 0) {

                for (int counter = 0; counter < productsArray.length(); counter++) {
                    try {
                        cartObj = productsArray.getJSONObject(counter);
                        cartObj.put("product_rate", "");
                        cartObj.put("product_amount", "0");
                    } catch (Exception je) {
                        Log.d("JSONException", "" + je);
                    }
                }
            }
            adapter.initRateArray();
            adapter.notifyDataSetChanged();
        } else {
            Log.d("FIO","aa_all_empty_rate= ");
        }

    }

    /**
     * Builds a read-only preview dialog from getData() and the selected products. Closing it turns
     * the main FAB back on.
     */
    private void previewData() {

        String shareText = getData();
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        FragmentActivity thisActivity = getActivity();
        final Dialog dialog = new Dialog(thisActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //Variable declaration
        TextView tvStringValue;
        LinearLayout linearLayoutContainer;
        TextView tvProductHeader;
        TextView tvTotalAmount, tvTotalQty, tvTotalWeight, tvOrderComment, tvOrderCommentLabal, tvAmountLabal, tvQtyLabal, tvWeightLabal, tvTotalVolume, tvVolumeLabal;
        View dividerLine, dividerFirstLine;
        LinearLayout rlAmountLayout, rlQtyLayout, rlWeightLayout, rlVolumeLayout;
        RelativeLayout rlCommentLayout;
        Button dialogButton;

        //Casting view in dialog
        tvStringValue = dialog.findViewById(R.id.preview_text_data);

        linearLayoutContainer = dialog.findViewById(R.id.product_listview);

        tvProductHeader = dialog.findViewById(R.id.product_header);

        tvTotalAmount = dialog.findViewById(R.id.total_amount_value);
        tvTotalQty = dialog.findViewById(R.id.total_qty_value);
        tvTotalWeight = dialog.findViewById(R.id.total_weight_value);
        tvTotalVolume = dialog.findViewById(R.id.total_volume_value);
        tvOrderComment = dialog.findViewById(R.id.order_comment_value);
        tvOrderCommentLabal = dialog.findViewById(R.id.text3);
        tvAmountLabal = dialog.findViewById(R.id.text);
        tvQtyLabal = dialog.findViewById(R.id.text1);
        tvWeightLabal = dialog.findViewById(R.id.text2);
        tvVolumeLabal = dialog.findViewById(R.id.text4);
        dividerLine = dialog.findViewById(R.id.horz_line3);
        dividerFirstLine = dialog.findViewById(R.id.line1_divider);

        rlAmountLayout = dialog.findViewById(R.id.amount_layout);
        rlQtyLayout = dialog.findViewById(R.id.Qty_layout);
        rlWeightLayout = dialog.findViewById(R.id.total_weight);
        rlCommentLayout = dialog.findViewById(R.id.order_Comment_layout);
        rlVolumeLayout = dialog.findViewById(R.id.total_volume);

        dialogButton = dialog.findViewById(R.id.btn_close);
        ImageView ivClose = dialog.findViewById(R.id.btnClose_std);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // isMainFabOn must be set before setMainFab() runs so the FAB is restored.
                isMainFabOn = true;
                setMainFab();
            }
        });

        // With no selected products, the product header, first divider and list container are
        // hidden.
        if (productList.size() == 0) {
            tvProductHeader.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
            linearLayoutContainer.setVisibility(View.GONE);
        } else {
            tvProductHeader.setVisibility(View.VISIBLE);
            linearLayoutContainer.setVisibility(View.VISIBLE);
            dividerFirstLine.setVisibility(View.VISIBLE);

            ProductDialogAdapter productDialogAdapter = new ProductDialogAdapter(getActivity(), R.layout.dialog_adapter_product, productList, false, currencySymbol);
            final int adapterCount = productDialogAdapter.getCount();
            // Rows are created through the adapter and added to a LinearLayout one by one. A null
            // convertView means no view is reused, and every row is built at once.
            for (int i = 0; i < adapterCount; i++) {
                View item = productDialogAdapter.getView(i, null, linearLayoutContainer);
                linearLayoutContainer.addView(item);
            }
        }
        //---------- Getting data-----------------------
        tvStringValue.setText(shareText);
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);
        setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);
        setTotalVolume(tvTotalVolume, tvVolumeLabal, rlVolumeLayout, dividerFirstLine);
        setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
