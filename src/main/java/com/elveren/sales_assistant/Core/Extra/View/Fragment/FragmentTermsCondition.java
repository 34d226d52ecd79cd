/*
 * Shows the terms and conditions screen. It inflates its layout and switches the shared
 * MainActivity action bar to a titled screen with a back arrow. It also reports a screen view to
 * Analytics on every resume.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.R;

/**
 * Fragment containing term and condition
 */
public class FragmentTermsCondition extends Fragment {
    View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_terms_condition,container,false);
        // Needs MainActivity.instance to be set and to have a support action bar when the view is
        // created.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.term_condition));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.term_condition));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen counts as another view.
        Analytics.getInstance().trackScreenView("Terms And Condition");
    }
}
