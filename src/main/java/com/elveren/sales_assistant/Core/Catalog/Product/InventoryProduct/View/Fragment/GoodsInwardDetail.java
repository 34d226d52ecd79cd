/*
 * Shows one goods inward, picked by the prefix and series passed in the fragment arguments, and
 * lets the user edit, delete or share it as text. Building the screen follows a fixed order: bind
 * views, create the view models, read the arguments, fill the header fields from the header
 * records for that prefix and series, then fill the product list from the detail records. The edit
 * button and the share dialog both reuse values kept in fields while the screen was filled, such
 * as the name, date, document data and purchase-order reference. Delete removes the header and
 * then its detail rows through ProductViewModel, and pops the back stack when it succeeds.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater.AdapterGoodsInwardDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * <h>GoodsInwardDetail</h>
 * GoodsInwardDetail fragment to show, edit, delete and share a goods inward
 */
public class GoodsInwardDetail extends Fragment implements View.OnClickListener {
    private View rootview;
    private RecyclerView rvGoodsReceived;
    private TextView inwardId,inwardDate,vendorName,goodsReceivedHeader,tvDocNumber,tvComment,tvDocType,poRefInwardId,poRefId;
    private Button btnshare,btnDelete,btnEdit;
    private LinearLayout llpoIdLayout,llDocType,llDocNumber,llComment;
    /**
     * Replaced by the header records in setDetailData; the share handler reads the element at
     * index count.
     */
    private ArrayList<StockTransaction> stockTransactionList;
    private FragmentHelper objFragmentHelper;
    /**
     * Together these identify the inward, are read from the arguments and key every lookup and the
     * delete.
     */
    private String prefix,series;
    private String isUpdate ="";
    private String name,date,qty,uom,productName;
    private String purchaseOrderIdSeries;
    /**
     * Detail rows stored by setAdapter; the share handler turns each one into a product line of
     * the shared text.
     */
    ArrayList<StockTransaction> transactionDetailList;
    /**
     * These stay empty when the record leaves them blank, so the edit bundle passes empty strings
     * rather than null.
     */
    private String docNo="",documentType ="",commentValue="";
    /**
     * Purchase-order context from the arguments; orderId stays null unless the isProductAvailable
     * key was present, and the edit handler sends 0 in that case.
     */
    private String orderStockStatus; private String vendorData;  private Integer orderId;
    private CardView cvInwardDocument;
    private ProductViewModel objProductViewModel;
    private PurchaseViewModel objPurchaseViewModel;
    private String isProductAvailable="";
    /**
     * Nothing in the class assigns this field, so it keeps its default 0; the share handler uses
     * it as an index.
     */
    private int count;

    /**
     * function to return View and we will do all the implementation in this function
     * @param inflater - Inflater
     * @param container - ViewGroup
     * @param savedInstanceState - Bundle
     * @return View
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_goods_inward_detail, container, false);
        // This no-argument helper is an overload, not the lifecycle onCreate(Bundle); it builds
        // the whole screen before the view is returned.
        onCreate();
        return rootview;
    }

    /**
     * Call the function required to create this layout
     */
    private void onCreate(){
        setActionBar();
        initView();
        initButton();
        initVariable();
        initObject();
        // Runs after initView and initButton, so all three buttons are bound by the time listeners
        // are attached.
        setClickListener();
        // Arguments must be read before setDetailData, because every query there is keyed on
        // prefix and series.
        getBundleData();
        setDetailData();
    }


    /**
     * Set Click Listener
     */
    private void setClickListener() {
        btnDelete.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnshare.setOnClickListener(this);
    }

    /**
     * initialization of variables
     */
    private void initVariable(){
        stockTransactionList = new ArrayList<>();
    }

    /**
     * Functionality to set details in fields
     */
    private void setDetailData(){
        try {
            // The view model holds prefix, series and transaction type as state, so these setters
            // must run before the list query below.
            objProductViewModel.setPrefix(prefix);
            objProductViewModel.setSeries(series);
            objPurchaseViewModel = new PurchaseViewModel(getActivity());

            objProductViewModel.setTransactionType("Inward");
            stockTransactionList = objProductViewModel.getStockTransactionList("Get From Prefix Series");

            // For example, prefix INW and series 5 display as #INW5.
            String idValue = "#"+prefix+series;
            inwardId.setText(idValue);

            //for loop for get detail data from getStockTransactionList
            for(int count = 0 ; count < stockTransactionList.size(); count++) {
               String seriesData =  stockTransactionList.get(count).getStockTransactionPOSeries();
               Integer idData = stockTransactionList.get(count).getStockTransactionPurchaseOrderID();

                String newValue = "#"+seriesData+idData;

                // A null or zero purchase-order id hides the whole reference row; otherwise series
                // PO and id 12 would show #PO12.
                if (idData != null && !idData.equals("") && idData != 0) {
                    poRefInwardId.setText(newValue);
                }else{
                    llpoIdLayout.setVisibility(View.GONE);
                }
                inwardDate.setText(stockTransactionList.get(count).getStockTransactionDate());
                vendorName.setText(stockTransactionList.get(count).getTransactionToName());

                name = stockTransactionList.get(count).getTransactionToName();
                date = stockTransactionList.get(count).getStockTransactionDate();

                // The placeholder text Select Document Type is treated the same as an empty type.
                if (!stockTransactionList.get(count).getDocumentType().equals("") && !stockTransactionList.get(count).getDocumentType().equals("Select Document Type")) {
                    tvDocType.setText(stockTransactionList.get(count).getDocumentType());
                    documentType = stockTransactionList.get(count).getDocumentType();
                }else{
                    tvDocType.setVisibility(View.GONE);
                    llDocType.setVisibility(View.GONE);
                }
                if (!stockTransactionList.get(count).getDocumentNo().equals("")) {
                    tvDocNumber.setText(stockTransactionList.get(count).getDocumentNo());
                    docNo =stockTransactionList.get(count).getDocumentNo();
                }else{
                    tvDocNumber.setVisibility(View.GONE);
                    llDocNumber.setVisibility(View.GONE);
                }
                if (!stockTransactionList.get(count).getStockTransactionComment().equals("")) {
                    tvComment.setText(stockTransactionList.get(count).getStockTransactionComment());
                    commentValue = stockTransactionList.get(count).getStockTransactionComment();
                }else{
                    tvComment.setVisibility(View.GONE);
                    llComment.setVisibility(View.GONE);
                }
                // Because && binds tighter than ||, the card is shown when there is a real
                // document type, or a document number, or a comment; it is hidden only when all
                // three are absent.
                if(!stockTransactionList.get(count).getDocumentType().equals("") && !stockTransactionList.get(count).getDocumentType().equals("Select Document Type") || !stockTransactionList.get(count).getDocumentNo().equals("") || !stockTransactionList.get(count).getStockTransactionComment().equals("")) {
                    cvInwardDocument.setVisibility(View.VISIBLE);
                }else{
                    cvInwardDocument.setVisibility(View.GONE);
                }
            }
            // Reached only if the header load did not throw; an exception skips straight to the
            // catch and the product list stays empty.
            setAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setAdapter(){
        try {
        // The field copy is what the share dialog later iterates over to build product lines.
        transactionDetailList = objProductViewModel.getTransactionDetailList(prefix, series, "Inward");
        // A second query fills a local list of the same name, and that local list is what the
        // adapter displays.
        ArrayList<StockTransaction> transactionDetailList = objProductViewModel.getTransactionDetailList(prefix, series, "Inward");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvGoodsReceived.setLayoutManager(linearLayoutManager);
        rvGoodsReceived.setHasFixedSize(true);
        AdapterGoodsInwardDetail objAdapterGoodsInwardDetail = new AdapterGoodsInwardDetail(getActivity(),transactionDetailList);
        rvGoodsReceived.setAdapter(objAdapterGoodsInwardDetail);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * function to get bundle data
     */
    private void getBundleData() {
        try {
            // Without arguments, prefix and series stay null and the queries in setDetailData run
            // with null keys.
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // The flag key is expected to come with prefix and series; all three are read
                // together.
                if (bundle.containsKey("flag")) {
                    isUpdate = bundle.getString("flag");
                    prefix = bundle.getString("prefix");
                    series = bundle.getString("series");
                }
                if (bundle.containsKey("isProductAvailable")) {
                    Log.d("aaaaaaaa","nhjgh");
                    isProductAvailable = bundle.getString("isProductAvailable");
                    // Bundle.getInt returns 0 when order_id is absent, so once this branch runs
                    // orderId is never null.
                    orderId = bundle.getInt("order_id");
                    purchaseOrderIdSeries = bundle.getString("purchase_order_id_series");
                    vendorData = bundle.getString("vendor_name");
                    orderStockStatus = bundle.getString("order_stock_status");
                    Log.d("aaaaaaaa","purchaseOrderIdSeries"+purchaseOrderIdSeries);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * function to initialize all the Object in this function
     */
    private void initObject() {
        objProductViewModel = new ProductViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
    }

    /**
     * function to initialize layout view
     */
    private void initView() {
        inwardId = (TextView) rootview.findViewById(R.id.inward_id);
        llpoIdLayout = (LinearLayout) rootview.findViewById(R.id.order_id_layout);
        poRefId = (TextView) rootview.findViewById(R.id.po_ref_heading);
        poRefInwardId = (TextView) rootview.findViewById(R.id.po_ref_inward_id);
        inwardDate = (TextView) rootview.findViewById(R.id.inward_date);
        vendorName = (TextView) rootview.findViewById(R.id.vendor_name);
        goodsReceivedHeader = (TextView)rootview.findViewById(R.id.goods_received_header);

        tvDocType = (TextView) rootview.findViewById(R.id.document_type);
        tvDocNumber = (TextView) rootview.findViewById(R.id.document_num);
        tvComment = (TextView) rootview.findViewById(R.id.comment);

        llDocType =(LinearLayout) rootview.findViewById(R.id.doc_type_layout);
        llDocNumber =(LinearLayout) rootview.findViewById(R.id.doc_num_layout);
        llComment= (LinearLayout) rootview.findViewById(R.id.comment_layout);
        cvInwardDocument = (CardView) rootview.findViewById(R.id.cv_inward_document);

        rvGoodsReceived =(RecyclerView)rootview.findViewById(R.id.goods_received_recycler);
        btnEdit= (Button)rootview.findViewById(R.id.edit_inward);
        btnDelete= (Button)rootview.findViewById(R.id.delete_inward);


    }

    /**
     * function to initialize buttons
     */
    private void initButton() {
        btnshare = (Button) rootview.findViewById(R.id.share_goods_inward);

    }


    /**
     * Method to set title in actionbar for goods_inward_detail screen
     */
    private void setActionBar() {
        // Depends on MainActivity.instance being set, which holds while this fragment is attached
        // to that activity.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.goods_inward_detail));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.goods_inward_detail));
    }

    /**
     * onClick event of all the buttons of this layout
     *
     * @param v - View
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.share_goods_inward:
                showDialogForShare();
                break;
            case R.id.edit_inward:
                // The bundle reopens the goods inward form in update mode, carrying every value
                // the form needs to prefill itself.
                Bundle bundle = new Bundle();
                bundle.putString("flag","Update");
                bundle.putString("name",name);
                bundle.putString("date",date);
                bundle.putString("prefix",prefix);
                bundle.putString("series",series);
                bundle.putString("documentNo",docNo);
                bundle.putString("documentType",documentType);
                bundle.putString("comment",commentValue);
                bundle.putString("vendor_name",vendorData);
                // The order reference is passed on only when a series exists and the id is
                // nonzero; series PO with id 12 gives #PO12 and the flag productData.
                if(purchaseOrderIdSeries != null && orderId != null && orderId !=0) {
                    String newValue = "#"+purchaseOrderIdSeries+orderId;

                    if (newValue != null && !newValue.equals("") && !newValue.equals("#0")) {
                        bundle.putString("isProductAvailable", "productData");
                    } else {
                        bundle.putString("isProductAvailable", "");
                    }
                }else{
                    bundle.putString("isProductAvailable", "");

                }
                // A null orderId is sent as 0 so the receiver can read it with getInt.
                bundle.putInt("order_id", orderId != null ? orderId : 0);
                bundle.putString("purchase_order_id_series", purchaseOrderIdSeries);
                bundle.putString("order_stock_status", orderStockStatus);
                objFragmentHelper.navigateView("goods_inward", bundle);
                break;

            case R.id.delete_inward:
                // The dialog captures this inward's prefix and series; it cannot be dismissed by
                // back or an outside tap, only by one of its buttons.
                AlertDialog deleteConfirmationDialogBox = deleteInwardConfirmation(prefix,series);
                deleteConfirmationDialogBox.show();
                break;
        }
    }

    /**
     * Show dialog for share option
     */
    private void showDialogForShare() {
        // The shared share layout is reused here; every option except plain text is hidden below.
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_share);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_text);
        AppCompatRadioButton tvSharePdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_pdf);
        AppCompatRadioButton tvShareExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_excel);
        AppCompatRadioButton tvUploadSpreadSheet = (AppCompatRadioButton) exportDialog.findViewById(R.id.upload_spreadsheet);
        AppCompatRadioButton tvPrintOrder = (AppCompatRadioButton) exportDialog.findViewById(R.id.PrintOrder);
        tvSharePdf.setVisibility(View.GONE);
        tvShareExcel.setVisibility(View.GONE);
        tvUploadSpreadSheet.setVisibility(View.GONE);
        tvPrintOrder.setVisibility(View.GONE);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);
        tvShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareText= "";
                Vendor mVendor = new Vendor();
                mVendor.setName(name);

                shareText = shareText + "";
                String s1 = "#"+prefix+series;
                // Reuses the id text set in setDetailData, for example #INW5.
                String idValue = (String) inwardId.getText();
                // These refresh name, date, document number and comment from the header record at
                // index count before the text is built.
                name =  stockTransactionList.get(count).getTransactionToName();
                date = stockTransactionList.get(count).getStockTransactionDate();
                docNo =stockTransactionList.get(count).getDocumentNo();
                commentValue = stockTransactionList.get(count).getStockTransactionComment();

                // The header part of the text is one label and value per line: id, date, vendor
                // name under the customer label, document type, number and comment.
                String shareData = MainActivity.instance.getString(R.string.id) +": "+ idValue + "\n" + MainActivity.instance.getString(R.string.date) + date
                        + "\n" + MainActivity.instance.getString(R.string.customer_field) +" "+ name + "\n" + MainActivity.instance.getString(R.string.document_type)+ " " + documentType +
                        "\n" + MainActivity.instance.getString(R.string.document_number)+ " " + docNo+ "\n" + MainActivity.instance.getString(R.string.comment)+" " +commentValue +"\n";

                // The local count shadows the field; one line is added per detail row, for example
                // product Rice, quantity 10 and unit kg give the header label followed by Rice 10
                // kg.
                for (int count = 0; count < transactionDetailList.size(); count++) {
                    productName = transactionDetailList.get(count).getTransactionDetailProductName();
                    uom = transactionDetailList.get(count).getTransactionDetailProductUOM();
                    qty = transactionDetailList.get(count).getTransactionDetailStockMovement();

                    shareData = shareData +"\n"+MainActivity.instance.getString(R.string.product_selected_header)+" "+productName+" "+qty+ " " +uom+"\n";

                }

                // ACTION_SEND with text/plain lets the system offer any app that accepts shared
                // text.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareData);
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

        // With cancelling turned off, the dialog closes only through Close or after sharing.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Builds, but does not show, a confirmation dialog whose positive button deletes the inward
     * identified by prefix and series.
     */
    private AlertDialog deleteInwardConfirmation(final String prefix,final String series) {

        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                // set message and icon
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(R.drawable.delete_1)
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        /*
                        Delete inward
                         */
                        long rowId = 0;
                        // Detail rows are deleted only after the header delete reports at least
                        // one row; otherwise rowId stays at or below 0 and the failure message is
                        // shown.
                        rowId = objProductViewModel.deleteStockTransaction(prefix, series, "Inward");
                        if (rowId > 0) {
                            rowId = objProductViewModel.deleteStockTransactionDetail(prefix, series, "Inward");
                             }

                        // Success is judged by the detail delete result, so the screen closes only
                        // when both steps removed rows.
                        if (rowId > 0) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.inward_deleted), Toast.LENGTH_LONG).show();
                            // Popping the back stack returns to the previous screen, because this
                            // inward no longer exists.
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }

                        dialog.dismiss();
                    }

                })

                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);

        return myQuittingDialogBox;

    }



    /**
     * Implement to On Resume Method
     */
    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view under the name goods_inward_detail each time the fragment resumes.
        Analytics.getInstance().trackScreenView("goods_inward_detail");

    }
}
