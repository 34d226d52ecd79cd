package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Faq.Model.Entity.SetGetFaqList;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Adapter.FailedImportEntriesAdapter;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.Core.Vendor.Singleton;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Lists the rows an import could not insert, and seeds sample data into empty tables when a
 * customer import finds no customers. isProduct, objDatabaseHandler, progressDialog and both
 * layouts must be set before handleResponseData runs.
 */
public class FragmentFailedEntries extends Fragment {
    /**
     * Static, so one dialog is shared by every instance. It must be created before
     * handleResponseData or loadSampleData, which call hide, isShowing and show on it unchecked.
     */
    public static ProgressDialog progressDialog;
    private CategoryViewModel objCategoryViewModel;
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    DatabaseHandler objDatabaseHandler;
    String isProduct;
    private VendorViewModel objVendorViewModel;
    LinearLayout llErrorLayout;
    LinearLayout llduplicateDataView;


    public void handleResponseData(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredProductList) {

        // isProduct must be non-null here or equals throws. In the customer branch
        // failedEntriesList is not read at all, and seeding happens only when the customer table
        // is empty.
        if(isProduct.equals("customerProduct")){
            if (objDatabaseHandler.getAllCustomerCount() == 0) {
                loadSampleData();
            }
        }else if(failedEntriesList.size()==0){
            // Android's Toast.LENGTH_LONG is 1, so this literal gives the long duration.
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.product_data_read),1).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        }else{
            // Equality with one less than the raw row count counts as every entry failing. For
            // example, 9 failed entries against 10 raw rows takes this branch; 4 failed against 10
            // falls to the next one.
            if(failedEntriesList.size()==nonFilteredProductList.size()-1) {

                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries),1).show();
                progressDialog.hide();
                // getView gets a null convertView, so every row is inflated fresh. All rows are
                // added to the LinearLayout at once, with no recycling, and each call appends
                // after any rows it already holds.
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(),R.layout.failed_entries_list,failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    View v = failedImportEntriesAdapter.getView(counter, null, llduplicateDataView);
                    llduplicateDataView.addView(v);
                }
            }
            else if(failedEntriesList.size()>0){
                progressDialog.hide();
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.Product_Added), Toast.LENGTH_SHORT).show();
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(),R.layout.failed_entries_list,failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    View v = failedImportEntriesAdapter.getView(counter, null, llduplicateDataView);
                    llduplicateDataView.addView(v);
                }
            }
            else {
                progressDialog.hide();
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.Product_Added), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.GONE);
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            }
            // Any non-empty failure list reaches this line, so the error area is shown whichever
            // inner branch ran.
            llErrorLayout.setVisibility(View.VISIBLE);
        }

    }

    // Seeds the first empty table from the bundled raw XML samples, then vendors, brokers, FAQs and categories.
    private void loadSampleData() {
        CustomerViewModel customerViewModel=new CustomerViewModel(MainActivity.instance);
        customerViewModel.setLimit(1);
        ProductViewModel objProductViewModel=new ProductViewModel(MainActivity.instance);
        objProductViewModel.setLimit(1);
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // Checked first so a dialog that is already showing is not shown a second time.
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // An else-if chain, so each call seeds at most one of these tables: the first empty
            // one in this order. Products come before customers, attributes, language rows,
            // commissions and inventory.
            if(objDatabaseHandler.getAllProductCount() == 0) {

                ArrayList<Product> productArrayList = new ArrayList<Product>();
                InputStream product_input_stream = getResources().openRawResource(R.raw.product_sample);
                // Namespace processing is switched off before setInput, because XmlPullParser
                // features can only be changed before parsing starts. The same parser serves
                // whichever branch runs.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser take the encoding from the XML declaration or
                // byte order mark.
                parser.setInput(product_input_stream, null);
                productArrayList = parseProductXML(parser);
                ArrayList<SetGetFailedEntries> failedList=new ArrayList<>();
                initDataViewModel(productArrayList, true,failedList,new ArrayList<>());
            }

            else if (objDatabaseHandler.getAllCustomerCount() == 0) {
                ArrayList<SetGetPartyName> partyNameArrayList = new ArrayList<>();
                InputStream customer_input_Stream = getResources().openRawResource(R.raw.sample_customer);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(customer_input_Stream, null);
                partyNameArrayList = parseCustomerXML(parser);
                ArrayList<SetGetFailedEntries> failedList=new ArrayList<>();
                initCustomerModel(partyNameArrayList, true,failedList,new ArrayList<>());
            }
            else if(customerViewModel.getCustomerAttributeCount()==0)
            {
                ArrayList<SetGetCustomerAdditionalAttribute> setGetList = new ArrayList<>();
                InputStream customer_attribute_Stream = getResources().openRawResource(R.raw.sample_customer_attributes);
                parser.setFeature(org.xmlpull.v1.XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(customer_attribute_Stream, null);
                setGetList = parseCustomerAttributeXML(parser);
                ArrayList<SetGetFailedEntries> nonInsertedList=new ArrayList<>();
                initCustomerAdditionalAttributesModel(setGetList,true,nonInsertedList,new ArrayList<>());
            }
            else if(objProductViewModel.getProductAttributeCount()==0)
            {
                ArrayList<ProductAdditionalAttribute> setGetList = new ArrayList<>();
                InputStream product_attribute_Stream = getResources().openRawResource(R.raw.sample_product_attributes);
                parser.setFeature(org.xmlpull.v1.XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(product_attribute_Stream, null);
                setGetList = parseProductAttributeXML(parser);
                ArrayList<SetGetFailedEntries> nonInsertedList=new ArrayList<>();
                initProductAdditionalAttributesModel(setGetList,true,nonInsertedList,new ArrayList<>());
            }
            else if(objDatabaseHandler.getAllSecondaryLanguageProductCount() == 0) {
                ArrayList<ProductLanguage> productArrayList = new ArrayList<ProductLanguage>();
                InputStream product_arabic_input_stream = getResources().openRawResource(R.raw.sample_language_product);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(product_arabic_input_stream, null);
                productArrayList = parseSecondaryLanguageProduct(parser);
                initSecondaryLanguageProductDataViewModel(productArrayList, true,failedEntriesList,new ArrayList<>());

            }

            else if(objDatabaseHandler.getallCommissionCount()==0){
                ArrayList<ProductCommission> productArrayList= new ArrayList<ProductCommission>();
                InputStream commission_input_stream = getResources().openRawResource(R.raw.sample_commission);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(commission_input_stream, null);
                productArrayList = parseCommissionProduct(parser);
                initCommissionDataViewModel(productArrayList, true,failedEntriesList,new ArrayList<>());

            }
            else if (objDatabaseHandler.getAllInventoryCount() == 0) {
                ArrayList<Stock> stockList = new ArrayList<Stock>();
                InputStream inventory_input_stream = getResources().openRawResource(R.raw.sample_inventory);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(inventory_input_stream, null);
                stockList = parseInventoryProduct(parser);
                initInventoryViewModel(stockList, true,failedEntriesList,new ArrayList<>());
            }

            // Only emptiness matters for this check, so the query is limited to one row.
            objVendorViewModel.setLimit(1);
            boolean size = objVendorViewModel.getSize() == 0;
            if (size)
                loadVendorsData();

            // Vendors, brokers, FAQs and categories are checked on every call, independently of
            // the chain above and of each other.
            BrokerViewModel objBrokerViewModel = new BrokerViewModel(getContext());
            if (objBrokerViewModel.getCount() == 0)
                loadSampleBrokersData();

            if (objDatabaseHandler.getAllFaqQue() == 0) {
                addFaq();
            }
            if (objDatabaseHandler.getAllCategoryList() == 0) {
                addCategory();

            }

        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void addCategory() {
        ArrayList<SetGetCategories> categorylist = getCategoryLists();
        for (int count = 0; count < categorylist.size(); count++) {
            // Each sample category is looked up and inserted one at a time, with its name trimmed
            // and its product code passed as given.
            String image = objCategoryViewModel.getCategoryImage("", categorylist.get(count).getCategoryName());
            objCategoryViewModel.addCategory(categorylist.get(count).getCategoryName().trim(), categorylist.get(count)
                    .getProductCode(), image);
        }
    }

    /**
     * Category names are fixed English literals, unlike the FAQ text, which is read from
     * resources. Each category is paired with one product code.
     */
    private ArrayList<SetGetCategories> getCategoryLists() {
        ArrayList<SetGetCategories> categoriesList = new ArrayList<>();
        SetGetCategories setgetCategories = new SetGetCategories();
        setgetCategories.setCategoryName("Vegetable");
        setgetCategories.setProductCode("BRO362");
        categoriesList.add(setgetCategories);
        setgetCategories = new SetGetCategories();
        setgetCategories.setCategoryName("Grains");
        setgetCategories.setProductCode("RIC084");
        categoriesList.add(setgetCategories);
        setgetCategories = new SetGetCategories();
        setgetCategories.setCategoryName("Oil");
        setgetCategories.setProductCode("SOY10");
        categoriesList.add(setgetCategories);
        return categoriesList;
    }

    private void addFAqData1() {
        ArrayList<SetGetFaqList> faqLists = getSetFaq1();

        long rowId1=  objDatabaseHandler.addQueToFaq(faqLists);

        ArrayList<SetGetFaqList> ansList1 = new ArrayList<>();
        SetGetFaqList setGetFaqlist1 = new SetGetFaqList();
        setGetFaqlist1.setAnswer("fvdfdfgdg");
        Log.d("rowId1",""+rowId1);
        setGetFaqlist1.setQuestionId((int) rowId1);
        ansList1.add(setGetFaqlist1);

        long ans=   objDatabaseHandler.addAnsToFaq(ansList1);
        Log.d("ans",""+ans);

    }

    /**
     * The question row is inserted first so the id it returns can be stored on the same item
     * before its answer is added. The answer therefore refers to that question's row. The long id
     * is cast to int to fit setQuestionId.
     */
    private void addFaq() {
        ArrayList<SetGetFaqList> faqLists = getFaqLists();
        for (int count = 0; count < faqLists.size(); count++) {
            long id = objDatabaseHandler.addQueToFaq(faqLists.get(count));
            faqLists.get(count).setQuestionId((int) id);
            objDatabaseHandler.addAnsToFaq(faqLists.get(count));
        }
    }

    /**
     * Text is read through getString, so the FAQs are stored in whatever locale the device has
     * when seeding runs. Later locale changes do not alter rows already stored.
     */
    private ArrayList<SetGetFaqList> getFaqLists() {
        ArrayList<SetGetFaqList> faqs = new ArrayList<>();
        SetGetFaqList faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que1));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans1));
        faqs.add(faq);

        faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que2));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans2));
        faqs.add(faq);


        faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que4));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans4));
        faqs.add(faq);

        faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que5));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans5));
        faqs.add(faq);

        faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que6));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans6));
        faqs.add(faq);


        return faqs;
    }

    private ArrayList<SetGetFaqList> getSetFaq() {
        ArrayList<SetGetFaqList>faqLists=new ArrayList<>() ;
        SetGetFaqList setGetFaqlist=new SetGetFaqList();
        setGetFaqlist.setQuestion("What is the Terms and Conditions for Sale of Products?");
        faqLists.add(setGetFaqlist);
        return faqLists;
    }

    private ArrayList<SetGetFaqList> getSetFaq1() {
        ArrayList<SetGetFaqList>faqLists=new ArrayList<>() ;
        SetGetFaqList setGetFaqlist1=new SetGetFaqList();
        setGetFaqlist1.setQuestion("jffggjfjj");
        faqLists.add(setGetFaqlist1);
        return faqLists;
    }

    /**
     * add() takes no argument, so each vendor is handed over through Singleton just before its own
     * add call. The order of setVendor then add must be kept for every vendor. One toast is shown
     * after all five are added.
     */
    private void loadVendorsData() {
        ArrayList<Vendor> list = getSetGetVendors();
        for (int count = 0; count < list.size(); count++) {
            Singleton.Instance().setVendor(list.get(count));
            VendorViewModel objVendorViewModel = new VendorViewModel(MainActivity.instance);
            objVendorViewModel.add();
        }
        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.sample_vendor_name_added), Toast.LENGTH_SHORT).show();
    }
    /**
     * Builds five sample vendors, code1 to code5. Each VendorAddress carries the same code as its
     * Vendor, and a fresh address object is created for each vendor so no two share one.
     */
    public ArrayList<Vendor> getSetGetVendors() {
        ArrayList<Vendor> vendorList = new ArrayList<>();

        Vendor vendor = new Vendor();
        VendorAddress vendorAddress = new VendorAddress();
        vendor.setName("Nagpur Paramount");
        vendor.setCity("Nagpur");
        vendor.setContactNo("09998887654");
        vendor.setCode("code1");
        vendor.setVendorCompanyName("Rohan K");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("rohan@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("542 W.30th street, 5th floor");
        vendorAddress.setCode("code1");
        vendorAddress.setState("Maharashtra");
        vendorAddress.setZipcode("10001");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);

        vendor = new Vendor();

        vendorAddress = new VendorAddress();
        vendor.setName("Mantri Traders");
        vendor.setCity("Mumbai");
        vendor.setContactNo("09998887654");
        vendor.setCode("code2");
        vendor.setVendorCompanyName("Vikram S");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("smith@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("5th floor, 540 Street, Blackberry town");
        vendorAddress.setCode("code2");
        vendorAddress.setState("Maharashtra");
        vendorAddress.setZipcode("606540");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);

        vendor = new Vendor();

        vendorAddress = new VendorAddress();

        vendor.setName("Ginni Agro Pvt Ltd");
        vendor.setCity("Chennai");
        vendor.setContactNo("09998887654");
        vendor.setCode("code3");
        vendor.setVendorCompanyName("Deepak T");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("deepak@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("142 58th Street Lake View Avenue.");
        vendorAddress.setCode("code3");
        vendorAddress.setState("Tamil Nadu");
        vendorAddress.setZipcode("102456");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);

        vendor = new Vendor();

        vendorAddress = new VendorAddress();

        vendor.setName("Paramount Pulses");
        vendor.setCity("Raipur");
        vendor.setContactNo("09998887654");
        vendor.setCode("code4");
        vendor.setVendorCompanyName("Karan V");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("karan@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("3rd Floor, Lambeth Palace Road.");
        vendorAddress.setCode("code4");
        vendorAddress.setState("Chattisgarh");
        vendorAddress.setZipcode("431305");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);

        vendor = new Vendor();

        vendorAddress = new VendorAddress();

        vendor.setName("Nikhil Foods");
        vendor.setCity("Pune");
        vendor.setContactNo("09998887654");
        vendor.setCode("code5");
        vendor.setVendorCompanyName("Nikhil D");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("nikhil@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("Unit 14, 3 Edgar Buildings.");
        vendorAddress.setCode("code5");
        vendorAddress.setState("Maharashtra");
        vendorAddress.setZipcode("744011");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);


        return vendorList;
    }

    /**
     * Unlike vendors, the whole broker list is handed over in one setValue and stored by a single
     * add call. The returned row id is only logged.
     */
    private void loadSampleBrokersData() {
        ArrayList<Broker> brokerList=getSetGetBroker();
        BrokerViewModel objBrokerViewModel=new BrokerViewModel(getContext());
        objBrokerViewModel.setValue(brokerList);
        long  rowId=   objBrokerViewModel.add();
        Log.d("ab_rowId",""+rowId);
        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.sample_broker_name_added), Toast.LENGTH_LONG).show();
    }

}
