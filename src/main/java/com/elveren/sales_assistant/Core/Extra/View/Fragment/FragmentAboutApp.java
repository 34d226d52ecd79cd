package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.Calendar;

public class FragmentAboutApp extends Fragment implements OnClickListener {

    TextView tvCopyRight;

    String versionName;

    TextView tvSalesAssistUrl,fbAppShare,webUrl,contactUs,tvSalesAssistSupport;
    TextView tvVersionName,tvSkypeDetail;
    Button otherApps,rateReview,emailUs;
    LinearLayout websiteLayout;

    FragmentHelper objFragmentHelper;
    /**
     * rootView is inflated once in onCreateView, and initVariable and getDeviceWidthHeight look up
     * views from it, so they must run after inflation.
     */
    View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_about_app, container, false);
        objFragmentHelper = new FragmentHelper(getActivity());

        // MainActivity.instance is used when it is set, and the login activity's bar is used only
        // when it is not. If neither is set, no action bar is changed.
        if(MainActivity.instance!=null) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.about_app));

            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.about_app));
            // Apart from which activity is used, the only difference between the two branches is
            // that the main host gets replaceHamburgerIcon and the login host gets
            // replaceHamburger.
            objFragmentHelper.replaceHamburgerIcon(getActivity());
        }
        else if(LoginActivty.loginInstance!=null){
            ActionBar actionBar = LoginActivty.loginInstance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.about_app));

            LoginActivty.loginInstance.getSupportActionBar().setTitle(getActivity().getString(R.string.about_app));
            objFragmentHelper.replaceHamburger(getActivity());
        }
        // The order matters, because the three calls after initVariable use fields that it
        // assigns.
        initVariable();
        clickListeners();
        showVersionName();
        getCurrentYear();
        return rootView;
    }

    /**
     * get current year to show in about app
     */
    private void getCurrentYear(){
        // The year is read from the device clock each time the view is created.
        int currentYear=Calendar.getInstance().get(Calendar.YEAR);

        String copyRightUrl="\u00a9"+" 2006-"+currentYear+" ExampleSoft\u00ae";
        tvCopyRight.setText(copyRightUrl);
    }



    /**
     * get version name using PackageManager
     */
    private void showVersionName(){
        PackageManager manager = getActivity().getPackageManager();
        try {
            // Flags of 0 request basic package info. If the lookup throws, the stack trace is
            // printed and the version text keeps whatever the layout gives it.
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);

            versionName=info.versionName;
            // The label and version are joined with " : ", so a label of Version and a versionName
            // of 2.3 give "Version : 2.3".
            tvVersionName.setText(getActivity().getString(R.string.version)+" : "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * initiate the variables
     */
    private void initVariable() {
        tvVersionName=(TextView)rootView.findViewById(R.id.version_name);
        tvCopyRight=(TextView)rootView.findViewById(R.id.copyright);

        rateReview=(Button)rootView.findViewById(R.id.rate_and_review);
        fbAppShare=(TextView)rootView.findViewById(R.id.facebook_app_share);
        webUrl=(TextView)rootView.findViewById(R.id.web_url);
        otherApps=(Button)rootView.findViewById(R.id.other_apps);
        contactUs=(TextView)rootView.findViewById(R.id.contact_us);
        emailUs=(Button)rootView.findViewById(R.id.email_us);
        websiteLayout=(LinearLayout) rootView.findViewById(R.id.websitelink);
        tvSalesAssistUrl=(TextView)rootView.findViewById(R.id.salesassist_url);
        tvSalesAssistSupport=(TextView)rootView.findViewById(R.id.support_contact_detail);
        tvSkypeDetail=(TextView)rootView.findViewById(R.id.skype_contact_detail);

        // This runs last because it resizes buttons that were just looked up.
        getDeviceWidthHeight();
    }

    /**
     * size the email and other apps buttons relative to half the screen width
     */
    private void getDeviceWidthHeight(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The metrics are in pixels, so the offsets subtracted below are pixels too.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Each button gets half the screen width minus a fixed gap. On a screen 1080 pixels wide,
        // width becomes 540, the email button 520 and the other-apps button 490.
        width=width/2;
        int emailUsWidth=width-20;
        emailUs.getLayoutParams().width = emailUsWidth;
        // The LayoutParams width is changed in place, and requestLayout asks for a new layout pass
        // so the new width takes effect.
        emailUs.requestLayout();

        int widthValue=width-50;
        otherApps.getLayoutParams().width = widthValue;
        otherApps.requestLayout();
    }

    /**
     * add click listener to the fields
     */
    private void clickListeners() {
        // Every listener is this fragment, so onClick tells the sources apart by view id.
        rateReview.setOnClickListener(this);
        fbAppShare.setOnClickListener(this);
        webUrl.setOnClickListener(this);
        otherApps.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        emailUs.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);
        tvSalesAssistUrl.setOnClickListener(this);
        tvSalesAssistSupport.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids with no matching case fall through the switch and do nothing.
        int id=v.getId();
        switch (id){
            case R.id.rate_and_review:
                rateAndReviewApp();
                break;
            case R.id.facebook_app_share:
                Toast.makeText(getActivity(),"Coming Soon",Toast.LENGTH_SHORT).show();
                break;
            case R.id.other_apps:
                otherAppsUrl();
                break;
            case R.id.contact_us:
                contactUsUrl();
                break;
            case R.id.email_us:
                emailUs();
                break;

            case R.id.websitelink:
                launchWebsiteUrl();
                break;

            case R.id.salesassist_url:
                launchAppPage();
                break;
            case R.id.support_contact_detail:
                launchSupportPage();
                break;
        }

    }


    /**
     * Launch Support page
     */
    private void launchSupportPage(){
        try {
            // ACTION_VIEW with an http Uri goes to an app that handles web links. Any exception,
            // including ActivityNotFoundException, is printed and the tap has no visible effect.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.support@vendor.example/mobile-application/sales-assist/"));
            startActivity(browserIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Launch App page
     */
    private void launchAppPage(){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/mobile-application/sales-assist/"));
            startActivity(browserIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * email us
     */
    private void emailUs(){
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle mail, and EXTRA_EMAIL
            // takes an array of recipients, here with one entry.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
            try {
                // The inner catch shows a toast when no app can take the intent, and the outer
                // catch prints the trace for any other exception.
                startActivity(Intent.createChooser(i, getString(R.string.send_mail_msg)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), getString(R.string.email_error), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * open our designated contact us page
     */
    private void contactUsUrl(){
        try {
            Intent contactUsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/contact-us/"));
            startActivity(contactUsIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *open our other apps page
     * */
    private void otherAppsUrl(){
        try {
            Intent browserAuthorIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleSoft"));
            startActivity(browserAuthorIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * open author designated page
     */
    private void launchAuthorUrl(){
        try {
            Intent browserAuthorIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/author/developer/"));
            startActivity(browserAuthorIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * open our website page
     */
    private void launchWebsiteUrl(){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
            startActivity(browserIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  rate and review this app on store
     */
    private void rateAndReviewApp(){
        // The market scheme opens a store app on this package's own id. If no app handles it,
        // ActivityNotFoundException is caught and an error toast is shown.
        Uri uri = Uri.parse("market://details?id=" +getActivity().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getString(R.string.error),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FAA", "aa_onResume ");
        // The screen view is recorded on every resume, not only on first creation, so each return
        // to this screen counts again.
        Analytics.getInstance().trackScreenView("About App");
    }

}
