/*
 * Runs vendor data work for VendorViewModel. Cloud spreadsheet creation and sheet writes run on
 * the IO scheduler through RxJava 1, deliver to a subscriber set beforehand on the Android main
 * thread, and are added to the shared CompositeSubscription so its owner can unsubscribe them
 * together. The matching setCloudSubcriber overload must be called before the start method,
 * because the subscriber field is read at that moment. Local vendor and address reads go to the
 * handler only when the isDataBringFromWeb resource flag is false; otherwise they return empty
 * lists.
 */
package com.elveren.sales_assistant.Core.Vendor.ViewModel;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromAPI.GetCustomerSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

class GetVendorData {

    /**
     * Supplied by the caller, who owns its lifetime; this class only adds subscriptions to it.
     */
    private CompositeSubscription compositeSubscription;
    private Context context;


    /**
     * Shared by both spreadsheet-subscriber overloads, so whichever was called last receives the
     * creation result.
     */
    private Subscriber<Spreadsheet> createSheetSubcriber;

    private VendorViewModel.WriteDataVendorSheetSubcriber writeToSheetSubcriber;

    private GetVendorData objVendorCollectionDbHandler;


    public GetVendorData(CompositeSubscription compositeSubscription, Context activityContext) {
        this.compositeSubscription = compositeSubscription;
        this.context = activityContext;
    }


    /**
     * A customer subscriber is accepted into the same field, so creation results can be routed to
     * the customer flow.
     */
    public void setCloudSubcriber(CustomerViewModel.CreateSpreadSheetDataCloudSubscriber createCustomerSpreadSheetDataCloudSubscriber){
        this.createSheetSubcriber = createCustomerSpreadSheetDataCloudSubscriber;
    }
    public void setCloudSubcriber(VendorViewModel.CreateSpreadSheetDataCloudSubscriber createSpreadSheetDataCloudSubscriber) {
        this.createSheetSubcriber = createSpreadSheetDataCloudSubscriber;
    }

    public void setCloudSubcriber(VendorViewModel.WriteDataVendorSheetSubcriber cloudSubcriber) {
        this.writeToSheetSubcriber = cloudSubcriber;
    }

    private Observable<Spreadsheet> createSpreadsheetVendor() {
        // defer postpones the cloud call until subscription, so it runs on the IO scheduler chosen
        // by the caller, not on the thread that builds the chain.
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {

                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    Spreadsheet spreadSheet = objGetSpreadSheetDataFromCloud.createSpreadSheet();
                    return Observable.just(spreadSheet);
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException e) {
                    // Checked failures become an onError signal to the subscriber instead of being
                    // thrown out of the chain.
                    return Observable.error(e);
                }
            }
        });
    }


    public void createSpreadsheetForVendor() {
        // The subscription joins the composite, so unsubscribing that composite cancels delivery
        // to the subscriber.
        compositeSubscription.add(
                createSpreadsheetVendor().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createSheetSubcriber));
    }

    /**
     * Writes the vendor rows in writeValue to writeRange of the vendor sheet, as the customer
     * export writes its rows; the result reaches writeToSheetSubcriber on the main thread.
     */
    public void writeVendorSheet(final String writeValue, final String writeRange, final int lastCount) {
        compositeSubscription.add(Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    // The three arguments are passed through unchanged; the Integer returned is
                    // what the write subscriber receives in onNext.
                    return Observable.just(new GetCustomerSpreadSheetFromCloud().insertVendorDataToSpreadSheet(writeValue, writeRange, lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError e) {
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(writeToSheetSubcriber));
    }

    public ArrayList<SetGetAddress> getAddress(String code) {


        ArrayList<SetGetAddress> setGetAddressArrayList = new ArrayList<>();

        // The flag is read from resources on every call, not cached.
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);

        // In web mode this skips the handler and returns the empty list created above.
        if (!isDataBringFromWeb) {
            setGetAddressArrayList = objVendorCollectionDbHandler.getAddress(code);
        }
        return setGetAddressArrayList;
    }



    public ArrayList<Vendor> getVendors() {
        ArrayList<Vendor> mCollectionVendors = new ArrayList<>();


        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);

        // Same rule as getAddress: an empty list in web mode, the handler's result otherwise.
        if (!isDataBringFromWeb) {
            mCollectionVendors = objVendorCollectionDbHandler.getVendors();
        }
        return mCollectionVendors;
    }
}
