/*
 * Holds one stock record for display and editing, with product, unit, category and movement
 * details. Most String setters turn null into "", and most String getters return "" when the field
 * is null, so callers rarely see null text. Some getters (lowStockQty, productName, uom,
 * catgoryName) also write that default back into the field, so reading them changes stored state.
 * date, stockId and categoryHeader have no null handling. isExistInUpdateList only starts at
 * false. There is no shared state or call order beyond the fields themselves.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity;

public class Stock {
    private int id;
    private String name;
    /**
     * Starts at 0.0, so getStockValue gives 0.0 before any set; setStockValue(null) also stores
     * 0.0.
     */
    private Double stockValue = 0.0;
    private String code;
    private String date;
    /**
     * No initializer, so this stays null until setLowStockQty or getLowStockQty runs.
     */
    private Double lowStockQty;
    private String productName;
    private String productCode;
    private String uom;
    private String stockMovement;
    /**
     * Starts as false, but the setter stores null as given and the getter returns it unchanged.
     */
    private Boolean isExistInUpdateList=false;
    private String transactionType;
    public String getName() {
        if (name == null)
            return "";
        else
            return name;
    }

    public String getTransactionType() {
        if(transactionType==null)
            return "";
        else
            return transactionType;
    }

    public void setTransactionType(String transactionType) {
        if(transactionType==null)
            this.transactionType="";
        else
            this.transactionType = transactionType;
    }

    public void setName(String name) {
        if (name == null)
            this.name = "";
        else
            this.name = name;
    }

    public Double getStockValue() {
        if (stockValue == null)
            return 0.0;
        else
            return stockValue;
    }

    public void setStockValue(Double qty) {
        if (qty != null)
            this.stockValue = qty;
        else
            this.stockValue = 0.0;
    }

    public String getCode() {
        if (code == null)
            return "";
        else
            return code;
    }

    public void setCode(String code) {
        if (code == null)
            this.code = "";
        else
            this.code = code;
    }

    public void setLowStockQty(Double lowStockQty) {
        if (lowStockQty == null)
            this.lowStockQty = 0.0;
        else
            this.lowStockQty = lowStockQty;
    }

    public Double getLowStockQty() {
        // On null this assigns 0.0 to the field and returns the value of that assignment, so the
        // first read also fixes the stored value.
        if (lowStockQty == null)
            return this.lowStockQty = 0.0;
        else
            return lowStockQty;
    }

    /**
     * Returned exactly as stored and may be null, unlike the other String getters here.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public String getProductName() {
        // Stores "" back into the field on null, so later reads take the else branch.
        if(productName==null){
            this.productName="";
            return "";
        }
        else{
            return productName;
        }
    }

    public void setProductName(String productName) {
        if(productName==null)
            this.productName="";
        else
        this.productName = productName;
    }

    public String getProductCode() {
        if(productCode==null)
            return "";
        else
            return productCode;
    }

    public void setProductCode(String productCode) {
        if(productCode==null)
            this.productCode="";
        else
        this.productCode = productCode;
    }

    public String getUom() {
        // Same write-back as getProductName: a null uom becomes "" in the field on first read.
        if(uom==null) {
            this.uom="";
            return "";
        }
        else
            return uom;
    }

    public void setUom(String uom) {
        if(uom==null)
            this.uom="";
        else
        this.uom = uom;
    }

    public String getStockMovement() {
        if(stockMovement==null)
            return "";
        else
            return stockMovement;
    }

    public void setStockMovement(String stockMovement) {
        if(stockMovement==null)
            this.stockMovement="";
        else
        this.stockMovement = stockMovement;
    }

    public Boolean getExistInUpdateList() {
        return isExistInUpdateList;
    }

    public void setExistInUpdateList(Boolean existInUpdateList) {
        isExistInUpdateList = existInUpdateList;
    }
    /**
     * No null default in getter or setter, so a null set comes back as null.
     */
    private String stockId;

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String catgoryName;

    public String getCatgoryName() {
        // Writes "" into the field on null, like getProductName and getUom.
        if(catgoryName==null){
            this.catgoryName="";
            return "";
        }
        else{
            return catgoryName;
        }
    }

    public void setCatgoryName(String catgoryName) {
        if(catgoryName==null)
            this.catgoryName="";
        else
            this.catgoryName = catgoryName;
    }
    /**
     * No initializer or guard, so the getter returns null until set; unboxing that null to boolean
     * throws NullPointerException.
     */
    private Boolean categoryHeader;

    public Boolean getCategoryHeader() {
        return categoryHeader;
    }

    public void setCategoryHeader(Boolean categoryHeader) {
        this.categoryHeader = categoryHeader;
    }
}
