/*
 * Plain bean for one purchase or subscription. Each field is set on its own and read back
 * unchanged, with no checks or defaults, so an unset int or long reads 0 and an unset String or
 * Boolean reads null.
 */
package com.elveren.sales_assistant.Core.InApp.Model.Entity;

/**
 * One purchase or subscription, as kept in table inAppOrder. Getters return the fields as they
 * are: when no row was found, getSubscriptionType() and getAutoRenewing() are both null, and the
 * feature gates test the subscription type for null before reading auto renewing.
 */
public class SetGetInAppDetail {
    private int inAppId;
    private String orderId;
    private String packageName;
    /**
     * The times are longs because a millisecond count passes the int limit after about 24.8 days.
     */
    private long purchaseTime;
    /**
     * Purchase state, payment state and cancel reason are kept as the int codes given, with no
     * mapping here.
     */
    private int purchaseState;
    private String developerPayload;
    private String purchaseToken;
    /**
     * Boxed, so null stays apart from false; unboxing a null getAutoRenewing() into a boolean
     * throws NullPointerException.
     */
    private Boolean autoRenewing;
    private int response;
    private long startTimeMillis;
    private long expiryTimeMillis;
    private String priceCurrencyCode;
    /**
     * Price in millionths of a unit of priceCurrencyCode, so 4990000 micros is 4.99. As an int it
     * holds at most 2147483647 micros, about 2147.48 units.
     */
    private int priceAmountMicros;
    private String countryCode;
    private int paymentState;
    private int cancelReason;
    private long userCancelTimeMillis;
    private String subscriptionType;

    public int getInAppId() {
        return inAppId;
    }

    public void setInAppId(int inAppId) {
        this.inAppId = inAppId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setExpiryTimeMillis(long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public int getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(int priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setUserCancelTimeMillis(long userCancelTimeMillis) {
        this.userCancelTimeMillis = userCancelTimeMillis;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
}
