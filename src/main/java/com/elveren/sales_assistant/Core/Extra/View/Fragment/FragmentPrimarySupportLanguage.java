/*
 * Shows a single-choice list of nineteen languages, saves the one the user confirms, and restarts
 * the app through the splash screen. onCreateView sets the title on whichever host activity
 * instance is alive, looks up the views, then builds list rows by pairing a fixed English name
 * list with two string arrays at the same index. Tapping a row updates the static selectedPosition
 * and the adapter's selectionList. The submit button opens a confirmation dialog whose Yes button
 * runs setLanguage, which clears the "dashboard" preference, stores the locale and language, and
 * changes the configuration locale.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.SupportLanguageAdapter;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/***
 *
 *  This Class is used to show the language that we support.
 *
 */
public class FragmentPrimarySupportLanguage extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and outlives the view; each row tap sets it to
     * that row's English name.
     */
    public static String selectedLanguage;
    /**
     * Static and reassigned by initVariable each time onCreateView runs, so it always points at
     * the latest inflated list.
     */
    public static ListView rvLanguage;
    private Button btnSubmit;
    /**
     * Name of the preferences file that setLanguage opens to drop the "dashboard" key.
     */
    private static final String PREF_NAME = "Cart";
    /*
       FragmentHelper class object
    */
    private FragmentHelper fragmentHelper;
    /*
         DatabaseHandler class object
       */
    private DatabaseHandler objDatabaseHandler;
    /**
     * Fixed English names whose order must match language_array and locale_array, since rows are
     * joined by index.
     */
    private ArrayList<String> languageList;
    /**
     * Index into arrayListLanguage that setLanguage uses. It is static and set, when the list is
     * bound, to the row shown selected (the stored language), or -1 when none is.
     */
    public static int selectedPosition;
    /**
     * One entry per language, built in BindSpinnerData; its indexes match list rows, so
     * selectedPosition can index it directly.
     */
    private ArrayList<SetGetLangauge> arrayListLanguage;
    private SupportLanguageAdapter objLanguageAdapter;
    private SharedPreferences.Editor shoppingcartEditor;
    private SharedPreferences prefShoppingCart;
    private SupportLanguage objSupportLanguage;
    private UserManagement objUserManagement;
    private Intent intent;

    View rootView;

    public FragmentPrimarySupportLanguage() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating view for this fragment
        rootView = inflater.inflate(R.layout.fragment_primary_support_langauge, container, false);
        fragmentHelper = new FragmentHelper(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
        // MainActivity is preferred when its static instance is set, else the login activity is
        // used; when neither is set the action bar is left unchanged.
        if (MainActivity.instance != null) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false); // disable a custom
            // view inside the
            // actionbar
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true); // show the title in
            // the action bar
            actionBar.setTitle(getActivity().getString(R.string.choose_primary));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.choose_primary));
            fragmentHelper.replaceHamburgerIcon(getActivity());
        } else if (LoginActivty.loginInstance != null) {
            ActionBar actionBar = LoginActivty.loginInstance
                    .getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false); // disable a custom
            // view inside the
            // actionbar
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true); // show the title in
            // the action bar
            actionBar.setTitle(getActivity().getString(R.string.choose_primary));
            LoginActivty.loginInstance.getSupportActionBar().setTitle(
                    getActivity().getString(R.string.choose_primary));
            fragmentHelper.replaceHamburger(getActivity());
        }
        prefShoppingCart = getActivity().getSharedPreferences(PREF_NAME, FragmentActivity.MODE_PRIVATE);

        // Must run before changeSubmitButton and BindSpinnerData, because both use views that
        // initVariable looks up.
        initVariable();
        objDatabaseHandler = new DatabaseHandler(getActivity());
        fragmentHelper = new FragmentHelper(getActivity());
        objUserManagement = new UserManagement(getActivity());
        // Created fresh here so that rows are not appended twice when the view is recreated.
        arrayListLanguage = new ArrayList<>();
        changeSubmitButton();
        languageList = new ArrayList<>();
        BindSpinnerData();
        return rootView;
    }

    private void changeSubmitButton() {
        // When a stored locale exists and is not "en_US", the label becomes the translated
        // "submit" text followed by " /Submit", so the English word shows next to the translated
        // one.
        if (!objSupportLanguage.getSelectedLanguage().equals("en_US") && !objSupportLanguage.getSelectedLanguage().equals("")) {
            btnSubmit.setText(getActivity().getString(R.string.submit) + " /Submit");
        }
    }

    private void BindSpinnerData() {
        try {
            // Entry i takes English name i, item i of language_array and item i of locale_array;
            // for example counter 4 pairs "English" with the fifth item of each array, so both
            // arrays need at least nineteen items in this order.
            languageList = new ArrayList<>(
                    Arrays.asList("Arabic", "Bengali", "Chinese", "Dutch",
                            "English", "French", "Greek", "Gujarati", "Hindi",
                            "Indonesian", "Italian", "Korean", "Marathi", "Portuguese",
                            "Russian", "Spanish", "Tamil", "Turkish", "Urdu"));
            for (int counter = 0; counter < languageList.size(); counter++) {
                SetGetLangauge setGetLangauge = new SetGetLangauge();
                setGetLangauge.setLangaugeInEnglish(languageList.get(counter));
                setGetLangauge.setLanguage(getActivity().getResources().getStringArray(R.array.language_array)[counter]);
                setGetLangauge.setLocale(getActivity().getResources().getStringArray(R.array.locale_array)[counter]);
                arrayListLanguage.add(setGetLangauge);
            }
            objLanguageAdapter = new SupportLanguageAdapter(getActivity(), R.layout.adapter_language, arrayListLanguage);
            rvLanguage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            rvLanguage.setAdapter(objLanguageAdapter);
            // Takes the first row the adapter marks true, or -1 when none is, in which case
            // setLanguage does nothing until a row is tapped.
            selectedPosition = objLanguageAdapter.selectionList.indexOf(true);
            rvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Records the tapped row, then rewrites selectionList so only that index is
                    // true; notifyDataSetChanged redraws the rows to show the single checked item.
                    selectedPosition = position;
                    selectedLanguage = arrayListLanguage.get(position).getLangaugeInEnglish();
                    // update the adapter's list for checked item
                    for (int counter = 0; counter < objLanguageAdapter.selectionList.size(); counter++) {
                        if (counter == position) {
                            objLanguageAdapter.selectionList.set(counter, true);
                        } else {
                            objLanguageAdapter.selectionList.set(counter, false);
                        }
                    }
                    objLanguageAdapter.notifyDataSetChanged();
                }
            });
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught here; the list is then left without an adapter.
            e.printStackTrace();
        }

    }

    private void initVariable() {
        rvLanguage = (ListView) rootView.findViewById(R.id.language_view);
        btnSubmit = (Button) rootView.findViewById(R.id.submit_language);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The submit button is the only view given this listener, so every click here means a
        // confirmation request.
        showDialog();
    }

    private void showDialog() {
        String confirmMsg = getActivity().getString(
                R.string.Confirmation_msg_config_Language);

        // Yes applies the language and then dismisses; No only dismisses.
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(
                getActivity())
                .setTitle(getActivity().getString(R.string.Confirmation))
                .setMessage(confirmMsg)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // save configuration details
                                setLanguage();
                                // and then close the dialog
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // we do not need to do anything here -
                                // we just closed the dialog
                                dialog.dismiss();
                            }
                        }).create();
        // Back and outside taps cannot close the dialog, so the user must answer Yes or No.
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.show();
    }

    private void setLanguage() {
        // -1 means no row is chosen or stored, so nothing is saved and no feedback is given.
        if (selectedPosition < 0) {
            return;
        }
        prefShoppingCart = getActivity().getSharedPreferences(PREF_NAME, FragmentActivity.MODE_PRIVATE);
        shoppingcartEditor = prefShoppingCart.edit();
        shoppingcartEditor.remove("dashboard");
        // commit writes synchronously, so the removal is on disk before the splash activity is
        // started below.
        shoppingcartEditor.commit();
        // Locale code and display text are read from the same row; both are stored, and the
        // display text is what changeLanguage receives.
        String selectedLocale = arrayListLanguage.get(selectedPosition).getLocale();
        String selectedLanguage = arrayListLanguage.get(selectedPosition).getLanguage();
        storeLanguage(selectedLocale, selectedLanguage);
        changeLanguage(selectedLanguage);
    }

    private void storeLanguage(String selectedLocale, String selectLanguage) {
        // Stores the locale code first and the display text second through SupportLanguage.
        objSupportLanguage.addSelectedLanguage(selectedLocale);
        objSupportLanguage.addSelectedLanguageInSelectedLanguage(selectLanguage);
    }

    private void changeLanguage(String selectLanguage) {
        try {
            // Builds a Locale from the passed string, sets it on this fragment's Resources
            // configuration and applies it, then starts the splash activity so screens are rebuilt
            // under that configuration.
            Locale myLocale = new Locale(selectLanguage);
            Log.d("myLocale", "" + myLocale);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            intent = new Intent(getActivity(), SplashScreenActivity.class);
            startActivity(intent);
            Analytics.getInstance().trackEvent("APP Language", "Set", "Choose Primary Language", 1L);
            Toast.makeText(getActivity(), getActivity().getString(R.string.language_change), Toast.LENGTH_LONG).show();
            // While the user is still logged in, the old MainActivity is finished so the dashboard
            // does not stay on the back stack.
            if (!objUserManagement.isLogout()) {
                MainActivity.instance.finish();
            }
        } catch (Exception e) {
            // Any exception is logged and the remaining steps of the change are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Reports a screen view each time the fragment becomes visible, not only on first
        // creation.
        super.onResume();
        // Send screen view.
        Analytics.getInstance().trackScreenView("Choose Primary Language");

    }
}
