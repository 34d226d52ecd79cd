/*
 * Loads one quote through OrderViewModel, copies its fields into this fragment's state and serves
 * three exports from that same state: a plain-text share message, a PDF built from iText tables,
 * and an .xls sheet built row by row with Apache POI. Control runs from onCreateView through
 * getBundleData to getData, which fills order, quoteId, orderIdSeries, orderIdNo, contactNo and
 * the two addresses before any listener is attached, because every export reads those fields. The
 * sheet helpers pass one row index along: each takes the last row used, writes at a fixed offset
 * from it and returns the new last row, so the call order in createExcel fixes the layout. The PDF
 * helpers append cells to fixed-width PdfPTables, and each row has to get exactly as many cells as
 * its table has columns. Amounts in words come from convert, pass and show, which build the text
 * backwards in the shared string field from four resource word tables.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.ActivityCompat;
import com.elveren.sales_assistant.Core.Util.Analytics;
import android.media.MediaScannerConnection;
import android.util.Log;
import androidx.core.content.FileProvider;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import java.io.FileNotFoundException;
import android.util.Pair;
import com.itextpdf.text.BadElementException;
import java.text.DecimalFormat;
import java.io.FileInputStream;
import java.io.InputStream;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

/**
 * Shows one saved quote: customer, phone, billing and shipping address, totals, note and line
 * items, plus a floating menu with edit, share and delete. The quote comes from the "quote_id"
 * argument; without arguments nothing is loaded.
 *
 * Detail screen for a single quote. It shows the customer, the items and the totals, and offers a
 * floating-button menu to edit, delete or share the quote and a button to call the customer.
 * initView and initObject must both run before any click arrives, because onClick and the share
 * dialog use the views, animations and view models that they set up.
 *
 * Fragment for a quote's detail that writes the firm and order header rows of an .xls sheet with
 * Apache POI and can open a saved PDF.
 *
 * Quote detail screen that builds PDF parts with iText and an .xls sheet with Apache POI HSSF.
 * Sheet rows use columns 0 to 8.
 *
 * Quote detail screen. It writes the quote's rows into an HSSF spreadsheet and builds a plain-text
 * share message. Both read the quote's items by quoteId.
 */
public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it; it holds the id of the quote loaded most recently.
     *
     * Static, so one value is shared by every instance of this fragment.
     *
     * Static, so the value is shared by every instance of this fragment.
     *
     * Static, so every instance of this fragment shares one order number. It is used both for the
     * file name and for the item and attribute lookups.
     *
     * Static, so every instance reads and writes the same order number.
     *
     * Static, so it is shared by every instance. setOrderAttribute reads it together with
     * orderIdSeries.
     */
    public static int orderIdNo = 0;
    /**
     * The inflated fragment_quote_detail layout. initView looks up every view through it, so
     * onCreateView has to assign it before calling initView, and every later view field depends on
     * that lookup having happened.
     */
    private View rootView;
    /**
     * contactNo holds the customer's phone number that setData finds, or "" when no customer
     * matches; the spreadsheet, PDF and text exports read it again, and the call button overwrites
     * it with a fresh lookup. emailIntialize becomes "yes" once getGstNo has put the firm email
     * into the GST row, which tells getFirmContactNo not to write the email a second time.
     */
    private String contactNo, emailIntialize = "";
    /**
     * Name returned by createExcel. excelSnackbar's View action rebuilds the file path from it
     * inside the SalesOrderExcel folder, so it has to be assigned before that snackbar is shown.
     */
    private String fileNameExcel = "";
    /**
     * Name returned by createPdf. pdfSnackbar shows it in its text, and its View action joins it
     * with the SalesOrderPdf folder to reopen the same file.
     */
    private String fileNamePdf = "";
    /**
     * Set to "yes" by getGstNo or getFirmContactNo when either of them writes the firm address
     * into its row; getFirmEmail and setFirmName check it, so the address is not placed on a
     * further row of the sheet.
     */
    private String addressInitialize = "";
    private TextView tvCustomerName, tvTotalPrice,
            tvOrderNote, tvOrderDate, tvTotalWeight, tvTotalQty, tvTotalVolume, tvOrderId, tvTotal;
    /**
     * llFabEdit, llFabShare and llFabDelete are the rows of the expandable menu. setMainFab shows
     * or hides them, and they, rather than the small buttons inside them, carry the click
     * listeners that onClick matches by id.
     */
    private LinearLayout llFabEdit, llFabShare, llFabDelete, llOrderComment, llSalesOrderDetailView, llTotalWeight, llTotalVolume, llPhoneLayout, llCity;
    /**
     * fabOption opens and closes the menu and is the button hidden while scrolling; fabEdit,
     * fabShare and fabDelete are only animated by setMainFab and have no listeners of their own.
     */
    private FloatingActionButton fabOption, fabEdit, fabShare, fabDelete;
    /**
     * Loaded once in initView and replayed on every toggle in setMainFab: the rotate pair turns
     * the main button, the open and close pair plays on the three menu buttons.
     */
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Snapshots of the quote's fields taken in getData from the Order that getQuoteById returns;
     * setData and the export code read these copies, so they reflect the quote as it was when the
     * screen loaded.
     */
    private String orderNote, orderTotalAmount, orderTotalWeight, orderTotalVolume, orderCurrencySymbol, orderGrandTotal, orderTotalQty, orderDate;
    /**
     * Also filled in getData from the same Order; they keep the shipping, discount and grand total
     * values of the loaded quote next to the other snapshots.
     */
    private String taxShippingAmount, taxShippingValue, grandTotalWeight, taxDiscountAmt, taxDiscountValue, taxDiscountType;
    /**
     * orderIdSeries is the quote's series prefix: it is joined with the number in file names,
     * sheet and PDF headers and the text share, and is the first key of every total, tax and
     * attribute lookup. isProductBasedTax is "1" when taxes are stored per item, which makes
     * shareMessage list the item tax details; taxAmount is the order's stored tax amount as text.
     */
    private String orderIdSeries, taxValue, isProductBasedTax, orderCreatedBy, orderStatus, orderStockStatus, taxAmount;
    /**
     * Overlay made visible together with the open menu; callTouchEvent gives it a listener, so a
     * tap anywhere outside the menu closes it again.
     */
    private View shadowView;
    private FragmentHelper objFragmentHelper;
    /**
     * True while the three menu rows are shown. setMainFab reads it to choose between opening and
     * closing and then flips it, so it has to stay in step with what is on screen.
     */
    private Boolean isMainFabOn = false;
    /**
     * Filled by setData with the address parts joined by " , ". The spreadsheet address-row
     * builders assign single parts to these same fields, and shareMessage prints whatever they
     * hold, so the shared text depends on which of the two ran last.
     */
    private String shippingDetails, billingDetails;
    /**
     * string is the buffer that convert, pass and show build the amount in words in; convert
     * clears it at the start of every call. customerName is the party name from getData, shown on
     * screen and handed to the order form by editQuote.
     */
    private String string, customerName;
    /**
     * Root of the layout; both snackbars are anchored to it, and it is also registered as a click
     * target whose taps toggle the main button.
     */
    private CoordinatorLayout coordinatorLayout;
    private ImageButton btnCall2;
    /**
     * The outer scroll container; fabHideOnScroll listens to its scroll changes to hide the main
     * button while the content moves down.
     */
    private NestedScrollView nvSalesOrderDetail;
    /**
     * Lists the quote's items. setQuoteItem gives it a layout manager that refuses vertical
     * scrolling, so the surrounding NestedScrollView does all the scrolling.
     */
    private RecyclerView rvOrderItemView;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    /**
     * Holds the total quantity. setData hides it with INVISIBLE, which keeps its space in the
     * layout, rather than with GONE.
     */
    private RelativeLayout rlQtyLayout, rlSalesOrderDetailView;
    private TextView tvBillingAddress, tvShippingAddress, tvBillingAddressDetail, tvShippingAddressDetail, tvPhoneNumber, tvCity, tvQuoteComment;
    /**
     * Chosen by setAddress from the quote's address list by type. Both start as fresh empty
     * SetGetOrderAddress objects, so after setAddress they are never null, even when the quote has
     * no addresses at all.
     */
    private SetGetOrderAddress billingAddress, shippingAddress;
    /**
     * Cards that setData shows or hides: the two address cards by whether their joined text is
     * blank, cvOrderAmount by the weight and volume values, cvOrderComment by the note.
     */
    private CardView cvOrderBillAdressDetails, cvSalesOrderProductList, cvOrderAmount, cvOrderComment, cvOrderShipAdressDetails;
    /**
     * Gives the selected language code, which getFontStyle maps to the font file that every PDF
     * text cell uses.
     */
    private SupportLanguage objSupportLanguage;
    //word tables used to convert number into words
    private String[] st1, st2, st3, st4;
    /**
     * Source of the quote, its items, addresses, totals, taxes and attributes, and of the delete
     * calls; created in initObject before getBundleData needs it.
     */
    private OrderViewModel objOrderViewModel;
    /**
     * Looks the customer up by code to get the phone number, both in setData and again when the
     * call button is tapped.
     */
    private CustomerViewModel objCustomerViewModel;
    /**
     * Gives the firm details (name, GST number, contact, email, address, logo, signature) that
     * setComment reads; the other export helpers create their own ExtraViewModel for the same
     * data.
     */
    private ExtraViewModel objExtraViewModel;
    /**
     * Gives barcodes by product code and the product attribute list that getProductDescription
     * searches for a short description.
     */
    private ProductViewModel objProductViewModel;
    /**
     * The loaded quote. getBundleData first stores the result of getOrder here, then getData
     * replaces it with getQuoteById(quoteId), which is what every later reader sees.
     */
    private Order order;
    /**
     * Scratch list that getProductDescription refills with the attributes of each item in turn;
     * afterwards it only holds the attributes of the last item looked up.
     */
    private ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();
    /**
     * Per-item tax rows of the quote, loaded in getBundleData; shareProductBasedTax walks this
     * list, while the PDF and sheet code load their own copies by orderIdNo.
     */
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    /**
     * orderTotalDetailList is loaded in getBundleData with the order-level entries (taxes,
     * shipping, discount and other totals); most builders reload a local list of the same name
     * instead of reading it.
     */
    private ArrayList<OrderTotalDetail> totalDetailList, orderTotalDetailList;
    /**
     * Settings read once in initObject; its flags decide which rows, columns and lines appear on
     * screen and in each export.
     */
    private SetGetConfig configurationData;
    /**
     * Boxed id read from the "quote_id" argument; it keys the item, address and delete calls. It
     * is null when there are no arguments, but then getData never runs and no listeners are
     * attached, so no action can reach it.
     */
    private Integer quoteId;

    /**
     * Sets the action bar title and back arrow, loads the four word tables, then calls initView,
     * initObject and getBundleData in that order: getBundleData calls getData, which needs the
     * view models from initObject and the views from initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_quote_detail, container,
                false);
        // Uses the activity's static instance rather than getActivity(); getSupportActionBar()
        // must not return null here, because its setters are called on the result directly.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.quote_detail));
        // The four tables feed pass and convert: st1 is indexed by 0 to 9, st3 by the teens minus
        // 10, st4 by the tens digit minus 2, and st2 holds the four group words that convert
        // inserts after digit groups.
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        initView();
        initObject();
        getBundleData();

        return rootView;
    }

    /**
     * Reads the quote id and series from the arguments. Without arguments nothing loads and no
     * click listeners are registered, since both happen inside getData.
     */
    private void getBundleData() {
        if (getArguments() != null) {
            Bundle bn = getArguments();
            // Bundle.getInt returns 0 when "quote_id" is missing, so a quote with id 0 is then
            // looked up.
            quoteId = bn.getInt("quote_id");
            order = new Order();
            order = objOrderViewModel.getOrder(bn.getString("order_id_series"), bn.getInt("quote_id"));
            // Both lists are kept in fields for the text share; the PDF and sheet builders later
            // load their own copies.
            orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(bn.getString("order_id_series"), bn.getInt("quote_id"));
            itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(bn.getString("order_id_series"), bn.getInt("quote_id"));
            getData();
        }
    }

    /**
     * Loads the quote and its addresses by quoteId, copies the fields the views and exports need,
     * then fills the screen. setAddress has to run before setData because setData reads
     * billingAddress and shippingAddress, and the listeners come last so no click arrives before
     * order is set.
     */
    private void getData() {
        order = objOrderViewModel.getQuoteById(quoteId);
        ArrayList<SetGetOrderAddress> orderList = objOrderViewModel.getQuoteAddressById(quoteId);
        customerName = order.getOrderPartyName();
        taxAmount = order.getTaxAmount();
        orderNote = order.getNote();
        orderTotalWeight = order.getTotalWeight();
        orderTotalAmount = order.getTotalAmount();
        orderGrandTotal = order.getGrandTotalAmount();
        orderTotalVolume = order.getTotalVolume();
        orderTotalQty = order.getTotalQty();
        orderCurrencySymbol = order.getCurrencySymbol();
        orderDate = order.getOrderDate();
        // orderIdNo takes the quote id here; the exports join it with orderIdSeries for file names
        // and headers and use it in the tax, total and attribute lookups, while the on-screen id
        // shows quoteId.
        orderIdNo = order.getQuoteId();
        // Attaches the loaded addresses to the Order so that setAddress can read them back through
        // getOrderAddresses.
        order.setOrderAddress(orderList);
        orderIdSeries = order.getOrderIdSeries();
        isProductBasedTax = order.getProductBasedTax();
        taxValue = order.getTaxValue();
        grandTotalWeight = order.getGrandTotalAmount();
        taxShippingAmount = order.getShippingAmount();
        taxShippingValue = order.getShippingValue();
        taxDiscountAmt = order.getDiscountAmount();
        taxDiscountValue = order.getDiscountValue();
        taxDiscountType = order.getDiscountType();
        orderStatus = order.getOrderStatus();
        orderStockStatus = order.getOrderStockDeduct();
        orderCreatedBy = order.getOrderCreatedBy();


        setAddress();
        setData();
        setQuoteItem();
        setOnClickListner();
        callTouchEvent();
        fabHideOnScroll();

    }

    /**
     * Registers the overlay's tap handler; it only matters while the menu is open, because that is
     * the only time setMainFab makes the overlay visible.
     */
    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shadow collapses the open fab menu
                isMainFabOn = true;

                // The flag was just forced to true, so setMainFab always takes its closing branch
                // here, whatever state the menu was in.
                setMainFab();
            }
        });
    }

    /**
     * Hides the main button while the content scrolls down and shows it on any other scroll
     * change; a move from scrollY 120 to 180 hides it, a move back to 150 shows it again.
     */
    private void fabHideOnScroll() {

        nvSalesOrderDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    fabOption.hide();
                } else {
                    fabOption.show();
                }
            }
        });
    }

    /**
     * Each view registered here goes to this fragment's onClick, which chooses the action by the
     * view's id.
     */
    private void setOnClickListner() {
        llFabEdit.setOnClickListener(this);
        llFabShare.setOnClickListener(this);
        llFabDelete.setOnClickListener(this);
        fabOption.setOnClickListener(this);
        nvSalesOrderDetail.setOnClickListener(this);
        llSalesOrderDetailView.setOnClickListener(this);
        rlSalesOrderDetailView.setOnClickListener(this);
        cvSalesOrderProductList.setOnClickListener(this);
        rvOrderItemView.setOnClickListener(this);
        coordinatorLayout.setOnClickListener(this);
        btnCall2.setOnClickListener(this);
    }


    /**
     * Loads the items by quoteId and binds them only when the list is non-empty; with no items the
     * RecyclerView keeps no adapter and shows nothing.
     */
    private void setQuoteItem() {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objOrderViewModel.getQuotItemBYId(quoteId);
        if (orderItemList.size() > 0) {
            // Anonymous manager that reports it cannot scroll vertically, so the list lays out all
            // its rows and the surrounding NestedScrollView scrolls them with the rest of the
            // page.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvOrderItemView.setLayoutManager(linearLayoutManager);
            // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size,
            // which lets it skip relayouting itself when items change.
            rvOrderItemView.setHasFixedSize(true);
            // The adapter receives the currency symbol and the order total along with the items.
            OrderDetailAdapter objOrderDetailAdapter = new OrderDetailAdapter(getActivity(), orderItemList, orderCurrencySymbol, orderTotalAmount, null);
            rvOrderItemView.setAdapter(objOrderDetailAdapter);
        }

    }

    /**
     * Starts both addresses as empty objects, then assigns each list entry by type: "billing",
     * "shipping", or "billingShippingSame" for both. A later entry of a type replaces an earlier
     * one and unknown types are ignored; each type must be non-null, because a switch on a null
     * String throws NullPointerException. Entries shipping A then billingShippingSame B leave both
     * at B.
     */
    private void setAddress() {
        billingAddress = new SetGetOrderAddress();
        shippingAddress = new SetGetOrderAddress();
        if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                String typeDefine = order.getOrderAddresses().get(count).getType();
                switch (typeDefine) {
                    case "billing":
                        billingAddress = order.getOrderAddresses().get(count);
                        break;
                    case "shipping":
                        shippingAddress = order.getOrderAddresses().get(count);
                        break;
                    case "billingShippingSame":
                        billingAddress = order.getOrderAddresses().get(count);
                        shippingAddress = order.getOrderAddresses().get(count);
                        break;
                }
            }
        }
    }

    /**
     * Fills the header, phone, address cards, totals, date, note and id from the fields set in
     * getData, choosing the visibility of each part from whether its value is present.
     */
    private void setData() {
        // The city row shows only for a non-null, non-empty city; otherwise it is removed from the
        // layout with GONE.
        if (order.getCity() != null && !order.getCity().equals("")) {
            tvCity.setText(order.getCity());
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        // The "party" key is set on the customer view model before the lookup by customer code;
        // only the first matching id gives the phone number.
        objCustomerViewModel.setKey("party");
        ArrayList<Integer> ids = objCustomerViewModel.getCustomerId(order.getCustomerCode());
        if (ids != null && ids.size() > 0) {
            contactNo = objCustomerViewModel.getDetails(ids.get(0)).getContactNo();
        } else {
            contactNo = "";
        }
        // "0" counts as no number, the same value the call button answers with a not-available
        // toast.
        if (contactNo != null && !contactNo.equals("0") && !contactNo.equals("")) {
            tvPhoneNumber.setText(contactNo);
            llPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            llPhoneLayout.setVisibility(View.GONE);
        }
        if (contactNo != null && !contactNo.equals("")) {
            tvPhoneNumber.setText(contactNo);
        }

        /*DELIVERY ADDRESS SET*/

        billingDetails = "";
        shippingDetails = "";
        // Each part is checked after trimming and joined with " , "; blank parts are skipped, so
        // no separator is doubled. Address "12 Main St", empty city and zip "400001" give "12 Main
        // St , 400001".
        if (billingAddress != null) {
            /*BILLING ADDRESS SET*/
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                billingDetails = billingAddress.getAddress();
            }
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {

                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCity();
                } else {
                    billingDetails = billingDetails + " , " + billingAddress.getCity();
                }
            }
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {

                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getZipCode();
                } else {
                    billingDetails = billingDetails + " , " + billingAddress.getZipCode();
                }
            }
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {

                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getState();
                } else {
                    billingDetails = billingDetails + " , " + billingAddress.getState();
                }
            }
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {

                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCountry();
                } else {
                    billingDetails = billingDetails + " , " + billingAddress.getCountry();
                }
            }

            // The title on the billing card is the order's party name; the card itself is hidden
            // when no address part is present.
            tvBillingAddress.setText(order.getOrderPartyName());
            if (billingDetails.trim().equals("")) {
                cvOrderBillAdressDetails.setVisibility(View.GONE);
            } else {
                cvOrderBillAdressDetails.setVisibility(View.VISIBLE);
                tvBillingAddressDetail.setText(billingDetails);
            }

        } else {
            cvOrderBillAdressDetails.setVisibility(View.GONE);
        }
        // Built the same way as the billing text, with the same " , " separator and the same rule
        // for hiding the card.
        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                shippingDetails = shippingAddress.getAddress();
            }
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {

                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getCity();
                } else {
                    shippingDetails = shippingDetails + " , " + shippingAddress.getCity();
                }
            }
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {

                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getZipCode();
                } else {
                    shippingDetails = shippingDetails + " , " + shippingAddress.getZipCode();
                }
            }
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {

                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getState();
                } else {
                    shippingDetails = shippingDetails + " , " + shippingAddress.getState();
                }
            }
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {

                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getCountry();
                } else {
                    shippingDetails = shippingDetails + " , " + shippingAddress.getCountry();
                }
            }

            tvShippingAddress.setText(order.getOrderPartyName());
            if (shippingDetails.trim().equals("")) {
                cvOrderShipAdressDetails.setVisibility(View.GONE);
            } else {
                cvOrderShipAdressDetails.setVisibility(View.VISIBLE);
                tvShippingAddressDetail.setText(shippingDetails);
            }
        } else {
            cvOrderShipAdressDetails.setVisibility(View.GONE);
        }

        // The weight row is shown unless the value is null or exactly "0", so text such as "0.00"
        // is still shown; a shown row also makes the totals card visible.
        if (orderTotalWeight != null && !orderTotalWeight.equals("0")) {
            llTotalWeight.setVisibility(View.VISIBLE);
            tvTotalWeight.setText(orderTotalWeight + "  kg");
            cvOrderAmount.setVisibility(View.VISIBLE);
        } else {
            llTotalWeight.setVisibility(View.GONE);
        }

        // Volume has an empty-string check that weight lacks, so "" hides this row.
        if (orderTotalVolume != null && !orderTotalVolume.equals("0") && !orderTotalVolume.equals("")) {
            llTotalVolume.setVisibility(View.VISIBLE);
            tvTotalVolume.setText(orderTotalVolume + " Ltr");
            cvOrderAmount.setVisibility(View.VISIBLE);
        } else {
            llTotalVolume.setVisibility(View.GONE);
        }

        // The card is hidden only when both strings are empty; with both at "0" the card stays
        // visible while its two rows are gone.
        if (orderTotalVolume.equalsIgnoreCase("") && orderTotalWeight.equalsIgnoreCase("")) {

            cvOrderAmount.setVisibility(View.GONE);
        } else {
            cvOrderAmount.setVisibility(View.VISIBLE);
        }

        // A non-zero total shows the currency symbol plus the helper's formatted price. A total of
        // exactly "0" turns the price text into the qty string, a space and orderTotalQty, and
        // hides the Total label and the quantity row.
        if (orderTotalAmount != null) {
            if (!orderTotalAmount.equals("0")) {
                tvTotal.setVisibility(View.VISIBLE);
                tvTotalPrice.setText(orderCurrencySymbol + " " + objFragmentHelper.getConvertedPrice(orderTotalAmount));
            } else {
                rlQtyLayout.setVisibility(View.INVISIBLE);
                tvTotal.setVisibility(View.INVISIBLE);
                tvTotalPrice.setText(getActivity().getString(R.string.qty) + " " + orderTotalQty);
            }

        } else {
            tvTotal.setText("");
            tvTotalPrice.setText("");
        }

        // For a non-zero total the quantity row depends only on the total-quantity setting; for a
        // zero total it stays hidden, since the quantity already sits in the price text.
        if (!orderTotalAmount.equals("0")) {
            if (configurationData.getTotalQtyVisible()) {
                rlQtyLayout.setVisibility(View.VISIBLE);
                tvTotalQty.setText(orderTotalQty);
            } else {
                rlQtyLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            rlQtyLayout.setVisibility(View.INVISIBLE);
        }

        tvCustomerName.setText(customerName);

        // getDateWithNoTime formats the stored date; if it yields null or "", the raw stored
        // string is shown instead.
        if (orderDate != null && !orderDate.equalsIgnoreCase("")) {
            String date = objFragmentHelper.getDateWithNoTime(orderDate);
            if (date != null && !date.equals("")) {

                tvOrderDate.setText(date);
            } else {
                tvOrderDate.setText(orderDate);
            }
        }
        // A non-empty note shows the comment card and its text; an empty note removes the card and
        // its parts with GONE.
        if (!orderNote.equals("")) {
            tvQuoteComment.setVisibility(View.VISIBLE);
            tvQuoteComment.setText(order.getNote());
            tvOrderNote.setVisibility(View.VISIBLE);
            tvQuoteComment.setVisibility(View.VISIBLE);
            llOrderComment.setVisibility(View.VISIBLE);
            cvOrderComment.setVisibility(View.VISIBLE);


        } else {
            tvQuoteComment.setVisibility(View.GONE);
            llOrderComment.setVisibility(View.GONE);
            cvOrderComment.setVisibility(View.GONE);
        }
        // Shows only quoteId after "#", without the series prefix the exports add, so quote 42
        // appears as "#42".
        tvOrderId.setText("#" + quoteId);



        /*======================== To Add ProductItem in OrderDetailList ========================*/
        ArrayList<OrderItem> orderItemList = new ArrayList<>();

        if (orderItemList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvOrderItemView.setLayoutManager(linearLayoutManager);
            rvOrderItemView.setHasFixedSize(true);
            OrderDetailAdapter objOrderDetailAdapter = new OrderDetailAdapter(getActivity(), orderItemList, orderCurrencySymbol, orderTotalAmount, null);
            rvOrderItemView.setAdapter(objOrderDetailAdapter);
        }


    }

    /**
     * Toggles the menu on isMainFabOn. Visibilities change at once and the animations then play on
     * views already shown or hidden; the flag is flipped last so the next call takes the other
     * branch.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabOption.startAnimation(rotateBackward);
            llFabDelete.setVisibility(View.GONE);
            llFabEdit.setVisibility(View.GONE);
            llFabShare.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabEdit.startAnimation(fabClose);
            fabShare.startAnimation(fabClose);
            fabDelete.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabOption.startAnimation(rotateForward);
            llFabDelete.setVisibility(View.VISIBLE);
            llFabEdit.setVisibility(View.VISIBLE);
            llFabShare.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabEdit.startAnimation(fabOpen);
            fabShare.startAnimation(fabOpen);
            fabDelete.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

    // Create Dialog for Share
    private void showDialogForShare() {
        objFragmentHelper.new ConnectionTask().execute();
        // Dialog with text, PDF and Excel choices and a Close button, built on the static activity
        // instance. It is not cancelable and ignores taps outside, so it only closes through one
        // of its buttons; each choice runs its export, dismisses the dialog and calls setMainFab.
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_share_quote);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final AppCompatRadioButton tvShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_text);
        final AppCompatRadioButton tvSharePdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_pdf);
        final AppCompatRadioButton tvShareExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_excel);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        tvShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareMessage builds the whole text and launches the share chooser before the
                // dialog is dismissed.
                shareMessage();
                exportDialog.dismiss();
                if (orderDate != null && orderDate.equals("OrderDate")) {
                    setMainFab();
                } else {
                    setMainFab();
                }
            }
        });

        tvSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The returned name is stored first because pdfSnackbar reads fileNamePdf both for
                // its text and for its View action.
                fileNamePdf = createPdf();
                pdfSnackbar();
                exportDialog.dismiss();
                if (orderDate != null && orderDate.equals("OrderDate")) {
                    setMainFab();
                } else {
                    setMainFab();
                }
            }
        });

        tvShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the PDF choice: fileNameExcel must be set before excelSnackbar
                // reads it.
                fileNameExcel = createExcel();
                excelSnackbar();
                exportDialog.dismiss();
                if (orderDate != null && orderDate.equals("Dispatch")) {
                    setMainFab();
                } else {
                    setMainFab();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
                if (orderDate != null && orderDate.equals("Dispatch")) {
                    setMainFab();
                } else {
                    setMainFab();
                }
            }
        });
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    // Initialize all the views and load the fab animations
    private void initView() {
        // Every lookup goes through rootView, and each cast assumes the layout gives that id the
        // matching view type.
        cvOrderAmount = (CardView) rootView.findViewById(R.id.cv_order_amounts);

        // The animations are loaded with the activity context and kept in fields, so each toggle
        // replays the same Animation objects.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);

        btnCall2 = (ImageButton) rootView.findViewById(R.id.btn_Call2);
        fabOption = (FloatingActionButton) rootView.findViewById(R.id.fab_quote);
        fabEdit = (FloatingActionButton) rootView.findViewById(R.id.fab_2_edit);
        fabShare = (FloatingActionButton) rootView.findViewById(R.id.fab_share);
        fabDelete = (FloatingActionButton) rootView.findViewById(R.id.fab_2_delete);
        shadowView = rootView.findViewById(R.id.shadowView);
        llFabDelete = (LinearLayout) rootView.findViewById(R.id.ll_fab_2_delete);
        llFabEdit = (LinearLayout) rootView.findViewById(R.id.ll_fab_2_edit);
        llFabShare = (LinearLayout) rootView.findViewById(R.id.ll_fab_share);
        tvCity = (TextView) rootView.findViewById(R.id.sales_customer_city);
        llCity = (LinearLayout) rootView.findViewById(R.id.ll_sales_customer_city);
        llOrderComment = (LinearLayout) rootView.findViewById(R.id.sale_order_comment);

        rlQtyLayout = (RelativeLayout) rootView.findViewById(R.id.qty_layout);
        tvCustomerName = (TextView) rootView.findViewById(R.id.customer_name_text);

        tvOrderId = (TextView) rootView.findViewById(R.id.order_id_text);
        tvOrderDate = (TextView) rootView.findViewById(R.id.order_date_text);
        rvOrderItemView = (RecyclerView) rootView.findViewById(R.id.order_item_view);

        tvTotalQty = (TextView) rootView.findViewById(R.id.order_item_qty);
        tvTotalPrice = (TextView) rootView.findViewById(R.id.order_item_rate);
        tvOrderNote = (TextView) rootView.findViewById(R.id.note);

        tvTotal = (TextView) rootView.findViewById(R.id.total);
        llTotalWeight = (LinearLayout) rootView.findViewById(R.id.total_wt);
        tvTotalWeight = (TextView) rootView.findViewById(R.id.wt_text);
        llTotalVolume = (LinearLayout) rootView.findViewById(R.id.total_volume);
        tvTotalVolume = (TextView) rootView.findViewById(R.id.volume_text);
        tvQuoteComment = (TextView) rootView.findViewById(R.id.comment_order);

        tvBillingAddress = (TextView) rootView.findViewById(R.id.billingAddressText);
        tvShippingAddress = (TextView) rootView.findViewById(R.id.shippingAddressText);
        tvPhoneNumber = (TextView) rootView.findViewById(R.id.phone_number_text);
        tvBillingAddressDetail = (TextView) rootView.findViewById(R.id.billing_address);
        tvShippingAddressDetail = (TextView) rootView.findViewById(R.id.shipping_address);

        llPhoneLayout = (LinearLayout) rootView.findViewById(R.id.ll_phoneNumberlayout);
        cvOrderBillAdressDetails = (CardView) rootView.findViewById(R.id.cv_order_bill_adress_details);
        cvOrderShipAdressDetails = (CardView) rootView.findViewById(R.id.cv_order_ship_adress_details);
        cvOrderComment = (CardView) rootView.findViewById(R.id.cv_order_comment);
        cvSalesOrderProductList = (CardView) rootView.findViewById(R.id.cv_sales_order_product_list);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_sales_order_detail_view);
        rlSalesOrderDetailView = (RelativeLayout) rootView.findViewById(R.id.rl_sales_order_detail_view);
        llSalesOrderDetailView = (LinearLayout) rootView.findViewById(R.id.ll_sales_order_detail_view);
        nvSalesOrderDetail = (NestedScrollView) rootView.findViewById(R.id.nv_sales_order_detail);
    }

    // Initialize the classes and objects of view model and helper class
    private void initObject() {
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objOrderViewModel = new OrderViewModel(getActivity());
        configurationData = new SetGetConfig();
        // The configuration read here is what setData and the exports test; only shareMessage
        // reads the id-visible flag from the database again.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
        // Both lists start empty; getBundleData replaces them when the fragment has arguments.
        orderTotalDetailList = new ArrayList<>();
        itemDetailList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the "quote_detail" screen view each time the fragment resumes, including on
        // return from another screen.
        Analytics.getInstance().trackScreenView("quote_detail");
    }

    /**
     * Dispatches by view id. The menu rows log an analytics event and then delete, edit or open
     * the share dialog; taps on the body views toggle the main button; the call button looks the
     * phone number up again and starts a call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_quote:
                setMainFab();
                break;
            case R.id.ll_fab_2_delete:
                Analytics.getInstance().trackEvent("Quote", "Delete", "quote_detail", 1L);
                deleteQuote();
                break;
            case R.id.ll_fab_2_edit:
                Analytics.getInstance().trackEvent("Quote", "Edit", "quote_detail", 1L);
                editQuote();
                break;
            case R.id.ll_fab_share:
                showDialogForShare();
                Analytics.getInstance().trackEvent("Quote", "Edit", "quote_detail", 1L);
                // setMainFab closes the menu that was open when the share row was tapped, while
                // the dialog stays on screen.
                setMainFab();
                break;
            // These body views share one case, so a tap on any of them toggles the main button
            // through fabHideShowOnTouch.
            case R.id.order_item_view:
            case R.id.cl_sales_order_detail_view:
            case R.id.rl_sales_order_detail_view:
            case R.id.ll_sales_order_detail_view:
            case R.id.cv_sales_order_product_list:
                fabHideShowOnTouch();
                break;
            case R.id.btn_Call2:
                // Looks the number up again instead of using the stored contactNo. Nothing happens
                // when no customer matches or the number is empty; "0" shows a not-available
                // toast.
                ArrayList<Integer> ids = objCustomerViewModel.getCustomerId(order.getCustomerCode());

                if (ids != null && ids.size() > 0) {
                    contactNo = objCustomerViewModel.getDetails(ids.get(0)).getContactNo();
                    if (contactNo.length() > 0) {
                        if (contactNo.equals("0")) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                Intent in = new Intent(Intent.ACTION_CALL);
                                in.setData(Uri.parse("tel:" + contactNo));
                                // ACTION_CALL needs the CALL_PHONE permission; without it a toast
                                // is shown and the method returns, and no permission request is
                                // made here.
                                if (ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                MainActivity.instance.startActivity(in);
                            } catch (Exception e) {
                                // Any exception while starting the call, such as no activity to
                                // handle it, ends in a failure toast.
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds a free .xls file name, fills one sheet row by row through the set and get helpers,
     * writes it to app-specific external storage and opens a share chooser for it. Returns the
     * file name, which the caller keeps for the snackbar.
     */
    private String createExcel() {
        File exportDir;
        File file = null;
        String fileName = "";
        try {
            {
                // excelCount numbers name collisions from 1; taxAppliedFrom is the first column of
                // the right-hand header block (id, date, status), merged through column 8;
                // RowCounter is 1 because row 0 holds the title.
                int excelCount = 1;
                int taxAppliedFrom = 7;
                int RowCounter = 1;

                HSSFSheet spreadsheet;
                FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
                // The date part of the name comes from the helper's getDateForFile.
                String saveDate = objFragmentHelper.getDateForFile();
                // getExternalFilesDir with a sub-path returns the app-specific folder on external
                // storage, which needs no storage permission; the result is turned back into a
                // File from its string form.
                exportDir = new File(String.valueOf(getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel")));
                // First candidate: "QuoteOrder" + date + "#" + series + number + ".xls"; date D,
                // series "Q" and number 5 give "QuoteOrderD#Q5.xls".
                fileName = "QuoteOrder" + saveDate + "#" + orderIdSeries + orderIdNo + ".xls";
                file = new File(exportDir, fileName);
                file.setReadable(true);
                file.setExecutable(true);
                file.setWritable(true);
                // Collision names use "QuoteOrder " with a space and a counter, so the next tries
                // for that example are "QuoteOrder D#Q5(1).xls", then "(2)", until a name is free.
                while (file.exists()) {
                    fileName = "QuoteOrder " + saveDate + "#" + orderIdSeries + orderIdNo + "(" + excelCount + ")" + ".xls";
                    file = new File(exportDir, fileName);
                    excelCount++;
                }
                FileWriter fileWriter = new FileWriter(file);
                MediaScannerConnection.scanFile(MainActivity.instance,
                        new String[]{file.toString()},
                        null,
                        null);

                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                FileOutputStream fileOutputStream = null;
                fileOutputStream = new FileOutputStream(file);

                // HSSFWorkbook produces the binary .xls format; its one sheet holds the whole
                // quote.
                HSSFWorkbook workbook = new HSSFWorkbook();
                spreadsheet = workbook.createSheet("new Sheet");

                // The font and styles are created on this workbook; POI cell styles belong to the
                // workbook that created them, so they are rebuilt for each export.
                HSSFFont hssfFont = getHssfFont(workbook);
                HSSFCellStyle hssfCellStyle2 = getHssfCellStyle(workbook, hssfFont);//for header
                HSSFCellStyle hssfCellStyle3 = getHssfCellStyle3(workbook, hssfFont);//for total amount
                HSSFCellStyle hssfCellStyle5 = getHssfCellStyle5(workbook);//product name
                HSSFCellStyle hssfCellStyle4 = getHssfCellStyle4(workbook, hssfFont);
                HSSFCellStyle hssfCellStyle6 = getHssfCellStyle6(workbook, hssfFont);
                HSSFCellStyle hssfCellStyle7 = getHssfCellStyle9(workbook, hssfFont);
                HSSFCellStyle hssfCellStylfirmname = getHssfCellStyle10(workbook, hssfFont);
                HSSFCellStyle hssfCellStyleborder = getHssfCellStyle(workbook);
                HSSFCellStyle hssfCellStylBorder = getHssfCellStyleBorder(workbook, (short) 3);

                int newRowCounterValue = 0;
                int thankYouRowCounter = 0;

                // Row 0 is the title, merged across the full sheet width. Row height is given in
                // twentieths of a point, so 400 is 20 pt.
                HSSFRow row = spreadsheet.createRow(0);
                row.setHeight((short) 400);
                HSSFCell cell = row.createCell(0);
                cell.setCellValue(getString(R.string.Sales_order));
                cell.setCellStyle(hssfCellStyle2);

                spreadsheet.addMergedRegion(new CellRangeAddress(
                        0, 0, //first and last row (0-based)
                        0, 8  //first and last column (0-based)
                ));
                // With a delivery date the right header block starts at column 6 instead of 7;
                // setIdDate's status row relies on this, since it merges a fixed range from 6 to
                // 8.
                if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
                    taxAppliedFrom = 6;
                }
                // The firm block (name, GST, contact, email, address beside the id and date) is
                // used only when the firm name is visible and not empty; otherwise only the id,
                // date and status rows are written.
                if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    newRowCounterValue = setFirmName(spreadsheet, hssfCellStylfirmname, hssfCellStyleborder, RowCounter, taxAppliedFrom);

                } else {
                    newRowCounterValue = setIdDate(spreadsheet, RowCounter, taxAppliedFrom);
                }

                // Each helper returns the last row it used and the next adds its own offset.
                // Without the firm block: setIdDate returns 3, setLable writes the block titles at
                // 5 and the party names at 6, then contact and address 7, city 8, email and zip 9,
                // state 10, country 11, and the item header lands at 13.
                newRowCounterValue = setLable(spreadsheet, hssfCellStyle3, hssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setCustomerDetail(spreadsheet, hssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setShippingBillingCity(spreadsheet, hssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setShippingBillingZipCode(spreadsheet, hssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setShippingBillingState(spreadsheet, hssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setShippingBillingCountry(spreadsheet, hssfCellStyleborder, newRowCounterValue);

                // The header chosen here must match the row writer setOrderProduct picks with the
                // same test: nine separate columns with code/barcode in column 4, or no code
                // column with the amount merged over 7 and 8.
                if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                    newRowCounterValue = setOrderItemLable(spreadsheet, hssfCellStyle6, hssfCellStyleborder, hssfCellStyle7, hssfCellStyle4, newRowCounterValue);
                } else {
                    newRowCounterValue = setOrderItemNoCodeLable(spreadsheet, hssfCellStyle6, hssfCellStyleborder, hssfCellStyle7, hssfCellStyle4, newRowCounterValue);
                }
                // Returns the row of the last item, or the header row itself when the quote has no
                // items.
                newRowCounterValue = setOrderProduct(spreadsheet, hssfCellStyle5, hssfCellStyleborder, hssfCellStylBorder, newRowCounterValue);

                String totalAmount = order.getTotalAmount();
                Boolean isOrderTotalPresent = false;
                // Totals start two rows below the last item; the words line and the attribute
                // block each start two rows after the block before them.
                newRowCounterValue = setOrderTotal(spreadsheet, hssfCellStyle3, hssfCellStyleborder, hssfCellStylBorder, newRowCounterValue, totalAmount, hssfCellStyle7, isOrderTotalPresent, hssfCellStyle6);
                newRowCounterValue = setAmountInWords(spreadsheet, hssfCellStyle6, hssfCellStyleborder, hssfCellStylBorder, totalAmount, newRowCounterValue + 2);
                newRowCounterValue = setOrderAttribute(spreadsheet, hssfCellStyleborder, hssfCellStyle6, hssfCellStylBorder, newRowCounterValue + 2);

                if (order.getNote().trim().equals("") && order.getNote().trim().equals("null") && configurationData.getFirmSignature()) {
                    newRowCounterValue = newRowCounterValue + 2;
                } else {
                    // setComment writes the comment and signature on the next row and returns that
                    // same row index.
                    newRowCounterValue = setComment(spreadsheet, hssfCellStyleborder, hssfCellStyle6, hssfCellStylBorder, newRowCounterValue + 1, workbook, hssfCellStylfirmname);
                }
                // The logo is anchored from column 3 row 1 to column 6 row 4, between the left
                // firm block and the right header block.
                if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                    getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
                }

                // The thank-you line goes two rows below whatever block ended last.
                thankYouRowCounter = newRowCounterValue + 2;
                setThankYou(spreadsheet, hssfCellStyle2, thankYouRowCounter);

                //write this workbook in excel file.
                writeToFile(workbook, fileOutputStream, fileName);
                // FileProvider turns the file into a content URI another app can read;
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths, and only IOException is caught below.
                Uri contentUri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                // The chooser shares the file with the MIME type from R.string.application_excel.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType(getString(R.string.application_excel));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
            }

        } catch (IOException e) {
            // On an IOException, including a missing logo or signature file, the name built so far
            // is still returned, so the caller stores it and shows its snackbar.
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Writes the totals block starting two rows below the last item and returns the last row used;
     * an amount of exactly "0" creates only an empty row. With a symbol and grand total it writes
     * subtotal, optional discount, shipping, tax lines, other totals and the grand amount; with no
     * grand total one total line below; with no symbol one total line on the first row itself.
     */
    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style, HSSFCellStyle stylebill, HSSFCellStyle stylebill1, int RowCounter, String amount, HSSFCellStyle style2, Boolean totalAmount, HSSFCellStyle stylebill2) {
        int totalCounter;
        totalCounter = RowCounter + 2;
        Log.d("totalCounter", "" + totalCounter);
        HSSFRow row = spreadsheet.createRow(totalCounter);
        if (!amount.equals("0")) {
            Double totalTaxAmount = 0.0;
            String shippingAmount = "";
            String discountAmount = "";
            String shippingName = "";
            String finalKey = "";
            Integer counterNumber = 0;
            Integer.valueOf(0);
            // Loaded fresh by series and quote id rather than taken from the fields that
            // getBundleData filled.
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, quoteId);
            ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, quoteId);
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    // Only non-tax entries are read here. "Discount" is tested before "SHIPPING
                    // AND HANDLING", so a key holding both counts as a discount, and when several
                    // entries match, the last one wins.
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                            discountAmount = orderTotalDetailList.get(count).getKeyAmount();
                        } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            // The shipping label is the part of the key after its first colon, as
                            // getSubString returns it.
                            shippingName = getSubString(orderTotalDetailList.get(count).getKey());
                            shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                        }
                    }

                }
            }

            if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                    // Without a discount the subtotal goes on the first totals row itself and
                    // shipping follows directly below; the discount branch does the same but puts
                    // a discount row in between.
                    if (discountAmount.equals("")) {
                        if (amount != null && !amount.equals("0")) {
                            setTotalAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, amount);
                        }
                        if (shippingAmount != null && !shippingAmount.equals("")) {

                            totalCounter = setShippingAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, discountAmount, shippingName, shippingAmount, totalTaxAmount);


                        }


                        // "1" means taxes are stored per item, so the tax lines come from the item
                        // detail list and a tax-total row follows them; otherwise they come from
                        // the order-level entries with no total row.
                        if (order.getProductBasedTax().equals("1")) {

                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                                        // The tax label is the key after its first colon, so
                                        // "TAX:GST 18" gives "GST 18"; a key without a colon keeps
                                        // its whole text because indexOf returns -1.
                                        finalKey = itemDetailList.get(counter).getKey();
                                        int index = itemDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = finalKey.substring(index + 1, finalKey.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        // The value cell gets the currency symbol and the stored
                                        // amount as it is, without getConvertedPrice.
                                        String value = order.getCurrencySymbol() + " " + itemDetailList.get(counter).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, finalKey, value);


                                    }
                                }
                                totalCounter = setTotalTaxAmount(spreadsheet, style, stylebill, stylebill1, totalCounter);
                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                        finalKey = orderTotalDetailList.get(counter).getKey();
                                        int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = finalKey.substring(index + 1, finalKey.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        String value = order.getCurrencySymbol() + " " + orderTotalDetailList.get(counter).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, finalKey, value);
                                    }

                                }
                            }
                        }
                        // Entries that are neither tax, shipping nor discount each get their own
                        // row, showing the entry's keyValue rather than its keyAmount.
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (!orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                    if (!orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                        String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                        String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                        totalCounter = setOrderTotalAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, totalTaxAmount, orderTotalName, orderTotalNameValue);
                                        totalAmount = true;
                                    }
                                }

                            }
                        }
                    } else {
                        if (amount != null && !amount.equals("0")) {
                            setTotalAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, amount);
                        }

                        // The discount row is added only for an amount other than "" and "0".
                        if (discountAmount != null && (!discountAmount.equals("") && !discountAmount.equals("0"))) {
                            totalCounter = setDiscountAmount(spreadsheet, stylebill, stylebill1, totalCounter, discountAmount, style);
                        }
                        if (shippingAmount != null && !shippingAmount.equals("")) {

                            totalCounter = setShippingAmount(spreadsheet, stylebill, style, stylebill1
                                    , totalCounter, discountAmount, shippingName, shippingAmount, totalTaxAmount);


                        }
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {

                                        finalKey = itemDetailList.get(counter).getKey();
                                        int index = itemDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = finalKey.substring(index + 1, finalKey.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        String value = order.getCurrencySymbol() + " " + itemDetailList.get(counter).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, finalKey, value);
                                    }

                                }
                                totalCounter = setTotalTaxAmount(spreadsheet, style, stylebill, stylebill1, totalCounter);
                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {

                                        finalKey = orderTotalDetailList.get(counter).getKey();
                                        int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = finalKey.substring(index + 1, finalKey.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        String value = order.getCurrencySymbol() + " " + orderTotalDetailList.get(counter).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, finalKey, value);
                                    }


                                }
                            }
                        }

                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (!orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                    if (!orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                        String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                        String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                        totalCounter = setOrderTotalAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, totalTaxAmount, orderTotalName, orderTotalNameValue);
                                        totalAmount = true;
                                    }
                                }

                            }
                        }
                    }
                    if (counterNumber == 0) {

                        totalCounter = setGrandAmount(spreadsheet, style, stylebill, stylebill1, totalCounter, discountAmount, totalTaxAmount, totalAmount);

                    } else {
                        totalCounter = setGrandAmount(spreadsheet, style, stylebill, stylebill1, totalCounter, discountAmount, totalTaxAmount, totalAmount);

                    }
                } else {
                    // With a currency symbol but no grand total (null or "0"), a single
                    // total-amount line is written one row below the first totals row.
                    totalCounter = setTotalAmountLable(spreadsheet, stylebill, stylebill1, totalCounter, amount, style);

                }
            } else {
                // Without a currency symbol the total-amount line goes on the first totals row
                // itself.
                totalCounter = setTotalAmountHeader(spreadsheet, stylebill, stylebill1, totalCounter, amount, style);

            }
            Log.d("totalCounter", "" + totalCounter);
        }

        return totalCounter;
    }

    /**
     * Writes one extra total one row below the counter: its name in columns 5 to 7 merged and the
     * symbol plus formatted value in column 8. Cells 6 and 7 are created only to carry the border
     * style, since a merged area draws each cell's own borders.
     */
    private Integer setOrderTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle stylebill2, HSSFCellStyle style, HSSFCellStyle stylebill1, int totalCounter, String shippingAmount, String shippingName, String discountAmount, Double amount, String orderTotalName, String orderTotalNameValue) {
        totalCounter = totalCounter + 1;
        HSSFRow row = spreadsheet.createRow(totalCounter);
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, totalCounter, //first and last row (0-based)
                5, 7  //first and last column (0-based)
        ));
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style);
        cell.setCellValue(orderTotalName);

        cell = row.createCell(6);
        cell.setCellStyle(stylebill2);
        cell = row.createCell(7);
        cell.setCellStyle(stylebill2);
        cell = row.createCell(8);
        cell.setCellStyle(stylebill1);
        cell.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalNameValue));
        return totalCounter;
    }

    /**
     * Advances the counter in every case but fills the row only when the stored total tax is not
     * zero. The label holds the tax_total string followed by the symbol and formatted amount in
     * parentheses, and the value cell stays empty.
     */
    private int setTotalTaxAmount(HSSFSheet spreadsheet, HSSFCellStyle stylebill2, HSSFCellStyle style, HSSFCellStyle stylebill1, Integer totalCounter) {
        Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
        String finalTax = "";
        totalCounter = totalCounter + 1;
        if (totalTaxAmount != 0) {
            HSSFRow row = spreadsheet.createRow(totalCounter);
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, totalCounter, //first and last row (0-based)
                    5, 7  //first and last column (0-based)
            ));
            finalTax = getActivity().getString(R.string.tax_total) + " (" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
            HSSFCell cell = row.createCell(5);

            cell.setCellStyle(stylebill2);
            cell.setCellValue(finalTax);
            cell = row.createCell(6);
            cell.setCellStyle(style);
            cell = row.createCell(7);
            cell.setCellStyle(style);
            cell = row.createCell(8);
            cell.setCellStyle(stylebill1);
            cell.setCellValue("");
        }

        return totalCounter;
    }

    /**
     * One row below the counter: tax name in columns 5 to 7 merged and the already prepared value
     * text in column 8; returns that row.
     */
    private Integer setTaxValue(HSSFSheet spreadsheet, HSSFCellStyle stylebill2, HSSFCellStyle style, HSSFCellStyle stylebill1, int totalCounter, String shippingAmount, String shippingName, String discountAmount, String finalTax, String finalValue) {
        totalCounter = totalCounter + 1;
        HSSFRow row = spreadsheet.createRow(totalCounter);
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, totalCounter, //first and last row (0-based)
                5, 7  //first and last column (0-based)
        ));
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style);
        cell.setCellValue(finalTax);

        cell = row.createCell(6);
        cell.setCellStyle(stylebill2);
        cell = row.createCell(7);
        cell.setCellStyle(stylebill2);
        cell = row.createCell(8);
        cell.setCellStyle(stylebill1);
        cell.setCellValue(finalValue);
        return totalCounter;
    }
    
    
    
    /**
     * Writes the shipping label and the symbol plus formatted amount one row below the counter and
     * returns that row for the next helper.
     */
    private int setShippingAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int rowCounterValue, String discountAmount, String shippingName, String shippingAmount, Double taxAmount) {
        int rowIndex = rowCounterValue + 1;
        HSSFRow row18 = spreadsheet.createRow(rowIndex);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 5, 7));
        HSSFCell cell18 = row18.createCell(5);
        cell18.setCellStyle(style3);
        cell18.setCellValue(shippingName);

        cell18 = row18.createCell(6);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(7);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(8);
        cell18.setCellStyle(stylborder);


        cell18 = row18.createCell(6);
        cell18.setCellStyle(style3);
        cell18.setCellValue(shippingName);

        cell18 = row18.createCell(7);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(8);
        cell18.setCellStyle(stylborder);
        cell18.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(shippingAmount));
        return rowIndex;
    }

    

    /**
     * Writes the subtotal on the given row itself and returns nothing, so the caller's counter
     * stays on this row and the next helper's +1 lands directly below it.
     */
    private void setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount) {
        HSSFRow row18 = spreadsheet.createRow(rowCounterValue);

        HSSFCell cell18 = row18.createCell(5);
        cell18.setCellStyle(style3);
        cell18.setCellValue(getString(R.string.sub_total_share));


        cell18 = row18.createCell(6);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(7);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(8);
        cell18.setCellStyle(stylborder);
        cell18.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7));

    }

    /**
     * Fills one item row when neither code nor barcode is shown: serial in 0, name over 1 to 3,
     * quantity 4, rate 5, unit 6 and amount over 7 and 8. A non-empty description goes on a second
     * line under the name.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String value) {
        HSSFCell cell11 = row13.createCell(0);
        // The serial is the list position plus one, so items are numbered 1, 2, 3 in list order.
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String productName = orderItemList.get(count).getOrderItem();
        if (value != null && !value.equals("")) {
             cell11.setCellValue(productName + "\n" + value);

        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        // The Double rate is turned into text first because getConvertedPrice takes a String.
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getOrderRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(7);
        String orderAmount = orderItemList.get(count).getOrderAmount();
        String amount = objFragmentHelper.getConvertedPrice(orderAmount);
        cell11.setCellValue(amount);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
    }

    /**
     * Fills one item row in the nine-column layout: serial, name with optional description line
     * merged over 1 to 3, code/barcode 4, quantity 5, rate 6, unit 7, amount 8.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String value, String barcode) {

        HSSFCell cell11;
        cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String prodcutName = orderItemList.get(count).getOrderItem();
        String nameDes = prodcutName + "\n" + value;
        if (value != null && !value.equals("")) {
            cell11.setCellValue(nameDes);

        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);

        String productCode = orderItemList.get(count).getProductCode();
        // Code and barcode together become two lines, so code "P1" and barcode "890" give
        // "P1\n/890"; otherwise code alone, barcode alone, or an empty cell.
        if (barcode != null && !barcode.equals("") && (orderItemList.get(count).getProductCode() != null && !orderItemList.get(count).getProductCode().equals(""))) {
            cell11.setCellValue(productCode + "\n/" + barcode);
        } else if (barcode.equals("") && !orderItemList.get(count).getProductCode().equals("")) {
            cell11.setCellValue(orderItemList.get(count).getProductCode());
        } else if (!barcode.equals("")) {
            cell11.setCellValue(barcode);
        } else {
            cell11.setCellValue("");
        }

        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(5);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getOrderRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(7);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(8);
        String orderAmount = orderItemList.get(count).getOrderAmount();
        String amount = objFragmentHelper.getConvertedPrice(orderAmount);
        cell11.setCellValue(amount);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
    }

    /**
     * Header row two rows below the address block, matching getNoCodeProductValue: "#", name over
     * 1 to 3, quantity, price, unit, and amount over 7 and 8.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {
        int rowValue = firmNameCounterValue + 2;
        HSSFRow row10 = spreadsheet.createRow(rowValue);
        row10.setHeight((short) 400);
        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);
        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);
        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);
        HSSFCell cell111 = row10.createCell(2);
        cell111.setCellStyle(styleborder);
        cell111 = row10.createCell(3);
        cell111.setCellStyle(styleborder);
        cell111 = row10.createCell(8);
        cell111.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowValue, rowValue, 1, 3));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowValue, rowValue, 7, 8));
        return rowValue;
    }

    /**
     * Header row for the nine-column layout that getProductValue fills, with the code/barcode
     * title in column 4.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {
        int value = firmNameCounterValue + 2;
        HSSFRow row10 = spreadsheet.createRow(value);
        row10.setHeight((short) 400);
        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        HSSFCellStyle style1 = style4;
        cell11.setCellStyle(style1);
        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);
        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(8);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);
        HSSFCell cell111 = row10.createCell(2);
        cell111.setCellStyle(styleborder);
        cell111 = row10.createCell(3);
        cell111.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(value, value, 1, 3));
        return value;
    }

    /**
     * Next row of the address blocks: column 0 empty, billing country in 3 merged to 5, shipping
     * country in 6 merged to 8. It also assigns the country to billingDetails and shippingDetails.
     */
    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int value = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(value);
        HSSFCell cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingDetails = shippingAddress.getCountry();
                cell.setCellValue(shippingAddress.getCountry());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getCountry();
            }
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingDetails = billingAddress.getCountry();
                cell.setCellValue(billingAddress.getCountry());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getCountry();
            }
        }

        cell.setCellStyle(styleborder);

        CellRangeAddress cra = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);
        return value;
    }

    /**
     * Same layout as the country row, for the state, with the same assignments to the two text
     * fields.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        int value = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(value);
        HSSFCell cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);
        cell = row.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingDetails = shippingAddress.getState();
                cell.setCellValue(shippingAddress.getState());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
            }
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                cell.setCellValue(billingAddress.getState());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getState();
            }
        }

        cell.setCellStyle(styleborder);

        CellRangeAddress cra = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);

        return value;
    }

    /**
     * Zip row. The customer column carries the order's email address, since customerDetails starts
     * empty and only the second test can pass.
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        String customerDetails = "";
        if (!customerDetails.equals("") && order.getEmailId() != null && !order.getEmailId().equals("")) {
            customerDetails = customerDetails + "\n" + order.getEmailId();
        } else if (order.getEmailId() != null && !order.getEmailId().equals("")) {
            customerDetails = order.getEmailId();
        }
        int value = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(value);
        HSSFCell cell = row.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails = shippingAddress.getZipCode();
                cell.setCellValue(shippingAddress.getZipCode());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getZipCode();
            }
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingDetails = billingAddress.getZipCode();
                cell.setCellValue(billingAddress.getZipCode());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
            }
        }

        cell.setCellStyle(styleborder);
        CellRangeAddress cra = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);

        return value;
    }

    /**
     * City row with the order's city in the customer column. Unlike the zip, state and country
     * rows, an empty city leaves billingDetails and shippingDetails untouched.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        if (!customerDetails.equals("") && order.getCity() != null && !order.getCity().equals("")) {
            customerDetails = customerDetails + "\n" + order.getCity();
        } else if (order.getCity() != null && !order.getCity().equals("")) {
            customerDetails = order.getCity();
        }
        int value = firmNameCounterValue + 1;
        HSSFRow row9 = spreadsheet.createRow(value);
        HSSFCell cell9 = row9.createCell(0);
        cell9.setCellValue(customerDetails);
        cell9.setCellStyle(styleborder);
        customerBorder(styleborder, row9);

        cell9 = row9.createCell(6);
        if (shippingAddress != null && shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            shippingDetails = shippingAddress.getCity();
            cell9.setCellValue(shippingAddress.getCity());
        }

        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell(3);
        if (billingAddress != null && billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            billingDetails = billingAddress.getCity();
            cell9.setCellValue(billingAddress.getCity());
        }
        cell9.setCellStyle(styleborder);

        CellRangeAddress cra9 = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra29 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra39 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra9, cra29, cra39);
        return value;
    }



    /**
     * Two header rows for the three address blocks: the titles two rows below the counter, then
     * the party name in each block on the next row; returns the second.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {

        int value = setCustomerDetail(spreadsheet, style3, styleborder, firmNameCounterValue);
        return setValueAtRow5(spreadsheet, styleborder, value);
    }

    /**
     * The party name goes into all three blocks; the other six cells only carry borders so each
     * merged area shows a full outline.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        int value1 = firmNameCounterValue + 1;
        HSSFRow row5 = spreadsheet.createRow(value1);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        cell = row5.createCell(3);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        cell = row5.createCell(6);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        HSSFCell cell1 = row5.createCell(1);
        cell1.setCellStyle(styleborder);
        cell1 = row5.createCell(2);
        cell1.setCellStyle(styleborder);

        cell1 = row5.createCell(4);
        cell1.setCellStyle(styleborder);
        cell1 = row5.createCell(5);
        cell1.setCellStyle(styleborder);
        cell1 = row5.createCell(7);
        cell1.setCellStyle(styleborder);
        cell1 = row5.createCell(8);
        cell1.setCellStyle(styleborder);

        CellRangeAddress cra = new CellRangeAddress(value1, value1, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value1, value1, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value1, value1, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);
        return value1;
    }

    /**
     * Row after the party names: phone number in the customer block and the first address line in
     * the billing and shipping blocks, each merged over three columns.
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        if (contactNo != null && !contactNo.equals("")) {
            customerDetails = contactNo;
        }
        int value = firmNameCounterValue + 1;
        HSSFRow row8 = spreadsheet.createRow(value);
        HSSFCell cell = row8.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row8);
        cell = row8.createCell(6);
        if (shippingAddress != null && shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingDetails = shippingAddress.getAddress();
            cell.setCellValue(shippingAddress.getAddress());
        }

        cell.setCellStyle(styleborder);

        cell = row8.createCell(3);
        if (billingAddress != null && billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress();
            cell.setCellValue(billingAddress.getAddress());
        }
        cell.setCellStyle(styleborder);

        CellRangeAddress cra = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);

        return value;
    }

    /**
     * Writes id, date and status, or id, date, delivery date and status, in the right-hand block
     * from the given row and returns the third row. From 1 with a delivery date: id 1, date 2,
     * delivery 3, status 4, return 3; setLable then puts its titles on 5, after the status row.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell1 = row1.createCell(column);
        cell1.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);


        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(column);
        cell2.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getDateWithNoTime(orderDate));


        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(column);
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {

            cell3.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));

            HSSFRow row4 = spreadsheet.createRow(firmNameCounterValue + 3);
            HSSFCell cell4 = row4.createCell(column);
            cell4.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());

            // The fixed range 6 to 8 lines up because createExcel sets the column to 6 whenever a
            // delivery date exists.
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue + 3, firmNameCounterValue + 3, 6, 8));
        } else {
            cell3.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
        }

        // The first three rows are each merged from the start column through column 8.
        CellRangeAddress cra1 = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8);
        CellRangeAddress cra2 = new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, column, 8);
        CellRangeAddress cra3 = new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, column, 8);
        mergeRegion(spreadsheet, cra1, cra2, cra3);
        return firmNameCounterValue + 2;
    }

    /**
     * setFirmName() method writes the firm detail rows (name, GST no, contact no, email, address)
     * and returns the next free row index
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        //---------------------To Get Firm name from ExtraViewModel---------------------------------------//
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        //---------------if Satement applied for firm name----------------//
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

            // The name row is written only for a non-empty firm name; the GST, contact and email
            // rows below run in any case. Their left cells fall back to later firm details when
            // earlier ones are missing, and their right cells carry date, delivery date and
            // status.
            firmNameCounterValue = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);
        }

        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, column);
        //---------------------------------------for firm contact no----------------------------------------------------------------------------//
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);
        //-----------------------------------------Firm email--------------------------------------------------------------------------------//

        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);

        // the address gets its own row only when every earlier row was already filled and it was not written yet
        if (addressInitialize.equals("yes") || objExtraViewModel.getFirmDetail().getGstNo().equals("") || objExtraViewModel.getFirmDetail().getGstNo().equals("0") || objExtraViewModel.getFirmDetail().getFirmContactNo() == null || objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") || objExtraViewModel.getFirmDetail().getFirmEmail() == null || objExtraViewModel.getFirmDetail().getFirmEmail().equals("") || objExtraViewModel.getFirmDetail().getFirmAddress() == null || objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
        } else {

            firmNameCounterValue = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }
        return firmNameCounterValue;
    }

    /**
     * getFirmAddress() method writes the firm address row if any address part is present
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue) {
        HSSFRow hssfRow;
        HSSFCell Cell;

        // The row is created before knowing whether anything goes in it; when nothing does, the
        // counter stays and the next writer reuses this index.
        hssfRow = spreadsheet.createRow(firmNameCounterValue);

        Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmAddress());

        // The row is written if any single part of the address is present;
        // getFirmAddress(ExtraViewModel) joins the present parts with ", ".
        if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

            String address = getFirmAddress(objExtraViewModel);

            Cell.setCellValue(address);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            ++firmNameCounterValue;
        } else {
            Cell.setCellValue("");
        }
        return firmNameCounterValue;
    }

    /**
     * The left cell gets the email only when GST, contact number and email are all present, since
     * otherwise an earlier row took it; failing that, the comma-joined address if not written yet.
     * The right cell gets the status when a delivery date exists. The counter advances when either
     * side was written.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow;

        hssfRow = spreadsheet.createRow(firmNameCounterValue);

        HSSFCell Cell = hssfRow.createCell(0);
        String status = "";
        Log.d("eeekkkkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmEmail());

        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            status = "yes";
        } else if (!addressInitialize.equals("yes")) {

            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                // Joins the raw address parts with "," without skipping blank ones, unlike
                // getFirmAddress(ExtraViewModel).
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                        objExtraViewModel.getFirmDetail().getFirmState() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                status = "yes";
            }
        } else {
            Cell.setCellValue("");
        }

        ///if delivery date is present then the status should be displayed only with the delivery date
        Log.d("eeegjkhj", "" + objExtraViewModel.getFirmDetail().getFirmCity());
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {

            Cell = hssfRow.createCell(column);

            Cell.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        }

        if (status.equals("yes")) {
            ++firmNameCounterValue;
        } else {
            if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
                ++firmNameCounterValue;
            }
        }
        return firmNameCounterValue;
    }

    /**
     * Left cell: the contact number when GST exists, since without GST getGstNo already used the
     * number; else the email unless getGstNo wrote it; else the address, marking it written. Right
     * cell: delivery date if any, else status. Always advances one row.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow;
        HSSFCell Cell;
        hssfRow = spreadsheet.createRow(firmNameCounterValue);

        Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee", "" + objExtraViewModel.getFirmDetail().getFirmContactNo());

        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));

            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());

            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                        objExtraViewModel.getFirmDetail().getFirmState() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                addressInitialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

            }
        } else {
            Cell.setCellValue("");
        }
        HSSFCell Cell1 = hssfRow.createCell(column);
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {

            Cell1.setCellValue(getString(R.string.delivery_date_collon) + " " +objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));

        } else {
            Cell1.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        ++firmNameCounterValue;
        return firmNameCounterValue;
    }

    /**
     * Left cell falls back in order: GST number, contact number, email (marks emailIntialize),
     * comma-joined address (marks addressInitialize), empty; a GST of "" or "0" counts as missing.
     * The right cell always carries the order date. Always advances one row.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow hssfRow;
        HSSFCell Cell;
        hssfRow = spreadsheet.createRow(firmNameCounterValue);

        Cell = hssfRow.createCell(0);
        Log.d("eeeeee", "" + objExtraViewModel.getFirmDetail().getGstNo());
        Boolean value = false;
//---------if satement if gst no is present-----------------//
        if (objExtraViewModel.getFirmDetail().getGstNo().equals("") || objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
                value = true;
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            } else {
                if (value.equals(true)) {

                } else {
                    if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

                        Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                        emailIntialize = "yes";
                        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                    } else {
                        if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmState() + ","
                                    + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                            addressInitialize = "yes";
                            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                        } else {
                            Cell.setCellValue("");
                        }
                    }
                }
            }
        } else {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

        }

        HSSFCell Cell1 = hssfRow.createCell(column);

        Cell1.setCellValue(getString(R.string.date )+ " " +objFragmentHelper.getDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));


        ++firmNameCounterValue;
        return firmNameCounterValue;
    }

    /**
     * Firm name in the given style on the left, merged over 0 to 2, and the id "#" + series +
     * number on the right, merged from the start column to 8; always advances one row.
     */
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow;
        HSSFCell Cell;
        hssfRow = spreadsheet.createRow(firmNameCounterValue);
        Cell = hssfRow.createCell(0);

        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            Cell.setCellStyle(style3);
        } else {
            Cell.setCellValue("");
        }

        Cell = hssfRow.createCell(column);

        Cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        ++firmNameCounterValue;
        return firmNameCounterValue;
    }

    /**
     * Same border value on all four sides with the caller's alignment code; createExcel uses it
     * for the value cells of the totals and other blocks, and getHssfCellStyle5 builds on it.
     */
    private HSSFCellStyle getHssfCellStyleBorder(HSSFWorkbook workbook, short alignRight) {
        HSSFCellStyle stylborder = workbook.createCellStyle();

        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(alignRight);
        return stylborder;
    }

    /**
     * Alignment only, no border; used for the firm name cell and the signature label.
     */
    private HSSFCellStyle getHssfCellStyle10(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style10;
        style10 = workbook.createCellStyle();
        style10.setAlignment((short) 1);
        return style10;
    }

    /**
     * Bordered, with the shared font and an alignment code; used for the item column titles and
     * passed on to setOrderTotal.
     */
    private HSSFCellStyle getHssfCellStyle9(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style7;
        style7 = workbook.createCellStyle();
        style7.setAlignment((short) 3);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);
        return style7;
    }

    /**
     * Border-only style, the most used one: it outlines the blank cells inside merged areas and
     * most plain text cells.
     */
    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder;
        styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }


    /**
     * Bordered with the shared font; used for block labels such as the comment, amount-in-words
     * and additional-information headers.
     */
    private HSSFCellStyle getHssfCellStyle6(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style6;
        style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);

        return style6;
    }

    /**
     * Bordered, shared font and alignment code 2; used only for the "#" column title.
     */
    private HSSFCellStyle getHssfCellStyle4(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style4;
        style4 = workbook.createCellStyle();
        style4.setAlignment((short) 2);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);
        return style4;
    }


    /**
     * Starts from getHssfCellStyleBorder with alignment 2, then sets the same borders again; used
     * for the serial-number cells.
     */
    private HSSFCellStyle getHssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5;
        style5 = getHssfCellStyleBorder(workbook, (short) 2);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
    }

    /**
     * Returns a new style with the same settings as getHssfCellStyle6.
     */
    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style3;
        style3 = getHssfCellStyle6(workbook, font);
        return style3;
    }

    /**
     * No border, horizontal and vertical alignment codes and the shared font; used for the title
     * row and the thank-you line.
     */
    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2;
        style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);
        return style2;
    }

    /**
     * One font object shared by every style that calls setFont with it, so a change here changes
     * all of them; 10 points, with the name and colour index set below.
     */
    private HSSFFont getHssfFont(HSSFWorkbook workbook) {
        HSSFFont font = null;
        font = workbook.createFont();
        //--------------font size------------------//
        font.setFontHeightInPoints((short) 10);
        //------------------font name------------------//
        font.setFontName("IMPACT");
        //--------------------color----------------------//
        font.setColor((short) 8);
        return font;
    }
    /**
     * The snackbar stays until dismissed or its View action is tapped. The action rebuilds the
     * path from fileNamePdf in the SalesOrderPdf folder and opens it through a FileProvider URI
     * with read permission granted; with no PDF viewer installed a toast appears instead.
     */
    private void pdfSnackbar() {

        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                        File subDir1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir1, fileNamePdf);

                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent objIntent = new Intent(Intent.ACTION_VIEW, uri);
                        objIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        //---------------Check for Pdf------------//
                        if (fileNamePdf.toString().contains(".pdf")) {
                            // The PDF MIME type is set only for names containing ".pdf"; otherwise
                            // the intent keeps just the URI it was constructed with.
                            objIntent.setDataAndType(uri, "application/pdf");
                        }
                        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(objIntent);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    // To create a PDF document

    private String createPdf() {

        // Builds the document top to bottom: title, firm/logo/id table, customer and address
        // table, item table, amount in words beside the totals, additional information, comment
        // and signature, thank-you line. It then closes the file, shows a toast and opens a share
        // chooser; the name is returned even when an exception ends the build.
        Document document = new Document();
        String pdf_file_Name = "";
        // ItextPDf library is used to create pdf

        try {
            // FONT is the language-dependent font file and f13 a fixed asset font used for
            // currency symbols and item names. IDENTITY_H with embedding true writes the glyphs as
            // Unicode into the PDF, which non-Latin scripts need.
            String FONT = getFontStyle();
            String f13 = "assets/PlayfairDisplay-Regular.ttf";
            // Define the fonts used
            Font font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13font = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font13_bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13_bold = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f14font = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14_bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
            Font font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f12font = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font12_bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);
            Font f12bold = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);
            File fileSubDirectory = (getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf"));
            File myDir = new File(String.valueOf(fileSubDirectory));
            //File from external directory.

            String date_time = new FragmentHelper(MainActivity.instance).getDateForFile();
            int pdfNameCount = 1;
            // Names follow the spreadsheet scheme: "SalesOrder" + date + "#" + series + number +
            // ".pdf" first, then "SalesOrder " with a space and "(1)", "(2)" while a file of that
            // name exists.
            pdf_file_Name = "SalesOrder" + date_time + "#" + orderIdSeries + orderIdNo + ".pdf";
            File file = new File(myDir, pdf_file_Name);

            while (file.exists()) {
                pdf_file_Name = "SalesOrder " + date_time + "#" + orderIdSeries + orderIdNo
                        + "(" + pdfNameCount + ").pdf";
                file = new File(myDir, pdf_file_Name);
                pdfNameCount++;
            }
            //creation of a fonts
            Font chapterFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            // PdfWriter must be bound to the document before open(); elements added after open()
            // are written to the stream, and close() finishes the file and closes it.
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open(); // Opening document
            PdfPTable tableHeading = new PdfPTable(1); //Adding heading table
            tableHeading.setWidthPercentage(100.0f);
            tableHeading.addCell(createCell5(getString(R.string.Sales_order), 1, 1));
            document.add(tableHeading);
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            getMainTable(document, objExtraViewModel, font14_bold, font14, font13_bold, font13);
            PdfPTable tableCustomerDetail = new PdfPTable(3);
            tableCustomerDetail = createCustomerDetailTable(font14_bold, font13_bold);
            document.add(tableCustomerDetail);
            PdfPTable tableProductsDetail = new PdfPTable(3);
            // True when per-item tax details exist for this quote, which adds a tax column to the
            // item table.
            Boolean isOrderIdExist = objOrderViewModel.isIdExistInItemDetailTable(orderIdNo, orderIdSeries);
            // Four layouts, and each table's column count has to equal the cells
            // createCellForProducts adds per item: no code with tax 7, no code without tax 6, code
            // without tax 7, code with tax 8.
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                if (isOrderIdExist) {
                    tableProductsDetail = createProDetlWithTaxNoCodeTable(f13_bold, font10, "isTax");
                } else tableProductsDetail = createProDetlNoCodeTable(f13_bold, font10, "isNoTax");
            } else {
                if (!isOrderIdExist) {
                    tableProductsDetail = createProductDetailTable(f13_bold, font10, "isNoTax");
                } else
                    tableProductsDetail = createProductWithTaxDetailTable(f13_bold, font10, "isTax");
            }
            tableProductsDetail.setSpacingAfter(2.0f);
            document.add(tableProductsDetail);
            Paragraph amountTotalPara = new Paragraph();
            amountTotalPara.setSpacingAfter(2.0f);
            // Two columns: amountInWordTable adds the words on the left first, then
            // createFinalTable's table goes on the right.
            PdfPTable mainTable = new PdfPTable(2);
            mainTable.setWidthPercentage(100.0f);
            amountInWordTable(mainTable, font13_bold, f13_bold, font13);
            PdfPTable tableFinal = new PdfPTable(2);
            tableFinal = createFinalTable(font13, f13font, font14, f14font, font12, f12font, font12_bold, f12bold);
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFinal);
            amountTotalPara.add(mainTable);
            document.add(amountTotalPara);
            ArrayList<OrderAttributeDetail> ad = null;
            // Attributes loaded with the "update" key; the table appears only when there is at
            // least one, and createCellForOrderAttribute loads the list again for its rows.
            ad = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            float[] columnWidths = {3f, 8f};
            if (ad.size() > 0) {
                {
                    PdfPTable table = new PdfPTable(2);
                    table.setWidthPercentage(100f);
                    table.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // Name column to value column in the ratio 3:8.
                    table.setWidths(columnWidths);
                    // The heading spans both columns, so it fills the first row on its own.
                    table.addCell(createCell(getString(R.string.additional_information_colon), 2, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
                    createCellForOrderAttribute(table);
                    table.setSpacingAfter(10);
                    document.add(table);
                }
            }
            // Comment and signature side by side, then the thank-you line centred.
            CommentSignTable(document, FONT, objExtraViewModel, font13_bold, font13);
            Font thank_font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);
            Paragraph thankyou_msg = new Paragraph(getString(R.string.thank_you), thank_font);
            thankyou_msg.setAlignment(Element.ALIGN_CENTER);
            document.add(thankyou_msg);
            // close has to come before the share intent so the other app reads a finished file.
            document.close(); //Close document
            // Show when pdf is created
            Toast.makeText(getActivity().getApplicationContext(), pdf_file_Name + " " +
                    getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            // Share the created pdf
            Uri path = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
            Intent objIntent = new Intent(Intent.ACTION_SEND);
            objIntent.setType(getString(R.string.application_pdf));
            objIntent.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(Intent.createChooser(objIntent, getString(R.string.sharePdfusing_pdf)));

        } catch (DocumentException e) {
            e.printStackTrace();
            // A DocumentException shows a failure toast; file errors are only printed.
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pdf_file_Name;
    }

    /**
     * Seven columns (serial, name, code/barcode, quantity, price, unit, amount) in the ratio
     * 1:5:3:1:2:1:2. The widths array needs one entry per column; otherwise setWidths throws
     * DocumentException, which is swallowed and skips every cell after it.
     */
    private PdfPTable createProductDetailTable(Font fontBold, Font f12Font, String code_type) {
        PdfPTable tableProducts = new PdfPTable(7);
        int[] columnWidths1 = {1, 5, 3, 1, 2, 1, 2};

        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(columnWidths1);
            //Adding column names products
            tableProducts.addCell(createCell("#", 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            // Adds one row per item; the blank cell spanning all seven columns then closes the
            // table with a bottom line.
            createCellForProducts(tableProducts, fontBold, f12Font, code_type);
            tableProducts.addCell(createCell(" ", 7, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Eight columns: the code layout with a tax column after the name.
     */
    private PdfPTable createProductWithTaxDetailTable(Font fontBold, Font f12Font, String code_type) {
        PdfPTable tableProducts = new PdfPTable(8);
        int[] columnWidths1;
        columnWidths1 = new int[]{1, 5, 3, 3, 1, 2, 1, 2};

        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(columnWidths1);
            //Adding column names products
            tableProducts.addCell(createCell("#", 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, fontBold, f12Font, code_type);
            tableProducts.addCell(createCell(" ", 8, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Two equal columns: the note after the comment label, or an empty cell, then the signature
     * table or an empty cell. Both cells are always added because PdfPTable does not render a row
     * left incomplete; with an empty note and no signature the empty table is added alone.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13_bold, Font font13) throws DocumentException, IOException {
        Paragraph comment_sign_table = new Paragraph();
        comment_sign_table.setSpacingAfter(5f);
        //table for comment and sign table
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100f);
        int[] widths = {2, 2};
        commentSignTable.setWidths(widths);
        // A note of the text "null" still takes the else path and shows as an empty cell because
        // of the check below.
        if ((order.getNote() != null) && (order.getNote().trim().equals("")) && (!configurationData.getFirmSignature())) {
            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            comment_sign_table.add(commentSignTable);
            document.add(comment_sign_table);
        } else {
            if ((order.getNote() != null) && (!order.getNote().trim().equals("")) && (!order.getNote().trim().equals("null"))) {
                Phrase p = new Phrase();
                p.add(new Chunk(getString(R.string.comment), font13_bold));
                p.add(new Chunk(" " + order.getNote().trim(), font13));
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell(p);
            } else {
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell("");
            }
            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13_bold);
            } else commentSignTable.addCell(""); //second cell empty

            comment_sign_table.add(commentSignTable);
            document.add(comment_sign_table);
        }
    }


    /**
     * Builds a nested table at 40% of the cell width, aligned right, with the signature label and
     * either the signature image or an empty cell, then adds it as the second cell of the comment
     * row.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        PdfPTable table1 = new PdfPTable(2);
        table1.setWidthPercentage(40);
        int[] widths = {2, 5};
        table1.setWidths(widths);
        table1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2));
        if ((objExtraViewModel.getFirmDetail().getFirmSignature() != null) && (!objExtraViewModel.getFirmDetail().getFirmSignature().equals(""))) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // The image is scaled to its pixel size times its dpi divided by two on each axis;
            // createImageCell then fits it into the cell width.
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table1.addCell(createImageCell(img, 3, 0, 2, 0));
        } else {
            table1.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2));
            table1.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.addCell(table1);
        return commentSignTable;
    }


    /**
     * PdfPCell with fit true scales the image to the cell width; the cell has no border and
     * centres the image.
     */
    private PdfPCell createImageCell(Image img, int top, int bottom, int left, int right) {
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(bottom);
        cell.setPaddingLeft(left);
        cell.setPaddingTop(top);
        cell.setPaddingRight(right);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    /**
     * Borderless text cell with the given alignment and left and right padding; the alignments 0,
     * 1 and 2 passed in are the values of Element.ALIGN_LEFT, ALIGN_CENTER and ALIGN_RIGHT.
     */
    private PdfPCell cellSmallFont(String value, int horizontal_alignment, int padding_left, int padding_right, Font fontsmall) {
        PdfPCell cell1 = new PdfPCell(new Phrase(value, fontsmall));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(padding_left);
        cell1.setPaddingRight(padding_right);
        cell1.setHorizontalAlignment(horizontal_alignment);
        return cell1;
    }

    /**
     * Two cells per attribute, name then value, skipping keys containing "Image"; a null or the
     * text "null" becomes a blank cell, so every attribute still fills both columns.
     */
    private void createCellForOrderAttribute(PdfPTable attributeTable) {
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        if (orderAttributeList.size() > 0) {
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {
                    String orderAttribute = orderAttributeList.get(counter).getAttributeKey();
                    String orderAttributeValue = orderAttributeList.get(counter).getOrderAttributeValue();
                    if (orderAttribute != null && !orderAttribute.equals("null")) {
                        attributeTable.addCell(createCell1(orderAttribute, 0));
                    } else
                        attributeTable.addCell(createCell1("  ", 1));
                    if (orderAttributeValue != null && !orderAttributeValue.equals("null"))
                        attributeTable.addCell(createCell1(orderAttributeValue, 0));
                    else
                        attributeTable.addCell(createCell1("  ", 1));
                }
            }
        }
    }

    /**
     * Borderless 12-point regular cell; the font file is looked up again through getFontStyle on
     * each call.
     */
    private PdfPCell createCell1(String content, int horizontalAlignment) {
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font1));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * Header cell in 13-point bold, borderless except for a 1-point bottom line in the header
     * colour, with the given span, alignment, padding and background.
     */
    private PdfPCell createCell(String content, int colspan, float paddingBottom, float paddingRight, int horizontalAlignment, BaseColor backgroundColor,
                                int paddingLeft) {

        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);
        cell.setPaddingLeft(paddingLeft);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(backgroundColor);
        return cell;
    }

    /**
     * Right-aligned two-column table at 43% width, one label and amount per line. Tax amounts are
     * summed first; a non-zero sum lists subtotal, discount, shipping, each tax, the tax total for
     * per-item tax, other totals and the grand amount. A zero sum lists discount, shipping, other
     * totals, then grand or plain total. Without a symbol only the total appears; a total of "0"
     * leaves it empty.
     */
    private PdfPTable createFinalTable(Font font13, Font f13, Font font14, Font f14, Font font12, Font f12, Font font12bold, Font f12bold) {
        PdfPTable tableFinal = new PdfPTable(2);
        try {
            tableFinal.setWidthPercentage(43);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{5, 4});
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
            String discountAmount;
            String shippingAmount, shippingName;
            String totalAmount = order.getTotalAmount();
            if (!totalAmount.equals("0")) {
                Double taxAmount = 0d;
                shippingAmount = "";
                discountAmount = "";
                shippingName = "";
                if (orderTotalDetailList.size() > 0) {
                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                            // Double.valueOf throws NumberFormatException on an amount that is not
                            // a plain number, and only DocumentException is caught in this method.
                            taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            shippingName = getSubString(orderTotalDetailList.get(count).getKey());
                            shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                        } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                            discountAmount = orderTotalDetailList.get(count).getKeyAmount();
                        }
                    }
                }
                String s;// TAX
                if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                    if (!taxAmount.equals(0d)) {
                        if (totalAmount != null && !totalAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.sub_total_share), 0, 0));
                            getPdfPCell(tableFinal, totalAmount, font12, f12);
                        }
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.discount_share), 0, 0));
                            getPdfPCell(tableFinal, discountAmount, font12, f12);
                        }

                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            tableFinal.addCell(createCell2(shippingName, 0, 0));
                            getPdfPCell(tableFinal, shippingAmount, font12, f12);
                        }

                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                                        final String key = itemDetailList.get(counter).getKey();
                                        final int index = itemDetailList.get(counter).getKey().indexOf(":");
                                        // Tax label after the key's first colon, so "TAX:GST 18"
                                        // becomes "GST 18".
                                        final String finalKey = key.substring(index + 1, key.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        tableFinal.addCell(createCell2(finalKey, 0, 0));
                                        getPdfPCell(tableFinal, itemDetailList.get(counter).getKeyAmount(), font12, f12);
                                    }
                                }
                                Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                                if (totalTaxAmount != 0d) {
                                    final String finalTax = getActivity().getString(R.string.tax_total) + " (";
                                    final String finalTax2 = objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
                                    s = "TAX";
                                    // The tax total fills the label column as one phrase: the
                                    // tax_total string with " (", the symbol, and the formatted
                                    // amount with ")". The empty cell after it completes the row.
                                    getfinaltaxcell(tableFinal, finalTax, finalTax2, font12bold, f12bold);
                                    final Phrase phrase3 = new Phrase("");
                                    tableFinal.addCell(createCell3(phrase3, 0, 0));
                                } else {
                                    s = "TAX";
                                }
                            } else {
                                s = "TAX";
                            }
                        } else {
                            s = "TAX";
                            if (orderTotalDetailList.size() > 0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains(s)) {
                                        final String key = orderTotalDetailList.get(counter).getKey();
                                        final int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        final String finalKey = key.substring(index + 1, key.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        tableFinal.addCell(createCell2(finalKey, 0, 0));
                                        getPdfPCell(tableFinal, orderTotalDetailList.get(counter).getKeyAmount(), font12, f12);
                                    }
                                }
                            }
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                // Remaining entries, not tax, shipping or discount, each add their
                                // name and their keyValue.
                                if (!((orderTotalDetailList.get(counter).getKey().contains(s)) || (orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING")) || (orderTotalDetailList.get(counter).getKey().contains("Discount")))) {
                                    String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    tableFinal.addCell(createCell2(orderTotalName, 0, 0));
                                    getPdfPCell(tableFinal, orderTotalNameValue, font12, f12);
                                }
                            }
                        }
                        // The grand amount line has lines above and below and shows the stored
                        // grand total without getConvertedPrice.
                        tableFinal.addCell(createCell7(getString(R.string.grand_amount_share), 1f, 1f));
                        grandAmount(tableFinal, font13, f13);

                    } else {
                        s = "TAX";
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.discount_share), 0, 0));
                            getPdfPCell(tableFinal, discountAmount, font12, f12);
                        }

                        if (shippingAmount != null && !shippingAmount.equals("") && !shippingAmount.equals("0")) {
                            tableFinal.addCell(createCell2(shippingName, 0, 0));
                            getPdfPCell(tableFinal, shippingAmount, font12, f12);
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (!(orderTotalDetailList.get(counter).getKey().contains(s) || orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") ||
                                        orderTotalDetailList.get(counter).getKey().contains("Discount"))) {
                                    String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    tableFinal.addCell(createCell2(orderTotalName, 0, 0));
                                    getPdfPCell(tableFinal, orderTotalNameValue, font12, f12);
                                }
                            }
                        }
                        // Without taxes the grand amount is shown only when it is set and not "0";
                        // otherwise the label becomes total amount and the formatted subtotal is
                        // shown.
                        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0") && !order.getGrandTotalAmount().equals("")) {
                            tableFinal.addCell(createCell7(getString(R.string.grand_amount_share), 1f, 1f));
                            grandAmount(tableFinal, font13, f13);
                        } else {
                            tableFinal.addCell(createCell7(getString(R.string.total_amount), 0, 1f));
                            totalAmount(tableFinal, font13, f13, totalAmount);
                        }
                    }
                } else {
                    tableFinal.addCell(createCell7(getString(R.string.total_amount), 0, 1f));
                    totalAmount(tableFinal, font13, f13, totalAmount);
                }
            }

        } catch (DocumentException e) {

        }
        return tableFinal;
    }

    /**
     * Currency symbol in the second font, then the stored grand total text as it is, in a cell
     * with lines top and bottom.
     */
    private void grandAmount(PdfPTable tableFinal, Font font1, Font f1) {
        final Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f1);
        phrase3.add(new Chunk(order.getGrandTotalAmount(), font1));
        cell8(tableFinal, phrase3, 1f, 1f);
    }

    /**
     * Right-aligned amount cell with top and bottom lines of the given widths in the header
     * colour; a width of 0 leaves that edge without a line.
     */
    private void cell8(PdfPTable tableFinal, Phrase phrase3, float widthTop, float widthBottom) {
        final PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pCell.setPaddingBottom(6);
        pCell.setUseVariableBorders(true);
        pCell.setBorderWidthTop(widthTop);
        pCell.setBorderWidthBottom(widthBottom);
        pCell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        tableFinal.addCell(pCell);
    }

    /**
     * Like grandAmount but formats the amount with getConvertedPrice and draws only a bottom line.
     */
    private void totalAmount(PdfPTable tableFinal, Font font1, Font f1, String amount) {
        final Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f1);
        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(amount), font1));
        cell8(tableFinal, phrase3, 0, 1f);
    }

    /**
     * 14-point bold label with top and bottom lines, used for the grand and total labels so they
     * match the amount cell beside them.
     */
    private PdfPCell createCell7(String content, float widthTop, float widthBottom) {
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(6);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(widthTop);
        cell.setBorderWidthBottom(widthBottom);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    /**
     * Borderless cell for a prepared phrase, with the given alignment and left padding.
     */
    private PdfPCell createCell3(final Phrase phrase3, int horizontalAlignment, int paddingLeft) {
        final PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(horizontalAlignment);
        return pCell;
    }

    /**
     * Joins the label, currency symbol and amount into one phrase, adds it as a borderless cell
     * and returns that cell.
     */
    private PdfPCell getfinaltaxcell(PdfPTable tableFinal, String content,
                                     String finalTax2, Font font1, Font f1) {
        final Phrase phrase3 = new Phrase(content, font1);
        phrase3.add(new Chunk(order.getCurrencySymbol(), f1));
        phrase3.add(new Chunk(finalTax2, font1));

        final PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        tableFinal.addCell(pCell);
        return pCell;
    }

    /**
     * Right-aligned amount cell: currency symbol in f1, formatted amount in font1, 5 points of
     * bottom padding. It is added to the table here; callers do not need the returned cell.
     */
    private PdfPCell getPdfPCell(PdfPTable tableFinal, String content,
                                 Font font1, Font f1) {
        final Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f1);
        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(content), font1));
        final PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setPaddingBottom(5);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tableFinal.addCell(pCell);
        return pCell;
    }

    /**
     * Borderless 13-point bold label for the left column of the totals table.
     */
    private PdfPCell createCell2(String content, int horizontalAlignment, int PaddingBottom) {
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell2 = new PdfPCell(new Phrase(content, font1));
        cell2.setPaddingBottom(PaddingBottom);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(horizontalAlignment);
        return cell2;
    }

    /**
     * Picks the amount to spell out and adds the result as the left cell of mainTable. A grand
     * total other than "0" or "" is spelled out when the tax text is not "0" and it contains ".",
     * or when there is a discount or shipping; otherwise the total with commas removed is used. If
     * no case applies, an empty cell still keeps the totals on the right.
     */
    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13) throws DocumentException {
        ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        Phrase phrase = new Phrase();
        String totalAmount = order.getTotalAmount();
        final String grandTotalAmount = order.getGrandTotalAmount();
        String taxAmount = order.getTaxAmount();
        Log.d("order.getCurrenc", "" + order.getCurrencySymbol());
        String discountAmount = order.getDiscountAmount();
        String shippingAmount = order.getShippingAmount();
        if (orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                    taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                    getSubString(orderTotalDetailList.get(count).getKey());
                    shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    discountAmount = orderTotalDetailList.get(count).getKeyAmount();
                }
            }
        }
        if (!grandTotalAmount.equals("0") && !grandTotalAmount.equals("")) {
            if (!taxAmount.equals("0")) {
                if (grandTotalAmount.contains(".")) {
                    phrase = showAmountInWords(grandTotalAmount, phrase, font13Bold, f13Bold, font13);
                }
            } else {
                if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                    phrase = showAmountInWords(grandTotalAmount, phrase, font13Bold, f13Bold, font13);
                } else {
                    if (shippingAmount != null && !shippingAmount.equals("") && !shippingAmount.equals("0")) {
                        phrase = showAmountInWords(grandTotalAmount, phrase, font13Bold, f13Bold, font13);
                    }
                }
            }
        } else {
            if (totalAmount.contains(",")) {
                totalAmount = totalAmount.replace(",", "");
                phrase = showAmountInWords(totalAmount, phrase, font13Bold, f13Bold, font13);
            }
            phrase = showAmountInWords(totalAmount, phrase, font13Bold, f13Bold, font13);
        }
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(phrase);
    }

    /**
     * Splits on the dot and spells each side as a whole number: "12.50" gives convert(12) + "
     * point " + convert(50), and "12.05" spells 5 after "point"; a ".0" part keeps only the
     * integer words. Both sides go through Integer.parseInt, so the text must have no grouping
     * commas and fit in an int.
     */
    private Phrase showAmountInWords(String amount, Phrase phrase, Font font13Bold, Font f13Bold, Font font13) {
        final String currencySymbol = order.getCurrencySymbol();
        String amountInWords;
        Phrase phrase1;
        if (amount.contains(".")) {
            final String arr[] = amount.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                amountInWords = convert(a);
                phrase1 = amountCurrency(phrase, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                final String amountInWords1 = convert(a);
                final String amountInWords2 = convert(b);
                amountInWords = (amountInWords1) + " point " + amountInWords2;
                phrase1 = amountCurrency(phrase, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
            }
        } else {
            Integer a = Integer.valueOf(amount);
            amountInWords = convert(a);
            phrase1 = amountCurrency(phrase, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
        }
        return phrase1;
    }

    /**
     * Ignores the phrase passed in and returns a new one: the amount_in_words label in bold, "(" +
     * symbol + ") :" in the second font, then the words.
     */
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, final String currencySymbol, final String amountInWords) {
        phrase3 = new Phrase();
        phrase3.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        phrase3.add(new Chunk("(" + currencySymbol + ") :", f13Bold));
        phrase3.add(new Chunk(" " + amountInWords, font13));
        return phrase3;
    }

    /**
     * Six columns (serial, name, quantity, price, unit, amount) for quotes without code, barcode
     * or item taxes.
     */
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }



    //create table for items
    private PdfPTable createProDetlWithTaxNoCodeTable(Font font13Bold, Font font12, String isTax) {
        // Seven columns with a tax column after the name, for quotes with item taxes but no code
        // or barcode.
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 2, 3, 2, 2, 2, 2});
            // The plain alignment ints 0, 1 and 2 are the values of Element.ALIGN_LEFT,
            // ALIGN_CENTER and ALIGN_RIGHT.
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, font13Bold, font12, isTax);
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, 1, BaseColor.WHITE, 0));
        } catch (DocumentException ignored) {
        }
        return tableProducts;
    }


    //add a row for each quote item
    private void createCellForProducts(PdfPTable tableProducts, Font font13Bold, Font font12, String isTax) {
        // One row per quote item. The cells added must match the table's columns: serial, name,
        // tax when isTax is "isTax", code/barcode when either is enabled, then quantity, rate,
        // unit and amount.
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objOrderViewModel.getQuotItemBYId(quoteId);

        for (int count = 0; count < orderItemList.size(); count++) {
            String firstLine = "";
            String secondLine = "";
            // The description is "(Short Description)" when descriptions are enabled and present,
            // otherwise "".
            String productDescription = getProductDescription(orderItemList, count, firstLine);

            tableProducts.addCell(cellSmallFont(String.valueOf(count + 1), 0, 5, 0, font12));
            if (orderItemList.get(count).getOrderItem() != null) {
                if (!orderItemList.get(count).getOrderItem().equals("null")) {
                    // Name on the first line and description on the second, both in the bold font.
                    productFirstSecLine(tableProducts, orderItemList.get(count).getOrderItem(), productDescription, font13Bold, font12, 0);
                } else {
                    tableProducts.addCell(createCell1("  ", 1));
                }
            } else {
                tableProducts.addCell(createCell1("  ", 1));
            }

            // Each tax line reads "@" + name after the colon + "(" + rate + "%) : " + amount,
            // joined by newlines; key "TAX:GST", rate "18" and amount "36" give "@GST(18%) : 36".
            if (isTax.equals("isTax")) {
                ArrayList<OrderTotalItemDetail> orderTotalItemDetails;
                orderTotalItemDetails = objOrderViewModel.getItemDetailListWithProductCode(orderIdSeries, orderIdNo, orderItemList.get(count).getProductCode());
                String taxDescription = "";
                if (orderTotalItemDetails != null && orderTotalItemDetails.size() != 0) {
                    for (int counter = 0; counter < orderTotalItemDetails.size(); counter++) {
                        String taxName = orderTotalItemDetails.get(counter).getKey();
                        int index = taxName.indexOf(":");
                        String finalTaxName = taxName.substring(index + 1, taxName.length());
                        String taxRateValue = orderTotalItemDetails.get(counter).getKeyValue();
                        if (taxDescription.equals("")) {
                            taxDescription = "@" + finalTaxName + "(" + taxRateValue + "%) : " + orderTotalItemDetails.get(counter).getKeyAmount();
                        } else {
                            taxDescription = taxDescription + "\n" + "@" + finalTaxName + "(" + taxRateValue + "%) : " + orderTotalItemDetails.get(counter).getKeyAmount();
                        }
                    }
                    tableProducts.addCell(cellSmallFont(taxDescription, 0, 0, 0, font12));
                } else {
                    tableProducts.addCell(createCell1("  ", 1));
                }
            }
            // The code cell: code over barcode when both are on, otherwise only one of them, with
            // the other line empty.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                firstLine = orderItemList.get(count).getProductCode();
                secondLine = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, firstLine, secondLine, font12, font12, 2);
            } else if (configurationData.getProductCode()) {
                firstLine = orderItemList.get(count).getProductCode();
                productFirstSecLine(tableProducts, firstLine, secondLine, font12, font12, 2);

            } else if (configurationData.getProductBarcode()) {
                secondLine = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, firstLine, secondLine, font12, font12, 2);
            }


            if (orderItemList.get(count).getOrderQty() != null && !orderItemList.get(count).getOrderQty().equals("null")) {
                // DecimalFormat uses the default locale's pattern; in an English locale it groups
                // thousands, keeps up to three decimals and, with no separator for whole numbers,
                // prints 2.0 as "2" and 1500.5 as "1,500.5".
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String qty = df.format(orderItemList.get(count).getOrderQty());
                tableProducts.addCell(cellSmallFont(qty, 2, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", 1, 0, 0, font12));
            }

            if (orderItemList.get(count).getOrderRate() != null && !orderItemList.get(count).getOrderRate().equals("null")) {
                // The rate is a Double and is turned into text before formatting.
                Double unitRate = orderItemList.get(count).getOrderRate();
                Log.d("unitRate", "" + orderItemList.get(count).getOrderRate());
                String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                tableProducts.addCell(cellSmallFont(rate, 2, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", 1, 0, 0, font12));
            }

            if (orderItemList.get(count).getUnitOfMeasurement() != null && !orderItemList.get(count).getUnitOfMeasurement().equals("null")) {
                tableProducts.addCell(cellSmallFont(orderItemList.get(count).getUnitOfMeasurement(), 2, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont(" ", 2, 0, 0, font12));
            }

            if (orderItemList.get(count).getOrderAmount() != null && !orderItemList.get(count).getOrderAmount().equals("null")) {
                String orderAmount = orderItemList.get(count).getOrderAmount();
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                tableProducts.addCell(cellSmallFont(amount, 2, 0, 3, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", 1, 0, 0, font12));
            }
        }
    }

    //for two separate line in product table
    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine, Font font1, Font font2, int align) {
        // Two chunks in one cell, the second always after a newline, so an empty second line still
        // leaves a blank line.
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(firstLine, font1));
        phrase3.add(new Chunk("\n" + secondLine, font2));
        tableProduct.addCell(createCell3(phrase3, align, 0));
    }

    //customer Details Table
    private PdfPTable createCustomerDetailTable(Font font14Bold, Font font13Bold) {
        // Three columns: customer, billing, shipping. Titles, the party name in each, then phone,
        // city and email joined by newlines, then the two addresses from setAddressForPdf; a blank
        // cell spanning all three closes the table.
        PdfPTable table = new PdfPTable(3);
        try {
            table.setWidthPercentage(100f);
            table.setWidths(new int[]{2, 2, 2});

            table.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            table.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            table.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));

            table.addCell(cellSmallFont(order.getOrderPartyName(), 0, 0, 0, font13Bold));
            table.addCell(cellSmallFont(order.getOrderPartyName(), 0, 0, 0, font13Bold));
            table.addCell(cellSmallFont(order.getOrderPartyName(), 0, 0, 0, font13Bold));
            String customerDetails = "";

            // With a phone number it leads and city and email follow on new lines; without one the
            // city leads and the email still starts on a new line, so the text can begin with a
            // newline when there is no city.
            if (contactNo != null && !contactNo.equals("")) {
                customerDetails = String.valueOf(contactNo);
                if (order.getCity() != null && !order.getCity().equals("")) {
                    customerDetails = customerDetails + "\n" + order.getCity();
                }
                if (order.getEmailId() != null && !order.getEmailId().equals("")) {
                    customerDetails = customerDetails + "\n" + order.getEmailId();
                }
            } else {
                if (order.getCity() != null && !order.getCity().equals("")) {
                    customerDetails = customerDetails + order.getCity();
                }
                if (order.getEmailId() != null && !order.getEmailId().equals("")) {
                    customerDetails = customerDetails + "\n" + order.getEmailId();
                }
            }
            // setAddressForPdf runs twice and rebuilds the same pair each time.
            String billingAddress = setAddressForPdf().first;
            String shippingAddress = setAddressForPdf().second;
            if (order.getOrderAddresses().size() > 0) {
                addCellContent(table, customerDetails, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0f, 0f, 1, BaseColor.WHITE, 0));
            } else {
                addCellContent(table, customerDetails, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0f, 0f, 1, BaseColor.WHITE, 0));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return table;
    }


    /**
     * Always adds three cells so the row is complete; a null or the text "null" becomes a blank
     * cell.
     */
    private void addCellContent(PdfPTable table, String column1, String column2, String column3) {
        if (column1 != null && !column1.equals("null")) {
            table.addCell(createCell1(column1, 0));
        } else {
            table.addCell(createCell1(" ", 0));
        }

        if (column2 != null && !column2.equals("null")) {
            table.addCell(createCell1(column2, 0));
        } else {
            table.addCell(createCell1(" ", 1));
        }

        if (column3 != null && !column3.equals("null")) {
            table.addCell(createCell1(column3, 0));
        } else {
            table.addCell(createCell1(" ", 1));
        }
    }


    /**
     * Same joining rules as setData but with newlines between parts; the local billingDetails and
     * shippingDetails hide the fields, which keep their values.
     */
    private Pair<String, String> setAddressForPdf() {
        String billingDetails = "";
        String shippingDetails = "";
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                billingDetails = billingAddress.getAddress();
            }
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCity();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getCity();
                }
            }
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getZipCode();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
                }
            }
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getState();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getState();
                }
            }
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCountry();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getCountry();
                }
            }
        }
        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                shippingDetails = shippingAddress.getAddress();
            }
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getCity();
                } else {
                    shippingDetails = shippingDetails + "\n" + shippingAddress.getCity();
                }
            }
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getZipCode();
                } else {
                    shippingDetails = shippingDetails + "\n" + shippingAddress.getZipCode();
                }
            }
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = this.shippingAddress.getState();
                } else {
                    shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
                }
            }
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getCountry();
                } else {
                    shippingDetails = shippingDetails + "\n" + shippingAddress.getCountry();
                }
            }
        }
        return new Pair<>(billingDetails, shippingDetails);
    }

    //create main table with firm details, firm logo and id/date table
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        // Three-column header row. With the firm visible: firm details, logo, id/date in the ratio
        // 3:2:3; otherwise the cell from getFirmImageNoFirmDetail, getFirmDetailTable's blank cell
        // and id/date in 2:3:3. Each helper adds exactly one cell, which keeps the row complete.
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100f);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            mainTable.setWidths(new float[]{3, 2, 3});
        } else {
            mainTable.setWidths(new float[]{2, 3, 3});
        }
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }


        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        }
        getIdDateTable(mainTable, font13Bold, font13);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }


    //id, date, delivery date and status table
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) throws DocumentException {
        // Right-aligned one-column table at half the cell width with id, date, delivery date when
        // set, and status when set; the id joins the order's series and number.
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50f);
        billTable.setHorizontalAlignment(2);

        IdDateCell(billTable, getString(R.string.purchase_id), "#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()), font13Bold, font13);

        String date = objFragmentHelper.getDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }

        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            IdDateCell(billTable, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13);
            Log.d("FOD", "DeliveryDate" + order.getDeliveryDate());
        }
        if (order.getOrderStatus() != null && !order.getOrderStatus().equals("")) {
            IdDateCell(billTable, getString(R.string.status), order.getOrderStatus(), font13Bold, font13);
        }

        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(billTable);

    }

    /**
     * Heading bold, value regular; left padding 34 with a delivery date and 80 without, which
     * moves the block as a whole.
     */
    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));

        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            tableIdDate.addCell(createCell3(phrase3, 0, 34));
        } else {
            tableIdDate.addCell(createCell3(phrase3, 0, 80));
        }
    }

    /**
     * Logo in a one-column table at 20% width, centred, scaled like the signature; without a logo
     * an empty borderless cell keeps the row complete.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20f);
            table.setHorizontalAlignment(1);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200f, 200f);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }

    /**
     * Adds one cell: the logo table only when a logo exists and the firm name is visible,
     * otherwise an empty borderless cell.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {

            if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
                table.setWidthPercentage(20f);
                table.setHorizontalAlignment(0);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = new Float(img.getWidth() * img.getDpiX() / 2);
                float height = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width, height);
                table.addCell(createImageCell(img, 0, 3, 3, 3));
                mainTable.getDefaultCell().setBorder(0);
                mainTable.getDefaultCell().setBorder(0);
                mainTable.getDefaultCell().setBorder(0);
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell(table);
            } else {
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell("");
            }
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }

    /**
     * One-column table of firm name in bold, GST, contact number, email and the joined address;
     * each line only when present, except the address line, which is always added. A hidden firm
     * or empty name gives a single empty cell instead.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold));

                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));

                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));

                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }

    }


    //join small text
    private PdfPCell createCell5(String content, int col, int align) throws IOException, DocumentException {

        // Title cell in 14-point bold with lines above and below in the header colour.
        String FONT = getFontStyle();

        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(content, font1));

        cell.setColspan(col);
        cell.setHorizontalAlignment(align);
        cell.setPaddingBottom(6);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthTop(1);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));


        return cell;
    }

    //pick the font file for the selected language
    private String getFontStyle() {
        // "bn", "hi" and "guj" map to one asset font, "ko" to a CJK asset font, any other code to
        // a default asset font; the path is handed to FontFactory for each cell.
        String FONT;
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi") || selectedLangauge.equals("guj")) {
            FONT = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        }else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    //snackbar for excel
    private void excelSnackbar() {
        // Like pdfSnackbar but for fileNameExcel in the SalesOrderExcel folder with the .xls MIME
        // type; FLAG_ACTIVITY_NEW_TASK starts the viewer as its own task and read permission is
        // granted on the content URI.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                File subDir = new File(String.valueOf(fileSubDirectory));
                File file = new File(subDir, fileNameExcel);
                Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (fileNameExcel.toString().contains(".xls")) {
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                }

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Grant temporary read permission to the content URI
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " ExcelSheet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        snackbar.getView().setBackgroundColor(android.graphics.Color.BLACK);
        snackbar.show();
    }

    /**
     * Writes the whole workbook into the stream, flushes and closes it, then reports the name in a
     * toast; an IOException skips the close and the toast and reaches createExcel's catch.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        String toastMsg = fileName + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
    }

    //to set thank you text to excel file
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int thankYouRowCounter) {
        // Thank-you text in column 2, merged to column 6, in the title style; returns the same
        // row.
        HSSFCell cell;
        int thankYouCounter = thankYouRowCounter;
        HSSFRow row3;
        row3 = spreadsheet.createRow(thankYouCounter);
        cell = row3.createCell(2);
        cell.setCellValue(getString(R.string.thank_you));
        cell.setCellStyle(style2);

        spreadsheet.addMergedRegion(new CellRangeAddress(thankYouCounter, thankYouCounter, 2, 6));

        return thankYouCounter;
    }

    /**
     * Reads the whole image file into bytes, registers them in the workbook as a PNG picture and
     * places it on an anchor from (col1, row1) to (col2, row2). A missing file throws
     * FileNotFoundException, an IOException, which ends createExcel before the workbook is
     * written.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String image, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
        my_banner_image.close();
        CreationHelper helper = workbook.getCreationHelper();
        //creates the top-level drawing patriarch
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        //create an anchor with upper left cell _and_ bottom right cell
        ClientAnchor anchor = helper.createClientAnchor();

        anchor.setCol1(col1);
        anchor.setRow1(row1);
        anchor.setCol2(col2);
        anchor.setRow2(row2);

        drawing.createPicture(anchor, my_picture_id);
    }

    //to set comment and signature to excel file
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        // Works on the given row: comment label and note merged over 1 to 4 when the note has
        // text, and with signatures enabled the signature label in column 6 and the image anchored
        // from column 7 to 9 over this row and the next; returns the same row.
        int commentCounter = totalCounter;

        HSSFRow row4;
        HSSFCell cell;
        row4 = spreadsheet.createRow(commentCounter);
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {
            cell = row4.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));

            cell = row4.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(order.getNote());

            cell = row4.createCell(2);
            cell.setCellStyle(styleborder);

            cell = row4.createCell(3);
            cell.setCellStyle(styleborder);

            cell = row4.createCell(4);
            cell.setCellStyle(styleborder);

            cell = row4.createCell(2);
            cell.setCellStyle(styleborder);

            spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));


        }

        if (configurationData.getFirmSignature()) {
            cell = row4.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }
        }

        return commentCounter;
    }

    //to set order attributes to excel file
    private int setOrderAttribute(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int attributeRowCounter) {
        // Header row merged 0 to 8, one row per attribute whose key has no "Image", and one spare
        // row. From row 30 with two attributes: header 30, rows 31 and 32, returns 33. An empty
        // list writes nothing and returns the input.
        HSSFRow row14;
        HSSFCell cell11;
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");

        if (orderAttributeList.size() > 0) {
            row14 = spreadsheet.createRow(attributeRowCounter);

            cell11 = row14.createCell(0);
            cell11.setCellValue(getActivity().getString(R.string.additional_information));
            cell11.setCellStyle(style6);

            cell11 = row14.createCell(3);
            cell11.setCellStyle(styleborder);

            setBorders(styleborder, stylborder, row14);

            spreadsheet.addMergedRegion(new CellRangeAddress(attributeRowCounter, attributeRowCounter, 0, 8));

            for (int count = 0; count < orderAttributeList.size(); count++) {
                if (!orderAttributeList.get(count).getAttributeKey().trim().contains("Image")) {
                    String orderAttribute = orderAttributeList.get(count).getAttributeKey();
                    // The value passes through getConvertedPrice like an amount.
                    String orderAttributeValue = objFragmentHelper.getConvertedPrice(orderAttributeList.get(count).getOrderAttributeValue());
                    setAttributeValue(spreadsheet, styleborder, style6, stylborder, attributeRowCounter, orderAttribute, orderAttributeValue);
                    attributeRowCounter++;
                }

            }
            attributeRowCounter++;
        }
        return attributeRowCounter;
    }


    //to set value of attribute to excel file
    private Integer setAttributeValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int rowCounterValue, String Name, String Value) {
        // One row below the counter: name merged 0 to 2, value merged 3 to 8; returns that row.
        HSSFRow row;
        HSSFCell cell;
        row = spreadsheet.createRow(rowCounterValue + 1);

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 3, 8));
        cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        cell.setCellValue(Name);

        cell = row.createCell(3);
        cell.setCellValue(Value);
        cell.setCellStyle(styleborder);

        setBorders(styleborder, stylborder, row);

        return rowCounterValue + 1;
    }


    //to set border to cell
    private void setBorders(HSSFCellStyle styleborder, HSSFCellStyle stylborder, HSSFRow row) {
        // Styles the inner cells 1, 2 and 4 to 8 so the merged name and value areas get full
        // outlines.
        HSSFCell cell;
        cell = row.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row.createCell(2);
        cell.setCellStyle(stylborder);

        cell = row.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row.createCell(5);
        cell.setCellStyle(styleborder);

        cell = row.createCell(6);
        cell.setCellStyle(stylborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);

        cell = row.createCell(7);
        cell.setCellStyle(stylborder);
    }

    //to convert number into words
    public String convert(int number) {
        // n tracks which group of digits is being handled
        int n = 1;
        // Takes digit groups from the right, 2 digits, then 1, 2, 2 and 2, nine in all, spells
        // each with pass and puts st2's group word after it. show prepends, so words built from
        // the low end read in order. 1234 gives st1[1] st2[1] st1[2] st2[0], then the and_ string,
        // st4[1] st1[4]; 0 gives "".
        int word;
        string = "";
        while (number != 0) {
            switch (n) {
                case 1:
                    word = number % 100;
                    pass(word);
                    // The and_ string sits between the hundreds and the last two digits, only when
                    // the number exceeds 100 and its last two digits are not zero; 120 gets it,
                    // 200 does not.
                    if (number > 100 && number % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    number /= 100;
                    break;

                case 2:
                    word = number % 10;
                    if (word != 0) {
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(word);
                    }
                    number /= 10;
                    break;

                case 3:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;

                case 4:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;

                case 5:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
            }
            n++;
        }
        return string;
    }

    //prepend text to the word result
    public void show(String s) {
        // Prepends s to the buffer: "b" followed by show("a") gives "ab".
        String st = string;
        string = s;
        string += st;
    }

    /**
     * Spells 0 to 99 into the buffer: below 10 from st1, 10 to 19 from st3, and from 20 the tens
     * word from st4 followed by the units word, so 47 gives st4[2] + " " + st1[7]; a round ten
     * like 40 gives st4[2] alone.
     */
    public void pass(int number) {
        int q;
        if (number < 10)
            show(st1[number]);

        if (number > 9 && number < 20)
            show(st3[number - 10]);
        if (number > 19) {
            int word = number % 10;
            if (word == 0) {
                q = number / 10;
                show(st4[q - 2]);
            } else {
                q = number / 10;
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }


    //add amount in words
    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int totalCounter) {
        // Label with the R.string.Rs text in parentheses, whatever the order's currency, in column
        // 0, and the words in column 2 merged to 8. The grand total is used when it is neither "0"
        // nor "", otherwise the total with commas removed.
        int amountInWordsCounter = totalCounter;
        HSSFRow row;
        HSSFCell cell;
        row = spreadsheet.createRow(amountInWordsCounter);

        cell = row.createCell(0);
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + getString(R.string.Rs) + ") : ");
        cell.setCellStyle(style6);

        cell = row.createCell(1);
        cell.setCellStyle(stylborder);

        cell = row.createCell(2);
        cell.setCellStyle(styleborder);

        borderCell(styleborder, row);

        String grandTotalAmount = (order.getGrandTotalAmount());
        Log.d("order.getCurrenc", "" + order.getCurrencySymbol());
        if (!grandTotalAmount.equals("0") && !grandTotalAmount.equals("")) {
            // cell still refers to column 2 here, because borderCell creates column 1 and columns
            // 3 to 8 but not 2.
            getExcelAmountWords(cell, grandTotalAmount);
        } else {
            getExcelAmountWords(cell, totalAmount.contains(",") ? totalAmount.replace(",", "") : totalAmount);

        }


        spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 2, 8));

        return amountInWordsCounter;
    }

    //get amount in words on excel sheet
    private void getExcelAmountWords(HSSFCell cell, String amount) {
        // Same spelling rules as showAmountInWords, written into the given cell.
        String amountInWords = "";
        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");
            int[] intArr = new int[2];
            intArr[0] = Integer.parseInt(arr[0]);
            int a = intArr[0];
            intArr[1] = Integer.parseInt(arr[1]);
            int b = intArr[1];
            if (b == 0) {
                amountInWords = convert(a);
                cell.setCellValue(amountInWords);
            } else {
                intArr[0] = Integer.parseInt(arr[0]);
                int a1 = intArr[0];
                intArr[1] = Integer.parseInt(arr[1]);
                int b1 = intArr[1];
                String amountInWords1 = convert(a1);
                String amountInWords2 = convert(b1);
                amountInWords = amountInWords1 + " point " + amountInWords2;
                cell.setCellValue(amountInWords);
            }
        } else {
            Integer amt = Integer.valueOf(amount);
            amountInWords = convert(amt);
            cell.setCellValue(amountInWords);
        }
    }

    //set borders to excel cell
    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        // Bordered blanks for columns 1 and 3 to 8, so the outline closes around the label and the
        // merged words area.
        HSSFCell cell = row.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);
        cell = row.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row.createCell(5);
        cell.setCellStyle(styleborder);
        cell = row.createCell(6);
        cell.setCellStyle(styleborder);
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(styleborder);
    }

    //add total amount lable
    private int setTotalAmountHeader(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        // Total-amount label in column 6 merged with 7 and the symbol plus formatted total in 8,
        // on the given row itself.
        HSSFRow row = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = row.createCell(6);
        cell.setCellValue(getString(R.string.total_amount));
        cell.setCellStyle(style3);


        cell = row.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));

        return rowCounterValue;
    }

    //add total amount on the next row
    private int setTotalAmountLable(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        // The same total-amount line, one row below the counter.
        int counter = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(counter);
        HSSFCell cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_amount));

        cell = row.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(counter, counter, 6, 7));
        return counter;
    }

    //add grand amount value
    private int setGrandAmount(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String discountAmount,
                               Double taxAmount, Boolean isOrderTotalPresent) {
        // Grand-amount label over 5 to 7 one row below the counter, and in column 8 the symbol
        // with order.getTotalAmount() as stored, without getConvertedPrice.
        int counter = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(counter);

        spreadsheet.addMergedRegion(new CellRangeAddress(counter, counter, 5, 7));

        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.grand_amount_share));

        cell = row.createCell(6);
        cell.setCellStyle(styleborder);

        cell = row.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " + order.getTotalAmount());
        return counter;
    }

    //add discount value
    private int setDiscountAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String discountAmount, HSSFCellStyle style3) {
        // Discount label over 5 to 7 and the symbol plus formatted discount in 8, one row below
        // the counter.
        int counter = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(counter);
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.discount_share));
        cell = row.createCell(6);
        cell.setCellStyle(styleborder);

        cell = row.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(discountAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(counter, counter, 5, 7));
        return counter;
    }

    /**
     * Increments before each row so the first item sits directly below the header; returns the
     * last item row, or the header row when there are no items. The code/barcode test matches
     * createExcel's header choice.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5,
                               HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objOrderViewModel.getQuotItemBYId(quoteId);
        for (int count = 0; count < orderItemList.size(); count++) {
            Log.d("setOrdervvvvvvProduct", "" + firmNameCounterValue);
            firmNameCounterValue++;
            HSSFRow row13 = spreadsheet.createRow(firmNameCounterValue);

            String barcode = "";

            String Productdescription = "";
            Productdescription = getProductDescription(orderItemList,count,Productdescription);

            // The barcode is looked up by product code for every item, though only the coded
            // layout shows it.
            barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());

            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                getProductValue(spreadsheet,style5,styleborder,stylborder,firmNameCounterValue,orderItemList,count,row13,Productdescription,barcode);

            } else {
                getNoCodeProductValue(spreadsheet,style5,styleborder,stylborder,firmNameCounterValue,orderItemList,count,row13,Productdescription);

            }
        }
        return firmNameCounterValue;
    }

    /**
     * With descriptions enabled, loads the item's attributes and returns the "Short Description"
     * value in parentheses, so "Blue" gives "(Blue)"; an empty value gives "", and with several
     * entries the last wins. Otherwise the passed string comes back unchanged.
     */
    private String getProductDescription(ArrayList<OrderItem> orderItemList,int count,String Productdescription) {
        if (configurationData.getProductDescription() == true) {
            productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(count).getProductCode());
            for (int counter = 0; counter < productDescription.size(); counter++) {
                if (productDescription.get(counter).getKey().equals("Short Description")) {
                    if (productDescription.get(counter).getValue() != null && !productDescription.get(counter).getValue().equals("")) {
                        Productdescription = "(" + productDescription.get(counter).getValue() + ")";
                    } else {
                        Productdescription = "";
                    }
                }
            }
        }
        return Productdescription;
    }

    /**
     * Registers three merged areas, used for the three three-column address blocks.
     */
    private void mergeRegion(HSSFSheet spreadsheet,CellRangeAddress region, CellRangeAddress region2, CellRangeAddress region3) {
        spreadsheet.addMergedRegion(region);
        spreadsheet.addMergedRegion(region2);
        spreadsheet.addMergedRegion(region3);
    }

    /**
     * Bordered blanks in 1, 2, 4, 5, 7 and 8, the cells each block merges over, so the outlines
     * are complete.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell ACell;
        ACell = row8.createCell(1);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(2);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(4);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(5);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(7);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(8);
        ACell.setCellStyle(styleborder);
    }

    /**
     * Block title row two rows below the counter, 20 pt high, with the three titles at 0, 3 and 6,
     * each merged over three columns; returns that row.
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3,HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell ACell;
        int i = firmNameCounterValue + 2;//set customer details
        HSSFRow row4 = spreadsheet.createRow(i);
        row4.setHeight((short) 400);
        ACell = row4.createCell(0);
        ACell.setCellValue(getString(R.string.customerDetails_table_pdf));
        ACell.setCellStyle(style3);
        ACell = row4.createCell(1);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(2);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(3);
        ACell.setCellValue(getString(R.string.billingDetails_table_pdf));
        ACell.setCellStyle(style3);
        ACell = row4.createCell(4);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(5);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(6);
        ACell.setCellValue(getString(R.string.shippingDetails_table_pdf));
        ACell.setCellStyle(style3);
        ACell = row4.createCell(7);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(8);
        ACell.setCellStyle(styleborder);
        mergeRegion(spreadsheet,new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5) , new CellRangeAddress(i, i, 6, 8) );
        return i;
    }

    /**
     * Trims each part and joins the non-empty ones with ", " in the order address, city, zip,
     * state, country; "12 Main St", "" and "400001" give "12 Main St, 400001". Each part must be
     * non-null, because trim() runs before the checks.
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress, firmCity, firmZip, firmState, firmCountry, address = "";

        firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();

        if (firmAddress != null && !firmAddress.equals("")) {
            address = firmAddress;
        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }
        }
        if (firmZip != null && !firmZip.equals("")) {
            if (address.trim().equals("")) {
                address = firmZip;
            } else {
                address = address + ", " + firmZip;
            }
        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }
        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }
        }
        return address;
    }

    /**
     * Builds the plain-text quote top to bottom: firm lines when visible, id, dates, customer,
     * phone, addresses, items, totals, quantity, weight, volume, attributes and comment, then
     * hands it to shareOrder.
     */
    private void shareMessage() {
        String shareText = "";
        if (configurationData.getFirmNameVisible()) {
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                shareText = shareText + getActivity().getString(R.string.firm_gst) + " " + gst + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText = shareText + getActivity().getString(R.string.contact_no) + " " + contact + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText = shareText + getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                shareText = shareText + getActivity().getString(R.string.firm_address) + " " + address + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                String city = objExtraViewModel.getFirmDetail().getFirmCity();
                // Firm lines up to the address end with a newline; city, zip and state end with ",
                // " and the country with a blank line.
                shareText = shareText + city + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText = shareText + zip + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                String state = objExtraViewModel.getFirmDetail().getFirmState();
                shareText = shareText + state + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText = shareText + country + "\n\n";
            }
        }
        // Keeps orderIdNo on this quote before the id line and the lookups below.
        orderIdNo = order.getQuoteId();
        // Reads the id-visible flag from the database again rather than from configurationData.
        if (objFragmentHelper.getConfigDataFromDB().getSalesOrderIdVisible()) {
            //set quote id
            if (order.getQuoteId() != null && !order.getQuoteId().equals("")) {
                shareText = shareText + "#" + orderIdSeries + quoteId;
            } else {
                shareText = shareText + "#" + orderIdSeries + quoteId;
            }
        }
        String currencySymbol = order.getCurrencySymbol();
        Log.d("", "" + currencySymbol);
        String date = order.getOrderDate();
        // The order date is always included; the delivery date follows only when set.
        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + objFragmentHelper.getDateWithNoTime(date);

        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.delivery_date_collon) + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()) + "\n";
        }
        String partyName = order.getOrderPartyName();
        shareText = shareText + "\n" + getActivity().getString(R.string.customer_field) + partyName + "\n";


        if (contactNo != null && !contactNo.equals("")) {
            String phoneNo = String.valueOf(contactNo);
            shareText = shareText + getActivity().getString(R.string.contact_no) + phoneNo + "\n";
        }

        // Uses the current billingDetails and shippingDetails; blank ones are left out.
        if (!billingDetails.trim().equals("")) {
            shareText = shareText + getActivity().getString(R.string.billing_address_order_detail) + " " + billingDetails+"\n";
        }
        if (!shippingDetails.trim().equals("")) {
            shareText = shareText + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingDetails+"\n";
        }

        //set item details
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objOrderViewModel.getQuotItemBYId(quoteId);

        if (orderItemList.size() > 0) {
            shareText = shareText + "\n" + getString(R.string.order_products) + "\n";
            shareText = shareText + "\n";
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                String shortName = orderItemList.get(counter).getOrderItem();
                Double qty = orderItemList.get(counter).getOrderQty();
                Double price = orderItemList.get(counter).getOrderRate();
                String orderQty, orderPrice, orderAmount;
                orderAmount = orderItemList.get(counter).getOrderAmount();
                String productunit = "";
                // The unit is shown only when units are enabled; otherwise an empty string keeps
                // the spacing.
                if (configurationData.getUOMVisible()) {
                    productunit = orderItemList.get(counter).getUnitOfMeasurement();
                }
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setDecimalSeparatorAlwaysShown(false);
                // A missing row amount is computed as quantity times price, so 3 and 2.5 give
                // "7.5".
                if (orderAmount == null) {
                    Double amount = qty * price;
                    orderAmount = decimalFormat.format(amount);
                }
                orderQty = decimalFormat.format(qty);
                orderPrice = decimalFormat.format(price);

                // Grouping commas from DecimalFormat are removed, so 1500 shows as "1500".
                if (orderQty.contains(",")) {
                    orderQty = orderQty.replace(",", "");
                }
                if (orderPrice.contains(",")) {
                    orderPrice = orderPrice.replace(",", "");
                }
                // A zero price leaves out price and amount. With row amounts visible a line reads
                // name-qty unit@symbol price=symbol amount, using the R.string.Rs text when the
                // order has no symbol; without them, name-qty unit@price.
                if (!orderPrice.equals("0")) {
                    if (configurationData.getRowAmountVisible()) {
                        String symbol = order.getCurrencySymbol();
                        if (symbol != null && !symbol.equals("")) {
                            shareText = shareText + shortName + "-" + orderQty + " " + productunit + "@" + symbol + " " + objFragmentHelper.getConvertedPrice(orderPrice) + "=" + symbol + " " + objFragmentHelper.getConvertedPrice(orderAmount) + "\n";

                        } else {
                            shareText = shareText + shortName + "-" + orderQty + " " + productunit + "@" + getActivity().getString(R.string.Rs) + " " + objFragmentHelper.getConvertedPrice(orderPrice) + "=" + getActivity().getString(R.string.Rs) + " " + objFragmentHelper.getConvertedPrice(orderAmount) + "\n";

                        }
                    } else {
                        shareText = shareText + shortName + "-" + orderQty + " " + productunit + "@" + orderPrice + "\n";
                    }
                } else {
                    shareText = shareText + shortName + "-" + orderQty + " " + productunit + "\n";
                }
            }
        }
        String discountAmount = "", totalAmount;
        String shippingName = "";
        String shippingAmount = "";
        Double taxAmount = 0.0;
        totalAmount = order.getTotalAmount();
        if (totalAmount == null || totalAmount.equals("")) {
            objDatabaseHandler.getOrderItemByID(orderIdSeries, quoteId);
        }

        // The totals part appears only when totals are enabled and the total is not "0"; discount
        // and shipping come from the order-level entries.
        if (configurationData.getTotalAmountVisible()) {
            shareText = shareText + "\n";
            if (!totalAmount.equals("0")) {

                ArrayList<OrderTotalDetail> allOrderTotalDetail = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, quoteId);
                if (allOrderTotalDetail.size() > 0) {
                    for (int count = 0; count < allOrderTotalDetail.size(); count++) {
                        if (allOrderTotalDetail.get(count).getKey().contains("Discount")) {
                            discountAmount = allOrderTotalDetail.get(count).getKeyAmount();
                        } else if (allOrderTotalDetail.get(count).getKey().contains("SHIPPING AND HANDLING")) {

                            shippingName = getSubString(allOrderTotalDetail.get(count).getKey());
                            shippingAmount = allOrderTotalDetail.get(count).getKeyAmount();
                        } else if (allOrderTotalDetail.get(count).getKey().contains("TAX")) {
                                for (int counter = 0; counter < allOrderTotalDetail.size(); counter++) {
                                }
                        }
                    }
                }
                if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {

                    if (!taxAmount.equals("0")) {
                        if (totalAmount != null && !totalAmount.equals("0")) {
                            shareText = shareText + getActivity().getString(R.string.sub_total_share) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount) + "\n";
                        }
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            shareText = shareText + getActivity().getString(R.string.discount_share) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(discountAmount) + "\n";
                        }
                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            shareText = shareText + shippingName + ":" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(shippingAmount) + "\n";
                        }

                        // Per-item tax ("1") lists the tax lines from itemDetailList; otherwise
                        // from the order-level entries.
                        if (isProductBasedTax.equals("1"))
                        {
                            if (itemDetailList.size() > 0)
                            {
                                shareText  = shareProductBasedTax(shareText);
                            }
                        }
                        else
                        {
                            if (allOrderTotalDetail.size() > 0)
                            {
                                shareText  = shareOrderBasedTax(shareText,allOrderTotalDetail);
                            }
                        }


                        // Other totals, not tax, shipping or discount, each add name, symbol and
                        // formatted keyValue.
                        if (allOrderTotalDetail.size() > 0) {
                            for (int counter = 0; counter < allOrderTotalDetail.size(); counter++) {
                                if (!allOrderTotalDetail.get(counter).getKey().contains("TAX") && !allOrderTotalDetail.get(counter).getKey().contains("SHIPPING AND HANDLING") && !allOrderTotalDetail.get(counter).getKey().contains("Discount")) {
                                    String orderTotalName = allOrderTotalDetail.get(counter).getKey();
                                    String orderTotalNameValue = allOrderTotalDetail.get(counter).getKeyValue();
                                    shareText = shareText + orderTotalName + ":" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalNameValue) + "\n";

                                }
                            }
                        }
                        shareText = shareText + getActivity().getString(R.string.grand_amount_share) + order.getCurrencySymbol() + " " + order.getTotalAmount() + "\n";

                    } else {
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            shareText = shareText + getActivity().getString(R.string.discount_share) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(discountAmount) + "\n";
                        }
                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            shareText = shareText + shippingName + ":" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(shippingAmount) + "\n";
                        }
                        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0")) {
                            shareText = shareText + getActivity().getString(R.string.grand_amount_share) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(order.getTaxAmount()) + "\n";

                        } else {
                            shareText = shareText + getActivity().getString(R.string.total_amount) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount) + "\n";
                        }
                    }
                } else {
                    shareText = shareText + getActivity().getString(R.string.total_amount) + getActivity().getString(R.string.Rs) + " " + objFragmentHelper.getConvertedPrice(totalAmount) + "\n";
                }
            }
        }

        // Commas are removed from the quantity before it is appended, which happens only when
        // total quantity is enabled.
        String totalQty = order.getTotalQty();
        if (totalQty != null && !totalQty.equals("")) {
            if (totalQty.contains(",")) {
                totalQty = totalQty.replace(",", "");
            }
        } else {
            objDatabaseHandler.getOrderItemByID(orderIdSeries, quoteId);
        }

        if (configurationData.getTotalQtyVisible()) {
            shareText = shareText + getActivity().getString(R.string.total_qty) + totalQty;
        }

        String totalWeight = order.getTotalWeight();
        if (totalWeight.contains(",")) {
            totalWeight = totalWeight.replace(",", "");
        }
        // Weight and volume appear only when enabled and not empty or "0", with "Kg" and "Ltr"
        // appended.
        if (configurationData.getTotalWeightVisible() && totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
        }
        String totalVolume = order.getTotalVolume();
        if (totalVolume.contains(",")) {
            totalVolume = totalVolume.replace(",", "");
        }
        if (configurationData.getVolumeVisible() && totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + totalVolume + "Ltr";
        }
        // Attribute lines skip keys containing "Image"; each is "name:value" between newlines.
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(quoteId, orderIdSeries, "update");
        //set order attribute

        if (orderAttributeList.size() > 0) {
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {

                    String orderAttribute = orderAttributeList.get(counter).getAttributeKey();
                    String orderAttributeValue = orderAttributeList.get(counter).getOrderAttributeValue();
                    shareText = shareText + "\n" + orderAttribute + ":" + orderAttributeValue + "\n";
                }
            }
        }
        // A note of "" or the text "null" adds only a newline.
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.order_comment) + order.getNote().trim() + "\n\n";
        } else {
            shareText = shareText + "\n";
        }
        showAlertDialogForOrder(shareText);
    }

    //region SHARE QUOTE
    private void showAlertDialogForOrder(final String OrderInformation) {
        shareOrder(OrderInformation);
    }

    /*
     * Sharing Current Quote With Other Application
     * @param: OrderData: Pass Current Quote Data for sending to other application like Gmail, Message.
     */
    public void shareOrder(String OrderData)
    {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, OrderData);
        // startActivityForResult on MainActivity with request code 1 sends any result to that
        // activity's onActivityResult.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);
    }

    /**
     * For each order-level TAX entry appends "name :symbol amount", with the name after the key's
     * first colon; lines are added only while the stored taxAmount text is non-null and not "0". A
     * tax-total line follows.
     */
    private String shareOrderBasedTax(String OrderData, ArrayList<OrderTotalDetail> orderTotalDetailList) {
        if(orderTotalDetailList.size()>0) {

            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                    String key = orderTotalDetailList.get(counter).getKey();
                    int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                    String finalKey = key.substring(index+1, key.length());
                    Log.d("finalKey", "::" + finalKey);
                    if (taxAmount != null)
                        if (!taxAmount.equals("0")) {
                            taxAmount = taxAmount + Double.valueOf((orderTotalDetailList.get(counter).getKeyAmount()));
                            OrderData = OrderData + finalKey + " :" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(counter).getKeyAmount()) + "\n";
                        }
                }

            }
            String totalTaxAmount = orderTotalDetailList.get(0).getKeyAmount();
            if(!totalTaxAmount.equals(""))
                OrderData = OrderData + getActivity().getString(R.string.tax_total) + " :" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + "\n";

        }
        return OrderData;
    }

    /**
     * Same line format over itemDetailList, then a tax-total line from getTotalTaxAmount when it
     * is not zero.
     */
    private String shareProductBasedTax(String OrderData) {
        if(itemDetailList.size()>0) {
            for (int counter = 0; counter < itemDetailList.size(); counter++) {
                if (itemDetailList.get(counter).getKey().contains("TAX")) {
                    String key = itemDetailList.get(counter).getKey();
                    int index = itemDetailList.get(counter).getKey().indexOf(":");
                    String finalKey = key.substring(index+1, key.length());
                    Log.d("finalKey", "::" + finalKey);
                    if (taxAmount != null)
                        if (!taxAmount.equals("0")) {
                            taxAmount = taxAmount + Double.valueOf((itemDetailList.get(counter).getKeyAmount()));
                            OrderData = OrderData + finalKey + " :" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(itemDetailList.get(counter).getKeyAmount()) + "\n";
                        }
                }

            }

            Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, quoteId);
            if(totalTaxAmount!=0)
                OrderData = OrderData + getActivity().getString(R.string.tax_total) + " :" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + "\n";
        }
        return OrderData;
    }

    /**
     * Text after the first colon: "SHIPPING AND HANDLING:Courier" gives "Courier"; without a colon
     * indexOf is -1, so the whole key is returned.
     */
    private String getSubString(String key)
    {
        int index = key.indexOf(":");
        return key.substring(index+1, key.length());
    }
    //endregion

    //region HIDE/SHOW FLOATING ACTION BUTTON
    private void fabHideShowOnTouch()
    {
        // Hides the main button when it is visible and shows it otherwise; the menu rows and
        // isMainFabOn are left as they are.
        if (fabOption.getVisibility() == View.VISIBLE) {
            fabOption.hide();
        }
        else {
            fabOption.show();

        }
    }
    //endregion

    //region EDIT DELETE QUOTE
    private void editQuote() {
        // Passes the quote's id, date, party, note, totals, currency and customer code with flag
        // "update" and isNewOrder false to the "Standard Order Form" screen through navigateView.
        Bundle bContact = new Bundle();
        bContact.putInt("quote_id", quoteId);
        bContact.putString("flag", "update");
        bContact.putString("order_date", order.getOrderDate());
        bContact.putString("order_party_name", customerName);
        bContact.putString("note", order.getNote());
        bContact.putString("total_weight", order.getTotalWeight());
        bContact.putString("total_amt", order.getTotalAmount());
        bContact.putString("total_qty", order.getTotalQty());
        bContact.putString("currency_symbol", order.getCurrencySymbol());
        bContact.putString("total_volume", order.getTotalVolume());
        bContact.putString("customer_id", order.getCustomerCode());
        bContact.putBoolean("isNewOrder", false);
        objFragmentHelper.navigateView("Standard Order Form", bContact);
    }

    /**
     * Only shows the confirmation; nothing is deleted until its delete button is pressed.
     */
    private void deleteQuote() {
        AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation();
        deleteConfirmationDialogBox.show();
    }

    /*
     * Display delete quote dialog
     * @return: send alert dialog
     */
    private AlertDialog deleteOrderConfirmation() {

        // Not cancelable and ignores outside taps, so one of its two buttons has to be pressed.
        // Delete removes the quote, its items and its addresses by quoteId, shows a toast and pops
        // this fragment off the back stack; Cancel only dismisses.
        AlertDialog deleteOrderDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))

                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                objOrderViewModel.deleteQuotebyId(quoteId);
                                objOrderViewModel.deleteQuoteItembyId(quoteId);
                                objOrderViewModel.deleteQuoteAddress(quoteId);
                                Toast.makeText(getActivity(), getActivity().getString(R.string.quote_delete), Toast.LENGTH_SHORT).show();
                                getActivity().getSupportFragmentManager().popBackStack();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        deleteOrderDialog.setCancelable(false);
        deleteOrderDialog.setCanceledOnTouchOutside(false);
        return deleteOrderDialog;

    }
    //endregion

}
