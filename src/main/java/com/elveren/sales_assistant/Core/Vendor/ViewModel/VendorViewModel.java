/*
 * Gives vendor screens one entry point for vendor data, CSV export and Google Sheets publishing.
 * Most query and update methods pass straight through to the vendor Model. getVendorsForExport
 * joins each vendor to its address, and exportVendorToCSV writes that list as a quoted CSV file
 * with a unique name. createSpreadsheetForVendor and writeVendorSheet run their requests through
 * GetVendorData, and RxJava subscribers send the results back to the FragmentImportExport given to
 * setView. That fragment and lastCount are shared between the calls and their callbacks, so
 * setView must come before any response arrives.
 */
package com.elveren.sales_assistant.Core.Vendor.ViewModel;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;

import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.Core.Vendor.Model.Model;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class VendorViewModel {
    private ArrayList<Vendor> vendorList;
    private ArrayList<String[]> nonFilteredVendors;
    private Model objModel;
    private Context context;
    /**
     * Stored by setLimit and pushed into the model only when getSize runs.
     */
    private int limit;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Set by setView and used by both subscribers; a callback arriving before setView has nowhere
     * to deliver its result.
     */
    private FragmentImportExport fragmentImportExport;

    /**
     * Handed to every GetVendorData this instance creates; only the second constructor assigns it.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * One field shared by all writes, so a second writeVendorSheet call before the first response
     * replaces the value that response is paired with.
     */
    private int lastCount;

    /**
     * Only this constructor creates objModel, so the delegating methods below depend on an
     * instance built this way.
     */
    public VendorViewModel(Context context) {
        this.context = context;
        objModel = new Model(context);
        objDatabaseHandler = new DatabaseHandler(context);
    }
    /**
     * Prepares the subscription container and empty lists for the cloud calls; the activity
     * argument is not kept.
     */
    public VendorViewModel(CompositeSubscription vendorCompositeSubcription, MainActivity mainActivity) {
        compositeSubscription = vendorCompositeSubcription;
        objDatabaseHandler = new DatabaseHandler(context);
        nonFilteredVendors = new ArrayList<>();
        vendorList = new ArrayList<>();
    }

    /**
     * The Integer is unboxed into the int field, so passing null throws a NullPointerException.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public int getLastVendorRowId() {
        return objModel.getLastVendorRowId();
    }

    public Boolean checkifVendorCodeAvailable(String vendorCode) {
        return objModel.checkifVendorCodeAvailable(vendorCode);
    }

    public long add() {
        return objModel.add();
    }

    public long update() {
        return objModel.update();
    }

    public long delete(Integer id, Integer addressId) {
        return objModel.delete(id, addressId);
    }

    public Vendor getVendorById(int id) {
        return objModel.getVendorById(id);
    }

    public ArrayList<Vendor> getCollection() {
        return objModel.getCollection();
    }

    public int getIdByName(String name) {
        return objModel.getIdByName(name);
    }

    public String getNameByCode(String getNameByCode) {
        return objModel.getNameByCode(getNameByCode);
    }

    public Boolean checkIfExist(String name) {
        return objModel.checkIfExist(name);
    }

    public long add(ArrayList<Vendor> list) {
        return objModel.add(list);
    }

    /**
     * Pushes the stored limit into the model first, so the size reflects the last setLimit value,
     * or 0 if it was never called.
     */
    public int getSize() {
        objModel.setLimit(limit);
        return objModel.getSize();
    }

    public ArrayList<String> getCities() {
        return objModel.getCities();
    }


    public Boolean checkIfExistAddress(String code) {
        return objModel.checkIfExistAddress(code);
    }

    public VendorAddress getAddress(String code) {
        return objModel.getAddress(code);
    }

    public ArrayList<String> getAllVendorCity(){
        return objModel.getAllVendorCity();
    }
    public ArrayList<String> getAllZipCode(){
        return objModel.getAllZipCode();
    }
    public ArrayList<String> getAllCountry(){
        return objModel.getAllCountry();
    }
    public ArrayList<String> getAllState(){
        return objModel.getAllState();
    }

    public ArrayList<Vendor> getFilterData(ArrayList<FilterKeyValue> selectedFilter) {
        return objModel.getFilterData(selectedFilter);

    }

    /**
     * A null response, or one with no fields set, is dropped without telling the fragment.
     */
    private void handleVendorSpreadSheetData(Spreadsheet customerSpreadsheet) {
        if (customerSpreadsheet != null && customerSpreadsheet.size() > 0) {
            fragmentImportExport.handleVendorPublishSheetData(customerSpreadsheet);
        }
    }


    /**
     * Every vendor with its address, read through this instance's model.
     */
    public ArrayList<Vendor> getVendorsForExport() {
        ArrayList<Vendor> list = getCollection();
        for (Vendor vendor : list) {
            // Runs one address lookup per vendor, keyed by vendor code, and attaches the result to
            // the same Vendor objects that are returned.
            vendor.setAddress(getAddress(vendor.getCode()));
        }
        return list;
    }

    public void setView(FragmentImportExport fragmentImportExport) {
        this.fragmentImportExport = fragmentImportExport;
    }

    /**
     * Builds a fresh GetVendorData for each request; the created sheet comes back through onNext
     * and handleVendorSpreadSheetData to the fragment.
     */
    public void createSpreadsheetForVendor() {
        GetVendorData data = new GetVendorData(compositeSubscription, context);
        data.setCloudSubcriber(new CreateSpreadSheetDataCloudSubscriber());
        data.createSpreadsheetForVendor();
    }

    /**
     * lastCount is sent with the write and handed back with its response, as for customers.
     */
    public void writeVendorSheet(String writeRange, String writeValue, int lastCount) {
        // Saved before the request starts so the subscriber can read it when the response arrives.
        this.lastCount = lastCount;
        GetVendorData data = new GetVendorData(compositeSubscription, context);
        data.setCloudSubcriber(new WriteDataVendorSheetSubcriber());
        // GetVendorData takes the value before the range, the reverse of this method's parameter
        // order.
        data.writeVendorSheet(writeValue, writeRange, lastCount);
    }

    /**
     * Returns the chosen file name, or "" if an exception occurs before a name is chosen. The data
     * is read through a separate instance built on MainActivity.instance, not through this one.
     */
    public String exportVendorToCSV(Context context) {
        String name = "";
        VendorViewModel model = new VendorViewModel(MainActivity.instance);
        try {
            ArrayList<Vendor> list = model.getVendorsForExport();
            int rowcount = list.size();
            File fileSubDirectory = objDatabaseHandler.createSubDirVendor(context);
            // Rebuilds the directory File from its path string before the save file is placed
            // inside it.
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            name = "Vendors" + dateTime + ".csv";
            File saveFile = new File(subDir, name);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            // Picks the first free name: if Vendors<date>.csv exists it tries
            // Vendors<date>(1).csv, then (2), and so on.
            int num = 1;
            while (saveFile.exists()) {
                name = "Vendors" + dateTime + "(" + num + ").csv";
                saveFile = new File(subDir, name);
                num++;
            }
            // Asks the media scanner to index the path so the file can be seen outside the app.
            MediaScannerConnection.scanFile(MainActivity.instance,
                    new String[]{saveFile.toString()}, null,
                    null);

            FileWriter fileWriter = new FileWriter(saveFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            // A non-empty list gets the header and one line per vendor; an empty list gets only
            // the header. Both paths show the same created toast.
            if (rowcount > 0) {
                bufferedWriter = exportVendorColumns(bufferedWriter);
                for (int rowCounter = 0; rowCounter < rowcount; rowCounter++) {
                    String vendorNameValue = "";
                    String vendorAddressValue = "";
                    String vendorStateValue = "";
                    String cityValue = "";
                    String contactNoValue = "";
                    String codeValue = "";
                    String contactNameValue = "";
                    String emailIdValue = "";
                    String alternativeContactNoValue = "";
                    String jobTitleValue = "";
                    String zipCodeValue = "";
                    String descriptionValue = "";
                    String addressValue = "";
                    String addressCityValue = "";
                    String addressStateValue = "";
                    String addressZipCodeValue = "";
                    String addressCountryValue = "";
                    String billingAddressValue = "";
                    String shippingAddressValue = "";
                    String localityValue = "";
                    String vendorGroupValue = "";


                    // A null or empty name stays "", so the field is written as an empty quoted
                    // string.
                    if (list.get(rowCounter).getName() != null) {
                        if (!list.get(rowCounter).getName().equals("")) {
                            vendorNameValue = list.get(rowCounter).getName();
                        }
                    }
                    if (list.get(rowCounter).getCity() != null && !list.get(rowCounter).getCity().equals("")) {
                        cityValue = list.get(rowCounter).getCity();
                    }
                    if (list.get(rowCounter).getContactNo() != null && !list.get(rowCounter).getContactNo().equals("")) {
                        // String.valueOf keeps the contact number as text in the row.
                        contactNoValue = String.valueOf(list.get(rowCounter).getContactNo());
                    }
                    // The vendor getters never return null.
                    codeValue = list.get(rowCounter).getCode();
                    contactNameValue = list.get(rowCounter).getVendorCompanyName();
                    alternativeContactNoValue = list.get(rowCounter).getalternateContact();
                    emailIdValue = list.get(rowCounter).getVendorEmail();
                    // Relies on getVendorsForExport having attached an address; every
                    // address-derived column comes from that object.
                    vendorAddressValue = list.get(rowCounter).getAddress().getAddress();
                    vendorStateValue = list.get(rowCounter).getAddress().getState();
                    zipCodeValue = list.get(rowCounter).getAddress().getZipcode();
                    addressCountryValue = list.get(rowCounter).getAddress().getCountry();
                    // Each value is wrapped in double quotes so a comma inside it stays in one
                    // field; for example Main St, 5 is written as "Main St, 5". Quotes inside a
                    // value are written as they are.
                    vendorNameValue = "\"" + vendorNameValue + "\"";
                    cityValue = "\"" + cityValue + "\"";
                    contactNoValue = "\"" + contactNoValue + "\"";
                    codeValue = "\"" + codeValue + "\"";
                    contactNameValue = "\"" + contactNameValue + "\"";
                    emailIdValue = "\"" + emailIdValue + "\"";
                    alternativeContactNoValue = "\"" + alternativeContactNoValue + "\"";
                    jobTitleValue = "\"" + jobTitleValue + "\"";
                    zipCodeValue = "\"" + zipCodeValue + "\"";
                    descriptionValue = "\"" + descriptionValue + "\"";
                    addressValue = "\"" + addressValue + "\"";
                    addressCityValue = "\"" + addressCityValue + "\"";
                    addressStateValue = "\"" + addressStateValue + "\"";
                    addressZipCodeValue = "\"" + addressZipCodeValue + "\"";
                    addressCountryValue = "\"" + addressCountryValue + "\"";
                    billingAddressValue = "\"" + billingAddressValue + "\"";
                    shippingAddressValue = "\"" + shippingAddressValue + "\"";
                    localityValue = "\"" + localityValue + "\"";
                    vendorGroupValue = "\"" + vendorGroupValue + "\"";
                    vendorAddressValue = "\"" + vendorAddressValue + "\"";
                    vendorStateValue = "\"" + vendorStateValue + "\"";

                    // Each row holds 11 quoted fields in the order of the header columns.
                    String row = vendorNameValue + "," + codeValue + "," + contactNameValue + "," +
                            cityValue + "," + contactNoValue + "," + alternativeContactNoValue + "," + emailIdValue + "," +
                            vendorAddressValue + "," + vendorStateValue + "," + zipCodeValue + "," + addressCountryValue;
                    bufferedWriter.write(row);
                    bufferedWriter.newLine();
                }
                // Flushes the buffer so the rows reach the file before the toast reports success.
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, name + " " + MainActivity.instance.getString(R.string.file_created), Toast
                        .LENGTH_LONG).show();
            } else {
                bufferedWriter = exportVendorColumns(bufferedWriter);
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, name + " " + MainActivity.instance.getString(R.string.file_created), Toast
                        .LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            // Only a missing or inaccessible file triggers the storage-access toast; any other
            // exception is just printed. In both cases name may already hold the file name chosen
            // before the failure.
            if (ex instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance,
                        MainActivity.instance.getString(R.string.need_Acess_storage), Toast
                                .LENGTH_LONG).show();
            }
            ex.printStackTrace();
        }
        return name;
    }

    /**
     * Writes the header: eleven labels, each followed by a comma, in the same order as the row
     * fields, then a line break. An IOException is printed and swallowed, and the same writer is
     * returned so the caller can keep using it.
     */
    private BufferedWriter exportVendorColumns(BufferedWriter bufferedWriter) {
        String vendorName = "name";
        String vendorAddress = "Address";
        String vendorState = "State";
        String vendorCity = "City";
        String phoneNo = "Contact No";
        String altPhoneNo = "Alt Contact No";
        String VendorCode = "Vendor Code";
        String VendorContactName = "Vendor Contact Name";
        String vendorEmailId = "Vendor Email id";
        String vendorZipCode = "Zip Code";
        String vendorCountry = "Vendor Country";

        try {
            bufferedWriter.write(vendorName + ",");
            bufferedWriter.write(VendorCode + ",");
            bufferedWriter.write(VendorContactName + ",");
            bufferedWriter.write(vendorCity + ",");
            bufferedWriter.write(phoneNo + ",");
            bufferedWriter.write(altPhoneNo + ",");
            bufferedWriter.write(vendorEmailId + ",");
            bufferedWriter.write(vendorAddress + ",");
            bufferedWriter.write(vendorState + ",");
            bufferedWriter.write(vendorZipCode+ ",");
            bufferedWriter.write(vendorCountry+ ",");
            bufferedWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bufferedWriter;
    }

    /**
     * Receives the result of the spreadsheet-creation request.
     */
    public final class CreateSpreadSheetDataCloudSubscriber extends Subscriber<Spreadsheet> {

        @Override
        public void onCompleted() {
            // Only logs that the stream finished; results are handled in onNext.
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            // The cause, if any, is logged along with the outer error.
            Log.d("Error", "" + e.getMessage());
            // The cause may be null, so its stack trace is printed only when it exists.
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("Cause", "" + error);
        }

        @Override
        public void onNext(Spreadsheet vendorSpreadsheet) {
            Log.d("customerSpreadsheet", "" + vendorSpreadsheet);
            // Passes the sheet on, where null or empty sheets are filtered out before the fragment
            // sees them.
            handleVendorSpreadSheetData(vendorSpreadsheet);
        }
    }

    /**
     * Receives the Integer result of a sheet write and pairs it with the lastCount saved by
     * writeVendorSheet.
     */
    public final class WriteDataVendorSheetSubcriber extends Subscriber<Integer> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Write failures are only printed; the fragment is not notified.
            e.printStackTrace();
        }

        @Override
        public void onNext(Integer integer) {
            // Reads lastCount at response time, so it reflects the most recent writeVendorSheet
            // call.
            fragmentImportExport.handleVendorSheetResponse(integer, lastCount);
        }
    }
}
