/*
 * Shows currencies in a list view, where the currency with status 1 is the active one, drawn in
 * bold with its edit and delete icons hidden. Tapping another currency's name makes it the active
 * one in the database and pops the back stack; the edit icon opens "Add New Currency" with the
 * row's values in a bundle; the delete icon asks for confirmation before removing it. One click
 * listener serves all three views of every row, and the position stored as each view's tag tells
 * it which currency was touched.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CurrencyAdapter extends ArrayAdapter implements View.OnClickListener {
    private Context context;
    private int resources;
    /**
     * Backing list shared with the ArrayAdapter superclass; the delete handler removes entries
     * from it.
     */
    private ArrayList<SetGetCurrency> currencyList;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandler ;
    public CurrencyAdapter (Context context , int resource, ArrayList<SetGetCurrency> currencyList) {
        super(context,resource,currencyList);
        this.context = context;
        this.resources = resource;
        this.currencyList = currencyList;
        this.objFragmentHelper = new FragmentHelper(MainActivity.instance);
        this.objDatabaseHandler = new DatabaseHandler(MainActivity.instance);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // Inflates a row only when there is no recycled view to reuse.
        if(convertView==null){
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.currency,parent,false);
        }
        TextView tvCurrencyName =(TextView)convertView.findViewById(R.id.currency_name_val);
        ImageView ivEditCurrency = (ImageView)convertView.findViewById(R.id.edit_currency);
        ImageView ivDeleteCurrency = (ImageView)convertView.findViewById(R.id.delete_currency);

        tvCurrencyName.setOnClickListener(this);
        ivEditCurrency.setOnClickListener(this);
        ivDeleteCurrency.setOnClickListener(this);

        // Position is tagged on each view because the shared onClick has no other way to know the
        // row.
        tvCurrencyName.setTag(position);
        ivEditCurrency.setTag(position);
        ivDeleteCurrency.setTag(position);

        // Status 1 marks the active currency; edit and delete are hidden for it, and visibility is
        // reset for other rows because recycled views keep earlier settings.
        if (currencyList.get(position).getStatus()==1) {
            tvCurrencyName.setTypeface(null, Typeface.BOLD);
            ivEditCurrency.setVisibility(View.GONE);
            ivDeleteCurrency.setVisibility(View.GONE);
            // Label is the name, a space, then the symbol, e.g. name "Euro" with symbol "€" gives
            // "Euro €".
            tvCurrencyName.setText(currencyList.get(position).getName() + " " + currencyList.get(position).getCurrencySymbol());
        } else {
            ivEditCurrency.setVisibility(View.VISIBLE);
            ivDeleteCurrency.setVisibility(View.VISIBLE);
            tvCurrencyName.setTypeface(null, Typeface.NORMAL);
            tvCurrencyName.setText(currencyList.get(position).getName() + " " + currencyList.get(position).getCurrencySymbol());
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        // The tag holds a boxed Integer set in getView, unboxed here.
        int position = (int)view.getTag();
        switch (id) {
            case R.id.currency_name_val:
                // Tapping the already active currency only shows an informational toast.
                if (currencyList.get(position).getStatus() != 1) {
                    try {
                        // Clears every currency's status before setting the chosen one, so the
                        // order of these two calls matters.
                        objDatabaseHandler.inActiveAllCurrency();
                        objDatabaseHandler.setStatusOfCurrency(currencyList.get(position).getID());
                        Analytics.getInstance().trackEvent("Currency","Set","Currency List (" + currencyList.get(position).getName() + ")",1L);
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.currency_toast), Toast.LENGTH_LONG).show();
                        // Leaves the list screen once the new currency is set.
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                    } catch (Exception je) {
                        je.printStackTrace();
                    }

                }
                else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.currency_status_toast), Toast.LENGTH_LONG).show();
                }
                    break;
            case R.id.delete_currency: {
                AlertDialog alertDialog = deleteCurrencyConfirmation(position);
                alertDialog.show();
            }
                break;
            case R.id.edit_currency:
                try {
                    // Passes the row's current values with flag "update" so the add screen opens
                    // in edit mode for this id.
                    Bundle bundle = new Bundle();
                    bundle.putString("currency_name",currencyList.get(position).getName());
                    bundle.putInt("currency_id",currencyList.get(position).getID());
                    bundle.putInt("currency_status",currencyList.get(position).getStatus());
                    bundle.putString("currency_symbol",currencyList.get(position).getCurrencySymbol());
                    bundle.putString("flag","update");
                    objFragmentHelper.navigateView("Add New Currency",bundle);
                } catch (Exception je) {
                    je.printStackTrace();
                }
                break;

        }
    }

    private AlertDialog deleteCurrencyConfirmation(final int position) {
        final AlertDialog alertDialog  = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Deletes by database id; only exactly one affected row counts as
                            // success.
                            int rowInserted  = objDatabaseHandler.deleteCurrency(currencyList.get(position).getID());
                            if(rowInserted==1) {
                                // Drops the entry from the local list before the list screen is
                                // opened again.
                                currencyList.remove(position);
                                objFragmentHelper.navigateView("Currency List", null);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception je) {
                            // Exceptions are printed only, with no toast.
                            je.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text),new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Only the dialog buttons can close it, not back or outside taps.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
