/*
 * Stores and reads per-app settings and flags in one private SharedPreferences file: a firm name,
 * a pin code, a selected template, several on/off display settings, remember-credential flags and
 * a logout flag. Each add method writes one key through a single editor made in the constructor
 * and commits it at once, so the value is saved before the method returns. Each get method first
 * checks that its key exists and otherwise returns its own local default. A key that was never
 * written therefore yields that local default, not the fallback passed to getString or getBoolean.
 */
package com.elveren.sales_assistant.Core.UserManagement.Model.Session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserManagement {
    private Context context;
    /**
     * Name of the preferences file that holds every key used here; changing it makes all earlier
     * saved values read as absent.
     */
    private static final String PREF_NAME = "UserManagement";
    SharedPreferences prefUserManagement;
    /**
     * One editor is shared by every add method; each put is followed at once by commit, so no
     * write is left pending between calls.
     */
    private SharedPreferences.Editor userManagmentEditor;

    public UserManagement(Context context) {
        this.context = context;
        prefUserManagement = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        userManagmentEditor = prefUserManagement.edit();
    }

    public void addFirmName(String firmName) {
        userManagmentEditor.putString("firmName", firmName);
        // commit writes synchronously and returns whether it succeeded; that result is not checked
        // here, so a failed write goes unreported.
        userManagmentEditor.commit();
    }

    /**
     * Returns an empty string when no firm name has been stored.
     */
    public String getFirmName() {
        String firmName = "";
        if (prefUserManagement.contains("firmName")) {
            firmName = prefUserManagement.getString("firmName", null);
        }
        return firmName;
    }


    /**
     * Reads the key passCode and returns an empty string when it is absent.
     */
    public String getPinCode() {
        String passCode = "";
        if (prefUserManagement.contains("passCode")) {
            passCode = prefUserManagement.getString("passCode", null);
        }
        return passCode;
    }



    public void addRateConfiguration(Boolean isVisibleRate) {
        userManagmentEditor.putBoolean("default_rate", isVisibleRate);
        userManagmentEditor.commit();
    }

    /**
     * An absent default_rate key yields true, so the rate counts as visible until false is saved.
     */
    public Boolean getRateConfiguration() {
        Boolean rateConfig = true;
        if (prefUserManagement.contains("default_rate")) {
            rateConfig = prefUserManagement.getBoolean("default_rate", true);
        }
        return rateConfig;
    }


    public void addCategoryConfiguration(Boolean isVisibleCatgeory) {
        userManagmentEditor.putBoolean("default_category", isVisibleCatgeory);
        userManagmentEditor.commit();
    }

    /**
     * Unlike the rate setting, the category setting defaults to false when it was never saved.
     */
    public Boolean getCategoryConfiguration() {
        boolean categoryConfig = false;
        if (prefUserManagement.contains("default_category")) {
            categoryConfig = prefUserManagement.getBoolean("default_category", false);
        }
        return categoryConfig;
    }

    /**
     * Only reads secondary_search; when that key is absent the result is false.
     */
    public Boolean getAdvanceSearchConfiguration() {
        boolean advanceSearchConfig = false;
        if (prefUserManagement.contains("secondary_search")) {
            advanceSearchConfig = prefUserManagement.getBoolean("secondary_search", false);
        }
        return advanceSearchConfig;
    }

    public void addTotalWeightConfiguration(Boolean isVisibleTotalWeight) {
        userManagmentEditor.putBoolean("default_total_weight", isVisibleTotalWeight);
        userManagmentEditor.commit();
    }

    /**
     * When default_total_weight was never saved the result is true; the false passed to getBoolean
     * is not used on that path, because the key is read only after contains has found it.
     */
    public Boolean getTotalWeightConfiguration() {
        Boolean totalWeightConfig = true;
        if (prefUserManagement.contains("default_total_weight")) {
            totalWeightConfig = prefUserManagement.getBoolean("default_total_weight", false);
        }
        return totalWeightConfig;
    }


    public void addTotalAmountConfiguration(Boolean isVisibleTotalAmount) {
        userManagmentEditor.putBoolean("default_total_amount", isVisibleTotalAmount);
        userManagmentEditor.commit();
    }

    /**
     * Same pattern as total weight: an absent key gives true, a stored value is returned as is.
     */
    public Boolean getTotalAmountConfiguration() {
        Boolean totalAmountConfig = true;
        if (prefUserManagement.contains("default_total_amount")) {
            totalAmountConfig = prefUserManagement.getBoolean("default_total_amount", false);
        }
        return totalAmountConfig;
    }


    public void addTotalQtyConfiguration(Boolean isVisibleTotalQty) {
        userManagmentEditor.putBoolean("default_total_qty", isVisibleTotalQty);
        userManagmentEditor.commit();
    }

    /**
     * Same pattern again: an absent default_total_qty key gives true.
     */
    public Boolean getTotalQtyConfiguration() {
        Boolean totalqtyConfig = true;
        if (prefUserManagement.contains("default_total_qty")) {
            totalqtyConfig = prefUserManagement.getBoolean("default_total_qty", false);
        }
        return totalqtyConfig;
    }


    public void addAmountConfiguration(Boolean isVisibleAmount) {
        userManagmentEditor.putBoolean("default_amount", isVisibleAmount);
        userManagmentEditor.commit();
    }

    /**
     * An absent key gives true, and every call logs the resulting value under the tag
     * amountConfig.
     */
    public Boolean getAmountConfiguration() {
        Boolean amountConfig = true;
        if (prefUserManagement.contains("default_amount")) {
            amountConfig = prefUserManagement.getBoolean("default_amount", false);
        }
        Log.d("amountConfig",amountConfig+"");
        return amountConfig;
    }


    public void addLoginConfiguration(Boolean isLoginVisible) {
        userManagmentEditor.putBoolean("default_login_configuration", isLoginVisible);
        userManagmentEditor.commit();
    }

    /**
     * An absent key gives false here; the true passed to getBoolean applies only if the key is
     * found by contains but cannot then be read.
     */
    public Boolean getLoginConfiguration() {
        Boolean loginConfig = false;
        if (prefUserManagement.contains("default_login_configuration")) {
            loginConfig = prefUserManagement.getBoolean("default_login_configuration", true);
        }
        return loginConfig;
    }



    /**
     * Stores the argument under the key logout, the same key isLogout reads, so
     * addLogoutFlag(false) makes isLogout return false.
     */
    public void addLogoutFlag(Boolean isLogin) {
        userManagmentEditor.putBoolean("logout", isLogin);
        userManagmentEditor.commit();
    }


    /**
     * Both save-flag getters default to false, so nothing counts as remembered until the matching
     * add method stores true.
     */
    public Boolean getPasswordSaveFlag() {
        Boolean isPasswordSave = false;
        if (prefUserManagement.contains("isPasswordSave")) {
            isPasswordSave = prefUserManagement.getBoolean("isPasswordSave", false);
        }
        return isPasswordSave;
    }

    public Boolean getUserNameSaveFlag() {
        Boolean isUserNameSave = false;
        if (prefUserManagement.contains("isUserNameSave")) {
            isUserNameSave = prefUserManagement.getBoolean("isUserNameSave", false);
        }
        return isUserNameSave;
    }


    public void addPasswordSaveFlag(Boolean isPasswordSave) {
        userManagmentEditor.putBoolean("isPasswordSave", isPasswordSave);
        userManagmentEditor.commit();
    }

    public void addUserNameSaveFlag(Boolean isUserNameSave) {
        userManagmentEditor.putBoolean("isUserNameSave", isUserNameSave);
        userManagmentEditor.commit();
    }


    /**
     * Returns false when no logout value was ever stored.
     */
    public Boolean isLogout() {
        Boolean isLogout = false;
        if (prefUserManagement.contains("logout")) {
            isLogout = prefUserManagement.getBoolean("logout", false);
        }
        return isLogout;
    }

    public void addTemplate(String template) {
        userManagmentEditor.putString("selected_template", template);
        userManagmentEditor.commit();
    }

    /**
     * Returns an empty string when no template was saved, which is also the fallback given to
     * getString.
     */
    public String getTemplate() {
        String template = "";
        if (prefUserManagement.contains("selected_template")) {
            template = prefUserManagement.getString("selected_template", "");
        }
        return template;
    }
}
