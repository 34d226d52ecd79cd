/*
 * Holds one product's data: identity, names, prices, stock quantities, tax data, commission
 * settings, favourite flag and web timestamps, plus lists of ProductAdditionalAttribute and
 * CustomerGroupPrice entries. Most setters turn null into a neutral value (0 for numbers, "" for
 * text, an empty list for lists), and the matching getters check again, so code reading through
 * accessors mostly gets no null. Some getters only return that default while others also write it
 * into the field, which decides whether a list obtained from a getter stays attached. A few
 * fields, such as productName, image and woocommerceProductId, pass null straight through.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;

import java.util.ArrayList;

import org.json.JSONArray;

public class Product {

    /**
     * Package-private, as are costPrice, productAlise, stockValue, productCode, otherUom, the
     * commission fields and taxClassId. Code in the same package can touch them directly, and for
     * the boxed or String ones it then sees raw nulls that the getters would have replaced with 0
     * or "".
     */
    int productLangId;
    private int productAssociationFlag;

    private int id;
    private int text;
    /**
     * Boxed types let these fields hold null before anything is set, but every getter for them
     * reports 0 for null, so a caller cannot tell "never set" from an explicit zero.
     */
    private Integer sortOrder;
    private Float specialPrice;
    private Float weight;
    private Float qty;
    private Float productRate;
    private String productType;
    private String unitOfMeasurement;
    /**
     * Starting these at "" means reads before any setter call give an empty string; for
     * productName this is the only guard, since its setter and getter pass null through.
     */
    private String productName = "";
    private String catgoryName = "";
    private String productUpdatedDate = "";

    private String shortName = "";


    Float costPrice;

    private Integer status;

    String productAlise;

    Double stockValue;

    String productCode;

    private Float volume;

    String otherUom;

    //commission

    Float productComm;
    String commType;
    Float productCommValue;
    Integer commStatus;
    private String productBarcodeCode;

    /**
     * A primitive, so it starts false, and getIsSelected, though declared to return Boolean, never
     * returns null.
     */
    private boolean isSelected;

    private Float defaultRate;

    private JSONArray data;
    private Integer page;

    private String taxStatus;
    int taxClassId;
    private String taxClass;

    private Double initQty;
    private Double orderQty;

    private String language;

    private String wishListName;

    private Boolean stockStatus;

    private Double lowStockQty;

    private String image;

    private String isFavoriteProduct;

    /**
     * Nothing replaces null here, so getCategoryHeader returns null until set, and unboxing that
     * result in a condition throws NullPointerException.
     */
    private Boolean categoryHeader;

    /**
     * Both lists stay null until their getter or setter first runs; after that the field always
     * holds a list, because neither getter nor setter stores null.
     */
    private ArrayList<ProductAdditionalAttribute> productAttributes;

    private ArrayList<CustomerGroupPrice> customerGroupPrices;

    private Integer woocommerceProductId;

    private String webCreateTime;
    private String webUpdateTime;

    private String definedValue;

    /**
     * Read and written through getWooCommerceCategoryId and setWooCommerceCategoryId rather than
     * through accessors named after categoryId.
     */
    private String categoryId = "";


    /**
     * Only these four boxed fields get a value at construction; the rest stay null until set, and
     * their getters supply the default meanwhile.
     */
    public Product() {
        this.weight = 0f;
        this.volume = 0f;
        this.qty = 0f;
        this.productRate = 0f;
    }

    /**
     * Returns 0.0 for null without storing it, so the field stays null until setInitQty runs;
     * getProductType, by contrast, writes its default back.
     */
    public Double getInitQty() {
        if(initQty == null){
            return 0.0;
        }
        return  initQty;
    }

    public void setInitQty(Double initQty) {
        if(initQty == null){
            this.initQty = 0.0;
        }else{
            this.initQty = initQty;
        }
    }

    public Float getSpecialPrice() {
        if(specialPrice == null){
            return  0f;
        }
        return  specialPrice;
    }

    public void setSpecialPrice(Float specialPrice) {
        if(specialPrice == null){
            this.specialPrice = 0f;
        }else{
            this.specialPrice = specialPrice;
        }
    }

    /**
     * Writes "" into the field before returning it, so later reads skip the null branch; callers
     * see the same value as from a getter that only returns the default.
     */
    public String getProductType() {
        if(productType == null){
            this.productType = "";
            return this.productType;
        }
        return  productType;
    }

    public void setProductType(String productType) {
        if(productType == null){
            this.productType = "";
        }else{
            this.productType = productType;
        }
    }


    public Double getOrderQty() {
        if(orderQty == null){
            return 0.0;
        }
        return  orderQty;
    }

    public void setOrderQty(Double orderQty) {
        if(orderQty == null){
            this.orderQty = 0.0;
        }else{
            this.orderQty = orderQty;
        }
    }


    public Boolean getCategoryHeader() {
        return categoryHeader;
    }

    public void setCategoryHeader(Boolean categoryHeader) {
        this.categoryHeader = categoryHeader;
    }

    public String getLanguage() {
        if(language == null){
            return "";
        }
        return language;
    }

    public void setLanguage(String language) {
        if(language == null){
            this.language = "";
        }else{
            this.language = language;
        }
    }

    public String getDefinedValue() {
        if(definedValue == null){
            return "";
        }
        return definedValue;
    }

    public void setDefinedValue(String definedValue) {
        if(definedValue == null){
            this.definedValue = "";
        }else{
            this.definedValue = definedValue;
        }
    }


    public int getId() {
        return id;
    }

    public Float getQty() {
        if(qty == null){
            return 0f;
        }
        return qty;
    }

    public void setQty(Float qty) {
        if(qty == null){
            this.qty = 0f;
        }else{
            this.qty = qty;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public Float getProductRate() {
        if (productRate == null) {
            productRate = 0f;
            return this.productRate;
        }
        return this.productRate;
    }

    public void setProductRate(Float productRate) {
        if (productRate == null) {
            this.productRate = 0f;
        }else{
            this.productRate = productRate;
        }
    }

    public Float getWeight() {
        if (weight == null) {
            weight = 0f;
            return this.weight;
        }
        return this.weight;
    }

    public void setWeight(Float weight) {
        if(weight == null){
            this.weight = 0f;
        }else{
            this.weight = weight;
        }
    }

    /**
     * A missing status reads as 0 and is stored as 0, so after this call the field is no longer
     * null.
     */
    public Integer getStatus() {
        if(status == null){
            this.status = 0;
            return this.status;
        }
        return status;
    }

    public void setStatus(Integer status) {
        if(status == null){
            this.status = 0;
        }else{
            this.status = status;
        }
    }

    public String getShortName() {
        if(shortName == null){
            this.shortName = "";
            return this.shortName;
        }
        return this.shortName;
    }

    public void setShortName(String shortName) {
        if(shortName == null){
            this.shortName = "";
        }else{
            this.shortName = shortName;
        }
    }

    public Integer getSortOrder() {
        if(sortOrder == null){
            return 0;
        }
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        if(sortOrder == null){
            this.sortOrder = 0;
        }else{
            this.sortOrder = sortOrder;
        }
    }

    /**
     * This getter has no null check: setProductName(null) makes it return null even though the
     * field starts as "".
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCatgoryName() {
        if(catgoryName == null){
            this.catgoryName = "";
            return this.catgoryName ;
        }
        return this.catgoryName ;
    }

    public void setCatgoryName(String catgoryName ) {
        if(catgoryName == null){
            this.catgoryName  = "";
        }else{
            this.catgoryName  = catgoryName;
        }
    }


    /**
     * stockValue is a Double while qty is a Float; a missing stock value reads as 0.0.
     */
    public Double getStockValue() {
        if (stockValue == null) {
            return 0.0;
        } else {
            return stockValue;
        }
    }


    public void setStockValue(Double stockValue) {
        if (stockValue == null) {
            this.stockValue = 0.0;
        } else {
            this.stockValue = stockValue;
        }
    }

    public String getProductAlise() {
        if(productAlise == null){
            return "";
        }
        return productAlise;
    }

    public void setProductAlise(String productAlise) {
        if(productAlise == null){
            this.productAlise = "";
        }else{
            this.productAlise = productAlise;
        }
    }

    /**
     * The setter for productCode is named setCode, while its getter is getProductCode; both map
     * null to "".
     */
    public void setCode(String productCode) {
        if(productCode == null){
            this.productCode = "";
        }else{
            this.productCode = productCode;
        }
    }

    public String getProductCode() {
        if(productCode == null){
            this.productCode = "";
            return this.productCode;
        }
        return this.productCode;
    }

    public void setVolume(Float volume) {
        if(volume == null){
            this.volume = 0f;
        }else{
            this.volume = volume;
        }
    }

    public Float getVolume() {
        if(volume == null){
            return 0f;
        }
        return volume;
    }

    public void setUnitOfMeasurement(String unitOfMeasurement) {
        if(unitOfMeasurement == null){
            this.unitOfMeasurement = "";
        }else{
            this.unitOfMeasurement = unitOfMeasurement;
        }
    }

    public String getUnitOfMeasurement() {
        if(unitOfMeasurement == null){
            return "";
        }
        return unitOfMeasurement;
    }

    public String getOtherUom() {
        if(otherUom == null){
            this.otherUom = "";
            return this.otherUom;
        }
        return otherUom;
    }

    /**
     * Both branches store the argument unchanged, so a null passed here stays in the field until
     * the next getOtherUom call turns it into "".
     */
    public void setOtherUom(String otherUom) {
        if(otherUom == null){
            this.otherUom = otherUom;
        }else{
            this.otherUom = otherUom;
        }
    }

    /**
     * Each of the four commission fields reads as 0 or "" when unset; nothing in this class
     * combines them into an amount.
     */
    public Float getProductComm() {
        if(productComm == null){
            return 0f;
        }
        return productComm;
    }

    public void setProductComm(Float productComm) {
        if(productComm == null){
            this.productComm = 0f;
        }else{
            this.productComm = productComm;
        }
    }

    public String getCommType() {
        if(commType == null){
            return "";
        }
        return commType;
    }

    public void setCommType(String commType) {
        if(commType == null){
            this.commType = "";
        }else{
            this.commType = commType;
        }
    }

    public Float getProductCommValue() {
        if(productCommValue == null){
            return 0f;
        }
        return productCommValue;
    }

    public void setProductCommValue(Float productCommValue) {
        if(productCommValue == null){
            this.productCommValue = 0f;
        }else{
            this.productCommValue = productCommValue;
        }
    }

    public Integer getCommStatus() {
        if(commStatus == null){
            return 0;
        }
        return commStatus;
    }

    public void setCommStatus(Integer commStatus) {
        if(commStatus == null){
            this.commStatus = 0;
        }else{
            this.commStatus = commStatus;
        }
    }



    // Set get for selected

    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * Takes a primitive boolean, so a caller passing a null Boolean gets a NullPointerException
     * while unboxing, before this body runs.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getProductBarcodeCode() {
        if(productBarcodeCode == null){
            this.productBarcodeCode = "";
            return this.productBarcodeCode;
        }
        return this.productBarcodeCode;
    }

    public void setProductBarcodeCode(String productBarcodeCode) {
        if(productBarcodeCode == null){
            this.productBarcodeCode = "";
        }else{
            this.productBarcodeCode = productBarcodeCode;
        }
    }


    public void setCostPrice(Float costPrice) {
        if(costPrice == null){
            this.costPrice = 0f;
        }else{
            this.costPrice = costPrice;
        }

    }

    public Float getCostPrice() {
        if(costPrice == null){
            return 0f;
        }
        return this.costPrice;
    }

    /**
     * The empty list created here is stored in the field, so items a caller adds to the returned
     * list stay with this product; for example, getProductAttributes().add(a) followed by
     * getProductAttributes().size() gives 1.
     */
    public ArrayList<ProductAdditionalAttribute> getProductAttributes() {
        if(productAttributes == null){
            productAttributes = new ArrayList<>();
            return productAttributes;
        }
        return productAttributes;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up here too; null becomes a new empty list instead.
     */
    public void setProductAttributes(ArrayList<ProductAdditionalAttribute> productAttributes) {
        if(productAttributes == null){
            this.productAttributes = new ArrayList<>();
        }else{
            this.productAttributes  = productAttributes;
        }

    }

    /**
     * Same lazy creation as getProductAttributes: the list returned on the first call is the one
     * stored, so additions to it persist.
     */
    public ArrayList<CustomerGroupPrice> getCustomerGroupPrices() {
        if(customerGroupPrices == null){
            this.customerGroupPrices  = new ArrayList<>();
            return this.customerGroupPrices ;
        }
        return customerGroupPrices;
    }

    public void setCustomerGroupPrices(ArrayList<CustomerGroupPrice> customerGroupPrices) {
        if(customerGroupPrices == null){
            this.customerGroupPrices  = new ArrayList<>();
        }else{
            this.customerGroupPrices  = customerGroupPrices;
        }
    }

    /**
     * Stores 0f on a null read, as getProductRate and getWeight do, rather than only returning it.
     */
    public Float getDefaultRate() {
        if(defaultRate == null){
            defaultRate = 0f;
            return defaultRate;
        }
        return defaultRate;
    }

    public void setDefaultRate(Float defaultRate) {
        if(defaultRate == null){
            this.defaultRate = 0f;
        }else{
            this.defaultRate = defaultRate;
        }
    }

    public String getTaxClass() {
        if(taxClass == null){
            this.taxClass = "";
            return this.taxClass;
        }
        return this.taxClass;
    }

    public void setTaxClass(String taxClass) {
        if(taxClass == null){
            this.taxClass  = "";
        }else{
            this.taxClass = taxClass;
        }
    }

    public String getTaxStatus() {
        if(taxStatus == null){
            this.taxStatus = "";
            return taxStatus;
        }
        return taxStatus;
    }

    /**
     * taxClassId is an int, so an unset tax class id reads as 0, while taxClass and taxStatus read
     * as "".
     */
    public int getTaxClassId() {
        return taxClassId;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public void setTaxStatus(String taxStatus) {
        if(taxStatus == null ){
            this.taxStatus = "";
        }else{
            this.taxStatus = taxStatus;
        }
    }

    public Double getLowStockQty() {
        if(lowStockQty == null){
            return 0.0;
        }
        return  lowStockQty;
    }

    public void setLowStockQty(Double lowStockQty) {
        if(lowStockQty == null){
            this.lowStockQty = 0.0;
        }else{
            this.lowStockQty = lowStockQty;
        }
    }

    /**
     * No null handling: image and wishListName stay null until set, and their getters return null.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getProductLangId() {
        return productLangId;
    }

    public void setProductLangId(int productLangId) {
        this.productLangId = productLangId;
    }

    /**
     * Only the text "1" counts as a favourite: "1" gives true, while null, "0", "true" and "" give
     * false; ignoring case changes nothing for a digit.
     */
    public Boolean getIsFavoriteProduct() {
        if(isFavoriteProduct != null && isFavoriteProduct.equalsIgnoreCase("1")){
            return true;
        }
        return false;
    }

    /**
     * Stores the raw string, including null; the conversion to a boolean happens only in
     * getIsFavoriteProduct.
     */
    public void setIsFavoriteProduct(String isFavoriteProduct) {
        this.isFavoriteProduct = isFavoriteProduct;
    }

    public String getWishListName() {
        return wishListName;
    }

    public void setWishListName(String wishListName) {
        this.wishListName = wishListName;
    }

    public String getWooCommerceCategoryId() {
        if(categoryId == null){
            this.categoryId = "";
            return categoryId;
        }
        return categoryId;
    }

    public void setWooCommerceCategoryId(String categoryId) {
        if(categoryId == null){
            this.categoryId =  "";
        }else{
            this.categoryId = categoryId;
        }
    }

    /**
     * May return null, so assigning the result to an int throws NullPointerException when no id
     * was set.
     */
    public Integer getWoocommerceProductId() {
        return woocommerceProductId;
    }

    public void setWoocommerceProductId(Integer woocommerceProductId) {
        this.woocommerceProductId = woocommerceProductId;
    }


    /**
     * The date is kept as text exactly as given; nothing here parses or checks its format.
     */
    public void setProductUpdatedDate(String productUpdatedDate) {
        if(productUpdatedDate == null){
            this.productUpdatedDate = "";
        }else{
            this.productUpdatedDate = productUpdatedDate;
        }
    }

    public String getProductUpdatedDate() {
        if(productUpdatedDate == null){
            this.productUpdatedDate  = "";
            return productUpdatedDate;
        }
        return productUpdatedDate;
    }

    /**
     * page and stockStatus are stored as given, including null.
     */
    public void setPage(Integer page) {
        this.page = page;
    }


    public void setStockStatus(Boolean stockStatus){
        this.stockStatus = stockStatus;
    }

    public void setproductAssociationFlag(int  productAssociationFlag){
        this.productAssociationFlag = productAssociationFlag;
    }

    /**
     * Both web timestamps are strings, with null turned into "" and no parsing.
     */
    public void setWebCreateTime(String webCreateTime) {
        if(webCreateTime == null){
            this.webCreateTime = "";
        }else{
            this.webCreateTime = webCreateTime;
        }
    }

    public void setWebUpdateTime(String webUpdateTime) {
        if(webUpdateTime == null){
            this.webUpdateTime = "";
        }else{
            this.webUpdateTime = webUpdateTime;
        }
    }
}
