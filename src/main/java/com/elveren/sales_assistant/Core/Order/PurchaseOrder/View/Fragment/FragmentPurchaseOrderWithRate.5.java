package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Purchase order screen with rates: picks order and delivery dates, confirms the order, builds a
 * plain-text summary and then saves the order with it.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private SetGetConfig configurationData = null;
    private ShoppingCart objShoppingCart;
    private String currencySymbol;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private VendorSearchableSpinner vendorSpinner;
    private Spinner spBroker;
    private DatabaseHandler objDatabaseHandler;
    private Vendor vendor;
    private int mYear,mMonth,mDay;
    public static TextView tvOD,tvDD;
    private String orderDate,purchaseOrderIdSeries,deliveryDate;
    private Integer orderId;
    private Boolean isNewOrder = true;
    private String isUpdate;
    private EditText etComment;
    private LinearLayout lldeliveryDate;
    private static LinearLayout llDiliveryDate;
    Date strDate,strDate1;
    SimpleDateFormat sdf;

    private String string;

    /**
     * Order and delivery dates share one dialog, and it closes only through the cross or OK. OK
     * also checks that the delivery date is not before the order date.
     */
    private void showDateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_date);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final ImageView ivOrderDate=dialog.findViewById(R.id.img_calender);
        ImageView ivDeliveryDate=dialog.findViewById(R.id.delivery_img_calender);
        ImageView ibDeleteDate=dialog.findViewById(R.id.ib_delete_delivery_date);
        ImageView ivCross=dialog.findViewById(R.id.cross_dialog);
        Button btnOk=dialog.findViewById(R.id.ok);
        final TextView tvDateValue=dialog.findViewById(R.id.date_value);
        final TextView tvDeliveryDateValue=dialog.findViewById(R.id.delivery_date_value);

        tvDateValue.setText(orderDate);

        ivOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at mYear/mMonth/mDay. Both pickers write these fields, so each picker
                // starts at whatever date was chosen last in either one.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence +1. For example,
                                // dayOfMonth 7 and monthOfYear 2 give "7/3/..." in day-first
                                // order, or "3/7/..." otherwise.
                                if(configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))){
                                    String dateValue=dayOfMonth + "/"+(monthOfYear + 1) + "/" + year;
                                    setOrderDate(dateValue,tvDateValue);
                                }else {
                                    String dateValue=(monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                                    setOrderDate(dateValue,tvDateValue);
                                }
                                mYear=year;
                                mMonth=monthOfYear;
                                mDay=dayOfMonth;
                            }

                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // An empty deliveryDate means none is set. The delete button shows only when there is a
        // date to clear. deliveryDate must not be null here.
        if (!deliveryDate.equals("")){
            tvDeliveryDateValue.setText(deliveryDate);
            ibDeleteDate.setVisibility(View.VISIBLE);
        }else {
            ibDeleteDate.setVisibility(View.GONE);
        }

        ivDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int monthofYear, int dayofMonth) {
                                if(configurationData.getDateFromat().equals("dd/mm/yyyy")){
                                    String dateValue=dayofMonth + "/"+(monthofYear + 1)+"/"+year;
                                    setDeliveryDate(dateValue,tvDeliveryDateValue);
                                }else {
                                    String dateValue=(monthofYear + 1)+"/"+dayofMonth + "/"+year;
                                    setDeliveryDate(dateValue,tvDeliveryDateValue);
                                }

                                ibDeleteDate.setVisibility(View.VISIBLE);
                                mYear=year;
                                mMonth=monthofYear;
                                mDay=dayofMonth;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        ibDeleteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the field, the dialog label and the fragment label, and hides
                // the delivery row, so nothing stale is shared later.
                deliveryDate="";
                tvDeliveryDateValue.setText(deliveryDate);
                tvDD.setText(deliveryDate);
                llDiliveryDate.setVisibility(View.GONE);
                ibDeleteDate.setVisibility(View.GONE);
            }
        });


        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Both dates are parsed with sdf, which must match the text that setOrderDate and
        // setDeliveryDate store. A parse failure is only logged.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    strDate = sdf.parse(orderDate);
                    if(!deliveryDate.equals("")){
                        strDate1=sdf.parse(deliveryDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(!deliveryDate.equals("") && !deliveryDate.equals("")){
                    // Compares in milliseconds, so a delivery date equal to the order date is
                    // accepted. An earlier one is cleared and the user is told why.
                    if(strDate.getTime() > strDate1.getTime()){
                        deliveryDate="";
                        tvDD.setText(deliveryDate);
                        lldeliveryDate.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(),R.string.delivery_date_msg,Toast.LENGTH_LONG).show();
                    }else{
                        dialog.dismiss();
                    }
                }
                // The dialog closes on every path, including after a rejected delivery date. The
                // toast carries the reason.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the formatted date in the dialog and in tvOD. It keeps the trimmed text as orderDate
     * for parsing and stores it in the cart under "pur_order_form_order_date".
     */
    private void setOrderDate(String dateValue,TextView tvDateValue){
        tvDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        tvOD.setText(tvDateValue.getText().toString());
        orderDate=tvDateValue.getText().toString().trim();
        objShoppingCart.addOrderDetails(tvDateValue.getText().toString(),"pur_order_form_order_date");
    }

    /**
     * Same as setOrderDate, under "pur_order_form_delivery_date". It also shows the delivery row
     * in the fragment.
     */
    private void setDeliveryDate(String dateValue,TextView tvDeliveryDateValue){
        tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        deliveryDate=tvDeliveryDateValue.getText().toString().trim();
        objShoppingCart.addOrderDetails(tvDeliveryDateValue.getText().toString(),"pur_order_form_delivery_date");
        tvDD.setText(deliveryDate);
        llDiliveryDate.setVisibility(View.VISIBLE);
    }

    /**
     * Checks that the cart has purchase items and that a real vendor is selected before asking for
     * confirmation. The update message is used only for an existing order opened for update.
     */
    private void showData(final String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update") && !isNewOrder)
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        if(objShoppingCart.getPurchaseCartCount()>0) {
            Vendor vendor2 = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            // The first spinner entry is a placeholder vendor whose name is the "please select
            // vendor" text. It is told apart by name.
            if ((vendor2.getName() != null) && !vendor2.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                AlertDialog myQuittingDialogBox =
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.Confirmation))
                                .setMessage(confirmMsg)
                                .setPositiveButton(getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                sharingProduct(key);
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                // Not cancellable, so the user must answer Yes or No. Only Yes shares and saves.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(getActivity(),getActivity().getString(R.string.please_add_product),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the share text line by line from config flags, cart and form fields. It then hands
     * the intent to either the update or the create path.
     */
    private void sharingProduct(String key){
        Log.d("aa_ordefgfhhd_series","aa_ghhhgderId_No"+purchaseOrderIdSeries+orderId);
        // Any exception here abandons both the sharing and the save.
        try {
            //get Vendor Details
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            Log.d("date",""+orderDate);
            String shareText = "";
            String firmName=objExtraViewModel.getFirmDetail().getFirmName();
            Order objOrder=objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
            if(configurationData.getFirmNameVisible()){
                if(!firmName.equals("")){
                    //get firm Details
                    shareText=getFirmData(shareText);
                }
            }
            // Both branches build the same header: "#" plus series plus orderId when order ids are
            // visible, otherwise a blank line.
            if(objOrder.getId()!=null){
                Integer orderNum = objOrder.getId() + 1;
                if(configurationData.getIsOrderIdVisible()) {
                    shareText=shareText+"#" + purchaseOrderIdSeries + orderId+ "\n";
                }else {
                    shareText=shareText+ "\n";
                }
            }else {
                if(configurationData.getIsOrderIdVisible()) {
                    shareText=shareText+"#" + purchaseOrderIdSeries + orderId+ "\n";
                }else {
                    shareText=shareText+ "\n";
                }
            }

            // The delivery date line appears only when a delivery date is set.
            if(!deliveryDate.equals("")){
                shareText=shareText+getActivity().getString(R.string.order_date_export_collon)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate)+ "\n" +
                        getActivity().getString(R.string.delivery_date_collon)+" "+ (deliveryDate) + " \n" +
                        getActivity().getString(R.string.vendor_lable) + " "  + vendor.getName();
            }else{
                shareText=shareText+getActivity().getString(R.string.order_date_export_collon)+" "+ objFragmentHelper.getCustomDateWithNoTime(orderDate)+ "\n" +
                        getActivity().getString(R.string.vendor_lable) + vendor.getName();
            }
            // The address is appended only when getAddress returns non-empty text.
            if(!getAddress(vendor).equals("")){
                shareText=shareText+ "\n" +getActivity().getString(R.string.address_label) + getAddress(vendor);
            }
            // The broker is skipped when nothing is selected or the placeholder prompt is
            // selected.
            if(spBroker.getItemAtPosition(spBroker.getSelectedItemPosition())!=null && !spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
                shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
            }
            shareText = shareText + "\n\n" + getActivity().getString(R.string.product_selected_header);
            JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
            // Each item has its own try, so one bad cart entry is left out and the remaining items
            // are still listed.
            for (int i = 0; i < productsArray.length(); i++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(i);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUoM = "";
                    try {
                        if (configurationData.getPurchaseUOMVisible())
                            productUoM = cartObj.getString("unit_of_measurement");

                        // An empty rate gives "name-qtyUoM". Otherwise the rate is shown to two
                        // decimals, and the amount is appended as stored when row amounts are
                        // enabled.
                        if (cartObj.getString("product_rate").equals("")) {
                            shareText = shareText + "\n" + productName + "-" + productQty + productUoM;
                        } else {
                            String mrp = cartObj.getString("product_rate");
                            String amount = cartObj.getString("product_amount");
                            // A non-numeric rate throws NumberFormatException. It is caught below
                            // and that item is dropped from the text.
                            Double roundoff_mrp = Double.parseDouble(mrp);
                            // Example: rate "12.5" prints as "12.50", and "3" prints as "3.00".
                            DecimalFormat formatter = new DecimalFormat("0.00");
                            String value = formatter.format(roundoff_mrp);
                            if (configurationData.getPurchaseRowAmount()) {
                                shareText = shareText + "\n" + productName + "-" + productQty + productUoM + "@" + value + "=" + currencySymbol + " " + amount + "\n";
                            } else {
                                shareText = shareText + "\n" + productName + "-" + productQty + productUoM + "@" + value + "\n";
                            }
                        }
                    } catch (Exception js) {
                        js.printStackTrace();
                    }
                } catch (Exception js) {
                    js.printStackTrace();
                }
            }
            // Totals and the comment are added only when the cart has items.
            if (productsArray.length() > 0) {
                if(configurationData.getPurchaseTotalQtyVisible()){
                    String totalQty = objShoppingCart.getPurchaseTotalQty();
                    // Null becomes empty, and an empty total is left out. For amount, weight and
                    // volume, "0" is also left out.
                    if (!(totalQty!= null && !totalQty.equals("")))
                        totalQty = "";
                    if(!totalQty.equals("")) {
                        shareText = shareText + "\n\n" + getActivity().getString(R.string.total_qty);
                        shareText = shareText + " " + totalQty;
                    }
                }
                if (configurationData.getPurchaseTotalAmount()) {
                    String totalAmount = objShoppingCart.getPurchaseTotalAmount();
                    if (!(totalAmount != null && !totalAmount.equals("")))
                        totalAmount = "";
                    if (!totalAmount.equals("")&& !totalAmount.equals("0")) {
                        shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                        // The total amount goes through getConvertedPrice, while row amounts are
                        // printed raw.
                        shareText = shareText + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
                    }
                }
                if (configurationData.getPurchaseTotalWeight()) {
                    String totalWeight =objShoppingCart.getPurchaseTotalWeight();
                    if (!(totalWeight != null && !totalWeight.equals("")))
                        totalWeight = "";
                    if (!totalWeight.equals("")&& !totalWeight.equals("0")) {
                        shareText = shareText + "\n" + getActivity().getString(R.string.total_weight);
                        // Weight is printed in Kg and volume in Ltr, with no conversion.
                        shareText = shareText + totalWeight + "Kg";
                    }
                }else {
                    Log.d("TotalWeight",""+configurationData.getPurchaseTotalWeight());
                }

                if (configurationData.getPurchaseVolumeVisible()) {
                    String totalVolume =objShoppingCart.getPurchaseTotalVolume();
                    if (!(totalVolume != null && !totalVolume.equals("")))
                        totalVolume = "";
                    if (!totalVolume.equals("")&& !totalVolume.equals("0")) {
                        shareText = shareText + "\n" + getActivity().getString(R.string.total_volume);
                        shareText = shareText + " " + totalVolume + "Ltr";
                    }
                }

                if(!etComment.getText().toString().equals("")){
                    String comments = etComment.getText().toString().trim();
                    shareText = shareText + "\n\n" + getActivity().getString(R.string.comment);
                    shareText = shareText + " " + comments;
                }
            }
            // Plain-text ACTION_SEND. The intent is passed on rather than started here.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // Uses the same test as the confirmation message, so the wording shown and the action
            // taken always match.
            if (isUpdate.equals("update") && !isNewOrder)
                updateOrder(sharingIntent,key);
            else
                addOrderTodb(sharingIntent,key);

        } catch ( Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * New orders are created through createOrder with the prepared share intent.
     */
    private void addOrderTodb(Intent openInChooser,String key) {
        createOrder(openInChooser,key);
    }

}
