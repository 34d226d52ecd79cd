package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart screen for a sales order. It picks the customer, shows the FAB action menu and turns the
 * sales cart into a stored order, then shares, exports or prints it.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable,
        AdapterView.OnItemSelectedListener {
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    public CustomerSearchableSpinner nameSpinner;
    FloatingActionButton fabMain, fabSaveMore, fabCart, fabSave, fabPreview, fabPrintSave;
    EditText etComment;
    TextView tvDeliveryDate;
    ShoppingCart objShoppingCart;
    FragmentHelper objFragmentHelper;
    private String currencySymbol;
    private CustomerViewModel objCustomerViewModel;
    private OrderViewModel objOrderViewModel;
    private InAppViewModel objInAppViewModel;
    private ArrayList<Product> cartList;
    private SetGetConfig configurationData = null;
    private String isUpdate = "";
    private Order order;
    private Integer orderIdNo, draftId;
    private String orderIdSeries;
    private SetGetPartyName setGetPartyName;
    private String comment, orderDate, string;
    private Boolean isNewOrder = true;
    private ExtraViewModel objExtraViewModel;

    private LinearLayout llFabSave, llFabSaveMore, llFabCart, llFabPrintSave, llFabPreview;
    private View shadowView;
    Boolean isMainFabOn = false;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private BluetoothAdapter mBluetoothAdapter;


    private String fileNamePdf = "";
    private String fileNameExcel = "";

    /**
     * Asks for confirmation before saving. It needs at least one cart item and a selected customer
     * other than the hint entry. The dialog cannot be dismissed by back or an outside tap, so the
     * user must answer yes or no.
     */
    private void saveDataContinue(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }
        if (objShoppingCart.getCartCount() > 0) {
            SetGetPartyName set_partyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (set_partyName.getPartyName() != null && !set_partyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                //Create Dialog Box and Perform Yes Operation
                final AlertDialog myQuittingDialogBox =
                        new AlertDialog.Builder(getActivity())
                                //set title and message
                                .setTitle(getActivity().getString(R.string.Confirmation))
                                .setMessage(confirmMsg)
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        sharingProduct(key);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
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

    /**
     * Printing is offered only when the print subscription has a type and is auto-renewing;
     * otherwise the subscription dialog is shown.
     */
    public void DialogPrintSave() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            connectToPrinterForPrint("connect_print");
        } else {
            Helper mHelper = new Helper();
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
        }
    }

    /**
     * Toggles the main FAB. It is shown only when at least one customer exists and the cart is not
     * empty; only whether the count is zero is used.
     */
    private void fabHideShowOnTouch() {
        if (fabMain.getVisibility() == View.VISIBLE) {
            fabMain.hide();
        } else {
            objCustomerViewModel.setLimit(1);
            int count = objCustomerViewModel.getSize();
            if (count == 0 || cartList.size() == 0) {
                fabMain.hide();
            } else {
                fabMain.show();
            }
        }
    }

    /**
     * Tapping the dimmed overlay sets the flag to true so that setMainFab takes its closing
     * branch.
     */
    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMainFabOn = true;
                setMainFab();
            }
        });
    }

    /**
     * isMainFabOn true means the menu is open. Each call flips it, switching visibility and
     * running the matching animations on the main and child buttons.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE);
            llFabSaveMore.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabCart.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabSave.startAnimation(fabClose);
            fabSaveMore.startAnimation(fabClose);
            fabPrintSave.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabCart.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE);
            llFabSaveMore.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabCart.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabSave.startAnimation(fabOpen);
            fabSaveMore.startAnimation(fabOpen);
            fabPrintSave.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabCart.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

    /**
     * Hides the menu without animation and resets the flag, so the next tap on the main FAB opens
     * it again.
     */
    public void fabNotVisible() {
        llFabSave.setVisibility(View.GONE);
        llFabSaveMore.setVisibility(View.GONE);
        llFabPrintSave.setVisibility(View.GONE);
        llFabCart.setVisibility(View.GONE);
        llFabPreview.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }

    /**
     * Moves the temp cart into the sales cart, which is cleared first. Each item is added as a
     * one-element JSON array string; an item that fails is skipped, and the temp cart is cleared
     * afterwards.
     */
    public void getShoppingCartDetails() {
        try {
            objShoppingCart.clearSalesCart();
            JSONArray objJsonArray = objShoppingCart.getTempCartItems();
            if (objJsonArray.length() > 0)
            {
                for (int count = 0; count < objJsonArray.length(); count++)
                {
                    try
                    {
                        JSONArray cart_items = new JSONArray();
                        JSONObject objCart = objJsonArray.getJSONObject(count);
                        cart_items.put(objCart);
                        String cartItem = cart_items.toString();
                        objShoppingCart.addCartItem(cartItem, "cart_item");
                    }
                    catch (Exception je)
                    {
                    je.printStackTrace();
                    }
                }
            }
            objShoppingCart.clearTempShoppingCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the sales cart into the temp cart, which is cleared first, one single-item array at a
     * time. The sales cart itself is left as is, and a failing item is skipped.
     */
    public void setShoppingCart() {
        try {
            objShoppingCart.clearTempShoppingCart();
            JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
            if (objJsONArray.length() > 0)
            {
                for (int count = 0; count < objJsONArray.length(); count++)
                {
                    try
                    {
                        JSONArray cart_items = new JSONArray();
                        JSONObject objCart = objJsONArray.getJSONObject(count);
                        cart_items.put(objCart);
                        String cartItem = cart_items.toString();
                        objShoppingCart.addCartItemTemp(cartItem);
                    }
                    catch (Exception je)
                    {
                        je.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the arrow drawable and the content visibility differ between expanding and collapsing;
     * the text colour is set to black in both.
     */
    private void expandableView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.VISIBLE);
        btnLayout.setTextColor(getResources().getColor(R.color.c_black));
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uparrow_20x11, 0);
    }

    private void collapsibleView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downarrow_20x11, 0);
        btnLayout.setTextColor(getResources().getColor(R.color.c_black));
    }

    /**
     * Same confirmation as saveDataContinue, but without the customer check, and the FAB menu is
     * closed after either answer.
     */
    private void shareData(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }
        if (objShoppingCart.getCartCount() > 0) {

            //Create Dialog Box and Perform Yes Operation
            final AlertDialog myQuittingDialogBox =
                    new AlertDialog.Builder(getActivity())
                            //set title and message
                            .setTitle(getActivity().getString(R.string.Confirmation))
                            .setMessage(confirmMsg)
                            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int whichButton) {
                                    //Share data in any app
                                    sharingProduct(key);
                                    dialog.dismiss();
                                    fabNotVisible();
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    fabNotVisible();
                                }
                            })
                            .create();
            myQuittingDialogBox.setCancelable(false);
            myQuittingDialogBox.setCanceledOnTouchOutside(false);
            myQuittingDialogBox.show();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the plain-text order summary from the sales cart and config flags, then stores the
     * order. Existing non-draft orders are updated; drafts and new orders are inserted as new
     * rows.
     */
    private void sharingProduct(String key) {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        // With the order id shown, the header is the firm block (only if it is shown and the firm
        // name is not empty) followed by "#" + series + number, e.g. series "SO" and number 12
        // give "#SO12".
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText) + "\n";
                    shareText = shareText + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    shareText = "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                shareText = "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible() && !firmName.equals("")) {
                shareText = "\n" + getFirmData(shareText) + "\n";
            }
        }
        // The delivery date line is added only when a delivery date was set on the order form.
        if (!FragmentStandardOrder.deliveryDate.equals("")) {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

        } else {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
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
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText = shareText + "\n" + productName + "-" + productQty + productUnit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            shareText = shareText + "\n" + productName + "-" + productQty + productUnit + "@" + finalPrice
                                    + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
                            shareText = shareText + "\n" + productName + "-" + productQty + productUnit + "@" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            if (totalAmount != null) {
                // A total amount of "" or "0" is left out; the total quantity below is left out
                // only when empty, so "0" is still shown.
                if (!totalAmount.equals("") && !totalAmount.equals("0")) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                    shareText = shareText + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
                }
            }
        }
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            if (totalQty != null) {
                if (!totalQty.equals("")) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                    shareText = shareText + " " + totalQty;
                }
            }
        }
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight != null) {
                if (!totalWeight.equals("") && !totalWeight.equals("0")) {
                    // The weight and volume units are appended right after the value, with no
                    // space.
                    shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
                }
            }
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume != null) {
                if (!totalVolume.equals("") && !totalVolume.equals("0")) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + totalVolume + "Ltr";
                }
            }
        }
        // The comment field must not be null here, or equals throws. The line is added if either
        // the comment or the text box has text, but the text written is always the text box
        // content.
        if (!comment.equals("") || !etComment.getText().toString().trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + etComment.getText().toString().trim();
        }

        //Share data in any app
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        // Only an update of an order that already exists and is not a draft goes to updateOrder.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (FragmentStandardOrder.isDraft) {
                addOrderTodb(sharingIntent, key);
            } else {
                updateOrder(sharingIntent, key);
            }
        } else {
            addOrderTodb(sharingIntent, key);
        }

    }

    /**
     * With inventory managed, an order that fails the stock check is created only if pre-orders
     * are allowed; otherwise a toast is shown and nothing is stored.
     */
    private void addOrderTodb(Intent openInChooser, String key) {
        try {
            if (configurationData.getManageInventory()) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the order header first, then its items, commissions and optional stock changes. An
     * empty result string from createOrder means success; anything else deletes the header again
     * so no order is left without items.
     */
    private void createOrder(Intent openInChooser, String key) {
        try {
            Order order = getNewSetGetOrder();
            long orderId = objOrderViewModel.addOrder(order);
            // addOrder returns -1 when the header could not be stored; nothing else is written in
            // that case.
            if (orderId != -1) {
                // The order number is read back from the last stored row, and the items and
                // commissions are keyed by that number, not by the orderIdNo field.
                Order objOrder = objOrderViewModel.getLastRowId();
                int orderIdNo = objOrder.getOrderIdNo();
                ArrayList<OrderItem> orderItemArrayList = getOrderItemList(objOrder.getOrderIdSeries(), orderIdNo, false);
                ArrayList<SetGetCommission> commissionArrayList = getCommissionList(objOrder.getOrderIdSeries(), orderIdNo);
                String orderResult;
                // Stock lists are built and passed only when inventory is managed and stock is set
                // to drop on order creation; otherwise createOrder gets nulls for them.
                if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                    ArrayList<Stock> updatedStockArraylist = getUpdatedStockList(false);
                    ArrayList<StockMovement> stockMovementArraylist = getMovementList(false);
                    orderResult = objOrderViewModel.createOrder(orderItemArrayList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList,
                            updatedStockArraylist, stockMovementArraylist, null, null, null);
                } else {
                    orderResult = objOrderViewModel.createOrder(orderItemArrayList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList,
                            null, null, null, null, null);
                }
                if (orderResult.equals("")) {
                    // Printing needs both a Bluetooth adapter and open printer streams; without
                    // them the order is still saved and only a toast is shown.
                    if (key.equals("connect_print")) {
                        if (mBluetoothAdapter == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_SHORT).show();
                        } else {
                            if (mmOutputStream != null && mmInputStream != null) {
                                printBill();
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    addOrderSeries(order);
                    // A draft that became a real order is removed, header and items, by draftId,
                    // so it no longer shows as a draft.
                    if (FragmentStandardOrder.isDraft) {
                        OrderViewModel objOrderViewModel1 = new OrderViewModel(getActivity());
                        objOrderViewModel1.delete(draftId);
                        objOrderViewModel1.deleteDraftItem(draftId);
                    }
                    //Share data in any app
                    if (key.equals("save_share")) {
                        fileNamePdf = saveSharePdf();
                    }
                    if (key.equals("share_text")) {
                        shareMessage();
                    }
                    if (key.equals("open_pdf")) {
                        fileNamePdf = saveOpenPdf();
                    }
                    if (key.equals("share_excel")) {
                        fileNameExcel = saveShareExcel();
                    }
                    if (key.equals("saveOpen_excel")) {
                        fileNameExcel = saveOpenExcel();
                    }
                    // The carts, form fields, shared dates and saved preferences are reset only
                    // after the order and its items are stored and the chosen output has run.
                    objShoppingCart.clearSalesCart();
                    objShoppingCart.clearTempShoppingCart();
                    tvDeliveryDate.setText("");
                    etComment.setText("");
                    FragmentStandardOrder.deliveryDate = "";
                    FragmentStandardOrder.orderDate = "";
                    nameSpinner.setSelection(0);
                    removeSharedPreferenceData();
                    Analytics.getInstance().trackEvent("Sales Order", "Save", "Sales Cart Order Form", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_SHORT).show();
                    // One pop always happens; "save" pops a second time, while every other key
                    // lands on the sales order list.
                    getActivity().getSupportFragmentManager().popBackStack();
                    if (key.equals("save")) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        objFragmentHelper.navigateView("Sales Order List", null);
                    }
                } else {
                    // Deletes the stored header by the number just read back, so a failed item
                    // write leaves no order behind.
                    objOrderViewModel.deleteOrder(orderIdNo);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the saved standard-order customer, date, comment and delivery date, so the next
     * order form starts empty.
     */
    private void removeSharedPreferenceData() {
        objShoppingCart.removeOrderDetails("std_customer_name");
        objShoppingCart.removeOrderDetails("std_order_date");
        objShoppingCart.removeOrderDetails("std_order_comment");
        objShoppingCart.removeOrderDetails("std_order_delivery_date");
    }

    /**
     * All three ranges are always merged, so each must be a valid range that does not overlap the
     * others.
     */
    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress totalAmountCell, CellRangeAddress totalQtyCell, CellRangeAddress totalWeightCell) {
        spreadsheet.addMergedRegion(totalAmountCell);
        spreadsheet.addMergedRegion(totalQtyCell);
        spreadsheet.addMergedRegion(totalWeightCell);
    }

}
