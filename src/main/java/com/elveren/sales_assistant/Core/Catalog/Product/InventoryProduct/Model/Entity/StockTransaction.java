/*
 * Holds one stock transaction: its series and prefix, type, counterparty name and code, document
 * number and type, date and comment, plus one product detail line and a purchase order link. Most
 * setters turn null into "" (or 0 for the numeric fields), and most String getters return "" for a
 * null field. Some getters also store that "" back into the field. stockTransactionDate is passed
 * through with no null handling. stockTransactionPurchaseOrderID has a guarded setter but an
 * unguarded getter.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity;

public class StockTransaction {
    /**
     * Boxed so it can be null, but the getter unboxes to int and returns 0 for null, so callers
     * never see null.
     */
    private Integer transactionSeries;

    public int getTransactionSeries() {
        if(transactionSeries==null)
            return 0;
        else
            return transactionSeries;
    }

    /**
     * Null is stored as 0, so after any set the field is non-null and later unboxing cannot fail.
     */
    public void setTransactionSeries(Integer transactionSeries) {
        if(transactionSeries==null)
            this.transactionSeries=0;
        else{
            this.transactionSeries = transactionSeries;
        }

    }

    private String transactionPrefix;

    public String getTransactionPrefix() {
        if(transactionPrefix==null)
            return "";
        else
            return transactionPrefix;
    }

    public void setTransactionPrefix(String transactionPrefix) {
        if(transactionPrefix==null)
            this.transactionPrefix="";
        else
        this.transactionPrefix = transactionPrefix;
    }

    private String transactionType;

    public String getTransactionType() {
        // Writes "" into the field on null, so the stored value changes on first read.
        if(transactionType==null) {
            this.transactionType="";
            return "";
        }
        else
            return transactionType;
    }

    public void setTransactionType(String transactionType) {
        if(transactionType==null)
            this.transactionType="";
        else
        this.transactionType = transactionType;
    }

    private String transactionToName;

    public String getTransactionToName() {
        if(transactionToName==null)
            return "";
        else
            return transactionToName;
    }

    public void setTransactionToName(String transactionToName) {
        if(transactionToName==null)
            this.transactionToName="";
        else
            this.transactionToName = transactionToName;
    }

    private String transactionToCode;

    public String getTransactionToCode() {
        // Same write-back on null as getTransactionType.
        if(transactionToCode==null) {
            this.transactionToCode="";
            return "";
        }
        else
            return transactionToCode;
    }

    public void setTransactionToCode(String transactionToCode) {
        if(transactionToCode==null)
            this.transactionToCode="";
        else
            this.transactionToCode = transactionToCode;
    }

    private String documentNo;

    public String getDocumentNo() {
        if(documentNo==null)
            return "";
        else
            return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        if(documentNo==null)
            this.documentNo="";
        else
            this.documentNo = documentNo;
    }

    private String documentType;

    public String getDocumentType() {
        if(documentType==null)
            return "";
        else
            return documentType;
    }

    public void setDocumentType(String documentType) {
        if(documentType==null)
            this.documentType="";
        else
            this.documentType = documentType;
    }

    private String stockTransactionDate;

    /**
     * Returned as stored, so this may be null; no empty-string default applies to the date.
     */
    public String getStockTransactionDate() {
        return stockTransactionDate;
    }

    public void setStockTransactionDate(String stockTransactionDate) {
        this.stockTransactionDate = stockTransactionDate;
    }

    private String stockTransactionComment;

    public String getStockTransactionComment() {
        // Stores "" back into the field when null, then returns "".
        if(stockTransactionComment==null){
            this.stockTransactionComment="";
            return "";
        }
        else
            return stockTransactionComment;
    }

    public void setStockTransactionComment(String stockTransactionComment) {
        if(stockTransactionComment==null)
            this.stockTransactionComment="";
        else
            this.stockTransactionComment = stockTransactionComment;
    }

    private String transactionDetailProductName;

    public String getTransactionDetailProductName() {
        if(transactionDetailProductName==null)
            return "";
        else
            return transactionDetailProductName;
    }

    public void setTransactionDetailProductName(String transactionDetailProductName) {
        if(transactionDetailProductName==null)
            this.transactionDetailProductName="";
        else
            this.transactionDetailProductName = transactionDetailProductName;
    }

    private String transactionDetailProductCode;

    public String getTransactionDetailProductCode() {
        if(transactionDetailProductCode==null)
            return "";
        else
            return transactionDetailProductCode;
    }

    public void setTransactionDetailProductCode(String transactionDetailProductCode) {
        if(transactionDetailProductCode==null)
            this.transactionDetailProductCode="";
        else
            this.transactionDetailProductCode = transactionDetailProductCode;
    }

    private String transactionDetailProductUOM;

    /**
     * Returns "" for null; the delivery memo adapter passes this straight to setText for the unit
     * column.
     */
    public String getTransactionDetailProductUOM() {
        if(transactionDetailProductUOM==null)
            return "";
        else
            return transactionDetailProductUOM;
    }

    public void setTransactionDetailProductUOM(String transactionDetailProductUOM) {
        if(transactionDetailProductUOM==null)
            this.transactionDetailProductUOM="";
        else
        this.transactionDetailProductUOM = transactionDetailProductUOM;
    }

    private String transactionDetailStockMovement;

    public String getTransactionDetailStockMovement() {
        // Writes "" back on null. The delivery memo adapter shows this text as the quantity, so a
        // missing movement displays as an empty cell.
        if(transactionDetailStockMovement==null) {
            this.transactionDetailStockMovement="";
            return "";
        }
        else
            return transactionDetailStockMovement;
    }

    public void setTransactionDetailStockMovement(String transactionDetailStockMovement) {
        if(transactionDetailStockMovement==null)
            this.transactionDetailStockMovement="";
        else
        this.transactionDetailStockMovement = transactionDetailStockMovement;
    }
    private String StockTransactionPOSeries;

    public String getStockTransactionPOSeries() {
        // Held as text, unlike the Integer transactionSeries; null reads back as "".
        if(StockTransactionPOSeries==null)
            return "";
        else
         return StockTransactionPOSeries;
    }

    /**
     * The parameter differs from the field only in the case of its first letter. The unqualified
     * assignment in the else branch therefore still targets the field.
     */
    public void setStockTransactionPOSeries(String stockTransactionPOSeries) {
        if(stockTransactionPOSeries==null)
            this.StockTransactionPOSeries="";
        else
            StockTransactionPOSeries = stockTransactionPOSeries;
    }

    private Integer stockTransactionPurchaseOrderID;

    /**
     * No null guard, so this returns null until the setter has been called.
     */
    public Integer getStockTransactionPurchaseOrderID() {
        return stockTransactionPurchaseOrderID;
    }

    public void setStockTransactionPurchaseOrderID(Integer stockTransactionPurchaseOrderID) {
        // Both null and 0 store 0, so after any set the field is non-null. For example, set(null)
        // stores 0, set(0) stores 0, and set(17) stores 17.
        if(stockTransactionPurchaseOrderID==null || stockTransactionPurchaseOrderID==0)
            this.stockTransactionPurchaseOrderID=0;
        else
        this.stockTransactionPurchaseOrderID = stockTransactionPurchaseOrderID;
    }
}
