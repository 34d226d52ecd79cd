/*
 * Drives the beat plan screens (zones, localities, the new and edit beat form, the beat list and
 * beat details) in a Robolectric-started app. It checks toasts and the osc_beat tables read back
 * with raw SQL. Before each test, real spinner selection is switched on, and after each it is
 * cleared. Zone and locality spinners are picked through their searchable-item callback in choose.
 * Lists are laid out by row or scrolledTo before a row is tapped. One test calls BeatViewModel
 * directly to update a single customer link.
 */
package com.elveren.sales_assistant.beatplan;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.SpinnerLocality;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.SpinnerZone;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Beat plans: zones, localities, and beats with their customers, from the beat plan screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BeatPlanTest {

    /** Spinners pick as on a device (setSelection selects at layout) rather than calling the listener at once. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinners() {
        // System properties are JVM-wide, so clearing this one keeps the setting from reaching
        // tests run afterwards in the same process.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * One long test through all screens, using the data each step leaves behind. Zones come first,
     * then localities in zone West, then a beat with customers that is created, viewed, edited and
     * deleted.
     */
    @Test
    public void zonesLocalitiesAndBeatsWithCustomers() {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        // Zones: add two, refuse a duplicate, rename one, delete one.
        navigate(main, "Beat Zone List", null);
        // The third name repeats the first, so the last toast must be zone_exist.
        for (String zone : new String[]{"North", "South", "North"}) {
            zoneDialog(main, R.id.btn_create_zone, -1, zone);
        }
        assertEquals(main.getString(R.string.zone_exist), ShadowToast.getTextOfLatestToast());
        // With a row given, the add-button id is not used. Row 1, South, becomes East and row 0,
        // North, becomes West; deleting row 1 then leaves only West.
        zoneDialog(main, 0, 1, "East");
        assertEquals(main.getString(R.string.zone_updated), ShadowToast.getTextOfLatestToast());
        zoneDialog(main, 0, 0, "West");
        row(main, R.id.rv_zone_list, 1, R.id.iv_delete_zone);
        positive();
        assertEquals(main.getString(R.string.zone_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("[West]", query(db, "SELECT name FROM osc_beat_zone").toString());

        // Localities, each in a zone: add two, rename one, delete one.
        navigate(main, "Beat Locality List", null);
        // The locality helper always puts the locality in zone West.
        locality(main, -1, "Camp", "Pune");
        assertEquals(main.getString(R.string.locality_added), ShadowToast.getTextOfLatestToast());
        locality(main, -1, "Aundh", "Pune");
        // Row 1, Aundh, is renamed to Kothrud and then deleted, so only Camp remains, joined to
        // West through osc_locality_to_zone.
        locality(main, 1, "Kothrud", "Pune");
        assertEquals(main.getString(R.string.locality_updated), ShadowToast.getTextOfLatestToast());
        row(main, R.id.rv_locality_list, 1, R.id.iv_delete_locality);
        positive();
        assertEquals(main.getString(R.string.locality_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("[Camp Pune West]", query(db, "SELECT l.name || ' ' || l.city || ' ' || z.name FROM osc_beat_locality l "
                + "JOIN osc_locality_to_zone lz ON lz.locality_id = l.beat_locality_id JOIN osc_beat_zone z ON z.beat_zone_id = lz.zone_id").toString());

        // A beat: name, date (not before today), zone, locality and ticked customers of that locality.
        db.execSQL("INSERT INTO partyName (party_name, code, locality_name) VALUES (?, ?, ?), (?, ?, ?)",
                new Object[]{"Ravi Stores", "C1", "Camp", "Mohan Traders", "C2", "Camp"});
        View form = navigate(main, "New Beat Plan", null).getView();
        type(form, R.id.et_beat_name_new, "Monday round");
        choose(form.findViewById(R.id.spinner_zonelist), "West");
        choose(form.findViewById(R.id.spinner_localitylist), "Camp");
        RecyclerView customers = form.findViewById(R.id.rv_beat_customer_list);
        assertEquals(2, customers.getAdapter().getItemCount());
        // Only row 0 is ticked, so the saved beat must link just that customer.
        row(customers, 0).findViewById(R.id.ll_beat_customer_list).performClick();
        form.findViewById(R.id.ib_beat_calender).performClick();
        // A date one day before today is refused with new_beat_message; the beat saves only after
        // a date two days ahead is picked.
        pickDate(-1);
        form.findViewById(R.id.btn_add_beat).performClick();
        assertEquals(main.getString(R.string.new_beat_message), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ib_beat_calender).performClick();
        pickDate(2);
        form.findViewById(R.id.btn_add_beat).performClick();
        idle();
        assertEquals(main.getString(R.string.beat_added), ShadowToast.getTextOfLatestToast());
        assertEquals("[Monday round West Camp Ravi Stores]", query(db, "SELECT d.name || ' ' || d.zone_name || ' ' || d.locality_name || ' ' || "
                + "c.customer_name FROM osc_beat_details d JOIN osc_beat_to_customer c ON c.beat_id = d.beat_detail_id").toString());

        // The beat list opens the beat's details, which lead to editing it; the list deletes it.
        navigate(main, "Beat List", null);
        row(main, R.id.rv_beat_list, 0, R.id.ll_beat_name_date);
        View details = current(main).getView();
        assertEquals("Monday round West Camp", text(details, R.id.tv_beat_name) + " " + text(details, R.id.tv_beat_zone) + " "
                + text(details, R.id.tv_beat_locality));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_beat_detail_customers)).getAdapter().getItemCount());
        details.findViewById(R.id.btn_edit_beat).performClick();
        idle();
        form = current(main).getView();
        type(form, R.id.et_beat_name_new, "Tuesday round");
        // On the edit form row 1 is ticked as well, so both customers end up linked. The ORDER BY
        // fixes the expected order whatever the insert order.
        row(form.findViewById(R.id.rv_beat_customer_list), 1).findViewById(R.id.ll_beat_customer_list).performClick();
        form.findViewById(R.id.btn_add_beat).performClick();
        idle();
        assertEquals(main.getString(R.string.beat_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("[Tuesday round Mohan Traders, Tuesday round Ravi Stores]", query(db, "SELECT d.name || ' ' || c.customer_name FROM "
                + "osc_beat_details d JOIN osc_beat_to_customer c ON c.beat_id = d.beat_detail_id ORDER BY c.customer_name").toString());
        navigate(main, "Beat List", null);
        row(main, R.id.rv_beat_list, 0, R.id.iv_delete_beat);
        positive();
        assertEquals(main.getString(R.string.beat_deleted), ShadowToast.getTextOfLatestToast());
        // Deleting the beat must remove both its details row and its customer links, giving counts
        // of 0 and 0.
        assertEquals("[0 0]", query(db, "SELECT (SELECT count(*) FROM osc_beat_details) || ' ' || (SELECT count(*) FROM osc_beat_to_customer)").toString());
    }

    /** A customer ticked in a long list stays ticked and in the beat after it is scrolled away and back. */
    @Test
    public void tickedCustomerSurvivesScrolling() {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        // The link row uses 1 for both the zone and the locality id, relying on these being the
        // first rows inserted into those tables.
        db.execSQL("INSERT INTO osc_beat_zone (name) VALUES ('West')");
        db.execSQL("INSERT INTO osc_beat_locality (name, city) VALUES ('Camp', 'Pune')");
        db.execSQL("INSERT INTO osc_locality_to_zone (zone_id, locality_id) VALUES (1, 1)");
        // Thirty customers, Shop 10 to Shop 39, make the list longer than the 300-pixel viewport
        // scrolledTo uses.
        for (int i = 10; i < 40; i++) {
            db.execSQL("INSERT INTO partyName (party_name, code, locality_name) VALUES (?, ?, 'Camp')", new Object[]{"Shop " + i, "C" + i});
        }
        View form = navigate(main, "New Beat Plan", null).getView();
        type(form, R.id.et_beat_name_new, "Long round");
        choose(form.findViewById(R.id.spinner_zonelist), "West");
        choose(form.findViewById(R.id.spinner_localitylist), "Camp");
        RecyclerView customers = form.findViewById(R.id.rv_beat_customer_list);
        scrolledTo(customers, 0).findViewById(R.id.ll_beat_customer_list).performClick();
        // Scrolling to rows 10, 20 and 29 (the last of the 30) moves row 0 off screen, so its view
        // holder can be reused for other rows before the list returns to it.
        for (int row : new int[]{10, 20, 29}) {
            scrolledTo(customers, row);
        }
        assertTrue(((CheckBox) scrolledTo(customers, 0).findViewById(R.id.cb_beat_customer)).isChecked());
        form.findViewById(R.id.btn_add_beat).performClick();
        idle();
        assertEquals(main.getString(R.string.beat_added), ShadowToast.getTextOfLatestToast());
        // Only the customer ticked at row 0, Shop 10, may be linked to the beat.
        assertEquals("[Shop 10]", query(db, "SELECT customer_name FROM osc_beat_to_customer").toString());
    }

    /** Updating one customer link of a beat with several customers changes that link only. */
    @Test
    public void updatingOneCustomerLinkKeepsTheOthers() {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        // Two links are inserted for beat 1. Entry 1 of the loaded links is the one changed to C3
        // and Asha Mart, and the expected result shows that entry was Mohan Traders.
        db.execSQL("INSERT INTO osc_beat_to_customer (beat_id, customer_code, customer_name) VALUES (1, 'C1', 'Ravi Stores'), (1, 'C2', 'Mohan Traders')");
        BeatViewModel beats = new BeatViewModel(main);
        SetGetBeatEntity link = beats.getBeatData("beat_to_customer").get(1);
        link.setBeatCustomerCode("C3");
        link.setBeatCustomerName("Asha Mart");
        // setValue gets a one-element list, so update has only this link to write; Ravi Stores
        // must come through untouched.
        beats.setValue(new ArrayList<>(Collections.singletonList(link)));
        beats.update("beat_to_customer");
        assertEquals("[Asha Mart, Ravi Stores]", query(db, "SELECT customer_name FROM osc_beat_to_customer WHERE beat_id = 1 ORDER BY customer_name").toString());
    }

    /** Opens the zone dialog (from the add button, or the edit icon of a row), types the name and presses OK. */
    private static void zoneDialog(MainActivity main, int addButton, int editRow, String name) {
        // A negative row means adding through the given button; otherwise the edit icon of that
        // row opens the same dialog.
        if (editRow < 0) {
            current(main).getView().findViewById(addButton).performClick();
        } else {
            row(main, R.id.rv_zone_list, editRow, R.id.iv_edit_zone);
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_enter_zone, name);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    /** Adds a locality in zone West, or renames the one in the given row. */
    private static void locality(MainActivity main, int editRow, String name, String city) {
        // The city and zone are set in the same dialog as the name, and the zone is always West.
        if (editRow < 0) {
            current(main).getView().findViewById(R.id.btn_create_locality).performClick();
        } else {
            row(main, R.id.rv_locality_list, editRow, R.id.iv_edit_locality);
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_enter_locality, name);
        type(dialog, R.id.et_locality_city, city);
        choose(dialog.findViewById(R.id.spinner_zonelist), "West");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    /** Picks an entry as the zone or locality search dialog does when the user taps it. */
    private static void choose(AdapterView<?> spinner, String name) {
        // Position 0 is skipped, and the callback gets i - 1, the index counted without that first
        // entry. One name test serves both spinners by checking zone and locality names. Anything
        // other than SpinnerZone is cast to SpinnerLocality, and an AssertionError is thrown when
        // no entry matches.
        for (int i = 1; i < spinner.getCount(); i++) {
            SetGetBeatEntity entry = (SetGetBeatEntity) spinner.getItemAtPosition(i);
            if (name.equals(entry.getZoneName()) || name.equals(entry.getLocalityName())) {
                if (spinner instanceof SpinnerZone) {
                    ((SpinnerZone) spinner).onSearchableItemClicked(entry, i - 1, null);
                } else {
                    ((SpinnerLocality) spinner).onSearchableItemClicked(entry, i - 1, null);
                }
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    private static void row(MainActivity main, int listId, int row, int viewId) {
        // Lays out the list found by id on the current screen, clicks the given view in the row,
        // and idles so the dialog or screen it opens is ready.
        row(current(main).getView().findViewById(listId), row).findViewById(viewId).performClick();
        idle();
    }

    /** Scrolls a list 300 pixels high to the row, as a finger does, and returns the row. */
    private static View scrolledTo(RecyclerView list, int row) {
        // scrollToPosition takes effect at the next layout, which is why measure and layout follow
        // it. The exact 300-pixel height limits how many rows are bound at once.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static View row(RecyclerView list, int row) {
        // Up to 2000 pixels tall; a row that does not fit gets no holder, and itemView then
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects column 0 of each result row as a string. The try-with-resources closes the cursor
     * even if reading fails.
     */
    private static List<String> query(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    private static void pickDate(int daysFromToday) {
        // The offset is in days from today, so -1 is yesterday and 2 is the day after tomorrow;
        // the latest dialog must be the DatePickerDialog opened just before.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void positive() {
        // Works on either a platform or an AppCompat AlertDialog, clicking its positive button and
        // idling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }
}
