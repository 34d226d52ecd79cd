package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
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
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Standard order form. deliveryDate, orderDate, wishListName and isDraft are static, so every
 * instance shares them until reset.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    public CustomerSearchableSpinner nameSpinner;
    EditText etOrderOfComment;
    CoordinatorLayout mainLayout;
    ShoppingCart objShoppingCart;
    public static String deliveryDate = "";
    public static String orderDate;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    public static ArrayList<String> wishListName;
    public static Boolean isDraft = false;
    private OrderViewModel objOrderViewModel;
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    private SetGetConfig configurationData = null;
    private String orderIdSeries;
    private String fileNamePdf = "";
    private String fileNameExcel = "";
    private Integer orderIdNo;
    private String emailIntialize = "";
    private String addressInitialize = "";
    private Order order;
    private SetGetPartyName setGetPartyName;
    private BluetoothAdapter mBluetoothAdapter;
    private String string;

    /**
     * With inventory managed, a short stock check blocks the order unless pre-orders are allowed.
     * Without inventory management, the order is always created.
     */
    private void addOrderTodb(Intent intent, String isAppData) {
        if (configurationData.getManageInventory()) {
            Boolean isAvailable = checkStockData(true);
            if (isAvailable) {
                createOrder(intent, isAppData);
            } else if (configurationData.getAllowPreOrder()) {
                createOrder(intent, isAppData);
            } else {
                Toast.makeText(getActivity(), (getString(R.string.order_valid_toast)), Toast.LENGTH_LONG).show();
            }
        } else {
            createOrder(intent, isAppData);
        }
    }

    private void createOrder(Intent intent, String isAppData) {
        // Any casing of "quote" saves a quote and no order. Only the exact lowercase "quote" then
        // opens the quote list; other casings reload the form.
        if (isAppData.equalsIgnoreCase("quote")) {
            Order order = getNewSetGetOrder();
            Boolean isUpdateOrder = false;
            ArrayList<OrderItem> arrayList = getQuoteItemList(isUpdateOrder);
            long id = objOrderViewModel.createQuote(order, arrayList, setGetPartyName);
            // A non-positive id leaves the cart and form as they are and shows nothing.
            if (id > 0) {
                Analytics.getInstance().trackEvent("Quote", "Create", "Standard Order Form", 1);
                Toast.makeText(getActivity(), R.string.quote_created, Toast.LENGTH_SHORT).show();
                resetPageOnSaveAndUpdate();
                if (isAppData.equals("quote")) {
                    objFragmentHelper.navigateView("quote_list", null);
                } else {
                    objFragmentHelper.navigateView("Standard Order Form", null);
                }
            }

        } else {

            Order order = getNewSetGetOrder();
            long id = objOrderViewModel.addOrder(order);
            // -1 from addOrder means the header was not stored, and nothing further is written.
            if (id != -1) {
                Boolean isUpdateOrder = false;
                // The item, commission and stock lists are all built before clearZeroShoppingCart
                // runs, so they see the cart as it was before that call.
                ArrayList<OrderItem> arrayList = getOrderItemList(orderIdSeries, orderIdNo, isUpdateOrder);
                ArrayList<SetGetCommission> setGetCommissionArrayList = getCommissionList(orderIdSeries, orderIdNo);

                String settingsId1 = "";
                // Stock rows and movements are passed only when inventory is managed and stock is
                // deducted at order creation. Otherwise createOrder gets null for them.
                if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                    ArrayList<Stock> stockToBeUpdated = getUpdatedStockList(isUpdateOrder);
                    ArrayList<StockMovement> stockMovements = getMovementList(isUpdateOrder);
                    objShoppingCart.clearZeroShoppingCart();
                    settingsId1 = objOrderViewModel.createOrder(arrayList, setGetPartyName, orderIdSeries, orderIdNo, setGetCommissionArrayList, stockToBeUpdated, stockMovements, null, null, null);
                } else {
                    objShoppingCart.clearZeroShoppingCart();
                    settingsId1 = objOrderViewModel.createOrder(arrayList, setGetPartyName, orderIdSeries, orderIdNo, setGetCommissionArrayList, null, null, null, null, null);
                }


                // An empty string from createOrder means the items, commissions and any stock
                // changes were stored. The order series is advanced only after that.
                if (settingsId1.equals("")) {
                    addOrderSeries(order);

                    if (isAppData.equals("connect_print")) {
                        // Printing needs a Bluetooth adapter and both streams already open.
                        // Otherwise only a toast is shown, and the saved order stays.
                        if (mBluetoothAdapter == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_SHORT).show();
                        } else if (mmOutputStream != null && mmInputStream != null) {
                            printBill();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_SHORT).show();
                        }
                    }


                    if (isAppData.equals("save_share")) {
                        fileNamePdf = saveSharePdf();
                    }
                    if (isAppData.equals("share_text")) {
                        shareMessage();
                    }
                    if (isAppData.equals("open_pdf")) {
                        fileNamePdf = saveOpenPdf();
                    }
                    if (isAppData.equals("share_excel")) {
                        fileNameExcel = saveShareExcel();
                    }

                    if (isAppData.equals("saveOpen_excel")) {
                        fileNameExcel = saveOpenExcel();
                        saveOpenExcelSnackBar();
                    }
                    // Exports run before this reset, which empties the cart and sets the static
                    // deliveryDate and orderDate to empty. The excel rows read deliveryDate.
                    resetPageOnSaveAndUpdate();

                    Analytics.getInstance().trackEvent("Sales Order", "Save", "Standard Order Form", 1);
                    Log.d("FSO", "aa_Track_save ");

                    Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_SHORT).show();
                    // Only plain "save" leads to the order list. Every other action reloads an
                    // empty form.
                    if (isAppData.equals("save")) {
                        objFragmentHelper.navigateView("Sales Order List", null);
                    } else {
                        objFragmentHelper.navigateView("Standard Order Form", null);
                    }
                } else {
                    // The order header was already inserted by addOrder, so a non-empty result
                    // from createOrder removes it again by orderIdNo and no header is left without
                    // its items.
                    objOrderViewModel.deleteOrder(orderIdNo);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        }
    }

    private void resetPageOnSaveAndUpdate() {
        wishListName = new ArrayList<>();
        objShoppingCart.clearSalesCart();
        objShoppingCart.clearTempShoppingCart();
        objShoppingCart.removeOrderDetails("std_customer_name");
        objShoppingCart.removeOrderDetails("std_order_date");
        objShoppingCart.removeOrderDetails("std_order_comment");
        objShoppingCart.removeOrderDetails("std_order_delivery_date");

        // isDraft requires arguments holding draft_order_id_no. Bundle.getInt yields 0 for a
        // missing key. The draft header and its items are both removed.
        if (isDraft) {
            OrderViewModel orderViewModel = new OrderViewModel(getActivity());
            orderViewModel.delete(getArguments().getInt("draft_order_id_no"));
            orderViewModel.deleteDraftItem(getArguments().getInt("draft_order_id_no"));
        }
        deliveryDate = "";
        orderDate = "";
        etOrderOfComment.setText("");
        // Returns the customer spinner to its first entry.
        nameSpinner.setSelection(0);
    }

    private void saveOpenPdfSnackBar() {
        Snackbar snackbar = Snackbar
                .make(mainLayout, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String subDir = objDatabaseHandler.createSubDirSalesOrder();
                        File directory = new File(subDir);
                        File file = new File(directory, fileNamePdf);
                        // The authority must match the FileProvider declared for the app, and the
                        // file must lie under one of its configured paths, or getUriForFile
                        // throws.
                        Uri photoURI1 = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, photoURI1);
                        intent1.putExtra(Intent.EXTRA_STREAM, photoURI1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The type is set only for ".pdf" names. setDataAndType replaces the data
                        // given in the constructor.
                        if (fileNamePdf.contains(".pdf")) {
                            intent1.setDataAndType(photoURI1, "application/pdf");
                        }
                        // Without this grant, the viewing app cannot open the content URI.
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    private void saveOpenExcelSnackBar() {
        Snackbar snackbar = Snackbar.make(mainLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    // fileNameExcel is read when View is tapped, not when the bar is shown, so a
                    // later export changes which file opens.
                    @Override
                    public void onClick(View view) {

                        File directory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                        File directory1 = new File(String.valueOf(directory));
                        File file = new File(directory1, fileNameExcel);
                        Uri photoURI1 = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);

                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // The URI becomes the intent's data only through setDataAndType, so a name
                        // without ".xls" carries it only as EXTRA_STREAM. ".xlsx" also matches
                        // this contains check.
                        if (fileNameExcel.contains(".xls")) {
                            intent.setDataAndType(photoURI1, "application/vnd.ms-excel");

                        }
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {

                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    private int setOrderItemNoCodeLable(HSSFSheet hssfSheet, HSSFCellStyle style, HSSFCellStyle styleborder1, HSSFCellStyle styleborder2, HSSFCellStyle styleborder5, int counter2, Boolean isUnitAvailable) {
        // The header goes two rows below counter2, leaving one blank row, e.g. counter2 = 10 puts
        // it on row 12. The returned value is this header row, not the next free one.
        int count = counter2 + 2;
        HSSFRow cusData = hssfSheet.createRow(count);
        // POI row height is in twentieths of a point, so 400 is 20 pt.
        cusData.setHeight((short) 400);
        HSSFCell c = cusData.createCell(0);
        c.setCellValue("#");
        c.setCellStyle(styleborder5);
        c = cusData.createCell(1);
        c.setCellValue(getString(R.string.product_name_head));
        c.setCellStyle(style);
        c = cusData.createCell(4);
        c.setCellValue(getString(R.string.qty_hint));
        c.setCellStyle(styleborder2);
        c = cusData.createCell(5);
        c.setCellValue(getString(R.string.price));
        c.setCellStyle(styleborder2);
        // With a unit column, amount spans 7–8. Without it, amount spans 6–8. Product name always
        // spans 1–3 and "#" sits in column 0.
        if (isUnitAvailable) {
            c = cusData.createCell(6);
            c.setCellValue(getString(R.string.unit));
            c.setCellStyle(styleborder2);
            c = cusData.createCell(7);
            c.setCellValue(getString(R.string.amount));
            c.setCellStyle(styleborder2);
            hssfSheet.addMergedRegion(new CellRangeAddress(count, count, 7, 8));
        } else {
            c = cusData.createCell(6);
            c.setCellValue(getString(R.string.amount));
            c.setCellStyle(styleborder2);
            c = cusData.createCell(7);
            c.setCellStyle(styleborder1);
            hssfSheet.addMergedRegion(new CellRangeAddress(count, count, 6, 8));
        }

        // Cells 2, 3, 8 and, without a unit column, 7 get no text. They exist only so the border
        // style spans the merged regions; a merge takes its border from every covered cell.
        c = cusData.createCell(2);
        c.setCellStyle(styleborder1);
        c = cusData.createCell(3);
        c.setCellStyle(styleborder1);
        c = cusData.createCell(8);
        c.setCellStyle(styleborder1);

        hssfSheet.addMergedRegion(new CellRangeAddress(count, count, 1, 3));

        return count;
    }


    /**
     * Writes the firm header block starting at row counter and returns the next free row. The name
     * row appears only for a non-empty firm name. The GST, contact and email helpers each decide
     * whether they consume a row.
     */
    private int setFirmName(HSSFSheet hssfSheet, HSSFCellStyle namestyle, HSSFCellStyle style, int counter, int max) {

        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            counter = getFirmName(hssfSheet, namestyle, objExtraViewModel, counter, max);
        }
        counter = getGstNo(hssfSheet, style, counter, objExtraViewModel, max);
        counter = getFirmContactNo(hssfSheet, style, objExtraViewModel, counter, max);
        counter = getFirmEmail(hssfSheet, style, objExtraViewModel, counter, max);
        // The address gets a row of its own only when GST, contact and e-mail already filled the rows above
        if (!addressInitialize.equals("yes")) {
            if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("") && objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                counter = getFirmAddress(hssfSheet, style, objExtraViewModel, counter);
            }
        }
        return counter;
    }

    private int getFirmEmail(HSSFSheet hssfSheet, HSSFCellStyle style, ExtraViewModel objExtraViewModel, int counter, int max) {
        HSSFRow cusData = hssfSheet.createRow(counter);
        HSSFCell c = cusData.createCell(0);
        String isEmailAvailabel = "";
        Log.d("eeekkkkkkkkk", objExtraViewModel.getFirmDetail().getFirmEmail() + "");
        // The email goes here only when GST, contact and email are all present. Otherwise the
        // address fills the row if any of its parts is non-empty and it has not been written yet.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            c.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
            isEmailAvailabel = "yes";
        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                    (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                // Parts are joined in a fixed order, empty ones included, so the line always holds
                // four commas.
                c.setCellValue((objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode()));
                hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
                isEmailAvailabel = "yes";
            }
        } else {
            c.setCellValue((""));

        }

        // The row is kept only if something went into it or a delivery date is set. Otherwise the
        // next createRow at the same index replaces this empty row.
        if (isEmailAvailabel.equals("yes") || (!deliveryDate.equals(""))) {
            counter += 1;
        }

        return counter;
    }

    private int getFirmContactNo(HSSFSheet hssfSheet, HSSFCellStyle style, ExtraViewModel objExtraViewModel, int counter, int max) {
        HSSFRow cusData = hssfSheet.createRow(counter);
        HSSFCell c = cusData.createCell(0);
        Log.d("eeeeggfgfee", objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
        // Expects getGstNo() to be non-null. A GST of "0" counts as absent. The contact number is
        // shown only when a GST is also present; otherwise this row falls back to email, then to
        // the address.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            c.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
        } else if (!emailIntialize.equals("yes") && (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))) {
            c.setCellValue((objExtraViewModel.getFirmDetail().getFirmEmail()));
            hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));

        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                    (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                c.setCellValue((objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode()));
                // Marks the address as written, so the email row and the extra address row in
                // setFirmName skip it. Only this row sets the flag.
                addressInitialize = "yes";
                hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
            }

        } else {

            c.setCellValue((""));
        }
        // The delivery date sits on the right side from column max through 8. The merge happens
        // even with no date, and this row always advances counter by one.
        c = cusData.createCell(max);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            c.setCellValue((getString(R.string.delivery_date_collon) + " " + deliveryDate));
        }
        // max must be at most 8 for this range, and above 2 so it stays apart from the 0–2 merge
        // on the left.
        hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, max, 8));

        counter += 1;
        return counter;
    }

    private int getFirmName(HSSFSheet hssfSheet, HSSFCellStyle namestyle, ExtraViewModel objExtraViewModel, int counter, int max) {

        HSSFRow cusData = hssfSheet.createRow(counter);
        HSSFCell c = cusData.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            c.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            c.setCellStyle(namestyle);
        } else {
            c.setCellValue((""));
        }
        c = cusData.createCell(max);
        if (configurationData.getSalesOrderIdVisible()) {
            // E.g. series "SO" and number 15 give the purchase_id text followed by " #SO15".
            c.setCellValue(getString(R.string.purchase_id) + " #" + orderIdSeries + orderIdNo);
        } else {
            c.setCellValue("");
        }
        hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
        hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, max, 8));
        counter += 1;
        return counter;
    }

}
