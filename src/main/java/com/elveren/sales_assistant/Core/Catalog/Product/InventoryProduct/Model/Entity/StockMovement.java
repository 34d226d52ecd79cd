/*
 * Plain holder for one stock movement entry. Every value except the numeric id is kept as text,
 * and each text getter substitutes "" for null, so a row built field by field can be shown without
 * null checks.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity;

/**
 * Row of osc_stock_movement: which product moved (code, name), by how much (qty, and movement
 * such as "+5" or "-5"), when (date in the db date format), why (message, transaction type) and
 * the order or stock entry it belongs to (stock id). Getters return "" for a text never set.
 */
public class StockMovement {
    /**
     * Primitive, so it reads 0 until setId is called.
     */
    private int id;
    private String stockId;
    private String code;
    private String name;
    /**
     * Held as text exactly as given; nothing here parses or checks it, so any comparison of dates
     * depends on the stored form.
     */
    private String date;
    private String message;
    /**
     * Quantity and movement stay strings, so any arithmetic needs parsing by the reader, and ""
     * stands for a value never set.
     */
    private String qty;
    private String movement;
    private String transactionType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStockId() {
        // An id set to "" reads the same as one never set.
        if (stockId == null) {
            return "";
        } else {
            return stockId;
        }
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getCode() {
        if (code == null) {
            return "";
        } else {
            return code;
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        if (date == null) {
            return "";
        } else {
            return date;
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        if (message == null) {
            return "";
        } else {
            return message;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getQty() {
        if (qty == null) {
            return "";
        } else {
            return qty;
        }
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getMovement() {
        if (movement == null) {
            return "";
        } else {
            return movement;
        }
    }

    public void setMovement(String movement) {
        this.movement = movement;
    }

    public String getTransactionType() {
        if (transactionType == null) {
            return "";
        } else {
            return transactionType;
        }
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
