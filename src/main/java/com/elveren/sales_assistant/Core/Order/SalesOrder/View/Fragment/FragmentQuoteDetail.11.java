package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class FragmentQuoteDetail extends Fragment implements View.OnClickListener
{
    private FragmentHelper objFragmentHelper;
    private Integer quoteId;
    private FloatingActionButton fabOption;
    private Order order;
    private String string;
    private String customerName;
    private String orderIdSeries;
    private String taxAmount;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private OrderViewModel objOrderViewModel;

    //region SHARE QUOTE
    private void showAlertDialogForOrder(final String OrderInformation) {
        // Shares the text straight away; no dialog is shown despite the name.
        shareOrder(OrderInformation);
    }

    /*
     * Sharing Current Quote With Other Application
     * @param: OrderData: Pass Current Quote Data for sending to other application like Gmail, Message.
     */
    public void shareOrder(String OrderData)
    {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, OrderData);
        // Started from MainActivity with request code 1, so any result is delivered to that
        // activity, not to this fragment.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);
    }

    /**
     * Appends one line per entry whose key contains "TAX", labelled with the text after the first
     * ":" in the key, e.g. "TAX:GST" gives "GST". A key without ":" is used whole, since indexOf
     * returns -1 and substring starts at 0. An empty list returns OrderData unchanged.
     */
    private String shareOrderBasedTax(String OrderData, ArrayList<OrderTotalDetail> orderTotalDetailList) {
        if(orderTotalDetailList.size()>0) {

            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                    String key = orderTotalDetailList.get(counter).getKey();
                    int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                    String finalKey = key.substring(index+1, key.length());
                    Log.d("finalKey", "::" + finalKey);
                    // Tax lines are added only while taxAmount is non-null and not "0"; otherwise
                    // only the total line below can be added.
                    if (taxAmount != null)
                        if (!taxAmount.equals("0")) {
                            taxAmount = taxAmount + Double.valueOf((orderTotalDetailList.get(counter).getKeyAmount()));
                            OrderData = OrderData + finalKey + " :" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(counter).getKeyAmount()) + "\n";
                        }
                }

            }
            // The printed total is the amount of the first entry in the list, whatever its key,
            // and the line is skipped when that amount is an empty string.
            String totalTaxAmount = orderTotalDetailList.get(0).getKeyAmount();
            if(!totalTaxAmount.equals(""))
                OrderData = OrderData + getActivity().getString(R.string.tax_total) + " :" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + "\n";

        }
        return OrderData;
    }

    /**
     * Same labelling rule as shareOrderBasedTax, but over itemDetailList. The total is fetched
     * from the view model by series and quote id instead of being read from the list.
     */
    private String shareProductBasedTax(String OrderData) {
        if(itemDetailList.size()>0) {
            for (int counter = 0; counter < itemDetailList.size(); counter++) {
                if (itemDetailList.get(counter).getKey().contains("TAX")) {
                    String key = itemDetailList.get(counter).getKey();
                    int index = itemDetailList.get(counter).getKey().indexOf(":");
                    String finalKey = key.substring(index+1, key.length());
                    Log.d("finalKey", "::" + finalKey);
                    if (taxAmount != null)
                        if (!taxAmount.equals("0")) {
                            taxAmount = taxAmount + Double.valueOf((itemDetailList.get(counter).getKeyAmount()));
                            OrderData = OrderData + finalKey + " :" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(itemDetailList.get(counter).getKeyAmount()) + "\n";
                        }
                }

            }

            Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, quoteId);
            // No total line is added when the stored total is zero.
            if(totalTaxAmount!=0)
                OrderData = OrderData + getActivity().getString(R.string.tax_total) + " :" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + "\n";
        }
        return OrderData;
    }

    /**
     * Returns the text after the first ":", or the whole key when there is none.
     */
    private String getSubString(String key)
    {
        int index = key.indexOf(":");
        String finalKey = key.substring(index+1, key.length());
        return finalKey;
    }
    //endregion

    //region HIDE/SHOW FLOATING ACTION BUTTON
    private void fabHideShowOnTouch()
    {
        // Toggles the button: hides it when visible, shows it otherwise.
        if (fabOption.getVisibility() == View.VISIBLE) {
            fabOption.hide();
        }
        else {
            fabOption.show();

        }
    }
    //endregion

    //region EDIT DELETE QUOTE
    private void editQuote() {
        // These keys are read by the "Standard Order Form" screen; "flag" = "update" and
        // isNewOrder = false open it on the existing quote. quoteId must be set, since putInt
        // unboxes it and a null throws.
        Bundle bContact = new Bundle();
        bContact.putInt("quote_id", quoteId);
        bContact.putString("flag", "update");
        bContact.putString("order_date", order.getOrderDate());
        bContact.putString("order_party_name", customerName);
        bContact.putString("note", order.getNote());
        bContact.putString("total_weight", order.getTotalWeight());
        bContact.putString("total_amt", order.getTotalAmount());
        bContact.putString("total_qty", order.getTotalQty());
        bContact.putString("currency_symbol", order.getCurrencySymbol());
        bContact.putString("total_volume", order.getTotalVolume());
        bContact.putString("customer_id", order.getCustomerCode());
        bContact.putBoolean("isNewOrder", false);
        objFragmentHelper.navigateView("Standard Order Form", bContact);
    }

    private void deleteQuote() {
        AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation();
        deleteConfirmationDialogBox.show();
    }

    /*
     * Display delete quote dialog
     * @return: send alert dialog
     */
    private AlertDialog deleteOrderConfirmation() {

        AlertDialog deleteOrderDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))

                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Removes the quote row, its items and its address by the same id,
                                // then leaves this screen, which would otherwise show a deleted
                                // quote.
                                objOrderViewModel.deleteQuotebyId(quoteId);
                                objOrderViewModel.deleteQuoteItembyId(quoteId);
                                objOrderViewModel.deleteQuoteAddress(quoteId);
                                Toast.makeText(getActivity(), getActivity().getString(R.string.quote_delete), Toast.LENGTH_SHORT).show();
                                getActivity().getSupportFragmentManager().popBackStack();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        // Only the two buttons can close the dialog; back and outside touches are ignored.
        deleteOrderDialog.setCancelable(false);
        deleteOrderDialog.setCanceledOnTouchOutside(false);
        return deleteOrderDialog;

    }
    //endregion

}
