/*
 * Holds one broker row and turns missing text into empty strings, so callers and screens see ""
 * rather than null: the city, contact number and comment getters return "" for null, and the name,
 * city and comment setters store "" for null. The selection flag is a boxed Boolean that stays
 * null until set, so callers check it before unboxing.
 */
package com.elveren.sales_assistant.Core.Broker.Model.Entity;

public class Broker {
    private String brokerName;
    private int brokerId;
    private String brokerCity;
    private String brokerContactNo;
    private Boolean isSelected;
    private int brokerType;
    private String brokerComment;


    /**
     * Unlike the other text getters this one can return null, but only when setBrokerName was
     * never called.
     */
    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        if(brokerName == null){
            this.brokerName = "";
        }
        else{
            this.brokerName = brokerName;
        }
    }

    public String getBrokerCity() {
        if(brokerCity == null){
            return "";
        }
        return brokerCity;
    }

    public void setBrokerCity(String brokerCity) {
        if(brokerCity == null){
            this.brokerCity = "";
        }
        else{
            this.brokerCity = brokerCity;
        }
    }

    /**
     * A stored "0" is treated like a missing number, so "0", "" and null all come back as "", and
     * display code uses that to hide the contact row.
     */
    public String getBrokerContactNo() {
        if(brokerContactNo != null && !brokerContactNo.equals("") && !brokerContactNo.equals("0")){
            return  brokerContactNo;
        }
        return "" ;
    }

    public void setBrokerContactNo(String brokerContactNo) {
        this.brokerContactNo = brokerContactNo;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public int getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(int brokerType) {
        this.brokerType = brokerType;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getBrokerComment() {
        if(this.brokerComment == null){
            this.brokerComment = "";
            return "";
        }
        return this.brokerComment;
    }

    public void setBrokerComment(String brokerComment) {
        if(brokerComment == null){
            this.brokerComment = "";
        }
        else{
            this.brokerComment = brokerComment;
        }
    }
}
