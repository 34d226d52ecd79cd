package com.elveren.sales_assistant.setting;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Settings: each card of the settings screen opens its page, and what is set there is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Spinners pick as on a device (setSelection selects at layout) rather than calling the listener at once. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void idSeriesAndNumbersForEveryDocumentKind() {
        MainActivity main = AppTestSupport.startApp();
        View page = card(main, R.id.tv_id_series_config);
        int[] views = {R.id.tv_choose_series, R.id.tv_sales_order_id_number, R.id.tv_choose_purchase_series, R.id.tv_purchase_order_id_number,
                R.id.inward_prefix, R.id.inward_series, R.id.outward_prefix, R.id.outward_series, R.id.tv_choose_series_cash_list,
                R.id.tv_sales_order_id_number_cash_list, R.id.tv_choose_series_bank_list, R.id.tv_sales_order_id_number_bank_list};
        String[] values = {"SO", "101", "PO", "201", "GI", "301", "DM", "401", "CT", "501", "BT", "601"};
        for (int i = 0; i < views.length; i++) {
            page.findViewById(views[i]).performClick();
            idle();
            fillDialog(values[i]);
        }
        SetGetConfig config = new SettingViewModel(main).get();
        assertEquals("SO 101 PO 201 GI 301 DM 401 CT 501 BT 601", String.join(" ", config.getSalesOrderSeries(), config.getSalesOrderNumber(),
                config.getPurchaseOrderSeries(), config.getPurchaseOrderNumber(), config.getInwardPrefix(), config.getInwardSeriesNumber(),
                config.getOutwardPrefix(), config.getOutwardSeriesNumber(), config.getCashTransactionSeries(), config.getCashTransactionNumber(),
                config.getBankTransactionSeries(), config.getBankTransactionNumber()));
    }

    @Test
    public void orderShareAndDisplayToggles() {
        MainActivity main = AppTestSupport.startApp();
        SetGetConfig before = new SettingViewModel(main).get();
        flip(card(main, R.id.ll_sales_order_share_config), R.id.sliding_toggle_switch11_default_rate, R.id.sliding_toggle_switch10_show_commision);
        View purchase = card(main, R.id.ll_purchase_order_share_config);
        flip(purchase, R.id.sliding_toggle_Switch_pro_total_amt_po, R.id.sliding_toggle_Switch_total_amt_po);
        flip(card(main, R.id.ll_inventory_share_config), R.id.sliding_toggle_manage_inventory);
        flip(card(main, R.id.ll_pdf_csv_share_config), R.id.sliding_toggle_switch1_pro_code);
        SetGetConfig after = new SettingViewModel(main).get();
        assertEquals(!before.getDefaultRate(), after.getDefaultRate());
        assertEquals(!before.getCommissionEnable(), after.getCommissionEnable());
        assertEquals(!before.getPurchaseRowAmount(), after.getPurchaseRowAmount());
        assertEquals(!before.getPurchaseTotalAmount(), after.getPurchaseTotalAmount());
        assertEquals(before.getPurchaseVolumeVisible(), after.getPurchaseVolumeVisible());
        assertEquals(!before.getManageInventory(), after.getManageInventory());
        assertEquals(!before.getProductCode(), after.getProductCode());
        // The page shows what was stored.
        assertEquals(after.getPurchaseRowAmount(), ((CompoundButton) card(main, R.id.ll_purchase_order_share_config)
                .findViewById(R.id.sliding_toggle_Switch_pro_total_amt_po)).isChecked());
    }

    @Test
    public void printerGeneralSpreadsheetSampleDataAndGuestMode() throws InterruptedException {
        MainActivity main = AppTestSupport.startApp();
        View printer = card(main, R.id.ll_print_config_settings);
        flip(printer, R.id.medium_print, R.id.three_inch_print, R.id.toggle_print_comment_config);
        SetGetConfig before = new SettingViewModel(main).get();
        assertTrue(before.getCheckedForMediumText() && !before.getIsCheckedRadioBtn());
        assertTrue(before.getCheckPrintConfigFor3Inch() && !before.getIs2InchPrintConfigVisible() && before.getPrintConfiguration());
        assertTrue(before.getPrintCommentVisible());

        flip(card(main, R.id.ll_general_config), R.id.Switch_category, R.id.advance_search_switch, R.id.switch_sort_order, R.id.switch_uom_sort_orde);
        SetGetConfig after = new SettingViewModel(main).get();
        assertEquals(!before.getCategoryVisible(), after.getCategoryVisible());
        assertEquals(!before.getAdvanceSearch(), after.getAdvanceSearch());
        assertEquals(!before.getProductBySortOrder(), after.getProductBySortOrder());
        assertEquals(!before.getUOMSortOrder(), after.getUOMSortOrder());

        View sheets = card(main, R.id.ll_spreadsheet_config);
        ((EditText) sheets.findViewById(R.id.et_order_spreadsheet_id)).setText("orders-sheet");
        ((EditText) sheets.findViewById(R.id.et_product_import_spreadsheet_id)).setText("products-sheet");
        sheets.findViewById(R.id.btn_save_spreadsheet).performClick();
        after = new SettingViewModel(main).get();
        assertEquals("orders-sheet products-sheet", after.getSalesOrderSpreadSheetId() + " " + after.getProductImportSpreadSheetId());

        card(main, R.id.ll_sample_data_setting).findViewById(R.id.btn_load_sample_data).performClick();
        DatabaseHandler db = new DatabaseHandler(main);
        for (int i = 0; i < 200 && !(db.getAllCustomerSize() > 0 && db.getAllProductCount() > 0); i++) {
            AppTestSupport.idleFor(1);
            Thread.sleep(50);
        }
        assertTrue(db.getAllCustomerSize() > 0 && db.getAllProductCount() > 0);
        assertTrue(new SettingViewModel(main).get().getCommissionEnable());

        ((CompoundButton) card(main, R.id.ll_guest_config).findViewById(R.id.switch_guest_mode)).setChecked(true);
        assertTrue(new SettingViewModel(main).get().getGuestModeConfiguration());
        assertEquals("FragmentHome", current(main).getClass().getSimpleName());
        View settings = navigate(main, "Setting", null).getView();
        assertFalse(settings.findViewById(R.id.ll_usermanagement_config).isShown());
        assertTrue(settings.findViewById(R.id.ll_guest_config).isShown());
    }

    @Test
    public void firmDetailsAddedWithLogoAndSignatureThenEditedFromAContact() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        View add = card(main, R.id.ll_firm_detail);
        setText(add, R.id.et_dialog_firm_name, "Acme Traders");
        setText(add, R.id.firm_gst_tax, "GST123");
        setText(add, R.id.et_dialog_firm_email, "office@acme.example");
        File picture = new File(main.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        for (int choice : new int[]{R.id.tv_add_logo, R.id.add_signature}) {
            add.findViewById(R.id.ib_firm_image_picker).performClick();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            answer(main, new Intent().setData(Uri.fromFile(picture)));
        }
        add.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(main.getString(R.string.firm_name_added), ShadowToast.getTextOfLatestToast());
        FirmDetail firm = new ExtraViewModel(main).getFirmDetail();
        assertEquals("Acme Traders GST123 GSTIN No", firm.getFirmName() + " " + firm.getGstNo() + " " + firm.getTaxType());
        assertEquals(3, new File(firm.getFirmLogo()).length());
        assertEquals(3, new File(firm.getFirmSignature()).length());

        // The firm page shows the firm, stores "show firm name" and leads to the edit page.
        View config = card(main, R.id.ll_firm_detail);
        assertEquals("Acme Traders", ((TextView) config.findViewById(R.id.et_dialog_firm_name)).getText().toString());
        boolean shown = new SettingViewModel(main).get().getFirmNameVisible();
        flip(config, R.id.switch_firm_name);
        assertEquals(!shown, new SettingViewModel(main).get().getFirmNameVisible());
        config.findViewById(R.id.btn_edit).performClick();
        idle();
        View edit = current(main).getView();
        assertEquals("office@acme.example", ((TextView) edit.findViewById(R.id.et_dialog_firm_email)).getText().toString());

        // Contact details come from the phone book.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        edit.findViewById(R.id.phoneBook).performClick();
        answer(main, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        edit.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(main.getString(R.string.firm_name_updated), ShadowToast.getTextOfLatestToast());
        firm = new ExtraViewModel(main).getFirmDetail();
        assertEquals("Acme Traders 5550199 sales@acme.example Pune 411001", String.join(" ", firm.getFirmName(), firm.getFirmContactNo(),
                firm.getFirmEmail(), firm.getFirmCity(), firm.getFirmZipCode()));
    }

    /** Answers the activity the screen just started for a result. */
    private static void answer(MainActivity main, Intent data) {
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, data);
        idle();
    }

    private static void setText(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A phone book with one contact (id 7): a mobile number, an e-mail and a postal address. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            if (path.startsWith("/contacts")) {
                return row(new String[]{ContactsContract.Contacts._ID}, "7");
            } else if (path.startsWith("/data/phones")) {
                return row(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, "555-0199");
            } else if (path.startsWith("/data/emails")) {
                return row(new String[]{ContactsContract.CommonDataKinds.Email.DATA}, "sales@acme.example");
            }
            return row(new String[]{StructuredPostal.CITY, StructuredPostal.STREET, StructuredPostal.COUNTRY, StructuredPostal.POSTCODE,
                    StructuredPostal.REGION}, "Pune", "1 Main Road", "India", "411001", "MH");
        }

        private static Cursor row(String[] columns, Object... values) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void flip(View page, int... switches) {
        for (int id : switches) {
            ((CompoundButton) page.findViewById(id)).toggle();
        }
    }

    /** Opens Settings and clicks one of its rows; returns the page it opens. */
    private static View card(MainActivity main, int id) {
        navigate(main, "Setting", null).getView().findViewById(id).performClick();
        idle();
        return current(main).getView();
    }

    /** Types the value into the open dialog's field, turns its switch on and presses OK. */
    private static void fillDialog(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, EditText.class).setText(value);
        CompoundButton active = find(root, CompoundButton.class);
        if (active != null) {
            active.setChecked(true);
        }
        for (int ok : new int[]{R.id.btn_ok, R.id.btn_ok_po, R.id.btn_ok_purchase, R.id.button_ok}) {
            if (root.findViewById(ok) != null) {
                root.findViewById(ok).performClick();
                idle();
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
