/*
 * Shows one stored purchase order on screen and turns it into shared text, a PDF, an .xls workbook
 * or a Bluetooth receipt print. onCreateView binds the views and view models. getBundleData then
 * loads the order named by the series and number in the arguments into the static
 * purchaseOrderIdSeries and orderId fields, plus a set of string fields that showOrderItem, the
 * share builders and the printers read afterwards. A floating action button opens edit, copy,
 * share and delete: edit and copy send the order's fields to a purchase-order form in a Bundle,
 * and delete removes the order, its items and its address. The spreadsheet helpers pass a row
 * counter from one to the next, each returning the last row it used, and the PDF helpers fill
 * iText tables whose column counts must match the cells added per item. Printing needs
 * ConnectSocketTask to open mmOutputStream before printView or printView3Inch write to it, and
 * each print closes the socket again.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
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
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseOrderDetailAdapter;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.util.Pair;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Util.Analytics;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;
import android.media.MediaScannerConnection;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.IOUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileNotFoundException;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.CMYKColor;
import java.text.DecimalFormat;
import android.widget.ImageView;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import android.os.AsyncTask;
import java.util.UUID;

/*
 * Fragment that displays the details of a purchase order.
 */
public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {

    private RelativeLayout rlPurchaseOrderDetailView, rlQtyLayout;
    public RelativeLayout rlTouchLayout;
    private LinearLayout llPurchaseOrderDetailView, llHeaderLayout, llCommentLayout, llTotalVolume
            , llTotalWeight;
    private LinearLayout llVendorContact, llBrokerName, llVendorCityLayout, llDeliveryLayout
            , llFabEdit, llFabshare, llFabcopy, llFabDelete;
    private RecyclerView rvOrderItemView;
    private TextView purchaseFirmName, purchaseBrokerName, purchaseVendorContact,
            purchaseFirmCity, tvOrderId, tvOrderNote, tvOrderComment,
            tvOrderDate, tvDeliveryDate, tvTotalQty, tvWeight, tvTotalWeight
            , tvTotalVolume, tvTotal, tvTotalPrice, tvVendorAddress;
    private ImageButton btnCall;
    /**
     * Name returned by createPDF. When the snackbar's View action is tapped, openPDF rebuilds the
     * file path from this name under the PurchaseOrderPdf external directory, so it must be the
     * name that was actually written.
     */
    String fileNamePdf;
    /**
     * Paired device picked in the Bluetooth list dialog. ConnectSocketTask builds its socket from
     * this static field, so the field has to be set before that task runs.
     */
    static public BluetoothDevice mmDevice;
    /**
     * Printer socket shared by every instance of this class. Each print routine closes its streams
     * and this socket in a finally block and sets it back to null, so every print starts from a
     * fresh connection.
     */
    static public BluetoothSocket mmSocket;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Word tables loaded from string-array resources in onCreateView. pass and convert index into
     * them to spell out totals, so the amount-in-words text of both the workbook and the PDF
     * depends on these being loaded first.
     */
    private String[] st1, st2, st3, st4;
    private CardView cvPurchaseOrderProductList, cvComment, cvPurchaseComment,
            cvPurchaseAmount;
    private ShoppingCart objShoppingCart;
    private String orderPartyName, orderTotalVolume, orderBrokerName, orderVendorContact
            , orderDate, orderQty, orderNote, vendorCity, selectedTemplate, orderTotalWeight;
    /**
     * Stays empty unless getBundleData finds a delivery date. The empty value hides the delivery
     * row on screen, in the shared text and in the workbook header, and it also moves the
     * workbook's right-hand header column.
     */
    private String deliveryDate = "";
    // "yes" once the firm e-mail / address has already been written into an earlier header row
    private String emailIntialize = "";
    /**
     * Set to "yes" once a header row of the workbook's firm block has received the joined firm
     * address. getFirmContactNo, getFirmEmail and setFirmName check it so the address is not
     * written twice.
     */
    private String addressInitialize = "";
    private String orderCurrencySymbol;
    /**
     * Working buffer for convert: convert clears it, and show prepends each piece to it, so a call
     * to convert returns only the words of that call.
     */
    private String string;
    /**
     * Text form of the order total, read in getBundleData. The values "0", "0.0" and "" count as
     * no amount and switch the screen to the quantity-only layout.
     */
    private String orderTotalAmount;
    private Order order;
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;
    private SupportLanguage objSupportLanguage;
    /**
     * orderId and purchaseOrderIdSeries are static and together key every query on this screen,
     * including items, address, stock movement and delete. getBundleData overwrites them from the
     * loaded order.
     */
    public static Integer orderId;
    public static String purchaseOrderIdSeries;
    PurchaseViewModel objPurchaseViewModel;
    private InAppViewModel objInAppViewModel;
    /**
     * Settings record read from the database in initObjects. Its flags decide which fields show on
     * screen and in shares, which table layout the exports use, and which printer width is driven.
     */
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    private Helper mHelper;
    private CollectionDBHandler objCollectionDBHandler;
    String fileNameExcel = "";
    private CoordinatorLayout coordinatorLayout;
    /**
     * True while the FAB submenu is open. setMainFab reads and flips it, and mainFabNotVisible
     * forces it to false. The shadow tap sets it to true first, so setMainFab then always closes
     * the submenu.
     */
    Boolean isMainFabOn = false, isDispatchFab = false;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Address most recently fetched by getAddress or sharingProduct. The print routines read this
     * field directly and do not fetch the address again.
     */
    private SetGetOrderAddress orderAddress;
    private View rootView;
    private View shadowView;
    /**
     * Printer streams opened by ConnectSocketTask. Every print helper writes to mmOutputStream, so
     * these streams are only usable between a successful connect and the close at the end of
     * printView or printView3Inch.
     */
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    /**
     * Scratch list that getProductDescription overwrites for each item it looks up.
     */
    ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();
    /**
     * Vendor contact number looked up in getBundleData, or "" when no vendor matches the order's
     * customer id. The vendor blocks of the workbook and the PDF print it.
     */
    private String phoneNo;
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    FloatingActionButton fabMain, fabEdit, fabDelete, fabShare, fabCopy;

    static TextView tvFabSave, tvFabCopy;

    Button btnEdit, btnDelete, btnShare, btnCopy;
    NestedScrollView nvPurchaseOrderDetail;
    /**
     * Kept as fields so the items built in onCreateOptionsMenu can be shown, hidden or relabelled.
     */
    private MenuItem menuItemRecordDelivery;
    private MenuItem menuItemPODelivery;

    // Toggles the FAB menu when an order item row is tapped.
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            // Only taps on a product row toggle the main FAB; any other view the adapter reports
            // is ignored.
            if (view.getId() == R.id.rl_order_product_names_view) {
                fabHideShowOnTouch();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase_order_detail, container, false);
        // Without this flag onCreateOptionsMenu is not called, and the goods-inward menu item
        // would not appear.
        setHasOptionsMenu(true);
        // The call order matters. initObjects creates the view models and the configuration that
        // getBundleData reads. initVariable binds the views that getBundleData fills.
        // callTouchEvent and fabHideOnScroll attach to views that initVariable bound.
        setActionBar();
        initObjects();
        // The four word tables are loaded before any export can run, because convert and pass
        // index them when the amount in words is built.
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        initVariable();
        // Loads the order and fills the screen. It needs both the view models from initObjects and
        // the views from initVariable.
        getBundleData();
        callTouchEvent();
        fabHideOnScroll();
        return rootView;
    }

    /**
     * Creates the database handler, view models, cart and helpers this fragment uses. A separate
     * FragmentHelper is made only to replace the hamburger icon.
     */
    private void initObjects() {
        objDatabaseHandler = new DatabaseHandler(getActivity());
        FragmentHelper objFragmentHelper1 = new FragmentHelper(getActivity());
        objFragmentHelper1.replaceHamburgerIcon(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        configurationData = new SetGetConfig();
        // The empty SetGetConfig above is replaced right away, so configurationData holds whatever
        // getConfigDataFromDB returns.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objSupportLanguage = new SupportLanguage(getActivity());
        objPurchaseViewModel = new PurchaseViewModel(getContext());
        objProductViewModel = new ProductViewModel(getActivity());
        objShoppingCart = new ShoppingCart(getActivity());
        mHelper = new Helper();
        objCollectionDBHandler = new CollectionDBHandler(getActivity());
    }

    /**
     * Set Actionbar title.
     */
    private void setActionBar() {
        // Reads the action bar through the static MainActivity.instance, so this works only while
        // that activity exists. It shows the up arrow and the order-detail title.
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.order_detail));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.order_detail));

    }

    /**
     * Hands the order fields to the goods-inward screen in a Bundle under the "goods_inward"
     * navigation key. The amount is passed as text, and "isProductAvailable" always carries
     * "productData". If any step throws, the exception is printed and no navigation happens.
     */
    private void RedirectToGoodsInwardPage(Boolean isProductAvailable) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("order_date", order.getOrderDate());
            bundle.putString("vendor_name", order.getOrderPartyName());
            bundle.putString("broker_name", order.getOrderBrokerName());
            bundle.putString("order_stock_status", order.getOrderStockDeduct());
            bundle.putString("note", order.getNote());
            bundle.putInt("order_id", order.getOrderId());
            bundle.putString("purchase_order_id_series", order.getPurchaseOrderIdSeries());
            bundle.putString("total_weight", order.getTotalWeight());
            bundle.putString("total_qty", order.getTotalQty());
            bundle.putString("currency_symbol", order.getCurrencySymbol());
            bundle.putString("template", order.getFormTemplate());
            bundle.putString("total_volume", order.getTotalVolume());
            bundle.putString("total_amt", String.valueOf(order.getTotalAmount()));
            bundle.putString("isProductAvailable", "productData");
            objFragmentHelper.navigateView("goods_inward", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown from the dispatch menu item when checkOrderQuantityExist finds an item whose recorded
     * stock movement already covers its ordered quantity. Back presses and outside taps cannot
     * dismiss it.
     */
    private void showDialogForEditTextQuantity() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_for_edit_text_quantity);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
        String gotoText = getString(R.string.check_quantity);
        tvText.setText(gotoText);
        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_goto);
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross and the button both pop the back stack before dismissing, so either
                // choice leaves the detail screen.
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns true as soon as one item's ordered quantity is equal to or below the value from
     * getStockMovementData for that item. For example, 10 ordered against 10 or 12 gives true,
     * while 10 ordered against 4 moves on to the next item. An empty item list returns false.
     */
    private Boolean checkOrderQuantityExist() {
        Boolean isProductExist = false;
        ArrayList<OrderItem> orderItemList = objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);
        for (int count = 0; count < orderItemList.size(); count++) {
            Double balanceQtyList = objCollectionDBHandler.getStockMovementData(purchaseOrderIdSeries, orderId, orderItemList.get(count).getOrderItem(), orderItemList.get(count).getProductCode());

            // equals covers the exact match and < covers smaller ordered quantities, so together
            // they mean ordered is at most the recorded value.
            if (orderItemList.get(count).getOrderQty().equals(balanceQtyList) || orderItemList.get(count).getOrderQty() < balanceQtyList) {
                isProductExist = true;
                break;
            }
        }
        return isProductExist;
    }

    /**
     * Copies the fields filled by getBundleData into the views, so it must run after
     * getBundleData. Each optional part is hidden when its value is empty or zero.
     */
    private void showOrderItem() {
        purchaseFirmName.setText(orderPartyName);
        // The displayed id is the series followed by the number; for example, series "PO" with id
        // 12 gives "#PO12". Shares, exports and prints use the same form.
        String orderIdSeries = "#" + purchaseOrderIdSeries + orderId;
        tvOrderId.setText(orderIdSeries);
        if (orderBrokerName.equals("")) {
            llBrokerName.setVisibility(View.GONE);
            purchaseBrokerName.setText("");
        } else {
            llBrokerName.setVisibility(View.VISIBLE);
            purchaseBrokerName.setText(orderBrokerName);

        }
        if (orderVendorContact.equals("")) {
            llVendorContact.setVisibility(View.GONE);
            purchaseVendorContact.setText("");
        } else {
            llVendorContact.setVisibility(View.VISIBLE);
            purchaseVendorContact.setText(orderVendorContact);
        }

        // Falls back to the stored date text when getDateWithNoTime returns null or an empty
        // string.
        String date = objFragmentHelper.getDateWithNoTime(orderDate);
        if (date == null || date.equals("")) {
            tvOrderDate.setText(orderDate);
        } else {
            tvOrderDate.setText(date);
        }
        if (deliveryDate == null || deliveryDate.equals("")) {
            llDeliveryLayout.setVisibility(View.GONE);
        } else {
            llDeliveryLayout.setVisibility(View.VISIBLE);
            tvDeliveryDate.setText(deliveryDate);
        }

        // The header quantity row follows the TotalQtyVisible setting and nothing else.
        if (configurationData.getTotalQtyVisible()) {
            llHeaderLayout.setVisibility(View.VISIBLE);
            tvTotalQty.setText(orderQty);

        } else {
            llHeaderLayout.setVisibility(View.GONE);
        }
        // An empty note hides the note label, the comment layout and the comment card. A non-empty
        // note shows all three with the note text.
        if (!orderNote.equals("")) {
            tvOrderNote.setVisibility(View.VISIBLE);
            tvOrderComment.setVisibility(View.VISIBLE);
            tvOrderComment.setText(orderNote);
            llCommentLayout.setVisibility(View.VISIBLE);
            cvPurchaseComment.setVisibility(View.VISIBLE);
        } else {
            tvOrderNote.setVisibility(View.GONE);
            llCommentLayout.setVisibility(View.GONE);
            cvPurchaseComment.setVisibility(View.GONE);
        }
        // Volume shows only when the setting is on and the value is non-zero; "", "0" and "0.0"
        // all count as none. The unit is appended as text, so "2.5" shows as "2.5 Ltr".
        if ((configurationData.getPurchaseVolumeVisible()) && orderTotalVolume != null
                && !orderTotalVolume.equals("") && !orderTotalVolume.equals("0.0")
                && !orderTotalVolume.equals("0")) {
            llTotalVolume.setVisibility(View.VISIBLE);
            String orderTotalVolUnit = orderTotalVolume + " Ltr";
            tvTotalVolume.setText(orderTotalVolUnit);
        } else {
            llTotalVolume.setVisibility(View.GONE);

        }
        // Weight follows the same rule as volume, with " Kg" appended, so "12" shows as "12 Kg".
        if ((configurationData.getPurchaseTotalWeight()) && orderTotalWeight != null && !orderTotalWeight.equals("")
                && !orderTotalWeight.equals("0.0") && !orderTotalWeight.equals("0")) {
            llTotalWeight.setVisibility(View.VISIBLE);
            String orderTotalWtUnit = orderTotalWeight + " Kg";
            tvTotalWeight.setText(orderTotalWtUnit);

        } else {
            llTotalWeight.setVisibility(View.GONE);
        }
        // With a non-zero amount, the price view shows the currency symbol followed by
        // getConvertedPrice of the total. With a zero amount it shows the quantity label and count
        // instead, and the quantity layout is hidden because the count already sits in the price
        // view.
        if (orderTotalAmount != null) {
            if (!orderTotalAmount.equals("0") && !orderTotalAmount.equals("0.0")
                    && !orderTotalAmount.equals("")) {
                tvTotal.setVisibility(View.VISIBLE);
                String orderTotalAmtCurrency = orderCurrencySymbol + " " + objFragmentHelper.getConvertedPrice(orderTotalAmount);
                tvTotalPrice.setText(orderTotalAmtCurrency);

            } else {
                rlQtyLayout.setVisibility(View.INVISIBLE);
                tvTotal.setVisibility(View.INVISIBLE);
                String orderQty = getResources().getString(R.string.qty) + " " + this.orderQty;
                tvTotalPrice.setText(orderQty);
            }
        } else {
            tvTotal.setText("");
            tvTotalPrice.setText("");
        }
        // Second pass over the quantity layout: a zero or empty amount keeps it invisible;
        // otherwise it follows TotalQtyVisible.
        if (orderTotalAmount.equals("0") || orderTotalAmount.equals("0.0") || orderTotalAmount.equals("")) {
            rlQtyLayout.setVisibility(View.INVISIBLE);
        } else {
            if (configurationData.getTotalQtyVisible()) {
                rlQtyLayout.setVisibility(View.VISIBLE);
                tvTotalQty.setText(orderQty);
            } else {
                rlQtyLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Hide the amount card when there is no note, no visible volume and no visible weight.
        if (orderNote.equals("")
                && (orderTotalVolume == null || !configurationData.getPurchaseVolumeVisible()
                || orderTotalVolume.equals("") || orderTotalVolume.equals("0.0") || orderTotalVolume.equals("0"))
                && (!configurationData.getPurchaseTotalWeight()
                || orderTotalWeight.equals("") || orderTotalWeight.equals("0.0") || orderTotalWeight.equals("0"))) {
            cvPurchaseAmount.setVisibility(View.GONE);
        } else {
            cvPurchaseAmount.setVisibility(View.VISIBLE);
        }
        // Items are read again by series and id. An empty list leaves the RecyclerView without an
        // adapter, so no rows show.
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);
        if (orderItemList.size() > 0) {
            // Vertical scrolling of the list is turned off, so the rows move with the surrounding
            // NestedScrollView rather than scrolling inside the list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvOrderItemView.setLayoutManager(linearLayoutManager);
            rvOrderItemView.setHasFixedSize(true);

            // The adapter receives the currency, form template and total so rows can show with or
            // without rates. It also receives the click listener so row taps toggle the FAB.
            PurchaseOrderDetailAdapter objPurchaseOrderDetailAdapter = new PurchaseOrderDetailAdapter(getActivity(), orderItemList, orderCurrencySymbol, selectedTemplate, orderTotalAmount, recyclerViewClickListener);
            rvOrderItemView.setAdapter(objPurchaseOrderDetailAdapter);

        }

    }

    /**
     * Loads the order named by the "purchase_order_id_series" and "order_id" arguments and copies
     * its fields into this fragment's state. Nothing happens unless "order_id" is present. If any
     * step throws, the exception is printed and the screen stays partly filled.
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("order_id")) {
                    order = new Order();
                    Log.d("orderId",""+order);
                    // The Order created just above is replaced by the stored one. The static
                    // series and id are then taken from that stored order, not from the arguments.
                    order = objPurchaseViewModel.getOrder(bundle.getString("purchase_order_id_series"), bundle.getInt("order_id"));
                    Log.d("aa_po_order_id",""+order);
                    purchaseOrderIdSeries = order.getPurchaseOrderIdSeries();
                    Log.d("orderId",""+orderId);
                    orderId = order.getOrderId();
                    Log.d("orderID",""+orderId);
                    Log.d("FOD", "aa_orderSeries:" + purchaseOrderIdSeries);
                    Log.d("FOD", "aa_orderNo:" + orderId);
                    orderDate = order.getOrderDate();
                    // A delivery date is stored without its time part. When the order has none,
                    // deliveryDate keeps its initial "".
                    if (!order.getDeliveryDate().equals("")) {
                        deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
                    }
                    Log.d("aa_orderDate",""+orderDate);
                    selectedTemplate = order.getFormTemplate();
                    orderPartyName = order.getOrderPartyName();
                    orderBrokerName = order.getOrderBrokerName();
                    orderVendorContact = order.getVendorContactNumber();
                    orderNote = order.getNote();
                    orderCurrencySymbol = order.getCurrencySymbol();
                    orderQty = order.getTotalQty();
                    orderTotalVolume = order.getTotalVolume();
                    orderTotalWeight = order.getTotalWeight();
                    vendorCity = order.getVendorCity();
                    // The total is kept as text. Later code compares it with "0", "0.0" and "" to
                    // choose between the with-rate and quantity-only layouts.
                    orderTotalAmount = String.valueOf(order.getTotalAmount());
                    Log.d("aa_orderTotalAmount",""+orderTotalAmount);


                    VendorViewModel objVendorViewModel = new VendorViewModel(getActivity());
                    // The vendor is matched by the order's customer id; when none matches, phoneNo
                    // becomes "".
                    Vendor vendor = objVendorViewModel.getVendorById(order.getCustomerId());
                    if (vendor != null) {
                        phoneNo = vendor.getContactNo();
                    } else {
                        phoneNo = "";
                    }
                    // The address is shown first, then showOrderItem fills the rest of the screen.
                    getOrderAddress();
                    showOrderItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shows the overflow menu and the dispatch item, relabelled as creating a goods inward,
        // and hides the separate PO dispatch item.
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItemOverflow = menu.findItem(R.id.menu_overflow_order);
        menuItemOverflow.setVisible(true);

        menuItemRecordDelivery = menu.findItem(R.id.order_dispatch);
        menuItemRecordDelivery.setVisible(true);

        menuItemPODelivery = menu.findItem(R.id.order_dispatch_po);
        menuItemPODelivery.setVisible(false);

        menuItemRecordDelivery.setTitle(R.string.create_goods_inward);

        // Posting to a Handler delays the lookup until the menu's views are in the activity
        // layout. The long-click listener returns false, so a long press is not consumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.menu_overflow_order);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });

                }
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);

        // Always returns true, so every item that reaches this fragment counts as handled, though
        // only order_dispatch has an action.
        switch (item.getItemId()) {
            case R.id.menu_overflow_order:
                Log.d("", "menu_purcahse");


                break;

            case R.id.order_dispatch:
                // When an item's quantity is already covered, the user gets the quantity dialog;
                // otherwise the goods-inward form opens with this order's data.
                Boolean isProductExist = checkOrderQuantityExist();
                if (isProductExist) {
                    showDialogForEditTextQuantity();
                } else {
                    RedirectToGoodsInwardPage(true);
                }
                break;

        }
        return true;
    }

    private String getAddress() {
        String address = "";
        orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);
        if (orderAddress.getAddress() != null && !orderAddress.getAddress().trim().equals("")) {
            address = orderAddress.getAddress().trim();
        }
        // The vendor city is skipped when it is null or the literal text "null".
        if (vendorCity != null && !vendorCity.equals("null")) {
            if (address.trim().equals("")) {
                address = vendorCity.trim();
            } else {
                address = address + " , " + vendorCity.trim();
            }
        }

        // Zip, state and country are added only when the address line itself is not null. Each
        // part is trimmed and skipped when blank.
        if (orderAddress.getAddress() != null && !orderAddress.getZipCode().trim().equals("")) {
            if (address.trim().equals("")) {
                address = orderAddress.getZipCode().trim();
            } else {
                address = address + " , " + orderAddress.getZipCode().trim();
            }
        }
        if (orderAddress.getAddress() != null && !orderAddress.getState().trim().equals("")) {
            if (address.trim().equals("")) {
                address = orderAddress.getState().trim();
            } else {
                address = address + " , " + orderAddress.getState().trim();
            }
        }
        if (orderAddress.getAddress() != null && !orderAddress.getCountry().trim().equals("")) {
            if (address.trim().equals("")) {
                address = orderAddress.getCountry().trim();
            } else {
                address = address + " , " + orderAddress.getCountry().trim();
            }
        }
        return address;
    }

    /**
     * Shows the joined address when an address record exists. Otherwise it shows the vendor city,
     * or hides the view when no city is known. The local record only decides the branch, because
     * getAddress fetches its own copy.
     */
    private void getOrderAddress() {
        try {
            Log.d("aa_po_IdSeries", "" + purchaseOrderIdSeries);
            SetGetOrderAddress orderAddress = new SetGetOrderAddress();
            orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);
            if (orderAddress != null) {
                String address = getAddress();
                tvVendorAddress.setText(address);
            } else {
                if (vendorCity != null && !vendorCity.equals("null")) {
                    tvVendorAddress.setText(vendorCity);
                } else {
                    tvVendorAddress.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds exactly three cells, so the row stays aligned in a three-column table. A null or
     * literal "null" value becomes a blank cell. Real values use the fixed font from createCell4.
     */
    private void addCellContent(PdfPTable table, String column1, String column2, String column3) {
        try {
            if (column1 != null && !column1.equals("null")) {

                table.addCell(createCell4(column1, Element.ALIGN_LEFT, 0f, 0f));
            } else {
                table.addCell(createCell4(" ", Element.ALIGN_LEFT, 0f, 0f));
            }
            if (column2 != null && !column2.equals("null")) {
                table.addCell(createCell4(column2, Element.ALIGN_LEFT, 0f, 0f));
            } else {
                table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0f, 0f));
            }


            if (column3 != null && !column3.equals("null")) {
                table.addCell(createCell4(column3, Element.ALIGN_LEFT, 0f, 0f));
            } else {
                table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0f, 0f));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All these views route to onClick, which acts on the view id.
     */
    private void setClickListner() {
        llFabshare.setOnClickListener(this);
        llFabEdit.setOnClickListener(this);
        llFabDelete.setOnClickListener(this);
        llFabcopy.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        nvPurchaseOrderDetail.setOnClickListener(this);
        llPurchaseOrderDetailView.setOnClickListener(this);
        rlPurchaseOrderDetailView.setOnClickListener(this);
        cvPurchaseOrderProductList.setOnClickListener(this);
        coordinatorLayout.setOnClickListener(this);
        btnCall.setOnClickListener(this);

    }

    /**
     * Binds every view of the layout and loads the four FAB animations using MainActivity.instance
     * as the context. It ends with setClickListner, which needs all those views already bound.
     */
    private void initVariable() {

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_Purchase_order_detail_view);
        cvPurchaseAmount = (CardView) rootView.findViewById(R.id.cv_purchase_amount);
        llVendorCityLayout = (LinearLayout) rootView.findViewById(R.id.vendor_city_layout);
        llVendorContact = (LinearLayout) rootView.findViewById(R.id.vendor_contact_layout);
        llDeliveryLayout = (LinearLayout) rootView.findViewById(R.id.ll_purchase_delivery_date);
        llCommentLayout = (LinearLayout) rootView.findViewById(R.id.comment_layout);
        cvPurchaseComment = (CardView) rootView.findViewById(R.id.cv_purchase_comment);
        tvTotalQty = rootView.findViewById(R.id.order_item_qty);

        purchaseFirmName = (TextView) rootView.findViewById(R.id.purchase_vendor_Firm_name);
        purchaseVendorContact = (TextView) rootView.findViewById(R.id.purchase_vendor_contact);
        purchaseFirmCity = (TextView) rootView.findViewById(R.id.purchase_vendor_city);
        purchaseBrokerName = (TextView) rootView.findViewById(R.id.purchase_broker_name);
        tvOrderId = rootView.findViewById(R.id.purchase_order_id_text);
        tvOrderDate = rootView.findViewById(R.id.purchase_order_date_text);
        tvDeliveryDate = rootView.findViewById(R.id.purchase_order_delivery_date);
        rvOrderItemView = rootView.findViewById(R.id.purchase_order_item_view);
        tvOrderComment = rootView.findViewById(R.id.purchase_comment_order);
        tvOrderNote = rootView.findViewById(R.id.purchase_note);
        tvWeight = rootView.findViewById(R.id.weight);
        llHeaderLayout = rootView.findViewById(R.id.ll_total_amount1);
        llBrokerName = rootView.findViewById(R.id.ll_broker_name);
        llTotalVolume = (LinearLayout) rootView.findViewById(R.id.layout_total_volume);
        tvTotalVolume = (TextView) rootView.findViewById(R.id.volume_text);
        tvVendorAddress = rootView.findViewById(R.id.brokerAddress);
        btnCall = (ImageButton) rootView.findViewById(R.id.btn_Call);

        llTotalWeight = (LinearLayout) rootView.findViewById(R.id.layout_total_weight);
        tvTotalWeight = rootView.findViewById(R.id.weight_text);
        tvTotal = (TextView) rootView.findViewById(R.id.total);
        tvTotalPrice = rootView.findViewById(R.id.order_item_rate);
        rlQtyLayout = (RelativeLayout) rootView.findViewById(R.id.qty_layout);

        fabMain = rootView.findViewById(R.id.fab);
        fabEdit = rootView.findViewById(R.id.fab_edit);
        fabShare = rootView.findViewById(R.id.fab_share);
        fabCopy = rootView.findViewById(R.id.fab_copy);
        fabDelete = rootView.findViewById(R.id.fab_delete);
        llFabEdit = rootView.findViewById(R.id.ll_fab_edit);
        llFabshare = rootView.findViewById(R.id.ll_fab_share);
        llFabcopy = rootView.findViewById(R.id.ll_fab_copy);
        llFabDelete = rootView.findViewById(R.id.ll_fab_delete);
        tvFabCopy = rootView.findViewById(R.id.tv_fab_copy);
        tvFabSave = rootView.findViewById(R.id.tv_fab_save);
        shadowView = rootView.findViewById(R.id.shadowView);
        rlTouchLayout = rootView.findViewById(R.id.rl_touch_layout);

//animations initiated
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        nvPurchaseOrderDetail = rootView.findViewById(R.id.nv_purchase_order_detail);
        llPurchaseOrderDetailView = (LinearLayout) rootView.findViewById(R.id.ll_purchase_order_detail_view);
        rlPurchaseOrderDetailView = (RelativeLayout) rootView.findViewById(R.id.rl_purchase_order_detail_view);
        cvPurchaseOrderProductList = (CardView) rootView.findViewById(R.id.cv_purchase_order_product_list);

        setClickListner();

    }

    /**
     * Acts on the view id. Background taps toggle the main FAB, and the FAB opens or closes its
     * submenu. The submenu entries run edit, share, copy and delete, and the call button dials the
     * vendor.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cl_Purchase_order_detail_view:
                fabHideShowOnTouch();
                break;
            case R.id.cv_purchase_order_product_list:
                fabHideShowOnTouch();

                break;
            case R.id.fab:
                setMainFab();
                break;

            case R.id.ll_fab_edit:

                // A non-empty cart first asks to be cleared, because the form is about to be
                // filled from this order. With an empty cart the form opens directly for editing.
                if (objShoppingCart.getCartCount() > 0) {
                    AlertDialog.Builder AlertDialog1 = DialogResetTempProducts();
                    AlertDialog1.show();
                } else {
                    redirectToPurchaseOrderForm(false);
                }
                break;
            case R.id.ll_fab_share:
                showDialogForShare();
                break;
            case R.id.ll_fab_copy:

                objInAppViewModel = new InAppViewModel(MainActivity.instance);

                // Copying needs a "copyOrderSubscription" record whose type matches that name and
                // which auto-renews; otherwise the subscription dialog appears.
                if (objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType() != null &&
                        objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType().equals("copyOrderSubscription") &&
                        objInAppViewModel.getInAppResponse("copyOrderSubscription").getAutoRenewing()) {

                    if (objShoppingCart.getCartCount() > 0) {
                        AlertDialog.Builder AlertDialog1 = DialogResetTempProductForCopyOrder();
                        AlertDialog1.show();
                    } else {
                        redirectToPurchaseOrderForm(true);
                    }

                } else {
                    showSubscriptionDialogForCopyOrder();
                }
                break;
            case R.id.ll_fab_delete:
                deleteOrder();
                break;
            case R.id.btn_Call:

                // An empty number does nothing, "0" shows a not-available toast, and any other
                // number starts ACTION_CALL. Without the CALL_PHONE permission only a toast
                // appears, and no permission is requested.
                String contactNo =order.getVendorContactNumber();
                if (contactNo.length() > 0) {
                    if (contactNo.equals("0")) {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + contactNo));
                            if (ActivityCompat.checkSelfPermission(MainActivity.instance, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                                return;
                            }
                            MainActivity.instance.startActivity(intent);
                        } catch (Exception ex) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                break;
            case R.id.ll_purchase_order_detail_view:
                fabHideShowOnTouch();
                break;
            case R.id.rl_purchase_order_detail_view:
                fabHideShowOnTouch();
                break;

        }


    }

    /**
     * Builds the clear-cart confirmation for copying. OK clears the temporary, sales and zero
     * carts and opens the form with isNewOrder set to true; cancel just closes. The caller shows
     * the returned builder.
     */
    private AlertDialog.Builder DialogResetTempProductForCopyOrder() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_temp_products));

        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                objShoppingCart.clearTempShoppingCart();
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearZeroShoppingCart();
                redirectToPurchaseOrderForm(true);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * Same confirmation for editing: OK clears the three carts and opens the form with isNewOrder
     * set to false.
     */
    private AlertDialog.Builder DialogResetTempProducts() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_temp_products));

        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                objShoppingCart.clearTempShoppingCart();
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearZeroShoppingCart();
                redirectToPurchaseOrderForm(false);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * Opens the shared subscription prompt with the copy-order title and message.
     */
    private void showSubscriptionDialogForCopyOrder() {
        mHelper.goToSubscriptionDialog(getActivity().getString(R.string.copy_order_subscirption), getActivity().getString(R.string.copy_subscription), getActivity());

    }

    /**
     * Toggles only the main FAB's visibility; the submenu flag isMainFabOn is left as it is.
     */
    private void fabHideShowOnTouch() {
        if (fabMain.getVisibility() == View.VISIBLE) {
            fabMain.hide();
        } else {
            fabMain.show();
        }
    }

    /**
     * Hides the main FAB while the content scrolls down and shows it otherwise. For example,
     * scrollY 300 after 200 hides it, and 150 after 200 shows it.
     */
    private void fabHideOnScroll() {
        nvPurchaseOrderDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    fabMain.hide();
                } else {
                    fabMain.show();
                }
            }
        });
    }

    /**
     * Tapping the shadow sets isMainFabOn to true before calling setMainFab, so that call always
     * takes its closing branch.
     */
    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMainFabOn = true;
                setMainFab();
            }
        });
    }

    /**
     * Opens or closes the submenu. The main FAB rotates, the four entries and the shadow change
     * visibility, and the small FABs animate in or out. The flag is flipped at the end so the next
     * call does the opposite.
     */
    private void setMainFab() {

        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabshare.setVisibility(View.GONE);
            llFabcopy.setVisibility(View.GONE);
            llFabDelete.setVisibility(View.GONE);
            llFabEdit.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabEdit.startAnimation(fabClose);
            fabDelete.startAnimation(fabClose);
            fabCopy.startAnimation(fabClose);
            fabShare.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabshare.setVisibility(View.VISIBLE);
            llFabcopy.setVisibility(View.VISIBLE);
            llFabDelete.setVisibility(View.VISIBLE);
            llFabEdit.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabEdit.startAnimation(fabOpen);
            fabDelete.startAnimation(fabOpen);
            fabCopy.startAnimation(fabOpen);
            fabShare.startAnimation(fabOpen);
            isMainFabOn = true;

        }
    }

    /**
     * Hides the submenu and the shadow without animation and marks the submenu closed. Share,
     * edit, copy and delete call it so the menu is not left open behind the next screen.
     */
    public void mainFabNotVisible() {
        llFabcopy.setVisibility(View.GONE);
        llFabshare.setVisibility(View.GONE);
        llFabDelete.setVisibility(View.GONE);
        llFabEdit.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }

    /*
        This method is used for redirect to purchase order form from purchase order Detail.
     */
    private void redirectToPurchaseOrderForm(Boolean isNewOrder) {
        // Opens the purchase-order form pre-filled from this order. "flag" is "update", and
        // isNewOrder tells an edit from a copy. The with-rate form is chosen when the total is not
        // null, "0.0" or "". For example, "150.0" opens the with-rate form and "0.0" the one
        // without rates.
        try {
            /** Pass Values for Populate in form */
            Bundle bundle = new Bundle();
            bundle.putString("order_date", order.getOrderDate());
            bundle.putString("delivery_date", order.getDeliveryDate());
            bundle.putString("vendor_name", order.getOrderPartyName());
            bundle.putString("broker_name", order.getOrderBrokerName());
            bundle.putString("order_stock_status", order.getOrderStockDeduct());
            bundle.putString("note", order.getNote());
            bundle.putInt("order_id", orderId);
            bundle.putString("purchase_order_id_series", purchaseOrderIdSeries);
            bundle.putString("total_weight", order.getTotalWeight());
            bundle.putString("total_qty", order.getTotalQty());
            bundle.putString("currency_symbol", order.getCurrencySymbol());
            bundle.putString("template", order.getFormTemplate());
            bundle.putString("total_volume", order.getTotalVolume());
            bundle.putString("total_amt",String.valueOf(order.getTotalAmount()));
            bundle.putString("flag", "update");
            bundle.putBoolean("isNewOrder", isNewOrder);
            // Both form classes' static mIsFromSo flags are set to false before navigation,
            // whichever form is opened.
            FragmentPurchaseOrderForm.mIsFromSo = false;
            FragmentPurchaseOrderWithRate.mIsFromSo = false;
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                mainFabNotVisible();
                Analytics.getInstance().trackEvent("Purchase Order", "Copy From Detail", "Purchase Order (With Rate)", 1L);
                objFragmentHelper.navigateView("Purchase Order (With Rate)", bundle);
            } else {
                mainFabNotVisible();
                Analytics.getInstance().trackEvent("Purchase Order", "Copy From Detail", "Purchase Order (Without Rate)", 1L);
                objFragmentHelper.navigateView("Purchase Order (Without Rate)", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        This method is used for Show pop up from Share button.
     */
    private void showDialogForShare() {
        // Shows the share-or-print choice as a dialog that back presses and outside taps cannot
        // close. The text, PDF and spreadsheet choices each dismiss it and close the FAB submenu.
        // A ConnectionTask from FragmentHelper is started before the dialog is built.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_purchase);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvShareText = exportDialog.findViewById(R.id.purchase_share_as_text);
        AppCompatRadioButton tvSharePdf = exportDialog.findViewById(R.id.purchase_share_as_pdf);
        AppCompatRadioButton tvShareExcel = exportDialog.findViewById(R.id.purchase_share_as_excel);
        AppCompatRadioButton tvPrint = exportDialog.findViewById(R.id.purchase_share_print);
        Button btnClose = exportDialog.findViewById(R.id.purchase_close_share);

        tvShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharingProduct();
                exportDialog.dismiss();
                mainFabNotVisible();
            }
        });
        tvSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createPDF writes the file and opens its own share chooser. Its returned name is
                // kept so the snackbar's View action can find the file.
                fileNamePdf = createPDF();
                openPDF();
                exportDialog.dismiss();
                mainFabNotVisible();

            }
        });
        tvShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the workbook: the name createExcel returns feeds openExcel.
                fileNameExcel = createExcel();
                openExcel();
                exportDialog.dismiss();
                mainFabNotVisible();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
                mainFabNotVisible();
            }
        });

        /*
            Click event on tvPrint
         */
        tvPrint.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Printing needs a "printSubscription" record that has a type and auto-renews, and
               // after that a saved printer configuration. Otherwise the print settings prompt or
               // the subscription prompt appears. The share dialog closes in every case.
               objInAppViewModel = new InAppViewModel(MainActivity.instance);
               if((objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType()!=null) && (objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing())) {
                   if(configurationData.getPrintConfiguration()){
                       connectToPrinterForPrint("connect_print");
                   } else {
                       mHelper.showDialogForPrintSetting(getActivity());
                   }
               } else {
                   mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
               }
               exportDialog.dismiss();
           }
        });

        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }


    /////////////////////////////////////////Excel sheet///////////////////////////////////////////////////


    /*
        Open SnackBar
     */
    private void openExcel() {
        // Shows an indefinite snackbar that names the saved workbook. Its View action rebuilds the
        // path under the PurchaseOrderExcel directory, wraps it in a FileProvider URI with read
        // permission and opens it. When no app can handle the type, a toast appears.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderExcel");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileNameExcel);
                        Uri uri = null;
                        // The authority passed here has to match the FileProvider declared for the
                        // app; otherwise getUriForFile throws.
                        uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The MIME type is set only when the name contains ".xls", which every
                        // name from createExcel does.
                        if (fileNameExcel.toString().contains(".xls")) {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " " + "ExcelSheet", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /////////////////////////////////////////pdf file///////////////////////////////////////////////////

    /*
    Open SnackBar
*/
    private void openPDF() {
        // Same as openExcel, for the PurchaseOrderPdf directory and the PDF type. Any exception
        // while building the snackbar is printed and no snackbar appears.
        try{
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir,fileNamePdf);
                        Uri uri = null;
                        uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (fileNamePdf.contains(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " " + "Pdf", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    create excel file for purchase order
     */
    private Pair<File, String> getSaveFile() {
        // Builds a File for the fixed name from getFileName under the "Sales Assist" external
        // directory. Creating the FileWriter creates that file, or empties it if it already
        // exists, before the file and its name are returned as a pair.
        File path = Objects.requireNonNull(getContext()).getExternalFilesDir("Sales Assist");
        String filename = getFileName();
        File saveFile = getFileObj(path, filename);

        try {
            new FileWriter(saveFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Pair<>(saveFile, filename);
    }

    /*
    get filename excel file for purchase order
     */
    private String getFileName() {
        return "Excel Sheet.xlsx";
    }

    /*
        This method is used for sharing the purchase order as text.
     */
    private void sharingProduct() {
        // Builds the plain-text share and hands it to an ACTION_SEND intent started from
        // MainActivity.instance. The text runs in this order: firm block when enabled, order id,
        // order date, delivery date, party name, address, one line per item, total quantity,
        // volume and comment. Each optional line is added only when its value is non-empty.
        String shareText = "";

        // Each firm field becomes a "label value" line only when it is non-null and non-empty. A
        // new ExtraViewModel is created here to read the firm details.
        if (configurationData.getFirmNameVisible()) {
            FragmentActivity activity = getActivity();
            ExtraViewModel objExtraViewModel = new ExtraViewModel(activity);
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + (getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                shareText = shareText + (getActivity().getString(R.string.firm_gst) + " " + gst + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText = shareText + (getActivity().getString(R.string.contact_no) + " " + contact + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText = shareText + (getActivity().getString(R.string.firm_email) + " " + email + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                shareText = shareText + (getActivity().getString(R.string.firm_address) + " " + address + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText = shareText + (getActivity().getString(R.string.firm_country) + " " + country + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                String state = objExtraViewModel.getFirmDetail().getFirmState();
                shareText = shareText + (getActivity().getString(R.string.firm_state) + " " + state + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                String city = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText = shareText + (getActivity().getString(R.string.city_) + " " + city + "\n");
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText = shareText + (getActivity().getString(R.string.firm_zip) + " " + zip + "\n");
            }
        }


        // The id line uses the same form as the screen: "#", then the series, then the number,
        // e.g. "#PO12".
        if (configurationData.getIsOrderIdVisible()) {
            shareText = shareText + (getActivity().getString(R.string.purchase_id)) + "#" + purchaseOrderIdSeries + orderId + "\n";
        }

        shareText = shareText + objFragmentHelper.getDateWithNoTime(order.getOrderDate()) + "\n";

        if (deliveryDate != null && !deliveryDate.equals("")) {
            shareText = shareText + (getActivity().getString(R.string.delivery_date_collon)) + deliveryDate + "\n";
        }

        shareText = shareText + order.getOrderPartyName() + "\n";

        // The address block follows only when an address record exists, and getAddress refreshes
        // orderAddress once more.
        orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);
        if (orderAddress != null) {
            shareText = shareText + ("\n" + getAddress());
        }
        
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        orderItems = objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, order.getOrderId());
        for (int i = 0; i < orderItems.size(); i++) {
            try {
                OrderItem orderItem = orderItems.get(i);
                // The quantity is written with String.valueOf, so 5.0 appears as "5.0".
                String prouductQty = String.valueOf(orderItem.getOrderQty());
                Double price = orderItem.getRate();
                Log.d("price", "" + price);
                Double amount = orderItem.getAmount();
                Log.d("amount", "" + amount);
                String productName = orderItem.getOrderItem();
                String uom="";
                // A unit is added only when PurchaseUOMVisible is set, and an empty unit then
                // becomes "Kg". For example, item "Rice" with quantity 5.0 and no unit gives
                // "Rice-5.0 Kg". With the setting off, the line ends with a trailing space.
                if (configurationData.getPurchaseUOMVisible()!=null && configurationData.getPurchaseUOMVisible()) {
                    uom = orderItem.getUnitOfMeasurement();
                    if (uom != null && !uom.equals("")) {
                        uom = orderItem.getUnitOfMeasurement();
                    } else {
                        uom = "Kg";
                    }
                }

                String FormTemplate=order.getFormTemplate();
                // The form template picks the label. only_secondary and secondary_alias use the
                // product-defined name when it is set, primary_secondary shows "name(defined)",
                // and every other template shows the product name.
                switch (FormTemplate) {
                    case "only_primary":
                        shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        break;
                    case "only_secondary":
                        if (orderItem.getProductDefined() != null && !orderItem.getProductDefined().equals("")) {
                            shareText = shareText + "\n" + orderItem.getProductDefined() + "-" + prouductQty + " "+uom;
                        }else {
                            shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        }
                        break;
                    case "primary_secondary":
                        if (orderItem.getProductDefined() != null && !orderItem.getProductDefined().equals("")) {
                            shareText = shareText + "\n" + productName + "(" + orderItem.getProductDefined() + ")-" + prouductQty + " "+uom;
                        }else {
                            shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        }
                        break;
                    case "secondary_alias":
                        if (orderItem.getProductDefined() != null && !orderItem.getProductDefined().equals("")) {
                            shareText = shareText + "\n" + orderItem.getProductDefined() + "-" + prouductQty + " "+uom;
                        }else {
                            shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        }
                        break;
                    case "primary_alias":
                        shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        break;
                    default:
                        shareText = shareText + "\n" + productName + "-" + prouductQty + " "+uom;
                        break;
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }
        }

        orderId = order.getOrderId();
        String amountTotal = String.valueOf(order.getTotalAmount());
        Log.d("getAmountTotal", "" + amountTotal);
        if (amountTotal == null || amountTotal.equals("")) {

            order.getId();

            ArrayList<OrderItem> list = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries,orderId);

            Log.d("list", "" + list);
        }

        // The total-quantity line follows TotalQtyVisible and also needs a non-empty value.
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = order.getTotalQty();
            if (totalQty != null && !totalQty.equals("")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }

        // Volume follows the purchase-volume setting and must be non-zero. "Ltr" is appended with
        // no space, so "2.5" ends the line as "2.5Ltr".
        if (configurationData.getPurchaseVolumeVisible()) {
            String totalVolume = order.getTotalVolume();
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0") && !totalVolume.equals("0.0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) +
                        totalVolume + "Ltr";
            }
        }
        // The trimmed note becomes the last line, after the comment label.
        if (!order.getNote().equals("")) {
            String comments = order.getNote().trim();
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + comments;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        MainActivity.instance.startActivityForResult(sharingIntent, 0);

    }

    /**
     * Writes the order as an .xls workbook in the PurchaseOrderExcel external directory, shares
     * it, and returns the file name for openExcel. Rows are laid out top to bottom by passing a
     * row counter through the helpers: title, firm or id block, vendor block, item header, item
     * rows, totals, comment and signature, then thank-you. An IOException from any step is logged,
     * the share is skipped, and the name chosen so far is returned.
     */
    private String createExcel() {
        String savedName = "";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            // The date text in the name comes from a fresh FragmentHelper built on
            // MainActivity.instance.
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            // The first name tried is "PurchaseOrder", then the date text, "#", the series and the
            // order number, then ".xls".
            savedName = "PurchaseOrder" + dateTime + "#" + purchaseOrderIdSeries + orderId + ".xls";
            FileWriter fileWriter;
            File saveFile = new File(subDir, savedName);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int n = 1;
            // Pick a numbered name while a file with the current name already exists
            while (saveFile.exists()) {

                // On a name clash the form changes to "PurchaseOrder " with a space and a counter
                // in brackets, trying "(1)", then "(2)" and so on until a free name is found.
                savedName = "PurchaseOrder "+dateTime+"#"+purchaseOrderIdSeries + orderId + "(" + n + ").xls";
                saveFile = new File(subDir, savedName);
                n++;
            }

            // Opening the FileWriter creates the file on disk, so the media scanner below has a
            // real file to index. The workbook itself is written through the FileOutputStream
            // opened next.
            fileWriter = new FileWriter(saveFile);

            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);

            new BufferedWriter(fileWriter);

            Log.d("Check1", "Check");
            FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
            Log.d("Check2", "Check");
            // The HSSF classes produce the binary .xls format, which matches the file extension
            // and the ms-excel MIME type used by openExcel.
            HSSFWorkbook workbook = new HSSFWorkbook();
            Log.d("Check3", "Check");
            HSSFSheet spreadsheet = workbook.createSheet("new Sheet");
            Log.d("Check4", "Check");

            // One font object is shared by every style that takes a font, so changing getHssfFont
            // changes the title, headers and labels together.
            HSSFFont font = getHssfFont(workbook);
            Log.d("Check5", "Check");
            HSSFCellStyle style2 = getHssfCellStyle(workbook, font);
            Log.d("Check6", "Check");
            HSSFCellStyle style3 = getHssfCellStyle3(workbook, font);

            Log.d("Check7", "Check");
            HSSFCellStyle style4 = getHssfCellStyle4(workbook, font);
            Log.d("Check8", "Check");
            HSSFCellStyle style5 = getHssfCellStyle5(workbook);
            Log.d("Check9", "Check");
            HSSFCellStyle style6 = getHssfCellStyle6(workbook, font);
            Log.d("Check12", "Check");
            HSSFCellStyle style7 = getHssfCellStyle9(workbook, font);
            Log.d("Check11", "Check");
            HSSFCellStyle style10 = getHssfCellStyle10(workbook, font);
            Log.d("Check10", "Check");
            // styleborder is the plain bordered style for filler and value cells, and stylborder
            // is the bordered style with alignment code 3 for numbers and totals.
            HSSFCellStyle styleborder = getHssfCellStyle(workbook);
            Log.d("Check123", "Check");
            HSSFCellStyle stylborder = getHssfCellStyleBorder(workbook, (short) 3);
            Log.d("Check45", "Check");

            int firmNameCounterValue = 1;

            // Row 0 holds the title, merged over columns 0 to 8, the full width that every later
            // row uses.
            HSSFRow rowhead = spreadsheet.createRow(0);
            rowhead.setHeight((short) 400);
            HSSFCell cell = rowhead.createCell(0);
            cell.setCellValue(getString(R.string.Purchase_order));
            cell.setCellStyle(style2);
            spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

            // Right-hand header text starts at column 6 when a delivery date exists and at column
            // 7 otherwise, and is always merged up to column 8.
            int column;
            if(deliveryDate!=null&&!deliveryDate.equals("")){
                column=6;
            }else {
                column=7;
            }

            // With a visible firm name, the firm block starts at row 1 beside the order id and
            // dates. Otherwise setIdDate writes only the id and dates, on rows 1 to 3. The value
            // each returns is the base for the vendor block.
            if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmNameCounterValue = setFirmName(spreadsheet, style3, styleborder, firmNameCounterValue, column);
            } else {
                firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, column);
            }
            Log.d("aa_setFirmName", "" + firmNameCounterValue);

            // setLable places the vendor heading two rows below the firm block and returns the
            // last vendor row.
            int vendorCounter = setLable(spreadsheet, style2, style3, styleborder, style10, firmNameCounterValue);
            Log.d("aa_setLable", "" + firmNameCounterValue);
            // An order with a non-zero amount gets rate and amount columns, followed by amount in
            // words, total amount, total quantity, comment and thank-you.
            if (order.getTotalAmount() != null && (!order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals(""))) {
                // The code/barcode column is included when either barcode or code display is on;
                // the row writers in setOrderProduct use the same test.
                if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                    vendorCounter = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, vendorCounter);

                } else {
                    vendorCounter = setOrderItemLableNoCode(spreadsheet, style6, styleborder, style7, style4, vendorCounter);
                }
                // Item rows start just below the header row. setTotalAmount puts its row two below
                // the last item, and setTotalQuantity puts its row one below that.
                vendorCounter = setOrderProduct(spreadsheet, style5, styleborder, stylborder, vendorCounter);
                int totalAmountCounter = setTotalAmount(spreadsheet, styleborder, stylborder, vendorCounter, style3, style6);
                vendorCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, totalAmountCounter, style3);

                if (order.getNote().trim() != null || !order.getNote().trim().equals("") || (configurationData.getFirmSignature() || objExtraViewModel.getFirmDetail().getFirmSignature() != null || !objExtraViewModel.getFirmDetail().getFirmSignature().equals(""))) {
                    vendorCounter = setComment(spreadsheet, styleborder, style6, totalAmountCounter, vendorCounter, workbook);
                }
                vendorCounter = setThankYou(spreadsheet, style2, vendorCounter);
            } else {

                if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                    vendorCounter = setOrderNoAmountLable(spreadsheet, style6, styleborder, style7, style4, vendorCounter);
                } else {
                    vendorCounter = setOrderNoAmountNoCodeLable(spreadsheet, style6, styleborder, style7, style4, vendorCounter);
                }

                vendorCounter = setOrderProduct(spreadsheet, style5, styleborder, stylborder, vendorCounter);
                vendorCounter = vendorCounter + 1;
                vendorCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, vendorCounter, style3);


                if (order.getNote().trim() != null || !order.getNote().trim().equals("") || (configurationData.getFirmSignature() || objExtraViewModel.getFirmDetail().getFirmSignature() != null || !objExtraViewModel.getFirmDetail().getFirmSignature().equals(""))) {
                    vendorCounter = setComment(spreadsheet, styleborder, style6, 0, vendorCounter, workbook);
                }
                vendorCounter = setThankYou(spreadsheet, style2, vendorCounter);


            }
            // When firm details are shown and a logo path is stored, the logo is anchored from
            // column 3, row 1 to column 6, row 4, beside the firm block.
            if(configurationData.getFirmNameVisible()){ if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
            }}



            // writeToFile writes and closes the stream and shows a toast. The share chooser then
            // sends the file through a FileProvider URI.
            writeToFile(workbook, fileOutputStream, savedName);

            Uri contentUri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));

        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return savedName;
    }

    /**
     * Writes the total-quantity row one row below the given counter: the label at column 6, merged
     * with column 7, and the value at column 8. Returns that row.
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int vendorCounter, HSSFCellStyle style3) {
        vendorCounter = vendorCounter + 1;
        HSSFRow objRow = spreadsheet.createRow(vendorCounter);
        HSSFCell objCell = objRow.createCell(6);
        objCell.setCellStyle(style3);
        objCell.setCellValue(getString(R.string.total_quantity));
        objCell = objRow.createCell(7);
        objCell.setCellStyle(styleborder);
        objCell = objRow.createCell(8);
        objCell.setCellStyle(stylborder);
        objCell.setCellValue(order.getTotalQty());
        spreadsheet.addMergedRegion(new CellRangeAddress(vendorCounter, vendorCounter, 6, 7));
        return vendorCounter;
    }

    /**
     * Writes amount in words and the total amount two rows below the counter. The label covers
     * columns 0 to 1, the words 2 to 4, and the total label 6 to 7. The amount goes at column 8
     * with the Rs string in front. Returns that row.
     */
    private int setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int vendorCounter, HSSFCellStyle style3, HSSFCellStyle style6) {
        vendorCounter = vendorCounter + 2;
        HSSFRow objRow = spreadsheet.createRow(vendorCounter);
        HSSFCell objCell = objRow.createCell(0);
        objCell.setCellValue(getString(R.string.amount_in_words)+"(" + getString(R.string.Rs) + ") : ");
        objCell.setCellStyle(style6);
        objCell = objRow.createCell(1);
        objCell.setCellStyle(stylborder);
        objCell = objRow.createCell(2);
        // The words come from orderTotalAmount through getExcelAmountWords, which writes the cell
        // value itself.
        getExcelAmountWords(objCell, orderTotalAmount);
        objCell.setCellStyle(styleborder);
        objCell = objRow.createCell(3);
        objCell.setCellStyle(stylborder);
        objCell = objRow.createCell(4);
        objCell.setCellStyle(stylborder);
        objCell = objRow.createCell(6);
        objCell.setCellStyle(style3);
        objCell.setCellValue(getString(R.string.total_amount));
        objCell = objRow.createCell(7);
        objCell.setCellStyle(styleborder);
        objCell = objRow.createCell(8);
        objCell.setCellStyle(stylborder);
        if (orderTotalAmount != null) {
            objCell.setCellValue(getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(orderTotalAmount));
        }

        mergeRegion(spreadsheet, new CellRangeAddress(vendorCounter, vendorCounter, 6, 7), new CellRangeAddress(vendorCounter, vendorCounter, 0, 1), new CellRangeAddress(vendorCounter, vendorCounter, 2, 4));
        return vendorCounter;
    }

    /**
     * Places the comment row three rows below the total-amount row when the order has an amount,
     * or two rows below the total-quantity row otherwise; for example, an amount row of 20 puts
     * the comment on row 23. The note covers columns 1 to 4 and is skipped when blank or "null".
     * The signature label goes in column 6, with the image anchored over columns 7 to 9.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, int totalAmountCounter, int totalQtyCounter, HSSFWorkbook workbook) throws IOException {
        int commentCounter;

        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
            commentCounter = totalAmountCounter + 3;
        } else {
            commentCounter = totalQtyCounter + 2;
        }

        HSSFRow objRow = spreadsheet.createRow(commentCounter);
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {
            HSSFCell objCell = objRow.createCell(0);
            objCell.setCellStyle(style6);
            objCell.setCellValue(getString(R.string.comment));
            objCell = objRow.createCell(1);
            objCell.setCellStyle(styleborder);
            objCell.setCellValue(order.getNote());
            objCell = objRow.createCell(3);
            objCell.setCellStyle(styleborder);
            objCell = objRow.createCell(4);
            objCell.setCellStyle(styleborder);
            objCell = objRow.createCell(2);
            objCell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));
        }
        if (configurationData.getFirmSignature()) {
            HSSFCell objCell = objRow.createCell(6);
            objCell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                // A signature path that cannot be opened throws from getFirmImageExcel. The
                // exception reaches createExcel's catch, so the workbook is not written.
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }

        }

        return commentCounter;
    }

    /**
     * Reads the image file into bytes, registers them with the workbook as picture type code 6,
     * and anchors the picture by its top-left and bottom-right cells. A path that cannot be opened
     * throws to the caller.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String image, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = workbook.addPicture(bytes, 6);
        my_banner_image.close();
        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        ClientAnchor anchor = helper.createClientAnchor();
        anchor.setCol1(col1);
        anchor.setRow1(row1);
        anchor.setCol2(col2);
        anchor.setRow2(row2);
        drawing.createPicture(anchor, my_picture_id);
    }

    /**
     * Writes the thank-you row four rows below the counter, merged over columns 2 to 6, and
     * returns that row.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int vendorCounter) {
        vendorCounter = vendorCounter + 4;
        HSSFRow objRow = spreadsheet.createRow(vendorCounter);
        HSSFCell objCell = objRow.createCell(2);
        objCell.setCellValue(getString(R.string.thank_you));
        objCell.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(vendorCounter, vendorCounter, 2, 6));
        return vendorCounter;
    }

    /**
     * Writes the amount in words into the cell. When there is a point, both sides are parsed as
     * whole numbers: "1250.75" gives convert(1250), " point ", then convert(75), while "1250.0"
     * gives only convert(1250). Without a point, commas are removed first, so "1,250" becomes
     * 1250.
     */
    private void getExcelAmountWords(HSSFCell objCell, String totalAmount) {

        String s;

        if (totalAmount.contains(".")) {
            String[] parts = totalAmount.split("\\.");
            int number1 = Integer.parseInt(parts[0]);
            int number2 = Integer.parseInt(parts[1]);
            if (number2 == 0) {

                String wordsAmount = convert(number1);
                objCell.setCellValue(wordsAmount);

            } else {
                number1 = Integer.parseInt(parts[0]);
                number2 = Integer.parseInt(parts[1]);
                String wordsAmount = convert(number1);
                String point = convert(number2);
                s = wordsAmount + " point " + point;
                objCell.setCellValue(s);
            }
        } else {
            totalAmount = totalAmount.replace(",","");
            Integer number = Integer.valueOf(totalAmount);
            String wordsAmount = convert(number);
            objCell.setCellValue(wordsAmount);
        }
    }

    /**
     * Reads the items again and writes one row per item below the given counter. It chooses one of
     * four row writers by whether a code column is shown and whether the order has an amount.
     * Returns the last row written, or the counter unchanged for an empty list.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        for (int count = 0; count < orderItemList.size(); count++) {
            Log.d("setOrdervvvvvvProduct", "" +  firmNameCounterValue);
            firmNameCounterValue++;
            HSSFRow row13 = spreadsheet.createRow(firmNameCounterValue);
            String ProductDes = getProductDescription(orderItemList, count, "");
            // The barcode is looked up for every item, even in layouts that never print it.
            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());

            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                    getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, ProductDes);
                } else {
                    getNoCodeNoAmountProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, ProductDes);
                }
            } else {
                if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                    getProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, ProductDes, barcode);
                } else {
                    getNoAmountProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, ProductDes, barcode);
                }
            }
        }
        return firmNameCounterValue;
    }

    /**
     * When product descriptions are enabled, finds the item's "Short Description" attribute and
     * returns it in brackets; for example, "Fresh" becomes "(Fresh)". An empty value gives "", and
     * the last matching attribute wins. Otherwise the text passed in is returned unchanged. Also
     * replaces the productDescription field.
     */
    private String  getProductDescription(ArrayList<OrderItem> orderItemList,  int count,  String descrtiption){
        if (configurationData.getProductDescription()) {
            productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(count).getProductCode());
            for (int counter = 0; counter < productDescription.size(); counter++) {
                if (productDescription.get(counter).getKey().equals("Short Description")) {
                    if (productDescription.get(counter).getValue() != null && !productDescription.get(counter).getValue().equals("")) {
                        descrtiption = "(" + productDescription.get(counter).getValue() + ")";
                    } else {
                        descrtiption = "";
                    }
                }
            }
        }
        return descrtiption;
    }

    /**
     * Row for orders with amounts and no code column. The serial goes at 0, the name across 1 to
     * 3, quantity at 4, rate at 5, unit at 6 and amount across 7 to 8, matching
     * setOrderItemLableNoCode. Cells 2, 3 and 8 get a border style only so the merged areas draw
     * full borders.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String descrtiption) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);

        cell11 = row13.createCell(1);
        String name = orderItemList.get(count).getOrderItem();
        // A description goes on a second line under the product name in the same cell.
        if (descrtiption != null && !descrtiption.equals("")) {
            cell11.setCellValue(name + "\n" + descrtiption);
        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);

        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));

        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(7);
        if (orderItemList.get(count).getAmount() != null && !orderItemList.get(count).getAmount().equals("null")) {
            String orderAmount = String.valueOf(orderItemList.get(count).getAmount());
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
        } else {
            cell11.setCellValue("");
        }
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);

        CellRangeAddress address = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3);
        spreadsheet.addMergedRegion(address);

        address = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8);
        spreadsheet.addMergedRegion(address);
    }

    /**
     * Row for quantity-only orders without a code column: serial at 0, name across 1 to 3,
     * quantity across 4 to 6 and unit across 7 to 8, matching setOrderNoAmountNoCodeLable.
     */
    private void getNoCodeNoAmountProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String descrtiption) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell(1);
        String name = orderItemList.get(count).getOrderItem();
        if (descrtiption != null && !descrtiption.equals("")) {
            cell11.setCellValue(name + "\n" + descrtiption);
        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(7);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 4, 6),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
    }

    /**
     * Row for orders with amounts and a code column: serial at 0, name across 1 to 3, code or
     * barcode at 4, quantity at 5, rate at 6, unit at 7 and amount at 8, matching
     * setOrderItemLable.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String descrtiption, String barcode) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell(1);
        String name = orderItemList.get(count).getOrderItem();
        if (descrtiption != null && !descrtiption.equals("")) {
            cell11.setCellValue(name + "\n" + descrtiption);
        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        String Code = orderItemList.get(count).getProductCode();
        // When code and barcode are both present, the cell holds the code, a line break, then "/"
        // and the barcode; for example, "A1" and "890" give "A1\n/890". When only one is present,
        // only that one is written.
        if (barcode == null || barcode.equals("") || orderItemList.get(count).getProductCode() == null || orderItemList.get(count).getProductCode().equals("")) {
            if (barcode.equals("") && !orderItemList.get(count).getProductCode().equals("")) {
                cell11.setCellValue(orderItemList.get(count).getProductCode());
            } else if (!barcode.equals("")) {
                cell11.setCellValue(barcode);
            } else {
                cell11.setCellValue("");
            }
        } else {
            cell11.setCellValue(Code + "\n/" + barcode);
        }
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(7);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(styleborder);


        cell11 = row13.createCell(8);
        String orderAmount = String.valueOf(orderItemList.get(count).getAmount());
        String amount = objFragmentHelper.getConvertedPrice(orderAmount);
        cell11.setCellValue(amount);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        CellRangeAddress address = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3);
        spreadsheet.addMergedRegion(address);
    }

    /**
     * Row for quantity-only orders with a code column: serial at 0, name across 1 to 3, code
     * across 4 to 5, quantity at 6 and unit across 7 to 8, matching setOrderNoAmountLable.
     */
    private void getNoAmountProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String descrtiption, String barcode) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell(1);
        String name = orderItemList.get(count).getOrderItem();
        if (descrtiption != null && !descrtiption.equals("")) {
            cell11.setCellValue(name + "\n" + descrtiption);
        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        String Code = orderItemList.get(count).getProductCode();
        if (barcode == null || barcode.equals("") || orderItemList.get(count).getProductCode() == null || orderItemList.get(count).getProductCode().equals("")) {
            if (barcode.equals("") && !orderItemList.get(count).getProductCode().equals("")) {
                cell11.setCellValue(orderItemList.get(count).getProductCode());
            } else if (!barcode.equals("")) {
                cell11.setCellValue(barcode);
            } else {
                cell11.setCellValue("");
            }
        } else {
            cell11.setCellValue(Code + "\n/" + barcode);
        }
        cell11.setCellStyle(stylborder);


        cell11 = row13.createCell(6);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(7);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(styleborder);


        cell11 = row13.createCell(8);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(5);
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 4, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
    }


    /**
     * Header row for orders with amounts and no code column, placed two rows below the counter, so
     * an input of 9 gives row 11. The columns match getNoCodeProductValue. Returns the header row
     * so item rows follow it directly.
     */
    private int setOrderItemLableNoCode(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {

        int VendorCounter = ++firmNameCounterValue;
        VendorCounter++;
        HSSFRow row10 = spreadsheet.createRow(VendorCounter);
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
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);

        CellRangeAddress address = new CellRangeAddress(VendorCounter, VendorCounter, 1, 3);
        spreadsheet.addMergedRegion(address);

        address = new CellRangeAddress(VendorCounter, VendorCounter, 7, 8);
        spreadsheet.addMergedRegion(address);
        return VendorCounter;
    }

    /**
     * Header row for orders with amounts and a code column, two rows below the counter. The
     * columns match getProductValue.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {

        int VendorCounter = ++firmNameCounterValue;
        VendorCounter++;
        HSSFRow row10 = spreadsheet.createRow(VendorCounter);
        row10.setHeight((short) 400);

        HSSFCell cell11 = row10.createCell(0);

        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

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
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(8);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        CellRangeAddress address = new CellRangeAddress(VendorCounter, VendorCounter, 1, 3);
        spreadsheet.addMergedRegion(address);

        return VendorCounter;
    }

    /**
     * Header row for quantity-only orders without a code column, two rows below the counter. The
     * columns match getNoCodeNoAmountProductValue.
     */
    private int setOrderNoAmountNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int vendorCounter) {
        int ProductCounter = ++vendorCounter;
        ProductCounter++;
        HSSFRow row10 = spreadsheet.createRow(ProductCounter);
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

        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(5);
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(6);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(ProductCounter, ProductCounter, 1, 3),
                new CellRangeAddress(ProductCounter, ProductCounter, 4, 6),
                new CellRangeAddress(ProductCounter, ProductCounter, 7, 8));
        return ProductCounter;
    }

    /**
     * Header row for quantity-only orders with a code column, two rows below the counter. The
     * columns match getNoAmountProductValue.
     */
    private int setOrderNoAmountLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int vendorCounter) {
        int ProductCounter = ++vendorCounter;
        ProductCounter++;
        HSSFRow row10 = spreadsheet.createRow(ProductCounter);
        row10.setHeight((short) 400);

        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(5);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(ProductCounter, ProductCounter, 1, 3),
                new CellRangeAddress(ProductCounter, ProductCounter, 4, 5),
                new CellRangeAddress(ProductCounter, ProductCounter, 7, 8));
        return ProductCounter;
    }

    /**
     * Writes quantity-only item rows in the same column layout as getNoCodeNoAmountProductValue
     * but without descriptions, one per row below the counter. Returns the last row.
     */
    private int setOrderNoAmount(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int vendorcounter) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        for (int count = 0; count < orderItemList.size(); count++) {
            vendorcounter++;
            HSSFRow row13 = spreadsheet.createRow(vendorcounter);

            HSSFCell cell11 = row13.createCell(0);
            cell11.setCellValue(String.valueOf(count + 1));
            cell11.setCellStyle(style5);

            cell11 = row13.createCell(1);
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(4);
            cell11.setCellValue(orderItemList.get(count).getOrderQty());
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell(7);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(5);
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell(2);
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(3);
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(6);
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(8);
            cell11.setCellStyle(styleborder);

            mergeRegion(spreadsheet, new CellRangeAddress(vendorcounter, vendorcounter, 1, 3),
                    new CellRangeAddress(vendorcounter, vendorcounter, 4, 6),
                    new CellRangeAddress(vendorcounter, vendorcounter, 7, 8));
        }
        return vendorcounter;

    }

    /**
     * Writes the vendor heading and then the vendor detail rows, and returns the last vendor row
     * used.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style2, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle style10, int firmNameCounterValue) {
        int VendorCounter;
        VendorCounter = setVendorHeading(spreadsheet, style3, styleborder, firmNameCounterValue);
        VendorCounter = setVendorDetail(spreadsheet, styleborder, VendorCounter);
        return VendorCounter;

    }

    /**
     * Writes the vendor heading two rows below the counter, merged over columns 0 to 2.
     */
    private int setVendorHeading(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        firmNameCounterValue = firmNameCounterValue + 2;
        HSSFRow row4 = spreadsheet.createRow(firmNameCounterValue);
        row4.setHeight((short) 400);
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.vendor_detail));
        cell.setCellStyle(style3);
        row4.createCell(1).setCellStyle(styleborder);
        row4.createCell(2).setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        return firmNameCounterValue;
    }

    /**
     * Writes the party name, then one row for each non-empty part of the address, city, zip, state
     * and country, each merged over columns 0 to 2, and ends with a phone row. getOrderAddresses
     * must return a record. Returns the last row.
     */
    private int setVendorDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);

        HSSFCell cell;
        String address = "";
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        cell = row1.createCell(0);
        cell.setCellValue(order.getOrderPartyName());
        getVendorBorder(styleborder, row1, cell);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

        if (orderAddress.getAddress() != null && !orderAddress.getAddress().trim().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            address = orderAddress.getAddress().trim();
            cell.setCellValue(address);
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        }
        if (order.getVendorCity() != null && !order.getVendorCity().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            cell.setCellValue(order.getVendorCity());
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

        }
        // Zip, state and country rows depend on the address line being non-null, the same rule
        // getAddress uses.
        if (orderAddress.getAddress() != null && !orderAddress.getZipCode().trim().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            address = orderAddress.getZipCode().trim();
            cell.setCellValue(address);
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        }

        if (orderAddress.getAddress() != null && !orderAddress.getState().trim().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            address = orderAddress.getState().trim();
            cell.setCellValue(address);
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        }

        if (orderAddress.getAddress() != null && !orderAddress.getCountry().trim().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            address = orderAddress.getCountry().trim();
            cell.setCellValue(address);
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        }
        // An empty phoneNo still takes a row, written as a blank, so the vendor block always ends
        // with a phone row.
        if (phoneNo != null && phoneNo.equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            String customerDetails = String.valueOf(order.getContactNo());
            cell.setCellValue(" ");
        } else {
            String customerDetails = String.valueOf(phoneNo);
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);

            cell = row1.createCell(0);
            cell.setCellValue(customerDetails);
        }
        cell.setCellStyle(styleborder);
        getVendorBorder(styleborder, row1, cell);

        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        return firmNameCounterValue;
    }

    /**
     * Styles cells 1 and 2 as well as the given cell, so the merged columns 0 to 2 show a complete
     * border.
     */
    private void getVendorBorder(HSSFCellStyle styleborder, HSSFRow row1, HSSFCell cell) {
        cell.setCellStyle(styleborder);
        row1.createCell(1).setCellStyle(styleborder);
        row1.createCell(2).setCellStyle(styleborder);
    }

    /**
     * Adds the three given merged regions to the sheet in order.
     */
    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress cellRangeAddress1, CellRangeAddress cellRangeAddress2, CellRangeAddress cellRangeAddress3) {
        spreadsheet.addMergedRegion(cellRangeAddress1);
        spreadsheet.addMergedRegion(cellRangeAddress2);
        spreadsheet.addMergedRegion(cellRangeAddress3);
    }

    /**
     * Writes the firm block of the workbook header, starting at the counter. The name row comes
     * first. The next three rows take, in their left cells, the first fields not yet used, in the
     * order GST, contact, email and joined address; their right cells carry the date, delivery
     * date and status. A separate address row is added only when GST, contact, email and address
     * all exist, because then no earlier row had room for the address. Returns the next free row.
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());

        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);
        }
        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, column);
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);
        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);
        if (!addressInitialize.equals("yes") && !objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("") && objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
        ) {
            firmNameCounterValue = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }
        return firmNameCounterValue;
    }

    /**
     * Name row: the firm name merged over columns 0 to 2, and the purchase id from the given
     * column to column 8. Returns the next row.
     */
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            Cell.setCellStyle(styleborder);
        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        Cell.setCellValue(getString(R.string.purchase_id )+" #" +
                order.getPurchaseOrderIdSeries() + order.getOrderId());
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        firmNameCounterValue++;
        return firmNameCounterValue;
    }

    /**
     * Second header row. The left cell takes the first available of GST (anything but "" or "0"),
     * contact, email or joined address, and marks email or address as used through the "yes"
     * flags. The right cell shows the order date. Always moves on one row.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeee", objExtraViewModel.getFirmDetail().getGstNo() + "");
        Boolean value = false;
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            value = true;
        } else if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            value = true;
        } else {
            if (!value && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                emailIntialize = "yes";
            } else {

                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + ","
                            + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                            + objExtraViewModel.getFirmDetail().getFirmState() + ","
                            + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                            + objExtraViewModel.getFirmDetail().getFirmZipCode());
                    spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                    addressInitialize = "yes";
                } else {
                    Cell.setCellValue("");
                }
            }
        }
        Cell = hssfRow.createCell(column);
        Cell.setCellValue(getString(R.string.date )+" " +
                objFragmentHelper.getDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        firmNameCounterValue++;
        return firmNameCounterValue;
    }

    /**
     * Third header row. When a GST number exists, the contact goes here, because the GST took the
     * previous row. Otherwise this row takes the email if it has not been used, or else the joined
     * address if it has not been used. The right cell shows the delivery date when there is one.
     * Always moves on one row.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee", objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                        + objExtraViewModel.getFirmDetail().getFirmState() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                        + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                addressInitialize = "yes";
            }
        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            Cell.setCellValue( getString(R.string.delivery_date_collon )+" " +
                    objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        firmNameCounterValue = 1 + firmNameCounterValue;


        return firmNameCounterValue;
    }

    /**
     * Fourth header row. The email goes here only when GST, contact and email all exist; otherwise
     * the joined address, if not yet used. The order status goes on the right when a delivery date
     * exists. The counter moves on only when one of those two cells was written.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        String increment = "";
        Log.d("eeekkkkkkkkk", objExtraViewModel.getFirmDetail().getFirmEmail() + "");
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            increment = "yes";
        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                        + objExtraViewModel.getFirmDetail().getFirmState() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                        + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                increment = "yes";
            }
        } else {
            Cell.setCellValue("");
        }
        Log.d("eeegjkhj", objExtraViewModel.getFirmDetail().getFirmCity() + "");
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            Cell = hssfRow.createCell(column);
            Cell.setCellValue(getString(R.string.status )+" " + order.getOrderStatus());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        }
        if (increment != null && increment.equals("yes")) {
            firmNameCounterValue = 1 + firmNameCounterValue;
        } else if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals(""))
            firmNameCounterValue = 1 + firmNameCounterValue;
        return firmNameCounterValue;
    }

    /**
     * Writes the joined firm address across columns 0 to 2 when any part exists, and moves on one
     * row. Otherwise it leaves a blank cell and keeps the counter.
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue) {
        HSSFRow hssfRow;
        HSSFCell Cell;
        hssfRow = spreadsheet.createRow(firmNameCounterValue);
        Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", objExtraViewModel.getFirmDetail().getFirmAddress() + "");
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
            String address = getFirmAddress(objExtraViewModel);
            Cell.setCellValue(address);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            firmNameCounterValue = firmNameCounterValue + 1;
        } else {
            Cell.setCellValue("");
        }
        return firmNameCounterValue;
    }

    /**
     * Used when no firm name is shown. Writes the purchase id, order date and delivery date (blank
     * when absent) on three consecutive rows starting at the counter, each merged from the given
     * column to column 8. Returns the third row, so a counter of 1 writes rows 1 to 3 and returns
     * 3.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        //ID
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell1 = row1.createCell(column);
        cell1.setCellValue(getString(R.string.purchase_id) + " #" + order.getPurchaseOrderIdSeries() + order.getOrderId());

        //Date
        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(column);
        cell2.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getDateWithNoTime(orderDate));

        //Delivery Date
        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(column);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            cell3.setCellValue(getString(R.string.delivery_date_collon) + " " + deliveryDate);
        } else {
            cell3.setCellValue("");
        }

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8),
                new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, column, 8),
                new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, column, 8));

        firmNameCounterValue = firmNameCounterValue + 2;

        return firmNameCounterValue;
    }

    /**
     * Writes the title row two rows below the counter when a firm name is shown, or one row below
     * otherwise, merged over columns 0 to 8, and returns that row.
     */
    private int setBillHeader(HSSFSheet spreadsheet, HSSFCellStyle style2, int firmNameCounterValue) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        if ((objExtraViewModel.getFirmDetail().getFirmName() == null
                || !objExtraViewModel.getFirmDetail().getFirmName().equals("")) && (objExtraViewModel.getFirmDetail()
                .getGstNo() == null || !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                && (objExtraViewModel.getFirmDetail().getFirmContactNo() == null
                || objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
            objExtraViewModel.getFirmDetail().getFirmEmail().equals("");
        }

        int addBillTitle;
        if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            addBillTitle = firmNameCounterValue + 2;
        } else {
            addBillTitle = firmNameCounterValue + 1;
        }
        HSSFRow row2 = spreadsheet.createRow(addBillTitle);
        row2.setHeight((short) (400));
        HSSFCell cell1 = row2.createCell(0);
        cell1.setCellValue(getString(R.string.Purchase_order));
        cell1.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(addBillTitle, addBillTitle, 0, 8));
        firmNameCounterValue = addBillTitle;
        return firmNameCounterValue;
    }

    /**
     * Bordered style with the given alignment code; the same border code is set on all four sides.
     */
    private HSSFCellStyle getHssfCellStyleBorder(HSSFWorkbook workbook, short center) {
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(center);
        return stylborder;
    }

    /**
     * Bordered style with no font or alignment, used for filler cells around merged regions and
     * for vendor rows.
     */
    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }

    /**
     * Bordered style with the shared font, used for labels such as the product-name header, the
     * comment and amount in words.
     */
    private HSSFCellStyle getHssfCellStyle6(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);
        return style6;
    }

    /**
     * Bordered style with alignment code 2, taken from getHssfCellStyleBorder and used for serial
     * numbers. The borders are then set again with the same code.
     */
    private HSSFCellStyle getHssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5 = getHssfCellStyleBorder(workbook, (short) 2);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
    }

    /**
     * Bordered style with alignment code 2 and the shared font, used for the "#" header cell.
     */
    private HSSFCellStyle getHssfCellStyle4(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment((short) 2);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);
        return style4;
    }

    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        // Produces the same settings as getHssfCellStyle6, but as a separate style object.
        return getHssfCellStyle6(workbook, font);
    }

    /**
     * Sets only an alignment code on a new style.
     */
    private HSSFCellStyle getHssfCellStyle10(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment((short) 3);
        return style10;
    }

    /**
     * Style with alignment, vertical alignment and the shared font but no border, used for the
     * title and thank-you rows.
     */
    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);
        return style2;
    }

    /**
     * Bordered style with alignment code 3 and the shared font, used for the quantity, price, code
     * and amount headers.
     */
    private HSSFCellStyle getHssfCellStyle9(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment((short) 3);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);
        return style7;
    }

    /**
     * The single font shared by the styles: 10 points, with a fixed font name and colour code.
     */
    private HSSFFont getHssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }


    /**
     * Writes the workbook, flushes and closes the stream, then shows a toast with the file name.
     * An IOException goes up to createExcel.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        Log.d("writeToFile", "writeToFile");
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        Log.d("Check", "Check");
        fileOutputStream.close();
        String toastMsg = fileName + " " + getString(R.string.excelGenerated);
        Toast.makeText((getActivity().getApplicationContext()), toastMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the file from the pair through a share chooser, using a file URI built by
     * Uri.fromFile.
     */
    private void shareFile(Pair<File, String> args) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(args.first);
        sharingIntent.setType(getString(R.string.application_excel));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
    }

    /**
     * Picks the PDF font asset from the selected language: one font for "bn" and "hi", one for
     * "ko", and a default for every other code. getString() repeats the same mapping.
     */
    private String getFontStyle() {
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        String FONT;
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi"))
            FONT = "assets/FreeSans.ttf";
        else if (selectedLangauge.equals("ko"))
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        else
            FONT = "assets/arial.ttf";
        return FONT;
    }

    /**
     * Writes the order as a PDF in the PurchaseOrderPdf external directory, opens a share chooser
     * for it, and returns its name for openPDF. The document runs: title, firm and id table,
     * vendor table, product table, amount in words with totals, comment and signature, then
     * thank-you. A DocumentException shows a failure toast; file and IO errors are only printed.
     * On any failure the name chosen so far is returned.
     */
    private String createPDF() {
        File pdfFile = null;
        String namePdfFile = "";
        try {
            Document document = new Document();
            File file = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
            String extstore = String.valueOf(file);
            File myFile = new File(extstore);
            String nowDate = new FragmentHelper(MainActivity.instance).getDateForFile();
            // Same naming and clash rule as createExcel, with ".pdf": a taken name is retried as
            // "PurchaseOrder " with a space and "(1)", "(2)" and so on.
            namePdfFile = "PurchaseOrder" + nowDate + "#" + purchaseOrderIdSeries + orderId + ".pdf";
            pdfFile = getFileObj(myFile, namePdfFile);
            int copyCount = 1;
            while (pdfFile.exists()) {
                namePdfFile = "PurchaseOrder " + nowDate + "#" + purchaseOrderIdSeries + orderId + "(" + copyCount + ").pdf";
                pdfFile = new File(myFile, namePdfFile);
                copyCount++;
            }

            String FONT = getFontStyle();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            // Fonts are loaded with Identity-H encoding and embedding turned on, so the language
            // font's glyphs are embedded in the file. Sizes run from 10 to 14 points in dark gray.
            Font font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);

            Font font13Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13Bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);

            Font font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);

            Font font14Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);


            Font font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);

            Font f = new Font(Font.FontFamily.TIMES_ROMAN, 13, Font.BOLD, BaseColor.BLACK);

            // The writer has to be attached before open(), and every add has to happen before
            // close(), which finishes the file.
            PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();

            PdfPTable headingTable = new PdfPTable(1);
            headingTable.setWidthPercentage(100);
            // The title sits in a one-column, full-width table. createCell5 draws lines above and
            // below it.
            headingTable.addCell(createCell5(getString(R.string.Purchase_order), 1, 1));
            document.add(headingTable);

            FragmentActivity activity;
            activity = getActivity();
            ExtraViewModel objExtraViewModel = new ExtraViewModel(activity);

            getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13, order);

            PdfPTable firmSellTable = new PdfPTable(3);
            PdfPTable vendorDetailTable = createVendorDetailTable(font13Bold, font12);
            vendorDetailTable.setSpacingAfter(10f);
            document.add(vendorDetailTable);
            PdfPTable detailTable = new PdfPTable(4);

            // The product table must match the cells createCellForProducts adds per item. With an
            // amount: no code and no barcode gives the 6-column table, and anything else gives 7
            // columns. Without an amount: neither code nor barcode gives the 4-column table, and
            // either one gives the 5-column table.
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                if (!configurationData.getProductBarcode() && !configurationData.getProductCode())
                    detailTable = createProductNoCodeTable(font13Bold, font10);
                else
                    detailTable = createProductDetailTable(font13Bold, font10);
            } else if (!configurationData.getProductBarcode()) {
                if (!configurationData.getProductCode())
                    detailTable = proDetailNoCodeAmountTable(font13Bold, font10);
                else
                    detailTable = proDetailNoAmountTable(font13Bold, font10);
            } else
                detailTable = proDetailNoAmountTable(font13Bold, font10);

            detailTable.setSpacingAfter(2f);
            document.add(detailTable);

            // The totals row comes next, then the comment and signature row, and the closing
            // thank-you paragraph last.
            amtWordsTotalAmtPara(document, font13, font13Bold, f13Bold, font14, f13, font14Bold);
            CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);

            String string = getString(R.string.thank_you);

            Paragraph para = new Paragraph(string, f);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            document.close();
            String toastMsg = namePdfFile + " " + getString(R.string.pdfGenerated);
            Toast.makeText((getActivity().getApplicationContext()), toastMsg, Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            // The file is shared through a FileProvider URI after close(), so the receiving app
            // reads the finished document.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", pdfFile);
            sharingIntent.setType(getString(R.string.application_pdf));

            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));

        } catch (DocumentException documentException) {
            documentException.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return namePdfFile;
    }

    /**
     * Adds the comment and signature row as a two-column table. The left cell holds the comment
     * label and the trimmed note, or a blank when the note is null, blank or "null". The right
     * cell holds the signature table when signatures are enabled, or a blank otherwise.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14) throws DocumentException, IOException {

        Paragraph orderPara2 = new Paragraph();
        orderPara2.setSpacingAfter(5);
        PdfPTable myTab2 = new PdfPTable(2);
        myTab2.setWidthPercentage(100);
        myTab2.setWidths(new int[]{2, 2});

        if (order.getNote() == null || !order.getNote().trim().equals("") || configurationData.getFirmSignature()) {

            if (order.getNote() == null || order.getNote().trim().equals("") || order.getNote().trim().equals("null")) {

                myTab2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                myTab2.addCell("");
            } else {
                Phrase PdfRetPhrase2 = new Phrase();
                PdfRetPhrase2.add(new Chunk(getString(R.string.comment), font14Bold));
                PdfRetPhrase2.add(new Chunk(" " + order.getNote().trim(), font14));

                myTab2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                myTab2.addCell(PdfRetPhrase2);
            }
            if (configurationData.getFirmSignature()) {

                myTab2 = getFirmSignPdf(myTab2, objExtraViewModel, font14Bold);
            } else {
                myTab2.addCell("");
            }
            orderPara2.add(myTab2);
            document.add(orderPara2);
        } else {
            myTab2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            orderPara2.add(myTab2);
            document.add(orderPara2);
        }
    }

    /**
     * Builds a right-aligned two-column table at 40% width, with column widths 2:5, holding the
     * signature label and either the signature image or a blank cell. It adds that table as one
     * cell of the given table and returns the given table.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        int[] width3 = {2, 5};
        table.setWidths(width3);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2, 0));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // The image gets an absolute size from its width and height multiplied by its dpi and
            // halved. createImageCell then builds the cell with fitting turned on, so the image is
            // drawn inside the cell.
            float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);
            float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 3, 0, 2, 0));
        } else {
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2, 0));
            table.getDefaultCell().setBorder(0);
        }
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.addCell(table);
        return commentSignTable;
    }

    /**
     * Adds a two-column row. The left cell holds the amount in words when the total is not null,
     * "0", "0.0" or "", and a blank otherwise. The right cell holds the totals table from
     * createTotalQtyTable.
     */
    private void amtWordsTotalAmtPara(Document document, Font font13, Font font13Bold,
                                      Font f13Bold, Font font14, Font f13, Font font14Bold) throws DocumentException {

        Paragraph amtTotalPara = new Paragraph();
        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100);

        if(order.getTotalAmount() != null && !order.getTotalAmount().equals("0") && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")){

        Phrase phrase = new Phrase();
        if(order.getTotalAmount() != null) {
            phrase = showAmountInWords(order.getTotalAmount(), phrase, font13Bold, f13Bold, font13);
        }
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(phrase);
        }else{
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }

    PdfPTable tableTotalqty = new PdfPTable(2);
    tableTotalqty = createTotalQtyTable(font13Bold,font13,font14Bold,f13,font14);

    mainTable.getDefaultCell().setBorder(0);
    mainTable.addCell(tableTotalqty);
    amtTotalPara.add(mainTable);
    document.add(amtTotalPara);

}


    /**
     * Right-aligned table at 38% width with two equal columns: total quantity, then the total
     * amount with the Rs string in front when the order has one, then one blank cell spanning both
     * columns.
     */
    private PdfPTable createTotalQtyTable(Font font13bold, Font font13, Font font14bold, Font f13, Font font14) {
        PdfPTable tableTotalQty = new PdfPTable(2);
        try{
            tableTotalQty.setWidthPercentage(38);
            tableTotalQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            int[] width = {3,3};
            tableTotalQty.setWidths(width);

            tableTotalQty.addCell(cellSmallFont(getString(R.string.total_quantity), Element.ALIGN_LEFT, 0, 0, font13bold,4));
            tableTotalQty.addCell(cellSmallFont(order.getTotalQty(),Element.ALIGN_RIGHT,0,0,font13,4));

            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                tableTotalQty.addCell(cellSmallFont(getString(R.string.total_amount), Element.ALIGN_LEFT, 0, 0, font13bold,4));
                if (order.getTotalAmount() != null) {
                    Phrase phrase3 = new Phrase(getString(R.string.Rs), f13);
                    String amount = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
                    phrase3.add(new Chunk(amount, font13));
                    tableTotalQty.addCell(createCell3(phrase3, Element.ALIGN_RIGHT, 4, 0));
                }
            }
            tableTotalQty.addCell(createCell3(" ", 2, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 1, 0, 0, 0));


        } catch (DocumentException e) {
            // the table is returned as far as it was built
        }
        return tableTotalQty;
    }

    /**
     * Adds the top three-column table. When firm details are shown, the columns hold firm details,
     * logo and id/date at widths 3:2:3. Otherwise the widths are 2:3:3 and the first two cells
     * come out blank, because both helpers check the same firm-name flag. The id/date block is
     * always the last column.
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13, Order order) throws DocumentException, IOException {

        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            float[] width = {3, 2, 3};
            mainTable.setWidths(width);
        }else{
            float[] width = {2, 3, 3};
            mainTable.setWidths(width);
        }

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(mainTable, objExtraViewModel, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font13Bold);
        }
        getIdDateTable(mainTable, font13Bold, font13, order);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    /**
     * Right-hand block of the header: purchase id, order date and, when present, delivery date,
     * one row each, in a 50%-width table added as a single cell of the main table.
     */
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13, Order order) throws DocumentException {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);

        if (order.getPurchaseOrderIdSeries() != null && !order.getPurchaseOrderIdSeries().equals("")) {
            // The id here is "#" followed by the series and order.getId(), or "#" and
            // order.getId() alone when the series is empty.
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + order.getPurchaseOrderIdSeries() + order.getId(), font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + order.getId(), font13Bold, font13);
        }

        String date = objFragmentHelper.getDateWithNoTime(order.getOrderDate());

        if (date != null && !date.equals("")) {

            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }

        if(order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")){
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            IdDateCell(billTable, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13);
            Log.d("FOD","DeliveryDate"+order.getDeliveryDate());

        }


        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(billTable);
    }


        /**
         * Logo cell for the middle column: the logo inside a centred table at 20% width, or a
         * borderless blank cell when no logo path is stored.
         */
        private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);

            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);
            float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }
    /**
     * First column when firm details are hidden: the logo only if the firm-name flag is on and a
     * logo exists, otherwise a blank borderless cell.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
         PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(20);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        if(configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);
                float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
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
        } else{
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }
    /**
     * Borderless, centred cell that fits the image to the cell, with the given paddings.
     */
    private PdfPCell createImageCell(Image img,int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(0);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }
    /**
     * Returns a new phrase made of the amount-in-words label in bold, the currency symbol in
     * brackets followed by " :", and a space before the words.
     */
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, String currencySymbol, String amountInWords) {
        Phrase phrase = new Phrase();
        phrase.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        phrase.add(new Chunk("(" + currencySymbol + ") :", f13Bold));
        phrase.add(new Chunk(" " + amountInWords, font13));
        return phrase;
    }
    /**
     * Adds one cell with the first text in font1 and the second text on the line below in font2.
     * With an empty second text the cell holds the first line and an empty second line.
     */
    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine, Font font1, Font font2,int alignH) {

        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(firstLine, font1));
        phrase3.add(new Chunk("\n" + secondLine, font2));
        tableProduct.addCell(createCell3(phrase3, alignH,
                0,0));


    }

    /**
     * Adds a "heading value" cell. The left padding is 34 when the order has a delivery date and
     * 80 when it does not, so a block with only id and date sits further right.
     */
    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {

        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
       if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
           tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 0, 34));
       } else {
           tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 0, 80));
       }

    }

    /**
     * Borderless text cell with the given font, alignment, and left, right and bottom padding.
     */
    private PdfPCell cellSmallFont(String content, int horizontalAlignment, int paddingLeft, int paddingRight,Font font,int paddingbottom) {
        PdfPCell cell1 = new PdfPCell(new Phrase(content,font));
        cell1.setBorder(0);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setPaddingBottom(paddingbottom);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * First-column firm details, used when firm names are shown and the name is set: the bold
     * name, then GST, contact and email when set, and the joined address. Otherwise a single blank
     * cell keeps the column filled.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font13Bold) {
         PdfPTable tableFirm = new PdfPTable(1);
         if(configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
             if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                 tableFirm.setWidthPercentage(50);
                 tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                 tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold,0));

                 if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                     tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                 }
                 if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                     tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                 }
                 if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                     tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                 }
                 String address = getFirmAddress(objExtraViewModel);
                 tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));
                 mainTable.getDefaultCell().setBorder(0);
                 mainTable.addCell(tableFirm);
             } else {
                 tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                 mainTable.getDefaultCell().setBorder(0);
                 mainTable.addCell(tableFirm);

             }
         }else {
             tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
             mainTable.getDefaultCell().setBorder(0);
             mainTable.addCell(tableFirm);
         }
    }



    /**
     * PDF counterpart of getExcelAmountWords. "1250.75" becomes convert(1250), " point ", then
     * convert(75); "1250.0" gives only convert(1250); commas are removed from amounts without a
     * point. For a null or empty amount, or any parsing error, the phrase passed in is returned
     * unchanged.
     */
    private Phrase showAmountInWords(String amount, Phrase phrase3, Font font13Bold, Font f13Bold, Font font13) {
        try {
            int a;
            int b;
            String currencySymbol = order.getCurrencySymbol();
            if (amount != null && !amount.equals("")) {
                if (amount.contains(".")) {
                    String amountInWords;
                    String[] arr = amount.split("\\.");
                    a = Integer.parseInt(arr[0]);
                    b = Integer.parseInt(arr[1]);
                    if (b == 0) {
                        amountInWords = convert(a);
                        phrase3 = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
                    } else {
                        a = Integer.parseInt(arr[0]);
                        b = Integer.parseInt(arr[1]);
                        String amountInWordsA = convert(a);
                        String amountInWordsB = convert(b);
                        amountInWords = amountInWordsA + " point " + amountInWordsB;
                        phrase3 = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
                    }
                } else {
                    amount = amount.replace(",","");
                    Integer amt = Integer.valueOf(amount);
                    String amountInWords = convert(amt);
                    phrase3 = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phrase3;
    }

    /**
     * Converts a number to words, grouping by hundred, thousand, lakh and crore.
     * The words are built from the lowest group upwards, each prepended to the result.
     */
    public String convert(int number) {
        // Worked example for 12345. The first group, 45, gives st4[2] and st1[5]; the and-word is
        // prepended; 123 is left. The hundreds digit 3 then adds st1[3] with st2[0], and 12 is
        // left. That group adds st3[2] with st2[1]. The result reads st3[2], st2[1], st1[3],
        // st2[0], the and-word, st4[2], st1[5]. An input of 0 returns "".
        int n = 1, word;

        string = "";
        while (number != 0) {
            switch (n) {
                case 1:
                    word = number % 100;
                    pass(word);
                    // The and-word is prepended only when more groups follow and the last two
                    // digits are non-zero; 12345 gets it, 12300 does not.
                    if (number > 100 && number % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    number /= 100;
                    break;

                case 2:
                    // The loop runs only while number is non-zero, so this test always passes
                    // here, and each case ends at its own break instead of falling into the next.
                    if (number != 0) {
                        // The second group is a single digit labelled with st2[0]. The next three
                        // groups are two digits each, labelled with st2[1], st2[2] and st2[3]. A
                        // zero group adds nothing.
                        word = number % 10;
                        if (word != 0) {
                            show(" ");
                            show(st2[0]);
                            show(" ");
                            pass(word);
                        }
                        number /= 10;
                        break;
                    }

                case 3:
                    if (number != 0) {
                        word = number % 100;
                        if (word != 0) {
                            show(" ");
                            show(st2[1]);
                            show(" ");
                            pass(word);
                        }
                        number /= 100;
                        break;
                    }
                case 4:
                    if (number != 0) {
                        word = number % 100;
                        if (word != 0) {
                            show(" ");
                            show(st2[2]);
                            show(" ");
                            pass(word);
                        }
                        number /= 100;
                        break;
                    }
                case 5:
                    if (number != 0) {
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
            }
            n++;

        }
        return string;
    }

    /**
     * Spells 0 to 99. Below 10 it uses st1; 10 to 19 use st3[number-10]; from 20 up it uses
     * st4[tens-2], plus st1[units] when the units are non-zero. Because show prepends, the calls
     * for 47 yield st4[2], a space and st1[7], in that order.
     */
    public void pass(int number) {
        int word, q;
        if (number < 10) {
            show(st1[number]);
        }
        if (number > 9 && number < 20) {
            show(st3[number - 10]);
        }
        if (number > 19) {
            word = number % 10;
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

    // Prepends the given text to the words built so far.
    public void show(String s) {
        String st;
        st = string;
        string = s;
        string += st;
    }
    /**
     * Makes a File for the name in the directory and tries to set read, write and execute
     * permission; no file is created on disk here.
     */
    private File getFileObj(File path, String filename) {
        File saveFile = new File(path, filename);
        saveFile.setReadable(true);
        saveFile.setExecutable(true);
        saveFile.setWritable(true);
        return saveFile;
    }

    /**
     * Vendor block of the PDF: a three-column table with widths 3:2:2, holding a header row, the
     * party name, the joined address and the phone number. Each of these fills the first column,
     * with blanks beside it. getOrderAddresses must return a record.
     */
    private PdfPTable createVendorDetailTable(Font tf13Bold, Font tf12) {

        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        orderAddress =objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries,orderId);
        PdfPTable tableVendors = new PdfPTable(3);
        try {

            tableVendors.setWidthPercentage(100);
            tableVendors.setWidths(new int[]{3, 2, 2});
            // The header cells use the CMYK colour as both background and border colour, with
            // bottom padding 6 and a bottom border of width 1.
            tableVendors.addCell(createCell3(getString(R.string.vendor_detail), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableVendors.addCell(createCell3(" ", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableVendors.addCell(createCell3(" ", 1, 6f, Element.ALIGN_CENTER, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));

            tableVendors.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, tf13Bold, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, tf13Bold, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, tf13Bold, 0));

            //add address
            String address = "";
            if (orderAddress.getAddress() != null && !orderAddress.getAddress().equals("")) {
                address = orderAddress.getAddress().trim();
            }
            //city from the order itself, otherwise from the stored vendor city
            if (order.getVendorCity() != null && !order.getVendorCity().equals("")) {
                String city = order.getVendorCity().trim();
                if (address.trim().equals("")) {
                    address = city;
                } else {
                    address = address + ", " + city;
                }
            } else if (vendorCity != null && !vendorCity.equals("")) {
                if (address.trim().equals("")) {
                    address = vendorCity;
                } else {
                    address = address + ", " + vendorCity;
                }
            }
            if (orderAddress.getZipCode() != null && !orderAddress.getZipCode().equals("")) {
                String pincode = orderAddress.getZipCode().trim();
                if (address.trim().equals("")) {
                    address = pincode;
                } else {
                    address = address + ", " + pincode;
                }
            }
            if (orderAddress.getState() != null && !orderAddress.getState().equals("")) {
                String state = orderAddress.getState().trim();
                if (address.trim().equals("")) {
                    address = state;
                } else {
                    address = address + ", " + state;
                }
            }
            if (orderAddress.getCountry() != null && !orderAddress.getCountry().equals("")) {
                String country = orderAddress.getCountry().trim();
                if (address.trim().equals("")) {
                    address = country;
                } else {
                    address = address + ", " + country;
                }
            }

            // addCellContent fills the row's three columns with the address and two blanks.
            addCellContent(tableVendors, address, "", "");
            tableVendors.addCell(cellSmallFont(String.valueOf(phoneNo), Element.ALIGN_LEFT, 0, 0, tf12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, tf12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, tf12, 0));

        } catch (
                DocumentException e) {

        }

        return tableVendors;
    }

    /**
     * Quantity-only table with a code/barcode column: five columns at widths 1:5:2:1:1. createPDF
     * uses it when code or barcode display is on, because only then does createCellForProducts add
     * the code cell.
     */
    private PdfPTable proDetailNoAmountTable(Font tf14Bold, Font tf12) {
        PdfPTable tableProducts = new PdfPTable(5);

        try {

            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 2, 1, 1});
            tableProducts.addCell(createCell3("#", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.code)+"/"+getString(R.string.product_barcode), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));

            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 20, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 4, 0));

            createCellForProducts(tableProducts, tf14Bold, tf12);
            // The last cell spans every column and has a bottom border, which closes the table
            // with a line.
            tableProducts.addCell(createCell3(" ", 5, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0, 1, 0, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Quantity-only table without a code column: four columns at widths 1:2:2:2 for serial, name,
     * quantity and unit.
     */
    private PdfPTable proDetailNoCodeAmountTable(Font tf14Bold, Font tf12) {
        PdfPTable tableProducts = new PdfPTable(4);

        try {

            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2});


            tableProducts.addCell(createCell3("#", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));


            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 20, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 4, 0));


            createCellForProducts(tableProducts, tf14Bold, tf12);
            tableProducts.addCell(createCell3(" ", 4, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0, 1, 0, 0));


        } catch (
                DocumentException e) {

        }

        return tableProducts;
    }


    /**
     * Full table with rates and a code/barcode column: seven columns at widths 1:5:3:1:2:1:2.
     * createCellForProducts adds seven cells per item when the order has an amount and code or
     * barcode is shown.
     */
    private PdfPTable createProductDetailTable(Font tf14Bold, Font tf12) {

        PdfPTable tableProducts = new PdfPTable(7);
        try {

            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});


            tableProducts.addCell(createCell3("#", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.code)+"/"+getString(R.string.product_barcode), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));


            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit_price_table_pdf), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.amount), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 4, 0));

            createCellForProducts(tableProducts, tf14Bold, tf12);
            tableProducts.addCell(createCell3(" ", 7, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0, 1, 0, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Rate table without a code column: six columns at widths 1:2:2:2:2:2 for serial, name,
     * quantity, unit price, unit and amount.
     */
    private PdfPTable createProductNoCodeTable(Font tf14Bold, Font tf12) {

        PdfPTable tableProducts = new PdfPTable(6);

        try {

            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});

            tableProducts.addCell(createCell3("#", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));


            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit_price_table_pdf), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.amount), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 4, 0));


            createCellForProducts(tableProducts, tf14Bold, tf12);
            tableProducts.addCell(createCell3(" ", 6, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0, 1, 0, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Adds each item's cells in column order: serial, name with description, code/barcode when
     * either is enabled, quantity, unit price when the order has an amount, unit, and amount when
     * the order has an amount. The number of cells per item must equal the column count createPDF
     * chose, or the rows shift.
     */
    private void createCellForProducts(PdfPTable tableProducts, Font tf14Bold, Font tf12) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries,orderId);

        for (int j = 0; j < orderItemList.size(); j++) {
            String itemCode="";
            String barcode="";
            String desc = "";

            desc =getProductDescription(orderItemList,j,desc);

            tableProducts.addCell(cellSmallFont(String.valueOf(j + 1), Element.ALIGN_LEFT, 5, 0, tf12, 0));

            if (orderItemList.get(j).getOrderItem() != null && !orderItemList.get(j).getOrderItem().equals("null")) {

                productFirstSecLine(tableProducts,orderItemList.get(j).getOrderItem(),desc,tf14Bold,tf12, Element.ALIGN_LEFT);
            } else {
                tableProducts.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }

            // With code on, the code goes on the first line and, when barcodes are also on, the
            // barcode on the second. With only barcode on, the first line is empty and the barcode
            // follows. With both off, no cell is added.
            if (configurationData.getProductCode()) {

                if (configurationData.getProductBarcode()) {
                    itemCode = orderItemList.get(j).getProductCode();
                    barcode  =objProductViewModel.getBarcodeForCode(orderItemList.get(j).getProductCode());
                    productFirstSecLine(tableProducts,itemCode,barcode,tf12,tf12, Element.ALIGN_RIGHT);
                } else {
                    itemCode = orderItemList.get(j).getProductCode();
                    productFirstSecLine(tableProducts,itemCode,barcode,tf12,tf12, Element.ALIGN_RIGHT);
                }


            }else{

                if (configurationData.getProductBarcode()) {
                    barcode  =objProductViewModel.getBarcodeForCode(orderItemList.get(j).getProductCode());
                    productFirstSecLine(tableProducts,itemCode,barcode,tf12,tf12, Element.ALIGN_RIGHT);

                }

            }


            if (order.getTotalAmount() != null && !(order.getTotalAmount().equals("0.0"))  && !(order.getTotalAmount().equals(""))) {

                if (orderItemList.get(j).getOrderQty()!=null) {
                    if (!orderItemList.get(j).getOrderQty().equals("null")) {
                        // A DecimalFormat that does not force the separator drops a zero fraction,
                        // so 5.0 prints as "5" and 2.5 as "2.5". Its default grouping prints 1250
                        // as "1,250".
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        String qty = df.format(orderItemList.get(j).getOrderQty());
                        tableProducts.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 0, tf12, 0));

                    }else{
                        tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                    }
                }else{
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                }
            } else {

                if (orderItemList.get(j).getOrderQty()!=null) {
                    if (!orderItemList.get(j).getOrderQty().equals("null")) {
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        String qty = df.format(orderItemList.get(j).getOrderQty());
                        // In the quantity-only tables the quantity gets right padding of 20,
                        // matching the header cell's right padding of 20.
                        tableProducts.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 20, tf12, 0));
                    }else{
                        tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                    }
                }else{
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                }
            }


            // Unit price is a column only in the rate tables, so its cell is added only when the
            // order has an amount.
            if (order.getTotalAmount() != null && !(order.getTotalAmount().equals("0.0")) && !(order.getTotalAmount().equals(""))) {

                if (orderItemList.get(j).getRate() != null && !orderItemList.get(j).getRate().equals("null")) {

                    Double unitRate = orderItemList.get(j).getRate();

                    String unitPrice = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));

                    tableProducts.addCell(cellSmallFont(unitPrice, Element.ALIGN_RIGHT, 0, 0, tf12, 0));

                } else {
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                }
            }

            if (orderItemList.get(j).getUnitOfMeasurement() != null && !orderItemList.get(j).getUnitOfMeasurement().equals("null")) {


                tableProducts.addCell(cellSmallFont(orderItemList.get(j).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, tf12, 0));


            } else {
                tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, tf12, 0));
            }


            // The amount cell is likewise added only for orders with an amount. It is filled when
            // the rate is set and left blank otherwise.
            if (order.getTotalAmount() != null && !(order.getTotalAmount().equals("0.0")) && !(order.getTotalAmount().equals(""))) {

                if (orderItemList.get(j).getRate() != null && !orderItemList.get(j).getRate().equals("null")) {

                    String orderAmount = String.valueOf(orderItemList.get(j).getAmount());
                    String amount = objFragmentHelper.getConvertedPrice(orderAmount);

                    tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, tf12, 0));

                } else {
                    tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 3, tf12, 0));
                }
            }
        }
    }




    /**
     * Borderless 12-point dark-gray cell in the language font from getString().
     */
    private PdfPCell createCell1(String s,int align) {
        String FONT = getString();
        Font fontOrderTO = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(s, fontOrderTO));
        cell.setBorder(0);
        cell.setHorizontalAlignment(align);
        return cell;
    }

    /**
     * Header-style cell: bold 13-point black text in the language font. It takes the colspan,
     * alignment, and bottom, left and right padding, top and bottom border widths in the fixed
     * CMYK colour, and the given background.
     */
    private PdfPCell createCell3(String phrase, int colspan, float paddingBottom, int horizontalAlignment, BaseColor color, float borderTop, float borderBottum, float paddingright, float paddingLeft) {
        String FONT = getString();
        Font fontOrderTO = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(phrase, fontOrderTO));
        cell.setBorder(0);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingRight(paddingright);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(borderTop);
        cell.setBorderWidthBottom(borderBottum);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(color);

        return cell;
    }

    /**
     * Borderless cell in a fixed 14-point serif font, used by addCellContent for the vendor
     * address row.
     */
    private PdfPCell createCell4(String content, int horizontalAlignment, float paddingBottom, float paddingRight) {
        Font tf12 = new Font(Font.FontFamily.TIMES_ROMAN, 14.0f, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, tf12));
        cell.setBorder(0);


        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);

        cell.setHorizontalAlignment(horizontalAlignment);

        return cell;
    }



    /**
     * Title cell: bold 14-point text with top and bottom borders of width 1 in the CMYK colour.
     */
    private PdfPCell createCell5(String s, int colspan, int horizontal) throws IOException, DocumentException {

        String FONT = getString();
        Font fontOrderTO = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(s, fontOrderTO));
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontal);
        cell.setPaddingBottom(6);
        cell.setBorder(0);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthTop(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));

        return cell;
    }

    /**
     * Borderless cell around a ready-made phrase, with bottom padding, left padding and alignment.
     */
    private PdfPCell createCell3(Phrase phrase3, int alignment, float paddingBottom, int paddingleft) {
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(0);
        pCell.setPaddingBottom(paddingBottom);
        pCell.setPaddingLeft(paddingleft);
        pCell.setHorizontalAlignment(alignment);
        return pCell;
    }

    /**
     * Same language-to-font mapping as getFontStyle, used by the cell builders.
     */
    private String getString() {
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        String FONT = "";
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")) {
            FONT = "assets/FreeSans.ttf";
        }
        else if(selectedLangauge.equals("ko")){
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        }
        else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    /* Delete Order */

    private void deleteOrder() {
        // Shows the delete confirmation for the current static series and id.
        AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation(purchaseOrderIdSeries,orderId);
        deleteConfirmationDialogBox.show();
    }


    /**
     * On confirm, deletes the order row, its items and its address. Success is judged only by the
     * order delete returning 1: that shows a toast and leaves the screen, and any other count
     * shows a failure toast. Cancel closes the FAB submenu and the dialog.
     */
    private AlertDialog deleteOrderConfirmation(final String purchaseOrderIdSeries, final Integer orderId) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        int rowID = objDatabaseHandler.deletePurchaseOrderbyId(purchaseOrderIdSeries, orderId);
                        objDatabaseHandler.deleteOrderItembyPurchaseOrderId(purchaseOrderIdSeries, orderId);
                        objPurchaseViewModel.deleteOrderAddressbyPurchaseOrderId(purchaseOrderIdSeries, orderId);
                        if (rowID == 1) {
                            mainFabNotVisible();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            mainFabNotVisible();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mainFabNotVisible();
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Gets the default Bluetooth adapter. It shows a toast when there is none and asks to enable
     * it when it is off, then lists the bonded devices in the device dialog. The listing runs
     * right after the enable request, without waiting for its result. The key is passed on to the
     * dialog.
     */
    private void connectToPrinterForPrint(String key) {

        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, 0);
                }
            }
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                // The bonded set is copied into a list so the dialog's adapter and click positions
                // can index it.
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }

                showDialogForBluetooth(pairedDevicesl, key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Device picker. A tap stores the chosen device in mmDevice, runs ConnectSocketTask and waits
     * for it with get(), so the streams are assigned before printMessage runs. With no bonded
     * devices the list stays empty and only the close button works.
     */
    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl, String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList = dialog.findViewById(R.id.bluetooth_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);
        if (pairedDevicesl.size() > 0) {

            RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_blueTooth:
                            mmDevice = pairedDevicesl.get(position);
                            Boolean isConnected;
                            try {
                                // get() blocks the tap handler until doInBackground has returned.
                                isConnected = new ConnectSocketTask().execute().get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            printMessage();
                            dialog.dismiss();
                            break;
                    }
                }
            };

            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }

        ImageView imgCancelButton = dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Prints only when a Bluetooth adapter exists; otherwise shows a no-Bluetooth toast.
     */
    private void printMessage() {
        if (!(mBluetoothAdapter == null)) {
            printBill();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * For each printer width enabled in the configuration, every one of the three size flags that
     * is true triggers one print. printView handles the 2-inch setting and printView3Inch the
     * 3-inch one.
     */
    private void printBill() {

        if (configurationData.getIs2InchPrintConfigVisible()) {
            if (configurationData.getIsCheckedRadioBtn().equals(true))
                printView();

            if (configurationData.getCheckedForMediumText().equals(true))
                printView();

            if (configurationData.getCheckedForLargeText().equals(true))
                printView();
        }

        if (configurationData.getCheckPrintConfigFor3Inch()) {
            if (configurationData.getIsCheckedRadioBtn().equals(true))
                printView3Inch();

            if (configurationData.getCheckedForMediumText().equals(true))
                printView3Inch();

            if (configurationData.getCheckedForLargeText().equals(true))
                printView3Inch();
        }
    }

    /**
     * Writes a mode sequence chosen by size: 0 uses mFormat after bit 0 of its last byte is set,
     * and 1 to 3 use the other prepared sequences. Then it writes an alignment command (0 left, 1
     * centre, 2 right), the text bytes in the platform charset, and a newline byte. An IOException
     * is printed and the rest of that line is skipped.
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {0x1B, 0x21, 0x00};

        mFormat[2] |= 0x01;

        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(bb);
                    break;
                case 2:
                    mmOutputStream.write(bb2);
                    break;
                case 3:
                    mmOutputStream.write(bb3);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the 64-column receipt: firm block, header, id and date, vendor name, city, phone and
     * address, column headings, one or two lines per item, totals, thank-you and two feeds. It
     * then flushes and closes the streams and clears mmSocket, so the next print reconnects.
     */
    private void printView3Inch() {
        ArrayList<OrderItem> listData = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);

        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustomFor3inch(firmName, 2, 1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if ((address != null) && !address.equals("")) {
                String str = address;
                printCustomFor3inch(str, 0, 1);
            }
            if ((objExtraViewModel.getFirmDetail().getFirmContactNo() != null) && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String firmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustomFor3inch(firmContactNo, 0, 1);
            }
            if ((objExtraViewModel.getFirmDetail().getFirmEmail() != null) && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustomFor3inch(FirmEmail, 0, 1);
            }
            if ((objExtraViewModel.getFirmDetail().getGstNo() != null) && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = getActivity().getString(R.string.gst_no_) + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }
            String del = "________________________________________________________________";
            printCustomFor3inch(del, 0, 1);
        }
        String orderHeader = getActivity().getString(R.string.order_header);
        printCustomFor3inch(orderHeader, 2, 1);
        String str = "";
        printCustomFor3inch(str, 0, 0);
        // The id and the order date share one line, with the id on the left and the date on the
        // right.
        String orderIds = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        String orders = order.getOrderDate();
        if (!orderDate.equals("")) {
            String newString = objFragmentHelper.getDateWithNoTime(orders);
            String dateTime = getActivity().getString(R.string.date) + newString;
            leftRightAlignFor4inchPrinter(orderIds, dateTime);
        } else {
            String newString = objFragmentHelper.getDateWithNoTime(orders);
            String dateTime = getActivity().getString(R.string.date) + newString;
            leftRightAlignFor4inchPrinter(orderIds, dateTime);
        }
        String customerName = order.getOrderPartyName();
        printCustomFor3inch(customerName, 0, 0);

        String city = order.getVendorCity();
        printCustomFor3inch(city, 0, 0);

        VendorViewModel objVendorViewModel = new VendorViewModel(getActivity());
        Vendor vendor = objVendorViewModel.getVendorById(order.getCustomerId());
        if ((vendor.getContactNo() != null) && !vendor.getContactNo().equals("")) {
            String phoneNo = vendor.getContactNo();
            printCustomFor3inch(phoneNo, 0, 0);
        }
        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustomFor3inch(billingAddHedaer, 0, 0);
        // The address line comes from orderAddress as left by the last getAddress or
        // sharingProduct call, joining address, city, zip and state with commas.
        if (this.orderAddress != null && this.orderAddress.getAddress() != null && !this.orderAddress.getAddress().trim().equals("")) {
            String billingDetails = this.orderAddress.getAddress()
                    + "," + this.orderAddress.getCity()
                    + "," + this.orderAddress.getZipCode()
                    + "," + this.orderAddress.getState();
            printCustomFor3inch(billingDetails, 0, 0);
        }

        printNewLine();

        // Orders with rates print a heading of name and amount and a second heading of quantity,
        // unit and price. Quantity-only orders print name beside quantity and unit.
        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
            String headerQtyAndRate = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
            printText(headerQtyAndRate);
            printNewLine();
            String del1 = "________________________________________________________________";
            printCustomFor3inch(del1, 0, 1);
        } else {
            printNewLine();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " ");
            printText("");
            String del1 = "________________________________________________________________";
            printCustomFor3inch(del1, 0, 1);
        }

        if (orderItemList.size() > 0) {
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String qtyValue = df.format(orderItemList.get(counter).getOrderQty());
                if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                    String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                    String priceWithMinus = " = " + objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(counter).getAmount()));

                    Log.d("firstHalfLine", "" + firstHalfLine);

                    // A name shorter than 20 characters gets its own line, followed by a line with
                    // quantity, unit and rate on the left and " = amount" on the right. Longer
                    // names get the same second line with " = " in front of the quantity.
                    if (firstHalfLine.length() < 20) {
                        // The condition is constant, so this is always a string of 12 spaces.
                        String blankSpace = 12 > 0 ? new String(new char[12]).replace("\0", " ") : "";
                        leftRightAlignFor4inchPrinter(firstHalfLine, blankSpace);

                        if (orderItemList.get(counter).getRate() != null && !orderItemList.get(counter).getRate().equals("") && !orderItemList.get(counter).getRate().equals("0.0")) {
                            Double unitRate = orderItemList.get(counter).getRate();
                            Log.d("unitRate", "" + orderItemList.get(counter).getRate());
                            String convertPrice = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                            String secondHalfLine = qtyValue + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + convertPrice;
                            leftRightAlignFor4inchPrinter(secondHalfLine, priceWithMinus);
                        } else {
                            String secondHalfLine = qtyValue + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                            leftRightAlignFor4inchPrinter(secondHalfLine, priceWithMinus);
                        }
                        printNewLine();
                    } else {
                        String blankSpace = 0 > 0 ? new String(new char[0]).replace("\0", " ") : "";
                        leftRightAlignFor4inchPrinter(firstHalfLine, blankSpace);

                        if (orderItemList.get(counter).getRate() != null && !orderItemList.get(counter).getRate().equals("") && !orderItemList.get(counter).getRate().equals("0.0")) {
                            Double unitRate = orderItemList.get(counter).getRate();
                            Log.d("unitRate", "" + orderItemList.get(counter).getRate());
                            String convertPrice = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                            String secondHalfLine = " = " + qtyValue + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + convertPrice;
                            leftRightAlignFor4inchPrinter(secondHalfLine, priceWithMinus);
                        } else {
                            String secondHalfLine = " = " + qtyValue + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                            leftRightAlignFor4inchPrinter(secondHalfLine, priceWithMinus);
                        }

                        printNewLine();
                    }
                } else {
                    printNewLine();
                    String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                    String priceWithMinus = " = " + qtyValue;

                    Log.d("firstHalfLine", "" + firstHalfLine);

                    if (firstHalfLine.length() < 20) {
                        String blankSpace = 12 > 0 ? new String(new char[12]).replace("\0", " ") : "";
                        String firstPortionOfFirstHalfLine = firstHalfLine;
                        String secondPortionOfFirstHalfLine = " = " + qtyValue + " " + orderItemList.get(counter).getUnitOfMeasurement();
                        leftRightAlignFor4inchPrinter(firstPortionOfFirstHalfLine, secondPortionOfFirstHalfLine);
                        printNewLine();
                    } else {
                        String firstPortionOfFirstHalfLine = firstHalfLine;
                        String secondPortionOfFirstHalfLine = " = " + qtyValue + " " + orderItemList.get(counter).getUnitOfMeasurement();
                        leftRightAlignFor4inchPrinter(firstPortionOfFirstHalfLine, secondPortionOfFirstHalfLine);
                        printNewLine();
                    }
                }
            }
        }
        String del2 = "________________________________________________________________";
        printCustomFor3inch(del2, 0, 1);

        // Each total is printed only when it is non-null and not "", "0" or "0.0"; weight and
        // volume also pass through getConvertedPrice. When there is no volume, an empty padded
        // line is printed instead.
        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("") && !order.getTotalAmount().equals("0") && !order.getTotalAmount().equals("0.0")) {
            String totalAmount = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_amount_no_space), totalAmount);
        }
        if (order.getTotalQty() != null && !order.getTotalQty().equals("") && !order.getTotalQty().equals("0") && !order.getTotalQty().equals("0.0")) {
            String totalQty = order.getTotalQty();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_qty_no_space), totalQty);
        }
        if (order.getTotalWeight() != null && !order.getTotalWeight().equals("") && !order.getTotalWeight().equals("0") && !order.getTotalWeight().equals("0.0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(order.getTotalWeight());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_weight_no_space), totalWeight);
        }
        if (order.getTotalVolume() != null && !order.getTotalVolume().equals("") && !order.getTotalVolume().equals("0") && !order.getTotalVolume().equals("0.0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(order.getTotalVolume());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_volume_no_space), totalVolume);
        } else {
            leftRightAlignFor4inchPrinter("", "");
        }
        String del3 = "________________________________________________________________";
        printCustomFor3inch(del3, 0, 1);
        String thankText = getActivity().getString(R.string.thank);
        printCustomFor3inch(thankText, 2, 1);
        printNewLine();
        printNewLine();

        // The finally block closes both streams and the socket whenever a socket exists, even
        // after a failed flush.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Same receipt as printView3Inch for the 32-column printer. printCustom and leftRightAlign
     * replace the 64-column helpers, and long item names go through leftRight and leftRightValue.
     */
    private void printView() {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printCustom(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = getActivity().getString(R.string.gst_no_) + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }
            printCustom("________________________________", 0, 1);
        }
        printCustom(getActivity().getString(R.string.order_header), 2, 1);
        printCustom("", 0, 0);
        //Print user values
        String orderValue = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        String date = order.getOrderDate();
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlign(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlign(orderValue, orderDateValue);

        }
        //Print Customer Details
        String customerName = order.getOrderPartyName();
        printCustom(customerName, 0, 0);
        String city = order.getVendorCity();
        printCustom(city, 0, 0);
        VendorViewModel objVendorViewModel = new VendorViewModel(getActivity());
        Vendor vendor = objVendorViewModel.getVendorById(order.getCustomerId());
        String phoneNo = vendor.getContactNo();
        if (phoneNo != null && !phoneNo.equals("")) {
            printCustom(phoneNo, 0, 0);
        }

        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustom(billingAddHedaer, 0, 0);
        // orderAddress is the field set by the last address fetch; no new lookup happens here.
        if (orderAddress != null && orderAddress.getAddress() != null && !orderAddress.getAddress().trim().equals("")) {
            String billingDetails = orderAddress.getAddress() + "," + orderAddress.getCity() + "," + orderAddress.getZipCode() + "," + orderAddress.getState();
            printCustom(billingDetails, 0, 0);
        }


        printNewLine();
        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
            leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
            printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
            printNewLine();
            printCustom("________________________________", 0, 1);
        } else {
            {
                printNewLine();
                leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " ");
                printText("");
                printCustom("________________________________", 0, 1);
            }


        }

        if (orderItemList.size() > 0) {
                {
                    for (int counter = 0; counter < orderItemList.size(); counter++) {
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        String qty = df.format(orderItemList.get(counter).getOrderQty());
                        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                            String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                            String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(counter).getAmount()));
                            Log.d("firstHalfLine", "" + firstHalfLine);
                            // A short name gets its own line, followed by quantity, unit and rate
                            // with " = amount" on the right.
                            if (firstHalfLine.length() < 20) {

                                String ePlusLineSpaceOne = new String(new char[12]).replace("\0", " ");
                                leftRightAlign(firstHalfLine, ePlusLineSpaceOne);
                                if (orderItemList.get(counter).getRate() != null && !orderItemList.get(counter).getRate().equals("") && !orderItemList.get(counter).getRate().equals("0.0")) {
                                    Double unitRate = orderItemList.get(counter).getRate();
                                    Log.d("unitRate", "" + orderItemList.get(counter).getRate());
                                    String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                                    String value = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + rate;
                                    leftRightAlign(value, secondHalfLine);
                                } else {
                                    String value = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                                    leftRightAlign(value, secondHalfLine);
                                }

                                printNewLine();
                            } else {
                                // Names of 20 characters or more are wrapped at 25 by leftRight,
                                // and the quantity line is aligned by leftRightValue.
                                String ePlusLineSpaceOne = new String(new char[0]).replace("\0", " ");
                                leftRight(firstHalfLine, ePlusLineSpaceOne);
                                if (orderItemList.get(counter).getRate() != null && !orderItemList.get(counter).getRate().equals("") && !orderItemList.get(counter).getRate().equals("0.0")) {
                                    Double unitRate = orderItemList.get(counter).getRate();
                                    Log.d("unitRate", "" + orderItemList.get(counter).getRate());
                                    String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                                    String value = " = " + qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + rate;
                                    leftRightValue(value, secondHalfLine);
                                } else {
                                    String value = " = " + qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                                    leftRightValue(value, secondHalfLine);
                                }

                                printNewLine();
                            }
                        } else {
                            // Quantity-only orders print a blank line, then the name with " =
                            // quantity unit" on the right.
                            printNewLine();
                            String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                            String secondHalfLine = " = " + qty;
                            Log.d("firstHalfLine", "" + firstHalfLine);
                            if (firstHalfLine.length() < 20) {
                                String ePlusLineSpaceOne = new String(new char[12]).replace("\0", " ");
                                String value = " = " + qty + " " + orderItemList.get(counter).getUnitOfMeasurement();
                                leftRightAlign(firstHalfLine, value);
                                printNewLine();

                            } else {

                                String value = " = " + qty + " " + orderItemList.get(counter).getUnitOfMeasurement();
                                leftRight(firstHalfLine, value);
                                printNewLine();
                            }
                        }

                    }
                }
            }
        printCustom("_______________________________", 0, 1);
        String totalAmount = order.getTotalAmount();
        if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")&&!totalAmount.equals("0.0")) {
            String price = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
            leftRightAlign(getActivity().getString(R.string.total_amount_no_space), price);
        }

        String totalQty = order.getTotalQty();
        if ((totalQty != null && !totalQty.equals("")) && !totalQty.equals("0")&&!totalQty.equals("0.0")) {
            String totalQuantity = order.getTotalQty();
            leftRightAlign(getActivity().getString(R.string.total_qty_no_space), totalQuantity);
        }
        String weight = order.getTotalWeight();
        if (weight != null && !weight.equals("") && !weight.equals("0")&&!weight.equals("0.0")) {
            String  totalWeight = objFragmentHelper.getConvertedPrice(order.getTotalWeight());
            leftRightAlign(getActivity().getString(R.string.total_weight_no_space), totalWeight);
        }

        String volume = order.getTotalVolume();
        if (volume != null && !volume.equals("") && !volume.equals("0")&&!volume.equals("0.0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(order.getTotalVolume());
            leftRightAlign(getActivity().getString(R.string.total_volume_no_space), totalVolume);
        } else {
            leftRightAlign("", "");
        }

        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Two-part line for the 32-column printer, used after a long product name. Text longer than 16
     * characters is split into its first 16 characters, a feed, then the rest, with the right text
     * padded so that second line reaches 20 columns. Shorter text is padded to 32: a 10-character
     * left text and a 9-character right text get 13 spaces.
     */
    private void leftRightValue(String StrVlaue, String Str2Vlaue) {
        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());


        if (StrVlaue.length() > 16) {
            String string1;
            string1 = StrVlaue.substring(0, 16);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = StrVlaue.substring(16, StrVlaue.length());
            Log.d("string2", "" + string2);
            printText(string2);
            int r = string2.length();

            int left = 20 - r;
            int valuetopprint = 0;
            if (left > Str2Vlaue.length()) {

                valuetopprint = left - Str2Vlaue.length();
            } else {
                if (Str2Vlaue.isEmpty()) {

                }

            }

            String ePlusLineSpaceOne = new String(new char[valuetopprint]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);
        } else {
            printText(StrVlaue);
            int left = 32 - StrVlaue.length();
            int value = Math.max(0, left - Str2Vlaue.length());
            String ePlusLineSpaceOne = new String(new char[value]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);


        }

    }

    /**
     * Left- and right-aligned line for the 64-column printer. Text over 36 characters prints its
     * first 36, a feed, then the rest, padded with the right text to 64 columns when it fits.
     * Otherwise the padding is 64 minus both lengths, never below zero; for example, 8 and 14
     * characters give 42 spaces.
     */
    private void leftRightAlignFor4inchPrinter(String StrVlaue, String Str2Vlaue) {
        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());


        if (StrVlaue.length() > 36) {
            String string1;
            string1 = StrVlaue.substring(0, 36);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = StrVlaue.substring(36, StrVlaue.length());
            Log.d("string2", "" + string2);
            printText(string2);
            int r = string2.length();

            int left = 64 - r;
            int valuetopprint = 0;
            if (left > Str2Vlaue.length()) {

                valuetopprint = left - Str2Vlaue.length();
            } else {
                if (Str2Vlaue.isEmpty()) {

                }

            }

            String ePlusLineSpaceOne = new String(new char[valuetopprint]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            ePlusLineSpaceOne.trim();
            printText(ePlusLineSpaceOne);
        } else {
            printText(StrVlaue);
            int left = 64 - StrVlaue.length();
            int value = Math.max(0, left - Str2Vlaue.length());
            String ePlusLineSpaceOne = new String(new char[value]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);


        }

    }
    /**
     * Left- and right-aligned line for the 32-column printer. Text over 20 characters prints its
     * first 20, a feed, then the rest, padded so the right text ends at column 32 when it fits.
     * For example, a 25-character left text leaves 5 characters, and a 9-character right text then
     * gets 18 spaces.
     */
    private void leftRightAlign(String StrVlaue, String Str2Vlaue) {
        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());


        if (StrVlaue.length() > 20) {
            String string1;
            int i = StrVlaue.length()-20;
            string1 = StrVlaue.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = StrVlaue.substring(20, StrVlaue.length());
            Log.d("string2", "" + string2);
            printText(string2);
            int r = string2.length();

            int left = 32 - r;
            int valuetopprint = 0;
            if (left > Str2Vlaue.length()) {

                valuetopprint = left - Str2Vlaue.length();
            } else {
                if (Str2Vlaue.isEmpty()) {

                }

            }

            String ePlusLineSpaceOne = new String(new char[valuetopprint]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);
        } else {
            printText(StrVlaue);
            int left = 32 - StrVlaue.length();
            int value = Math.max(0, left - Str2Vlaue.length());
            String ePlusLineSpaceOne = new String(new char[value]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);


        }

    }
    /**
     * Wraps long names at 25 characters: the first 25 go out left-aligned, then a feed, then the
     * rest. The padding is worked out from the full text length, so for a 30-character name the
     * room is 2, and a 7-character right text follows with no spaces; a feed ends the line. Text
     * of 25 characters or fewer is padded to 32, as in leftRightAlign.
     */
    private void leftRight(String StrVlaue, String Str2Vlaue) {

        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());

        if (StrVlaue.length() > 25) {
            String Value = StrVlaue;
            String string2 = StrVlaue.substring(25, StrVlaue.length());
            // First 25 characters on the first line, the rest on the next
            Value = Value.substring(0, 25);


            try {

                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(Value.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(string2);

            StrVlaue.length();
            String string1 = "";
            string1 = StrVlaue.substring(0, StrVlaue.length());
            int r = string1.length();


            int left = 32 - r;
            int valuetopprint = 0;
            if (left > Str2Vlaue.length()) {

                valuetopprint = left - Str2Vlaue.length();
            } else {
                if (Str2Vlaue.isEmpty()) {

                }

            }

            String ePlusLineSpaceOne = new String(new char[valuetopprint]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            ePlusLineSpaceOne.trim();
            printText(ePlusLineSpaceOne);
            printNewLine();
        } else {


            printText(StrVlaue);
            int left = 32 - StrVlaue.length();
            int value = Math.max(0, left - Str2Vlaue.length());
            String ePlusLineSpaceOne = new String(new char[value]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);

        }


    }

    /**
     * Writes the text with no alignment, size change or newline, so callers add printNewLine
     * themselves.
     */
    private void printText(String msg) {
        try {
            // Print normal text
            mmOutputStream.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 2-inch counterpart of printCustomFor3inch: the same size and alignment selection, then the
     * text and byte 10 as a newline.
     */
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};  // 0- normal size text
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {27, 33, 0x00};
        mFormat[mFormat.length - 1] |= 1;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(bb);
                    break;
                case 2:
                    mmOutputStream.write(bb2);
                    break;
                case 3:
                    mmOutputStream.write(bb3);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends PrinterCommand.FEED_LINE to the printer; any IOException is printed.
     */
    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";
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
     * Records a screen view each time the fragment resumes.
     */
    @Override
    public void onResume() {

        super.onResume();
        Analytics.getInstance().trackScreenView("Purchase Order Details");
    }


    /**
     * Opens the printer socket off the main thread; showDialogForBluetooth waits for it with
     * get().
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean status = false;
            try {
                // The socket built from this UUID is replaced in the next step, so only the socket
                // obtained through reflection is connected.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);

                // RFCOMM socket on channel 1 through reflection
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE}).invoke(mmDevice, 1);


                // Discovery is cancelled before connecting, so no scan runs during the connection
                // attempt.
                mBluetoothAdapter.cancelDiscovery();

                Log.d("mmSocket", "" + mmSocket);

                // Block until server connection accepted.
                if (mmSocket.isConnected()) {
                    status = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();

                } else {
                    status = true;
                    // Block until server connection accepted.
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();

                    Log.d("OutputStream", "" + mmOutputStream);
                    Log.d("InputStream", "" + mmInputStream);
                }
            } catch (Exception e) {
                status = false;
                e.printStackTrace();
                Log.d("ExceptionVAlue", "" + e.getMessage());
            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result", "" + result);
        }
    }
}
