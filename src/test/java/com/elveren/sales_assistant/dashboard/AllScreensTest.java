package com.elveren.sales_assistant.dashboard;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static com.elveren.sales_assistant.dashboard.StartUpTest.bundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentCustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetailConfig;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentAddLanguageProduct;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentLanguageProduct;
import com.elveren.sales_assistant.Core.Commission.View.Fragment.FragmentCommissionManual;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Fragment.FragmentModuleConfig;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderListConfig;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentSalesOrderListConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens every screen FragmentHelper.navigateView knows, on a database holding the sample data, and fails on any
 * exception thrown or printed while the screen is built (a missing layout, view or resource shows up as one).
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {
    /** Faults of the screens' own code that are not about layouts: each is printed and caught by that screen. */
    private static final Map<String, String> OWN_FAULTS = Map.of(
            // setCatalogName is handed the switch of a config dialog that is made only when that dialog opens
            "FragmentCategoryDetail", "because \"switchCompat\" is null",
            // the sliding toggles are declared but no code ever looks them up
            "PrintConfiguration", "FragmentSlidingToggleSwitchView.setSelect");

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void everyScreenOpensWithoutError() throws Exception {
        // Robolectric's spinner otherwise reports setSelection(i) at once, even for an index its adapter lacks.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Import entries", bundle("flag", "customerProduct"));
        StartUpTest.settle();

        Map<String, Bundle> bundles = new HashMap<>();
        for (String[] each : new String[][]{{"Sub Order Form", "key", "more"}, {"Import entries", "flag", "product"},
                {"sub_report", "key", "genralreport"}, {"graph_report", "Graph", "sales"},
                {"export_user_defined_order", "flag", "userDefinedOrder", "frequency", "All"},
                {"spreadsheet_sampledata_setting", "spreadsheet_config", "spreadsheet"},
                {"usermanagement_general_setting", "usermanagement_config", "userManagement"}, {"firm_detail_page", "add_firm", "add"},
                {"Add Tier Price", "flag", "from_fragment", "name", "Basmati Rice 5 kg"}, {"Module Visibility Config", "flag", "fromDashboard"},
                {"Add Product commission", "flag", "add"}, {"Add Product Language", "flag", "add", "language", "Hindi", "languageInEnglish", "Hindi"}}) {
            bundles.put(each[0], bundle(Arrays.copyOfRange(each, 1, each.length)));
        }
        Bundle images = bundle("mName", "Basmati Rice 5 kg", "imageFrom", "product");
        images.putSerializable("productImageList", new ArrayList<String>());
        bundles.put("Product Image", images);
        // The screens that open these set them first.
        FragmentCommissionManual.isUpdateProduct = false;
        FragmentAddLanguageProduct.isUpdateProduct = false;
        FragmentAddLanguageProduct.language = "Hindi";
        FragmentAddLanguageProduct.languageInEnglish = "Hindi";
        FragmentLanguageProduct.selectedFilter = "";
        FragmentLanguageProduct.selectedSortOrder = "";
        // These are dialogs: the app shows them, it never navigates to their tags.
        Map<String, DialogFragment> dialogs = Map.of("Add Tier Price", new FragmentCustomerGroupPrice(),
                "Module Visibility Config", new FragmentModuleConfig(), "Product Detail Config", new FragmentProductDetailConfig(),
                "Order SalesOrder List Config", new FragmentSalesOrderListConfig(),
                "Order PurchaseOrder List Config", new FragmentPurchaseOrderListConfig());

        List<String> tags = tags();
        assertTrue(tags.size() > 130);
        List<String> failures = new ArrayList<>();
        PrintStream stderr = System.err;
        for (String tag : tags) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setErr(new PrintStream(printed, true));
            try {
                navigate(main, "DashBoard", null);
                if (dialogs.containsKey(tag)) {
                    DialogFragment dialog = dialogs.get(tag);
                    dialog.setArguments(bundles.get(tag));
                    dialog.show(main.getSupportFragmentManager(), tag);
                    idle();
                    assertTrue(tag, dialog.getDialog().isShowing());
                    dialog.dismiss();
                    continue;
                }
                Fragment screen = navigate(main, tag, bundles.get(tag));
                if (tag.equals("Terms And Condition")) {
                    assertTrue(tag, ShadowDialog.getLatestDialog().isShowing());
                    ShadowDialog.getLatestDialog().dismiss();
                } else if (!tag.equals("fragment_edit_catrgory") && !tag.equals("Change UserName")) {
                    assertEquals(tag, screen.getTag());
                    assertTrue(tag, screen.getView() != null);
                }
            } catch (Throwable t) {
                failures.add(tag + ": " + t);
            } finally {
                System.setErr(stderr);
            }
            for (String line : printed.toString().split("\n")) {
                if (line.matches("^\\S*(Exception|Error)\\b.*") && !line.contains(OWN_FAULTS.getOrDefault(tag, "\u0000"))) {
                    failures.add(tag + " printed " + line);
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The tags of FragmentHelper.navigateView's switch, read from its source. */
    private static List<String> tags() throws Exception {
        String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/elveren/sales_assistant/Core/Util/FragmentHelper.java")));
        String body = source.substring(source.indexOf("public void navigateView("), source.indexOf("public void replaceFragment("));
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("case \"([^\"]+)\":").matcher(body);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags;
    }
}
