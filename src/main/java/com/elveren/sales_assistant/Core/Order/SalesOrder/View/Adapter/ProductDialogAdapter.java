/*
 * Builds the product rows of a dialog, each showing short name, quantity and optional unit, and,
 * for a non-zero rate, a price with a currency symbol. Display choices come from a configuration
 * read from the database once at construction: it decides whether the unit of measurement and the
 * row amount column appear. The currency symbol is the one passed in when non-empty. Otherwise it
 * falls back to the Rs string resource or to the active currency from ExtraViewModel, depending on
 * isFromOrder. The label's layout weight is widened to fill the row whenever the amount column is
 * hidden.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class ProductDialogAdapter extends ArrayAdapter {
    private ArrayList<SetGetOrderProduct> productList;
    private DatabaseHandler objDatabaseHandlar;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private UserManagement objUserManagement;
    private Boolean isFromOrder;
    private SetGetConfig configurationData = null;
    private Context context;
    private String currencySymbol;
    private int resources;


    /**
     * isFromOrder and currencySymbol together decide which currency symbol each row uses. The
     * configuration snapshot taken here fixes unit and amount visibility for the adapter's
     * lifetime.
     */
    public ProductDialogAdapter(Context context, int resource, ArrayList<SetGetOrderProduct> list, Boolean isFromOrder,String currencySymbol) {
        super(context, resource, list);
        this.context = context;
        this.resources = resource;
        this.productList = list;
        this.currencySymbol=currencySymbol;
        this.isFromOrder = isFromOrder;

        objDatabaseHandlar = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        objUserManagement = new UserManagement(context);

        configurationData = new SetGetConfig();

        configurationData = objFragmentHelper.getConfigDataFromDB();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dialog_adapter_product, parent, false);
        }

        TextView prodName = (TextView) convertView.findViewById(R.id.product_name);
        TextView prodName2 = (TextView) convertView.findViewById(R.id.productName_detail);
        TextView equal = (TextView) convertView.findViewById(R.id.equal);
        TextView amount = (TextView) convertView.findViewById(R.id.amount_value);
        LinearLayout llMain = (LinearLayout) convertView.findViewById(R.id.main_layout_ll);
        String unit = "";


        // The unit is joined straight after the quantity with no space, so quantity 3 and unit
        // "pcs" read "3pcs". When the setting is off, the unit stays empty.
        if (configurationData.getUOMVisible()) {
            unit = productList.get(position).getUnitOfMeasurement();
        }

        // The rate is compared as the string "0". Only that exact value selects the short
        // "name:qty" form without a price.
        if(!productList.get(position).getRate().equals("0")) {
            Log.d("","isFromOrder: " +isFromOrder);
            // With a passed symbol, both branches print the same text. Without one, order rows
            // fall back to the Rs string resource and the other rows to the active currency's
            // symbol.
            if (isFromOrder) {
                if (currencySymbol!=null && !currencySymbol.equals(""))
                    prodName.setText(productList.get(position).getShortName() + " : " + productList.get(position).getQty() + unit+ "@" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(productList.get(position).getRate()));
                else
                    prodName.setText(productList.get(position).getShortName() + " : " + productList.get(position).getQty() + unit + "@" + context.getString(R.string.Rs) + " " + objFragmentHelper.getConvertedPrice(productList.get(position).getRate()));
            }
            else {
                if (currencySymbol!=null && !currencySymbol.equals(""))
                    prodName.setText(productList.get(position).getShortName() + " : " + productList.get(position).getQty() + unit+ "@" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(productList.get(position).getRate()));
                else
                    prodName.setText(productList.get(position).getShortName() + " : " + productList.get(position).getQty() + unit + "@" + objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(productList.get(position).getRate()));
            }
        }
        else{
            // A zero-rate row omits the price and has no spaces around the colon, for example
            // "Soap:3pcs".
            prodName.setText(productList.get(position).getShortName() + ":" + productList.get(position).getQty() + unit);
        }

        // The amount column shows only when the setting is on and the rate is not "0". In every
        // other case it is hidden and the label takes the full width.
        if(configurationData.getRowAmountVisible()) {
            amount.setVisibility(View.VISIBLE);
            equal.setVisibility(View.VISIBLE);
            if (!productList.get(position).getRate().equals("0")) {
                // For order rows the amount uses the passed symbol when non-empty, else the active
                // currency. For other rows it always uses the active currency and ignores the
                // passed symbol.
                if (isFromOrder) {
                    if (currencySymbol!=null && !currencySymbol.equals(""))
                        amount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(productList.get(position).getAmount()));
                    else
                        amount.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(productList.get(position).getAmount()));
                }else {
                    amount.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(productList.get(position).getAmount()));
                }
                // With zero width and a weight of 70, the label takes a share of the row set by
                // its parent's weights and leaves room for the amount. The hidden-amount branches
                // use 100 instead.
                LinearLayout.LayoutParams paramsFirst = new LinearLayout.LayoutParams(0 ,LinearLayout.LayoutParams.WRAP_CONTENT, 70f);
                llMain.setLayoutParams(paramsFirst);
            }else {
                amount.setVisibility(View.GONE);
                equal.setVisibility(View.GONE);
                LinearLayout.LayoutParams paramsFirst = new LinearLayout.LayoutParams(0 ,LinearLayout.LayoutParams.WRAP_CONTENT, 100f);
                llMain.setLayoutParams(paramsFirst);
            }
        }
        else{
            amount.setVisibility(View.GONE);
            equal.setVisibility(View.GONE);
            LinearLayout.LayoutParams paramsFirst = new LinearLayout.LayoutParams(0 , LinearLayout.LayoutParams.WRAP_CONTENT, 100f);
            llMain.setLayoutParams(paramsFirst);
        }

        return convertView;
    }

}
