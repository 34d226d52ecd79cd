package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    EditText etOrderOfComment;
    private OrderViewModel objOrderViewModel;
    FragmentHelper objFragmentHelper;
    private BluetoothAdapter mBluetoothAdapter;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    private ShoppingCart objShoppingCart;
    private String fileNamePdf, fileNameExcel;
    public static String productQty = "";
    private String comment;
    private CustomerSearchableSpinner nameSpinner;
    private String orderIdSeries, orderDate;
    /**
     * This is appended straight after the series, so series "SO" with number 12 gives "#SO12".
     */
    private Integer orderIdNo;
    private String string;
    private String isUpdate = "", deliveryDate = "";
    private ExtraViewModel objExtraViewModel;
    private SetGetConfig configurationData = null;
    private String currencySymbol;
    private Boolean isNewOrder = true;
    private CoordinatorLayout coordinatorLayout;
    private SetGetPartyName setGetPartyName;
    /**
     * This flag is static, so every instance shares it and it outlives this fragment. It decides
     * whether an edited order is re-inserted and whether saving deletes the draft rows.
     */
    public static Boolean isDraft = false;


    /**
     * If the quantity total is enabled but empty, these views keep their previous visibility.
     * Commas are stripped, so "1,250" shows as "1250".
     */
    private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {
        if(configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            if (totalQty == null || totalQty.equals("")) {
            } else {
                if (totalQty.contains(",")) {
                    totalQty = totalQty.replace(",", "");
                }
                rlQtyLayout.setVisibility(View.VISIBLE);
                tvTotalQty.setVisibility(View.VISIBLE);
                tvTotalQty.setText(totalQty);
                tvTotalQtyLabal.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvTotalQty.setVisibility(View.GONE);
            rlQtyLayout.setVisibility(View.GONE);
            tvTotalQtyLabal.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        // This overrides the divider setting above. The divider shows if any one of the four
        // totals is enabled, even when the quantity total is hidden.
        if(!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }



    private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {

        if(!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            dividerLine.setVisibility(View.VISIBLE);
            rlCommentLayout.setVisibility(View.VISIBLE);
            orderComment.setVisibility(View.VISIBLE);
            orderComment.setText(comment);
            tvOrderComment.setVisibility(View.VISIBLE);
        } else {
            orderComment.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
            tvOrderComment.setVisibility(View.GONE);
        }

    }


    /**
     * An empty rate gives rate "0" and amount "0". Otherwise both are formatted to two decimals,
     * for example "12.5" becomes "12.50". Any exception, such as a missing key or an unparsable
     * number, drops only that item.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        ArrayList<SetGetOrderProduct> productList = new ArrayList<>();
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    final SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);
                    setGetOrderProduct.setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));
                    setGetOrderProduct.setCode(cartObj.getString("product_code"));

                    if (cartObj.getString("product_rate").equals("")) {
                        setGetOrderProduct.setRate("0");
                        setGetOrderProduct.setAmount("0");
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        setGetOrderProduct.setRate(finalPrice);

                        String productAmount = cartObj.getString("product_amount");
                        Double priceAmount = Double.parseDouble(productAmount);
                        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
                        String finalPriceAmount = decimalFormat2.format(priceAmount);
                        setGetOrderProduct.setAmount(finalPriceAmount);
                    }

                    productList.add(setGetOrderProduct);
                } catch (Exception je) {
                    Log.d("aa_JSONException", "" + je);
                }
            }
        }
        return productList;
    }

    /**
     * Returns false at the first item whose rate is empty or zero. An empty cart, or a
     * JSONException while reading, leaves the result true.
     */
    private Boolean isProductsValidate() {
        Boolean isProductRateExist = true;
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    final JSONObject cartObj = cartArray.getJSONObject(count);
                    // A rate stored as an empty string fails validation here. A rate stored as a
                    // number is converted with String.valueOf and then checked for zero.
                    if (cartObj.get("product_rate").equals("")) {
                        isProductRateExist = false;
                        return isProductRateExist;
                    } else {
                        String rate = String.valueOf(cartObj.get("product_rate"));
                        Log.d("", "rate: " + rate);
                        Double dProductPrice = Double.valueOf(rate.trim());
                        if (dProductPrice == 0) {
                            isProductRateExist = false;
                            return isProductRateExist;
                        }
                    }
                }
                // Every product in the cart has a non-zero rate
                return isProductRateExist;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isProductRateExist;
    }


    /**
     * Saving happens only after confirmation, and only when the cart has items and a real customer
     * is selected.
     */
    private void shareData(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        // The update wording is used only when an existing order is being edited.
        if (isUpdate.equals("update")) {
            if (!isNewOrder) {
                confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
            }
        }
        CustomerSearchableSpinner nameSpinner = this.nameSpinner;
        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        if (objShoppingCart.getCartCount() > 0) {
            // The hint entry counts as no customer, so it and a null name both stop the save.
            if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sharingProduct(key);
                                saveOpenPdfSnackBar();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The dialog cannot be dismissed by the back button or an outside touch, so only
                // Yes or No closes it.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    private void saveOpenPdfSnackBar() {
        // The message stays until it is dismissed or its View action is tapped.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileNamePdf);
                        // The authority must match the FileProvider declared by the app. The file
                        // is looked up in the same external-files subfolder the PDF is saved to.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // A MIME type is set only for names containing ".pdf".
                        if (fileNamePdf.toString().contains(".pdf")) {
                            // PDF file
                            intent.setDataAndType(uri, "application/pdf");
                        }
                        // This grant lets the viewing app read the content URI. Without it, the
                        // viewer cannot open the file.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    /**
     * Builds the plain-text order summary, then saves or updates the order with the share intent
     * attached.
     */
    private void sharingProduct(String key) {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        CustomerSearchableSpinner nameSpinner = this.nameSpinner;
        // This assignment stores the chosen customer in the field, and createOrder reads that
        // field, so it must run before any save path.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        // The order id line appears only when it is configured to show. The firm block goes before
        // it only when firm name display is enabled and the name is not empty.
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText) + "\n";
                    shareText = shareText + "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    shareText = shareText + "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText) + "\n";
                }
            }
        }

        if (!deliveryDate.equals("")) {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + " \n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        } else {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        }

        shareText = setAddressForShare(shareText, setGetPartyName);

        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            shareText = shareText + "\n" + getActivity().getString(R.string.order_products);
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    // The unit stays an empty string unless units of measurement are configured to
                    // show, which leaves a double space in the line.
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    // An item without a rate is shown as "name - qty unit - ". With a rate it
                    // becomes, for example, "Rice - 2 kg - @40.00=Rs 80". The rate is given two
                    // decimals, but the amount is used as stored.
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit
                                + " - ";
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit
                                    + " - @" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
                            shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit
                                    + " - @" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    Log.d("aa_JSONException", "" + je);
                }
            }
        }
        if(configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // The amount, weight and volume totals are left out when they are "0". The quantity
            // total is left out only when it is empty.
            if (totalAmount == null || totalAmount.equals("") || totalAmount.equals("0")) {
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                shareText = shareText + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }

        if(configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            if (totalQty == null || totalQty.equals("")) {

            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        }

        if(configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight == null || totalWeight.equals("") || totalWeight.equals("0")) {
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + " " + totalWeight + "Kg";
            }
        } else {
            Log.d("aa_TotalWeight", "" + configurationData.getTotalWeightVisible());
        }


        if(configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume == null || totalVolume.equals("") || totalVolume.equals("0")) {
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + " " + totalVolume + "Ltr";
            }
        }


        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + comment;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        // Only an existing order that is not a draft is updated in place. New orders, and drafts
        // being completed, are inserted as new orders.
        if (isUpdate.equals("update")) {
            if (!isNewOrder) {
                if (isDraft) {
                    addOrderTodb(sharingIntent, key);
                } else {
                    updateOrder(sharingIntent, key);
                }
            } else {
                addOrderTodb(sharingIntent, key);
            }
        } else {
            addOrderTodb(sharingIntent, key);
        }
    }


    private void addOrderTodb(Intent openInChooser, String key) {
        if (configurationData.getManageInventory()) {
            // A shortage blocks the order only when pre-orders are not allowed. Without inventory
            // management, no stock check is made at all.
            Boolean isAvailable = checkStockData(true);
            if (isAvailable) {
                createOrder(openInChooser, key);
            } else {
                if (configurationData.getAllowPreOrder()) {
                    createOrder(openInChooser, key);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            createOrder(openInChooser, key);
        }
    }


    private void createOrder(Intent openInChooser, String key) {
        Order order = getNewSetGetOrder();
        // The order header is written first, and -1 means it failed. In that case no items, stock
        // or commission rows are written.
        if (this.objOrderViewModel.addOrder(order) != -1) {
            // The item, commission, stock and movement lists are all built from the cart before
            // clearZeroShoppingCart runs, so they still include any entries that call removes.
            ArrayList<OrderItem> orderItemList = getOrderItemList(orderIdSeries, orderIdNo, false);
            ArrayList<SetGetCommission> commissionArrayList = getCommissionList(orderIdSeries, orderIdNo);
            String errorMessage;
            // Stock is deducted only when inventory is managed and deduction on order creation is
            // enabled. Otherwise both stock lists are passed as null.
            if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(false);
                ArrayList<StockMovement> stockMovementList = getMovementList(false);
                objShoppingCart.clearZeroShoppingCart();
                errorMessage = this.objOrderViewModel.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList, updatedStockList, stockMovementList, null, null, null);
            } else {
                objShoppingCart.clearZeroShoppingCart();
                errorMessage = this.objOrderViewModel.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList, null, null, null, null, null);

            }
            if (errorMessage.equals("")) {
                if (key.equals("connect_print")) {
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                    } else if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_LONG).show();
                    }
                }
                if (key.equals("share_text")) {
                    shareMessage();
                }
                if (key.equals("save_share")) {
                    fileNamePdf = saveSharePdf();
                }
                if (key.equals("open_pdf")) {
                    fileNamePdf = saveOpenPdf();
                    saveOpenPdfSnackBar();
                }

                if (key.equals("share_excel")) {
                    fileNameExcel = saveShareExcel();
                }

                if (key.equals("saveOpen_excel")) {
                    fileNameExcel = saveOpenExcel();
                    saveOpenExcelSnackBar();
                }
                // The cart is cleared only after the chosen output has been produced, because
                // printing, sharing and file export all read the cart.
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearTempShoppingCart();
                if(isDraft) {
                    OrderViewModel objOrderViewModel = new OrderViewModel(getActivity());
                    // The draft is found through the "draft_order_id_no" argument, so a fragment
                    // opened from a draft must be given it.
                    objOrderViewModel.delete(getArguments().getInt("draft_order_id_no"));
                    objOrderViewModel.deleteDraftItem(getArguments().getInt("draft_order_id_no"));
                }
                resetPage();
                removeSharedPreferenceData();
                Analytics.getInstance().trackEvent("Sales Order", "Save", "Inventory Order Form", 1L);
                Log.d("FIO", "aa_Track_save ");
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_SHORT).show();

                // "save" goes to the order list. Every other key reloads a blank order form.
                if (key.equals("save")) {
                    resetPage();
                    objFragmentHelper.navigateView("Sales Order List", null);
                } else {
                    removeSharedPreferenceData();
                    objFragmentHelper.navigateView("Inventory Order Form", null);
                }
            } else {
                // If writing the items fails, the header inserted above is deleted, so no header
                // is left without items.
                this.objOrderViewModel.deleteOrder(orderIdNo);
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
        // This runs on every path, including both failure branches.
        addOrderSeries(order);
    }


    /**
     * The label is merged across columns 0-1 and the comment across columns 2-8, on row
     * totalCounter. That same index is returned, so the caller must move past it. Unlike the
     * shared text, the comment is written here untrimmed.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter) {

        int commentCounter = totalCounter;
        HSSFRow row = spreadsheet.createRow(commentCounter);
        HSSFCell cell = row.createCell(0);
        cell.setCellStyle(style6);
        cell.setCellValue(getString(R.string.comment));
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        cell.setCellValue(etOrderOfComment.getText().toString());
        borderCell(styleborder, row);
        spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 0, 1));
        spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 2, 8));

        return commentCounter;
    }


}
