/*
 * Plain holder for one user row: setters store what they are given, and getters turn null text
 * into "" so callers can show or compare values without null checks.
 */
package com.elveren.sales_assistant.Core.UserManagement.Model.Entity;

/**
 * Row of table session: the app user's name, password and last login date and time. Text getters
 * return "" for a value never set.
 */
public class SetGetUser {
    /**
     * 0 until set, as Java gives int fields.
     */
    private int id;
    private String userName;
    private String password;
    private String loginDateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        if (userName == null) {
            return "";
        } else {
            return userName;
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A password never set reads as "", the same as one set to "".
     */
    public String getPassword() {
        if (password == null) {
            return "";
        } else {
            return password;
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginDateTime() {
        if (loginDateTime == null) {
            return "";
        } else {
            return loginDateTime;
        }
    }

    public void setLoginDateTime(String loginDateTime) {
        this.loginDateTime = loginDateTime;
    }
}
