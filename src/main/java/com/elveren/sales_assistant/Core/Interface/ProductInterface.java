/*
 * Callback contract for checked product selections and for sharing products either as text or as
 * image URIs with text.
 */
package com.elveren.sales_assistant.Core.Interface;

import android.net.Uri;

import java.util.ArrayList;

public interface ProductInterface {

    void isChecked(ArrayList<String> List);

    void shareText(ArrayList<String> product_Name_Code);

    void shareImageWithText(ArrayList<Uri> productUri);
}
