/*
 * Backs a list for choosing a secondary language, showing each language's name, its English name
 * and a check image on the currently stored secondary language. The selection is worked out once
 * in the constructor into selectionList, which is parallel to languageList by index. getView reads
 * that list to decide whether each row's image is visible.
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
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class SecondarySupportLanguageAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList<SetGetLangauge> languageList;

    /**
     * One flag per language, by index; true only where the locale equals the stored secondary
     * language, so at most one entry is true unless locales repeat.
     */
    public final ArrayList<Boolean> selectionList = new ArrayList<>();

    SupportLanguage objSupportedLanguage;

    public SecondarySupportLanguageAdapter(Context context, int resourceId, ArrayList<SetGetLangauge> languageList)
    {
        super(context, resourceId, languageList);
        this.context = context;
        this.languageList = languageList;
        objSupportedLanguage = new SupportLanguage(context);
        // Example: locales [en, fr, de] with "fr" stored give [false, true, false]; an empty
        // stored value gives all false.
        for (int counter = 0; counter < languageList.size(); counter++)
        {

            String selectedLangauge = objSupportedLanguage.getSecondaryLanguage();
            Log.d("selectedLangauge",""+selectedLangauge);
            if (selectedLangauge.equals("")) {
                selectionList.add(false);
            } else {
                if (selectedLangauge.equals(languageList.get(counter).getLocale()))
                    selectionList.add(true);
                else
                    selectionList.add(false);

            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused, and a new one is inflated only when none is passed in.
        if (convertView == null)
        {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.adapter_secondary_language, parent, false);
        }

        TextView tvLanguage = convertView.findViewById(R.id.second_langauge);
        TextView tvEngLanguage = convertView.findViewById(R.id.langauge_english);
        ImageView imageView = convertView.findViewById(R.id.selected_image);
        tvEngLanguage.setText(languageList.get(position).getLangaugeInEnglish());
        tvLanguage.setText(languageList.get(position).getLanguage());
        // The check image shows only for the selected entry; GONE on the others also removes the
        // image's space.
        if(selectionList.get(position))
            imageView.setVisibility(View.VISIBLE);
        else
            imageView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * The count comes from languageList, which has the same length selectionList had at
     * construction.
     */
    @Override
    public int getCount()
    {
        return languageList.size();
    }
}
