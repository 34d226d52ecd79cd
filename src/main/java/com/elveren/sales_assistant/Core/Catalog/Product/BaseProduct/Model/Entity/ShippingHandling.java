/*
 * Holds one shipping or handling option: an integer id, a value, a label and a translated code.
 * The value and label setters store null as an empty string, and their getters also return an
 * empty string if the field is still null, so those two never read back as null. The translated
 * code is stored and returned exactly as given and may be null.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

public class ShippingHandling {
    private int id;
    private String shippingValue;
    private String shippingLabel;
    private String translatedCode;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setShippingValue(String shippingValue) {
        if (shippingValue == null)
            this.shippingValue = "";
        else
            this.shippingValue = shippingValue;
    }

    public String getShippingValue() {
        if (shippingValue == null)
            return "";
        else
            return shippingValue;
    }

    public void setshippingLabel(String shippingLabel) {
        if (shippingLabel == null)
            this.shippingLabel = "";
        else
            this.shippingLabel = shippingLabel;
    }

    public String getshippingLabel() {
        if (shippingLabel == null)
            return "";
        else
            return shippingLabel;
    }

    public void setTranslatedCode(String translatedCode) {
        this.translatedCode = translatedCode;
    }

    public String getTranslatedCode() {
        return translatedCode;
    }
}
