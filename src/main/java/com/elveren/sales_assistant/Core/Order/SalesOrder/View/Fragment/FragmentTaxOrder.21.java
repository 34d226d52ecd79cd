package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotal> orderTotalList;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    private String orderIdSeries;
    private Integer orderIdNo;
    private SetGetPartyName setGetPartyName;
    private OrderViewModel objOrderViewModel;
    private FragmentHelper objFragmentHelper;
    private Boolean isNewOrder = true;
    private CustomerViewModel objCustomerViewModel;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    // taxes applied to the order
    public static ArrayList<TaxClassRate> appliedTaxList;
    private String billingAddresForNewOrder;
    private String shippingAddresForNewOrder;
    private BluetoothAdapter mBluetoothAdapter;
    ShoppingCart objShoppingCart;
    private SetGetConfig configurationData = null;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    int count;

    // names of the last saved files
    private String fileNamePdf;
    private String fileNameExcel;


    private String commType;

    /**
     * This looks up the customer's addresses by code. A null or empty code, or no addresses,
     * leaves both strings empty. A later entry of the same type overwrites an earlier one, and
     * unknown types are ignored.
     */
    private void setAddressForSaveOrder(String code) {
        SetGetAddress customerBillingAddress = new SetGetAddress();
        SetGetAddress customerShippingAddress = new SetGetAddress();
        // These are cleared so that a previous customer's address never carries over. The builders
        // below also need a non-null string to trim.
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";
        ArrayList<SetGetAddress> customerAddress = new ArrayList<>();
        if (code != null && !code.equals("")) {
            customerAddress = objCustomerViewModel.getAddress(code);
        }
        if (customerAddress != null && customerAddress.size() > 0) {
            for (int count = 0; count < customerAddress.size(); count++) {
                switch (customerAddress.get(count).getType()) {
                    case "billing":
                        customerBillingAddress = customerAddress.get(count);
                        break;
                    case "shipping":
                        customerShippingAddress = customerAddress.get(count);
                        break;
                    case "billingShippingSame":
                        customerBillingAddress = customerAddress.get(count);
                        customerShippingAddress = customerAddress.get(count);
                        break;
                    default:
                }
            }
            setAddressForNewOrder(customerBillingAddress, customerShippingAddress);
        }
    }


    private void setAddressForNewOrder(SetGetAddress customerBillingAddress, SetGetAddress customerShippingAddress) {
        setAddressForNewBillingAddress(customerBillingAddress);
        setAddressForNewShippingAddress(customerShippingAddress);
    }


    /**
     * Joins address, city, zip, state and country with commas, skipping null or blank parts. For
     * example, a blank address, city "Springfield" and zip "12345" give "Springfield,12345". The
     * field must already be "" on entry.
     */
    private void setAddressForNewShippingAddress(SetGetAddress customerShippingAddress) {
        if (customerShippingAddress != null) {
            if (customerShippingAddress.getAddress() != null && !customerShippingAddress.getAddress().trim().equals("")) {
                shippingAddresForNewOrder = customerShippingAddress.getAddress();
            }
            if (customerShippingAddress.getCity() != null && !customerShippingAddress.getCity().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getCity();
                } else {
                    shippingAddresForNewOrder += "," + customerShippingAddress.getCity();
                }
            }
            if (customerShippingAddress.getZipCode() != null && !customerShippingAddress.getZipCode().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getZipCode();
                } else {
                    shippingAddresForNewOrder += "," + customerShippingAddress.getZipCode();
                }
            }
            if (customerShippingAddress.getState() != null && !customerShippingAddress.getState().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getState();
                } else {
                    shippingAddresForNewOrder += "," + customerShippingAddress.getState();
                }
            }
            if (customerShippingAddress.getCountry() != null && !customerShippingAddress.getCountry().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getCountry();
                } else {
                    shippingAddresForNewOrder += "," + customerShippingAddress.getCountry();
                }
            }
        }
    }

    /**
     * Builds the billing string with the same rules and order of parts as the shipping one.
     */
    private void setAddressForNewBillingAddress(SetGetAddress customerBillingAddress) {
        if (customerBillingAddress != null) {
            if (customerBillingAddress.getAddress() != null && !customerBillingAddress.getAddress().trim().equals("")) {
                billingAddresForNewOrder = customerBillingAddress.getAddress();
            }
            if (customerBillingAddress.getCity() != null && !customerBillingAddress.getCity().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCity();
                } else {
                    billingAddresForNewOrder += "," + customerBillingAddress.getCity();
                }
            }
            if (customerBillingAddress.getZipCode() != null && !customerBillingAddress.getZipCode().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getZipCode();
                } else {
                    billingAddresForNewOrder += "," + customerBillingAddress.getZipCode();
                }
            }
            if (customerBillingAddress.getState() != null && !customerBillingAddress.getState().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getState();
                } else {
                    billingAddresForNewOrder += "," + customerBillingAddress.getState();
                }
            }
            if (customerBillingAddress.getCountry() != null && !customerBillingAddress.getCountry().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCountry();
                } else {
                    billingAddresForNewOrder += "," + customerBillingAddress.getCountry();
                }
            }
        }
    }


    /* update an existing order in the database */
    private void updateOrderTodb(Intent sharingIntent, String key) {
        // The update is saved when inventory is not managed, when stock is available, or when
        // pre-orders are allowed. Otherwise only a toast is shown and nothing is written.
        Boolean isAvailable = checkStockData(false);
        if (configurationData.getManageInventory()) {
            if (isAvailable) {
                updateOrderData(sharingIntent, key);
            } else if (configurationData.getAllowPreOrder()) {
                updateOrderData(sharingIntent, key);
            } else {
                Toast.makeText(getActivity(), "your order can not be created asStock is low. If you want create order Please On your setting Config", Toast.LENGTH_LONG).show();
            }
        } else {
            updateOrderData(sharingIntent, key);
        }
    }

    private void updateOrderData(Intent sharingIntent, String key) {
        Order objOrder = getUpdatedSetGetOrder();
        ArrayList<OrderItem> orderItemList = getOrderItemList(orderIdSeries, orderIdNo, true);
        Pair<ArrayList<SetGetCommission>, String> commissionData = getUpdateSetGetCommission(orderIdSeries, orderIdNo);

        // The list is reset first because addAdditionalChargesToOrder only appends to it. Without
        // the reset, charges from an earlier save would be added again.
        orderTotalDetailList = new ArrayList<>();
        addAdditionalChargesToOrder();
        orderTotalDetailList = getOrderTotalDetailList(objOrder);
        // if tax list has list
        if (appliedTaxList.size() > 0)
            itemDetailList = getOrderTotalDetailItemList();
        // delete previous details
        long row = objOrderViewModel.deleteOrderTotalDetail(String.valueOf(orderIdNo), orderIdSeries);
        Log.d("row", "deleteOrderTotalDetail" + row);
        long rowId = objOrderViewModel.deleteOrderTotalItemDetail(String.valueOf(orderIdNo), orderIdSeries);
        Log.d("rowId", "deleteOrderTotalItemDetail" + rowId);

        String message;
        // Stock lists are built only when inventory is managed and stock is deducted on create.
        // Otherwise null is passed and stock is not touched.
        if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
            ArrayList<Stock> updatedStockList = getUpdatedStockList(true);
            ArrayList<StockMovement> stockMovementList = getMovementList(orderIdSeries, orderIdNo, true);
            objShoppingCart.clearZeroShoppingCart();
            message = objOrderViewModel.updateOrderData(objOrder, orderItemList, commissionData, updatedStockList, stockMovementList,
                    orderTotalList, orderTotalDetailList, itemDetailList);
        } else {
            objShoppingCart.clearZeroShoppingCart();
            message = objOrderViewModel.updateOrderData(objOrder, orderItemList, commissionData, null, null,
                    orderTotalList, orderTotalDetailList, itemDetailList);
        }

        /* delete if any order_attribute_id is present for the order */
        int resultAttribute = objOrderViewModel.deleteOrderAttributebyId(orderIdNo, orderIdSeries);
        Log.d("resultAttribute", ":" + resultAttribute);
        addOrderAttributeToDb();      //saving order attribute
        addOrderImageToDb();          //saving order attachment
        // An empty message means the save succeeded; any other text is a failure.
        if (message.equals("")) {

            // The key picks the follow-up action, and at most one of these checks matches.
            // Printing needs a Bluetooth adapter and both streams already open.
            if (key.equals("connect_print")) {
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                } else
                    if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    }
                    else {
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

            // The reset comes after the print, share and export steps, so those run before the
            // form is cleared.
            resetFromData();
            objShoppingCart.clearSalesCart();       // clear cart data
            Analytics.getInstance().trackEvent("Sales Order", "Update", "Tax Order Form", 1L);
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_SHORT).show();
            // "save" returns to the previous screen; every other key reopens a blank form.
            if (key.equals("save")) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                objFragmentHelper.navigateView("Tax Order Form", null);
            }

        } else {
            // saving the order failed
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each filtered charge becomes one detail row for this order number and series, with sortOrder
     * always "1". Both value and amount take the charge's key value. A null or empty list adds
     * nothing, and orderTotalDetailList must already exist.
     */
    private void addAdditionalChargesToOrder() {
        /* Add applied Additional Charges to order */
        if (filteredOrderTotalList != null && filteredOrderTotalList.size() > 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                OrderTotalDetail ordertotaldetail = new OrderTotalDetail();
                ordertotaldetail.setKey(filteredOrderTotalList.get(count).getKey());
                ordertotaldetail.setKeyValue(filteredOrderTotalList.get(count).getKeyValue());
                ordertotaldetail.setKeyAmount(filteredOrderTotalList.get(count).getKeyValue());
                ordertotaldetail.setType(filteredOrderTotalList.get(count).getType());
                ordertotaldetail.setSortOrder("1");
                ordertotaldetail.setOrderIdNo(String.valueOf(orderIdNo));
                ordertotaldetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(ordertotaldetail);
            }
        }
    }

    /**
     * A commType of "Manual" gives an empty list with action "". An empty commType builds a new
     * list with "add". Any other value gives the single cart-total entry with "update". commType
     * must be non-null.
     */
    public Pair<ArrayList<SetGetCommission>, String> getUpdateSetGetCommission(String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetCommission> commissionList = new ArrayList<>();
        String action = "";
        if (!commType.equals("Manual")) {                // Automatic or Product Specific
            if (commType.equals("")) {                   // Add Commission
                action = "add";
                commissionList = getCommissionList(orderIdSeries, orderIdNo);
            } else {                                    // Update Commission
                action = "update";
                commissionList = getUpdateCommissionList();
            }
        }
        Pair<ArrayList<SetGetCommission>, String> returnPair = new Pair<>(commissionList, action);
        return returnPair;
    }


    /**
     * An empty cart total or commission string becomes "0". The result always holds exactly one
     * entry.
     */
    private ArrayList<SetGetCommission> getUpdateCommissionList() {
        String totalCommAmount;
        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }
        String amount;
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();
        SetGetCommission setGetCommission = new SetGetCommission();
        setGetCommission.setTotalCommAmount(totalCommAmount);
        setGetCommission.setCommOrderAmount(amount);
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /* save order to the database */
    private void addOrderTodb(Intent openInChooser, String key) {
        // Stock is checked only when inventory is managed. When stock is short and pre-orders are
        // off, nothing is saved.
        if (configurationData.getManageInventory()) {
            Boolean isAvailable = checkStockData(true);
            if (isAvailable) {
                createOrder(openInChooser, key);
            } else if (configurationData.getAllowPreOrder()) {
                createOrder(openInChooser, key);
            } else {
                Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            createOrder(openInChooser, key);
        }
    }

    /* order adding process using database operation */
    private void createOrder(Intent openInChooser, String key) {
        Order order = getNewSetGetOrder();
        long id = objOrderViewModel.addOrder(order);
        // -1 means the order row was not inserted. In that case no items, commission or totals are
        // written.
        if (id != -1) {
            ArrayList<OrderItem> orderItemList = getOrderItemList(orderIdSeries, orderIdNo, false);
            ArrayList<SetGetCommission> commissionArrayList = getCommissionList(orderIdSeries, orderIdNo);

            // Charges are rebuilt only for a new order. Otherwise the existing
            // orderTotalDetailList is kept and passed on as it stands.
            if (isNewOrder.equals(true)) {
                orderTotalDetailList = new ArrayList<>();            //order Total Detail List reset
                addAdditionalChargesToOrder();
            }
            orderTotalDetailList = getOrderTotalDetailList(order);
            // if tax list has list
            if (appliedTaxList.size() > 0)
                itemDetailList = getOrderTotalDetailItemList();
            String message;
            if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(false);
                ArrayList<StockMovement> stockMovementList = getMovementList(orderIdSeries, orderIdNo, false);

                objShoppingCart.clearZeroShoppingCart();
                // A new order passes filteredOrderTotalList, whereas an update passes
                // orderTotalList.
                message = objOrderViewModel.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList, updatedStockList, stockMovementList,
                        filteredOrderTotalList, orderTotalDetailList, itemDetailList);
            } else {
                objShoppingCart.clearZeroShoppingCart();
                message = objOrderViewModel.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList, null, null,
                        filteredOrderTotalList, orderTotalDetailList, itemDetailList);
            }
            addOrderAttributeToDb();      //saving order attribute
            addOrderImageToDb();          //saving order attachment

            if (message.equals("")) {
                // The order series is recorded only after the whole save succeeded.
                addOrderSeries(order);
                if (key.equals("connect_print")) {
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                    } else
                    if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    }
                    else {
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

                resetFromData();
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_SHORT).show();
                // After a new order, "save" goes to the order list; other keys reopen the form.
                if (key.equals("save")) {
                    objFragmentHelper.navigateView("Sales Order List", null);
                } else {
                    objFragmentHelper.navigateView("Tax Order Form", null);
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the order as an .xls file under the app's external files folder, then asks another
     * app to open it. Returns the name used, or "" if an error came before naming.
     */
    private String saveOpenExcel() {
        String filename = "";
        File subDir;
        File saveFile;
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            subDir = new File(String.valueOf(fileSubDirectory));

            // format of file name
            String datetime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrder" + datetime + "#" + orderIdSeries + orderIdNo + ".xls";
            saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);

            int num = 1;
            while (saveFile.exists()) {
                // The retry name has a space after "SalesOrder", unlike the first try. Series "A",
                // number 12 and stamp D give "SalesOrderD#A12.xls" first, then "SalesOrder
                // D#A12(1).xls", "(2)" and so on, until a name is free.
                filename = "SalesOrder " + datetime + "#" + orderIdSeries + orderIdNo + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                num++;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            // The media scan makes the file visible to other apps.
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);

            new BufferedWriter(fileWriter);
            FileOutputStream objout = new FileOutputStream(saveFile);

            createTablesOfExcel(filename, objout);

            new Intent(Intent.ACTION_SEND);

            // The authority must match the FileProvider declared by the app. The content URI plus
            // the read grant below lets the viewer open a file that is private to the app.
            Uri excel = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent intentopen = new Intent(Intent.ACTION_VIEW, excel);
            intentopen.putExtra(Intent.EXTRA_STREAM, excel);
            intentopen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // This reads the name kept from the previous export, because the field is only
            // assigned after this method returns. The type is set only when that name contains
            // ".excel"; otherwise the view intent keeps the bare URI with no MIME type.
            if (fileNameExcel.contains(".excel")) {
                intentopen.setDataAndType(excel, "application/excel");
            }
            intentopen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intentopen);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " excel", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return filename;
    }
}
