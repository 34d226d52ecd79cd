/*
 * Shows the user's chosen primary and secondary languages and lets them open the screen that
 * changes each one, with a help page reachable from the options menu. onCreateView creates the
 * helpers first, then sets up whichever host activity's action bar exists, then binds the views
 * and fills both labels from SupportLanguage. showAd rebuilds the banner inside the rl_adView
 * container on every pause and resume. When the removeAds subscription is active and
 * auto-renewing, showAd hides that container instead.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentSupportLanguage extends Fragment implements View.OnClickListener {

    /**
     * The inflated layout. initVariable looks up every view from it, so it must be assigned before
     * initVariable runs.
     */
    private View rootView;
    private FragmentHelper objFragmentHelper;
    /**
     * aAdView is the container that showAd either hides or fills with a newly created AdView.
     */
    private RelativeLayout llPrimaryLanguage, llSecondaryLanguage, aAdView;
    private TextView tvPrimaryLanguage, tvSecondaryLanguage;

    /**
     * Supplies the stored primary and secondary locale values that the two labels display.
     */
    private SupportLanguage objSupportLanguage;

    public FragmentSupportLanguage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_support_language, container, false);
        setHasOptionsMenu(true);
        // The helpers are created before the action bar setup because replaceHamburgerIcon and
        // replaceHamburger are called on objFragmentHelper.
        initObjects();
        // MainActivity takes precedence. The login activity is used only when there is no
        // MainActivity instance, and when neither exists the action bar is left as it is.
        if (MainActivity.instance != null) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.select_language));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.select_language));
            objFragmentHelper.replaceHamburgerIcon(getActivity());
        } else if (LoginActivty.loginInstance != null) {

            ActionBar actionBar = LoginActivty.loginInstance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.select_language));
            LoginActivty.loginInstance.getSupportActionBar().setTitle(getActivity().getString(R.string.select_language));

            objFragmentHelper.replaceHamburger(getActivity());
        }
        // Views are bound only after the action bar setup. This call also wires the click
        // listeners and fills the language labels.
        initVariable();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                // The flag tells the help screen which guide to open.
                bundle.putString("flag", "choose_language_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
        }
        // Returns true for every item, so any item that reaches this method is reported as
        // handled, not only help_guide.
        return true;
    }

    private void initObjects() {
        objFragmentHelper = new FragmentHelper(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
    }

    private void initVariable() {
        llPrimaryLanguage = (RelativeLayout) rootView.findViewById(R.id.primary_language_layout);
        llSecondaryLanguage = (RelativeLayout) rootView.findViewById(R.id.secondary_language_layout);
        tvPrimaryLanguage = (TextView) rootView.findViewById(R.id.primary_language);
        tvSecondaryLanguage = (TextView) rootView.findViewById(R.id.choose_secondary);
        aAdView = (RelativeLayout) rootView.findViewById(R.id.rl_adView);
        setClickListener();
        setText();
    }

    private void setClickListener() {
        llPrimaryLanguage.setOnClickListener(this);
        llSecondaryLanguage.setOnClickListener(this);
    }

    private void setText() {
        setSelectedLanguageInTextView(tvPrimaryLanguage, objSupportLanguage.getSelectedLanguage());
        setSelectedLanguageInTextView(tvSecondaryLanguage, objSupportLanguage.getSecondaryLanguage());
    }

    /**
     * Maps a stored locale value to a display name by position: entry i of R.array.locale_array is
     * paired with entry i of the 19 names below. Both must therefore keep the same order, and
     * locale_array needs at least 19 entries. For example, if the stored value equals the fifth
     * locale entry, the label reads English. A stored value that matches no entry leaves the
     * label's existing text.
     */
    private void setSelectedLanguageInTextView(TextView tvLanguage, String selectedLanguage) {
        ArrayList<String> languageList = new ArrayList<>(Arrays.asList("Arabic",
                "Bengali", "Chinese", "Dutch", "English", "French", "Greek",
                "Gujarati", "Hindi", "Indonesian", "Italian", "Korean", "Marathi", "Portuguese",
                "Russian", "Spanish", "Tamil", "Turkish", "Urdu"));

        for (int counter = 0; counter < languageList.size(); counter++) {
            // The whole array is read again on every pass, but only the entry at counter is used.
            final String locale = getActivity().getResources().getStringArray(R.array.locale_array)[counter];
            if (locale.equals(selectedLanguage)) {
                tvLanguage.setText(languageList.get(counter));
            } else if (selectedLanguage == null || selectedLanguage.equals("")) {
                tvLanguage.setText(getActivity().getString(R.string.not_selected));

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens its chooser screen by the name that FragmentHelper.navigateView is given,
        // with no arguments.
        switch (v.getId()) {
            case R.id.primary_language_layout:
                objFragmentHelper.navigateView("Choose Primary Language", null);
                break;
            case R.id.secondary_language_layout:
                objFragmentHelper.navigateView("Choose Secondary Language", null);
                break;
        }
    }


    /**
     * Runs on both pause and resume. When the removeAds subscription is active and auto-renewing,
     * the container is hidden. Otherwise each call replaces the AdView in aAdView with a new one and
     * loads it.
     */
    public void showAd() {
        InAppViewModel objInAppViewModel = new InAppViewModel(getActivity());
        // The subscription type is checked for null before equals is called. getInAppResponse is
        // asked again for each of the three conditions.
        if ((objInAppViewModel.getInAppResponse("removeAds").getSubscriptionType() != null) &&
                objInAppViewModel.getInAppResponse("removeAds").getSubscriptionType().equals("removeAds") &&
                objInAppViewModel.getInAppResponse("removeAds").getAutoRenewing()) {
            Log.d("FR", "aa_ad_gone= ");
            aAdView.setVisibility(View.GONE);
        } else {

            MobileAds.initialize(getActivity(), getString(R.string.app_id));
            // Walks the children from the end so that removing index i does not shift the children
            // still to be visited. Each old AdView is destroyed before removal, so repeated pause
            // and resume calls do not stack banners.
            for (int i = aAdView.getChildCount() - 1; i >= 0; i--) {
                View child = aAdView.getChildAt(i);
                if (child instanceof AdView) {
                    ((AdView) child).destroy();
                    aAdView.removeViewAt(i);
                }
            }

            // The config string chooses between a request that registers test devices and a plain
            // live request. Otherwise both branches build the same medium-rectangle AdView.
            if (getString(R.string.config).equals("testAd")) {
                Log.d("FR", "aa_ad_test= ");
                // Define the AdSize object
                int aDWidth = getResources().getConfiguration().screenWidthDp;
                int screenWidthDp = getResources().getConfiguration().screenWidthDp;
                AdSize adSize = new AdSize(aDWidth, 210);
                AdView mAdView = new AdView(getActivity());
                // The size and unit id are set before loadAd, as the Mobile Ads SDK requires.
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
                aAdView.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder()  //TESTING device
                        .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2").build();

                mAdView.loadAd(adRequest);
                mAdView.setVisibility(View.VISIBLE);
                aAdView.setVisibility(View.VISIBLE);
            } else {
                Log.d("FR", "aa_ad_live= ");
                // Define the AdSize object
                int aDWidth = getResources().getConfiguration().screenWidthDp;
                int screenWidthDp = getResources().getConfiguration().screenWidthDp;
                AdSize adSize = new AdSize(aDWidth, 210);

                // Create the AdView object
                AdView mAdView = new AdView(getActivity());
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
                aAdView.addView(mAdView);


                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setVisibility(View.VISIBLE);
                aAdView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPause() {
        Log.d("FR", "onPause");
        super.onPause();
        // showAd runs here as well, so the banner is replaced when the fragment pauses as well as
        // when it resumes.
        showAd();
    }

    @Override
    public void onResume() {
        Log.d("FR", "onResume");
        super.onResume();
        showAd();
        // Logged under the screen name "Report" each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Report");
    }
}
