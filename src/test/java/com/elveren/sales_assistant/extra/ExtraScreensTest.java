/*
 * Exercises the Extra screens, each job through the screen that does it, and judges the result by
 * counting database rows with StartUpTest.count. A screen is opened by its fragment tag through
 * navigate. Its add form or dialog is opened with the add_payment menu item, and it is filled
 * through type and click; click idles after each tap, so the app's handlers have run before the
 * next step. Dialog contents are reached through dialog(), and list rows are found by the text
 * they show, through the two row methods and texts.
 */
package com.elveren.sales_assistant.extra;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static com.elveren.sales_assistant.dashboard.StartUpTest.bundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentManageTax;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentTaxClassName;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.dashboard.StartUpTest;
import com.elveren.sales_assistant.stubs.GoogleStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The Extra screens (utilities, rates, series, languages, clean-out, FAQ, help), each job from the screen that does it. */
@RunWith(RobolectricTestRunner.class)
public class ExtraScreensTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Robolectric's spinner otherwise reports setSelection(i) at once, even for an index its adapter lacks.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Every test begins from a freshly started app with the default seeded data.
        main = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void currencyListAddsEditsActivatesAndDeletes() {
        // The Currency List fragment's root view is the ListView itself.
        ListView list = (ListView) navigate(main, "Currency List", null).getView();
        // The list shows one row for every currency row in the table.
        assertEquals(count("currency"), list.getAdapter().getCount());
        // The add item replaces the list with a form fragment, so screen() returns that form until
        // it is submitted.
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(screen(), R.id.et_currency_name, "Gold Coin");
        type(screen(), R.id.et_currency_symbol, "G");
        click(screen(), R.id.btn_submit_currency);
        // Submitting the form returns to the list, which is why screen() can be cast to ListView
        // here.
        click(row((ListView) screen(), "Gold Coin"), R.id.edit_currency);
        type(screen(), R.id.et_currency_symbol, "GC");
        click(screen(), R.id.btn_submit_currency);
        assertEquals(1, count("currency WHERE currency_name='Gold Coin' AND currency_symbol='GC'"));
        // Tapping a currency's name makes it the active one.
        click(row((ListView) navigate(main, "Currency List", null).getView(), "Gold Coin"), R.id.currency_name_val);
        assertEquals(1, count("currency WHERE currency_status=1 AND currency_name='Gold Coin'"));
        // Seeding left India Rupee active, so this count shows that activating Gold Coin turned it
        // off and only one currency is active.
        assertEquals(1, count("currency WHERE currency_status=1"));
        int before = count("currency");
        // Deleting the seeded India Rupee takes effect only after the confirmation.
        click(row((ListView) navigate(main, "Currency List", null).getView(), "India Rupee"), R.id.delete_currency);
        confirm();
        assertEquals(before - 1, count("currency"));
        assertEquals(0, count("currency WHERE currency_name='India Rupee'"));
    }

    @Test
    public void taxTabsAddEditAndDeleteRatesAndClasses() {
        // The pager is kept so the test can switch to the tax class tab later.
        ViewPager pager = navigate(main, "tax_tab_fragment", null).getView().findViewById(R.id.pager);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(dialog(), R.id.et_unit_desc, "VAT");
        type(dialog(), R.id.et_percentage_value, "7.5");
        click(dialog(), R.id.submit_tax);
        assertEquals(1, count("tax_rate WHERE name='VAT' AND rate=7.5"));
        // The ListView is fetched once and reused after the edit. row() rebuilds rows from the
        // adapter, so it reads the adapter's current data.
        ListView rates = page(FragmentManageTax.class).findViewById(R.id.tax_list);
        click(row(rates, "VAT"), R.id.edit_tax);
        type(dialog(), R.id.et_percentage_value, "8");
        click(dialog(), R.id.submit_tax);
        assertEquals(1, count("tax_rate WHERE name='VAT' AND rate=8"));
        click(row(rates, "VAT"), R.id.delete_tax);
        confirm();
        assertEquals(0, count("tax_rate WHERE name='VAT'"));

        // Page 1 holds the tax classes; the same add item then opens the class dialog.
        pager.setCurrentItem(1);
        idle();
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(dialog(), R.id.et_tax_class, "Luxury");
        click(dialog(), R.id.btn_update);
        assertEquals(1, count("tax_class WHERE name='Luxury'"));
        click(row((RecyclerView) page(FragmentTaxClassName.class).findViewById(R.id.rv_tax_class_name), "Luxury"), R.id.edit_tax);
        type(dialog(), R.id.et_tax_class, "Premium");
        click(dialog(), R.id.btn_update);
        assertEquals(1, count("tax_class WHERE name='Premium'"));
        click(row((RecyclerView) page(FragmentTaxClassName.class).findViewById(R.id.rv_tax_class_name), "Premium"), R.id.delete_tax);
        // Deleting a class confirms through its own dialog button, not through confirm().
        click(dialog(), R.id.btn_taxclass_delete);
        assertEquals(0, count("tax_class WHERE name IN ('Luxury','Premium')"));
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsATaxRateOrAShippingValue() {
        navigate(main, "tax_tab_fragment", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(dialog(), R.id.et_unit_desc, "VAT");
        // A lone "." must not store a rate, and the shipping dialog below must refuse it the same
        // way.
        type(dialog(), R.id.et_percentage_value, ".");
        click(dialog(), R.id.submit_tax);
        assertEquals(0, count("tax_rate WHERE name='VAT'"));
        navigate(main, "Manage Shipping", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(dialog(), R.id.et_unit_desc, "Courier");
        type(dialog(), R.id.et_percentage_value, ".");
        click(dialog(), R.id.submit_tax);
        assertEquals(0, count("shipping_handling WHERE shipping_key='Courier'"));
    }

    @Test
    public void editingATaxClassFilesTheCheckedRateAndRenamesItsProducts() {
        ViewPager pager = navigate(main, "tax_tab_fragment", null).getView().findViewById(R.id.pager);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(dialog(), R.id.et_unit_desc, "VAT");
        type(dialog(), R.id.et_percentage_value, "5");
        click(dialog(), R.id.submit_tax);
        pager.setCurrentItem(1);
        idle();
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(dialog(), R.id.et_tax_class, "Luxury");
        click(dialog(), R.id.btn_update);
        try (DatabaseHandler db = new DatabaseHandler(main)) {
            // A product is written straight to the table so that renaming the class has a product
            // to update.
            db.getWritableDatabase().execSQL("INSERT INTO productList(short_name, tax_class) VALUES('Soap', 'Luxury')");
        }
        click(row((RecyclerView) page(FragmentTaxClassName.class).findViewById(R.id.rv_tax_class_name), "Luxury"), R.id.edit_tax);
        // The rate list sits in the dialog's own window, which layOut(main) does not reach, so it
        // is measured and laid out directly.
        RecyclerView rates = dialog().findViewById(R.id.rv_tax_rate_name);
        rates.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rates.layout(0, 0, 720, 4000);
        // Ticks only the box labelled with the rate added above.
        for (int i = 0; i < rates.getChildCount(); i++) {
            CheckBox box = rates.getChildAt(i).findViewById(R.id.cb_edit_tax_class);
            if (box.getText().toString().equals("VAT")) {
                box.performClick();
            }
        }
        type(dialog(), R.id.et_tax_class, "Premium");
        click(dialog(), R.id.btn_update);
        // The rate must carry both the new class name and the renamed class's id.
        assertEquals(1, count("tax_rate WHERE name='VAT' AND class_name='Premium'"
                + " AND class_id=(SELECT id FROM tax_class WHERE name='Premium')"));
        assertEquals(1, count("productList WHERE short_name='Soap' AND tax_class='Premium'"));
    }

    @Test
    public void shippingMethodsAddEditAndDelete() {
        navigate(main, "Manage Shipping", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(dialog(), R.id.et_unit_desc, "Courier");
        type(dialog(), R.id.et_percentage_value, "40");
        click(dialog(), R.id.submit_tax);
        click(row((ListView) screen().findViewById(R.id.tax_list), "Courier"), R.id.edit_tax);
        type(dialog(), R.id.et_percentage_value, "45");
        click(dialog(), R.id.submit_tax);
        // shipping_amount is compared to the text '45'.
        assertEquals(1, count("shipping_handling WHERE shipping_key='Courier' AND shipping_amount='45'"));
        click(row((ListView) screen().findViewById(R.id.tax_list), "Courier"), R.id.delete_tax);
        confirm();
        assertEquals(0, count("shipping_handling WHERE shipping_key='Courier'"));
    }

    @Test
    public void unitsOfMeasurementAddEditAndDelete() {
        navigate(main, "Manage UOM", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        type(dialog(), R.id.et_unit_measurement, "Crate");
        click(dialog(), R.id.btn_submit_uom);
        assertEquals(1, count("unit_of_measurement WHERE name='Crate'"));
        click(row((ListView) screen().findViewById(R.id.uom_list), "Crate"), R.id.edit_uom);
        type(dialog(), R.id.et_unit_measurement, "Case");
        click(dialog(), R.id.btn_submit_uom);
        assertEquals(1, count("unit_of_measurement WHERE name='Case'"));
        click(row((ListView) screen().findViewById(R.id.uom_list), "Case"), R.id.delete_uom);
        confirm();
        assertEquals(0, count("unit_of_measurement WHERE name IN ('Crate','Case')"));
    }

    @Test
    public void priceHistoryAddsARateThatRateSearchFinds() throws Exception {
        // Importing customer-product entries gives the spinners customers and products to pick
        // from; settle waits for that import.
        navigate(main, "Import entries", bundle("flag", "customerProduct"));
        StartUpTest.settle();
        View form = navigate(main, "Price History", null).getView();
        ((Spinner) form.findViewById(R.id.customer_spinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.product_spinner)).setSelection(1);
        type(form, R.id.price_value, "55");
        click(form, R.id.add_rate_btn);
        assertEquals(1, count("rate"));
        View search = navigate(main, "Search Rate", null).getView();
        ((Spinner) search.findViewById(R.id.rate_customer_spinner)).setSelection(1);
        ((Spinner) search.findViewById(R.id.rate_product_spinner)).setSelection(1);
        click(search, R.id.btn_search);
        // Searching with the same customer and product finds exactly the one rate stored above.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rate_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void idSeriesListsAddASeriesOfEachKind() {
        // Each entry holds the screen tag, the key its rows carry in the series table, the input
        // field id and the submit button id.
        Object[][] kinds = {{"Set Sales Order Series", "sale_order", R.id.et_sales_order_series, R.id.btn_ok},
                {"Set Purchase Order Series", "purchase_order", R.id.et_purchase_order_series, R.id.btn_ok_purchase},
                {"Set Inward Series", "inward_id_series", R.id.prefix_edit_text, R.id.button_ok},
                {"Set Outward Series", "outward_id_series", R.id.prefix_edit_text, R.id.button_ok},
                {"Cash Transaction Id Series", "Cash Report", R.id.et_cash_transaction_series, R.id.btn_ok},
                {"Bank Transaction Id Series", "Bank Book", R.id.et_cash_transaction_series, R.id.btn_ok}};
        for (Object[] kind : kinds) {
            // Deriving the value from the key gives each kind its own series text.
            String series = "S" + Math.abs(kind[1].hashCode());
            navigate(main, (String) kind[0], null);
            shadowOf(main).clickMenuItem(R.id.add_payment);
            type(dialog(), (int) kind[2], series);
            click(dialog(), (int) kind[3]);
            assertEquals(series, 1, count("series WHERE key='" + kind[1] + "' AND value='" + series + "'"));
            // row() throws if the series is not listed, so this line checks the screen's list.
            row((RecyclerView) screen().findViewById(R.id.rv_currency_list), series);
        }
    }

    @Test
    public void languagesAreStoredAndTheAppRestartsInThePrimaryOne() {
        // A language's index in locale_array is used as its row position in the language lists.
        List<String> locales = Arrays.asList(main.getResources().getStringArray(R.array.locale_array));
        click(navigate(main, "Choose Language", null).getView(), R.id.secondary_language_layout);
        ((ListView) screen().findViewById(R.id.secondary_language_view)).performItemClick(null, locales.indexOf("mr"), 0);
        click(screen(), R.id.secondary_submit_language);
        confirm();
        assertEquals("mr", new SupportLanguage(main).getSecondaryLanguage());

        click(navigate(main, "Choose Language", null).getView(), R.id.primary_language_layout);
        ((ListView) screen().findViewById(R.id.language_view)).performItemClick(null, locales.indexOf("hi"), 0);
        click(screen(), R.id.submit_language);
        confirm();
        assertEquals("hi", new SupportLanguage(main).getSelectedLanguage());
        // Changing the primary language finishes the activity and starts a new one.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        // The splash started by the restart intent must run with the chosen locale.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup().get();
        assertEquals("hi", splash.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void confirmingALanguageWithoutTappingARowKeepsTheStoredOne() {
        // Stores "ta" beforehand, so keeping it can be told apart from a default.
        new SupportLanguage(main).addSecondaryLanguage("ta");
        click(navigate(main, "Choose Language", null).getView(), R.id.secondary_language_layout);
        click(screen(), R.id.secondary_submit_language);
        confirm();
        assertEquals("ta", new SupportLanguage(main).getSecondaryLanguage());
        click(navigate(main, "Choose Language", null).getView(), R.id.primary_language_layout);
        click(screen(), R.id.submit_language);
        confirm();
        // Submitting the primary list without a tap leaves the stored default, en_US.
        assertEquals("en_US", new SupportLanguage(main).getSelectedLanguage());
    }

    @Test
    public void cleanOutDeletesTheOrdersOfAMonth() {
        try (DatabaseHandler db = new DatabaseHandler(main)) {
            // The order's date is today's, written in the app's database date format, so it falls
            // in the current month.
            db.getWritableDatabase().execSQL("INSERT INTO orders(date, order_party_name) VALUES(?, 'Cash')",
                    new Object[]{new SimpleDateFormat(Constants.DB_DATE_FORMAT, Locale.US).format(new Date())});
        }
        RecyclerView months = navigate(main, "Clean Out", null).getView().findViewById(R.id.month_name_list);
        // Calendar.MONTH counts from 0, which matches index 0 of month_names, so this picks the
        // row for the current month.
        click(row(months, main.getResources().getStringArray(R.array.month_names)[Calendar.getInstance().get(Calendar.MONTH)]), R.id.delete_month_order);
        click(dialog(), R.id.btn_Delete);
        assertEquals(0, count("orders"));
    }

    @Test
    public void faqAddsListsSearchesEditsAndDeletes() throws Exception {
        navigate(main, "FAQ List", null);
        // Adds two question and answer pairs through the add form.
        for (String[] faq : new String[][]{{"Where is the price list?", "In the catalog."}, {"How can I pay?", "By card."}}) {
            shadowOf(main).clickMenuItem(R.id.add_payment);
            type(screen(), R.id.et_add_que, faq[0]);
            type(screen(), R.id.et_add_ans, faq[1]);
            click(screen(), R.id.tv_save);
        }
        RecyclerView list = screen().findViewById(R.id.rv_faq_list);
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(main).clickMenuItem(R.id.search);
        // Filters the list by typing into the search field in the action bar; only one question
        // contains "pay".
        AppTestSupport.typeSearch(main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch), "pay");
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, "How can I pay?"), R.id.btn_edit_faq);
        type(screen(), R.id.et_add_ans, "By card or cash.");
        click(screen(), R.id.tv_save);
        assertEquals(1, count("osc_faq_answer WHERE answer='By card or cash.'"));
        // Reopens the list so the row comes from an unfiltered adapter.
        click(row((RecyclerView) navigate(main, "FAQ List", null).getView().findViewById(R.id.rv_faq_list), "How can I pay?"), R.id.btn_delete_faq);
        confirm();
        // One of the two questions is left after the delete.
        assertEquals(1, count("osc_faq_question"));
    }

    @Test
    public void helpScreensShowTheGuideAndStartVideosAndMails() throws Exception {
        // Started before the help screen opens.
        GoogleStandIn.start();
        navigate(main, "Help Document", bundle("flag", "faq_link"));
        // The screen reads the result of the connection check that the last opening started.
        StartUpTest.settle();
        // This is a second opening, and it reads the result of the check that the first opening
        // started.
        WebView guide = navigate(main, "Help Document", bundle("flag", "faq_link")).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(guide).getLastLoadedUrl().startsWith("http"));

        click(navigate(main, "help_video", null).getView(), R.id.ll_beat_demo);
        // The demo link opens a YouTube intent.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("vnd.youtube:"));

        View support = navigate(main, "help support", null).getView();
        type(support, R.id.etDescription, "The report is empty.");
        click(support, R.id.btnSubmit);
        // The description typed in the form must reach the body of the mail.
        assertTrue(mail().getStringExtra(Intent.EXTRA_TEXT).contains("The report is empty."));

        View feature = navigate(main, "Request New Feature", null).getView();
        String[] fields = {"Asha", "asha@example.com", "Barcodes", "India", "Scan barcodes."};
        int[] ids = {R.id.etName, R.id.etEmail, R.id.etSubject, R.id.etCountry, R.id.etDescription};
        for (int i = 0; i < ids.length; i++) {
            type(feature, ids[i], fields[i]);
        }
        click(feature, R.id.btnSubmit);
        assertTrue(mail().getStringExtra(Intent.EXTRA_TEXT).contains("Scan barcodes."));

        // The email button of About App must hand a SEND intent to the chooser.
        click(navigate(main, "About App", null).getView(), R.id.email_us);
        assertEquals(Intent.ACTION_SEND, mail().getAction());
    }

    /** The mail the app handed to the chooser it started last. */
    private Intent mail() {
        // getNextStartedActivity takes the intent off the list of started activities, so each call
        // to mail() sees the next started one.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private View screen() {
        // Returns the root view of the fragment shown now.
        return AppTestSupport.current(main).getView();
    }

    /** The shown page of the tax tabs of the given kind. */
    private View page(Class<?> type) {
        // The pager can keep several pages; this returns the first fragment of the type that has a
        // view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    /** The dialog shown last, after a frame has passed (its spinners report their first selection then). */
    private static View dialog() {
        // Advancing the looper 100 ms lets a new dialog show and its spinners report their first
        // selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the positive button of the confirmation shown last. */
    private static void confirm() {
        // Idling first lets the confirmation dialog appear before it is fetched.
        idle();
        click(dialog(), android.R.id.button1);
    }

    private static void click(View parent, int id) {
        // Idling after the tap runs the handlers the tap posts.
        parent.findViewById(id).performClick();
        idle();
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /** The row of a list that shows the given text. */
    private View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built anew through getView with no view to recycle, so it reflects the
            // adapter's current data.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private View row(RecyclerView list, String text) {
        // Only bound rows are children of the list, so the window is laid out first.
        StartUpTest.layOut(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static String texts(View view) {
        // Button labels are left out, so a row is never matched by its action buttons. Each text
        // ends with "|"; for example, a row showing "Gold Coin" and "G" gives "Gold Coin|G|".
        // Matching is by substring.
        if (view instanceof TextView && !(view instanceof Button)) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private int count(String tableAndCondition) {
        // Counts rows through the same SQL helper as StartUpTest, for the current activity.
        return StartUpTest.count(main, tableAndCondition);
    }
}
