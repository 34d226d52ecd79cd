/*
 * Binds the products of an order into rows that show the name, quantity, unit, unit rate, line
 * amount and tax controls. Each bind reads the configuration from the database. That setting
 * decides whether the product's own unit is shown and whether a nested two-column grid of the
 * product's tax rates is built. The tax-status field decides whether the add-tax text and the
 * tax-detail icon show. Taps on the add-tax text, the tax-detail icon, the delete button or the
 * name area all go to the one listener given at construction, with the row's adapter position, and
 * the listener tells them apart by the view.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentTaxOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class TaxProductListAdapter extends RecyclerView.Adapter<TaxProductListAdapter.TaxProductListHolder> {

    private Context context;
    private ArrayList<SetGetOrderProduct> setGetOrderProductArrayList;
    private ShoppingCart objShoppingCart;
    private DatabaseHandler objDatabaseHandlar;
    private ExtraViewModel objExtraViewModel;
    private SetGetCurrency activeCurrency;
    /**
     * This prefix is used for every price in the list. It comes from the constructor argument, or
     * from the active currency when that argument is null or empty.
     */
    private String currencySymbol;
    private FragmentHelper objFragmentHelper;
    private RecyclerViewClickListener productListner;
    private FragmentTaxOrder objFragmentTaxOrder;
    private ArrayList<TaxClassRate> appliedTaxList;
    /**
     * Read in the constructor and read again on each bind, so a setting saved to the database
     * takes effect the next time a row is bound.
     */
    private SetGetConfig configurationData = null;

    public TaxProductListAdapter(Context context, ArrayList<SetGetOrderProduct> setGetOrderProductArrayList, String currencySymbol, RecyclerViewClickListener productListner,ArrayList<TaxClassRate> appliedTaxList) {
        this.context = context;
        this.productListner = productListner;
        this.setGetOrderProductArrayList = setGetOrderProductArrayList;
        this.objShoppingCart = new ShoppingCart(context);
        objDatabaseHandlar = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        if (currencySymbol != null && !currencySymbol.equals("")) {
            this.currencySymbol = currencySymbol;
        } else {
            this.currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        }
        this.objFragmentHelper = new FragmentHelper(context);
        objFragmentTaxOrder = new FragmentTaxOrder();
        configurationData = new SetGetConfig();
        configurationData = objFragmentHelper.getConfigDataFromDB();
        this.appliedTaxList=appliedTaxList;
    }

    @Override
    public TaxProductListAdapter.TaxProductListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tax_product, parent, false);
        return new TaxProductListHolder(view, productListner);
    }

    @Override
    public void onBindViewHolder(TaxProductListAdapter.TaxProductListHolder holder, int position) {
        // Uses the generic unit string unless the configuration makes units visible, in which case
        // it uses the product's own unit as stored.
        String unitOfMeasurement = context.getString(R.string.unit);
        if (configurationData.getUOMVisible())
            unitOfMeasurement = setGetOrderProductArrayList.get(position).getUnitOfMeasurement();
        holder.tvProductName.setText(setGetOrderProductArrayList.get(position).getShortName());
        // Only the exact string "0" counts as a zero rate, so "0.00" still shows the detail. For
        // example, qty "2" and unit "kg" give detail text starting "2kg ", followed by the at_
        // string, the currency symbol, the converted rate and the each string.
        if (!setGetOrderProductArrayList.get(position).getRate().equals("0")) {
            holder.tvProductDetail.setVisibility(View.VISIBLE);
            holder.tvProductDetail.setText(setGetOrderProductArrayList.get(position).getQty() +unitOfMeasurement+" "+ context.getString(R.string.at_) + " " + currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(setGetOrderProductArrayList.get(position).getRate())) + " " + context.getString(R.string.each));
            holder.tvProductPrice.setText(currencySymbol+" "+objFragmentHelper.getConvertedPrice(setGetOrderProductArrayList.get(position).getAmount()));
        } else {
            // With a zero rate the price column shows the quantity and unit instead, separated by
            // a space, unlike the detail text.
            holder.tvProductDetail.setVisibility(View.GONE);
            holder.tvProductPrice.setText(setGetOrderProductArrayList.get(position).getQty()+" "+unitOfMeasurement);
        }
        // A null tax status hides the add-tax text and the tax-detail icon. Otherwise they show
        // only when the status equals the string resource status_spinner_item2.
        if (setGetOrderProductArrayList.get(position).getTaxStatus() == null) {
            holder.ivDetailTax.setVisibility(View.GONE);
            holder.tvAddTax.setVisibility(View.GONE);
        } else {
            if (setGetOrderProductArrayList.get(position).getTaxStatus().equals(context.getString(R.string.status_spinner_item2))) {
                holder.ivDetailTax.setVisibility(View.VISIBLE);
                holder.tvAddTax.setVisibility(View.VISIBLE);
            } else {
                holder.ivDetailTax.setVisibility(View.GONE);
                holder.tvAddTax.setVisibility(View.GONE);
            }
        }
        // Reloaded here so the product-tax switch follows the current stored setting, which means
        // one database read for each bound row.
        configurationData=objFragmentHelper.getConfigDataFromDB();
        if(configurationData.getProductTaxVisible()){
            // A new layout manager and a new AdapterProductBasedTax are built on every bind. The
            // nested list is hidden when the product has no rates or when the setting is off.
            if (setGetOrderProductArrayList.get(position).getRateList()!=null && setGetOrderProductArrayList.get(position).getRateList().size() > 0) {
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                holder.rvProductTax.setVisibility(View.VISIBLE);
                holder.rvProductTax.setLayoutManager(layoutManager);
                holder.rvProductTax.setHasFixedSize(true);
                AdapterProductBasedTax productTaxDetail = new AdapterProductBasedTax(context, setGetOrderProductArrayList.get(position).getRateList());
                holder.rvProductTax.setAdapter(productTaxDetail);
            }else{
                holder.rvProductTax.setVisibility(View.GONE);
            }
        }else{
            holder.rvProductTax.setVisibility(View.GONE);
        }
        // Stores the holder on the delete button so code that receives only the button can get the
        // row back.
        holder.ibDeleteProduct.setTag(holder);

    }

    @Override
    public int getItemCount() {
        return setGetOrderProductArrayList.size();
    }

    /**
     * Attaches one click handler to four views. Each tap goes to the shared listener as the view
     * and its row position.
     */
    public class TaxProductListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvProductName, tvProductPrice, tvProductDetail;
        ImageButton ibDeleteProduct;
        TextView tvAddTax;
        ImageView ivDetailTax;
        LinearLayout llTaxProductNameView;
        RecyclerViewClickListener productListner;
        RecyclerView rvProductTax;

        public TaxProductListHolder(View itemView, RecyclerViewClickListener rvClickListener) {
            super(itemView);
            tvProductName =  (TextView) itemView.findViewById(R.id.product_name);
            tvProductPrice =  (TextView) itemView.findViewById(R.id.product_price);
            tvProductDetail =  (TextView) itemView.findViewById(R.id.product_detail);
            ibDeleteProduct =  (ImageButton) itemView.findViewById(R.id.ib_delete_tax_product);
            tvAddTax =  (TextView) itemView.findViewById(R.id.add_tax);
            ivDetailTax =  (ImageView) itemView.findViewById(R.id.show_deatil_tax);
            llTaxProductNameView = (LinearLayout) itemView.findViewById(R.id.ll_tax_product_name_view);
            productListner = rvClickListener;
            rvProductTax = (RecyclerView) itemView.findViewById(R.id.rv_product_tax);
            tvAddTax.setOnClickListener(this);
            ibDeleteProduct.setOnClickListener(this);
            ivDetailTax.setOnClickListener(this);
            llTaxProductNameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The clicked view is passed on unchanged so the listener can tell which of the four
            // controls fired.
            productListner.onClick(v, getAdapterPosition());
        }
    }
}
