package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private DatabaseHandler objDatabaseHandler;
    private ConversionHelper objConversionHelper;
    private String string;

    /**
     * Only the value "update" switches the dialog labels to update wording.
     */
    private String isUpdate = "";
    private SetGetConfig configurationData = null;
    /**
     * Together with isUpdate, decides whether the print dialog offers save or update wording.
     */
    private Boolean isNewOrder = true;
    /**
     * Static, so the last chosen printer is shared by all instances and outlives this fragment.
     */
    public static BluetoothDevice mmDevice = null;
    private BluetoothAdapter mBluetoothAdapter;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    FragmentHelper objFragmentHelper;
    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Each settings switch writes its flag through the database handler as soon as it is toggled.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_sort_order:
                if (isChecked) {
                    // The cart is stored before the view is rebuilt, so items already entered
                    // survive the reload under the new sort order.
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order",objFragmentHelper.getConfigValue(true));
                    // Reopens the same form with the same arguments so the list is rebuilt with
                    // the new setting.
                    objFragmentHelper.navigateView("Inventory Order Form", getArguments());
                } else {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Inventory Order Form", getArguments());
                }
                break;
            // Visibility switches only persist the flag; the form is not reloaded.
            case R.id.Switch_total_weight:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_total_weight_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_weight_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_total_volume:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_volume_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_volume_visible", objFragmentHelper.getConfigValue(false));
                }
                break;

            case R.id.Switch_total_Qty:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_total_qty_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_qty_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_total_amount:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_total_amount_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_amount_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_indivisual_amount:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_row_amount_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_row_amount_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_category:
                if (isChecked) {
                    // Like the sort switch, hiding or showing categories changes the list layout,
                    // so the cart is saved and the form reopened.
                    objConversionHelper.setSalesShoppingCart();

                    objDatabaseHandler.updateConfigSetting("is_category_visible", objFragmentHelper.getConfigValue(true));
                    objFragmentHelper.navigateView("Inventory Order Form", getArguments());
                } else {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("is_category_visible", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Inventory Order Form", getArguments());
                }
                break;
            case R.id.Switch_Unit_of_measurement:
                if (isChecked) {

                    objDatabaseHandler.updateConfigSetting("is_unit_of_measurement", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_unit_of_measurement", objFragmentHelper.getConfigValue(false));
                }
                break;

        // This setting is written through SettingViewModel under the key as given, not through the
        // database handler.
        case R.id.Switch_sales_order_id:
                SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                objSettingViewModel.setKey("is_sales_orde_id");
                if (isChecked) {
                    objSettingViewModel.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    objSettingViewModel.setValue(objFragmentHelper.getConfigValue(false));
                }
                objSettingViewModel.update();
                break;

        }
    }
    /**
     * Starts the helper's ConnectionTask before the dialog is built, so it runs while the user
     * picks an option.
     */
    public void showDialogForPrintAndSave() {
        objFragmentHelper.new ConnectionTask().execute();
        Dialog exportDialog=new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatRadioButton tvSaveOrder=exportDialog.findViewById(R.id.save_order);
        // The plain save option is hidden, so every visible choice also prints, continues, shares
        // or opens.
        tvSaveOrder.setVisibility(View.GONE);
        AppCompatRadioButton tvPrintSave=exportDialog.findViewById(R.id.print_save_order);
        AppCompatRadioButton tvSaveContinue=exportDialog.findViewById(R.id.save_continue_order);
        AppCompatRadioButton tvSaveShareText=exportDialog.findViewById(R.id.save_share_text);
        AppCompatRadioButton tvSaveSharePdf=exportDialog.findViewById(R.id.save_share_pdf);
        AppCompatRadioButton tvSaveShareExcel=exportDialog.findViewById(R.id.save_share_excel);
        AppCompatRadioButton tvSaveOpenExcel=exportDialog.findViewById(R.id.save_open_excel);
        AppCompatRadioButton tvSaveOpenpdf=exportDialog.findViewById(R.id.save_open_pdf);


        // Update wording is used only when isUpdate is exactly "update" and the order is not new;
        // with the defaults ("" and true) the save wording stays.
        if (isUpdate.equals("update") && !isNewOrder){
            tvSaveOrder.setText(getActivity().getString(R.string.update_));
            tvPrintSave.setText(getActivity().getString(R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(R.string.update_open_pdf));
        }

        ImageView btnClose=exportDialog.findViewById(R.id.btnClose_print);
        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData("save");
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
        // The dialog cannot be dismissed by back or an outside touch; only the close icon or
        // choosing an option closes it.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Each option below only forwards its tag to shareData, which decides the action from it.
     */
    private void saveOpenExcelData(String s) {
        shareData(s);
    }

    private void shareExcel(String s) {
        shareData(s);
    }

    private void openPdf(String s) {
        shareData(s);
    }

    private void saveSharePdfData(String s) {
        shareData(s);
    }

    private void saveShareDataAsText(String s) {
        shareData(s);
    }

    private void saveDataContinue(String s) {
        shareData(s);
    }

    /**
     * Prints by asking the user for a paired printer, then passing the tag on to shareData once a
     * device is picked.
     */
    private void connectToPrinterForPrint(String s) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With no Bluetooth adapter the user only gets a toast and no device dialog is shown.
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            } else if (!mBluetoothAdapter.isEnabled()) {
                // The enable request does not wait for its result; the bonded devices are listed
                // straight away.
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, 0);
            }
            // A disabled adapter still reaches the device dialog, whose list may then be empty.
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                showDialogForBluetooth(pairedDevicesl, s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the paired devices; tapping one connects to it and then runs shareData with the given
     * tag.
     */
    private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl, String s) {
        Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList =dialog.findViewById(R.id.bluetooth_recycler_view);
       LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);

        // The adapter is attached only when there are devices; otherwise the dialog shows an empty
        // list with just the close button.
        if (pairedDevicesl.size() > 0) {
            RecyclerViewClickListener recyclerViewClickListener=new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (view.getId()){
                        case R.id.ll_blueTooth:
                            Log.d("aa_ll_bluetoooth","clicked= "+R.id.ll_blueTooth);
                            // Stored in the static field so the socket task and any later instance
                            // of this fragment use the chosen device.
                            mmDevice = pairedDevicesl.get(position);
                            try {
                                // get() blocks the calling thread until ConnectSocketTask
                                // finishes; the returned status is not checked.
                                Boolean status = new FragmentInventoryOrder.ConnectSocketTask().execute().get();
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                            // Runs even if the connection task was interrupted or failed.
                            shareData(s);
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }

                }
            };
            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl,recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);

        }
        ImageView imgCancelButton = dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }



    /**
     * Nothing is printed unless both printer streams are open.
     */
    private void printBill() {
        if (mmOutputStream != null && mmInputStream != null) {
            // The 2-inch and 3-inch settings are checked independently, so both layouts print if
            // both are enabled.
            if (configurationData.getIs2InchPrintConfigVisible()) {
                // Each text-size flag is checked on its own, so every enabled size prints a
                // separate copy.
                if (configurationData.getIsCheckedRadioBtn().equals(true))
                    printSmallDataFor2Inch();
                if (configurationData.getCheckedForMediumText().equals(true))
                    printView();
                if (configurationData.getCheckedForLargeText().equals(true))
                    printLargeDataFor2Inch();
            }
            if (configurationData.getCheckPrintConfigFor3Inch()) {
                if (configurationData.getIsCheckedRadioBtn().equals(true))
                    printSmallDataFor3Inch();
                if (configurationData.getCheckedForMediumText().equals(true))
                    printSmallDataFor3Inch();
                if (configurationData.getCheckedForLargeText().equals(true))
                    printLargeDataFor3Inch();

            }
        }
    }
    /**
     * Checks the streams again, so this can also be called without going through printBill.
     */
    private void printLargeDataFor3Inch() {

        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeDataFor3Inch();
        }
    }
}
