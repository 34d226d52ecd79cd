/*
 * Holds the table and column names of the beat-planning SQLite schema as protected constants, so
 * the database classes in this package build their SQL from one shared set of names. The groups
 * cover zones, localities and their zone links, locations, regions, countries, beat details and
 * beat-to-customer links. A constant's value is the exact name used in queries, so renaming a
 * value changes which table or column is read.
 */
package com.elveren.sales_assistant.Core.BeatPlan.DataModel.DB;

//This class is used for Table Name and Columns Name
public class BeatDBConstant {

    //Table Name
    protected static final String TABLE_BEAT_ZONE = "osc_beat_zone";
    protected static final String TABLE_BEAT_LOCALITY = "osc_beat_locality";
    protected static final String TABLE_LOCALITY_TO_ZONE = "osc_locality_to_zone";
    protected static final String TABLE_BEAT_LOCATION = "osc_beat_location";
    protected static final String TABLE_BEAT_REGION = "osc_beat_region";
    protected static final String TABLE_BEAT_COUNTRY = "osc_beat_country";
    protected static final String TABLE_BEAT_DETAILS = "osc_beat_details";
    protected static final String TABLE_BEAT_TO_CUSTOMER = "osc_beat_to_customer";

    //beat_zone
    protected static final String ZONE_ID = "zone_id";
    protected static final String ZONE_NAME = "zone_name";
    protected static final String BEAT_ZONE_ID = "beat_zone_id";
    /**
     * The bare column name "name" is shared by zones, localities and beat details, so a query that
     * joins two of those tables must qualify it with its table name.
     */
    protected static final String BEAT_ZONE_NAME = "name";
    //beat_locality
    protected static final String LOCALITY_ID = "locality_id";
    /**
     * Primary key of the locality-to-zone link table, separate from LOCALITY_ID, which is the
     * link's reference to a locality row.
     */
    protected static final String LOCALITY_TO_ZONE_ID = "beat_locality_to_zone_id";
    protected static final String LOCALITY_NAME = "locality_name";
    /**
     * Key of the locality table; the locality join matches it against LOCALITY_ID in the link
     * table.
     */
    protected static final String BEAT_LOCALITY_ID = "beat_locality_id";
    protected static final String BEAT_LOCALITY_NAME = "name";
    protected static final String BEAT_LOCALITY_CITY = "city";
    protected static final String BEAT_LOCALITY_REGION = "region_name";
    protected static final String BEAT_LOCALITY_COUNTRY = "country";
    protected static final String BEAT_LOCALITY_ZIP = "zipcode";

    //beat_location
    protected static final String BEAT_LOCATION_ID = "beat_location_id";
    protected static final String BEAT_LOCATION_CODE = "code";
    protected static final String BEAT_LOCATION_USER_TYPE = "type";
    protected static final String BEAT_LOCATION_LATITUDE = "latitude";
    protected static final String BEAT_LOCATION_LONGITUDE = "longitude";
    //beat_region
    protected static final String BEAT_REGION_ID = "beat_region_id";
    protected static final String REGION_ID = "region_id";
    protected static final String BEAT_REGION_CODE = "beat_region_code";
    protected static final String BEAT_REGION_NAME = "beat_region_name";
    //beat_country
    protected static final String BEAT_COUNTRY_ID = "beat_country_id";
    protected static final String COUNTRY_ID = "country_id";
    protected static final String BEAT_COUNTRY_CODE = "beat_country_code";
    protected static final String BEAT_COUNTRY_NAME = "beat_country_name";

    //beat details

    protected static final String BEAT_DETAIL_ID = "beat_detail_id";
    protected static final String BEAT_NAME = "name";
    protected static final String BEAT_DATE = "date";
    /**
     * Used by getLocalityCustomers to pick the beat-to-customer rows that belong to one beat.
     */
    protected static final String BEAT_ID = "beat_id";
    protected static final String BEAT_SORT_ORDER = "sort_order";

    //beat to customer

    protected static final String BEAT_TO_CUSTOMER_ID = "beat_to_customer_id";
    /**
     * Customer columns of the beat-to-customer table, which the mapper turns into party-name
     * entries.
     */
    protected static final String BEAT_CUSTOMER_CODE = "customer_code";
    protected static final String BEAT_CUSTOMER_NAME = "customer_name";
}
