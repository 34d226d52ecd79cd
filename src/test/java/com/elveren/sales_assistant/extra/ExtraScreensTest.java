package com.elveren.sales_assistant.extra;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Spinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.dashboard.StartUpTest;
import com.elveren.sales_assistant.stubs.GoogleStandIn;
import org.robolectric.Robolectric;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentManageTax;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentTaxClassName;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The Extra screens of the Utilities group, each job from the screen the app opens for it. */
@RunWith(RobolectricTestRunner.class)
public class ExtraScreensTest {
    private MainActivity main;

    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        main = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void currencyListAddsEditsActivatesAndDeletes() {
        ListView list = (ListView) navigate(main, "Currency List", null).getView();
        assertEquals(count("SELECT count(*) FROM currency"), list.getAdapter().getCount());
        shadowOf(main).clickMenuItem(R.id.add_payment);
        View form = AppTestSupport.current(main).getView();
        type(form, R.id.et_currency_name, "Gold Coin");
        type(form, R.id.et_currency_symbol, "G");
        form.findViewById(R.id.btn_submit_currency).performClick();
        idle();
        list = (ListView) AppTestSupport.current(main).getView();
        int row = position(list.getAdapter(), "Gold Coin");
        rowView(list, row).findViewById(R.id.edit_currency).performClick();
        idle();
        form = AppTestSupport.current(main).getView();
        type(form, R.id.et_currency_symbol, "GC");
        form.findViewById(R.id.btn_submit_currency).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM currency WHERE currency_name='Gold Coin' AND currency_symbol='GC'"));

        list = (ListView) navigate(main, "Currency List", null).getView();
        rowView(list, position(list.getAdapter(), "Gold Coin")).findViewById(R.id.currency_name_val).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM currency WHERE currency_status=1 AND currency_name='Gold Coin'"));
        assertEquals(1, count("SELECT count(*) FROM currency WHERE currency_status=1"));

        list = (ListView) navigate(main, "Currency List", null).getView();
        int before = count("SELECT count(*) FROM currency");
        rowView(list, position(list.getAdapter(), "India Rupee")).findViewById(R.id.delete_currency).performClick();
        confirm();
        assertEquals(before - 1, count("SELECT count(*) FROM currency"));
        assertEquals(0, count("SELECT count(*) FROM currency WHERE currency_name='India Rupee'"));
    }

    @Test
    public void taxTabsAddEditAndDeleteRatesAndClasses() {
        Fragment tabs = navigate(main, "tax_tab_fragment", null);
        ViewPager pager = tabs.getView().findViewById(R.id.pager);
        assertTrue(pageOf(FragmentManageTax.class) != null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        Dialog add = ShadowDialog.getLatestDialog();
        type(add.getWindow().getDecorView(), R.id.et_unit_desc, "VAT");
        type(add.getWindow().getDecorView(), R.id.et_percentage_value, "7.5");
        add.findViewById(R.id.submit_tax).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM tax_rate WHERE name='VAT' AND rate=7.5"));

        ListView rates = pageOf(FragmentManageTax.class).getView().findViewById(R.id.tax_list);
        rowView(rates, position(rates.getAdapter(), "VAT")).findViewById(R.id.edit_tax).performClick();
        frame();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.getWindow().getDecorView(), R.id.et_percentage_value, "8");
        edit.findViewById(R.id.submit_tax).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM tax_rate WHERE name='VAT' AND rate=8"));
        rowView(rates, position(rates.getAdapter(), "VAT")).findViewById(R.id.delete_tax).performClick();
        confirm();
        assertEquals(0, count("SELECT count(*) FROM tax_rate WHERE name='VAT'"));

        pager.setCurrentItem(1);
        idle();
        assertTrue(pageOf(FragmentTaxClassName.class) != null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        Dialog addClass = ShadowDialog.getLatestDialog();
        type(addClass.getWindow().getDecorView(), R.id.et_tax_class, "Luxury");
        addClass.findViewById(R.id.btn_update).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM tax_class WHERE name='Luxury'"));

        RecyclerView classes = pageOf(FragmentTaxClassName.class).getView().findViewById(R.id.rv_tax_class_name);
        recyclerRow(classes, "Luxury").findViewById(R.id.edit_tax).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        type(rename.getWindow().getDecorView(), R.id.et_tax_class, "Premium");
        rename.findViewById(R.id.btn_update).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM tax_class WHERE name='Premium'"));
        classes = pageOf(FragmentTaxClassName.class).getView().findViewById(R.id.rv_tax_class_name);
        recyclerRow(classes, "Premium").findViewById(R.id.delete_tax).performClick();
        frame();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_taxclass_delete).performClick();
        idle();
        assertEquals(0, count("SELECT count(*) FROM tax_class WHERE name IN ('Luxury','Premium')"));
    }

    @Test
    public void shippingMethodsAddEditAndDelete() {
        navigate(main, "Manage Shipping", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        Dialog add = ShadowDialog.getLatestDialog();
        type(add.getWindow().getDecorView(), R.id.et_unit_desc, "Courier");
        type(add.getWindow().getDecorView(), R.id.et_percentage_value, "40");
        add.findViewById(R.id.submit_tax).performClick();
        idle();
        ListView list = AppTestSupport.current(main).getView().findViewById(R.id.tax_list);
        rowView(list, position(list.getAdapter(), "Courier")).findViewById(R.id.edit_tax).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.getWindow().getDecorView(), R.id.et_percentage_value, "45");
        edit.findViewById(R.id.submit_tax).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM shipping_handling WHERE shipping_key='Courier' AND shipping_amount='45'"));
        list = AppTestSupport.current(main).getView().findViewById(R.id.tax_list);
        rowView(list, position(list.getAdapter(), "Courier")).findViewById(R.id.delete_tax).performClick();
        confirm();
        assertEquals(0, count("SELECT count(*) FROM shipping_handling WHERE shipping_key='Courier'"));
    }

    @Test
    public void unitsOfMeasurementAddEditAndDelete() {
        navigate(main, "Manage UOM", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        Dialog add = ShadowDialog.getLatestDialog();
        type(add.getWindow().getDecorView(), R.id.et_unit_measurement, "Crate");
        add.findViewById(R.id.btn_submit_uom).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM unit_of_measurement WHERE name='Crate'"));
        ListView list = AppTestSupport.current(main).getView().findViewById(R.id.uom_list);
        rowView(list, position(list.getAdapter(), "Crate")).findViewById(R.id.edit_uom).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.getWindow().getDecorView(), R.id.et_unit_measurement, "Case");
        edit.findViewById(R.id.btn_submit_uom).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM unit_of_measurement WHERE name='Case'"));
        list = AppTestSupport.current(main).getView().findViewById(R.id.uom_list);
        rowView(list, position(list.getAdapter(), "Case")).findViewById(R.id.delete_uom).performClick();
        confirm();
        assertEquals(0, count("SELECT count(*) FROM unit_of_measurement WHERE name IN ('Crate','Case')"));
    }

    @Test
    public void priceHistoryAddsARateThatRateSearchFinds() throws Exception {
        navigate(main, "Import entries", StartUpTest.bundle("flag", "customerProduct"));
        StartUpTest.settle();
        View form = navigate(main, "Price History", null).getView();
        ((Spinner) form.findViewById(R.id.customer_spinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.product_spinner)).setSelection(1);
        type(form, R.id.price_value, "55");
        form.findViewById(R.id.add_rate_btn).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM rate"));
        View search = navigate(main, "Search Rate", null).getView();
        ((Spinner) search.findViewById(R.id.rate_customer_spinner)).setSelection(1);
        ((Spinner) search.findViewById(R.id.rate_product_spinner)).setSelection(1);
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rate_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void idSeriesListsAddASeriesOfEachKind() {
        Object[][] kinds = {{"Set Sales Order Series", "sale_order", R.id.et_sales_order_series, R.id.btn_ok},
                {"Set Purchase Order Series", "purchase_order", R.id.et_purchase_order_series, R.id.btn_ok_purchase},
                {"Set Inward Series", "inward_id_series", R.id.prefix_edit_text, R.id.button_ok},
                {"Set Outward Series", "outward_id_series", R.id.prefix_edit_text, R.id.button_ok},
                {"Cash Transaction Id Series", "Cash Report", R.id.et_cash_transaction_series, R.id.btn_ok},
                {"Bank Transaction Id Series", "Bank Book", R.id.et_cash_transaction_series, R.id.btn_ok}};
        for (Object[] kind : kinds) {
            navigate(main, (String) kind[0], null);
            shadowOf(main).clickMenuItem(R.id.add_payment);
            Dialog add = ShadowDialog.getLatestDialog();
            type(add.getWindow().getDecorView(), (int) kind[2], "X" + kind[1].hashCode());
            add.findViewById((int) kind[3]).performClick();
            idle();
            assertEquals((String) kind[0], 1, count("SELECT count(*) FROM series WHERE key='" + kind[1] + "' AND value='X" + kind[1].hashCode() + "'"));
            RecyclerView list = AppTestSupport.current(main).getView().findViewById(R.id.rv_currency_list);
            assertTrue(texts(recyclerRow(list, "X" + kind[1].hashCode())).length() > 0);
        }
    }

    @Test
    public void languagesAreStoredAndTheAppRestartsInThePrimaryOne() {
        List<String> locales = Arrays.asList(main.getResources().getStringArray(R.array.locale_array));
        navigate(main, "Choose Language", null).getView().findViewById(R.id.secondary_language_layout).performClick();
        idle();
        View page = AppTestSupport.current(main).getView();
        ((ListView) page.findViewById(R.id.secondary_language_view)).performItemClick(null, locales.indexOf("mr"), 0);
        page.findViewById(R.id.secondary_submit_language).performClick();
        confirm();
        assertEquals("mr", new SupportLanguage(main).getSecondaryLanguage());

        navigate(main, "Choose Language", null).getView().findViewById(R.id.primary_language_layout).performClick();
        idle();
        page = AppTestSupport.current(main).getView();
        ((ListView) page.findViewById(R.id.language_view)).performItemClick(null, locales.indexOf("hi"), 0);
        page.findViewById(R.id.submit_language).performClick();
        confirm();
        assertEquals("hi", new SupportLanguage(main).getSelectedLanguage());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup().get();
        assertEquals("hi", splash.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void cleanOutDeletesTheOrdersOfAMonth() {
        try (DatabaseHandler db = new DatabaseHandler(main)) {
            db.getWritableDatabase().execSQL("INSERT INTO orders(date, order_party_name) VALUES(?, 'Cash')",
                    new Object[]{new SimpleDateFormat(Constants.DB_DATE_FORMAT, Locale.US).format(new Date())});
        }
        RecyclerView months = navigate(main, "Clean Out", null).getView().findViewById(R.id.month_name_list);
        String month = main.getResources().getStringArray(R.array.month_names)[Calendar.getInstance().get(Calendar.MONTH)];
        recyclerRow(months, month).findViewById(R.id.delete_month_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Delete).performClick();
        idle();
        assertEquals(0, count("SELECT count(*) FROM orders"));
    }

    @Test
    public void faqAddsListsSearchesEditsAndDeletes() throws Exception {
        navigate(main, "FAQ List", null);
        for (String[] faq : new String[][]{{"Where is the price list?", "In the catalog."}, {"How can I pay?", "By card."}}) {
            shadowOf(main).clickMenuItem(R.id.add_payment);
            View form = AppTestSupport.current(main).getView();
            type(form, R.id.et_add_que, faq[0]);
            type(form, R.id.et_add_ans, faq[1]);
            form.findViewById(R.id.tv_save).performClick();
            idle();
        }
        RecyclerView list = AppTestSupport.current(main).getView().findViewById(R.id.rv_faq_list);
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(main).clickMenuItem(R.id.search);
        ((EditText) main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch)).setText("pay");
        StartUpTest.settle();
        assertEquals(1, list.getAdapter().getItemCount());

        recyclerRow(list, "How can I pay?").findViewById(R.id.btn_edit_faq).performClick();
        idle();
        View form = AppTestSupport.current(main).getView();
        type(form, R.id.et_add_ans, "By card or cash.");
        form.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals(1, count("SELECT count(*) FROM osc_faq_answer WHERE answer='By card or cash.'"));
        list = navigate(main, "FAQ List", null).getView().findViewById(R.id.rv_faq_list);
        recyclerRow(list, "How can I pay?").findViewById(R.id.btn_delete_faq).performClick();
        confirm();
        assertEquals(1, count("SELECT count(*) FROM osc_faq_question"));
    }

    @Test
    public void helpScreensShowTheGuideAndStartVideosAndMails() throws Exception {
        GoogleStandIn.start();
        navigate(main, "Help Document", StartUpTest.bundle("flag", "faq_link"));
        StartUpTest.settle();
        WebView page = navigate(main, "Help Document", StartUpTest.bundle("flag", "faq_link")).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http"));

        navigate(main, "help_video", null).getView().findViewById(R.id.ll_beat_demo).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("vnd.youtube:"));

        View support = navigate(main, "help support", null).getView();
        type(support, R.id.etDescription, "The report is empty.");
        support.findViewById(R.id.btnSubmit).performClick();
        assertTrue(mail().getStringExtra(Intent.EXTRA_TEXT).contains("The report is empty."));

        View feature = navigate(main, "Request New Feature", null).getView();
        String[] fields = {"Asha", "asha@example.com", "Barcodes", "India", "Scan barcodes."};
        int[] ids = {R.id.etName, R.id.etEmail, R.id.etSubject, R.id.etCountry, R.id.etDescription};
        for (int i = 0; i < ids.length; i++) {
            type(feature, ids[i], fields[i]);
        }
        feature.findViewById(R.id.btnSubmit).performClick();
        assertTrue(mail().getStringExtra(Intent.EXTRA_TEXT).contains("Scan barcodes."));

        navigate(main, "About App", null).getView().findViewById(R.id.email_us).performClick();
        assertEquals(Intent.ACTION_SEND, mail().getAction());
    }

    /** The mail the app handed to the chooser it started last. */
    private Intent mail() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private Fragment pageOf(Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** Lets a frame pass, so a dialog just shown is laid out (its spinners report their first selection then). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View recyclerRow(RecyclerView list, String text) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        StringBuilder seen = new StringBuilder(); for (int i = 0; i < list.getChildCount(); i++) seen.append(texts(list.getChildAt(i))).append(" // ");
        throw new AssertionError(text + " is not listed: " + list.getChildCount() + " " + list.getVisibility() + " " + list.isLaidOut() + " " + list.getHeight() + " " + seen);
    }

    private static void confirm() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static View rowView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The position of the row whose item's text (its toString or its name) contains the given text. */
    private static int position(Adapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            if (texts(row).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }

    private int count(String sql) {
        try (DatabaseHandler db = new DatabaseHandler(main); Cursor cursor = db.getReadableDatabase().rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
