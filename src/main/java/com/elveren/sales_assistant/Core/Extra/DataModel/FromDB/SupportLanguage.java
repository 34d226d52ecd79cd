/*
 * Stores three language strings in a private SharedPreferences file named SupportLanguage, under
 * the keys language, selectedLanguage and secondLanguage. The constructor creates one editor, and
 * every setter reuses it and commits synchronously right after its put. Each getter returns an
 * empty string when its key has never been written.
 */
package com.elveren.sales_assistant.Core.Extra.DataModel.FromDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SupportLanguage {

    private static final String PREF_NAME = "SupportLanguage";
    Context context;
    SharedPreferences prefSupportLanguage;
    /**
     * Public, so outside code can queue edits on this same editor; those edits are written by the
     * next commit from any setter.
     */
    public SharedPreferences.Editor languageEditor;

    public SupportLanguage(Context con) {
        this.context = con;
        prefSupportLanguage= context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        languageEditor=prefSupportLanguage.edit();
    }

    public void addSelectedLanguage(String language)
    {
        languageEditor.putString("language",language);
        languageEditor.commit();
    }

    public String getSelectedLanguage()
    {
        // Starts as the empty string so a key that was never written gives "" rather than null.
        String langauage="";
        if(prefSupportLanguage.contains("language"))
        {
            langauage=prefSupportLanguage.getString("language",null);
        }
        Log.d("langauage",""+langauage);
        return langauage;
    }
    public void addSelectedLanguageInSelectedLanguage(String language)
    {
        languageEditor.putString("selectedLanguage",language);
        languageEditor.commit();
    }

    public String getSelectedLanguageInSelectedLanguage()
    {
        String langauage="";
        if(prefSupportLanguage.contains("selectedLanguage"))
        {
            langauage=prefSupportLanguage.getString("selectedLanguage",null);
        }
        Log.d("selectedLanguage",""+langauage);
        return langauage;
    }
    public void addSecondaryLanguage(String secondaryLanguage)
    {
        languageEditor.putString("secondLanguage",secondaryLanguage);
        languageEditor.commit();
    }

    public String getSecondaryLanguage()
    {
        String language="";
        if(prefSupportLanguage.contains("secondLanguage"))
        {
            language=prefSupportLanguage.getString("secondLanguage",null);
        }
        // Follows the same rule as the other getters: "" until a secondary language has been
        // stored.
        Log.d("", "getSecondaryLanguage: "+language );
        return language;
    }
}
