package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.util.Log;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FragmentFailedEntries extends Fragment {

    /**
     * Builds a new list of four fixed brokers on each call, all with broker type 2. Callers may
     * change the returned list without affecting later calls.
     */
    public ArrayList<Broker> getSetGetBroker()
    {
        ArrayList<Broker> getDefaultBroker = new ArrayList<>();
        Broker bro1 = new Broker();
        bro1.setBrokerName("Brian Dennehy");
        bro1.setBrokerCity("Los Angeles");
        bro1.setBrokerContactNo("7418529630");
        bro1.setBrokerType(2);
        getDefaultBroker.add(bro1);

        Broker bro2 = new Broker();
        bro2.setBrokerName("Joseph Parnes");
        bro2.setBrokerCity("Shiraz");
        bro2.setBrokerContactNo("9876543210");
        bro2.setBrokerType(2);
        getDefaultBroker.add(bro2);

        Broker bro3 = new Broker();
        bro3.setBrokerName("Rene Rivkin");
        bro3.setBrokerCity("Hong Kong");
        bro3.setBrokerContactNo("9638527410");
        bro3.setBrokerType(2);
        getDefaultBroker.add(bro3);

        Broker bro4 = new Broker();
        bro4.setBrokerName("Robert Peston");
        bro4.setBrokerCity("London");
        bro4.setBrokerContactNo("78945612630");
        bro4.setBrokerType(2);
        getDefaultBroker.add(bro4);

        return getDefaultBroker;
    }

    /**
     * Reads customer_attribute records from the parser's current position to END_DOCUMENT. The
     * opening tag must match exactly, but the closing tag is matched ignoring case. A field tag
     * seen before the first opening tag is skipped. If a field tag repeats inside one record, the
     * last value wins. An input without records gives an empty list.
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> parseCustomerAttributeXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<SetGetCustomerAdditionalAttribute> cusAddAttList = new ArrayList<>();
        int eventType = parser.getEventType();
        SetGetCustomerAdditionalAttribute cAA = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                // START_DOCUMENT is only seen when the parser has not advanced yet. Starting the
                // list over here leaves the result unchanged.
                case XmlPullParser.START_DOCUMENT:
                    cusAddAttList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("customer_attribute")) {
                        cAA = new SetGetCustomerAdditionalAttribute();
                    } else if (cAA != null) {
                        switch (name) {
                            case "customer_code":
                                cAA.setCustomerCode(parser.nextText());
                                break;
                            case "customer_name":
                                cAA.setCustomerName(parser.nextText());
                                break;
                            case "key":
                                cAA.setKey(parser.nextText());
                                break;
                            case "value":
                                cAA.setValue(parser.nextText());
                                break;
                            case "key_group":
                                cAA.setKeyGroup(parser.nextText());
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // An attribute is kept only when its key and key group are not a single space.
                    // Each kept attribute is marked as defined by "system".
                    if (name.equalsIgnoreCase("customer_attribute") && cAA != null
                            && !cAA.getKey().equals(" ") && !cAA.getKeyGroup().equals(" ")) {
                        cAA.setDefineBy("system");
                        cusAddAttList.add(cAA);
                    }
                    break;
            }

            eventType = parser.next();
        }

        return cusAddAttList;
    }

    /**
     * Works like parseCustomerAttributeXML, but for product_attribute records, which carry no
     * customer fields.
     */
    public ArrayList<ProductAdditionalAttribute> parseProductAttributeXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<ProductAdditionalAttribute> proAddAttList = new ArrayList<>();
        int eventType = parser.getEventType();
        ProductAdditionalAttribute pAA = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    proAddAttList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product_attribute")) {
                        pAA = new ProductAdditionalAttribute();
                    } else if (pAA != null) {
                        switch (name) {
                            case "product_code":
                                pAA.setProductCode(parser.nextText());
                                break;
                            case "key":
                                pAA.setKey(parser.nextText());
                                break;
                            case "value":
                                pAA.setValue(parser.nextText());
                                break;
                            case "key_group":
                                pAA.setKeyGroup(parser.nextText());
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // As with customer attributes, a single-space key or key group keeps the
                    // attribute out of the list, and every kept one is marked "system".
                    if (name.equalsIgnoreCase("product_attribute") && pAA != null
                            && !pAA.getKey().equals(" ") && !pAA.getKeyGroup().equals(" ")) {
                        pAA.setDefineBy("system");
                        proAddAttList.add(pAA);
                    }
                    break;
            }

            eventType = parser.next();
        }

        return proAddAttList;
    }

    /**
     * Reads product records holding per-language names. The same "product" tag is read differently
     * by parseInventoryProduct and parseProductXML, so the caller must pick the parser that
     * matches the file. A product is added on its closing tag even if it had no fields.
     */
    public ArrayList<ProductLanguage> parseSecondaryLanguageProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<ProductLanguage> lanProductList = new ArrayList<>();
        int eventType = parser.getEventType();
        ProductLanguage lPro = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    lanProductList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product")) {
                        lPro = new ProductLanguage();
                    } else if (lPro != null) {
                        switch (name) {
                            case "product_code":
                                lPro.setProductCode(parser.nextText());
                                break;
                            case "product_name":
                                lPro.setProductName(parser.nextText());
                                break;
                            case "language":
                                lPro.setLanguage(parser.nextText());
                                break;
                            case "defined":
                                lPro.setDefinedValue(parser.nextText());
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product") && lPro != null) {
                        lanProductList.add(lPro);
                    }
                    break;
            }

            eventType = parser.next();
        }

        // Logs only the record count, not the parsed values.
        Log.d("lanProductListSize", lanProductList.size() + "");
        return lanProductList;
    }

    /**
     * Reads product_commission records. The numeric fields throw on empty or non-numeric text,
     * which ends the whole parse, and no partial list is returned.
     */
    public ArrayList<ProductCommission> parseCommissionProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<ProductCommission> commProductList = new ArrayList<>();
        int eventType = parser.getEventType();
        ProductCommission cPro = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    commProductList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product_commission")) {
                        cPro = new ProductCommission();
                    } else if (cPro != null) {
                        switch (name) {
                            case "comm_code":
                                cPro.setCode(parser.nextText());
                                break;
                            case "product_name":
                                cPro.setProductName(parser.nextText());
                                break;
                            case "comm_type":
                                cPro.setCommType(parser.nextText());
                                break;
                            case "comm_value":
                                // Float.valueOf accepts text such as "2.5" or "1e1". An empty
                                // comm_value throws NumberFormatException.
                                cPro.setCommValue(Float.valueOf(parser.nextText()));
                                break;
                            case "status":
                                // Integer.parseInt rejects decimals: "1" is accepted but "1.0"
                                // throws.
                                cPro.setStatus(Integer.parseInt(parser.nextText()));
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product_commission") && cPro != null) {
                        commProductList.add(cPro);
                    }
                    break;
            }

            eventType = parser.next();
        }

        Log.d("commProductListSize", commProductList.size() + "");
        return commProductList;
    }

    /**
     * Reads stock levels from product records, using the code, productName, qty and low_stock
     * tags. A bad qty or low_stock value throws and stops the parse.
     */
    public ArrayList<Stock> parseInventoryProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<Stock> stockList = new ArrayList<>();
        int eventType = parser.getEventType();
        Stock stk = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    stockList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product")) {
                        stk = new Stock();
                    } else if (stk != null) {
                        switch (name) {
                            case "code":
                                stk.setCode(parser.nextText());
                                break;
                            case "productName":
                                stk.setName(parser.nextText());
                                break;
                            case "qty":
                                // Double.valueOf takes fractional quantities, so "2.5" gives 2.5.
                                stk.setStockValue(Double.valueOf(parser.nextText()));
                                break;
                            case "low_stock":
                                stk.setLowStockQty(Double.valueOf(parser.nextText()));
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product") && stk != null) {
                        stockList.add(stk);
                    }
                    break;
            }

            eventType = parser.next();
        }

        Log.d("stockList", stockList.size() + "");
        return stockList;
    }

    /**
     * Reads full product records. Tag names are matched exactly and case-sensitively, including
     * "catgeory", "alise", "Netwt", "Sort_order" and "Rate". Any differently spelled tag is
     * ignored without error.
     */
    public ArrayList<Product> parseProductXML(XmlPullParser parser) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
        ArrayList<Product> productsList = new ArrayList<>();
        int eventType = parser.getEventType();
        Product pro = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    productsList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product")) {
                        pro = new Product();
                    } else if (pro != null) {
                        switch (name) {
                            case "catgeory":
                                pro.setCatgoryName(parser.nextText());
                                break;
                            case "productName":
                                pro.setShortName(parser.nextText());
                                break;
                            case "Netwt":
                                // Netwt, Rate, volume, cost_price and special_price all go through
                                // Float.valueOf. Any empty or non-numeric value among them throws
                                // and ends the parse.
                                pro.setWeight(Float.valueOf(parser.nextText()));
                                break;
                            case "Sort_order":
                                // Sort_order and status must be whole numbers. For example, "3" is
                                // accepted and "3.0" throws.
                                pro.setSortOrder(Integer.valueOf(parser.nextText()));
                                break;
                            case "status":
                                pro.setStatus(Integer.valueOf(parser.nextText()));
                                break;
                            case "Rate":
                                pro.setProductRate((Float.valueOf(parser.nextText())));
                                break;
                            case "alise":
                                pro.setProductAlise(parser.nextText());
                                break;
                            case "code":
                                pro.setCode(parser.nextText());
                                break;
                            case "volume":
                                pro.setVolume(Float.valueOf(parser.nextText()));
                                break;
                            case "default_uom":
                                pro.setUnitOfMeasurement(parser.nextText());
                                break;
                            case "other_uom":
                                pro.setOtherUom(parser.nextText());
                                break;
                            case "cost_price":
                                pro.setCostPrice(Float.valueOf(parser.nextText()));
                                break;
                            case "special_price":
                                pro.setSpecialPrice(Float.valueOf(parser.nextText()));
                                break;
                            case "product_type":
                                pro.setProductType(parser.nextText());
                                break;
                            case "tax_status":
                                pro.setTaxStatus(parser.nextText());
                                break;
                            case "tax_class":
                                pro.setTaxClass(parser.nextText());
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product") && pro != null) {
                        productsList.add(pro);
                    }
                    break;
            }

            eventType = parser.next();
        }

        Log.d("ProductListSize", productsList.size() + "");
        return productsList;
    }
}
