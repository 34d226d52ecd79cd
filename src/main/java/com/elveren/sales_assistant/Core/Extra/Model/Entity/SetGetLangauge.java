package com.elveren.sales_assistant.Core.Extra.Model.Entity;

/**
 * A language the app offers: its name as shown (language), its name in English and its locale
 * code. Getters return "" for a value never set.
 */
public class SetGetLangauge {
    private String language;
    private String langaugeInEnglish;
    private String locale;

    public String getLanguage() {
        if (language == null) {
            return "";
        } else {
            return language;
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLangaugeInEnglish() {
        if (langaugeInEnglish == null) {
            return "";
        } else {
            return langaugeInEnglish;
        }
    }

    public void setLangaugeInEnglish(String langaugeInEnglish) {
        this.langaugeInEnglish = langaugeInEnglish;
    }

    public String getLocale() {
        if (locale == null) {
            return "";
        } else {
            return locale;
        }
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
