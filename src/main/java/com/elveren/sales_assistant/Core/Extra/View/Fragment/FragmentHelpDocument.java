/*
 * Shows an in-app help page for one app screen. onCreateView inflates the layout, binds the
 * WebView and sets up the action bar through MainActivity's shared static instance. It then starts
 * FragmentHelper's connection check and reads the "flag" argument. getBundleData maps each known
 * flag string to one load method, which points the WebView at a fixed help-guide section address;
 * when fragmentHelper reports no connection, the no-internet text is shown instead. Links followed
 * inside a page stay in the same WebView through MyBrowser, each resume logs a screen view to
 * Analytics, and showSampleFileDialog separately shows a bundled screenshot, picked by tag, in a
 * zoomable image dialog.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.R;

/**
 * Help document fragment
 *
 * Shows the help guide page for the requested screen in a web view.
 */
public class FragmentHelpDocument extends Fragment {

    /**
     * Root of the inflated help layout. initVariable finds every child view through it, so it must
     * be assigned before initVariable runs, and it is also the view handed back to the fragment
     * machinery.
     */
    private View rootView;
    private FrameLayout container;
    private ImageView imgView, imgView1;
    /**
     * No-internet message. getBundleData makes it visible in place of loading a page whenever a
     * recognised flag arrives while fragmentHelper reports no connection; nothing in this class
     * hides it again.
     */
    private TextView tvNoNet;
    /**
     * The single web view that every load method writes into; each loadUrl replaces whatever page
     * it was showing, so only the last call made is visible.
     */
    private WebView webView;
    /**
     * Created in onCreateView before getBundleData runs, because every case in that switch reads
     * its isConnectedToInternet field; if it were still null at that point, the first matching
     * case would throw NullPointerException.
     */
    private FragmentHelper fragmentHelper;
    /**
     * Boxed flag that chooses the action bar title: true selects the note_ string and false the
     * help guide header. It starts false, and only the print_guide case in getBundleData sets it
     * to true.
     */
    private Boolean Note = false;
    private LinearLayout llHelpDocLayout;
    private NestedScrollView scrollView;

    /**
     * Creates view
     *
     * @param inflater  :   Layout inflater
     * @param container :   View holder
     * @param savedInstanceState    :   Bundle object
     *
     * @return  :   View object
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; attaching it here as well would give the view two parents.
        rootView = inflater.inflate(R.layout.fragment_help_document, container, false);
        // Views must be bound before getBundleData at the end of this method, since every load
        // method writes to webView and every offline branch shows tvNoNet.
        initVariable();
        // Reads the action bar through MainActivity's static instance rather than getActivity(),
        // so this fragment depends on that instance being set and on it having a support action
        // bar.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // Hides any custom action bar view and shows the standard title text with an up arrow in
        // its place.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        // The helper is given the hosting activity as its context; it must exist before
        // getBundleData, which consults its connection flag for every recognised key.
        fragmentHelper = new FragmentHelper(getActivity());
        // ConnectionTask is a non-static inner class, hence the qualified fragmentHelper.new form;
        // this binds the task to this helper, whose isConnectedToInternet field getBundleData
        // reads.
        fragmentHelper.new ConnectionTask().execute();
        // Picks the title from Note as it stands at this point: note_ when true, help_guide_header
        // otherwise.
        if (Note) {
            actionBar.setTitle(getString(R.string.note_));
            // Sets the same title a second time through a fresh getSupportActionBar lookup on the
            // shared activity instance.
            MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.note_));

        } else {
            // Default title for every help key; for example, a fragment opened with
            // "stock_in_guide" shows the help guide header.
            actionBar.setTitle(getString(R.string.help_guide_header));
            MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.help_guide_header));

        }
        // Runs last, once the views, the helper and the title are all in place; this call is what
        // actually starts loading a page.
        getBundleData();
        return rootView;
    }

    /**
     * Get arguments
     */
    private void getBundleData() {
        // Arguments are optional. With no bundle, or a bundle without a "flag" key, nothing is
        // loaded, tvNoNet is left untouched and the web view stays empty.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("flag")) {
            // A "flag" key that holds null would make the string switch below throw
            // NullPointerException, so callers must store a real string under that key.
            String flag = bundle.getString("flag");
            // Every case follows one pattern: if fragmentHelper reports a connection, call the
            // matching load method; otherwise show tvNoNet and load nothing. Keys are exact,
            // case-sensitive literals, so a caller's spelling must match them exactly, including
            // forms such as exporOrderSheet_guide and importProduct_guide. For example,
            // "tax_order_guide" with a connection calls loadTaxOrderDoc, and the same key without
            // a connection only makes tvNoNet visible.
            switch (flag) {
                // Opens the top of the help guide rather than a single section.
                case "faq_link":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadFaqLink();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                // The standard order key reaches the same section address as the four beat keys
                // further down.
                case "standard_order_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadStandardOrderDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "tax_order_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadTaxOrderDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "inventory_order_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadInventoryOrderDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "purchase_order_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadPurchaseOrderDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "add_product_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadAddProductDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "product_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadProductListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;

                // The inventory management and inventory movement keys go through two separate
                // load methods that load one shared section address.
                case "inventory_management_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadInventoryManagementDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "inventory_movement_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadInventoryMovementDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "manage_category_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadManageCategoryDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                // Stock in and stock out use different load methods but load the same section
                // address.
                case "stock_in_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadStockInDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "stock_out_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadStockOutDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "add_customer_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadAddCustomerDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "attribute_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadAttributeListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "customer_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadCustomerListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "order_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadOrderListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "order_detail_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadOrderDetailDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "order_history_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadOrderHistoryDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "price_history_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadPriceHistoryDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "search_rate_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadSearchRateDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "draft_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadDraftListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "purchase_order_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadPurchaseOrderListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                // All four commission keys end in methods that load one shared section address.
                case "add_commission_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadAddCommissionDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "commission_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadCommissionListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "commission_detail_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadCommissionDetail();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "commission_manual_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadCommissionManualDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "payment_followup_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadPaymentFollowUpListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "language_product_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadLanguageProductDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "add_language_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadAddLanguageDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "choose_language_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadChooseLanguageDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "product_report_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadProductReport();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "customer_report_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadCustomerReportDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "low_stock_report_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadLowStockReportDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "graphical_report_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadGraphicalReportDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "backup_restore_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadBackupRestoreDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "add_vendor_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadAddVendorDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "vendor_list_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadVendorListDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;

                case "setting_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadSettingDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "exporOrderSheet_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadExportOrderSheetDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;

                // The four beat keys call four load methods that all load the same section
                // address, which is also the one loadStandardOrderDoc uses.
                case "beat_zone_list_doc":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadBeatZoneListHelpDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;

                case "beat_locality_list_doc":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadBeatLocalityListHelpDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "beat_list_doc":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadBeatListHelpDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;

                case "beat_add_new_doc":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadBeatAddNewHelpDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case "importProduct_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadProductImportHelpDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;

                // The only case that changes Note, and it does so only when a connection is
                // reported.
                case "print_guide":
                    if (fragmentHelper.isConnectedToInternet) {
                        Note = true;
                        loadPrintSubscriptionDoc();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;

                // Reaches a backup section address different from the one used for
                // backup_restore_guide.
                case "backup_restore_img":
                    if (fragmentHelper.isConnectedToInternet) {
                        loadBackupRestoreImg();
                    } else {
                        tvNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
                // Unknown keys fall through here silently: no page loads and tvNoNet keeps
                // whatever visibility the layout gave it.
                default:
                    break;
            }
        }
    }

    // Backup Restore img doc FAQ
    private void loadBackupRestoreImg() {
        // Reached only through the backup_restore_img flag; its address differs from
        // loadBackupRestoreDoc's.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-10-25875");
    }

    private void loadFaqLink() {
        // Any runtime exception from loadUrl is printed and swallowed, leaving the web view as it
        // was, which on first load is empty.
        try {
            // No section query is appended, so the guide opens at its start rather than at one
            // expanded section.
            webView.loadUrl("http://www.salesdocs.example/mobile-application/sales-assist/help-guide/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Print and Subscription Doc FAQ
    private void loadPrintSubscriptionDoc() {
    }


    // Beat Add New Document
    private void loadBeatAddNewHelpDoc() {
        // Loads the same section address as the beat list, locality and zone loaders and
        // loadStandardOrderDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22532");
    }

    /**
     * Builds a new dialog on every call over MainActivity's static instance, and img_tag chooses
     * which bundled screenshot goes into its zoomable image view; for example,
     * "tax_order_help_img" shows R.drawable.taxorder. A null tag throws in the string switch, and
     * an unrecognised tag still shows the dialog with whatever image the adapter_product_gallery
     * layout supplies.
     */
    private void showSampleFileDialog(String img_tag) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adapter_product_gallery);
        // Sizing is applied after setContentView: the dialog spans the full width, and its height
        // wraps the image.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The layout's imageView must be a TouchImageView, or this cast throws ClassCastException.
        TouchImageView imageView = (TouchImageView) dialog.findViewById(R.id.imageView);

        switch (img_tag) {
            // Beat Module
            case "beat_add_new_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.beat_add_new));
                break;
            case "beat_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.beat_manage_beat_list));
                break;
            case "beat_locality_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.beat_manage_locality_list_1));
                break;
            // The locality screen has two screenshots; the _1 tag selects the second one.
            case "beat_locality_1_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.beat_manage_locality_list_2));
                break;
            case "beat_zone_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.beat_manage_zone_list));
                break;
            // Import  Module
            case "product_import_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sheet2));
                break;


            // The _1 import tag shows the second import screenshot, from a separate drawable.
            case "product_import_1_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sheetdrive));
                break;

            case "export_order_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.image_doc));
                break;



            // vendor
            case "vendor_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.vendorlist));
                break;

            // Backup Restore
            case "backup_restore_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.backupfile));
                break;
            // The plain backup tag shows the backup screenshot, and the _1 tag shows the restore
            // screenshot.
            case "backup_restore_1_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.restorefile));
                break;

            // Report
            case "graphical_report_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.graphicalreport));
                break;
            case "low_stock_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.lowstockreport));
                break;
            case "customer_report_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.customerreport));
                break;
            case "product_report_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.productreport));
                break;
            //language
            case "choose_language_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.chooselanguage));
                break;
            case "add_language_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.addlanguage));
                break;
            case "language_product_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.languageproduct));
                break;
            // The language product screen has two screenshots; the _1 tag selects the second one.
            case "language_product_1_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.languageproduct1));
                break;

            // Payment follow up
            case "payment_followup_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.paymentfollowuplist));
                break;

            //commission
            case "commission_detail_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.commissiondetail));
                break;
            case "commission_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.commissionlist));
                break;
            case "add_commission_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.addcommission));
                break;
            case "commission_manual_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.addcommissionmanual));
                break;
            //draft list
            case "price_history_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.pricehistory));
                break;

            case "purchase_order_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.purchaseorderlist));
                break;
            case "draft_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.draftlist));
                break;
            case "search_rate_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.searchrate));
                break;

            //order list
            case "order_detail_1_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.orderdetailpdf));
                break;
            case "order_detail_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.orderdetail));
                break;
            case "order_history_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.orderhistory));
                break;

            case "order_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.orderlist));
                break;

            //customer module help document
            case "customer_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.customerlist));
                break;
            case "attribute_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.attributelist));
                break;
            case "add_customer_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.addcustomer));
                break;

            //inventory help document
            case "manage_category_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.managecategory));
                break;
            case "inventory_movement_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.inventorymovement));
                break;
            case "inventory_management_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.inventorymanagement));
                break;

            //Product Help Document
            case "product_list_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.productlist));
                break;
            case "add_product_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.addproduct));
                break;

            //Order Help Document
            case "purchase_order_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.purchaseorder));
                break;
            case "inventory_order_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.inventoryorder));
                break;
            case "tax_order_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.taxorder));
                break;
            case "standard_order_help_img":
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.standardorder));
                break;


        }
        // Nothing in this method dismisses the dialog, so closing it relies on the Dialog's own
        // cancel handling.
        dialog.show();
    }

    // Beat List Document
    private void loadBeatListHelpDoc() {
        // Shares its section address with the other beat loaders and with loadStandardOrderDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22532");
    }

    // Beat Locality List Document
    private void loadBeatLocalityListHelpDoc() {
        // Shares its section address with the other beat loaders and with loadStandardOrderDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22532");
    }

    // Beat Zone List Document
    private void loadBeatZoneListHelpDoc() {
        // Shares its section address with the other beat loaders and with loadStandardOrderDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22532");
    }

    private void loadProductImportHelpDoc() {
        // Any exception from loadUrl is printed and swallowed, as in loadFaqLink, so a failure
        // leaves the web view unchanged.
        try {
            webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-7-22708");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through the exporOrderSheet_guide key, spelled exactly that way in the switch.
     */
    private void loadExportOrderSheetDoc() {
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-7-22267");
    }

    /**
     * Loads the same inventory section address as loadStockInDoc.
     */
    private void loadStockOutDoc() {
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-2-22515");
    }


    /**
     * Reached only through the setting_guide key.
     */
    private void loadSettingDoc() {
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-11-23746");
    }

    //Vendor help document
    private void loadVendorListDoc() {
        // Vendor list and add vendor load the same section address.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-5-22570");
    }

    private void loadAddVendorDoc() {
        // Same address as loadVendorListDoc, so both vendor keys open the same section.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-5-22570");
    }


    //Backup Restore help document
    private void loadBackupRestoreDoc() {
        // Section for the backup_restore_guide key, which is separate from the address
        // loadBackupRestoreImg uses.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-10-22627");
    }

    //Report Document
    private void loadGraphicalReportDoc() {
        // Each report key has its own section address; this one serves graphical_report_guide.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-9-23355");

    }

    private void loadLowStockReportDoc() {
        // Serves the low_stock_report_guide key.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-9-22628");

    }

    private void loadCustomerReportDoc() {
        // Serves the customer_report_guide key.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-9-22610");
    }

    private void loadProductReport() {
        // Serves the product_report_guide key; unlike its neighbours, the method name has no Doc
        // suffix.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-9-22609");
    }

    //language help document
    private void loadChooseLanguageDoc() {
        // Choose language has its own section address, separate from the other two language
        // loaders.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-8-22608");
    }

    private void loadAddLanguageDoc() {
        // Shares its section address with loadLanguageProductDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-8-22607");
    }

    private void loadLanguageProductDoc() {
        // Same address as loadAddLanguageDoc, so both keys open the same section.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-8-22607");
    }

    //payment follow up help document
    private void loadPaymentFollowUpListDoc() {
        // Serves the payment_followup_list_guide key with its own section address.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-8-22586");
    }

    //commission help documents
    private void loadCommissionDetail() {
        // Serves commission_detail_guide; its address is shared with the other three commission
        // loaders.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-12-22585");
    }

    private void loadCommissionListDoc() {
        // Same commission section address as loadCommissionDetail.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-12-22585");
    }

    private void loadAddCommissionDoc() {
        // Same commission section address as loadCommissionDetail.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-12-22585");
    }

    private void loadCommissionManualDoc() {
        // Same commission section address as loadCommissionDetail.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-12-22585");
    }

    // purchase Order list help documents
    private void loadPurchaseOrderListDoc() {
        // Serves purchase_order_list_guide; its address differs from loadPurchaseOrderDoc's.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-5-22581");
    }

    //Draft List  help documents
    private void loadDraftListDoc() {
        // Draft list and search rate load the same section address.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22568");
    }

    private void loadSearchRateDoc() {
        // Same address as loadDraftListDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22568");
    }

    private void loadPriceHistoryDoc() {
        // Serves the price_history_guide key with its own section address.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22560");
    }

    private void loadOrderHistoryDoc() {
        // Serves the order_history_guide key with its own section address.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22552");
    }

    private void loadOrderDetailDoc() {
        // Order detail and order list load the same section address.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22545");
    }

    //order help document
    private void loadOrderListDoc() {
        // Same address as loadOrderDetailDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22545");

    }

    //customer help document
    private void loadCustomerListDoc() {
        // Each customer key has its own section address; this one serves customer_list_guide.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-3-22528");

    }

    private void loadAttributeListDoc() {
        // Serves the attribute_list_guide key.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-3-22521");

    }

    private void loadAddCustomerDoc() {
        // Serves the add_customer_guide key.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-3-22517");

    }

    //Inventory Document
    private void loadStockInDoc() {
        // Same address as loadStockOutDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-2-22515");

    }

    private void loadManageCategoryDoc() {
        // Serves the manage_category_guide key with its own section address.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-2-22511");
    }

    private void loadInventoryMovementDoc() {
        // Inventory movement and inventory management load the same section address.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-2-22507");

    }

    private void loadInventoryManagementDoc() {
        // Same address as loadInventoryMovementDoc.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-2-22507");

    }

    private void loadProductListDoc() {
        // Serves the product_list_guide key.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-2-22499");
    }

    private void loadAddProductDoc() {
        // Serves the add_product_guide key.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-2-22495");

    }

    private void loadPurchaseOrderDoc() {
        // Serves purchase_order_guide; its address differs from the purchase order list section.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-5-22577");

    }

    private void loadInventoryOrderDoc() {
        // Serves the inventory_order_guide key.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22540");

    }

    private void loadTaxOrderDoc() {
        // Serves the tax_order_guide key.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22536");
    }

    private void loadStandardOrderDoc() {
        // Shares its section address with all four beat loaders.
        webView.loadUrl("https://www.salesdocs.example/mobile-application/sales-assist/help-guide/?importid=collapse-4-22532");
    }

    /**
     * Initialize all views
     */
    private void initVariable() {
        // Each cast assumes the view types declared in fragment_help_document; a mismatch throws
        // ClassCastException here.
        container = (FrameLayout) rootView.findViewById(R.id.container);
        webView = (WebView) rootView.findViewById(R.id.webView);
        tvNoNet = (TextView) rootView.findViewById(R.id.noInternet);


        // JavaScript is enabled so that the help pages' own scripts can run inside the view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Installed before any loadUrl call, so the first page and every link after it pass
        // through MyBrowser.
        webView.setWebViewClient(new MyBrowser());
    }

    /**
     * App screen tracking
     */
    @Override
    public void onResume() {
        // Fragment requires super.onResume to be called, or the framework throws.
        super.onResume();

        // Runs on every resume, so returning to this screen from another logs a further view, not
        // just the first display.
        Analytics.getInstance().trackScreenView("Help Document");
    }


    private class MyBrowser extends WebViewClient {

        // Keep followed links inside this web view
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reloads the clicked address in the same view rather than handing it to another app.
            view.loadUrl(url);
            // Returning true tells WebView that the navigation has been handled here, so it does
            // not also load the URL itself.
            return true;
        }
    }
}
