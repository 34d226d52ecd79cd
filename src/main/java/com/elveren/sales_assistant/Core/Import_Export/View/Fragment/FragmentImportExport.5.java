package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;

/**
 * Offers import from a phone file or from a Drive spreadsheet for customers, vendors, inventory
 * and orders. After a save, it shows snackbars that open the saved sheet. The credentials, the
 * Drive client and exportType are static, so they outlive this fragment and are shared by every
 * instance of it.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Each entity has its own credential. Its selected account decides whether Drive import goes
     * straight to the picker or through account setup.
     */
    public static GoogleAccountCredential inventoryImportCredential;
    public static GoogleAccountCredential customerImportCredential;
    public static GoogleAccountCredential orderImportCredential;
    /**
     * A single Drive client for the whole process. It is created lazily by pickSpreadSheetId with
     * Drive.SCOPE_FILE.
     */
    public static GoogleApiClient gac;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    private InAppViewModel objInAppViewModel;
    private Helper mHelper;
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialog progressDialog;
    /**
     * Records which Drive import is in progress. It must be set before pickSpreadSheetId, because
     * the picker may open only after an asynchronous connect and then branches on it. A null value
     * makes openSpreadSheetFilePicker throw.
     */
    public static String exportType;

    /**
     * Wires the two import choices for customers. The Drive option is gated by subscription and
     * then by account selection.
     */
    private void handleClickListenersForCustomer(final Dialog exportDialog, AppCompatRadioButton tvImportMob, AppCompatRadioButton tvImportDrive) {
        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The storage permission is only checked here, never requested. When it is denied,
                // the user gets a toast and the dialog closes.
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "party");
                    Analytics.getInstance()
                            .trackEvent("Import And Export", "Import From Mobile (Customers)", "Import/Export", 1L);
                    // The "flag" value tells the shared "Import entries" screen which entity to
                    // import: "party", "vendor", "inventory_product" or "order".
                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
                }
                exportDialog.dismiss();
            }
        });

        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                // Drive import needs an auto-renewing subscription. The && means getAutoRenewing
                // is read only when a subscription type is present. Customer, vendor and inventory
                // all check the same "inventorySubscription" record.
                if ((objInAppViewModel.getInAppResponse("inventorySubscription").getSubscriptionType()!= null &&
                        objInAppViewModel.getInAppResponse("inventorySubscription").getAutoRenewing())) {
                    exportType = "customerImportFromDrive";
                    // A selected account name means the user already chose a Google account, so
                    // the picker can open. Without one, checkPlayService handles setup, tagged
                    // with the entity and exportType. The credential fields must be assigned
                    // before these buttons are clicked.
                    if (customerImportCredential.getSelectedAccountName() != null) {
                        exportDialog.dismiss();
                        Analytics.getInstance()
                                .trackEvent("Import And Export", "Import From Drive (Customers)", "Import/Export", 1L);
                        pickSpreadSheetId();
                    } else {
                        exportDialog.dismiss();
                        checkPlayService("importCustomer", exportType);
                    }
                    // Every path dismisses the dialog. Calling dismiss again on a closed dialog
                    // has no further effect.
                    exportDialog.dismiss();
                } else
                    showSubscriptionDialogForCustomer();
                exportDialog.dismiss();
            }

            private void showSubscriptionDialogForCustomer() {
                mHelper.goToSubscriptionDialog(FragmentImportExport.this.getString(R.string.no_customer_subscirption),
                        FragmentImportExport.this.getString(R.string.customer_subscription),getActivity());
            }
        });
    }

    /**
     * Same as the customer wiring, but without the subscription dialog: a vendor without a
     * subscription just sees the dialog close.
     */
    private void handleClickListenersForVendor(final Dialog exportDialog, AppCompatRadioButton tvImportMob, AppCompatRadioButton tvImportDrive) {
        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permission = ActivityCompat.checkSelfPermission(
                        MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "vendor");
                    Analytics.getInstance()
                            .trackEvent("Import And Export", "Import From Mobile (Vendors)", "Import/Export", 1L);
                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance,
                            MainActivity.instance.getString(R.string.permission_storage),
                            Toast.LENGTH_LONG).show();
                }
                exportDialog.dismiss();
            }
        });
        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                if ((objInAppViewModel.getInAppResponse("inventorySubscription").getSubscriptionType()!= null &&
                objInAppViewModel.getInAppResponse("inventorySubscription").getAutoRenewing())) {
                    exportType = "vendorImportFromDrive";
                    // Vendor import checks the customer credential, so signing in for customers
                    // also enables this path.
                    if (customerImportCredential.getSelectedAccountName() != null) {
                        exportDialog.dismiss();
                        Analytics.getInstance()
                                .trackEvent("Import And Export", "Import From Drive (Vendors)", "Import/Export", 1L);
                        pickSpreadSheetId();
                    } else {
                        exportDialog.dismiss();
                        checkPlayService("importVendor", exportType);
                    }
                    exportDialog.dismiss();
                }
                exportDialog.dismiss();
            }
        });
    }

    /**
     * Builds the inventory import dialog. The same layout is reused for orders, and only the
     * listeners differ.
     */
    public void showDialogForInventoryShare() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);

        handleClickListenerForInventory(exportDialog,tvImportMob,tvImportDrive);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });
        // Back presses and taps outside are ignored. The dialog closes only through the close
        // button, the cancel icon or one of the import choices.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();

    }

    /**
     * Inventory mobile import sends no analytics event, unlike the other entities.
     */
    private void handleClickListenerForInventory(final Dialog exportDialog, AppCompatRadioButton tvImportMob, AppCompatRadioButton tvImportDrive) {
        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "inventory_product");
                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
                }
                exportDialog.dismiss();
            }
        });

        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                if ((objInAppViewModel.getInAppResponse("inventorySubscription").getSubscriptionType()!= null &&
                        objInAppViewModel.getInAppResponse("inventorySubscription").getAutoRenewing())) {
                    exportType = "inventoryImportFromDrive";
                    if (inventoryImportCredential.getSelectedAccountName() != null) {
                        exportDialog.dismiss();
                        Analytics.getInstance()
                                .trackEvent("Import And Export", "Import From Drive (Customers)", "Import/Export", 1L);
                        pickSpreadSheetId();
                    } else {
                        exportDialog.dismiss();
                        checkPlayService("importInventory", exportType);
                    }
                    exportDialog.dismiss();
                } else
                    showSubscriptionDialogForInventory();
                exportDialog.dismiss();
            }

            private void showSubscriptionDialogForInventory() {
                mHelper.goToSubscriptionDialog(FragmentImportExport.this.getString(R.string.no_inventory_subscirption),
                        FragmentImportExport.this.getString(R.string.inventory_subscription),getActivity());
            }
        });
    }

    /**
     * The order dialog wires its listeners inline. Choosing the mobile import with storage
     * permission denied closes the dialog without a message.
     */
    public void showDialogForOrderShare() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "order");
                    Analytics.getInstance()
                            .trackEvent("Import And Export", "Import From Mobile (order)", "Import/Export", 1L);
                    objFragmentHelper.navigateView("Import entries", bundle);
                }
                exportDialog.dismiss();
            }
        });
        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Order Drive import has no subscription check, unlike the other three entities.
                exportType = "orderImportFromDrive";
                if (orderImportCredential.getSelectedAccountName() != null) {
                    exportDialog.dismiss();
                    Analytics.getInstance()
                            .trackEvent("Import And Export", "Import From Drive (order)", "Import/Export", 1L);
                    pickSpreadSheetId();
                } else {
                    exportDialog.dismiss();
                    checkPlayService("importOrder", exportType);
                }
                exportDialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Opens the Drive picker right away only when the shared client is already connected.
     * Otherwise it connects, and the picker must then be opened from the connection callback that
     * this fragment registered on the client.
     */
    public void pickSpreadSheetId() {
        // The client is static and built once, so the callbacks stay registered to the fragment
        // instance that first built it.
        if (gac != null) {
            if (gac.isConnected()) {
                openSpreadSheetFilePicker();
            } else {
                gac.connect();
            }
        }
        else {
            showProgressDialogCircle(getActivity().getString(R.string.please_wait));
            gac = new GoogleApiClient.Builder(MainActivity.instance)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // The progress dialog is created only on this first-build path. A later call that
            // reuses the client relies on a dialog left by an earlier call.
            gac.connect();
        }
    }

    private void openSpreadSheetFilePicker() {
        progressDialog.show();
        // Folders are allowed alongside Google Sheets so the user can browse into them. Only
        // spreadsheets are meant to be picked.
        IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
                .setMimeType(new String[]{DriveFolder.MIME_TYPE, "application/vnd.google-apps.spreadsheet"})
                .build(getGoogleApiClient());
        Log.d("aa_idDrive", "idDrive");
        try {
            // Picker results come back to MainActivity with this request code: 9 for orders, 7 for
            // inventory, and 10 for every other exportType. Customer and vendor imports both use
            // 10, so anything telling them apart has to read exportType.
            if (exportType.equals("orderImportFromDrive")) {
                // Launched through the activity, not this fragment, so the result goes to
                // MainActivity's result handling.
                MainActivity.instance.startIntentSenderForResult(intentSender, 9, null, 0, 0, 0);
            }
            else if (exportType.equals("inventoryImportFromDrive")) {
                MainActivity.instance.startIntentSenderForResult(intentSender, 7, null, 0, 0, 0);
            }
            else {
                MainActivity.instance.startIntentSenderForResult(intentSender, 10, null, 0, 0, 0);
            }
            // hide() keeps the dialog so it can be shown again. If sending the intent fails, this
            // line is skipped and the dialog stays visible.
            progressDialog.hide();
            Log.d("aa_idNotDrive", "idNotDrive");
        } catch (IntentSender.SendIntentException e) {
            Log.e(Analytics.TAG, "Unable to send intent", e);
        }
    }

    /**
     * Returns the static client. It is only used after pickSpreadSheetId has confirmed the client
     * is connected.
     */
    private GoogleApiClient getGoogleApiClient() {
        Log.i(Analytics.TAG, "aa in GAC!");
        return gac;
    }

    /**
     * Each snacker reloads the config from the database, so the sheet id reflects the latest save.
     * Nothing is shown if coordinatorLayout is null.
     */
    private void createProductSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getString(R.string.salesAssistProduct), Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getProductSpreadsheetId();
                            // Appends the file id to the Sheets document path. For example, id
                            // "abc" produces a path ending in "/d/abc", and a null id produces one
                            // ending in "/d/null".
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createCustomerSheetSnacker() {
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = new SetGetConfig();
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistCustomer is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getCustomerSpreadsheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createOrderSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistOrder is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getOrderSpreadsheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createOrderProductSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesOrderProductDetail is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getOrderProductSpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createInventoryProductSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistInventoryProduct", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String FileID = configurationData.getInventorySpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createTierPriceSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistTierPrice", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String FileID = configurationData.getTierPriceSpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }

    }

    private void createCommissionSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistCommission", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getCommissionSpreadsheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

}
