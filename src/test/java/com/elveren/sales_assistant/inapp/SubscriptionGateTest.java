/*
 * Checks the subscription gates against rows in the inAppOrder table. A test triggers a gated
 * action while nothing is recorded, then records a purchase with AppTestSupport.recordPurchase and
 * repeats the action. inAppRows counts the table to show that calls to Play billing, which answers
 * nothing under Robolectric, add or change no row.
 */
package com.elveren.sales_assistant.inapp;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromDB.CustomerDbHandler;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * The paid-feature gates read the inAppOrder table: closed for an unpaid user (the subscription dialog, listing the
 * five subscriptions), open once a purchase is recorded; Play answers nothing here, so asking it changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionGateTest {

    @Test
    public void dailySalesReportGateClosedWithoutPurchaseOpenAfterOne() {
        MainActivity main = AppTestSupport.startApp();
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName("Asha Traders");
        customer.setCity("Pune");
        customer.setLocalityName("Camp");
        customer.setCustomerCode("AT1");
        // One customer is stored before the Order History screen is opened.
        new CustomerDbHandler(main).add(customer);

        View export = navigate(main, "Order History", null).getView().findViewById(R.id.btn_export_report);
        export.performClick();
        // The export click opens the gate dialog, whose text starts with the missing-report
        // message.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(((TextView) gate.findViewById(R.id.tv_text)).getText().toString().startsWith(main.getString(R.string.no_dsr_subscirption)));
        gate.findViewById(R.id.btn_goto_subscription).performClick();
        AlertDialog subscriptions = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(subscriptions.isShowing());
        // The listed order matters: clickOnItem(3) below picks the fourth item, DailySalesReport.
        assertEquals(Arrays.asList("printSubscription", "copyOrderSubscription", "inventorySubscription", "DailySalesReport", "removeAds"),
                Arrays.asList(shadowOf(subscriptions).getItems()));
        // Buying one asks Play, which is not there: nothing is recorded and the gate stays closed.
        shadowOf(subscriptions).clickOnItem(3);
        idle();
        assertEquals(0, inAppRows(main));

        AppTestSupport.recordPurchase(main, "DailySalesReport");
        // Clears the recorded dialogs, so a null latest dialog proves the second click opened
        // none.
        ShadowDialog.reset();
        export.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Past the gate the export asks for a customer first.
        assertEquals(main.getString(R.string.hint_customer_spinner), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adBannerShowsWithoutRemoveAdsAndHidesWithIt() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        ViewGroup banner = navigate(main, "Choose Language", null).getView().findViewById(R.id.rl_adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is the AdView placed in it.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        AppTestSupport.recordPurchase(main, "removeAds");
        // Play is unavailable here: asking it for the owned purchases leaves the recorded one as it was.
        main.queryPurchasedItems();
        idle();
        assertEquals(1, inAppRows(main));
        // A fresh screen is opened, so the banner is read as built with the purchase recorded.
        banner = navigate(main, "Choose Language", null).getView().findViewById(R.id.rl_adView);
        assertEquals(View.GONE, banner.getVisibility());

        // Play reporting that order as no longer renewing updates the recorded row: the banner is back.
        String orderId = new InAppViewModel(main).getInAppResponse("removeAds").getOrderId();
        // A Purchase built from JSON with autoRenewing false and an empty signature, delivered
        // with an OK result.
        main.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(
                new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"removeAds\",\"autoRenewing\":false}", "")));
        // Still one row: the update changed the recorded purchase rather than adding another.
        assertEquals(1, inAppRows(main));
        banner = navigate(main, "Choose Language", null).getView().findViewById(R.id.rl_adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    private static long inAppRows(MainActivity main) {
        // Counts every row in inAppOrder.
        return DatabaseUtils.queryNumEntries(new DatabaseHandler(main).getReadableDatabase(), "inAppOrder");
    }
}
