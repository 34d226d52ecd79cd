package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private Boolean isNewOrder = true;
    private Boolean createPo;
    private String isUpdate;

    View shadowView;
    FloatingActionButton fabMain,fabSave,fabPrintSave,fabPreview,fabComment,fabReset,fabSaveOnly;
    Boolean isMainFabOn;
    private Animation rotateForward,rotateBackward;
    private Animation fabOpen,fabClose;

    private static TextView tvAmountValue,tvQtyValue;
    private String purchaseOrderIdSeries;
    private Integer orderId;
    private static LinearLayout llheaderDate;
    private static View lineDivide;
    private SetGetConfig configurationData = null;
    private String string;
    private VendorSearchableSpinner vendorSpinner;
    private Vendor vendor;
    private ShoppingCart objShoppingCart;
    private ArrayList<Product> productList;
    private ConversionHelper objConversionHelper;
    private Helper mHelper;
    private FragmentHelper objFragmentHelper;
    private InAppViewModel objInAppViewModel;
    private ExtraViewModel objExtraViewModel;
    private LinearLayout llFabSave,llFabPrintSave,llFabPreview,llFabComment,llFabReset,llFabSaveOnly;
    private EditText etComment;
    private String comment;
    public ArrayList<String> seriesList;
    public ArrayList<Integer> idList;

    /**
     * Copies quantity and unit from the purchase cart onto each product whose short name matches a
     * cart item. If two cart items share a short name, the later one wins. A JSONException stops
     * the pass, and the list is returned with only the products done so far updated.
     */
    private ArrayList<Product> getUpdatedList(ArrayList<Product> productList) {
        try {
            for (int count = 0; count < productList.size(); count++) {
                Product objProduct = productList.get(count);
                String name = objProduct.getShortName();
                JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
                for (int counter = 0; counter < cartArray.length(); counter++) {
                    JSONObject cartObject = cartArray.getJSONObject(counter);
                    String productName = cartObject.getString("product_ShortName");
                    if (productName.equals(name)) {
                        // The cart keeps quantity as a string, so it is parsed here.
                        float qty = Float.parseFloat(cartObject.getString("product_qty"));
                        objProduct.setQty(qty);
                        objProduct.setUnitOfMeasurement(cartObject.getString("unit_of_measurement"));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * createPo and isUpdate must be set before this runs. A null createPo fails on unboxing, and a
     * null isUpdate fails when createPo is false. In createPo mode the lists of series and ids are
     * passed, and nothing is written unless this is a new order.
     */
    private void insertDataToShoppingCart() {
        if (createPo) {
            if (isNewOrder) {
                    objConversionHelper.setSelectedMulProductList(productList,seriesList,idList,isNewOrder);
            }
        } else {
            if (isUpdate.equals("update")) {
                if (isNewOrder) {
                    objConversionHelper.setSelectedProductList(productList, purchaseOrderIdSeries, orderId, isNewOrder);
                } else if (!isNewOrder) {
                    objConversionHelper.setSelectedProductList(productList, purchaseOrderIdSeries, orderId, isNewOrder);
                }
            } else {
                objConversionHelper.setSelectedProductList(productList, purchaseOrderIdSeries, orderId, isNewOrder);
            }
        }
        // The comment is restored on every path. The existence check and the order id display run
        // only for new orders.
        etComment.setText(comment);
        if(isNewOrder)
        {
            checkIsOrderExist();
            showOrderId();
        }
    }

    /**
     * Writes the totals row of the exported sheet and returns its row index, so the caller can
     * place the rows that follow. With 5 products the row index is 7.
     */
    private int setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleBorderLwt, HSSFCellStyle styleBorderLw,
                               int productCount, HSSFCellStyle styleBoldLw, HSSFCellStyle styleBoldLwt) {
        //total amount
        int totalAmountCount = productCount + 2;
        HSSFRow rowHead = spreadsheet.createRow(totalAmountCount);
        HSSFCell cell = rowHead.createCell(0);
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + getString(R.string.Rs) + ")" + " : ");
        cell.setCellStyle(styleBoldLwt);
         // Columns 1, 3, 4 and 7 get empty styled cells so each merged region keeps its border
         // across every column it covers. Column 5 is never created.
         rowHead.createCell(1).setCellStyle(styleBorderLw);
        cell = rowHead.createCell(2);
        getExcelAmountWords(cell,objShoppingCart.getPurchaseTotalAmount());
        cell.setCellStyle(styleBorderLwt);
        rowHead.createCell(3).setCellStyle(styleBorderLw);
        rowHead.createCell(4).setCellStyle(styleBorderLw);
        cell = rowHead.createCell(6);
        cell.setCellStyle(styleBoldLw);
        cell.setCellValue(getString(R.string.total_amount));
        rowHead.createCell(7).setCellStyle(styleBorderLwt);
        cell = rowHead.createCell(8);
        cell.setCellStyle(styleBorderLw);
        // With a null total, the value cell in column 8 keeps its border but has no text.
        if (objShoppingCart.getPurchaseTotalAmount() != null) {
            cell.setCellValue(getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount()));
        }
        mergeRegion(spreadsheet, new CellRangeAddress(totalAmountCount, totalAmountCount, 6, 7),
                new CellRangeAddress(totalAmountCount, totalAmountCount, 0, 1),
                new CellRangeAddress(totalAmountCount, totalAmountCount, 2, 4));
        return totalAmountCount;
    }

    /**
     * Static so it can be called without a reference to this fragment. It reads the static header
     * views, so an instance must have set them first. Any exception, including a null total, is
     * caught and logged and leaves the views as they were.
     */
    public static void setTotalAmount() {
        try {
            ShoppingCart objShoppingCart = new ShoppingCart(MainActivity.instance);
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            JSONArray cartItemArray = objShoppingCart.getPurchaseCartItem();
            ExtraViewModel objExtraViewModel = new ExtraViewModel(MainActivity.instance);
            SetGetCurrency objCurrency = objExtraViewModel.getActiveCurrency();
            if (cartItemArray.length() > 0) {
                String amount = objShoppingCart.getPurchaseTotalAmount();
                Log.d("aa_amount", amount + "");
                // This is a plain string match, so a total of "0.0" still shows the header. Only
                // "" and "0" hide it.
                if (amount.equals("") || amount.equals("0")) {
                    CustomAnimation.initHideAnimation(MainActivity.instance);
                    llheaderDate.setVisibility(View.GONE);
                    lineDivide.setVisibility(View.GONE);
                } else {
                    tvAmountValue.setText(objCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(amount));
                    String qtyValue = objShoppingCart.getPurchaseTotalQty();
                    // Strips thousands separators, so "1,250" is shown as "1250".
                    if (qtyValue.contains(",")) {
                        qtyValue = qtyValue.replace(",", "");
                    }
                    tvQtyValue.setText(qtyValue.trim());
                    lineDivide.setVisibility(View.VISIBLE);
                    CustomAnimation.initShowAnimation(MainActivity.instance);
                    llheaderDate.setVisibility(View.VISIBLE);
                }
            } else {
                CustomAnimation.initHideAnimation(MainActivity.instance);
                llheaderDate.setVisibility(View.GONE);
                // On an empty cart the header is hidden, but the divider line is set visible here,
                // unlike the zero-total branch.
                lineDivide.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.rl_touch_layout:
                fabHideShowOnTouch();
                break;

            case R.id.rl_product_list_view:
                fabHideShowOnTouch();
                break;
            case R.id.cl_purchase_with_rate_main_view:
                fabHideShowOnTouch();
                break;
            case R.id.llheader:
                fabHideShowOnTouch();
                break;
            case R.id.fab_1:
                setMainFab();
                break;
            case R.id.purchase_preview:
                previewData();
                break;
            case R.id.ll_fab_preview:
                previewData();
                // The flag is forced to true so the following setMainFab always collapses the menu
                // after the action.
                isMainFabOn = true;
                setMainFab();
                break;
            case R.id.purchase_save:
                checkCustomerSelectedAndPrintSave();
                break;
            case R.id.ll_fab_print_save:
                VendorSearchableSpinner vendorSearchableSpinner = vendorSpinner;
                // The spinner's first entry is a placeholder whose name equals the
                // please_select_vendor text. Choosing it counts as no vendor selected.
                Vendor vendor = (Vendor) vendorSearchableSpinner.getItemAtPosition(vendorSearchableSpinner.getSelectedItemPosition());
                if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                    dialogPrintSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_save:
                checkCustomerSelectedAndPrintSave();
                break;
            case R.id.ll_fab_save_only:
                VendorSearchableSpinner vendorSearchableSpinner1 = vendorSpinner;
                Vendor vendor1 = (Vendor) vendorSearchableSpinner1.getItemAtPosition(vendorSearchableSpinner1.getSelectedItemPosition());
                if (vendor1.getName() != null && !vendor1.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                    this.showData("save");
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_comment:
                // The comment box toggles between shown and gone, and the menu is then closed.
                if (etComment.getVisibility()==View.GONE) {
                    setEtCommentVisible();
                }
                else {
                    etComment.setVisibility(View.GONE);
                }
                isMainFabOn=true;
                setMainFab();
                break;
            case R.id.purchase_reset:
                AlertDialog resetDialog = showDialogForReset();
                resetDialog.show();
                break;
            case R.id.ll_fab_reset:
                AlertDialog resetDialog1 = showDialogForReset();
                resetDialog1.show();
                break;
            case R.id.img_edit:
                showDateDialog();
                break;
            case R.id.date_layout:
                showDateDialog();
                break;
        }
    }

    private void checkCustomerSelectedAndPrintSave() {
        VendorSearchableSpinner vendorSearchableSpinner = vendorSpinner;
        Vendor vendor = (Vendor) vendorSearchableSpinner.getItemAtPosition(vendorSearchableSpinner.getSelectedItemPosition());
        if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            showDialogForPrintAndSave();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
        }
    }

    public void dialogPrintSaveOrder() {
        // The cart is checked before the vendor. The menu is collapsed on every outcome.
        if (objShoppingCart.getPurchaseCartCount() > 0) {
            VendorSearchableSpinner vendorSearchableSpinner = vendorSpinner;
            Vendor vendor = (Vendor) vendorSearchableSpinner.getItemAtPosition(vendorSearchableSpinner.getSelectedItemPosition());
            if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                dialogPrintSave();
                isMainFabOn=true;
                setMainFab();
            } else {
                isMainFabOn=true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor_name), Toast.LENGTH_LONG).show();
            }
        } else {
            isMainFabOn=true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    public void dialogPrintSave() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Printing needs a print subscription that has a type and is auto-renewing. Then printer
        // settings must be configured, or the settings dialog is shown instead.
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            if (configurationData.getPrintConfiguration()) {
                connectToPrinterForPrint("connect_print");
            } else {
                mHelper.showDialogForPrintSetting(getActivity());
            }
        } else {
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
        }
    }

    public void dialogSaveOrder() {
        // Same checks as dialogPrintSaveOrder, but it saves without printing.
        if (objShoppingCart.getPurchaseCartCount() > 0) {
            VendorSearchableSpinner vendorSearchableSpinner = vendorSpinner;
            Vendor vendor = (Vendor) vendorSearchableSpinner.getItemAtPosition(vendorSearchableSpinner.getSelectedItemPosition());
            if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                this.showData("save");
                isMainFabOn=true;
                setMainFab();
            } else {
                isMainFabOn=true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor_name), Toast.LENGTH_LONG).show();
            }
        } else {
            isMainFabOn=true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Touching the list or the background toggles the main button, so it does not cover the rows
     * underneath.
     */
    private void fabHideShowOnTouch() {
        if( fabMain.getVisibility() == View.VISIBLE){
            fabMain.hide();
        } else {
            fabMain.show();
        }
    }

    /**
     * isMainFabOn true means the action menu is open, and this call collapses it. Callers set it
     * to true first when they need the menu closed whatever its current state.
     */
    private void setMainFab() {

        if (isMainFabOn)
        {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE);
            llFabSaveOnly.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            llFabComment.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            llFabReset.setVisibility(View.GONE);
            fabSave.startAnimation(fabClose);
            fabSaveOnly.startAnimation(fabClose);
            fabPrintSave.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabReset.startAnimation(fabClose);
            fabComment.startAnimation(fabClose);
            isMainFabOn=false;

        }
        else
        {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE);
            llFabSaveOnly.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabReset.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabSave.startAnimation(fabOpen);
            fabSaveOnly.startAnimation(fabOpen);
            fabPrintSave.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabReset.startAnimation(fabOpen);
            fabComment.startAnimation(fabOpen);
            isMainFabOn=true;

        }
    }

    /**
     * Hides the menu items without animation and marks the menu closed, so the next tap on the
     * main button opens it.
     */
    public void fabNotVisible() {

        llFabSave.setVisibility(View.GONE);
        llFabSaveOnly.setVisibility(View.GONE);
        llFabPrintSave.setVisibility(View.GONE);
        llFabPreview.setVisibility(View.GONE);
        llFabReset.setVisibility(View.GONE);
        llFabComment.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn=false;

    }
    /**
     * When every rate is filled in, showData runs at once. Otherwise the user must confirm, and
     * "yes" goes to sharingProduct with the same key.
     */
    private void showDialogForEmptyRate( final String key) {
        Boolean isValidRate = isProductsValidate();
        if (isValidRate) {
            showData(key);
        } else {
            String confirmMsg;
            // Editing an existing order adds the update wording. New orders and plain saves add
            // the generic confirmation.
            if (isUpdate.equals("update") && !isNewOrder) {
                confirmMsg = getActivity().getString(R.string.confirmation_empty_rate) + "\n\n" + getActivity().getString(R.string.Confirmation_order_update);
            } else {
                confirmMsg = getActivity().getString(R.string.confirmation_empty_rate) + "\n\n" + getActivity().getString(R.string.Confirmation_msg);
            }
            AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.Confirmation))
                    .setMessage(confirmMsg)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            sharingProduct(key);
                            dialog.dismiss();
                            isMainFabOn=true;
                            setMainFab();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isMainFabOn=true;
                            setMainFab();
                        }
                    })
                    .create();
            // The dialog cannot be dismissed without a button, so one of the two handlers always
            // collapses the menu.
            myQuittingDialogBox.setCancelable(false);
            myQuittingDialogBox.setCanceledOnTouchOutside(false);
            myQuittingDialogBox.show();
        }
    }

    // False when any cart item has an empty or zero rate
    private Boolean isProductsValidate() {
        // An empty cart counts as valid. The loop stops at the first item that fails.
        Boolean isProductRateExist = true;
        JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    // Only an empty string matches here. A numeric JSON value goes on to be
                    // parsed, so a rate like "0.00" is caught by the zero test.
                    if (cartObj.get("product_rate").equals("")) {
                        isProductRateExist = false;
                        return isProductRateExist;
                    } else {
                        String rate = String.valueOf(cartObj.get("product_rate"));
                        Log.d("FPOWR", "aa_rate: " + rate);
                        // A rate that is not numeric throws NumberFormatException out of this
                        // method rather than returning false.
                        Double dProductPrice = Double.valueOf((rate).trim());
                        if (dProductPrice == 0) {
                            isProductRateExist = false;
                            return isProductRateExist;
                        }
                    }
                }
            } else {
                return isProductRateExist;
            }
        } catch (JSONException e) {
            // After a JSONException the method returns true, because any failing item would
            // already have returned false.
            e.printStackTrace();
        }
        return isProductRateExist;
    }

}
