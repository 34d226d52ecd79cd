package com.elveren.sales_assistant.dashboard;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static com.elveren.sales_assistant.dashboard.StartUpTest.bundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Fragment.FragmentDrawer;
import com.elveren.sales_assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dashboard's tiles, the tile grids of FragmentSubOrderForm and the drawer, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashboardTest {

    @Before
    public void setUp() {
        // Robolectric's spinner otherwise reports setSelection(i) at once, even for an index its adapter lacks.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void everyTileOpensItsScreenAndShowsItsIcon() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        RecyclerView tiles = main.findViewById(R.id.images_id);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            navigate(main, "DashBoard", null);
            tiles = main.findViewById(R.id.images_id);
            layOut(main);
            opened.add(click(main, tiles.findViewHolderForAdapterPosition(i).itemView));
        }
        assertEquals(Arrays.asList("Sub Order Form sales", "Sub Order Form purchase", "Sub Order Form product", "FragemntAllCategory",
                "Web Connector", "Sub Order Form inventory", "Sub Order Form customer", "Report", "Import/Export",
                "Sub Order Form more", "Setting", "Sub Order Form help"), opened);

        // Picasso decodes the icons on its own threads and hands them to the tiles in batches, 200 ms apart.
        navigate(main, "DashBoard", null);
        tiles = main.findViewById(R.id.images_id);
        for (int wait = 0; wait < 50 && !allIconsShown(main, tiles); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(allIconsShown(main, tiles));
    }

    @Test
    public void everyTileOfEachSubOrderFormGridOpensItsScreen() {
        MainActivity main = AppTestSupport.startApp();
        List<String> keys = Arrays.asList("customer", "sales", "product", "inventory", "purchase", "help", "more", "orderForms",
                "account", "purchase form", "broker", "history", "beat", "utilities", "vendor", "commission", "faq");
        List<String> opened = new ArrayList<>();
        for (String key : keys) {
            RecyclerView grid = navigate(main, "Sub Order Form", bundle("key", key)).getView().findViewById(R.id.images_id);
            int count = grid.getAdapter().getItemCount();
            assertTrue(key, count >= 2);
            for (int i = 0; i < count; i++) {
                grid = navigate(main, "Sub Order Form", bundle("key", key)).getView().findViewById(R.id.images_id);
                layOut(main);
                opened.add(key + " -> " + click(main, grid.findViewHolderForAdapterPosition(i).itemView));
            }
        }
        for (String each : opened) {
            assertFalse(each, each.endsWith("nothing") || each.startsWith(each.substring(0, each.indexOf(" -> ")) + " -> Sub Order Form " + each.substring(0, each.indexOf(" -> ")) + "$"));
        }
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList("sales -> Sub Order Form orderForms", "sales -> Sub Order Form history",
                "purchase -> Sub Order Form purchase form", "more -> Sub Order Form vendor", "more -> Sub Order Form broker",
                "more -> Sub Order Form commission", "more -> Sub Order Form beat", "more -> Sub Order Form utilities",
                "more -> Sub Order Form account", "more -> Sub Order Form faq", "utilities -> Currency List",
                "utilities -> tax_tab_fragment", "more -> Backup And Restore more", "more -> dialog",
                "more -> intent android.intent.action.SEND", "more -> intent android.intent.action.VIEW market://details?id=com.elveren.sales_assistant")));
    }

    @Test
    public void everyDrawerEntryOpensItsScreenAndExitCloses() {
        MainActivity main = AppTestSupport.startApp();
        List<String> opened = new ArrayList<>();
        for (View row : drawerLeaves(main.findViewById(R.id.fragment_navigation_drawer))) {
            String name = ((TextView) row.findViewById(R.id.category_name)).getText().toString();
            navigate(main, "Sub Order Form", bundle("key", "help"));
            opened.add(name + " -> " + click(main, row));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && !name.equals(main.getString(R.string.exit_app))) {
                dialog.dismiss();
            }
        }
        for (String each : opened) {
            assertFalse(each, each.endsWith("nothing"));
        }
        String market = " -> intent android.intent.action.VIEW market://details?id=com.elveren.sales_assistant";
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList(main.getString(R.string.dashboard) + " -> DashBoard",
                main.getString(R.string.currency_list) + " -> Currency List", main.getString(R.string.graph_sales) + " -> graph_report",
                main.getString(R.string.Share) + " -> intent android.intent.action.SEND", main.getString(R.string.Rate_Us) + market,
                main.getString(R.string.drawer_visibility_config) + " -> dialog", main.getString(R.string.exit_app) + " -> dialog")));
        // Exit asks first; its positive button closes the app.
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void moduleVisibilityHidesAndShowsModulesOnDashboardAndDrawer() {
        MainActivity main = AppTestSupport.startApp();
        String reports = main.getString(R.string.Reports);
        shadowOf(main).clickMenuItem(R.id.setting_screen_visibility);
        saveModules(main, R.id.cbReport);
        assertFalse(tileNames(main).contains(reports));
        assertTrue(tileNames(main).contains(main.getString(R.string.Sales)));
        shadowOf(main).clickMenuItem(R.id.setting_screen_visibility);
        saveModules(main, R.id.cbReport);
        assertTrue(tileNames(main).contains(reports));

        View drawer = main.findViewById(R.id.fragment_navigation_drawer);
        click(main, drawerRow(drawer, main.getString(R.string.drawer_visibility_config)));
        saveModules(main, R.id.cbImportExport);
        FragmentDrawer.mDrawerLayout.openDrawer(FragmentDrawer.containerView, false);
        idle();
        assertTrue(drawerRow(drawer, main.getString(R.string.import_export)) == null);
        assertTrue(drawerRow(drawer, reports) != null);
    }

    @Test
    public void guestModeShowsOnlyProductsAndCatalog() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Guest Mode", null).getView().findViewById(R.id.switch_guest_mode).performClick();
        idle();
        assertEquals(Arrays.asList(main.getString(R.string.Products), main.getString(R.string.catalog)), tileNames(main));
        // The drawer is built when the app starts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentDrawer.mDrawerLayout.openDrawer(FragmentDrawer.containerView, false);
        idle();
        List<String> rows = new ArrayList<>();
        for (View row : drawerRows(main.findViewById(R.id.fragment_navigation_drawer), false)) {
            rows.add(((TextView) row.findViewById(R.id.category_name)).getText().toString());
        }
        assertEquals(Arrays.asList(main.getString(R.string.dashboard), main.getString(R.string.Products), main.getString(R.string.catalog), main.getString(R.string.Settings),
                main.getString(R.string.Login), main.getString(R.string.exit_app)), rows);
    }

    /** Ticks or unticks the given module boxes in the open module visibility dialog, saves, and confirms. */
    private static void saveModules(MainActivity main, int... boxes) {
        idle();
        Dialog config = ShadowDialog.getLatestDialog();
        for (int box : boxes) {
            config.findViewById(box).performClick();
        }
        config.findViewById(R.id.btn_module_config).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        navigate(main, "DashBoard", null);
    }

    /** Clicks a view and names what the app did: the screen it opened (with its key), an intent, a dialog or a toast. */
    private static String click(MainActivity main, View view) {
        Fragment before = AppTestSupport.current(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        view.performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        Fragment after = AppTestSupport.current(main);
        if (started != null) {
            return "intent " + started.getAction() + (started.getData() == null ? "" : " " + started.getData());
        } else if (after != before) {
            return after.getTag() + (after.getArguments() != null && after.getArguments().containsKey("key") ? " " + after.getArguments().getString("key") : "");
        } else if (ShadowDialog.getLatestDialog() != dialog) {
            return "dialog";
        }
        return ShadowToast.shownToastCount() > toasts ? "toast" : "nothing";
    }

    private static List<String> tileNames(MainActivity main) {
        RecyclerView tiles = main.findViewById(R.id.images_id);
        layOut(main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            names.add(((TextView) tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.category_name_view)).getText().toString());
        }
        return names;
    }

    private static boolean allIconsShown(MainActivity main, RecyclerView tiles) {
        layOut(main);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            if (((ImageView) tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.categoryImage)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private static void layOut(MainActivity main) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    private static View drawerRow(View drawer, String name) {
        for (View row : drawerRows(drawer, true)) {
            if (((TextView) row.findViewById(R.id.category_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    private static List<View> drawerLeaves(View drawer) {
        List<View> leaves = new ArrayList<>();
        for (View row : drawerRows(drawer, true)) {
            if (((ViewGroup) ((View) row.getParent()).findViewById(R.id.adapter_layout)).getChildCount() == 0) {
                leaves.add(row);
            }
        }
        return leaves;
    }

    /** The clickable rows (R.id.main_layout) of the drawer, top to bottom, with or without the rows of closed groups. */
    private static List<View> drawerRows(View view, boolean closedToo) {
        List<View> rows = new ArrayList<>();
        if (view.getId() == R.id.main_layout) {
            rows.add(view);
        }
        if (view instanceof ViewGroup && (closedToo || view.getVisibility() == View.VISIBLE)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(drawerRows(((ViewGroup) view).getChildAt(i), closedToo));
            }
        }
        return rows;
    }
}
