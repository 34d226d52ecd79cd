package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private ArrayList<Product> productList;

    private ShoppingCart objShoppingCart;
    private EditText etComment;
    Boolean isMainFabOn;
    private BluetoothAdapter mBluetoothAdapter;
    private String isUpdate;
    private String comment;
    private String string;
    private ConversionHelper objConversionHelper;
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    /**
     * This must be loaded before any of the set-total methods run, because they dereference it
     * without checking.
     */
    private SetGetConfig configurationData = null;
    /**
     * Starts true and is read with isUpdate to choose between save and update labels in the print
     * dialog.
     */
    private Boolean isNewOrder = true;


    private void setPurchaseTotalWeight(TextView tvTotalWeight, TextView tvWeightLabal, LinearLayout rlWeightLayout, View dividerFirstLine) {
        if (configurationData.getPurchaseTotalWeight() != null && configurationData.getPurchaseTotalWeight()) {
            String totalWeight = objShoppingCart.getPurchaseTotalWeight();
            tvWeightLabal.setText(getActivity().getString(R.string.total_weight_no_space) + " (Kg)");
            // A total that is null, empty or "0" leaves every view's visibility as it was. They
            // are neither shown nor hidden here, so they keep their layout defaults or the state
            // from an earlier call.
            if ((totalWeight != null) && !(totalWeight.equals("")) && !(totalWeight.equals("0"))) {
                tvTotalWeight.setVisibility(View.VISIBLE);
                tvTotalWeight.setText(totalWeight);
                tvWeightLabal.setVisibility(View.VISIBLE);
                rlWeightLayout.setVisibility(View.VISIBLE);
                dividerFirstLine.setVisibility(View.VISIBLE);

            }
        } else {
            tvTotalWeight.setVisibility(View.GONE);
            rlWeightLayout.setVisibility(View.GONE);
            tvWeightLabal.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
        }
        // This runs after the branch above, so it decides the divider's final state. The divider
        // shows whenever any of the four purchase totals is enabled, even if this weight row
        // stayed hidden.
        if (configurationData.getPurchaseTotalQtyVisible() || configurationData.getPurchaseTotalWeight() || configurationData.getPurchaseVolumeVisible() || configurationData.getPurchaseTotalAmount()) {
            dividerFirstLine.setVisibility(View.VISIBLE);

        } else {
            dividerFirstLine.setVisibility(View.GONE);

        }

    }

    private void setTotalVolume(TextView tvTotalVolume, TextView tvVolumeLabel, LinearLayout rlVolumeLayout, View dividerFirstLine) {
        if (configurationData.getPurchaseVolumeVisible() != null && configurationData.getPurchaseVolumeVisible()) {
            String totalVolume = objShoppingCart.getPurchaseTotalVolume();
            tvVolumeLabel.setText(getActivity().getString(R.string.total_volume_no_space) + " (Ltr)");
            // A total that is null, empty or "0" leaves every view's visibility unchanged, the
            // same as the weight row.
            if ((totalVolume != null) && !(totalVolume.equals("")) && !(totalVolume.equals("0"))) {
                tvTotalVolume.setVisibility(View.VISIBLE);
                tvTotalVolume.setText(totalVolume);
                tvVolumeLabel.setVisibility(View.VISIBLE);
                rlVolumeLayout.setVisibility(View.VISIBLE);
                dividerFirstLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvTotalVolume.setVisibility(View.GONE);
            rlVolumeLayout.setVisibility(View.GONE);
            tvVolumeLabel.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
        }
        // This runs after the branch above and decides the divider's final state, so it can show
        // it even when the volume row is hidden.
        if (configurationData.getPurchaseTotalQtyVisible() || configurationData.getPurchaseVolumeVisible() || configurationData.getPurchaseTotalWeight() || configurationData.getPurchaseTotalAmount()) {
            dividerFirstLine.setVisibility(View.VISIBLE);

        } else {
            dividerFirstLine.setVisibility(View.GONE);

        }

    }

    private void setTotalQty(TextView tvTotalQty, TextView tvQtyLabal, LinearLayout rlQtyLayout, View dividerFirstLine) {
        if (configurationData.getPurchaseTotalQtyVisible() != null && configurationData.getPurchaseTotalQtyVisible()) {
            String totalQty = objShoppingCart.getPurchaseTotalQty();
            // Unlike weight and volume, a total of "0" is still shown; only null or empty hides
            // nothing. Commas are stripped for display, so "1,250" becomes "1250".
            if ((totalQty != null) && !(totalQty.equals(""))) {
                if (totalQty.contains(",")) {
                    totalQty = totalQty.replace(",", "");
                }
                rlQtyLayout.setVisibility(View.VISIBLE);

                tvTotalQty.setVisibility(View.VISIBLE);
                tvTotalQty.setText(totalQty);
                tvQtyLabal.setVisibility(View.VISIBLE);

                dividerFirstLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvTotalQty.setVisibility(View.GONE);
            rlQtyLayout.setVisibility(View.GONE);
            tvQtyLabal.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
        }
        // This runs after the branch above and decides the divider's final state, overriding
        // whatever that branch set.
        if (configurationData.getPurchaseTotalQtyVisible() || configurationData.getTotalWeightVisible() || configurationData.getPurchaseVolumeVisible() || configurationData.getPurchaseTotalAmount()) {
            dividerFirstLine.setVisibility(View.VISIBLE);
        } else {
            dividerFirstLine.setVisibility(View.GONE);
        }
    }


    private void setOrderComment(TextView tvOrderComment, TextView tvOrderCommentLabal, RelativeLayout rlCommentLayout, View dividerLine) {
        // The untrimmed text is tested, so a comment of only spaces passes this check and is shown
        // as an empty string after trim().
        if (!etComment.getText().toString().equals("")) {
            String comment = etComment.getText().toString().trim();
            dividerLine.setVisibility(View.VISIBLE);
            rlCommentLayout.setVisibility(View.VISIBLE);
            tvOrderComment.setVisibility(View.VISIBLE);
            tvOrderComment.setText(comment);
            tvOrderCommentLabal.setVisibility(View.VISIBLE);
        } else {
            tvOrderComment.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
            tvOrderCommentLabal.setVisibility(View.GONE);
        }
    }

    /**
     * Builds display rows from the purchase cart JSON. An empty cart gives an empty list. Any item
     * missing a read key or holding an unparsable number throws inside the try. That item is
     * logged and skipped, and the rest are still added.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        ArrayList<SetGetOrderProduct> productList = new ArrayList<SetGetOrderProduct>();
        JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);

                    // An empty rate forces both rate and amount to "0", and "product_amount" is
                    // not read at all in that case.
                    if (cartObj.getString("product_rate").equals("")) {
                        setGetOrderProduct.setRate("0");
                        setGetOrderProduct.setAmount("0");
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        Log.d("productPrice", "" + productPrice);
                        Double price = Double.parseDouble(productPrice);
                        // "0.00" always gives two decimals: 12.5 becomes "12.50" and 7 becomes
                        // "7.00". The separator follows the default locale, so it may be a comma.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        setGetOrderProduct.setRate(finalPrice);
                        String productAmount = cartObj.getString("product_amount");
                        Double priceAmount = Double.parseDouble(productAmount);
                        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
                        String finalPriceAmount = decimalFormat2.format(priceAmount);
                        setGetOrderProduct.setAmount(finalPriceAmount);
                    }
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    setGetOrderProduct.setUnitOfMeasurement(unitOfMeasurement);
                    setGetOrderProduct.setCode(cartObj.getString("product_code"));
                    productList.add(setGetOrderProduct);
                } catch (Exception jsonException) {
                    Log.d("JSONException", "" + jsonException);
                }
            }
        }

        return productList;

    }


    /**
     * The dialog cannot be dismissed by back or an outside touch. Both buttons turn the main FAB
     * back on before doing anything else.
     */
    private AlertDialog showDialogForReset() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(MainActivity.instance.getString(R.string.reset_products))
                .setPositiveButton(MainActivity.instance.getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        isMainFabOn = true;
                        setMainFab();
                        // isUpdate must be non-null here. A new order clears the comment and form
                        // and reloads with no arguments. An update restores the saved comment and
                        // reloads with the same arguments, so the original order is shown again.
                        if (!isUpdate.equals("update")) {
                            etComment.setText("");
                            resetFormData();
                            objFragmentHelper.navigateView("Purchase Order (With Rate)", null);
                        } else {
                            etComment.setText(comment);
                            objFragmentHelper.navigateView("Purchase Order (With Rate)", getArguments());
                        }

                        dialog.dismiss();

                    }
                }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isMainFabOn = true;
                        setMainFab();

                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each switch stores getConfigValue of its checked state under a fixed key. Some keys go
        // through SettingViewModel.update() and others through DatabaseHandler directly, so keep
        // each key on the path it already uses.
        switch (compoundButton.getId()) {
            case R.id.Switch_order_id:
                SettingViewModel settingViewModelFInyearStart = new SettingViewModel(getActivity());
                settingViewModelFInyearStart.setKey("is_order_id");
                if (isChecked) {
                    settingViewModelFInyearStart.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModelFInyearStart.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModelFInyearStart.update();
                break;

            case R.id.Switch_purchase_quantity:

                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_purchase_total_qty_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_purchase_total_qty_visible", objFragmentHelper.getConfigValue(false));
                }
                break;

            case R.id.Switch_purchase_total_volume:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_purchase_volume_visible", objFragmentHelper.getConfigValue(true));

                } else {
                    objDatabaseHandler.updateConfigSetting("is_purchase_volume_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_purchase_total_weight:
                SettingViewModel settingViewModelEdNo = new SettingViewModel(getActivity());
                settingViewModelEdNo.setKey("isPurchaseTotalWeight");
                if (isChecked) {
                    settingViewModelEdNo.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModelEdNo.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModelEdNo.update();
                break;

            case R.id.Switch_purchase_unit_of_measurement:

                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_purchase_unit_of_measurement", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_purchase_unit_of_measurement", objFragmentHelper.getConfigValue(false));
                }
                break;


            case R.id.Switch_purchase_row_amount:
                SettingViewModel settingViewModelRateAmount = new SettingViewModel(getActivity());
                settingViewModelRateAmount.setKey("isPurchaseRowAmount");
                if (isChecked) {
                    settingViewModelRateAmount.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModelRateAmount.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModelRateAmount.update();
                break;

            case R.id.Switch_purchase_total_amount:
                SettingViewModel settingViewModelTotalAmount = new SettingViewModel(getActivity());
                settingViewModelTotalAmount.setKey("isPurchaseTotalAmount");
                if (isChecked) {
                    settingViewModelTotalAmount.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModelTotalAmount.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModelTotalAmount.update();
                break;
            // The cart is passed to setPurchaseShoppingCart before the setting is stored. The view
            // is then reloaded with the same arguments so the new sort order takes effect on the
            // same order.
            case R.id.switch_sort_order_for_purchase:
                if (isChecked) {
                    objConversionHelper.setPurchaseShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order_for_purchase", objFragmentHelper.getConfigValue(true));
                    objFragmentHelper.navigateView("Purchase Order (With Rate)", getArguments());
                } else {
                    objConversionHelper.setPurchaseShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order_for_purchase", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Purchase Order (With Rate)", getArguments());
                }
                break;
            default:
                break;
        }
    }


    public void showDialogForPrintAndSave() {
        // The connection task is started before the dialog is built, so it runs whichever option
        // the user later picks.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvSaveOrder = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_order);
        // The plain save option is hidden here. Its update label and listener below stay in place
        // but are unreachable while it is gone.
        tvSaveOrder.setVisibility(View.GONE);
        AppCompatRadioButton tvPrintSave = (AppCompatRadioButton) exportDialog.findViewById(R.id.print_save_order);
        AppCompatRadioButton tvSaveContinue = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_continue_order);
        AppCompatRadioButton tvSaveShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_share_text);
        AppCompatRadioButton tvSaveSharePdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_share_pdf);
        AppCompatRadioButton tvSaveShareExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_share_excel);
        AppCompatRadioButton tvSaveOpenExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_open_excel);
        AppCompatRadioButton tvSaveOpenpdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_open_pdf);

        // Update wording is used only for an existing order being edited. A new order keeps the
        // save labels even when isUpdate is "update".
        if (isUpdate.equals("update") && !isNewOrder) {

            tvSaveOrder.setText(getActivity().getString(R.string.update_));
            tvPrintSave.setText(getActivity().getString(R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(R.string.update_open_pdf));
        }
        ImageView btnClose = (ImageView) exportDialog.findViewById(R.id.btnClose_print);

        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showData("save");
                exportDialog.dismiss();
            }
        });

        tvPrintSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                connectToPrinterForPrint("connect_print");
                exportDialog.dismiss();
            }
        });

        tvSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDataContinue("save_continue");
                exportDialog.dismiss();
            }
        });

        tvSaveShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveShareDataAsText("share_text");
                exportDialog.dismiss();
            }
        });

        tvSaveSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSharePdfData("save_share");
                exportDialog.dismiss();
            }
        });

        tvSaveOpenpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdf("open_pdf");
                exportDialog.dismiss();
            }
        });

        tvSaveShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareExcel("share_excel");
                exportDialog.dismiss();
            }
        });

        tvSaveOpenExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOpenExcelData("saveOpen_excel");
                exportDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        // The dialog closes only through an option or the close button. Each option dismisses it
        // after starting its action.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Each of these wrappers passes its own key to showData, which tells the chosen action apart.
     */
    private void saveOpenExcelData(String parentKey) {
        showData(parentKey);
    }

    private void shareExcel(String parentKey) {
        showData(parentKey);
    }

    private void openPdf(String parentKey) {
        showData(parentKey);
    }

    private void saveSharePdfData(String parentKey) {
        showData(parentKey);
    }

    private void saveShareDataAsText(String parentKey) {
        showData(parentKey);
    }

    private void saveDataContinue(String parentKey) {
        showData(parentKey);
    }


    /**
     * If Bluetooth is off, an enable request is started, but this method does not wait for the
     * result. It goes on to list bonded devices at once.
     */
    private void connectToPrinterForPrint(String parentKey) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            } else if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBT, 0);
            }
            // The device dialog is shown even when no devices are paired, with an empty list.
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                if (pairedDevices.size() > 0) {
                    // There are paired devices; collect each of them.
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                showDialogForBluetooth(pairedDevicesl, parentKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
