/*
 * Shows a help screen of tappable rows, each of which opens a tutorial video on YouTube.
 * onCreateView inflates the layout, sets the host activity's action bar title through the static
 * MainActivity.instance, then calls initView to look up the rows and setOnClick to attach this
 * fragment as their shared listener. That order is required because setOnClick uses the fields
 * that initView fills. onClick switches on the tapped view's id, first tries the YouTube app
 * through a vnd.youtube intent, and falls back to a web address when no app can handle it.
 * onResume reports the screen to Analytics each time it becomes visible.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.R;

public class FragmentHelpVideos extends Fragment implements View.OnClickListener {

    /**
     * Inflated root of the help_videos layout, set in onCreateView before initView searches it for
     * the rows.
     */
    private View rootView;
    private String apiKey = "YOUR_API_KEY";
    /**
     * Row views, all null until initView runs; each is both a lookup result and a click source
     * handled by onClick.
     */
    LinearLayout llManageTax, llManageUom, llPurchaseOrder, llCommision;
    LinearLayout llManageCustomers, llSalesOrder, llManageLang, llSalesInventory, llConfigureSetting;
    LinearLayout llpaymentFollowup, llBeatPlan, llCustGrpTierPrice, llPrintDemo, llSubscriptionRemoveAd;
    /**
     * mLlWoocommerce and mLlWebconnect are bound to two different ids in initView, so the field
     * name does not say which onClick case a row reaches.
     */
    LinearLayout llLogoSign, llUseAppFeatues, llUseImpExpFeature, llCataog, llorderInfo, mLlShareCatalog, mLlWoocommerce, mLlWebconnect;


    /**
     * Builds the view and prepares the action bar; the host is expected to be MainActivity,
     * because the title is set through its static instance rather than through getActivity().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.help_videos, container, false);
        // Registers this fragment for options-menu callbacks from the host activity.
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // Custom action bar views are switched off so the plain title set below is what shows, and
        // the up arrow is enabled for going back.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.videos));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.videos));
        // initView must run before setOnClick, which dereferences every row field; reversing them
        // would throw a NullPointerException on the first row.
        initView();
        setOnClick();
        return rootView;
    }

    /**
     * Gives all 22 rows the same listener, so onClick must tell them apart by view id alone; a new
     * row needs a line here, a lookup in initView and a case in onClick.
     */
    private void setOnClick() {
        llManageTax.setOnClickListener(this);
        llManageUom.setOnClickListener(this);
        llPurchaseOrder.setOnClickListener(this);
        llCommision.setOnClickListener(this);
        llManageCustomers.setOnClickListener(this);
        llSalesOrder.setOnClickListener(this);
        llManageLang.setOnClickListener(this);
        llSalesInventory.setOnClickListener(this);
        llConfigureSetting.setOnClickListener(this);
        llpaymentFollowup.setOnClickListener(this);
        llBeatPlan.setOnClickListener(this);
        llCustGrpTierPrice.setOnClickListener(this);
        llPrintDemo.setOnClickListener(this);
        llSubscriptionRemoveAd.setOnClickListener(this);
        llLogoSign.setOnClickListener(this);
        llorderInfo.setOnClickListener(this);
        llUseAppFeatues.setOnClickListener(this);
        llUseImpExpFeature.setOnClickListener(this);
        llCataog.setOnClickListener(this);
        mLlShareCatalog.setOnClickListener(this);
        mLlWoocommerce.setOnClickListener(this);
        mLlWebconnect.setOnClickListener(this);
    }

    /**
     * Finds each row by id in rootView and casts it to LinearLayout. If an id names a view of
     * another type, the cast throws a ClassCastException. If an id is absent from the layout, the
     * field stays null and setOnClick fails.
     */
    private void initView() {
        llManageTax = (LinearLayout) rootView.findViewById(R.id.ll_manage_tax);
        llManageUom = (LinearLayout) rootView.findViewById(R.id.ll_manage_uom);
        llPurchaseOrder = (LinearLayout) rootView.findViewById(R.id.ll_purchase_order);
        llCommision = (LinearLayout) rootView.findViewById(R.id.ll_commision);
        llManageCustomers = (LinearLayout) rootView.findViewById(R.id.ll_manage_customers);
        llSalesOrder = (LinearLayout) rootView.findViewById(R.id.ll_sales_order);
        llManageLang = (LinearLayout) rootView.findViewById(R.id.ll_manage_language);
        llLogoSign = (LinearLayout) rootView.findViewById(R.id.ll_logo_sign_demo);
        // This row's id is orderInfo, unlike the ll_ prefix of the others, and its onClick case
        // uses the same name.
        llorderInfo = (LinearLayout) rootView.findViewById(R.id.orderInfo);
        llSalesInventory = (LinearLayout) rootView.findViewById(R.id.ll_sales_inventory_report);
        llConfigureSetting = (LinearLayout) rootView.findViewById(R.id.ll_configure_setting);
        llpaymentFollowup = (LinearLayout) rootView.findViewById(R.id.ll_payment_followup);
        llBeatPlan = (LinearLayout) rootView.findViewById(R.id.ll_beat_demo);
        llCustGrpTierPrice = (LinearLayout) rootView.findViewById(R.id.ll_cust_grp_tier_price);
        llPrintDemo = (LinearLayout) rootView.findViewById(R.id.ll_print_demo);
        llSubscriptionRemoveAd = (LinearLayout) rootView.findViewById(R.id.ll_subscription_remove_ad);
        llUseAppFeatues = (LinearLayout) rootView.findViewById(R.id.ll_use_app);
        llUseImpExpFeature = (LinearLayout) rootView.findViewById(R.id.ll_use_imp_exp);
        llCataog = (LinearLayout) rootView.findViewById(R.id.ll_catalog_app);
        mLlShareCatalog = (LinearLayout) rootView.findViewById(R.id.ll_share_catalog);
        // The field called mLlWoocommerce holds the view with id ll_webConnect, and onClick
        // handles that id in its own case.
        mLlWoocommerce = (LinearLayout) rootView.findViewById(R.id.ll_webConnect);
        mLlWebconnect = (LinearLayout) rootView.findViewById(R.id.ll_web_connect);
    }

    /**
     * Every case follows one pattern: an app intent with the vnd.youtube scheme plus the video id,
     * and a second intent with a web address. Only the app intent is tried first; the web one is
     * used only when that start fails.
     */
    @Override
    public void onClick(View v) {

        // Views whose id matches no case fall through and nothing is launched.
        switch (v.getId()) {
            case R.id.ll_beat_demo: {
                // Opaque video id, used both in the app intent below and, written out again,
                // inside the fallback address.
                String mov = "zhZ5BJfzkP0";
                // The vnd.youtube scheme resolves only when an installed app registers for it,
                // which is why a fallback exists.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                // The same id is also added as an extra, for any handler that reads VIDEO_ID.
                intent.putExtra("VIDEO_ID", mov);
                // The fallback is built up front but used only inside the catch block. Its address
                // repeats the id literally, so changing a video means editing both strings.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/zhZ5BJfzkP0"));
                try {
                    // When no activity resolves the app intent, startActivity throws
                    // ActivityNotFoundException instead of returning, and control moves to the
                    // catch block.
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Opens the web address instead, which normally goes to a browser when the
                    // YouTube app is absent.
                    startActivity(myIntent);
                }
                break;
            }
            // Same app-then-web pattern for the customer group tier price row, with its own video
            // id.
            case R.id.ll_cust_grp_tier_price: {
                String mov = "dUJNoD1MsbU";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/dUJNoD1MsbU"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            case R.id.ll_print_demo: {
                String mov = "hu69LQDoGgU";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/hu69LQDoGgU"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            case R.id.ll_subscription_remove_ad: {
                String mov = "95GS9q4ad_U";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/95GS9q4ad_U"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // The fallback here is a full watch page address with a feature parameter, not a short
            // link; either form carries the same id as the app intent.
            case R.id.ll_manage_tax: {
                String mov = "Pab0fBio06o";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=Pab0fBio06o&feature=youtu.be"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // The id begins with a hyphen, which is kept as is after the vnd.youtube scheme and in
            // the watch address.
            case R.id.ll_manage_uom: {
                String mov = "-u1QRU0RmBM";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=-u1QRU0RmBM&feature=youtu.be"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                    // Only this case also shows a long toast after falling back. It uses
                    // MainActivity.instance as its context, so it depends on that static being
                    // set.
                    Toast.makeText(MainActivity.instance, "Please try again", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ll_commision: {
                String mov = "YM-3AVlcaH4";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/YM-3AVlcaH4"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Purchase order row: the same two intents, with the watch page form as fallback.
            case R.id.ll_purchase_order: {
                String mov = "zUJ4qt-hlEY";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=zUJ4qt-hlEY&feature=youtu.be"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Customer management row, with a short-link fallback.
            case R.id.ll_manage_customers: {
                String mov = "Xf3wdMpL3Rw";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/Xf3wdMpL3Rw"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }

            // Sales order row, same pattern.
            case R.id.ll_sales_order: {
                String mov = "AZx_vHYLxl4";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/AZx_vHYLxl4"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }

            // Language row; the fallback address repeats the id given in mov.
            case R.id.ll_manage_language: {
                String mov = "05upUgeOF-k";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/05upUgeOF-k"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Logo and signature row, same pattern.
            case R.id.ll_logo_sign_demo: {
                String mov = "G_5GnOR9Ugs";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/G_5GnOR9Ugs"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Settings row, same pattern.
            case R.id.ll_configure_setting: {
                String mov = "Jldgi45vY30";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/Jldgi45vY30"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Sales and inventory report row, same pattern.
            case R.id.ll_sales_inventory_report: {
                String mov = "guQ_efZVw7g";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/guQ_efZVw7g"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Payment follow-up row, same pattern.
            case R.id.ll_payment_followup: {
                String mov = "jEmUbiu2ybs";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/jEmUbiu2ybs"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // This fallback is a watch page address without the feature parameter, while the app
            // intent is built the same way as the others.
            case R.id.ll_use_app: {
                String mov = "lTUFxOyKFEs";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=lTUFxOyKFEs"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Import/export row, with the watch page and feature parameter as fallback.
            case R.id.ll_use_imp_exp: {
                String mov = "DzH7IoaQ0CQ";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=DzH7IoaQ0CQ&feature=youtu.be"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Catalog row, same pattern.
            case R.id.ll_catalog_app: {
                String mov = "sWV0TUdFDE8";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=sWV0TUdFDE8&feature=youtu.be"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // Handles the orderInfo id bound to llorderInfo in initView.
            case R.id.orderInfo: {
                String mov = "T3hxecq1-h0";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mov));
                intent.putExtra("VIDEO_ID", mov);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/T3hxecq1-h0"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(myIntent);
                }
                break;
            }
            // From here the cases name the local videoId instead of mov, but the behaviour is the
            // same: the app intent first, then the web address on ActivityNotFoundException.
            case R.id.ll_share_catalog:
            {
                String videoId="ahWT1FaE_1I";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                intent.putExtra("VIDEO_ID", videoId);

                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=ahWT1FaE_1I&feature=youtu.be"));
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException ex){
                    startActivity(myIntent);
                }
                break;
            }
            // Reached by the view stored in mLlWoocommerce, because initView bound that field to
            // ll_webConnect.
            case R.id.ll_webConnect:
            {
                String videoId="_DuwLQ32A1Y";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                intent.putExtra("VIDEO_ID", videoId);

                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=_DuwLQ32A1Y&feature=youtu.be"));
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException ex){
                    startActivity(myIntent);
                }
                break;
            }
            // Reached by mLlWebconnect through the separate ll_web_connect id. This video id
            // differs from the one in the ll_webConnect case.
            case R.id.ll_web_connect:
            {
                String videoId="E2JISltjsHg";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                intent.putExtra("VIDEO_ID", videoId);

                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=E2JISltjsHg&feature=youtu.be"));
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException ex){
                    startActivity(myIntent);
                }
                break;
            }
        }
    }

    /**
     * Runs on every resume, including a return from the video app or the browser, so the
     * help_video screen view can be logged more than once per visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("help_video");
    }
}
