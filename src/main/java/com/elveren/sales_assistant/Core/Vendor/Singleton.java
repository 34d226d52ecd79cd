/*
 * Keeps one process-wide holder, created on the first Instance() call under a class lock, for a
 * single Vendor that any caller can set and read; getVendor returns null until setVendor has been
 * called.
 */
package com.elveren.sales_assistant.Core.Vendor;

import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;

public class Singleton {
    //singelton for Global use

    private static Singleton Instance = null;


    private Vendor vendor;

    private Singleton() {


    }

    public synchronized static Singleton Instance() {
        if (Instance == null) {
            Instance = new Singleton();
        }
        return Instance;
    }


    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

}
