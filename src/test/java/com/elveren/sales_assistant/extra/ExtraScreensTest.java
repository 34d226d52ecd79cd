package com.elveren.sales_assistant.extra;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
        throw new AssertionError(text + " is not listed");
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
