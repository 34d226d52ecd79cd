/*
 * Robolectric tests that drive the app's settings screen as a user would and then check what was
 * stored. Each test starts the app and uses row() to open Settings and click one row, which
 * returns the page that row opens. It then flips switches, types text, confirms dialogs or answers
 * pickers through answer(). It reads the result back through a new SettingViewModel or
 * ExtraViewModel, so assertions check stored values, not view state. PhoneBook and NoPathFiles are
 * fake content providers for the contact and file pickers, and find() searches dialog views that
 * have no known ids.
 */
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings: each row of the settings screen opens its page, and what is set there is stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Spinners select at layout as on a device, rather than calling their listener at once. */
    @Before
    public void realSpinners() {
        // Set in @Before, so the property is already in place when each test calls startApp.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * The property is JVM-wide, so it is cleared after each test to keep it from reaching tests in
     * other classes.
     */
    @After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void idSeriesShareTogglesAndPrinter() {
        MainActivity main = AppTestSupport.startApp();
        View page = row(main, R.id.tv_id_series_config);
        // The twelve rows pair with the twelve tokens of values by index, series before number:
        // rows[0] gets "SO", rows[1] gets "101", and rows[10] and rows[11] get "BT" and "601".
        int[] rows = {R.id.tv_choose_series, R.id.tv_sales_order_id_number, R.id.tv_choose_purchase_series, R.id.tv_purchase_order_id_number,
                R.id.inward_prefix, R.id.inward_series, R.id.outward_prefix, R.id.outward_series, R.id.tv_choose_series_cash_list,
                R.id.tv_sales_order_id_number_cash_list, R.id.tv_choose_series_bank_list, R.id.tv_sales_order_id_number_bank_list};
        String[] values = "SO 101 PO 201 GI 301 DM 401 CT 501 BT 601".split(" ");
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            // Each row click opens a dialog, so the latest dialog is the one just opened; its
            // decor view is searched because the field ids are not used.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // find returns the first EditText in depth-first order, which is the one that receives
            // the value.
            find(dialog, EditText.class).setText(values[i]);
            // Only some dialogs hold a check box or switch; it is turned on when present and
            // skipped otherwise.
            if (find(dialog, CompoundButton.class) != null) {
                find(dialog, CompoundButton.class).setChecked(true);
            }
            // The dialogs use different ids for their confirm button, so each known id is tried
            // and every one present is clicked.
            for (int ok : new int[]{R.id.btn_ok, R.id.btn_ok_po, R.id.btn_ok_purchase, R.id.button_ok}) {
                if (dialog.findViewById(ok) != null) {
                    dialog.findViewById(ok).performClick();
                }
            }
        }
        // A new view model reads the stored config, so this compares saved values, not what the
        // dialogs still show.
        SetGetConfig c = new SettingViewModel(main).get();
        // Both sides are joined with spaces so one assertion covers all twelve values in row
        // order, and a mismatch shows the whole line.
        assertEquals(String.join(" ", values), String.join(" ", c.getSalesOrderSeries(), c.getSalesOrderNumber(), c.getPurchaseOrderSeries(),
                c.getPurchaseOrderNumber(), c.getInwardPrefix(), c.getInwardSeriesNumber(), c.getOutwardPrefix(), c.getOutwardSeriesNumber(),
                c.getCashTransactionSeries(), c.getCashTransactionNumber(), c.getBankTransactionSeries(), c.getBankTransactionNumber()));

        // Each flip call reopens Settings through row, then toggles each listed switch once on
        // that page.
        flip(row(main, R.id.ll_sales_order_share_config), R.id.sliding_toggle_switch11_default_rate, R.id.sliding_toggle_switch10_show_commision);
        flip(row(main, R.id.ll_purchase_order_share_config), R.id.sliding_toggle_Switch_pro_total_amt_po, R.id.sliding_toggle_Switch_total_amt_po);
        flip(row(main, R.id.ll_inventory_share_config), R.id.sliding_toggle_manage_inventory);
        flip(row(main, R.id.ll_pdf_csv_share_config), R.id.sliding_toggle_switch1_pro_code);
        flip(row(main, R.id.ll_print_config_settings), R.id.medium_print, R.id.three_inch_print, R.id.toggle_print_comment_config);
        SetGetConfig d = new SettingViewModel(main).get();
        // Each flipped share toggle is expected to be the negation of its value in c, and the
        // unflipped purchase volume value is expected unchanged; for example, a default rate of
        // false before gives "true" first. The six printer values are compared with fixed
        // literals, not derived from c.
        assertEquals("" + !c.getDefaultRate() + !c.getCommissionEnable() + !c.getPurchaseRowAmount() + !c.getPurchaseTotalAmount()
                        + c.getPurchaseVolumeVisible() + !c.getManageInventory() + !c.getProductCode() + " true false true false true true",
                "" + d.getDefaultRate() + d.getCommissionEnable() + d.getPurchaseRowAmount() + d.getPurchaseTotalAmount() + d.getPurchaseVolumeVisible()
                        + d.getManageInventory() + d.getProductCode() + " " + d.getCheckedForMediumText() + " " + d.getIsCheckedRadioBtn() + " "
                        + d.getCheckPrintConfigFor3Inch() + " " + d.getIs2InchPrintConfigVisible() + " " + d.getPrintConfiguration() + " "
                        + d.getPrintCommentVisible());
        // A page shows what was stored.
        assertEquals(d.getPurchaseRowAmount(), ((Checkable) row(main, R.id.ll_purchase_order_share_config)
                .findViewById(R.id.sliding_toggle_Switch_pro_total_amt_po)).isChecked());
    }

    @Test
    public void printerWidthSwitchesOverToThreeInchAndStaysThroughTaxToggle() {
        MainActivity main = AppTestSupport.startApp();
        // The user picks 2 inch, then turns it off for 3 inch, then turns tax details on and off.
        flip(row(main, R.id.ll_print_config_settings), R.id.two_inch_print, R.id.two_inch_print,
                R.id.toggle_print_tax_detail_config, R.id.toggle_print_tax_detail_config);
        SetGetConfig d = new SettingViewModel(main).get();
        // Expected: 3 inch chosen true, 2 inch visible false, print configuration true, tax detail
        // false after its two toggles.
        assertEquals("true false true false", "" + d.getCheckPrintConfigFor3Inch() + " " + d.getIs2InchPrintConfigVisible() + " "
                + d.getPrintConfiguration() + " " + d.getPrintTaxDetailVisible());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printerPageShowsTheStoredFirmNameAndLogoSettings() {
        MainActivity main = AppTestSupport.startApp();
        // Both values are written straight to storage under their setting keys before the page
        // opens, so the switches can only show them by loading them.
        new SettingViewModel(main).updateConfigSetting("print firm name", "1");
        new SettingViewModel(main).updateConfigSetting("print firm logo", "1");
        View page = row(main, R.id.ll_print_config_settings);
        assertEquals("on on", drawn(page, R.id.toggle_print_firmname_config) + " " + drawn(page, R.id.toggle_print_firmlogo_config));
    }

    @Test
    public void generalSpreadsheetSampleDataAndGuestMode() throws InterruptedException {
        MainActivity main = AppTestSupport.startApp();
        SetGetConfig c = new SettingViewModel(main).get();
        // Each of the four general switches is toggled once; the assertion below expects each
        // stored value to be the negation of its value in c.
        flip(row(main, R.id.ll_general_config), R.id.Switch_category, R.id.advance_search_switch, R.id.switch_sort_order, R.id.switch_uom_sort_orde);
        View sheets = row(main, R.id.ll_spreadsheet_config);
        type(sheets, R.id.et_order_spreadsheet_id, "orders-sheet");
        type(sheets, R.id.et_product_import_spreadsheet_id, "products-sheet");
        // The spreadsheet ids are stored only when the save button is clicked, not as they are
        // typed.
        sheets.findViewById(R.id.btn_save_spreadsheet).performClick();
        SetGetConfig d = new SettingViewModel(main).get();
        assertEquals("" + !c.getCategoryVisible() + !c.getAdvanceSearch() + !c.getProductBySortOrder() + !c.getUOMSortOrder() + " orders-sheet products-sheet",
                "" + d.getCategoryVisible() + d.getAdvanceSearch() + d.getProductBySortOrder() + d.getUOMSortOrder() + " "
                        + d.getSalesOrderSpreadSheetId() + " " + d.getProductImportSpreadSheetId());

        row(main, R.id.ll_sample_data_setting).findViewById(R.id.btn_load_sample_data).performClick();
        DatabaseHandler db = new DatabaseHandler(main);
        // The load goes table by table; inventory comes last.
        for (int i = 0; i < 400 && db.getAllInventoryCount() == 0; i++) {
            AppTestSupport.idleFor(1);
            AppTestSupport.settle();
        }
        // The extra idle lets work still queued after the inventory rows appear finish before the
        // counts are read.
        AppTestSupport.idleFor(2);
        AppTestSupport.settle();
        // Sample data must fill customers and products and also turn commission on in the config.
        assertTrue(db.getAllCustomerSize() > 0 && db.getAllProductCount() > 0 && new SettingViewModel(main).get().getCommissionEnable());

        ((Checkable) row(main, R.id.ll_guest_config).findViewById(R.id.switch_guest_mode)).setChecked(true);
        // Turning the guest switch on stores guest mode at once, and the app returns to the home
        // fragment.
        assertTrue(new SettingViewModel(main).get().getGuestModeConfiguration());
        assertEquals("FragmentHome", current(main).getClass().getSimpleName());
        // Settings is opened again to check the guest layout: user management is hidden and the
        // guest row stays visible.
        View settings = navigate(main, "Setting", null).getView();
        assertFalse(settings.findViewById(R.id.ll_usermanagement_config).isShown());
        assertTrue(settings.findViewById(R.id.ll_guest_config).isShown());
    }

    @Test
    public void firmAddedWithLogoAndSignatureThenEditedFromAContact() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        View add = row(main, R.id.ll_firm_detail);
        type(add, R.id.et_dialog_firm_name, "Acme Traders");
        type(add, R.id.firm_gst_tax, "GST123");
        type(add, R.id.et_dialog_firm_email, "office@acme.example");
        // A three-byte file stands in for the picked image, so a stored file length of 3 shows the
        // picked bytes reached the saved file.
        File picture = new File(main.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The image button opens a chooser dialog; clicking logo or signature starts a picker, and
        // answer returns the file to it.
        for (int choice : new int[]{R.id.tv_add_logo, R.id.add_signature}) {
            add.findViewById(R.id.ib_firm_image_picker).performClick();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            answer(main, Uri.fromFile(picture));
        }
        add.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(main.getString(R.string.firm_name_added), ShadowToast.getTextOfLatestToast());
        FirmDetail firm = new ExtraViewModel(main).getFirmDetail();
        // Expected: name, GST number, the tax type "GSTIN No", and logo and signature files of 3
        // bytes each.
        assertEquals("Acme Traders GST123 GSTIN No 3 3", firm.getFirmName() + " " + firm.getGstNo() + " " + firm.getTaxType() + " "
                + new File(firm.getFirmLogo()).length() + " " + new File(firm.getFirmSignature()).length());
        // The firm page shows the firm, stores "show firm name" and leads to the edit page.
        View page = row(main, R.id.ll_firm_detail);
        assertEquals("Acme Traders", ((TextView) page.findViewById(R.id.et_dialog_firm_name)).getText().toString());
        // The stored firm-name flag is read first so the check below works from either starting
        // value.
        boolean shown = new SettingViewModel(main).get().getFirmNameVisible();
        flip(page, R.id.switch_firm_name);
        assertEquals(!shown, new SettingViewModel(main).get().getFirmNameVisible());
        page.findViewById(R.id.btn_edit).performClick();
        idle();
        // The edit button replaces the page, so its view is taken from the current fragment.
        View edit = current(main).getView();
        assertEquals("office@acme.example", ((TextView) edit.findViewById(R.id.et_dialog_firm_email)).getText().toString());
        // Contact details come from the phone book.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The fake PhoneBook is registered under the contacts authority, so each contact query the
        // screen makes is answered by it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        edit.findViewById(R.id.phoneBook).performClick();
        // The answer is contact 7, the one contact the fake phone book holds.
        answer(main, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"));
        edit.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(main.getString(R.string.firm_name_updated), ShadowToast.getTextOfLatestToast());
        firm = new ExtraViewModel(main).getFirmDetail();
        // The phone book gives "555-0199" and the firm stores "5550199", so the dash is removed;
        // e-mail, city and postcode come from the contact, replacing the typed e-mail.
        assertEquals("Acme Traders 5550199 sales@acme.example Pune 411001", String.join(" ", firm.getFirmName(), firm.getFirmContactNo(),
                firm.getFirmEmail(), firm.getFirmCity(), firm.getFirmZipCode()));
    }

    @Test
    public void firmLogoAndSignaturePickedWhenTheStorageRootIsNotWritable() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // As on current Android, the app may not write to the storage root, only to its own folders.
        ShadowEnvironment.setExternalStorageDirectory(new File(main.getCacheDir(), "no-root").toPath());
        View add = row(main, R.id.ll_firm_detail);
        type(add, R.id.et_dialog_firm_name, "Acme Traders");
        type(add, R.id.et_dialog_firm_email, "office@acme.example");
        File picture = new File(main.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        for (int choice : new int[]{R.id.tv_add_logo, R.id.add_signature}) {
            add.findViewById(R.id.ib_firm_image_picker).performClick();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            answer(main, Uri.fromFile(picture));
        }
        add.findViewById(R.id.btn_ok).performClick();
        idle();
        FirmDetail firm = new ExtraViewModel(main).getFirmDetail();
        // Both images are still stored as three-byte files even though the storage root cannot be
        // used.
        assertEquals("3 3", new File(firm.getFirmLogo()).length() + " " + new File(firm.getFirmSignature()).length());
    }

    @Test
    public void settingsPreviewsAPickedLogoAndSignature() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        View settings = navigate(main, "Setting", null).getView();
        File picture = new File(main.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Request 1 is the logo pick; any other is the signature pick.
        shadowOf(main).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(main).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // Both preview rows become visible once their image arrives.
        assertTrue(settings.findViewById(R.id.ll_firm_image).isShown() && settings.findViewById(R.id.ll_firm_signature).isShown());
    }

    @Test
    public void firmSavedWhenPickedLogoHasNoFilePath() {
        MainActivity main = AppTestSupport.startApp();
        // Picked items come from an authority served by NoPathFiles, whose path column is null.
        Robolectric.setupContentProvider(NoPathFiles.class, "files.example");
        View add = row(main, R.id.ll_firm_detail);
        type(add, R.id.et_dialog_firm_name, "Acme Traders");
        type(add, R.id.et_dialog_firm_email, "office@acme.example");
        add.findViewById(R.id.ib_firm_image_picker).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_logo).performClick();
        answer(main, Uri.parse("content://files.example/logo/1"));
        add.findViewById(R.id.btn_ok).performClick();
        idle();
        // The firm is saved and the added toast shown even though the logo has no file path.
        assertEquals(main.getString(R.string.firm_name_added), ShadowToast.getTextOfLatestToast());
        assertEquals("Acme Traders", new ExtraViewModel(main).getFirmDetail().getFirmName());
    }

    /** A files app whose items have no path on the device (their _data column is empty). */
    public static class NoPathFiles extends PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has a single _data column and a single row holding null, whatever the
            // query asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{null});
            return cursor;
        }
    }

    /** A phone book holding one contact (id 7) with a mobile number, an e-mail and a postal address. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Columns and row are chosen by path prefix: "/contacts" gives _ID "7"; "/data/phones" and
         * "/data/emails" give data1 with the number or e-mail; any other path gives the postal
         * columns. For a path of "/data/phones" the row is "555-0199". Projection, selection and
         * arguments are ignored, so every query returns exactly one row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            MatrixCursor cursor = new MatrixCursor(path.startsWith("/contacts") ? new String[]{ContactsContract.Contacts._ID}
                    : path.startsWith("/data/phones") || path.startsWith("/data/emails") ? new String[]{"data1"}
                    : new String[]{StructuredPostal.CITY, StructuredPostal.STREET, StructuredPostal.COUNTRY, StructuredPostal.POSTCODE});
            cursor.addRow(path.startsWith("/contacts") ? new Object[]{"7"} : path.startsWith("/data/phones") ? new Object[]{"555-0199"}
                    : path.startsWith("/data/emails") ? new Object[]{"sales@acme.example"} : new Object[]{"Pune", "1 Main Road", "India", "411001"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready.
            return true;
        }

        /**
         * The type and write methods do nothing: getType and insert return null, and delete and
         * update report zero rows.
         */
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

    /** Answers the picker the screen just started with the chosen item. */
    private static void answer(MainActivity main, Uri picked) {
        // Takes the next intent started for a result and sends the picked item back to its
        // requester, then idles so the result callback runs. A picker must have just been started,
        // or there is no intent to answer.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    /** Opens Settings and clicks one of its rows; returns the page it opens. */
    private static View row(MainActivity main, int id) {
        // Settings is opened each time, so a row can be reached from any screen; the idle commits
        // the click's page change before current reads it.
        navigate(main, "Setting", null).getView().findViewById(id).performClick();
        idle();
        return current(main).getView();
    }

    /** A sliding switch is on when drawn with a green track at its left end (its knob at the right). */
    private static String drawn(View page, int id) {
        View toggle = page.findViewById(id);
        // The bitmap is the toggle's own size, so the toggle must already be laid out with a
        // nonzero width and height.
        Bitmap bitmap = Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(), Bitmap.Config.ARGB_8888);
        toggle.draw(new Canvas(bitmap));
        // The sample point sits one half-height in from the left edge, at mid-height; for a 120 by
        // 40 toggle that is pixel (20, 20).
        return bitmap.getPixel(toggle.getHeight() / 2, toggle.getHeight() / 2) == Color.rgb(76, 175, 80) ? "on" : "off";
    }

    /**
     * Each toggle inverts the switch, so listing an id twice puts it back to where it started, as
     * the printer width test does.
     */
    private static void flip(View page, int... switches) {
        for (int id : switches) {
            ((Checkable) page.findViewById(id)).toggle();
        }
    }

    /**
     * Sets the text directly, with no key events, and leaves saving to whatever the page does on
     * its button.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * The unchecked cast is reached only after isInstance has matched the view.
     */
    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        // Searches depth-first, children in order, and stops descending once the view itself
        // matches. A leaf or a non-matching group with no matches below it yields null.
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Returns the view itself on a match; otherwise null, since any match below would have
        // returned inside the loop.
        return type.isInstance(view) ? (T) view : null;
    }
}
