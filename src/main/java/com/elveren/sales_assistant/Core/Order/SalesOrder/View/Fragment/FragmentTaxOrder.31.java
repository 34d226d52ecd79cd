package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Fragment that turns an order's tax, shipping and discount entries into total rows, copies order
 * images into app storage and advances the order number series.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private OrderViewModel objOrderViewModel;
    private SettingViewModel objSettingViewModel;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private String orderIdSeries;
    private Integer orderIdNo;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    /**
     * These static lists are shared by every instance of the fragment and outlive any one of them.
     */
    public static ArrayList<OrderAttributeDetail> imagePathList;
    public static ArrayList<OrderAttribute> AttributeList;
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    public static ArrayList<TaxClassRate> appliedTaxList;
    int count;

    private void addOrderImageToDb () {
        String keyName = "";
        // Copies go under the app's external files directory, in "Sales Assist".
        File destinationPath = getContext().getExternalFilesDir("Sales Assist");
        File saveFile = null;

        Log.d("DestinationPath", "onActivityResult: "+destinationPath);

        InputStream is = null;
        OutputStream os = null;
        File sourceLocation;

        for (int count = 0; count < imagePathList.size(); count++) {
            sourceLocation = new File(imagePathList.get(count).getOrderAttributeValue());

            String fileName;
            if (sourceLocation.exists()) {
                fileName = "Image.jpg";
                // The first image gets the key "Image", and later ones get "Image" plus their
                // index, e.g. "Image2" for the third.
                if(count==0)
                {
                    keyName="Image";
                }else {
                    keyName="Image"+count;
                }
                saveFile = new File(destinationPath + "/" + fileName);
            }

            int num = 1;
            // Pick the first file name that is not already taken.
            while (saveFile.exists()) {
                // If Image.jpg and Image(1).jpg already exist, the copy is saved as Image(2).jpg.
                fileName = "Image(" + num + ").jpg";
                saveFile = new File(destinationPath + "/" + fileName);
                num++;
            }

            try {
                is = new FileInputStream(sourceLocation);
                os = new FileOutputStream(saveFile);
                byte[] buffer = new byte[1024];
                int length;
                String path = "";

                // Copying runs in 1024-byte chunks. path is set only once a byte has been written,
                // so an empty source leaves the attribute value "".
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                    path = saveFile.getPath();
                }
                imagePathList.get(count).setAttributeKey(keyName);
                imagePathList.get(count).setOrderAttributeValue(path);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The whole list, with keys and copied paths set, is passed to the view model after the
        // loop.
        objOrderViewModel.addOrderAttributeDetail(imagePathList);
    }

    private String createDirectory() {
        File file = new File("/data/data/com.elveren.sales_assistant/");
        String fileDirectory = "OrderImages";
        File dir = new File(file, fileDirectory);

        try {
            // mkdir creates only the last level and returns false if the folder already exists.
            // The path is returned either way.
            if (dir.mkdir()) {
                Log.d("Created", " " + dir);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dir.getPath();
    }

    /**
     * Builds one "Percent" item row per applied tax, keyed "TAX:" plus the tax name and tied to
     * its product.
     */
    private ArrayList<OrderTotalItemDetail> getOrderTotalDetailItemList() {
        if (appliedTaxList.size() > 0) {
            // Update mode needs both flags: isUpdate must be "update" and isNewOrder false. The
            // defaults "" and true select the new-order path.
            if (isUpdate.equals("update") && isNewOrder.equals(false)) {
                for (int count = 0; count < appliedTaxList.size(); count++) {
                    // Only product code and tax name pairs not already in itemDetailList are
                    // added, so calling this again for the same taxes adds no duplicates.
                    if (!checkIfCodeAndRateNameExists(appliedTaxList.get(count).getProductCode(), appliedTaxList.get(count).getTaxName())) {
                        OrderTotalItemDetail objItemDetail = new OrderTotalItemDetail();
                        objItemDetail.setOrderIdNo(orderIdNo);
                        objItemDetail.setOrderIdSeries(orderIdSeries);
                        objItemDetail.setType("Percent");
                        objItemDetail.setKey("TAX:" + appliedTaxList.get(count).getTaxName());
                        objItemDetail.setKeyValue(appliedTaxList.get(count).getTaxRate());
                        objItemDetail.setKeyAmount(appliedTaxList.get(count).getTaxPrice());
                        objItemDetail.setProductCode(appliedTaxList.get(count).getProductCode());
                        objItemDetail.setProductName(appliedTaxList.get(count).getProductName());
                        objItemDetail.setTaxClassId(appliedTaxList.get(count).getTaxClassId());
                        itemDetailList.add(objItemDetail);
                    }
                }
            } else {
                for (int count = 0; count < appliedTaxList.size(); count++) {
                    OrderTotalItemDetail objItemDetail = new OrderTotalItemDetail();
                    objItemDetail.setOrderIdNo(orderIdNo);
                    objItemDetail.setOrderIdSeries(orderIdSeries);
                    objItemDetail.setType("Percent");
                    objItemDetail.setKey("TAX:" + appliedTaxList.get(count).getTaxName());
                    objItemDetail.setKeyValue(appliedTaxList.get(count).getTaxRate());
                    objItemDetail.setKeyAmount(appliedTaxList.get(count).getTaxPrice());
                    objItemDetail.setProductCode(appliedTaxList.get(count).getProductCode());
                    objItemDetail.setProductName(appliedTaxList.get(count).getProductName());
                    objItemDetail.setTaxClassId(appliedTaxList.get(count).getTaxClassId());
                    itemDetailList.add(objItemDetail);
                }
            }
        }

        // Rows are appended to the itemDetailList field itself and that same list is returned.
        // With no applied taxes it comes back unchanged.
        return itemDetailList;
    }

    private Boolean checkIfCodeAndRateNameExists(String productCode, String taxName) {
        Boolean isExist = false;

        for (int count = 0; count < itemDetailList.size(); count++) {
            String finalKey;
            String key = itemDetailList.get(count).getKey();
            int index = itemDetailList.get(count).getKey().indexOf(":");
            // Everything up to and including the first colon is dropped, so "TAX:GST" is compared
            // as "GST". A key with no colon gives indexOf -1 and is compared whole.
            finalKey = key.substring(index + 1);
            if (itemDetailList.get(count).getProductCode().equals(productCode) && finalKey.equals(taxName)) {
                isExist = true;
            }
        }

        return isExist;
    }

    /**
     * Rebuilds orderTotalDetailList in three passes (tax, then shipping, then discount) and
     * returns that same list.
     */
    private ArrayList<OrderTotalDetail> getOrderTotalDetailList(Order ObjOrder) {
        if (orderBasedTaxList.size() > 0) {
            if (isUpdate.equals("update") && isNewOrder.equals(false)) {
                ArrayList<OrderTotalDetail> templist1 = new ArrayList<>();

                for (int countS = 0; countS < orderTotalDetailList.size(); countS++) {
                    // contains matches "TAX" anywhere in the key and is case-sensitive, so every
                    // "TAX:..." row is dropped before the single order-level tax row is added
                    // back.
                    if (!orderTotalDetailList.get(countS).getKey().contains("TAX")) {
                        templist1.add(orderTotalDetailList.get(countS));
                    }
                }

                orderTotalDetailList.clear();
                orderTotalDetailList.addAll(templist1);

                OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                // Only the first order-based tax is used, and its total tax price becomes the row
                // amount.
                orderTotalDetail.setKey("TAX:" + orderBasedTaxList.get(0).getTaxName());
                orderTotalDetail.setKeyValue(orderBasedTaxList.get(0).getTaxRate());
                orderTotalDetail.setType("Percent");
                orderTotalDetail.setSortOrder("1");
                orderTotalDetail.setKeyAmount(orderBasedTaxList.get(0).getTotalTaxPrice());
                // Total rows take the order number as a String, while item rows set it from the
                // Integer.
                orderTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                orderTotalDetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(orderTotalDetail);
            } else {
                OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                orderTotalDetail.setKey("TAX:" + orderBasedTaxList.get(0).getTaxName());
                orderTotalDetail.setKeyValue(orderBasedTaxList.get(0).getTaxRate());
                orderTotalDetail.setType("Percent");
                orderTotalDetail.setSortOrder("1");
                orderTotalDetail.setKeyAmount(orderBasedTaxList.get(0).getTotalTaxPrice());
                orderTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                orderTotalDetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(orderTotalDetail);
            }
        } else {
            if (appliedTaxList.size() > 0) {
                if (isUpdate.equals("update") && isNewOrder.equals(false)) {
                    // The old TAX rows are stripped before the current ones are appended, so a
                    // changed tax replaces the stored row instead of sitting beside it.
                    updateTaxDataInDetailTable();
                }
                for (int countV = 0; countV < appliedTaxList.size(); countV++) {
                    // Only applied taxes flagged "total_tax_price" become order total rows.
                    if (appliedTaxList.get(countV).getFlag().equals("total_tax_price")) {
                        OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                        orderTotalDetail.setKey("TAX:" + appliedTaxList.get(countV).getTaxName());
                        orderTotalDetail.setKeyValue(appliedTaxList.get(countV).getTaxRate());
                        orderTotalDetail.setType("Percent");
                        orderTotalDetail.setSortOrder("1");
                        orderTotalDetail.setKeyAmount(appliedTaxList.get(countV).getTotalTaxPrice());
                        orderTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                        orderTotalDetail.setOrderSeries(orderIdSeries);
                        orderTotalDetailList.add(orderTotalDetail);
                    }
                }
            } else {
                if (isUpdate.equals("update") && isNewOrder.equals(false)) {
                    ArrayList<OrderTotalDetail> tempList = new ArrayList<>();

                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                            tempList.add(orderTotalDetailList.get(count));
                        }
                    }

                    orderTotalDetailList.clear();
                    orderTotalDetailList.addAll(tempList);
                }
            }
        }

        // For an existing order, the shipping row is added if absent, rewritten if present, or
        // removed when shipping was cleared.
        if (isUpdate.equals("update") && isNewOrder.equals(false)) {
            Boolean isShippingExists = checkIfShippingExists();

            if (isShippingExists == false) {
                // A shipping row is added only when both the shipping value and the amount are
                // non-empty. The amount is stored as both keyValue and keyAmount, with type Fixed.
                if (!(ObjOrder.getShippingValue().equals("")) && !(ObjOrder.getShippingAmount().equals(""))) {
                    OrderTotalDetail totalDetail = new OrderTotalDetail();
                    totalDetail.setKey("SHIPPING AND HANDLING:" + ObjOrder.getShippingValue());
                    totalDetail.setKeyValue(ObjOrder.getShippingAmount());
                    totalDetail.setType("Fixed");
                    totalDetail.setSortOrder("1");
                    totalDetail.setKeyAmount(ObjOrder.getShippingAmount());
                    totalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                    totalDetail.setOrderSeries(orderIdSeries);
                    orderTotalDetailList.add(totalDetail);
                }
            } else {
                if (!(ObjOrder.getShippingValue().equals("")) && !(ObjOrder.getShippingAmount().equals(""))) {
                    for (int countS = 0; countS < orderTotalDetailList.size(); countS++) {
                        // Every row whose key contains this prefix is rewritten in place, so the
                        // same objects carry the new value.
                        if (orderTotalDetailList.get(countS).getKey().contains("SHIPPING AND HANDLING")) {
                            orderTotalDetailList.get(countS).setKey("SHIPPING AND HANDLING:" + ObjOrder.getShippingValue());
                            orderTotalDetailList.get(countS).setKeyValue(ObjOrder.getShippingAmount());
                            orderTotalDetailList.get(countS).setType("Fixed");
                            orderTotalDetailList.get(countS).setSortOrder("1");
                            orderTotalDetailList.get(countS).setKeyAmount(ObjOrder.getShippingAmount());
                            orderTotalDetailList.get(countS).setOrderIdNo(String.valueOf(orderIdNo));
                            orderTotalDetailList.get(countS).setOrderSeries(orderIdSeries);
                        }
                    }
                } else {
                    // With the shipping value or amount cleared, all existing shipping rows are
                    // removed.
                    ArrayList<OrderTotalDetail> tempList = new ArrayList<>();
                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        if (!orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            tempList.add(orderTotalDetailList.get(count));
                        }
                    }

                    orderTotalDetailList.clear();
                    orderTotalDetailList.addAll(tempList);

                }
            }
        } else {
            // For a new order, the shipping row is only ever appended.
            if (!(ObjOrder.getShippingValue().equals("")) && !(ObjOrder.getShippingAmount().equals(""))) {
                OrderTotalDetail totalDetail = new OrderTotalDetail();
                totalDetail.setKey("SHIPPING AND HANDLING:" + ObjOrder.getShippingValue());
                totalDetail.setKeyValue(ObjOrder.getShippingAmount());
                totalDetail.setType("Fixed");
                totalDetail.setSortOrder("1");
                totalDetail.setKeyAmount(ObjOrder.getShippingAmount());
                totalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                totalDetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(totalDetail);
            }
        }

        if (isUpdate.equals("update") && isNewOrder.equals(false)) {
            Boolean isDiscount = false;

            for (int countS = 0; countS < orderTotalDetailList.size(); countS++) {
                // The discount row is found by the exact key "Discount", unlike the prefix matches
                // used for tax and shipping.
                if (orderTotalDetailList.get(countS).getKey().equals("Discount")) {
                    if (!ObjOrder.getDiscountValue().equals("")) {
                        orderTotalDetailList.get(countS).setKey("Discount");

                        if (ObjOrder.getDiscountValue() == null) {
                            orderTotalDetailList.get(countS).setKeyValue("");
                        } else {
                            orderTotalDetailList.get(countS).setKeyValue(ObjOrder.getDiscountValue());
                        }

                        // A missing type or amount is stored as an empty string, so these fields
                        // never hold null.
                        if (ObjOrder.getDiscountType() == null) {
                            orderTotalDetailList.get(countS).setType("");
                        } else {
                            orderTotalDetailList.get(countS).setType(ObjOrder.getDiscountType());
                        }

                        if (ObjOrder.getDiscountAmount() == null) {
                            orderTotalDetailList.get(countS).setKeyAmount("");
                        } else {
                            orderTotalDetailList.get(countS).setKeyAmount(ObjOrder.getDiscountAmount());
                        }

                        orderTotalDetailList.get(countS).setSortOrder("1");
                        orderTotalDetailList.get(countS).setOrderIdNo(String.valueOf(orderIdNo));
                        orderTotalDetailList.get(countS).setOrderSeries(orderIdSeries);
                        isDiscount = true;
                    } else {
                        // A discount value that is now empty removes the existing discount row.
                        orderTotalDetailList.remove(countS);
                    }
                }
            }

            // A new discount row is added only when no existing one was updated above and a
            // discount value is set.
            if (!isDiscount) {
                OrderTotalDetail objTotalDetail = new OrderTotalDetail();

                if (!ObjOrder.getDiscountValue().equals("")) {
                    objTotalDetail.setKey("Discount");
                    if (ObjOrder.getDiscountValue() == null) {
                        objTotalDetail.setKeyValue("");
                    } else {
                        objTotalDetail.setKeyValue(ObjOrder.getDiscountValue());
                    }
                    if (ObjOrder.getDiscountType() == null) {
                        objTotalDetail.setType("");
                    } else {
                        objTotalDetail.setType(ObjOrder.getDiscountType());
                    }
                    if (ObjOrder.getDiscountAmount() == null) {
                        objTotalDetail.setKeyAmount("");
                    } else {
                        objTotalDetail.setKeyAmount(ObjOrder.getDiscountAmount());
                    }
                    objTotalDetail.setSortOrder("1");
                    objTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                    objTotalDetail.setOrderSeries(orderIdSeries);
                    orderTotalDetailList.add(objTotalDetail);
                }
            }
        } else {
            OrderTotalDetail objTotalDetail = new OrderTotalDetail();
            if (!ObjOrder.getDiscountValue().equals("")) {
                objTotalDetail.setKey("Discount");
                if (ObjOrder.getDiscountValue() == null) {
                    objTotalDetail.setKeyValue("");
                } else {
                    objTotalDetail.setKeyValue(ObjOrder.getDiscountValue());
                }
                if (ObjOrder.getDiscountType() == null) {
                    objTotalDetail.setType("");
                } else {
                    objTotalDetail.setType(ObjOrder.getDiscountType());
                }
                if (ObjOrder.getDiscountAmount() == null) {
                    objTotalDetail.setKeyAmount("");
                } else {
                    objTotalDetail.setKeyAmount(ObjOrder.getDiscountAmount());
                }
                objTotalDetail.setSortOrder("1");
                objTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                objTotalDetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(objTotalDetail);
            }
        }

        return orderTotalDetailList;
    }

    /**
     * True when any total row key contains "SHIPPING AND HANDLING".
     */
    private Boolean checkIfShippingExists() {
        Boolean isExists = false;

        for (int count = 0; count < orderTotalDetailList.size(); count++) {
            if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                isExists = true;
            }
        }

        return isExists;
    }

    private void addOrderAttributeToDb() {
        // Attributes are written before their details.
        objOrderViewModel.addOrderAttribute(AttributeList);
        objOrderViewModel.addOrderAttributeDetail(AttributeDetailList);
    }

    private void updateTaxDataInDetailTable()
    {
        ArrayList<OrderTotalDetail> tempList = new ArrayList<>();

        // With no rows in memory, the stored total rows for this series and number are loaded
        // first, and the field now refers to that returned list. The tax rows removed below
        // therefore come from the saved order.
        if(orderTotalDetailList.size()==0)
        {
            orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        }

        for (int count = 0; count < orderTotalDetailList.size(); count++) {
            if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                tempList.add(orderTotalDetailList.get(count));
            }
        }

        orderTotalDetailList.clear();
        orderTotalDetailList.addAll(tempList);
    }

    private void addOrderSeries(Order order) {
        // Adding and updating an order advance the series in the same way.
        updateOrderSeries(order);
    }

    private void updateOrderSeries(Order order) {
        // An order number of 0 leaves the stored series untouched.
        if (order.getOrderIdNo() != 0) {
            int values = order.getOrderIdNo();
            // The stored setting is the next number to use: saving order 41 writes "42" to
            // sales_order_number.
            values = values + 1;

            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("sales_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);

            // This local SettingModel shadows the field of the same name, and the field is not
            // used here.
            SettingModel objSettingViewModel = new SettingModel(getActivity());

            // The config entry is inserted the first time; once the key exists it is updated
            // instead of inserted again.
            if(objSettingViewModel.checkifExist("sales_order_number")==false) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "aa_so_series_add: "+objSettingViewModel.get().getSalesOrderNumber());
            }else {
                objSettingViewModel.setKey("sales_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS", "aa_so_series_update: "+objSettingViewModel.get().getSalesOrderNumber());
            }
        }
    }
}
