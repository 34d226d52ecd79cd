/*
 * Reuses the parent's whole purchase order form and puts PurchaseProductAdapter in through the
 * createAdapter, filterProducts and updateListByBarcode hooks, so search text and scanned barcodes
 * reach this adapter.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseProductAdapter;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The purchase order form without rates: the form of FragmentPurchaseOrderWithRate (same bundle
 * keys, cart and save path), whose product rows are PurchaseProductAdapter's quantity and unit rows,
 * each written to the purchase cart with product_rate "0". mIsFromSo is the one it inherits, shared
 * with the form with rates.
 */
public class FragmentPurchaseOrderForm extends FragmentPurchaseOrderWithRate {
    /**
     * The "no products" text PurchaseProductAdapter shows when a search matches nothing.
     */
    public static TextView tvNoProducts;
    private PurchaseProductAdapter objPurchaseProductAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the full form, rate view included; this screen then retitles the bar and
        // hides that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        MainActivity.instance.getSupportActionBar().setTitle(R.string.Purchase_order);
        view.findViewById(R.id.purchase_rate).setVisibility(View.GONE);
        // Static so PurchaseProductAdapter can reach the inherited tvNoProduct; it points at the
        // view of whichever form was created last.
        tvNoProducts = tvNoProduct;
        return view;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(ArrayList<Product> updateList, Boolean isPurchaseRate) {
        // The parent's recyclerViewClickListener is passed on, so row taps go through the parent's
        // handling.
        objPurchaseProductAdapter = new PurchaseProductAdapter(getContext(), updateList, "only_primary", recyclerViewClickListener);
        return objPurchaseProductAdapter;
    }

    @Override
    protected void filterProducts(String text) {
        // A search made before createAdapter has run is ignored instead of failing.
        if (objPurchaseProductAdapter != null) {
            objPurchaseProductAdapter.filter(text);
        }
    }

    @Override
    protected void updateListByBarcode(String productCode) {
        objPurchaseProductAdapter.updateListByBarcode(productCode);
    }
}
