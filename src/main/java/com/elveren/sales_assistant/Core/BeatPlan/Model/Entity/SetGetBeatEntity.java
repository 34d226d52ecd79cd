/*
 * Holds one row of beat-plan data for the zone, locality, locality-to-zone, beat-detail and
 * beat-to-customer tables, and BeatMapper fills only the fields that match the table it reads.
 * Most String setters turn null into "", and the matching getters return "" when the field is
 * still null. A few fields break this rule. beatDate and localityRegionId are stored and returned
 * exactly as given. getLocalityName returns the raw field. getLocalityCity and getZoneName write
 * "" back into the field when they find null.
 */
package com.elveren.sales_assistant.Core.BeatPlan.Model.Entity;

public class SetGetBeatEntity {

    private String beatName;
    /**
     * beatDate and localityRegionId have no null handling in their setters or getters, unlike the
     * other String fields, so either can be returned as null.
     */
    private String beatDate,localityName,localityRegionId;
    private String beatZoneName, beatLocalityName;
    private String localityCity, localityRegion, localityCountry, localityZipCode, zoneName;
    private String beatCustomerCode, beatCustomerName;
    /**
     * Every int field defaults to 0 until its setter is called, so a stored 0 looks the same as a
     * value that was never filled in by the mapper.
     */
    private int beatSortOrder, localityId, zoneId, beatId, localityCode, beatTOCustomerId;

    /**
     * Filled from column 6 of beat_locality rows and from column 0 of beat_locality_to_zone rows
     * by BeatMapper.
     */
    private int localityToZoneId;

    // Beat name
    public String getBeatName() {
        // Null is turned into "" both here and in the setter, so callers never get null even when
        // the name was never set.
        if (beatName == null)
            return "";
        else
            return beatName;
    }

    public void setBeatName(String beatName) {
        if (beatName == null)
            this.beatName = "";
        else
            this.beatName = beatName;
    }

    // Beat id
    public int getBeatId() {
        return beatId;
    }

    public void setBeatId(int beatId) {
        this.beatId = beatId;
    }

    // Beat date
    public String getBeatDate() {
        // Returns null when no date was set or when null was passed to the setter.
        return beatDate;
    }

    public void setBeatDate(String date) {
        this.beatDate = date;
    }

    // Beat sort order
    public int getBeatSortOrder() {
        return beatSortOrder;
    }

    public void setBeatSortOrder(int sortOrder) {
        this.beatSortOrder = sortOrder;
    }

    public String getBeatZoneName(){
        if(beatZoneName == null)
            return "";
        else
            return this.beatZoneName;
    }

    public void setBeatZoneName(String name){
        if(name == null)
            this.beatZoneName = "";
        else
            this.beatZoneName = name;
    }

    public String getBeatLocalityName(){
        if(beatLocalityName == null)
            return "";
        else
            return this.beatLocalityName;
    }

    public void setBeatLocalityName(String name){
        if(name == null)
            this.beatLocalityName = "";
        else
            this.beatLocalityName = name;
    }


    public String getBeatCustomerCode(){
        if(beatCustomerCode == null)
            return "";
        else
            return this.beatCustomerCode;
    }

    public void setBeatCustomerCode(String code){
        if(code == null)
            this.beatCustomerCode = "";
        else
            this.beatCustomerCode = code;
    }

    public String getBeatCustomerName(){
        if(beatCustomerName == null)
            return "";
        else
            return this.beatCustomerName;
    }

    public void setBeatCustomerName(String customerName){
        if(customerName == null)
            this.beatCustomerName = "";
        else
            this.beatCustomerName = customerName;
    }



    public int getLocalityId() {
        return localityId;
    }

    public void setLocalityId(int localityId) {
        this.localityId = localityId;
    }

    public int getLocalityCode() {
        return localityCode;
    }

    public void setLocalityCode(int localityCode) {
        this.localityCode = localityCode;
    }

    public String getLocalityName(){
        // Unlike the other name getters, this one does no null check. It returns null only when
        // setLocalityName was never called, because the setter stores "" for null.
        return this.localityName;
    }

    public void setLocalityName(String localityName){
        if(localityName == null)
            this.localityName = "";
        else
            this.localityName = localityName;
    }

    public String getLocalityCity() {
        // This getter writes "" into the field on first read of a null value, so reading it
        // changes the object's state.
        if(localityCity == null)
            localityCity = "";
       return localityCity;
    }

    public void setLocalityCity(String city) {
        if(city == null)
            this.localityCity = "";
        else
            this.localityCity = city;
    }

    public String getLocalityRegion() {
        if(localityRegion == null)
            return "";
        else
            return this.localityRegion;
    }

    public void setLocalityRegion(String region) {
        if(region == null)
            this.localityRegion = "";
        else
            this.localityRegion = region;
    }

    public String getLocalityRegionId() {
        // Returns whatever String was stored, null included; localityRegion above gets null-to-""
        // handling but this field does not.
        return localityRegionId;
    }

    public void setLocalityRegionId(String regionId){
        this.localityRegionId = regionId;
    }



    public String getLocalityCountry() {
        // Returns "" for null without storing it, unlike getLocalityCity, which writes the ""
        // back.
        if(localityCountry == null)
            return "";
       return localityCountry;
    }

    public void setLocalityCountry(String localityCountry) {
        if(localityCountry == null)
            this.localityCountry = "";
        else
            this.localityCountry = localityCountry;
    }

    public String getLocalityZipCode() {
        if(localityZipCode == null)
            return "";
        else
            return this.localityZipCode;
    }

    public void setLocalityZipCode(String zipCode) {
        if(zipCode == null)
            this.localityZipCode = "";
        else
            this.localityZipCode = zipCode;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName(){
        // Like getLocalityCity, this stores "" in the field before returning it, so a null
        // zoneName is replaced on first read.
        if(zoneName == null) {
            this.zoneName = "";
            return "";
        }
        else
            return this.zoneName;
    }

    public void setZoneName(String name){
        if(name == null)
            this.zoneName = "";
        else
            this.zoneName = name;
    }

    public int getLocalityToZoneId() {
        return localityToZoneId;
    }

    public void setLocalityToZoneId(int localityToZoneId) {
        this.localityToZoneId = localityToZoneId;
    }

    /**
     * Filled from column 0 of beat_to_customer rows by BeatMapper; stays 0 for entities built from
     * other tables.
     */
    public int getBeatTOCustomerId() {
        return beatTOCustomerId;
    }

    public void setBeatTOCustomerId(int beatTOCustomerId) {
        this.beatTOCustomerId = beatTOCustomerId;
    }
}
