/*
 * Holds one currency's id, name, symbol and status, and returns "" instead of null for name and
 * symbol. The two argument constructors assign fields directly rather than through the setters, so
 * a null they receive is stored, but the getters still read it back as "". The first leaves status
 * at 0 and the second leaves id at 0.
 */
package com.elveren.sales_assistant.Core.Extra.Model.Entity;

public class SetGetCurrency {
    private int id;
    private String currencyName;
    private String currencySymbol;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SetGetCurrency() {
    }

    public SetGetCurrency(int id, String currency, String symbol) {
        this.id = id;
        this.currencyName = currency;
        this.currencySymbol = symbol;
    }

    public SetGetCurrency(String currency, String symbol, int status) {
        this.currencyName = currency;
        this.currencySymbol = symbol;
        this.status = status;
    }

    /**
     * Uppercase ID pair is the one Mapper.map uses to fill the id from a cursor row.
     */
    public int getID() {
        return this.id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getName() {
        if (currencyName == null) {
            return "";
        } else {
            return this.currencyName;
        }
    }

    public void setName(String currency) {
        if (currency == null) {
            this.currencyName = "";
        } else {
            this.currencyName = currency;
        }
    }


    public String getCurrencySymbol() {
        if (currencySymbol == null) {
            return "";
        } else {
            return this.currencySymbol;
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        if (currencySymbol == null) {
            this.currencySymbol = "";
        } else {
            this.currencySymbol = currencySymbol;
        }
    }

}
