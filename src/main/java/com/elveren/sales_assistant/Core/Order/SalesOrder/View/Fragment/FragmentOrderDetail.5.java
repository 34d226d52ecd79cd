package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class FragmentOrderDetail extends Fragment implements View.OnClickListener {

    /**
     * orderIdSeries and orderIdNo are static, so they are shared by every instance and identify
     * the order the upload and copy code reads.
     */
    public static int orderIdNo;
    private String firstName;
    private String emailId;
    private String phoneNo;
    public static String orderIdSeries;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private DatabaseHandler objDatabaseHandler;
    private SetGetConfig configurationData = null;
    private String customerCode;
    private String note;
    private FragmentHelper objFragmentHelper;
    private String deliveryDate;
    private OrderViewModel objOrderViewModel;

    /**
     * The upload option reads the selected account name from this shared credential.
     */
    public static GoogleAccountCredential fragOrderDetailCredential;
    private String orderStatus;
    private String orderCreatedBy;
    private String orderPartyName;
    private String orderCustomerCode;
    private Boolean isMainFabOn;
    private Boolean isDispatchFab;
    private LinearLayout llFabshare, llFabcopy, llFabDelete, llFabEdit, llFab2share, llFab2copy, llFab2delete, llFabupload;
    private View shadowView;
    private FloatingActionButton fabMain, fabDispatch, fabEdit, fabDelete, fabCopy, fabShare, fab2Share, fab2Copy, fab2Delete;
    private Helper mHelper;
    private InAppViewModel objInAppViewModel;
    private ShoppingCart objShoppingCart;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private DatabaseHandler objDatabseHandler;
    private NestedScrollView nvSalesOrderDetail;
    private String string;
    private String fileNamePdf = "";
    private String fileNameExcel = "";

    private void checkSubscriptionAndCopyOrder() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Copying needs a subscription whose type is exactly "copyOrderSubscription" and that is
        // auto-renewing. Anything else opens the subscription dialog.
        if (objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType().equals("copyOrderSubscription") && objInAppViewModel.getInAppResponse("copyOrderSubscription").getAutoRenewing()) {
            // If the cart already holds items, the user must confirm clearing it before the copy
            // starts.
            if (objShoppingCart.getCartCount() > 0) {
                AlertDialog.Builder DialogResetTempProductForCopyOrder = DialogResetTempProductForCopyOrder();
                DialogResetTempProductForCopyOrder.show();
            } else {
                copySalesOrder();
            }
        } else {
            showSubscriptionDialogForCopyOrder();
        }
    }

    private AlertDialog.Builder DialogResetTempProductForCopyOrder() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_temp_products));
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // All three carts are cleared before copySalesOrder runs, so the copied
                        // order starts from empty carts.
                        objShoppingCart.clearTempShoppingCart();
                        objShoppingCart.clearSalesCart();
                        objShoppingCart.clearZeroShoppingCart();
                        copySalesOrder();
                        dialog.dismiss();
                    }
                });
        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Not cancelable: the user has to choose OK or Cancel.
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    private void showSubscriptionDialogForCopyOrder() {
        mHelper.goToSubscriptionDialog(getActivity().getString(R.string.copy_order_subscirption), getActivity().getString(R.string.copy_subscription), getActivity());
    }

    /**
     * Manual orders and orders with no creator always open the order form. Auto orders open it
     * only if the customer and all their products still exist. The FAB menu for the order's status
     * is collapsed in every case.
     */
    private void copySalesOrder() {
        if (orderCreatedBy != null) {
            if (orderCreatedBy.equals("manual")) {
                redirectToOrderFormPage(true);
            }
            if (orderCreatedBy.equals("auto")) {
                Boolean isExist = checkIsProductavailable();
                if (isExist) {
                    redirectToOrderFormPage(true);
                }
            }
        } else {
            redirectToOrderFormPage(true);
        }
        if (orderStatus != null && orderStatus.equals("Dispatch")) {
            dispatchFabNotVisible();
        } else {
            mainFabNotVisible();
        }
    }

    /**
     * If either FAB is showing, both are hidden. Otherwise only the FAB that matches the status is
     * shown: the dispatch FAB for "Dispatch", the main FAB for anything else. orderStatus must be
     * set before this runs.
     */
    private void fabHideShowOnTouch() {
        if (fabMain.getVisibility() == View.VISIBLE || fabDispatch.getVisibility() == View.VISIBLE) {
            fabMain.hide();
            fabDispatch.hide();
        } else {
            if (orderStatus.equals("Dispatch")) {
                fabMain.hide();
                fabDispatch.show();
            } else {
                fabMain.show();
                fabDispatch.hide();
            }
        }
    }

    private void fabHideOnScroll() {
        nvSalesOrderDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides both FABs. Scrolling up, or a change with no vertical
                // movement, shows the FAB that matches the status.
                if (scrollY > oldScrollY) {
                    fabMain.hide();
                    fabDispatch.hide();
                } else {
                    if (orderStatus.equals("Dispatch")) {
                        fabMain.hide();
                        fabDispatch.show();
                    } else {
                        fabMain.show();
                        fabDispatch.hide();
                    }
                }
            }
        });
    }

    /**
     * Tapping the shadow sets both flags to true so that setMainFab and setDispatchFab both take
     * their closing branch. Whichever menu is open collapses, and the other stays hidden.
     */
    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMainFabOn = true;
                isDispatchFab = true;
                setMainFab();
                setDispatchFab();
            }
        });
    }

    /**
     * isMainFabOn records whether the main menu is open. Each call flips it and plays the matching
     * open or close animations.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabshare.setVisibility(View.GONE);
            llFabupload.setVisibility(View.GONE);
            llFabcopy.setVisibility(View.GONE);
            llFabDelete.setVisibility(View.GONE);
            llFabEdit.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabEdit.startAnimation(fabClose);
            fabDelete.startAnimation(fabClose);
            fabCopy.startAnimation(fabClose);
            fabShare.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabshare.setVisibility(View.VISIBLE);
            llFabupload.setVisibility(View.VISIBLE);
            llFabcopy.setVisibility(View.VISIBLE);
            llFabDelete.setVisibility(View.VISIBLE);
            llFabEdit.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabEdit.startAnimation(fabOpen);
            fabDelete.startAnimation(fabOpen);
            fabCopy.startAnimation(fabOpen);
            fabShare.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

    private void setDispatchFab() {
        if (isDispatchFab) {
            fabDispatch.startAnimation(rotateBackward);
            llFab2share.setVisibility(View.GONE);
            llFab2copy.setVisibility(View.GONE);
            llFab2delete.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fab2Delete.startAnimation(fabClose);
            fab2Copy.startAnimation(fabClose);
            fab2Share.startAnimation(fabClose);
            isDispatchFab = false;
        } else {
            fabDispatch.startAnimation(rotateForward);
            llFab2share.setVisibility(View.VISIBLE);
            llFab2copy.setVisibility(View.VISIBLE);
            llFab2delete.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fab2Delete.startAnimation(fabOpen);
            fab2Copy.startAnimation(fabOpen);
            fab2Share.startAnimation(fabOpen);
            isDispatchFab = true;
        }
    }

    /**
     * Collapses the main menu without animation and marks it closed, so the next setMainFab call
     * opens it.
     */
    public void mainFabNotVisible() {
        llFabcopy.setVisibility(View.GONE);
        llFabshare.setVisibility(View.GONE);
        llFabupload.setVisibility(View.GONE);
        llFabDelete.setVisibility(View.GONE);
        llFabEdit.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }

    /**
     * Collapses the dispatch menu without animation and marks it closed, so the next
     * setDispatchFab call opens it.
     */
    public void dispatchFabNotVisible() {
        llFab2copy.setVisibility(View.GONE);
        llFab2share.setVisibility(View.GONE);
        llFab2delete.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isDispatchFab = false;
    }

    //    returns true if the customer and every item of the order still exist
    public boolean checkIsProductavailable() {
        int Count = 0;
        if (objDatabaseHandler.checkIfPartyNameExistForOrder(orderPartyName, orderCustomerCode)) {
            // Replaces the orderItemList field with the items read here, so later readers of the
            // field see this list.
            orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);

            for (int count = 0; count < orderItemList.size(); count++) {
                String oIdSeries = orderItemList.get(count).getOrderItem();
                String oIdNo = orderItemList.get(count).getProductCode();
                if (objDatabaseHandler.checkIfProductExistForOrder(oIdSeries, oIdNo)) {
                    Count += 1;
                }
            }
            if (orderItemList.size() == Count) {
                return true;
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setMessage(R.string.no_product);
                alert.setPositiveButton("OK", null);
                alert.show();
            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage(R.string.no_customer);
            alert.setPositiveButton("OK", null);
            alert.show();
        }
        return false;
    }

    //    to show share dialog
    public void showDialogForShare() {
        FragmentHelper.ConnectionTask connectionTask = objFragmentHelper.new ConnectionTask();
        connectionTask.execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_share);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_text);
        AppCompatRadioButton tvSharePdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_pdf);
        AppCompatRadioButton tvShareExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_excel);
        AppCompatRadioButton tvUploadSpreadSheet = (AppCompatRadioButton) exportDialog.findViewById(R.id.upload_spreadsheet);
        AppCompatRadioButton tvPrintOrder = (AppCompatRadioButton) exportDialog.findViewById(R.id.PrintOrder);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);
        tvShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMessage();
                exportDialog.dismiss();
                if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    dispatchFabNotVisible();
                } else {
                    mainFabNotVisible();
                }
            }
        });
        tvSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileNamePdf = createPdf();
                pdfSnackbar();
                exportDialog.dismiss();
                if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    dispatchFabNotVisible();
                } else {
                    mainFabNotVisible();
                }
            }
        });
        tvShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileNameExcel = createExcel();
                excelSnackbar();
                exportDialog.dismiss();
                if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    dispatchFabNotVisible();
                } else {
                    mainFabNotVisible();
                }
            }
        });
        tvUploadSpreadSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no spreadsheet id set, this only runs checkSpreadsheetIdExist. Otherwise it
                // needs to be online and to have at least one order stored. With no orders, the
                // dialog stays open and nothing runs.
                if (configurationData.getSalesOrderSpreadSheetId() == null
                        ||
                        configurationData.getSalesOrderSpreadSheetId().equals("")) {
                    checkSpreadsheetIdExist();
                    exportDialog.dismiss();
                    if (orderStatus != null && orderStatus.equals("Dispatch")) {
                        dispatchFabNotVisible();
                    } else {
                        mainFabNotVisible();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    if (objDatabaseHandler.getAllOrder(false).size() > 0) {
                        // If an account is already selected, the upload goes straight to
                        // callViewModel. Without one, checkPlayService runs first.
                        if (fragOrderDetailCredential.getSelectedAccountName() != null) {
                            exportDialog.dismiss();
                            callViewModel();
                        } else {
                            exportDialog.dismiss();
                            checkPlayService();
                        }
                        exportDialog.dismiss();
                        if (orderStatus != null && orderStatus.equals("Dispatch")) {
                            dispatchFabNotVisible();
                        } else {
                            mainFabNotVisible();
                        }
                    }
                } else {
                    // When offline, only the toast is shown; the dialog stays open.
                    Toast.makeText(MainActivity.instance, getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            }
        });
        tvPrintOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                // Printing needs a non-null subscription type that is auto-renewing. Unlike
                // copying, the type name is not compared.
                if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
                    if (configurationData.getPrintConfiguration()) {
                        connectToPrinterForPrint("connect_print");
                    } else {
                        mHelper.showDialogForPrintSetting(getActivity());
                    }
                } else {
                    mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
                }
                // The dialog closes after every print branch, but the FAB menu is left as it is.
                exportDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
                if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    dispatchFabNotVisible();
                } else {
                    mainFabNotVisible();
                }
            }
        });

        // The dialog can only be closed through one of its options or the Close button.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Resets the customer fields to defaults before reading the order: empty strings, and "0" for
     * customerCode. note is not reset here, so an order with an empty note keeps whatever note was
     * set before.
     */
    private void uploadOrder(ArrayList<SetGetFailedEntries> failedEntriesList) {
        firstName = "";
        emailId = "";
        phoneNo = "";
        customerCode = "0";
        deliveryDate = "";
        String isFrom = "";
        objOrderViewModel = new OrderViewModel(MainActivity.instance);
        Order setGetOrders = objOrderViewModel.getOrder(orderIdSeries, orderIdNo);
        int orderId = setGetOrders.getOrderIdNo();
        String orderSeries = setGetOrders.getOrderIdSeries();
        ArrayList<OrderItem> orderItemList = objOrderViewModel.getOrderItemByID(orderId, orderSeries);
        Boolean isTaxOrder = objOrderViewModel.checkIfIdSeriesExist(orderIdSeries, orderIdNo);
        // Tax orders are never uploaded; they are reported through failedEntriesList instead. For
        // series "SO" and id 12 the message reads "Tax Order(#SO12) can not uploaded."
        if (!isTaxOrder) {
            if (setGetOrders.getOrderPartyName() != null && !setGetOrders.getOrderPartyName().equals("")) {
                firstName = setGetOrders.getOrderPartyName();
            }

            if (setGetOrders.getEmailId() != null && !setGetOrders.getEmailId().equals("")) {
                emailId = setGetOrders.getEmailId();
            }
            // A contact number of "0" means no number was given, so phoneNo stays empty.
            // getContactNo must not return null here.
            if (!setGetOrders.getContactNo().equals("0")) {
                phoneNo = String.valueOf(setGetOrders.getContactNo());
            }
            if (setGetOrders.getCustomerCode() != null && !setGetOrders.getCustomerCode().equals("")) {
                customerCode = String.valueOf(setGetOrders.getCustomerCode());
            }
            // isFrom becomes "StandardOrder" only when the tax amount is the literal text "null".
            // Any other value, or an actual null, leaves it empty.
            if (setGetOrders.getTaxAmount() != null && setGetOrders.getTaxAmount().equals("null")) {
                isFrom = "StandardOrder";
            }
            if (setGetOrders.getDeliveryDate() != null && !setGetOrders.getDeliveryDate().equals("")) {
                deliveryDate = setGetOrders.getDeliveryDate();
                objFragmentHelper = new FragmentHelper(MainActivity.instance);
                deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);
            }
            if (setGetOrders.getNote() != null && !setGetOrders.getNote().equalsIgnoreCase("")) {
                note = setGetOrders.getNote();
            }
            int orderAssociationId = setGetOrders.getOrderAssociationId();
            // An association id of 0 marks an order not yet linked, so it goes up as "new" with a
            // null id. Any other id goes up as "update" with that id.
            if (orderAssociationId == 0) {
                uploadOrderApi(orderId, orderSeries, orderItemList, isFrom, "new", null, failedEntriesList);
            } else {
                uploadOrderApi(orderId, orderSeries, orderItemList, isFrom, "update", orderAssociationId, failedEntriesList);
            }
        } else {
            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
            setGetFailedEntries.setProductName("");
            setGetFailedEntries.setErrorMessage("Tax Order(#" + orderSeries + orderId + ") can not uploaded.");
            failedEntriesList.add(setGetFailedEntries);
        }
    }

    /**
     * Uploads only if a store exists, the active store has a non-empty URL, and the device is
     * online. Otherwise it shows a toast and leaves failedEntriesArrayList unchanged.
     */
    private void uploadOrderApi(int orderId, String orderSeries, ArrayList<OrderItem> orderItems, String isFrom, String flag, Integer orderAssociationId, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        objDatabseHandler = new DatabaseHandler(MainActivity.instance);
        if (objDatabseHandler.getAllStoreData().size() > 0) {
            String storeUrl = objDatabseHandler.getActiveStore().getStoreUrl();
            if (storeUrl != null && !storeUrl.equals("")) {
                if (FragmentHelper.isConnectedToInternet) {
                    initViewModelForOrders(orderId, orderSeries, orderItems, isFrom, flag, orderAssociationId, failedEntriesArrayList);
                } else {
                    Toast.makeText(getActivity(), "Please connect to internet.", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), R.string.store_config_toast, Toast.LENGTH_SHORT).show();
        }

    }


}
