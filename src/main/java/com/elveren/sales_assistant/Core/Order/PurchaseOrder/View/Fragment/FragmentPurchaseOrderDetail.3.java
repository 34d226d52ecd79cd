package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener{

    /**
     * These statics are shared by every instance, and the series and id pair identifies the order
     * in every lookup below.
     */
    public static Integer orderId;
    public static String purchaseOrderIdSeries;
    private String deliveryDate="", string;
    private DatabaseHandler objDatabaseHandler;
    private CoordinatorLayout coordinatorLayout;
    private SetGetOrderAddress orderAddress;
    private Order order;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private InAppViewModel objInAppViewModel;
    PurchaseViewModel objPurchaseViewModel;
    private SetGetConfig configurationData = null;
    private Helper mHelper;
    String fileNameExcel = "";
    String fileNamePdf;

    /*
        This method is used for redirect to purchase order form from purchase order Detail.
     */
    private void redirectToPurchaseOrderForm(Boolean isNewOrder) {
        // Any exception while filling the bundle or navigating is printed, and the detail screen
        // stays open.
        try {
            /** Pass Values for Populate in form */
            Bundle bundle = new Bundle();
            bundle.putString("order_date", order.getOrderDate());
            bundle.putString("delivery_date", order.getDeliveryDate());
            bundle.putString("vendor_name", order.getOrderPartyName());
            bundle.putString("broker_name", order.getOrderBrokerName());
            bundle.putString("order_stock_status", order.getOrderStockDeduct());
            bundle.putString("note", order.getNote());
            // putInt unboxes the static Integer; a null id throws here and is caught below, so no
            // navigation happens.
            bundle.putInt("order_id", orderId);
            bundle.putString("purchase_order_id_series", purchaseOrderIdSeries);
            bundle.putString("total_weight", order.getTotalWeight());
            bundle.putString("total_qty", order.getTotalQty());
            bundle.putString("currency_symbol", order.getCurrencySymbol());
            bundle.putString("template", order.getFormTemplate());
            bundle.putString("total_volume", order.getTotalVolume());
            bundle.putString("total_amt",String.valueOf(order.getTotalAmount()));
            bundle.putString("flag", "update");
            bundle.putBoolean("isNewOrder", isNewOrder);
            // Both form fragments' static flags are cleared before navigating, so neither form
            // keeps a value set by an earlier navigation.
            FragmentPurchaseOrderForm.mIsFromSo = false;
            FragmentPurchaseOrderWithRate.mIsFromSo = false;
            // A total that is null, empty or "0.0" opens the without-rate form; any other value
            // opens the with-rate form.
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                mainFabNotVisible();
                Analytics.getInstance().trackEvent("Purchase Order", "Copy From Detail", "Purchase Order (With Rate)", 1L);
                objFragmentHelper.navigateView("Purchase Order (With Rate)", bundle);
            } else {
                mainFabNotVisible();
                Analytics.getInstance().trackEvent("Purchase Order", "Copy From Detail", "Purchase Order (Without Rate)", 1L);
                objFragmentHelper.navigateView("Purchase Order (Without Rate)", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        This method is used for Show pop up from Share button.
     */
    private void showDialogForShare() {
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_purchase);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvShareText = exportDialog.findViewById(R.id.purchase_share_as_text);
        AppCompatRadioButton tvSharePdf = exportDialog.findViewById(R.id.purchase_share_as_pdf);
        AppCompatRadioButton tvShareExcel = exportDialog.findViewById(R.id.purchase_share_as_excel);
        AppCompatRadioButton tvPrint = exportDialog.findViewById(R.id.purchase_share_print);
        Button btnClose = exportDialog.findViewById(R.id.purchase_close_share);

        tvShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharingProduct();
                exportDialog.dismiss();
                mainFabNotVisible();
            }
        });
        tvSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createPDF must run first because openPDF reads the name stored in fileNamePdf.
                fileNamePdf = createPDF();
                openPDF();
                exportDialog.dismiss();
                mainFabNotVisible();

            }
        });
        tvShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createExcel must run first because openExcel reads the name stored in
                // fileNameExcel.
                fileNameExcel = createExcel();
                openExcel();
                exportDialog.dismiss();
                mainFabNotVisible();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
                mainFabNotVisible();
            }
        });

        /*
            Click event on tvPrint
         */
        tvPrint.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               objInAppViewModel = new InAppViewModel(MainActivity.instance);
               // Printing needs a subscription with a non-null type that is also auto-renewing.
               // Without one the subscription dialog opens, and with one but no print
               // configuration the print settings dialog opens. The share dialog is dismissed in
               // all three cases.
               if((objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType()!=null) && (objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing())) {
                   if(configurationData.getPrintConfiguration()){
                       connectToPrinterForPrint("connect_print");
                   } else {
                       mHelper.showDialogForPrintSetting(getActivity());
                   }
               } else {
                   mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
               }
               exportDialog.dismiss();
           }
        });

        // With cancel and outside touch disabled, the dialog closes only through the close button
        // or one of the options.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }


    /////////////////////////////////////////Excel sheet///////////////////////////////////////////////////


    /*
        Open SnackBar
     */
    private void openExcel() {
        // LENGTH_INDEFINITE keeps the message until the user acts or another snackbar replaces it.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file is looked up here by name at click time, so it must be the same
                        // directory the Excel export writes to. A later export replaces
                        // fileNameExcel and changes which file this action opens.
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderExcel");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileNameExcel);
                        Uri uri = null;
                        // The authority string has to match the FileProvider declared for the app.
                        // getUriForFile throws IllegalArgumentException when the file is outside
                        // the provider's configured paths.
                        uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A name containing ".xls" also matches ".xlsx". Otherwise no data or type
                        // is set, and the file travels only as EXTRA_STREAM.
                        if (fileNameExcel.toString().contains(".xls")) {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Grants the viewing app read access to the content URI; without it the
                        // viewer cannot open the file.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            // ActivityNotFoundException means no installed app handles the type,
                            // so the user gets a toast instead of a crash.
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " " + "ExcelSheet", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /////////////////////////////////////////pdf file///////////////////////////////////////////////////

    /*
    Open SnackBar
*/
    private void openPDF() {
        // Any failure while building the snackbar is printed rather than thrown to the click
        // handler.
        try{
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same lookup rule as for Excel: this directory must be where the PDF is
                        // written, and fileNamePdf is read when View is tapped, not when the
                        // snackbar is built.
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir,fileNamePdf);
                        Uri uri = null;
                        uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (fileNamePdf.contains(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " " + "Pdf", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    create excel file for purchase order
     */
    private Pair<File, String> getSaveFile() {
        // requireNonNull throws if the fragment is not attached to a context.
        File path = Objects.requireNonNull(getContext()).getExternalFilesDir("Sales Assist");
        String filename = getFileName();
        File saveFile = getFileObj(path, filename);

        try {
            // Opening a FileWriter creates the file or truncates an existing one to zero length.
            // An IOException is only printed, and the pair is still returned.
            new FileWriter(saveFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Pair<File, String> fileData = new Pair<>(saveFile, filename);
        return fileData;
    }

    /*
    get filename excel file for purchase order
     */
    private String getFileName() {
        // A fixed name means every save targets the same file.
        return "Excel Sheet.xlsx";
    }

    /*
        This method is used for sharing the purchase order as text.
     */
    private void sharingProduct() {
        String shareText = "";

        // Firm fields are added only when firm-name visibility is on. Each is written on its own
        // line in this fixed order and only when non-null and non-empty.
        if (configurationData.getFirmNameVisible()) {
            FragmentActivity activity = getActivity();
            ExtraViewModel objExtraViewModel = new ExtraViewModel(activity);
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + (getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                shareText = shareText + (getActivity().getString(R.string.firm_gst) + " " + gst + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText = shareText + (getActivity().getString(R.string.contact_no) + " " + contact + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText = shareText + (getActivity().getString(R.string.firm_email) + " " + email + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                shareText = shareText + (getActivity().getString(R.string.firm_address) + " " + address + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText = shareText + (getActivity().getString(R.string.firm_country) + " " + country + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                String state = objExtraViewModel.getFirmDetail().getFirmState();
                shareText = shareText + (getActivity().getString(R.string.firm_state) + " " + state + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                String city = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText = shareText + (getActivity().getString(R.string.city_) + " " + city + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText = shareText + (getActivity().getString(R.string.firm_zip) + " " + zip + "\n");
            }
        }


        if (configurationData.getIsOrderIdVisible()) {
            // The id is shown as the series directly followed by the number, with no separator;
            // for example, series "PO" and id 12 give "#PO12".
            shareText = shareText + (getActivity().getString(R.string.purchase_id)) + "#" + purchaseOrderIdSeries + orderId + "\n";
        }

        shareText = shareText + objFragmentHelper.getDateWithNoTime(order.getOrderDate()) + "\n";

        // The delivery line is omitted when deliveryDate is null or empty.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            shareText = shareText + (getActivity().getString(R.string.delivery_date_collon)) + deliveryDate + "\n";
        }

        shareText = shareText + order.getOrderPartyName() + "\n";

        // The address is looked up by series and id, and its block is added after a blank line
        // only when a record exists.
        orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);
        if (orderAddress != null) {
            shareText = shareText + ("\n" + getAddress());
        }
        
        ArrayList<OrderItem> mOrderListTMp = new ArrayList<>();
        mOrderListTMp = objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, order.getOrderId());
        // Each item has its own try, so a failure on one item does not stop the rest of the list.
        for (int i = 0; i < mOrderListTMp.size(); i++) {
            try {
                OrderItem orderItem = mOrderListTMp.get(i);
                String prouductQty = String.valueOf(orderItem.getOrderQty());
                Double price = orderItem.getRate();
                Log.d("price", "" + price);
                Double amount = orderItem.getAmount();
                Log.d("amount", "" + amount);
                String productName = orderItem.getOrderItem();
                String uom="";
                // The unit is appended only when purchase UOM visibility is on, and a missing unit
                // becomes "Kg", giving "Rice-5 Kg". When visibility is off, uom stays empty and
                // the line ends in a trailing space.
                if (configurationData.getPurchaseUOMVisible()!=null && configurationData.getPurchaseUOMVisible()) {
                    uom = orderItem.getUnitOfMeasurement();
                    if (uom != null && !uom.equals("")) {
                        uom = orderItem.getUnitOfMeasurement();
                    } else {
                        uom = "Kg";
                    }
                }

                String FormTemplate=order.getFormTemplate();
                // A null template makes this switch throw; the per-item catch logs it and that
                // item gets no line, while the loop goes on to the next item.
                switch (FormTemplate) {
                    // Only "only_secondary" and "secondary_alias" prefer the product-defined name,
                    // and "primary_secondary" shows "Name(Defined)". Every other template,
                    // including unknown ones, uses the plain product name. Any case falls back to
                    // the product name when the defined name is null or empty.
                    case "only_primary":
                        shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        break;
                    case "only_secondary":
                        if (orderItem.getProductDefined() != null && !orderItem.getProductDefined().equals("")) {
                            shareText = shareText + "\n" + orderItem.getProductDefined() + "-" + prouductQty + " "+uom;
                        }else {
                            shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        }
                        break;
                    case "primary_secondary":
                        if (orderItem.getProductDefined() != null && !orderItem.getProductDefined().equals("")) {
                            shareText = shareText + "\n" + productName + "(" + orderItem.getProductDefined() + ")-" + prouductQty + " "+uom;
                        }else {
                            shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        }
                        break;
                    case "secondary_alias":
                        if (orderItem.getProductDefined() != null && !orderItem.getProductDefined().equals("")) {
                            shareText = shareText + "\n" + orderItem.getProductDefined() + "-" + prouductQty + " "+uom;
                        }else {
                            shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        }
                        break;
                    case "primary_alias":
                        shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        break;
                    default:
                        shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        break;
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }
        }

        // This overwrites the shared static id with the loaded order's id, which later lookups and
        // the form bundle then use.
        orderId = order.getOrderId();
        String amountTotal = String.valueOf(order.getTotalAmount());
        Log.d("getAmountTotal", "" + amountTotal);
        if (amountTotal == null || amountTotal.equals("")) {

            order.getId();

            ArrayList<OrderItem> list = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries,orderId);

            Log.d("list", "" + list);
        }

        // Total quantity is added only when configured visible and non-empty; otherwise only the
        // weight flag is logged and nothing is added.
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = order.getTotalQty();
            if (totalQty != null && !totalQty.equals("")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }

        if (configurationData.getPurchaseVolumeVisible()) {
            String totalVolume = order.getTotalVolume();
            // Volume is skipped when empty, "0" or "0.0". The value is followed directly by "Ltr",
            // so 2.5 becomes "2.5Ltr".
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0") && !totalVolume.equals("0.0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) +
                        totalVolume + "Ltr";
            }
        }
        // The note is trimmed only after the emptiness check, so a note of spaces alone still adds
        // the comment label.
        if (!order.getNote().equals("")) {
            String comments = order.getNote().trim();
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + comments;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Request code 0 is used on the activity, so any result goes to MainActivity, not to this
        // fragment.
        MainActivity.instance.startActivityForResult(sharingIntent, 0);

    }


}
