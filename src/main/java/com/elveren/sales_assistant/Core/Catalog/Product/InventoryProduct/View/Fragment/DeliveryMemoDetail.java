/*
 * Shows one outward stock transaction, chosen by the prefix and series passed in the fragment
 * arguments, and offers edit, delete and plain-text share actions. onCreateView runs a fixed
 * chain: bind views, build the view model and helper, attach click listeners, read arguments, and
 * only then query header rows and detail rows from ProductViewModel with type "Outward". Both
 * lists are kept in fields so the share dialog can rebuild its text later. Edit forwards the same
 * prefix, series and order fields to the delivery_memo screen, and delete removes header rows,
 * then detail rows, before popping back.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater.AdapterDeliveryMemoDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class DeliveryMemoDetail extends Fragment implements View.OnClickListener {

    private View rootview;
    private ProductViewModel objProductViewModel;
    private FragmentHelper objFragmentHelper;
    private TextView deliveryId,deliveryDate, customerName, goodsDeliveredHeader, goodsName, goodsUnit, goodsQty, comment;
    private RecyclerView rvGoodsDelivered;
    private CardView cvDeliveryComment;
    private Button btnEdit, btnDelete,btnshare;
    private ArrayList<StockTransaction> stockTransactionList;
    /**
     * commentValue, isUpdate and isProductAvailable start as empty strings; the other strings stay
     * null until getBundleData or setDetailData assigns them.
     */
    private String prefix, series,uom,name,qty,partyName, orderStockStatus,commentValue = "",productName,isUpdate = "",isProductAvailable = "", date;
    private Integer customerId,orderIdNo;
    private LinearLayout llOrderIdLayout;
    private TextView tvOrderRefIdDM;
    /**
     * Nothing in this class assigns count, so it stays 0 and the share text always reads header
     * fields from the first transaction row.
     */
    private int count;
    /**
     * Filled by setAdapter and read again by the share dialog, so sharing depends on setAdapter
     * having run first.
     */
    ArrayList<StockTransaction> transactionDetailList;
    private String orderIdSeries;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_delivery_memo_detail, container, false);
        // A private helper, not the lifecycle onCreate; it must run after inflation because every
        // step below calls findViewById on rootview.
        onCreate();
        return rootview;
    }

    /**
     * Order matters: views must exist before listeners and data binding, and getBundleData must
     * set prefix and series before setDetailData queries with them.
     */
    private void onCreate() {
        setActionBar();
        initView();
        initObject();
        setClickListener();
        getBundleData();
        setDetailData();
    }

    private void setDetailData() {
        try{
            // The view model holds prefix, series and type as state, so they are set before the
            // query that reads them.
            objProductViewModel.setPrefix(prefix);
            objProductViewModel.setSeries(series);
            objProductViewModel.setTransactionType("Outward");
            stockTransactionList = objProductViewModel.getStockTransactionList("Get From Prefix Series");

            // For example, prefix "DM" and series "12" give "#DM12".
            String idValue = "#"+prefix+series;

            // Every row overwrites the same header views and the name and date fields, so the
            // values of the last row are what stay on screen.
            for (int i = 0; i < stockTransactionList.size(); i++) {
                String seriesData = stockTransactionList.get(i).getStockTransactionPOSeries();
                Integer idData = stockTransactionList.get(i).getStockTransactionPurchaseOrderID();
                String newValue = "#"+seriesData+idData;

                // A null or zero order id hides the order reference row; nothing re-shows it, so
                // one such row anywhere in the list keeps it hidden.
                if(idData == null || idData.equals("") || idData == 0) {
                    llOrderIdLayout.setVisibility(View.GONE);
                } else {
                    tvOrderRefIdDM.setText(newValue);
                }

                deliveryId.setText(idValue);
                deliveryDate.setText(stockTransactionList.get(i).getStockTransactionDate());
                customerName.setText(stockTransactionList.get(i).getTransactionToName());
                name=stockTransactionList.get(i).getTransactionToName();
                date=stockTransactionList.get(i).getStockTransactionDate();

                // A null comment would throw here; the catch below swallows the exception, and
                // setAdapter is then skipped.
                if (!stockTransactionList.get(i).getStockTransactionComment().equals("")) {
                    comment.setText(stockTransactionList.get(i).getStockTransactionComment());
                    commentValue = stockTransactionList.get(i).getStockTransactionComment();
                } else {
                    // Hiding both the text and its card removes the empty comment block entirely;
                    // like the order row, it is never made visible again.
                    comment.setVisibility(View.GONE);
                    cvDeliveryComment.setVisibility(View.GONE);
                }

            }
            // Runs only after the header loop has finished without throwing.
            setAdapter();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setAdapter() {
        try{
            // The field copy is kept for the share text; the adapter is given the separately
            // fetched local list declared next.
            transactionDetailList = objProductViewModel.getTransactionDetailList(prefix,series,"Outward");

            ArrayList<StockTransaction> transactionDetailList = objProductViewModel.getTransactionDetailList(prefix,series,"Outward");

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvGoodsDelivered.setLayoutManager(linearLayoutManager);
            // Declares that adapter changes do not alter the RecyclerView's own size, which lets
            // it skip a full relayout.
            rvGoodsDelivered.setHasFixedSize(true);
            AdapterDeliveryMemoDetail objAdapterDeliveryMemoDetail = new AdapterDeliveryMemoDetail(getActivity(), transactionDetailList);
            rvGoodsDelivered.setAdapter(objAdapterDeliveryMemoDetail);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * prefix, series and isUpdate are read only when the "flag" key is present; without it, prefix
     * and series stay null and the queries run with null values.
     */
    private void getBundleData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("flag")) {
                isUpdate=bundle.getString("flag");
                prefix=bundle.getString("prefix");
                series=bundle.getString("series");
            }
            if (bundle.containsKey("isProductAvailable")) {
                Log.d("isProductAvailable","isProductAvailable");
                isProductAvailable=bundle.getString("isProductAvailable");
                // Bundle.getInt yields 0 for a missing key, so after this block orderIdNo is never
                // null, only possibly 0.
                orderIdNo = bundle.getInt("order_id_no");
                orderIdSeries = bundle.getString("order_id_series");
                partyName = bundle.getString("order_party_name");
                orderStockStatus = bundle.getString("order_stock_status");
                Log.d("aa","purchaseOrderIdSeries"+orderIdSeries);
            }
        }
    }

    private void setClickListener() {
        btnDelete.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnshare.setOnClickListener(this);
    }

    private void initObject() {
        // A new view model and helper are built per fragment view, bound to the hosting activity.
        objProductViewModel = new ProductViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        stockTransactionList = new ArrayList<>();
    }

    private void initView() {
        llOrderIdLayout = (LinearLayout) rootview.findViewById(R.id.order_ref_id_layout);
        tvOrderRefIdDM = (TextView) rootview.findViewById(R.id.order_ref_inward_id);
        deliveryId = (TextView) rootview.findViewById(R.id.delivery_id);
        deliveryDate = (TextView) rootview.findViewById(R.id.delivery_date);
        customerName = (TextView) rootview.findViewById(R.id.customer_name);
        goodsDeliveredHeader = (TextView) rootview.findViewById(R.id.goods_delivered_header);
        goodsName = (TextView) rootview.findViewById(R.id.goods_name);
        goodsUnit = (TextView) rootview.findViewById(R.id.goods_unit);
        goodsQty = (TextView) rootview.findViewById(R.id.goods_qty);
        comment = (TextView) rootview.findViewById(R.id.comment);
        cvDeliveryComment = (CardView) rootview.findViewById(R.id.cv_delivery_comment);
        rvGoodsDelivered = (RecyclerView) rootview.findViewById(R.id.goods_delivered_recycler);
        btnEdit = (Button) rootview.findViewById(R.id.edit_delivery);
        btnDelete = (Button) rootview.findViewById(R.id.delete_delivery);
        btnshare = (Button) rootview.findViewById(R.id.share_delivery);

    }

    private void setActionBar() {
        // Depends on the static MainActivity.instance being set and having a support action bar; a
        // null action bar would throw here.
        ActionBar actionBar = MainActivity.instance
                .getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.delivery_memo_detail));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.delivery_memo_detail));
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; the three ids match the buttons wired in
        // setClickListener.
        int id=v.getId();
        switch (id){
            case R.id.delete_delivery:
                AlertDialog deleteConfirmationDialogBox = deleteOutwardConfirmation(prefix,series);
                deleteConfirmationDialogBox.show();
                break;
            case R.id.edit_delivery:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "Update");
                bundle.putString("name", name);
                bundle.putString("prefix", prefix);
                bundle.putString("series", series);

                // Example: series "PO" and number 0 give "#PO0", which counts as available; only
                // an empty series with 0 gives "#0" and clears the flag.
                if(orderIdSeries !=null && orderIdNo != null) {
                    String newValue = "#"+orderIdSeries+orderIdNo;

                    if(newValue == null || newValue.equals("") || newValue.equals("#0")) {
                        bundle.putString("isProductAvailable", "");
                    } else {
                        bundle.putString("isProductAvailable", "productData");
                    }
                } else {
                    bundle.putString("isProductAvailable", "");
                }

                // A missing order number is forwarded as 0, matching what getBundleData stores
                // when the key is absent.
                bundle.putInt("order_id_no", orderIdNo != null ? orderIdNo : 0);
                bundle.putString("order_id_series", orderIdSeries);
                bundle.putString("order_stock_status", orderStockStatus);
                bundle.putString("order_party_name", partyName);
                // Reopens the entry screen in "Update" mode with the same prefix and series, so
                // that screen can load this transaction.
                objFragmentHelper.navigateView("delivery_memo", bundle);
                break;
            case R.id.share_delivery:
                showDialogForShare();
                break;
        }
    }


    private void showDialogForShare() {

        // Built on MainActivity.instance rather than getActivity(), so it needs that static to be
        // set.
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_share);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final AppCompatRadioButton tvShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_text);
        final AppCompatRadioButton tvSharePdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_pdf);
        final AppCompatRadioButton tvShareExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_excel);
        final AppCompatRadioButton tvUploadSpreadSheet = (AppCompatRadioButton) exportDialog.findViewById(R.id.upload_spreadsheet);
        final AppCompatRadioButton tvPrintOrder = (AppCompatRadioButton) exportDialog.findViewById(R.id.PrintOrder);
        // Only the plain-text option stays visible; the other four choices are hidden for this
        // screen.
        tvSharePdf.setVisibility(View.GONE);
        tvShareExcel.setVisibility(View.GONE);
        tvUploadSpreadSheet.setVisibility(View.GONE);
        tvPrintOrder.setVisibility(View.GONE);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        tvShareText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String shareText = "";
                String shareHeader="";
                shareHeader=shareHeader+shareText;
                String idValue = "";
                idValue = "#"+prefix+series;
                // Header fields come from the row at index count (the first row), not from the
                // values setDetailData left on screen.
                stockTransactionList.get(count).getStockTransactionPurchaseOrderID();
                name = stockTransactionList.get(count).getTransactionToName();
                date=stockTransactionList.get(count).getStockTransactionDate();
                commentValue = stockTransactionList.get(count).getStockTransactionComment();
                // The result looks like "<id label>: #DM12", then date, customer and comment, each
                // on its own line, followed by one block per product.
                shareText = MainActivity.instance.getString(R.string.id) +": " + idValue + "\n" +
                        MainActivity.instance.getString(R.string.date) + " " + date + "\n" +
                        MainActivity.instance.getString(R.string.customer_field) + " " + name + "\n" +
                        MainActivity.instance.getString(R.string.vendor_comment) + ": " + commentValue + "\n";

                // Adds one line per detail row as product name, quantity and unit, each preceded
                // by a blank line.
                for (int i = 0; i < transactionDetailList.size(); i++) {
                    productName = transactionDetailList.get(i).getTransactionDetailProductName();
                    uom = transactionDetailList.get(i).getTransactionDetailProductUOM();
                    qty = transactionDetailList.get(i).getTransactionDetailStockMovement();

                    shareText = shareText +"\n"+
                            MainActivity.instance.getString(R.string.product_selected_header)+ " "+ productName + " "+ qty  + " "+ uom + "\n";
                }
                // Hands the text to whichever app handles ACTION_SEND for text/plain; the dialog
                // is dismissed only after startActivity returns.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(sharingIntent);
                exportDialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });

        // Back presses and outside touches are ignored, so the dialog closes only through Close or
        // a completed share.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();

    }

    /*** Show Alert Dialog For delivery memo delete */
    private AlertDialog deleteOutwardConfirmation(final String prefix, final String series) {
        // Stays null if a resource lookup throws, and null is then returned to the caller.
        AlertDialog alertDialog = null;
        try {
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                    .setIcon(R.drawable.delete_1)
                    .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    long rowId = 0;
                                    // Detail rows are deleted only when the header deletion
                                    // reports at least one row, and success is judged by the
                                    // detail deletion's count alone.
                                    if (objProductViewModel.deleteStockTransaction(prefix, series,"Outward") > 0) {
                                        rowId = objProductViewModel.deleteStockTransactionDetail(prefix, series,"Outward");
                                    }
                                    if (rowId > 0) {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.inward_deleted), Toast.LENGTH_LONG).show();
                                        // Popping the back stack returns to the previous screen
                                        // once the transaction is gone.
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                    else{
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                    }
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            // Only the two buttons can dismiss the confirmation.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return alertDialog;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not just on first display.
        Analytics.getInstance().trackScreenView("delivery_memo_detail");
    }

}
