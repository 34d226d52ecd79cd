/*
 * Lets the user choose a secondary language from a fixed list of 19 and store its locale after
 * confirming. onCreateView styles the action bar of MainActivity if its instance exists, otherwise
 * that of LoginActivty, then binds views and builds SetGetLangauge entries. Each entry pairs an
 * English name with the same-index entries of language_array and locale_array. A row tap updates
 * the static selectedPosition and the adapter's selectionList so one row is marked. Submit opens a
 * dialog that cannot be cancelled, and Yes stores the locale at selectedPosition through
 * SupportLanguage, logs an event and pops the back stack.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.SecondarySupportLanguageAdapter;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentSecondarySupportLanguage extends Fragment implements View.OnClickListener {

    private ArrayList<String> languageList;
    private FragmentHelper fragmentHelper;
    private Button btnSubmit;
    /**
     * Public and static, so this list is reachable through the class rather than an instance, and
     * it is reassigned on every view creation.
     */
    public static ListView rvLanguage;
    private UserManagement objUserManagement;
    private ArrayList<SetGetLangauge> arrayListLanguage;
    /**
     * Set to the tapped row's English name; setLanguage reads selectedPosition, not this field.
     */
    public static String selectedLanguage;
    private Intent intent;
    View rootView;
    private SupportLanguage objSupportLanguage;
    private SecondarySupportLanguageAdapter objLanguageAdapter;
    public static int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_secondary_support_language, container, false);

        fragmentHelper = new FragmentHelper(getActivity());

        // If neither host instance exists, the action bar is left unchanged.
        if (MainActivity.instance != null) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.choose_secondary));

            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.choose_secondary));
            fragmentHelper.replaceHamburgerIcon(getActivity());

        } else if (LoginActivty.loginInstance != null) {
            ActionBar actionBar = LoginActivty.loginInstance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.choose_secondary));

            LoginActivty.loginInstance.getSupportActionBar().setTitle(getActivity().getString(R.string.choose_secondary));
            fragmentHelper.replaceHamburger(getActivity());
        }

        // Must run before changeSubmitButton and BindSpinnerData, which use btnSubmit and
        // rvLanguage.
        initVariable();

        fragmentHelper = new FragmentHelper(getActivity());
        objUserManagement = new UserManagement(getActivity());

        // Must be created before BindSpinnerData, which appends to it.
        arrayListLanguage = new ArrayList<SetGetLangauge>();
        objSupportLanguage = new SupportLanguage(getActivity());

        changeSubmitButton();

        languageList = new ArrayList<String>();

        BindSpinnerData();

        return rootView;
    }

    private void changeSubmitButton() {
        btnSubmit.setText(getActivity().getString(R.string.submit));
    }

    private void BindSpinnerData() {
        // The order here must match the order of language_array and locale_array, which each need
        // at least 19 entries or the lookups at the same index throw.
        languageList = new ArrayList<String>(Arrays.asList("Arabic", "Bengali", "Chinese", "Dutch", "English", "French", "Greek", "Gujarati", "Hindi", "Indonesian", "Italian", "Korean", "Marathi", "Portuguese", "Russian", "Spanish", "Tamil", "Turkish", "Urdu"));
        for (int counter = 0; counter < languageList.size(); counter++) {

            SetGetLangauge setGetLangauge = new SetGetLangauge();
            setGetLangauge.setLangaugeInEnglish(languageList.get(counter));
            setGetLangauge.setLanguage(getActivity().getResources().getStringArray(R.array.language_array)[counter]);
            setGetLangauge.setLocale(getActivity().getResources().getStringArray(R.array.locale_array)[counter]);
            arrayListLanguage.add(setGetLangauge);
        }

        objLanguageAdapter = new SecondarySupportLanguageAdapter(getActivity(), R.layout.adapter_secondary_language, arrayListLanguage);
        // Single-choice mode lets the list track one checked row, while the adapter's
        // selectionList drives the marked state.
        rvLanguage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rvLanguage.setAdapter(objLanguageAdapter);
        // Until a row is tapped, the row shown selected (the stored language) is the choice, or none.
        selectedPosition = objLanguageAdapter.selectionList.indexOf(true);

        rvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;

                selectedLanguage = arrayListLanguage.get(position).getLangaugeInEnglish();

                Log.d("SelectedView", "" + view);

                // Tapping position 2 sets selectionList[2] to true and the other 18 entries to
                // false, so exactly one row stays marked.
                for (int counter = 0; counter < objLanguageAdapter.selectionList.size(); counter++) {

                    if (counter == position) {
                        objLanguageAdapter.selectionList.set(counter, true);

                    } else {
                        objLanguageAdapter.selectionList.set(counter, false);
                    }
                }

                // Redraws the rows so the new selection is shown.
                objLanguageAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initVariable() {
        rvLanguage = (ListView) rootView.findViewById(R.id.secondary_language_view);
        btnSubmit = (Button) rootView.findViewById(R.id.secondary_submit_language);
        // The fragment is the listener only for this button, so onClick needs no id check.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        showDialog();
    }

    private void showDialog() {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg_config_Language);

        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.Confirmation))
                .setMessage(confirmMsg)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        setLanguage();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // With cancel and outside touch disabled, the dialog closes only through Yes or No.
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.show();
    }

    private void setLanguage() {
        // selectedPosition is static and is set when the view is created to the row shown
        // selected, or -1. Confirming with no row selected stores nothing.
        if (selectedPosition < 0) {
            return;
        }
        // The locale, not the English or native name, is what gets stored.
        String selectedLocale = arrayListLanguage.get(selectedPosition).getLocale();

        storeLanguage(selectedLocale);
    }

    private void storeLanguage(String selectedLanguage) {
        // The value passed in is the locale string from setLanguage, whatever the parameter name
        // says.
        objSupportLanguage.addSecondaryLanguage(selectedLanguage);

        //Analytic Code
        Analytics.getInstance().trackEvent("Product Language", "Set", "Choose Secondary Language", 1l);

        // The activity can be null if the fragment was detached while the dialog was open; the
        // back stack is popped only while it is attached.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view on every resume of this fragment.
        Analytics.getInstance().trackScreenView("Choose Secondary Language");
    }
}
