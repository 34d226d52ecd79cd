/*
 * Shows a help-guide screen where four text notes act as links. Tapping a note opens a fixed web
 * address through an ACTION_VIEW intent, which the system passes to whichever app handles it.
 * onCreateView inflates the layout, then looks up the four views, then attaches the fragment as
 * their click listener. The views must be found before listeners are attached, because
 * clickListeners uses the fields that initVariable fills.
 */
package com.elveren.sales_assistant.Core.Connector.View.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.R;

public class FragmentStoreHelpGuide extends Fragment implements View.OnClickListener {


    private View rootView;
    /**
     * Each of these four views matches one case in onClick and one link method below.
     */
    private TextView PluginNote8, PluginNote19, PluginNote21, PluginNote23;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_store_help_guide, container, false);
        // Must run before clickListeners; in the other order the four fields would still be null
        // and setOnClickListener would throw.
        initVariable();
        clickListeners();
        return rootView;
    }
    /**
     * This method initialised the views and variable
     * Cast all components
     */

    private void initVariable() {
        PluginNote8 = (TextView) rootView.findViewById(R.id.plugin_note_8);
        PluginNote19 = (TextView) rootView.findViewById(R.id.plugin_note_19);
        PluginNote21 = (TextView) rootView.findViewById(R.id.plugin_note_21);
        PluginNote23 = (TextView) rootView.findViewById(R.id.plugin_note_23);
    }

    /**
     * This method listens the click event of all components
     */
    private void clickListeners() {
        PluginNote8.setOnClickListener(this);
        PluginNote19.setOnClickListener(this);
        PluginNote21.setOnClickListener(this);
        PluginNote23.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id with no case here is ignored.
        switch (v.getId()) {
            case R.id.plugin_note_8:
                wordpressDownload();
                break;
            case R.id.plugin_note_19:
                createApiZip();
                break;
            case R.id.plugin_note_21:
                apiHolder();
                break;
            case R.id.plugin_note_23:
                roleEditor();
                break;
        }
    }

    /**
     * This method opens the WordPress download page in a browser
     */

    private void wordpressDownload() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wordpress.org/download/"));
        startActivity(browserIntent);
    }

    private void createApiZip() {
        // startActivity throws ActivityNotFoundException if no installed app can handle the
        // intent, and none of these link methods catch it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://plugins.example/salesAssist/salesassist-order-creation-api.zip"));
        startActivity(browserIntent);
    }

    private void apiHolder() {
        // Opens the REST API handler archive address, following the same pattern as createApiZip.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://plugins.example/salesAssist/salesassists-rest-api-handler.zip"));
        startActivity(browserIntent);
    }

    private void roleEditor() {
        // Opens the user role editor archive address, again with a plain view intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://plugins.example/salesAssist/user-role-editor.zip"));
        startActivity(browserIntent);
    }

}
