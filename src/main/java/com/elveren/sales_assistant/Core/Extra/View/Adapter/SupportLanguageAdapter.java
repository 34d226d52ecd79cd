/*
 * Shows a list of languages, each row with its own name and its English name, and a mark on the
 * selected one. The constructor builds selectionList once, parallel to the language list, from the
 * language that SupportLanguage reports as stored. getView then reads that flag by position to
 * show or hide the mark, so the marks only change if selectionList is changed.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class SupportLanguageAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList<SetGetLangauge> languageList;
    /**
     * One flag per language, at the same index as languageList; getView reads it by position, so
     * its size must match the list.
     */
    public final ArrayList<Boolean> selectionList = new ArrayList<>();
    SupportLanguage objSupportedLanguage;
    DatabaseHandler objDatabaseHandlar;

    public SupportLanguageAdapter(Context context, int resource, ArrayList<SetGetLangauge> mNavigationDrawerItemTitles) {

        super(context, resource, mNavigationDrawerItemTitles);
        this.context = context;
        this.languageList = mNavigationDrawerItemTitles;
        objSupportedLanguage = new SupportLanguage(context);
        objDatabaseHandlar = new DatabaseHandler(context);
        for (int counter = 0; counter < mNavigationDrawerItemTitles.size(); counter++) {
            String selectedLangauge = objSupportedLanguage.getSelectedLanguage();
            Log.d("selectedLangauge", "" + selectedLangauge);
            // When no language is stored, only the first entry is marked, as the default.
            if (selectedLangauge.equals("")) {
                if (counter == 0)
                    selectionList.add(true);
                else
                    selectionList.add(false);
            } else {
                // Otherwise each entry whose locale equals the stored value is marked. For
                // example, a stored "hi" over locales en, hi, ar gives false, true, false.
                if (selectedLangauge.equals(mNavigationDrawerItemTitles.get(counter).getLocale())) {
                    selectionList.add(true);
                } else {
                    selectionList.add(false);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_language, parent, false);
        }
        TextView tvLanguage = (TextView) convertView.findViewById(R.id.langauge);
        TextView tvEngLanguage = (TextView) convertView.findViewById(R.id.langauge_english);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.selected_image);

        tvEngLanguage.setText(languageList.get(position).getLangaugeInEnglish());
        tvLanguage.setText(languageList.get(position).getLanguage());
        // Recycled rows are reset on every bind. GONE, unlike INVISIBLE, frees the mark's space in
        // unselected rows.
        if (selectionList.get(position))
            imageView.setVisibility(View.VISIBLE);
        else
            imageView.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getCount() {
        // Counts the stored list, which also bounds the positions passed to getView.
        return languageList.size();
    }
}
