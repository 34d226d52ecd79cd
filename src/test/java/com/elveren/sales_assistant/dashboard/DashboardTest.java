/*
 * Drives the dashboard's tile grid, the "Sub Order Form" tile grids and the navigation drawer by
 * clicking their views, as a user would, and checks what each click leads to. Every test starts
 * from the MainActivity that AppTestSupport.startApp returns in setUp. The helper click compares
 * the shown fragment, the latest dialog, the toast count and the next started activity before and
 * after a click, and reduces the outcome to one string, so each test compares lists of such
 * strings. Before any tile is read, tiles lays the window out through StartUpTest.layOut, so the
 * RecyclerView binds a view holder for every tile.
 */
package com.elveren.sales_assistant.dashboard;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static com.elveren.sales_assistant.dashboard.StartUpTest.bundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
    /**
     * The string click builds for a VIEW intent carrying this market URI, shared by the grid test
     * and the drawer test.
     */
    private static final String MARKET = "intent android.intent.action.VIEW market://details?id=com.elveren.sales_assistant";
    /**
     * guestModeShowsOnlyProductsAndCatalog replaces this with a newly built activity, and every
     * helper reads whichever activity is stored here.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Robolectric's spinner otherwise reports setSelection(i) at once, even for an index its adapter lacks.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        main = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        // Cleared after each test, so the real spinner selection applies only while this class's
        // tests run.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void everyTileOpensItsScreenAndShowsItsIcon() throws Exception {
        // Holds one click result per tile, in the adapter's order, for a single equality check.
        List<String> opened = new ArrayList<>();
        // The count is read once, so the dashboard must show the same number of tiles each time.
        // Each tile is clicked from a freshly shown dashboard, because a click usually replaces
        // the fragment and the old tile views no longer belong to the shown screen.
        for (int i = 0, count = tiles().size(); i < count; i++) {
            navigate(main, "DashBoard", null);
            opened.add(click(tiles().get(i)));
        }
        // Each entry is a fragment tag, followed by its "key" argument when it has one; for
        // example, the first tile gives "Sub Order Form sales".
        assertEquals(Arrays.asList("Sub Order Form sales", "Sub Order Form purchase", "Sub Order Form product", "FragemntAllCategory",
                "Web Connector", "Sub Order Form inventory", "Sub Order Form customer", "Report", "Import/Export",
                "Sub Order Form more", "Setting", "Sub Order Form help"), opened);

        // Picasso decodes the icons on its own threads and hands them to the tiles in batches, 200 ms apart.
        navigate(main, "DashBoard", null);
        // At most 50 rounds. Each round sleeps 20 ms of real time for Picasso's threads and
        // advances the main looper by 100 ms, which gives up to about 1 s of real time and 5 s of
        // looper time before the assert.
        for (int wait = 0; wait < 50 && !iconsShown(); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(iconsShown());
    }

    @Test
    public void everyTileOfEachSubOrderFormGridOpensItsScreen() {
        List<String> opened = new ArrayList<>();
        for (String key : Arrays.asList("customer", "sales", "product", "inventory", "purchase", "help", "more", "orderForms",
                "account", "purchase form", "broker", "history", "beat", "utilities", "vendor", "commission", "faq")) {
            // This first opening only counts the grid's tiles. Each tile is then clicked from its
            // own fresh opening of the same grid.
            navigate(main, "Sub Order Form", bundle("key", key));
            int count = tiles().size();
            // Requiring at least two tiles catches a key that the screen does not recognise and
            // that therefore yields an empty or near-empty grid.
            assertTrue(key, count >= 2);
            for (int i = 0; i < count; i++) {
                navigate(main, "Sub Order Form", bundle("key", key));
                String result = key + ": " + click(tiles().get(i));
                // A tile fails if its click changed nothing, or if it reopened the very grid it
                // sits on.
                assertFalse(result, result.endsWith("nothing") || result.equals(key + ": Sub Order Form " + key));
                opened.add(result);
            }
        }
        // Only a subset is required. The message prints the whole list, so a failure shows what
        // every tile actually did.
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList("sales: Sub Order Form orderForms", "sales: Sub Order Form history",
                "purchase: Sub Order Form purchase form", "more: Sub Order Form vendor", "more: Sub Order Form broker",
                "more: Sub Order Form commission", "more: Sub Order Form beat", "more: Sub Order Form utilities",
                "more: Sub Order Form account", "more: Sub Order Form faq", "utilities: Currency List", "utilities: tax_tab_fragment",
                "more: Backup And Restore more", "more: dialog", "more: intent android.intent.action.SEND", "more: " + MARKET)));
    }

    @Test
    public void everyDrawerEntryOpensItsScreenAndExitCloses() {
        List<String> opened = new ArrayList<>();
        // With closedToo true, rows inside collapsed groups are collected as well, so every entry
        // is reached.
        for (View row : drawerRows(main.findViewById(R.id.fragment_navigation_drawer), true)) {
            // A row whose parent's adapter_layout holds children heads a group. Only rows with an
            // empty adapter_layout are clicked.
            if (((ViewGroup) ((View) row.getParent()).findViewById(R.id.adapter_layout)).getChildCount() == 0) {
                // The drawer is used from the help grid, so an entry that opens the dashboard
                // shows up as a change of fragment.
                navigate(main, "Sub Order Form", bundle("key", "help"));
                String result = name(row) + ": " + click(row);
                assertFalse(result, result.endsWith("nothing"));
                opened.add(result);
                // Every dialog except the exit confirmation is dismissed. The exit dialog stays
                // open for the check after the loop.
                if (!result.startsWith(main.getString(R.string.exit_app))) {
                    ShadowDialog.getLatestDialog().dismiss();
                }
            }
        }
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList(main.getString(R.string.dashboard) + ": DashBoard",
                main.getString(R.string.currency_list) + ": Currency List", main.getString(R.string.graph_sales) + ": graph_report",
                main.getString(R.string.Share) + ": intent android.intent.action.SEND", main.getString(R.string.Rate_Us) + ": " + MARKET,
                main.getString(R.string.drawer_visibility_config) + ": dialog", main.getString(R.string.exit_app) + ": dialog")));
        // Exit asks first; its positive button closes the app.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Lets the positive button's handler run before isFinishing is read.
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void moduleVisibilityHidesAndShowsModulesOnDashboardAndDrawer() {
        // The label is read once, because both the dashboard and the drawer are checked against
        // it.
        String reports = main.getString(R.string.Reports);
        // The first save unticks Reports and hides it; Sales is checked as an unaffected tile. The
        // second save ticks Reports again and shows it.
        shadowOf(main).clickMenuItem(R.id.setting_screen_visibility);
        saveModules(R.id.cbReport);
        assertFalse(tileNames().contains(reports));
        assertTrue(tileNames().contains(main.getString(R.string.Sales)));
        shadowOf(main).clickMenuItem(R.id.setting_screen_visibility);
        saveModules(R.id.cbReport);
        assertTrue(tileNames().contains(reports));

        // Row 1 of the drawer opens the same module dialog as the menu item; saveModules relies on
        // that dialog being the latest one.
        click(drawerRows(main.findViewById(R.id.fragment_navigation_drawer), true).get(1));
        saveModules(R.id.cbImportExport);
        // drawerNames leaves out rows of closed groups, so only what the open drawer shows is
        // compared.
        List<String> rows = drawerNames();
        assertFalse(rows.contains(main.getString(R.string.import_export)));
        assertTrue(rows.contains(reports));
    }

    @Test
    public void guestModeShowsOnlyProductsAndCatalog() {
        // Turning the switch on puts the app into guest mode.
        navigate(main, "Fragment Guest Mode", null).getView().findViewById(R.id.switch_guest_mode).performClick();
        idle();
        // Comparing the whole list checks the order of the tiles as well as the absence of every
        // other tile.
        assertEquals(Arrays.asList(main.getString(R.string.Products), main.getString(R.string.catalog)), tileNames());
        // The drawer is built when the app starts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The full expected list of top rows, in order, for the rebuilt activity's drawer.
        assertEquals(Arrays.asList(main.getString(R.string.dashboard), main.getString(R.string.Products), main.getString(R.string.catalog),
                main.getString(R.string.Settings), main.getString(R.string.Login), main.getString(R.string.exit_app)), drawerNames());
    }

    /** Ticks or unticks a box in the module visibility dialog just opened, saves and confirms. */
    private void saveModules(int box) {
        // Idling first lets the dialog opened by the menu item or drawer row appear before it is
        // fetched.
        idle();
        Dialog config = ShadowDialog.getLatestDialog();
        config.findViewById(box).performClick();
        config.findViewById(R.id.btn_module_config).performClick();
        // The save button asks for confirmation, and only its positive button applies the change.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        // Reopening the dashboard rebuilds its grid, so tileNames reads the new set of modules.
        navigate(main, "DashBoard", null);
    }

    /** Clicks a view and names what the app did: the screen it opened (with its key), an intent, a dialog or a toast. */
    private String click(View view) {
        // Identity comparisons below detect a change: a new fragment instance, or a new latest
        // dialog.
        Fragment before = AppTestSupport.current(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Toasts are counted rather than compared by text, so a repeated message still registers.
        int toasts = ShadowToast.shownToastCount();
        view.performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so it is not reported again by the
        // next click.
        Intent started = shadowOf(main).getNextStartedActivity();
        Fragment after = AppTestSupport.current(main);
        // The order of checks sets precedence: an intent wins over a fragment change, which wins
        // over a dialog, then a toast. If none of these happened, the result is "nothing".
        if (started != null) {
            return "intent " + started.getAction() + (started.getData() == null ? "" : " " + started.getData());
        } else if (after != before) {
            // For example, a tile that opens the vendor grid gives "Sub Order Form vendor"; a
            // fragment opened without a "key" argument gives its tag alone.
            return after.getTag() + (after.getArguments() != null && after.getArguments().containsKey("key") ? " " + after.getArguments().getString("key") : "");
        } else if (ShadowDialog.getLatestDialog() != dialog) {
            return "dialog";
        }
        return ShadowToast.shownToastCount() > toasts ? "toast" : "nothing";
    }

    /** The tiles of the dashboard or tile grid shown, laid out. */
    private List<View> tiles() {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        // Without this layout, the loop would dereference null.
        StartUpTest.layOut(main);
        RecyclerView grid = AppTestSupport.current(main).getView().findViewById(R.id.images_id);
        List<View> tiles = new ArrayList<>();
        // Bound to the adapter's count, so every item must fit into the laid-out height for its
        // holder to exist.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            tiles.add(grid.findViewHolderForAdapterPosition(i).itemView);
        }
        return tiles;
    }

    private List<String> tileNames() {
        List<String> names = new ArrayList<>();
        for (View tile : tiles()) {
            // Reads the label of each tile, in grid order.
            names.add(((TextView) tile.findViewById(R.id.category_name_view)).getText().toString());
        }
        return names;
    }

    /**
     * An empty grid counts as fully shown.
     */
    private boolean iconsShown() {
        for (View tile : tiles()) {
            // A null drawable means Picasso has not yet delivered this tile's icon.
            if (((ImageView) tile.findViewById(R.id.categoryImage)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /** The names of the drawer's top rows, as it shows them when opened. */
    private List<String> drawerNames() {
        // Opens through FragmentDrawer's static layout and container, without animation, so a
        // single idle makes the rows visible.
        FragmentDrawer.mDrawerLayout.openDrawer(FragmentDrawer.containerView, false);
        idle();
        List<String> names = new ArrayList<>();
        // With closedToo false, rows inside closed groups are left out.
        for (View row : drawerRows(main.findViewById(R.id.fragment_navigation_drawer), false)) {
            names.add(name(row));
        }
        return names;
    }

    private static String name(View row) {
        // Reads the label of a drawer row.
        return ((TextView) row.findViewById(R.id.category_name)).getText().toString();
    }

    /** The clickable rows of the drawer, top to bottom, with or without those of closed groups. */
    private static List<View> drawerRows(View view, boolean closedToo) {
        // Rows are gathered depth first, which keeps the order top to bottom.
        List<View> rows = new ArrayList<>();
        // A row is any view with id main_layout. Its children are still searched, so nested rows
        // follow their parent row.
        if (view.getId() == R.id.main_layout) {
            rows.add(view);
        }
        // When closedToo is false, the loop does not descend into a view that is not VISIBLE,
        // which skips the contents of collapsed groups.
        for (int i = 0; view instanceof ViewGroup && (closedToo || view.getVisibility() == View.VISIBLE) && i < ((ViewGroup) view).getChildCount(); i++) {
            rows.addAll(drawerRows(((ViewGroup) view).getChildAt(i), closedToo));
        }
        return rows;
    }
}
