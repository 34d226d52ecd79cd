/*
 * Shows the locally stored sales orders in a RecyclerView and runs every bulk action on the rows
 * picked in OrderAdapter.selectedIds, a list of (series, id) pairs that printing, PDF export,
 * upload, deletion and purchase-order creation all read. onCreateView prepares helpers and view
 * models, then initView wires the action icons and showOrder builds the adapter. The options menu
 * adds search, status and date filters, which swap the adapter's filterList while nonFilteredList
 * keeps the full set. Printing opens a socket to a chosen paired device through ConnectSocketTask
 * and writes receipts with the 32-column text helpers. Upload handles one selected order per
 * server response, handleJsonResponse feeding the next index back into uploadOrder, and createPdf
 * renders all selected orders into one document through the iText cell helpers.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;
import android.os.Handler;
import android.view.MenuInflater;
import android.view.MenuItem;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.widget.Toolbar;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.app.AlertDialog;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderUploadFailedEntriesAdapter;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.Core.Util.Helper;
import java.io.File;
import java.text.DecimalFormat;
import org.json.JSONArray;
import org.json.JSONException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Image;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import java.util.UUID;

/**
 * Lists sales orders and prints the selected ones as text receipts to a paired Bluetooth printer.
 * The device, socket and progress dialog are static, so they are shared by every instance of this
 * fragment.
 *
 * A simple {@link Fragment} subclass.
 *
 * Builds WooCommerce order requests by string concatenation, uploads the selected orders one at a
 * time through OrderViewModel, and records server ids or failures from each response before moving
 * on to the next order.
 *
 * Fragment that lists sales orders and listens for check-box and click events. The export below
 * writes every order selected in the adapter into one shared PDF.
 *
 * Shows the saved sales orders with select-all and swipe deletion, and holds helpers for
 * number-to-words text, PDF cells and a Bluetooth socket.
 */
public class FragmentSalesOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	/**
	 * Replaced several times: initView, uploadOrder, initViewModelForOrders (with a subscription
	 * and this fragment attached) and handleJsonResponse each assign a new OrderViewModel, so
	 * every later read uses whichever instance was assigned last.
	 */
	private OrderViewModel objOrderViewModel;


	/**
	 * Full order list as last loaded from the database by showOrder or reloadOrder. The status
	 * filter and the "All" date choice copy from it, so it must keep the unfiltered set while
	 * filteredList changes.
	 */
	private ArrayList<Order> nonFilteredList;
	/**
	 * Set to an empty Order in onCreateView; printView declares a local of the same name, so the
	 * per-order printing work does not touch this field.
	 */
	public Order objOrder;
	private View rootView;
	private ImageView uploadOrder;
	private RecyclerView rvOrderList;
	/**
	 * Shown by the search watcher when the typed text leaves the adapter's filterList empty;
	 * tvNoOrder covers an empty database or an empty filter result instead.
	 */
	private TextView tvNoOrderFound;
	/**
	 * Raw column choice read from ShoppingCart by setColumnArray, a bracketed comma list such as
	 * "[Status, Address]".
	 */
	private String mColumns;
	/**
	 * Column names parsed from mColumns. getDefaultOrderListData looks keys up here, and a list
	 * holding only "Default Value" means nothing was stored, which turns every column on.
	 */
	private ArrayList<String> columnsArray;
	/**
	 * Anchor view for the indefinite snackbar that pdfSnackbar shows after an export.
	 */
	private CoordinatorLayout coordinatorLayout;
	// layout holding the delete-all check box
	public static LinearLayout llDeleteSelectAllOrder;
	// check box for deleting all orders
	public static CheckBox checkBoxDeleteAllOrder;
	/**
	 * Action icons above the list; initView gives each one a listener that works on the adapter's
	 * selectedIds and shows a toast when nothing is selected.
	 */
	private ImageView deleteImageOrder,printImageOrder,pdfImageOrder;
	/**
	 * Used for navigation, price and date formatting; uploadOrder replaces it with a helper built
	 * on MainActivity.instance when an order has a delivery date.
	 */
	private FragmentHelper objFragmentHelper;

	/**
	 * Used by the delete confirmation and by createPostRequest for the active store URL;
	 * uploadOrderApi recreates it with MainActivity.instance before checking the store settings.
	 */
	private DatabaseHandler objDatabseHandler;
	/**
	 * Sends the selected sales orders to the purchase form; showOrder makes it visible only when
	 * at least one order exists.
	 */
	private Button mbtnSubmit;
	/**
	 * Kept from onCreateOptionsMenu so search, cancel and reloadOrder can show and hide items; it
	 * stays null until the menu has been created.
	 */
	private Menu menu;
	private int orderCount;
	/**
	 * Query dates set by the date pickers after getDateInDbFormatForReport. Each opening of the
	 * date dialog clears them, and bindDataWithFilterDate requires both only for the custom
	 * period.
	 */
	private String convertedFromDate,convertedToDate;
	/**
	 * Orders the list currently shows after the latest filter; setVisibility and resetOrderList
	 * hand this same list to objOrderAdapter.filterList.
	 */
	private ArrayList<Order> filteredList;
	/**
	 * Source of the configuration the date dialog uses to choose day-first or month-first display.
	 */
	private SettingViewModel objSettingViewModel;
	/**
	 * Address picked for the order currently being printed, uploaded or exported.
	 * getBillingShippingAddress, createRequestOfCustomer and createPdf each reset both addresses
	 * to new objects before scanning an order's addresses, so values from the previous order do
	 * not carry over.
	 */
	private SetGetOrderAddress billingAddress;
	private SetGetOrderAddress shippingAddress;
	/**
	 * Second line of an upload error text; handleJsonResponse fills it only when a 400 message
	 * matches one of the two phrases it recognises.
	 */
	private String message1;
	/**
	 * Per-order upload values that uploadOrder resets and fills before createRequestOfCustomer and
	 * createMetaDataReq splice them into the request text. customerCode starts at "0" because it
	 * is written unquoted, as a JSON number.
	 */
	private String customerCode;
	private String emailId;
	private String firstName;
	/**
	 * Localized text of the period chosen in the date dialog, handed to bindDataWithFilterDate for
	 * mapping back to an English key.
	 */
	private String frequency;
	private String note;
	private String phoneNo;
	/**
	 * Read by getFontStyle to choose a font file for the selected language code.
	 */
	private SupportLanguage objSupportLanguage;
	/**
	 * Recreated on every print tap to check the stored print subscription before connecting.
	 */
	private InAppViewModel objInAppViewModel;
	/**
	 * Holds the saved column choice for this list, which setColumnArray reads.
	 */
	private ShoppingCart mShoppingCart;
	/**
	 * Supplies product attributes and barcodes for the PDF product rows.
	 */
	private ProductViewModel objProductViewModel;
	private TextView tvNoOrder;
	/**
	 * Body of the latest upload response, parsed by handleJsonResponse. When a body is null or not
	 * valid JSON the previous value stays, and the status branches read that.
	 */
	private JSONObject firstObj;
	/**
	 * Fresh database result used by reloadOrder to refill both the adapter's lists and this
	 * fragment's lists.
	 */
	ArrayList<Order> orderedList;
	Double taxAmount;
	/**
	 * Name of the last PDF written by createPdf; pdfSnackbar rebuilds the file path from it in the
	 * same external folder.
	 */
	String fileName="";
	/**
	 * Word tables loaded in onCreateView: st1 is indexed 0-9, st3 by n-10 for ten to nineteen, st4
	 * by tens-2 for twenty upward, and st2 holds the four place words convert inserts.
	 */
	String[] st1,st2,st3,st4;
	/**
	 * Date the pickers open on: today from setCurrentDate, then whichever date was last picked in
	 * either picker.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * deliveryDate is the upload value for the current order; string is the buffer convert and
	 * show build words in, reset at the start of each convert call.
	 */
	private String deliveryDate,string;
	/**
	 * Null until showOrder finds orders. This fragment reads and replaces its selectedIds (series,
	 * id pairs), filterList and flags directly.
	 */
	private OrderAdapter objOrderAdapter;
	/**
	 * Settings loaded from the database in onCreateView; the PDF builders read the firm, code,
	 * barcode, description and signature flags from this instance.
	 */
	private SetGetConfig configurationData=null;

	/**
	 * Attributes of the product currently being written to the PDF, replaced for each item when
	 * descriptions are enabled.
	 */
	ArrayList<ProductAdditionalAttribute> productDescription=new ArrayList<>();
	// Connected Bluetooth printer device
	public static BluetoothDevice mmDevice;
	// Connected Bluetooth printer socket
	public static BluetoothSocket mmSocket;
	//Standard output stream
	public OutputStream mmOutputStream=null;
	//Standard input stream
	public InputStream mmInputStream =null;
	private ArrayList<SetGetUser> userList = new ArrayList<>();
	/**
	 * A new one is created for every order upload and handed to that order's OrderViewModel.
	 */
	private CompositeSubscription compositeSubscription;
	private Boolean isOrderUpload=false;
	/**
	 * Column visibility flags passed to OrderAdapter; all start true and showOrder replaces them
	 * from the saved column list.
	 */
	private boolean isStatusVisible=true,isAddressVisible=true,isContactNo=true,isTotalAmountVisible=true,isDeliveryDateVisible=true,isUpdateDateVisible=true;
	private boolean isAlternateContactNo=true;
	/**
	 * Created in initView and shared by every instance because it is static; uploadOrder dismisses
	 * it once the chain has passed the last selected order.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Set by connectToPrinterForPrint. printMessage treats null as no Bluetooth, and
	 * ConnectSocketTask cancels discovery on it before connecting.
	 */
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * Builds helpers and view models before calling initView and showOrder, because showOrder
	 * needs objOrderViewModel, mShoppingCart and the views initView looks up. The action bar is
	 * set to a titled screen with an up arrow, and the word tables for convert are loaded here so
	 * the PDF export can use them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sales_order_list, container, false);
		// When MainActivity has no live instance the action bar is left untouched and only the
		// content view is built.
		if (MainActivity.instance != null) {
			ActionBar actionBar = MainActivity.instance.getSupportActionBar();
			actionBar.setDisplayShowCustomEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(getString(R.string.order_list));
			MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.order_list));
		}
		setHasOptionsMenu(true);
		objDatabseHandler = new DatabaseHandler(getActivity());
		objFragmentHelper = new FragmentHelper(getActivity());
		objFragmentHelper.replaceHamburgerIcon(getActivity());
		mShoppingCart = new ShoppingCart(getActivity());
		configurationData = new SetGetConfig();
		// The new SetGetConfig is immediately replaced by whatever getConfigDataFromDB returns,
		// and the PDF helpers read that object.
		configurationData=objFragmentHelper.getConfigDataFromDB();

		objProductViewModel = new ProductViewModel(getActivity());
		orderedList = new ArrayList<>();
		objOrder=new Order();
		objSettingViewModel=new SettingViewModel(getActivity());
		objOrderViewModel=new OrderViewModel(getActivity());
		objSupportLanguage = new SupportLanguage(getActivity());



		// The arrays must hold enough entries for the indexes used later: pass reads st1[0..9],
		// st3[0..9] and st4[0..7], and convert reads st2[0..3].
		st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
		st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
		st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
		st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);

		initView();
		showOrder();
		setHasOptionsMenu(true);
		return rootView;
	}

	/**
	 * Shows a chooser listing the bonded devices; the connection itself happens only when a row is
	 * picked, in bluetoothDevicesListClick. With no adapter only a toast appears.
	 */
	private void connectToPrinterForPrint(String key) {
		try {
			// Stored in the field so printMessage and ConnectSocketTask use the same adapter.
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
			} else {
				// When Bluetooth is off it asks the user to turn it on, but the code continues
				// straight to reading bonded devices without waiting for the answer.
				if (!mBluetoothAdapter.isEnabled()) {
					Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBluetooth, 0);
				}
				Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
				ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<BluetoothDevice>();
				// Copied into an ArrayList so the dialog adapter and the click listener can index
				// devices by row position.
				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						pairedDevicesl.add(device);
					}
				}
				// Any failure while building the chooser is logged and no dialog appears.
				try {
					showDialogForBluetooth(pairedDevicesl,key);
				}
				catch (Exception e){
					Log.d("showDialogForBluetooth",""+e);
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}



	}

	/**
	 * With no bonded devices the list gets no adapter and only the close image works. Back presses
	 * and outside taps cannot dismiss it; it closes through the close image or after a device has
	 * been picked.
	 */
	private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl,String key) {
		final Dialog dialog = new Dialog(MainActivity.instance);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_bluetooth_list);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		RecyclerView rvBluetoothList = (RecyclerView)dialog.findViewById(R.id.bluetooth_recycler_view);
		RecyclerViewClickListener recyclerViewClickListener;
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		rvBluetoothList.setLayoutManager(layoutManager);

		// The same list goes to both the adapter and the listener, so a row position maps to the
		// device shown in that row.
		if (pairedDevicesl.size() > 0) {
			recyclerViewClickListener =bluetoothDevicesListClick(pairedDevicesl,dialog);
			AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl,recyclerViewClickListener);
			rvBluetoothList.setAdapter(BluetoothListAdapter);
		}

		cancelImageClick(dialog);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Dismisses the chooser without connecting or printing.
	 */
	private void cancelImageClick(final Dialog dialog) {
		ImageView imgCancelButton =(ImageView)dialog.findViewById(R.id.btn_close);
		imgCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View view) {
	}


	/**
	 * Returns the row listener: picking a device stores it, connects, prints the selected orders
	 * and closes the chooser. Clicks on views other than the device row are ignored.
	 */
	private RecyclerViewClickListener bluetoothDevicesListClick(final ArrayList<BluetoothDevice> pairedDevicesl,final Dialog dialog) {
		return new RecyclerViewClickListener() {
			@Override
			public void onClick(View view, int position) {
				switch (view.getId()) {
					case R.id.ll_blueTooth:
						// Stored before the task runs because doInBackground builds the socket
						// from mmDevice.
						mmDevice = pairedDevicesl.get(position);
						try {
							// get() waits for doInBackground to finish, so the socket streams are
							// assigned before printMessage checks them. The flag it returns is not
							// examined; printBill decides from the streams instead.
							Boolean b = new ConnectSocketTask().execute().get();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
						// Printing starts only after the connection attempt has completed,
						// successful or not.
						printMessage();
						dialog.dismiss();
						break;
				}
			}
		};
	}


	/**
	 * Only a null adapter stops printing here. Any exception from printBill, such as a total
	 * detail amount that Double.valueOf cannot parse, is logged and ends the print at that point.
	 */
	private void printMessage(){
		if (mBluetoothAdapter == null) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
		} else {
			try {
				printBill();
			}
			catch (Exception e){
				Log.d("printBill",""+e);
			}
		}

	}

	/**
	 * Prints when both streams exist; otherwise it opens the device chooser again and checks the
	 * streams once more.
	 */
	private void printBill() {
		if(mmOutputStream!=null && mmInputStream!=null){
			printView();
		}
		else {
			try {
				// connectToPrinterForPrint only shows the chooser and returns, so the check below
				// runs before any new device can be picked and sees the streams as they were.
				connectToPrinterForPrint("connect_print");
			}
			catch (Exception e){
				Log.d(" connectToPrinter",""+e);
			}
			if(mmOutputStream!=null && mmInputStream!=null){
				printView();
			}
			else {
				Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();

			}
		}
	}

	/**
	 * Writes one receipt per selected order, in selection order, and flushes and closes the
	 * connection once after the last one. Each order is reloaded from the database with its
	 * addresses and items, so the receipt reflects stored data rather than the list row.
	 */
	private void printView() {
		ExtraViewModel objExtraViewModel=new ExtraViewModel(getActivity());
		for (int rowPrintCounter=0;rowPrintCounter<objOrderAdapter.selectedIds.size();rowPrintCounter++) {
			// Each selected pair is (series, id), and getOrder takes them in that order.
			Order objOrder = objOrderViewModel.getOrder(objOrderAdapter.selectedIds.get(rowPrintCounter).first,objOrderAdapter.selectedIds.get(rowPrintCounter).second);
			ArrayList<SetGetOrderAddress> addressList = objOrderViewModel.getOrderAddresses(objOrder.getOrderIdSeries(),objOrder.getOrderIdNo());
			// Addresses are attached only when found; getBillingShippingAddress and
			// setBillingAddress check getOrderAddresses before using them.
			if (addressList != null && addressList.size() > 0)
				objOrder.setOrderAddress(addressList);
			// Order of sections: firm block, order header, address, column heading, items, totals,
			// thank-you line and two feeds.
			setFirmDetailForPrint(objExtraViewModel);
			setHeaderDetailForPrint(objOrder);
			getBillingShippingAddress(objOrder);
			getBillingDetails();
			setBillingAddress(objOrder);
			printNewLine();
			setProductNameAndAmount();
			ArrayList<OrderItem> orderItemList = new ArrayList<>();
			orderItemList = objOrderViewModel.getOrderItems(objOrder.getOrderIdSeries(), objOrder.getOrderIdNo());
			setQtyRateForPrint(orderItemList);
			// A rule of underscores separates items from totals; setTotalCalculatedDataForPrint
			// prints its own rule after the grand total as well.
			printCustom("_______________________________", 0, 1);
			setTotalCalculatedDataForPrint(objOrder);
			printCustom("_______________________________", 0, 1);
			printCustom(getActivity().getString(R.string.thank), 2, 1);
			printNewLine();
			printNewLine();
		}
		// Runs after the loop so every selected order goes out over one connection before it is
		// closed.
		handleExceptionForPrint();

	}

	/**
	 * Flushes the output, then closes both streams and the socket and clears the static socket, so
	 * the next print session has to connect again through ConnectSocketTask.
	 */
	private void handleExceptionForPrint() {
		try {
			mmOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if(mmSocket!=null){
				try {
					mmOutputStream.close();
					mmInputStream.close();
					mmSocket.close();
					mmSocket=null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * With a grand total the receipt gets a breakdown: sub total, discount labelled with its type,
	 * shipping labelled with its own value, each TAX line, other charges and the grand total;
	 * without one only a total amount line is printed. Quantity, weight and volume follow when not
	 * zero, and order attributes only when a grand total exists.
	 */
	private void setTotalCalculatedDataForPrint(Order objOrder) {

		// A grand total counts as present unless it is null, empty or "0"; the text "0.0" still
		// counts as present here.
		if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {

			ArrayList<OrderTotalDetail> orderTotalDetailList= objOrderViewModel.getAllOrderTotalDetail(objOrder.getOrderIdSeries(),objOrder.getOrderIdNo());

			if (objOrder.getTotalAmount() != null && !objOrder.getTotalAmount().equals("") && !objOrder.getTotalAmount().equals("0")) {

				String price = objFragmentHelper.getConvertedPrice(objOrder.getTotalAmount());
				leftRightAlign(getActivity().getString(R.string.sub_total), price);
			}
			if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("")
					&& !objOrder.getDiscountType().equals("0") && objOrder.getDiscountAmount() != null && !objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {

				String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
				// Example: type "%" and amount 10 print "<discount label>(%)" on the left and the
				// formatted 10 on the right.
				leftRightAlign(getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")", DiscountAmount);
			}

			if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("")
					&& !objOrder.getShippingValue().equals("0") && !objOrder.getShippingValue().equals("0.0") && objOrder.getShippingAmount() != null && !objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0") && !objOrder.getShippingAmount().equals("0.0")) {

				// The shipping value text itself becomes the left-hand label, with the formatted
				// shipping amount on the right.
				String ShippingValue = objOrder.getShippingValue();
				String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
				leftRightAlign(ShippingValue, ShippingAmount);
			}

			Double gstAmount=0.0;
			if(orderTotalDetailList.size()!=0) {
				for(int count=0; count<orderTotalDetailList.size();count++) {
					String key = orderTotalDetailList.get(count).getKey();
					// finalKey keeps the text after the first colon, so "TAX:VAT" prints as "VAT";
					// a key without a colon gives indexOf -1 and is printed whole.
					int index = orderTotalDetailList.get(count).getKey().indexOf(":");
					String finalKey = key.substring(index + 1, key.length());
					Log.d("finalKey","::"+finalKey);
					if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
						// Double.valueOf throws NumberFormatException for a non-numeric key
						// amount, which ends the print through printMessage's catch.
						gstAmount = gstAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
						leftRightAlign(finalKey, objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
					}
				}
			}

			Double taxAmount=0.0;
			if(orderTotalDetailList.size()!=0) {
				for(int count=0; count<orderTotalDetailList.size();count++) {
					if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
						taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
					}
					// Keys that mention neither TAX, SHIPPING AND HANDLING nor Discount are extra
					// charges and print with their full key.
					if (!orderTotalDetailList.get(count).getKey().contains("TAX") && !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(count).getKey().contains("Discount")) {
						leftRightAlign(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
					}
				}
			}

			if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {

				String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
				leftRightAlign(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
			}

			printCustom("_______________________________", 0, 1);
		}
		else {

			// The value is formatted before the zero checks, so the comparisons apply to
			// getConvertedPrice's output.
			String totalAmount = objFragmentHelper.getConvertedPrice(objOrder.getTotalAmount());
			if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0") && !totalAmount.equals("0.0")) {

				leftRightAlign(getActivity().getString(R.string.total_amount_no_space), totalAmount);
			}
		}


		// Quantity is printed as stored, without price formatting; weight and volume below go
		// through getConvertedPrice first.
		String totalQty = objOrder.getTotalQty();
		if (totalQty != null && !totalQty.equals("") && !totalQty.equals("0") && !totalQty.equals("0.0")) {
			leftRightAlign(getActivity().getString(R.string.total_qty_no_space), totalQty);
		}


		String weight = objFragmentHelper.getConvertedPrice(objOrder.getTotalWeight());
		if (weight != null && !weight.equals("") && !weight.equals("0") && !weight.equals("0.0")) {
			leftRightAlign(getActivity().getString(R.string.total_weight_no_space), weight);
		}

		String volume = objFragmentHelper.getConvertedPrice(objOrder.getTotalVolume());
		if (volume != null && !volume.equals("") && !volume.equals("0") && !volume.equals("0.0")) {
			leftRightAlign(getActivity().getString(R.string.total_volume_no_space), volume);
		}

		if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("")
				&& !objOrder.getGrandTotalAmount().equals("0")) {

			// The arguments here are (id, series), the reverse of most other OrderViewModel calls
			// in this class.
			ArrayList<OrderAttributeDetail> orderAttributeList=objOrderViewModel.getOrderAttributesDetail(objOrder.getOrderIdNo(),objOrder.getOrderIdSeries(),"update");

			if(orderAttributeList.size()>0) {
				for (int counter = 0; counter < orderAttributeList.size(); counter++) {
					// Keys containing "Image" are left out of the receipt, and a row prints only
					// when both key and value are non-null.
					if(!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")){
						String orderAttribute=orderAttributeList.get(counter).getAttributeKey();
						String orderAttributeValue=orderAttributeList.get(counter).getOrderAttributeValue();

						if(orderAttribute!=null &&orderAttributeValue!=null) {
							leftRightAlign(orderAttribute, orderAttributeValue);
						}
					}
				}

			}


		}

	}

	/**
	 * Each item starts with a line feed. The first branch appends the formatted unit rate after
	 * quantity and unit and formats the amount; the other prints quantity and unit with the amount
	 * as stored. Both then lay the name out by its length.
	 */
	private void setQtyRateForPrint(ArrayList<OrderItem> orderItemList) {
		if (orderItemList != null && orderItemList.size() > 0) {
			for (int counter = 0; counter < orderItemList.size(); counter++) {
				printNewLine();
				String firstHalfLine;
				String secondHalfLine;

				if (orderItemList.get(counter).getOrderRate() != null && !orderItemList.get(counter).getOrderRate().equals("") &&  orderItemList.get(counter).getOrderRate().equals("0.0")) {
					firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
					secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(orderItemList.get(counter).getOrderAmount());
					Log.d("firstHalfLine",""+firstHalfLine);
					setQtyAndRateForSmallData(orderItemList, counter, firstHalfLine, secondHalfLine);
				}else {

					firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
					secondHalfLine = " = " + orderItemList.get(counter).getOrderAmount();
					Log.d("firstHalfLine",""+firstHalfLine);
					setQtyRateForLargeData(orderItemList, counter, firstHalfLine, secondHalfLine);
				}

			}

		}

	}



    /**
     * Names shorter than 20 characters go through leftRightAlign; longer ones through leftRight
     * and leftRightValue, which split long text and end the block with an extra line feed.
     * Example: "Apple" (5 characters) against the 12-space right part gets 15 spaces of padding,
     * filling 32 columns.
     */
    private void setQtyRateForLargeData(ArrayList<OrderItem> orderItemList, int counter, String firstHalfLine, String secondHalfLine) {
        if(firstHalfLine.length()<20){
            // new char[12] holds NUL characters, which replace turns into 12 spaces.
            String space = new String(new char[12]).replace("\0", " ");
            leftRightAlign(firstHalfLine, space);
            // Quantity, unit and a trailing space, e.g. 2.0 and "PCS" give "2.0 PCS ".
            String value = orderItemList.get(counter).getOrderQty()+" "+orderItemList.get(counter).getUnitOfMeasurement()+" ";
            leftRightAlign(value, secondHalfLine);
            printNewLine();
        }else {
            // A zero-length array yields an empty string, so leftRight pads the name against
            // nothing.
            String space = new String(new char[0]).replace("\0", " ");
            leftRight(firstHalfLine, space);
            String value = orderItemList.get(counter).getOrderQty()+" "+orderItemList.get(counter).getUnitOfMeasurement()+" ";
            leftRightValue(value, secondHalfLine);
            printNewLine();
            printNewLine();
        }
    }

    /**
     * Same layout as setQtyRateForLargeData, with the formatted unit rate added after the unit,
     * e.g. "2.0 PCS 150.00".
     */
    private void setQtyAndRateForSmallData(ArrayList<OrderItem> orderItemList, int counter, String firstHalfLine, String secondHalfLine) {
        if(firstHalfLine.length()<20){
            String space = new String(new char[12]).replace("\0", " ");
            leftRightAlign(firstHalfLine, space);
            String value = orderItemList.get(counter).getOrderQty()+" "+orderItemList.get(counter).getUnitOfMeasurement()+" "+objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(counter).getOrderRate()));
            leftRightAlign(value, secondHalfLine);
            printNewLine();
        }else {
            String space = new String(new char[0]).replace("\0", " ");
            leftRight(firstHalfLine, space);
            String value = orderItemList.get(counter).getOrderQty()+" "+orderItemList.get(counter).getUnitOfMeasurement()+" "+objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(counter).getOrderRate()));
            leftRightValue(value, secondHalfLine);
            printNewLine();
            printNewLine();
        }
    }

    /**
     * Prints the column heading: product and amount aligned on one line, then stock, unit and
     * price labels and a rule.
     */
    private void setProductNameAndAmount() {
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.stock_value)+" "+getString(R.string.unit)+" "+getString(R.string.price));
        printNewLine();
        printCustom("________________________________",0,1);

    }

    /**
     * Joins the five billing fields with commas without skipping blanks, and prints only when the
     * order carries addresses. It relies on getBillingShippingAddress having run first for the
     * same order, as printView arranges.
     */
    private void setBillingAddress(Order order) {
        String data = billingAddress.getAddress()+","+billingAddress.getCity()+","+billingAddress.getZipCode()+","+billingAddress.getState()+","+billingAddress.getCountry();
        if(order.getOrderAddresses()!=null && order.getOrderAddresses().size()>0){
            printCustom(data,0,0);
        }
    }
    private void getBillingDetails() {
        String billingDetails = "";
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
    }

    /**
     * Resets both addresses, then walks the order's addresses: a later entry of a type replaces an
     * earlier one, "billingShippingSame" fills both, and other types are ignored.
     */
    private void getBillingShippingAddress(Order order) {
        billingAddress = new SetGetOrderAddress();
        shippingAddress = new SetGetOrderAddress();
        if(order.getOrderAddresses()!=null && order.getOrderAddresses().size()>0){
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                switch (order.getOrderAddresses().get(count).getType()) {
                    case "shipping":
                        shippingAddress = order.getOrderAddresses().get(count);
                        break;
                    case "billing":
                        billingAddress = order.getOrderAddresses().get(count);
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
     * Prints a centred title, a blank line, then the id and date on one aligned line, followed by
     * party name, city, the contact number when set, and the address label. Example: series "SO"
     * and number 12 give "<id label>:#SO12".
     */
    private void setHeaderDetailForPrint(Order order) {
        printCustom(getActivity().getString(R.string.order_header),2, 1);
        // An empty message still writes the format bytes and a newline, which gives a blank line.
        printCustom("",0,0);
        String orderValue = getActivity().getString(R.string.id) + ":#" + order.getOrderIdSeries() + order.getOrderIdNo();
        String orderDate = order.getOrderDate();
        if (!orderDate.equals("")){
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(orderDate);
            leftRightAlign(orderValue,orderDateValue);
        }else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(orderDate);
            leftRightAlign(orderValue,orderDateValue);
        }
        String customerName= order.getOrderPartyName();
        printCustom(customerName, 0, 0);
        String city =order.getCity();
        printCustom(city, 0, 0);

        String phoneNo = order.getContactNo();
        if(order.getContactNo()!=null && !order.getContactNo().equals("")){
            printCustom(phoneNo, 0, 0);
        }


        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustom(billingAddHedaer, 0, 0);

    }

    /**
     * Each firm line prints only when its field is non-empty, and the rule under the firm block
     * appears only with a contact number. The address joins address, state, city, country and zip
     * in that order without skipping blanks, unlike getFirmAddress for the PDF.
     */
    private void setFirmDetailForPrint(ExtraViewModel objExtraViewModel) {
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName,2,1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = getActivity().getString(R.string.firm_address) + " " + objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode();
                printCustom(address,0,1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contactNo,0,1);
                printCustom("________________________________",0,1);
            }

        }
    }

    /**
     * Closes both streams and the socket and clears the static device and socket, so a later
     * instance of this fragment does not reuse the connection. The same three calls run in try and
     * finally, each guarded by its own null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //Disconnect Bluetooth
        try {
            checkOutputStream();
            checkInputStream();
            checkSocketConnection();
        } finally {
            checkOutputStream();
            checkInputStream();
            checkSocketConnection();
        }
    }

    /**
     * Clearing the static fields after close lets the next ConnectSocketTask start from nothing.
     */
    private void checkSocketConnection(){
        if(mmSocket!=null){
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmDevice=null;
            mmSocket=null;
        }
    }

    /**
     * The stream field is closed but not cleared.
     */
    private void checkInputStream(){
        if(mmInputStream!=null){
            try {
                mmInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void checkOutputStream(){
        if(mmOutputStream!=null){
            try {
                mmOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Prints str1 on the left and str2 on the right of a 32 column line;
     * a str1 longer than 25 characters is split over two lines.
     * @param str1
     * @param str2
     */

    private void leftRight(String str1,String str2){
        // Lays str1 out on the left and str2 on the right within 32 columns, splitting a long str1
        // and ending that case with a line feed.
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        // Long text: the first 25 characters go out with a left-align command, the rest on the
        // next line, then padding counted from the whole str1 length. Example: a 30-character str1
        // with an empty str2 prints 25 characters, a line feed, 5 characters, then 2 spaces and a
        // line feed.
        if(str1.length()>25){
            String strVlaue=str1;
            String string2=strVlaue.substring(25,str1.length());
            strVlaue= strVlaue.replace(string2,"");

            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(strVlaue.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(string2);

            String string3=str1.substring(0,str1.length());
            int strLength=string3.length();
            // leftLength is small or negative here because it subtracts the full str1 length; when
            // it does not exceed str2's length, lef stays 0.
            int leftLength=32-(strLength);
            int lef=0;
            if(leftLength>str2.length()){
                lef=leftLength-str2.length();
            }else  if(str2.isEmpty()){
            }
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            str2.trim();
            printText(str2);
            printNewLine();
        }else{
            // Short text: padding fills to 32 columns and no line feed follows. Example: a
            // 22-character str1 with an empty str2 gets 10 spaces; Math.max keeps the count at 0
            // when str2 is longer than the room left.
            printText(str1);
            int leftLength=32-(str1.length());
            int lef=Math.max(0, leftLength-str2.length());
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            printText(str2);
        }
    }

    /**
     * Like leftRightAlign, but splits str1 after 16 characters and pads the continuation line to
     * 20 columns. Example: an 18-character str1 and " = 300.0" (8 characters) print 16 characters,
     * a line feed, then 2 characters, 10 spaces and the 8 characters.
     */
    private void leftRightValue(String str1,String str2){
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if(str1.length()>16){
            String string1=str1.substring(0,16);
            Log.d("string1",""+string1);
            printText(string1);
            printNewLine();
            String string2=str1.substring(16,str1.length());
            Log.d("string2",""+string2);
            printText(string2);

            String string3=string2;
            int strLength=string3.length();
            int leftLength=20-(strLength);
            int lef=0;
            if(leftLength>str2.length()){
                lef=leftLength-str2.length();
            }else  if(str2.isEmpty()){
            }
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            printText(str2);
        }else{
            printText(str1);
            int leftLength=32-(str1.length());
            int lef=Math.max(0, leftLength-str2.length());
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            printText(str2);
        }
    }

    /**
     * Print text
     * @param msg
     */
    private void printText(String msg) {
        // Encodes with GB2312 and writes no line feed, so successive calls continue on the same
        // printed line. An unsupported charset surfaces as UnsupportedEncodingException, an
        // IOException caught below.
        try {
            // Printing commands, print all content in msg
            mmOutputStream.write(msg.getBytes("GB2312"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Print text
     * @param msg
     */
    private void printText(byte[] msg) {
        // Unlike the String overload, this one ends with a line feed.
        try {
            // Printing commands, print all content in msg
            mmOutputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Wrap
     */
    private void printNewLine() {
        try {
            // Every line break in the receipts goes through this one command.
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints str1 on the left and str2 on the right of a 32 column line;
     * a str1 longer than 20 characters is split over two lines.
     * @param str1
     * @param str2
     */

    private void leftRightAlign(String str1,String str2){
        // Example: "Sub Total" (9) and "100.00" (6) give 32-9-6 = 17 spaces. A 25-character str1
        // prints 20 characters, a line feed, then 5 characters and 21 spaces before the
        // 6-character str2. Nothing ends the line, so the next write follows the padding directly.
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if(str1.length()>20){
            String string1=str1.substring(0,20);
            Log.d("string1",""+string1);
            printText(string1);
            printNewLine();
            String string2=str1.substring(20,str1.length());
            Log.d("string2",""+string2);
            printText(string2);

            String string3=string2;
            int strLength=string3.length();
            int leftLength=32-(strLength);
            int lef=0;
            // When str2 does not fit in the room left, lef stays 0 and str2 follows the text
            // directly.
            if(leftLength>str2.length()){
                lef=leftLength-str2.length();
            }else  if(str2.isEmpty()){
            }
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            str2.trim();
            printText(str2);
        }else{
            printText(str1);
            int leftLength=32-(str1.length());
            int lef=Math.max(0, leftLength-str2.length());
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            printText(str2);
        }
    }


    /**
     * Printing text
     * @param msg
     * @param size  0  1 2 3
     * @param align 0 left 1 center 2 right
     */
    private void printCustom(String msg, int size, int align) {
        // The size switch writes one of the mode byte arrays and the align switch one alignment
        // command. A value outside 0-3 or 0-2 writes nothing for that switch, so the printer keeps
        // its previous setting.
        byte[] cc = new byte[]{0x1B,0x21,0x03};
        byte[] bb = new byte[]{0x1B,0x21,0x08};
        byte[] bb2 = new byte[]{0x1B,0x21,0x20};
        byte[] bb3 = new byte[]{0x1B,0x21,0x10};
        byte[] cc1 = new byte[]{0x1B,0x21,0x03};
        byte[] mFormat = { 0x1B, 0x21, 0x00 };
        mFormat[2] |= 0x01;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(bb); // Bold
                    break;
                case 2:
                    mmOutputStream.write(bb2); // Double width
                    break;
                case 3:
                    mmOutputStream.write(bb3, 0, bb3.length); // Double height
                    break;
            }

            switch (align) {
                case 0:
                    // Left justified
                    mmOutputStream
                            .write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    // Center justified
                    mmOutputStream
                            .write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    // Right justified
                    mmOutputStream
                            .write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // The text goes out with the platform default charset, not GB2312 as in printText,
            // followed by a newline byte.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Makes the order actions visible and retitles the three filter entries by status, order date
     * and delivery date; the menu is kept so search and reload can toggle items later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);


        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        menu.findItem(R.id.overflow).setVisible(true);
        menu.findItem(R.id.overflow_search).setVisible(true);
        menu.findItem(R.id.overflow_filter).setVisible(true);
        menu.findItem(R.id.creat_po).setVisible(true);

        MenuItem filterMenuItem = menu.findItem(R.id.overflow_filter);
        filterMenuItem.setTitle(getActivity().getString(R.string.filter_by_status));

        MenuItem filterMenuItem2 = menu.findItem(R.id.overflow_filter2);
        filterMenuItem2.setVisible(true);
        filterMenuItem2.setTitle(getActivity().getString(R.string.filter_by_date));

        MenuItem filterMenuItem3 = menu.findItem(R.id.overflow_filter3);
        filterMenuItem3.setVisible(true);
        filterMenuItem3.setTitle(getActivity().getString(R.string.filter_by) + " " + getActivity().getString(R.string.delivery_date_hint));
        
        MenuItem filterMenuItem4 = menu.findItem(R.id.help_guide_web);
        filterMenuItem4.setVisible(true);

        this.menu = menu;

        // Posted to run after this callback returns, when the action views can be looked up in the
        // activity; each lookup is null-checked. Returning false from onLongClick leaves the long
        // press unconsumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View itemView = MainActivity.instance.findViewById(R.id.add_payment);
                if (itemView != null) {
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View itemViewSetting = MainActivity.instance.findViewById(R.id.setting);
                if (itemViewSetting != null) {
                    itemViewSetting.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View itemViewFilter4 = MainActivity.instance.findViewById(R.id.overflow);
                if (itemViewFilter4 != null) {
                    itemViewFilter4.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true for every item id, including ones not listed in the switch.
     */
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            // The "orderForms" key opens the order form for a new sales order.
            case R.id.add_payment:
                Bundle bundle = new Bundle();
                bundle.putString("key", "orderForms");


                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;

            // Same flow as the submit button in initView: with a selection, parallel id and series
            // lists go to the purchase form; without one, selection mode is switched on so the
            // user can pick orders.
            case R.id.creat_po:
                if (objOrderAdapter != null&&objOrderAdapter.selectedIds!=null) {

                if(objOrderAdapter.selectedIds!=null &&  objOrderAdapter.selectedIds.size()>0) {


                    Boolean isNewOrder = true;
                    Boolean createPo = true;
                    // getIdList and getSeriesList read selectedIds in the same order, so index i
                    // of both lists names the same order.
                    ArrayList<Integer> idList=getIdList();
                    ArrayList<String> seriesList=getSeriesList();
                    ArrayList<Pair<String, Integer>> select = objOrderAdapter.selectedIds;

                    Bundle addBundle = new Bundle();
                    addBundle.putString("key", "purchase form");
                    addBundle.putString("flag", "update");
                    addBundle.putBoolean("isNewOrder", isNewOrder);
                    addBundle.putIntegerArrayList("idList",idList);
                    addBundle.putStringArrayList("seriesList",seriesList);
                    addBundle.putBoolean("createPo", createPo);
                    Log.d("selectedIds",""+select);
                    Analytics.getInstance().trackEvent("Sales Order", "Create SO To PO", "Sales Order Detail", Long.valueOf(1));
                    objFragmentHelper.navigateView("Sub Order Form", addBundle);

                }else {
                    // Entering selection mode: the select-all row appears unchecked and every row
                    // shows a check box.
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                    llDeleteSelectAllOrder.setVisibility(View.VISIBLE);
                    checkBoxDeleteAllOrder.setChecked(false);
                    objOrderAdapter.isCheckboxVisible = true;
                    objOrderAdapter.notifyDataSetChanged();
                }
                } else {
                    // No adapter means showOrder found no orders.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_order_available), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.setting:
                showDialogForOrderListConfig();
                break;

            // Leaves selection mode first; the check boxes are hidden and search mode set only
            // when getLastRowId reports an id above 0, the test used here for any stored order.
            case R.id.overflow_search:
                checkBoxDeleteAllOrder.setChecked(false);
                llDeleteSelectAllOrder.setVisibility(View.GONE);

                if (objOrderViewModel.getLastRowId().getOrderIdNo()!=null &&  objOrderViewModel.getLastRowId().getOrderIdNo() > 0) {
                    objOrderAdapter.isCheckboxVisible = false;
                    objOrderAdapter.isInSearch = true;
                    objOrderAdapter.notifyDataSetChanged();
                }
                showEditTextOnToolbar();
                break;

            case R.id.overflow_filter:
                showDialogForFilterOrder();
                break;

                //date
            case R.id.overflow_filter2:
                showDialogForDateFilter("OrderDate");
                break;

                //date
            case R.id.overflow_filter3:
                showDialogForDateFilter("DeliveryDate");
                break;

            case R.id.help_guide_web:
                objFragmentHelper.navigateView("Order_upload_guide",null);
                break;
        }
        return true;
    }

    /**
     * Opens FragmentSalesOrderListConfig as a dialog with empty arguments.
     */
    private void showDialogForOrderListConfig() {
        // showing dialog
        Bundle bundle = new Bundle();
        FragmentManager fm = MainActivity.instance.getSupportFragmentManager();
        FragmentSalesOrderListConfig mFragmentSalesOrderListConfig = new FragmentSalesOrderListConfig();
        mFragmentSalesOrderListConfig.setArguments(bundle);
        mFragmentSalesOrderListConfig.show(fm, "Order SalesOrder List Config");
    }

    /**
     * Series values of selectedIds in selection order; an absent or empty selection gives an empty
     * list.
     */
    private ArrayList<String> getSeriesList() {
        ArrayList<String> seriesList=new ArrayList<>();
        if(objOrderAdapter!=null && objOrderAdapter.selectedIds!=null && objOrderAdapter.selectedIds.size()>0){
            for(int count=0;count<objOrderAdapter.selectedIds.size();count++){
                seriesList.add(objOrderAdapter.selectedIds.get(count).first);
            }
        }
        return seriesList;
    }

    /**
     * Id values of selectedIds in selection order, parallel to getSeriesList.
     */
    private ArrayList<Integer> getIdList() {
        ArrayList<Integer> idList = new ArrayList<>();
        if (objOrderAdapter != null && objOrderAdapter.selectedIds != null) {
            if (objOrderAdapter.selectedIds.size() > 0) {
                for (int count = 0; count < objOrderAdapter.selectedIds.size(); count++) {
                    idList.add(objOrderAdapter.selectedIds.get(count).second);
                }
            }
        }
        return idList;
    }

    /**
     * Only year, month and day are read, so setting the hour to 11 does not change the result; the
     * month is zero-based, as DatePickerDialog expects.
     */
    private void setCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        mYear = currentDate.get(Calendar.YEAR);
        mMonth = currentDate.get(Calendar.MONTH);
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Clears the previous period and dates, seeds the pickers with today, and shows a spinner of
     * periods; the custom-date row appears only when the custom period is selected. mDateType
     * ("OrderDate" or "DeliveryDate") changes the title and is passed through to the query.
     */
    public void showDialogForDateFilter(String mDateType) {
        // This local configuration, read from SettingViewModel, is the one the pickers consult for
        // the display format.
        final SetGetConfig configurationData = objSettingViewModel.get();
        frequency = "";
        convertedFromDate = "";
        convertedToDate = "";
        setCurrentDate(); // store current date in mYear, mMonth, mDay
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_filter);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final Spinner spinnerExport = (Spinner) dialog.findViewById(R.id.date_spinner);
        final LinearLayout llDateImportExport = (LinearLayout) dialog.findViewById(R.id.ll_spinner);
        llDateImportExport.setVisibility(View.VISIBLE);
        final LinearLayout llCustomDateExport = (LinearLayout) dialog.findViewById(R.id.custom_Date);
        final TextView tvFromDate = (TextView) dialog.findViewById(R.id.from_date);
        final TextView tvToDate = (TextView) dialog.findViewById(R.id.to_date);
        TextView btnClose = (TextView) dialog.findViewById(R.id.btn_close);
        TextView btnSubmit = (TextView) dialog.findViewById(R.id.btn_submit);
        final TextView mTvFilterTitle = (TextView) dialog.findViewById(R.id.dialog_city); // textview
        final ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);

        if (mDateType.equals("DeliveryDate")) {
            mTvFilterTitle.setText(getActivity().getString(R.string.filter_by) + " " + getActivity().getString(R.string.delivery_date_hint));
        } else {
            mTvFilterTitle.setText(getActivity().getString(R.string.filter_by) + " " + getActivity().getString(R.string.order_date_export));
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the localized text of the selected period; bindDataWithFilterDate maps it
                // back by position.
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                // filter by the selected period and date type
                bindDataWithFilterDate(frequency, convertedFromDate, convertedToDate, mDateType);
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        llDateImportExport.setVisibility(View.VISIBLE);
        // The order of the order_date_filter entries must match the English list in
        // bindDataWithFilterDate, because the mapping is by index.
        final ArrayList<String> dateFilter = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.order_date_filter)));
        spinnerExport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String items = spinnerExport.getSelectedItem().toString();
                if (items.equals(getActivity().getString(R.string.custom_date))) {
                    llCustomDateExport.setVisibility(View.VISIBLE);
                } else {
                    llCustomDateExport.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, dateFilter);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerExport.setAdapter(dataAdapter);

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dateString = "";

                        // The display follows the configured format (day first for datetime_1,
                        // month first otherwise), but the string converted for the query is always
                        // day/month/year. monthOfYear is zero-based, so day 5 in month index 2
                        // gives "5/3/<year>".
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("convertedFromDate", "" + convertedFromDate);
                        } else {
                            tvFromDate.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                            dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("convertedFromDate", "" + convertedFromDate);
                        }

                        // Saved so the next picker opens on the date just chosen.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);
                datePicker.show();
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dateString = "";

                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("convertedToDate", "" + convertedToDate);
                        } else {
                            tvToDate.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                            dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("convertedToDate", "" + convertedToDate);
                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);
                datePicker.show();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Finds the position of the localized period in order_date_filter and replaces freq with the
     * English word at the same position; the fourth entry, for example, becomes "Last 7 Days". A
     * freq not found in the list passes through unchanged.
     */
    private void bindDataWithFilterDate(String freq, String fromDate, String toDate, String mDateType) {
        ArrayList<String> Englist = new ArrayList<String>(Arrays.asList("All", "Today", "Yesterday", "Last 7 Days", "Last 30 Days", "This Month", "Custom Date"));
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.order_date_filter)));
        int counter = 0;
        // map the localized selection to its English key
        while (counter < list.size()) {
            String selectedValue = list.get(counter);
            if (selectedValue.equals(freq)) {
                freq = Englist.get(counter);
                // For "All" the full list is copied and shown; execution then continues past the
                // loop, so the query below runs for "All" as well.
                if (freq.equals("All")) {
                    filteredList = new ArrayList<Order>();
                    filteredList.addAll(nonFilteredList);
                    setVisibility();
                }
                break;
            } else {
                counter++;
            }
        }
        // A custom period needs both dates; otherwise a toast asks for them and the list stays as
        // it was.
        if (freq.equals(getActivity().getString(R.string.custom_date))) {
            if (fromDate != null && !fromDate.isEmpty() && toDate != null && !toDate.isEmpty()) {
                filteredList = new ArrayList<Order>();
                // The to-date is passed before the from-date in this call.
                filteredList = objOrderViewModel.getOrders(freq, toDate, fromDate, mDateType);
                setVisibility();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        } else {
            filteredList = new ArrayList<Order>();
            filteredList = objOrderViewModel.getOrders(freq, toDate, fromDate, mDateType);
            setVisibility();
        }
    }

    /**
     * Leaves selection mode and shows filteredList, or the no-order text when it is empty. The
     * non-empty branch uses objOrderAdapter directly, relying on showOrder having created it when
     * orders exist.
     */
    private void setVisibility() {
        llDeleteSelectAllOrder.setVisibility(View.GONE); // hide the delete-all layout

        if (filteredList.size() > 0) {
            rvOrderList.setVisibility(View.VISIBLE);
            tvNoOrder.setVisibility(View.GONE);
            objOrderAdapter.isCheckboxVisible = false;
            objOrderAdapter.filterList = filteredList;
            objOrderAdapter.notifyDataSetChanged();
        } else {
            if (objOrderAdapter != null) {
                objOrderAdapter.isCheckboxVisible = false;
            }
            rvOrderList.setVisibility(View.GONE);
            tvNoOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers Open and Dispatch filters; each choice rebuilds the list through resetOrderList and
     * closes the dialog, and the dialog cannot be dismissed by back or outside taps.
     */
    public void showDialogForFilterOrder() {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_order);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvOpenOrders = (TextView) dialog.findViewById(R.id.open_order);
        TextView tvDispatchOrders = (TextView) dialog.findViewById(R.id.dispatch_order);

        tvOpenOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetOrderList("Open");
                dialog.dismiss();
            }
        });

        tvDispatchOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetOrderList("Dispatch");
                dialog.dismiss();
            }
        });


        ImageView imgBtnClose = (ImageView) dialog.findViewById(R.id.btn_close);
        imgBtnClose.setOnClickListener(new View.OnClickListener() {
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
     * Builds filteredList from nonFilteredList by status: "Open" also takes orders with a blank
     * status, while "Dispatch" needs an exact match after trimming. Matched orders are unselected.
     * With no orders loaded nothing on screen changes.
     */
    private void resetOrderList(String type) {
        filteredList = new ArrayList<Order>();
        if (nonFilteredList.size() > 0) {
            for (int count = 0; count < nonFilteredList.size(); count++) {
                switch (type) {
                    case "Open":
                        // getOrderStatus must be non-null, since trim is called on it directly.
                        switch (nonFilteredList.get(count).getOrderStatus().trim()) {
                            case "":
                            case "Open":
                                nonFilteredList.get(count).setIsSelected(false);
                                filteredList.add(nonFilteredList.get(count)); // add data to filtered list!!
                                break;
                        }
                        break;

                    case "Dispatch":
                        switch (nonFilteredList.get(count).getOrderStatus().trim()) {
                            case "Dispatch":
                                nonFilteredList.get(count).setIsSelected(false);
                                filteredList.add(nonFilteredList.get(count)); // add data to filtered list!!
                                break;
                        }
                        break;
                }

            }

            llDeleteSelectAllOrder.setVisibility(View.GONE); // hide the delete-all layout

            if (filteredList.size() > 0) {
                objOrderAdapter.isCheckboxVisible = false;
                rvOrderList.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);
                objOrderAdapter.filterList = filteredList;
                objOrderAdapter.notifyDataSetChanged();
            } else {
                objOrderAdapter.isCheckboxVisible = false;
                rvOrderList.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the title with a search field, hides the add, settings and overflow items, and
     * filters the adapter as the text changes. The cancel image undoes this and reloads the list
     * from the database.
     */
    private void showEditTextOnToolbar() {
        menu.findItem(R.id.setting).setVisible(false);
        menu.findItem(R.id.overflow).setVisible(false);
        menu.findItem(R.id.add_payment).setVisible(false);

        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);

        final EditText editSearchText = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        final LinearLayout linearSearchText = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imageCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imageCancel.setVisibility(View.VISIBLE);

        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;

        Log.d("windowWidth", "" + windowWidth);
        // The search layout takes 333/444 (three quarters) of the screen width and the edit text
        // 75 pixels less; a 1080 px screen gives 810 and 735.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, Toolbar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((windowWidth * 333 / 444) - 75, LinearLayout.LayoutParams.WRAP_CONTENT);
        editSearchText.setLayoutParams(linearLayoutParams);
        linearSearchText.setLayoutParams(layoutParams);
        Log.d("Width", "" + layoutParams.width);

        editSearchText.requestFocus();
        editSearchText.setHint(getActivity().getString(R.string.search_for_order_customer_name));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the soft keyboard so the focused field can be typed into at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);

        editSearchText.setCursorVisible(true);

        /////// search on text change !! /////
        editSearchText.addTextChangedListener(new TextWatcher() {
            // All three callbacks filter. beforeTextChanged sees the text before the edit, and
            // afterTextChanged runs last, so its result is what stays on screen.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("onTextChange", "" + s.toString());
                // A last row id above 0 is used as the test that the order table holds anything.
                if (objOrderViewModel.getLastRowId().getOrderIdNo() != null) {
                    if (objOrderViewModel.getLastRowId().getOrderIdNo() > 0 && objOrderAdapter != null) {
                        objOrderAdapter.isInSearch = true;
                        objOrderAdapter.filter(s.toString().trim());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChange", "" + s.toString());
                if (objOrderViewModel.getLastRowId().getOrderIdNo() != null) {
                    if (objOrderViewModel.getLastRowId().getOrderIdNo() > 0 && objOrderAdapter != null) {
                        objOrderAdapter.isInSearch = true;
                        objOrderAdapter.filter(s.toString().trim());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.d("onTextChange", "" + s.toString());
                if (objOrderViewModel.getLastRowId().getOrderIdNo() != null) {
                    if (objOrderViewModel.getLastRowId().getOrderIdNo() > 0 && objOrderAdapter != null) {

                        // Clearing the text also leaves selection mode and unchecks select-all.
                        if (s.toString().trim().equals("")) {
                            checkBoxDeleteAllOrder.setChecked(false);
                            llDeleteSelectAllOrder.setVisibility(View.GONE); // hide the delete-all layout
                            objOrderAdapter.isCheckboxVisible = false;
                        }

                        objOrderAdapter.isInSearch = true;
                        objOrderAdapter.filter(s.toString().trim());

                        // filter updates filterList, so its size decides whether the not-found
                        // text shows.
                        if (objOrderAdapter.filterList.size() > 0) {
                            tvNoOrderFound.setVisibility(View.GONE);
                        } else {
                            tvNoOrderFound.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        // Restores the title and menu items and clears the text before reloading.
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imageCancel.setVisibility(View.GONE);

                menu.findItem(R.id.add_payment).setVisible(true);
                menu.findItem(R.id.overflow).setVisible(true);
                menu.findItem(R.id.setting).setVisible(true);

                editSearchText.setText("");
                editSearchText.setVisibility(View.GONE);

                if (objOrderViewModel.getLastRowId().getOrderIdNo() != null) {
                    if (objOrderViewModel.getLastRowId().getOrderIdNo() > 0 && objOrderAdapter != null) {
                        objOrderAdapter.filter("");
                        objOrderAdapter.isInSearch = false;
                        // showOrder builds a new adapter from the database, which also drops any
                        // selection and search state.
                        showOrder();
                    }
                }
            }
        });


        // Only hides the keyboard on the search action; returning false lets the default editor
        // handling continue.
        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

    }


    /**
     * Loads orders with their customer addresses, keeps a second copy as the unfiltered source,
     * and builds a new OrderAdapter with the column flags. With no orders no adapter is created
     * and the submit button is hidden.
     */
    private void showOrder() {
        filteredList = new ArrayList<>();
        nonFilteredList = new ArrayList<>();
        filteredList.addAll(objOrderViewModel.getcustomerAddresswithOrder());
        nonFilteredList.addAll(filteredList);

        if (filteredList.size() > 0) {
            showCoachMark();
            tvNoOrder.setVisibility(View.GONE);

            //MARK: - General configuration of order list view adapter
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvOrderList.setLayoutManager(linearLayoutManager);
            // Row size does not depend on adapter content, so the RecyclerView can skip relayout
            // when items change.
            rvOrderList.setHasFixedSize(true);

            setColumnArray();
            // Each flag is true when its resource key appears in the saved column list, or when no
            // choice was saved.
            isStatusVisible = getDefaultOrderListData(getString(R.string.so_status_visiblity));
            isContactNo = getDefaultOrderListData(getString(R.string.so_contact_no_visibility));
            // The alternate-contact flag uses the contact-number key, so it always matches
            // isContactNo.
            isAlternateContactNo = getDefaultOrderListData(getString(R.string.so_contact_no_visibility));
            isAddressVisible = getDefaultOrderListData(getString(R.string.so_address_visibility));
            isUpdateDateVisible = getDefaultOrderListData(getString(R.string.so_last_update_visibility));
            isTotalAmountVisible = getDefaultOrderListData(getString(R.string.so_total_amount_visibility));
            isDeliveryDateVisible = getDefaultOrderListData(getString(R.string.so_dd_visibility));

            objOrderAdapter = new OrderAdapter(getActivity(), filteredList,isStatusVisible,isContactNo,isAlternateContactNo,isAddressVisible,isTotalAmountVisible,isDeliveryDateVisible,isUpdateDateVisible);
            rvOrderList.setAdapter(objOrderAdapter);
            // Swipe deletion is attached to the new adapter each time showOrder runs.
            initSwipe(rvOrderList, objOrderAdapter);
            mbtnSubmit.setVisibility(View.VISIBLE);
        } else {
            tvNoOrder.setVisibility(View.VISIBLE);
            mbtnSubmit.setVisibility(View.GONE);

        }

    }

    /**
     * Example: with columns [" Status", " Address"] the key "status" gives true through trim and
     * the case-insensitive compare. A list of only "Default Value" gives true for any key, and a
     * null or empty list gives false.
     */
    private Boolean getDefaultOrderListData(String listKey) {
        Boolean checkIsExist = false;

        if (columnsArray != null && columnsArray.size() > 0) {
            for (int count = 0; count < columnsArray.size(); count++) {
                if (columnsArray.get(count).trim().equalsIgnoreCase(listKey)) {
                    checkIsExist = true;
                    break;
                }
            }

            if (columnsArray.size() == 1 && columnsArray.contains("Default Value")) {
                checkIsExist = true;
            }

            return checkIsExist;
        } else {
            return checkIsExist;
        }
    }

    /**
     * Example: "[Status, Address]" becomes ["Status", " Address"], with the leading space left for
     * getDefaultOrderListData to trim. "[]" becomes an empty list, so every column is hidden; a
     * null or empty value becomes ["Default Value"], so every column is shown.
     */
    public void setColumnArray() {
        mColumns = mShoppingCart.getDefaultDataTempForSalesOrderList();

        if (mColumns != null && !mColumns.equals("")) {
            String mReplace1 = mColumns.replace("[", "");
            String mReplace = mReplace1.replace("]", "");

            if(!mReplace.equals("")){
                columnsArray = new ArrayList<>(Arrays.asList(mReplace.split(",")));

            }else{
                columnsArray = new ArrayList<>();

            }
        } else {
            columnsArray = new ArrayList<>();
            columnsArray.add("Default Value");
        }
    }

    /**
     * Shown once per install: the preference is set to false right after the overlay opens, so
     * later loads skip it. A tap anywhere on the overlay closes it.
     */
    private void showCoachMark() {
        boolean isFirstRun = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("isSalesOrderFirstRun", true);
        if (isFirstRun) {
            final Dialog dialog = new Dialog(getActivity(), 0);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.overlay_layout);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear);
            layout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.mipmap.coachmark_order));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isSalesOrderFirstRun", false).apply();
        }
    }


    /**
     * Looks up the views and attaches listeners; each action icon needs a selection in
     * objOrderAdapter.selectedIds and shows a toast without one.
     */
    private void initView() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(R.string.please_wait));
        objOrderViewModel = new OrderViewModel(getActivity());
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coodinatorLayout);
        rvOrderList = (RecyclerView) rootView.findViewById(R.id.order_list);
        tvNoOrderFound = (TextView) rootView.findViewById(R.id.no_order_found);
        tvNoOrder = (TextView) rootView.findViewById(R.id.no_order);
        llDeleteSelectAllOrder = (LinearLayout) rootView.findViewById(R.id.ll_delete_selectAll_order);
        checkBoxDeleteAllOrder = (CheckBox) rootView.findViewById(R.id.checkbox_selectAll_order);
        deleteImageOrder = (ImageView) rootView.findViewById(R.id.deleteImage_order);
        pdfImageOrder = (ImageView) rootView.findViewById(R.id.pdf_order);
        printImageOrder = (ImageView) rootView.findViewById(R.id.printImage_order);
        uploadOrder = (ImageView) rootView.findViewById(R.id.upload_order);
        mbtnSubmit = (Button) rootView.findViewById(R.id.submit_so_po);
        // Same flow as the create-PO menu item in onOptionsItemSelected.
        mbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (objOrderAdapter != null && objOrderAdapter.selectedIds != null) {
                    if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {
                        boolean isNewOrder = true;
                        Boolean createPo = true;

                        //MARK:- Get Series and order id of selected order object
                        ArrayList<Integer> idList = getIdList();
                        ArrayList<String> seriesList = getSeriesList();
                        ArrayList<Pair<String, Integer>> select = objOrderAdapter.selectedIds;
                        Bundle bundle = new Bundle();
                        bundle.putString("key", "purchase form");
                        bundle.putString("flag", "update");
                        bundle.putBoolean("isNewOrder", isNewOrder);
                        bundle.putIntegerArrayList("idList", idList);
                        bundle.putStringArrayList("seriesList", seriesList);
                        bundle.putBoolean("createPo", createPo);
                        Log.d("selectedIds", "" + select);
                        Analytics.getInstance().trackEvent("Sales Order", "Create SO To PO", "Sales Order Detail", 1L);
                        objFragmentHelper.navigateView("Sub Order Form", bundle);

                    } else {
                        Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                        llDeleteSelectAllOrder.setVisibility(View.VISIBLE);
                        checkBoxDeleteAllOrder.setChecked(false);
                        objOrderAdapter.isCheckboxVisible = true;
                        objOrderAdapter.notifyDataSetChanged();
                    }

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_order_available), Toast.LENGTH_LONG).show();
                }
            }
        });
        //select all checkbox
        checkBoxDeleteAllOrder.setOnCheckedChangeListener(this);

        //MARK:- Flow of pdf file export for the selected order
        pdfImageOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {
                    try {
                        // An IOException is only logged, and the snackbar below is shown after any
                        // outcome, naming fileName as it then stands.
                        fileName = createPdf();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    pdfSnackbar();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }

            }
        });

        //MARK:- Flow of deleting the selected orders
        deleteImageOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {
                    // Deletion happens only after the confirmation dialog's positive button.
                    AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation();
                    deleteConfirmationDialogBox.show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }

            }
        });

        printImageOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                // Printing needs a print subscription record with a type that auto-renews;
                // otherwise the subscription offer opens instead.
                if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
                    if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {

                        connectToPrinterForPrint("connect_print");

                    } else {
                        Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                    }
                } else {
                    showDialogForPrintSubscription();
                }
            }
        });

        //MARK:- Upload Order
        uploadOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload chain always starts at index 0 with an empty failure list. It reads
                // FragmentHelper.isConnectedToInternet, so it starts once this check has finished.
                int CounterValue = 0;
                ArrayList<SetGetFailedEntries> failedEntriesList = new ArrayList<>();
                Analytics.getInstance().trackEvent("WebConnect", "Upload to Web", "Sales Order List", 1L);
                objFragmentHelper.new ConnectionTask() {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        // selectedIds is read when the connection task finishes, not when the icon
                        // was tapped, so the upload uses the selection as it is at that moment.
                        uploadOrder(CounterValue, objOrderAdapter.selectedIds, failedEntriesList);
                    }
                }.execute();

            }
        });


    }

    /**
     * One step of the upload chain: it handles the order at counterValue, or, once past the end,
     * closes the progress dialog and reports. handleJsonResponse calls it again with the next
     * index, and tax orders advance directly, so orders go one at a time in selection order. An
     * empty or null selection only shows a toast.
     */
    private void uploadOrder(int counterValue, ArrayList<Pair<String, Integer>> selectedOrderList, ArrayList<SetGetFailedEntries> failedEntriesList) {
        // Cleared for every order because createRequestOfCustomer and createMetaDataReq read these
        // fields, so values from the previous order must not leak into this request.
        firstName = "";
        emailId = "";
        phoneNo = "";
        customerCode = "0";
        deliveryDate = "";
        note = "";
        String isFrom = "";


        if (selectedOrderList != null && selectedOrderList.size() > 0) {

            if (counterValue < selectedOrderList.size()) {

                String series = selectedOrderList.get(counterValue).first;
                int id = selectedOrderList.get(counterValue).second;
                objOrderViewModel = new OrderViewModel(MainActivity.instance);
                Order setGetOrders = objOrderViewModel.getOrder(series, id);
                int orderId = setGetOrders.getOrderIdNo();
                String orderSeries = setGetOrders.getOrderIdSeries();

                ArrayList<OrderItem> orderItemList = objOrderViewModel.getOrderItemByID(orderId, orderSeries);
                // Orders for which checkIfIdSeriesExist returns true are treated as tax orders;
                // they are not sent and become failure entries instead.
                Boolean isTaxOrder = objOrderViewModel.checkIfIdSeriesExist(series, id);

                if (!isTaxOrder) {

                    //Set Customer
                    if (setGetOrders.getOrderPartyName() != null && !setGetOrders.getOrderPartyName().equals("")) {
                        firstName = setGetOrders.getOrderPartyName();
                    }

                    //Set Email Id
                    if (setGetOrders.getEmailId() != null && !setGetOrders.getEmailId().equals("")) {
                        emailId = setGetOrders.getEmailId();
                    }

                    //Set Contact
                    if (!setGetOrders.getContactNo().equals("0")) {
                        // getContactNo must be non-null here; a contact number of "0" leaves the
                        // phone empty in the request.
                        phoneNo = String.valueOf(setGetOrders.getContactNo());
                    }

                    //Set customer Code
                    if (setGetOrders.getCustomerCode() != null && !setGetOrders.getCustomerCode().equals("")) {
                        customerCode = String.valueOf(setGetOrders.getCustomerCode());
                    }

                    //Check order is from StandardOrder or Taxable
                    if (setGetOrders.getTaxAmount() != null && setGetOrders.getTaxAmount().equals("null")) {
                        // Only a tax amount stored as the text "null" marks a standard order,
                        // which adds "standard_order":"1" to the request.
                        isFrom = "StandardOrder";
                    }

                    //Set Delivery Date
                    if (setGetOrders.getDeliveryDate() != null && !setGetOrders.getDeliveryDate().equals("")) {
                        deliveryDate = setGetOrders.getDeliveryDate();
                        objFragmentHelper = new FragmentHelper(MainActivity.instance);
                        deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);
                    }

                    //Set Note
                    if (setGetOrders.getNote() != null && !setGetOrders.getNote().equalsIgnoreCase("")) {
                        note = setGetOrders.getNote();
                    }

                    int orderAssociationId = setGetOrders.getOrderAssociationId();
                    // An association id of 0 means the order has no server copy yet, so it is
                    // created; otherwise the stored id is sent in an update.
                    if (orderAssociationId == 0) {
                        //Create new order webConnect
                        uploadOrderApi(orderId, orderSeries, orderItemList, isFrom, counterValue, selectedOrderList, "new", null, failedEntriesList);

                    } else {
                        //Update order webConnect
                        uploadOrderApi(orderId, orderSeries, orderItemList, isFrom, counterValue, selectedOrderList, "update", orderAssociationId, failedEntriesList);
                    }

                } else {
                    // A tax order moves straight to the next index without any network call.
                    int counterValue1 = counterValue + 1;
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName("");
                    setGetFailedEntries.setErrorMessage("Tax Order(#" + orderSeries + orderId + ") can not uploaded.");
                    failedEntriesList.add(setGetFailedEntries);
                    uploadOrder(counterValue1, selectedOrderList, failedEntriesList);
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Failures were collected across the whole chain, so this dialog lists every order
                // that was skipped or rejected.
                if (failedEntriesList != null && failedEntriesList.size() > 0) {
                    //Show failed entries dialog
                    final Dialog dialog = new Dialog(MainActivity.instance);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_order_upload_failed_entries);
                    LinearLayout llFailedList = (LinearLayout) dialog
                            .findViewById(R.id.failed_entry_list);
                    ImageView ivCross = (ImageView) dialog.findViewById(R.id.btn_cross);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    OrderUploadFailedEntriesAdapter failedImportEntriesAdapter = new OrderUploadFailedEntriesAdapter(MainActivity.instance, R.layout.order_upload_failed_entiries, failedEntriesList);


                    // Each entry view is inflated into the linear layout directly rather than
                    // through a list view.
                    for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                        llFailedList.addView(failedImportEntriesAdapter.getView(counter, null, llFailedList));
                    }

                    ivCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // With no failures, navigating to the list screen again reloads it with the
                    // new server links.
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.order_uploaded), Toast.LENGTH_SHORT).show();
                    new FragmentHelper(MainActivity.instance).navigateView("Sales Order List", null);

                }
            }

        } else {
            Toast.makeText(getActivity(), R.string.delete_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false at the first item whose rate is zero, and true for an empty list; getOrderRate
     * is unboxed in the comparison, so a null rate throws NullPointerException.
     */
    private Boolean checkAllProductPricePresent(ArrayList<OrderItem> orderItemList) {
        Boolean isExist = true;
        for (int count = 0; count < orderItemList.size(); count++) {
            if (orderItemList.get(count).getOrderRate() == 0) {
                isExist = false;
                break;
            }
        }
        return isExist;
    }

    /**
     * Returns a fragment of the request body without enclosing braces: the billing and shipping
     * objects, preceded by either the update fields or the new-order fields. It also resets and
     * refills billingAddress and shippingAddress from this order's stored addresses.
     */
    private String createRequestOfCustomer(int orderId, String orderSeries, String flag, Integer orderAssociationId) {
        String order_created_by = "";
        billingAddress = new SetGetOrderAddress();
        shippingAddress = new SetGetOrderAddress();
        UserManagementViewModel userManagementViewModel = new UserManagementViewModel(MainActivity.instance);
        // order_created_by is the user name of the first entry getCustomerDetail returns, or empty
        // when there is none.
        ArrayList<SetGetUser> userList = userManagementViewModel.getCustomerDetail();
        if (userList != null) {
            if (userList.size() > 0) {
                order_created_by = userList.get(0).getUserName();
            }
        }
        // getOrderAddresses is queried afresh on every use in this block; each call reads the same
        // order.
        if (objOrderViewModel.getOrderAddresses(orderSeries, orderId) != null) {
            if (objOrderViewModel.getOrderAddresses(orderSeries, orderId).size() > 0) {
                for (int i = 0; i < objOrderViewModel.getOrderAddresses(orderSeries, orderId).size(); i++) {
                    switch (objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i).getType()) {
                        case "billing":
                            billingAddress = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i);
                            break;
                        case "shipping":
                            shippingAddress = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i);
                            break;
                        case "billingShippingSame":
                            billingAddress = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i);
                            shippingAddress = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i);
                            break;
                    }

                }
            }
        }
        String request;
        // JSONObject.quote wraps each value in double quotes and escapes characters such as quotes
        // and backslashes, so free text like an address stays valid inside the JSON.
        if (billingAddress != null) {
            request = "\"billing\":{\"first_name\":" + JSONObject.quote(firstName) + "," +
                    "\"address_1\":" + JSONObject.quote(billingAddress.getAddress()) + "," +
                    "\"city\":" + JSONObject.quote(billingAddress.getCity()) + "," +
                    "\"state\":" + JSONObject.quote(billingAddress.getState()) + "," +
                    "\"postcode\":" + JSONObject.quote(billingAddress.getZipCode()) + "," +
                    "\"country\":" + JSONObject.quote(billingAddress.getCountry()) + "," +
                    "\"email\":" + JSONObject.quote(emailId) + "," +
                    "\"phone\":" + JSONObject.quote(phoneNo) +
                    "},";
        } else {
            request = "\"billing\":{\"first_name\":\"\"," +
                    "\"address_1\":\"\"," +
                    "\"city\":\"\"," +
                    "\"state\":\"\"," +
                    "\"postcode\":\"\"," +
                    "\"country\":\"\"," +
                    "\"email\":\"\"," +
                    "\"phone\":\"\"" +
                    "},";

        }
        if (shippingAddress != null) {
            request += "\"shipping\":{\"first_name\":" + JSONObject.quote(firstName) + "," +
                    "\"address_1\":" + JSONObject.quote(shippingAddress.getAddress()) + "," +
                    "\"city\":" + JSONObject.quote(shippingAddress.getCity()) + "," +
                    "\"state\":" + JSONObject.quote(shippingAddress.getState()) + "," +
                    "\"postcode\":" + JSONObject.quote(shippingAddress.getZipCode()) + "," +
                    "\"country\":" + JSONObject.quote(shippingAddress.getCountry()) +
                    "},";
        } else {
            request += "\"shipping\":{\"first_name\":\"\"," +
                    "\"address_1\":\"\"," +
                    "\"city\":\"\"," +
                    "\"state\":\"\"," +
                    "\"postcode\":\"\"," +
                    "\"country\":\"\"" +
                    "},";
        }
        // For an update the server id, note and customer id lead the fragment and the meta_data
        // array is appended after shipping. A new order carries order_series (series plus number,
        // e.g. "SO12"), creator and delivery date as top-level fields instead. customer_id is
        // written unquoted in both cases.
        if (flag.equalsIgnoreCase("update")) {
            request = "\"id\":" + orderAssociationId + "," +
                    "\"customer_note\":" + JSONObject.quote(note) + "," +
                    "\"customer_id\":" + customerCode + "," +
                    request;

            request = createMetaDataReq(request, orderSeries, orderId);
        } else {

            request = "\"order_series\":\"" + orderSeries + orderId + "\"," +
                    "\"order_created_by\":\"" + order_created_by + "\"," +
                    "\"delivery_date\":\"" + deliveryDate + "\"," +
                    "\"customer_note\":" + JSONObject.quote(note) + "," +
                    "\"customer_id\":" + customerCode + "," +
                    request;

        }
        return request;
    }

    /**
     * Appends a meta_data array with the creator, the delivery date and series-plus-number, ending
     * with a comma so line_items can follow. These three values are placed between literal quote
     * characters.
     */
    private String createMetaDataReq(String string, String orderSeries, Integer orderId) {
        String order_created_by = "";
        UserManagementViewModel userManagementViewModel = new UserManagementViewModel(MainActivity.instance);
        ArrayList<SetGetUser> userList = userManagementViewModel.getCustomerDetail();
        if (userList != null) {
            if (userList.size() > 0) {
                order_created_by = userList.get(0).getUserName();
            }
        }
        // The text passed in ends with the comma after the shipping object, so the array continues
        // the same object.
        string += "\"meta_data\":[";
        string += "{\"key\":\"_order_created_by\"," +
                "\"value\": \"" + order_created_by + "\"}," +
                "{\"key\":\"delivery_date\"," +
                "\"value\":\"" + deliveryDate + "\"}," +
                "{\"key\":\"order_series\"," +
                "\"value\":\"" + orderSeries + orderId + "\"}],";
        Log.d("Request", "" + string);
        return string;

    }

    /**
     * Assembles the whole body: an opening object with status pending (plus standard_order for
     * standard orders), the customer fragment, then line_items, which closes the object. Example
     * for one new item:
     * {"status":"pending","order_series":"SO12",...,"customer_id":0,"billing":{...},"shipping":{...},"line_items":[{"sku":"A1","quantity":2,"price":150.0,"meta_data":[{"key":"UOM","value":"PCS"
     * }]} ]}.
     */
    private String createPostRequest(int orderId, String orderSeries, ArrayList<OrderItem> orderItems, String isForm, String flag, Integer orderAssociationId) {
        String request = "";
        // Both outcomes of the store URL comparison produce the same opening text; only isForm
        // changes it.
        if (objDatabseHandler.getActiveStore().getStoreUrl().equalsIgnoreCase("http://store.example")) {
            if (isForm.equals("StandardOrder")) {
                request += "{\"status\":\"pending\",\"standard_order\":\"1\",";
            } else {
                request += "{\"status\":\"pending\",";
            }
        } else {
            if (isForm.equals("StandardOrder")) {
                request += "{\"status\":\"pending\",\"standard_order\":\"1\",";
            } else {
                request += "{\"status\":\"pending\",";
            }
        }

        request += createRequestOfCustomer(orderId, orderSeries, flag, orderAssociationId);
        request += createRequestOfProduct(orderItems, flag);
        return request;
    }

    /**
     * Items are separated by commas, and the last one closes both the array and the body with "}
     * ]}". For updates, a non-zero id from getWooCommerceOrderItemId adds an "id" field so the
     * server changes that existing line instead of adding one.
     */
    private String createRequestOfProduct(ArrayList<OrderItem> orderItems, String flag) {
        String string1 = "";
        string1 += "\"line_items\":[";
        if (orderItems.size() > 0) {
            for (int j = 0; j < orderItems.size(); j++) {
                try {
                    Double orderQty = orderItems.get(j).getOrderQty();
                    Double orderRate = orderItems.get(j).getOrderRate();
                    int wooCommerceOrderItemId = orderItems.get(j).getWooCommerceOrderItemId();
                    String productCode = orderItems.get(j).getProductCode();
                    String uom = orderItems.get(j).getUnitOfMeasurement();
                    String qty1 = "";
                    if (orderQty != null) {
                        // Quantity 2.0 is written as 2 and 2.5 as 2.5; the price uses Double's own
                        // text, so 150.0 stays "150.0".
                        DecimalFormat decimalFormat = new DecimalFormat();
                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                        qty1 = decimalFormat.format(orderQty);

                    }
                    String price = "" + orderRate;
                    if (flag.equalsIgnoreCase("update")) {
                        if (j == orderItems.size() - 1) {
                            if (wooCommerceOrderItemId == 0) {
                                string1 += "{\"sku\":" + JSONObject.quote(productCode) + "," +
                                        "\"quantity\":" + qty1 + "," +
                                        "\"price\":" + price + "," +
                                        "\"meta_data\":[" +
                                        "{\"key\":\"UOM\"," +
                                        "\"value\":" + JSONObject.quote(uom) + " }]" +
                                        "} ]}";
                            } else {
                                string1 += "{\"id\":" + wooCommerceOrderItemId + "," +
                                        "\"sku\":" + JSONObject.quote(productCode) + "," +
                                        "\"quantity\":" + qty1 + "," +
                                        "\"price\":" + price + "," +
                                        "\"meta_data\":[" +
                                        "{\"key\":\"UOM\"," +
                                        "\"value\":" + JSONObject.quote(uom) + " }]" +
                                        "} ]}";
                            }

                        } else {
                            if (wooCommerceOrderItemId == 0) {
                                string1 += "{\"sku\":" + JSONObject.quote(productCode) + "," +
                                        "\"quantity\":" + qty1 + "," +
                                        "\"price\":" + price + "," +
                                        "\"meta_data\":[" +
                                        "{\"key\":\"UOM\"," +
                                        "\"value\":" + JSONObject.quote(uom) + " }]" +
                                        "},";
                            } else {
                                string1 += "{\"id\":" + wooCommerceOrderItemId + "," +
                                        "\"sku\":" + JSONObject.quote(productCode) + "," +
                                        "\"quantity\":" + qty1 + "," +
                                        "\"price\":" + price + "," +
                                        "\"meta_data\":[" +
                                        "{\"key\":\"UOM\"," +
                                        "\"value\":" + JSONObject.quote(uom) + " }]" +
                                        "},";
                            }
                        }
                    } else {
                        if (j == orderItems.size() - 1) {
                            string1 += "{\"sku\":" + JSONObject.quote(productCode) + "," +
                                    "\"quantity\":" + qty1 + "," +
                                    "\"price\":" + price + "," +
                                    "\"meta_data\":[" +
                                    "{\"key\":\"UOM\"," +
                                    "\"value\":" + JSONObject.quote(uom) + " }]" +
                                    "} ]}";
                        } else {
                            string1 += "{\"sku\":" + JSONObject.quote(productCode) + "," +
                                    "\"quantity\":" + qty1 + "," +
                                    "\"price\":" + price + "," +
                                    "\"meta_data\":[" +
                                    "{\"key\":\"UOM\"," +
                                    "\"value\":" + JSONObject.quote(uom) + " }]" +
                                    "},";
                        }
                    }

                } catch (Exception je) {
                    // An exception for one item is logged and that item's text is left out of the
                    // array.
                    Log.d("JSONException", "" + je);
                }
            }
        } else {
            string1 += "]";
        }
        return string1;
    }

    /**
     * Sends only when a store is configured, its URL is non-empty and the static connectivity flag
     * is set. Each failing check shows a toast and does not call uploadOrder again, so the chain
     * stops at this order.
     */
    private void uploadOrderApi(int id, final String orderSeries, ArrayList<OrderItem> orderItems, String isFrom, int count, ArrayList<Pair<String, Integer>> selectedOrderList, String flag, Integer orderAssociationId, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        this.objDatabseHandler = new DatabaseHandler(MainActivity.instance);

        if (objDatabseHandler.getAllStoreData().size() > 0) {
            String url = objDatabseHandler.getActiveStore().getStoreUrl();
            if (url != null && !url.equals("")) {
                // FragmentHelper.isConnectedToInternet is the flag the connection task started by
                // the upload icon has already set.
                if (FragmentHelper.isConnectedToInternet) {
                    initViewModelForOrders(id, orderSeries, orderItems, isFrom, count, selectedOrderList, flag, orderAssociationId, failedEntriesArrayList);
                } else {
                    Toast.makeText(getActivity(), "Please connect to internet.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.store_config_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /*
     Builds the order request and starts uploading the order
  */
    public void initViewModelForOrders(int id, String orderSeries, ArrayList<OrderItem> orderItems, String isFrom, int count, ArrayList<Pair<String, Integer>> selectedOrderList, String flag, Integer orderAssociationId, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        // Gives a fresh OrderViewModel everything handleJsonResponse needs to continue: the
        // request, the order's id and series, the selected list, the failure list and the counter,
        // with this fragment set as its view.
        String request = createPostRequest(id, orderSeries, orderItems, isFrom, flag, orderAssociationId);
        Log.d("initViewModelForOrders", "request" + request);
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        objOrderViewModel.setRequest(request);
        objOrderViewModel.setOrderId(id);
        objOrderViewModel.setOrderSeries(orderSeries);
        objOrderViewModel.setFragmentName("fragment_order");
        objOrderViewModel.setKey("");
        objOrderViewModel.setUpdate("");
        objOrderViewModel.setShareText("");
        objOrderViewModel.setOrderAssociationId(orderAssociationId);
        objOrderViewModel.setSelectedOrderList(selectedOrderList);
        objOrderViewModel.setFailedEntries(failedEntriesArrayList);
        objOrderViewModel.setOrderUploadCounter(count);

        // Sending is the last step, after every value the response handler needs has been set.
        objOrderViewModel.uploadOrderIntoWoocommerce(count);

    }

    /*
    Handle the response of Api
  */
    public void handleJsonResponse(Pair<String, Integer> jsonObject, Integer id, String orderSeries, ArrayList<Pair<String, Integer>> selectedOrderList, int orderUploadCounter, ArrayList<SetGetFailedEntries> failedEntriesList) {
        // jsonObject holds the response body as first and the HTTP status as second. On 201 the
        // new server id and each returned line item id are stored, so a later upload of this order
        // goes as an update with item ids; on 200 only the order id is stored; on 400 a failure
        // entry is added. In each of these cases the counter advances and uploadOrder takes the
        // next order.
        isOrderUpload = false;
        try {
            if (jsonObject.first != null) {
                String response = jsonObject.first;
                Log.d("Response", "" + response);
                // If the body is null or not JSON, firstObj keeps the previous response's value
                // and the branches below read that.
                firstObj = new JSONObject(response);
                Log.d("firstObj", "" + firstObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // jsonObject.second must be non-null, since toString is called on it before the null
        // comparison.
        if (jsonObject.second.toString() != null && jsonObject.second.toString().equals("201")) {
            Integer orderAssociationId = null;
            try {
                Order setGetOrder = new Order();
                if (firstObj.has("id")) {
                    orderAssociationId = firstObj.getInt("id");
                }
                Log.d("orderAssociationId123", "" + orderAssociationId);

                setGetOrder.setOrderAssociationId(orderAssociationId);

                setGetOrder.setOrderId(id);
                setGetOrder.setOrderIdSeries(orderSeries);
                objOrderViewModel = new OrderViewModel(MainActivity.instance);

                objOrderViewModel.updateWoocommerceOrderById(setGetOrder);
                // getJSONArray throws JSONException when line_items is absent; the catch only
                // logs, so uploadOrder is not called for the next order.
                JSONArray productArray = firstObj.getJSONArray("line_items");
                ArrayList<SetGetOrderProduct> productOrderList = new ArrayList<>();
                if (productArray != null) {
                    if (productArray.length() > 0) {
                        for (int k = 0; k < productArray.length(); k++) {
                            JSONObject productObj = productArray.getJSONObject(k);
                            String orderItemId = productObj.getString("id");
                            String productCode = productObj.getString("sku");
                            SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                            setGetOrderProduct.setCode(productCode);
                            // Returned items are matched back by sku together with the local order
                            // id and series.
                            setGetOrderProduct.setWooCommerceOrderItemId(Integer.valueOf(orderItemId));
                            setGetOrderProduct.setOrderId(id);
                            setGetOrderProduct.setOrderSeries(orderSeries);
                            productOrderList.add(setGetOrderProduct);
                        }
                    }

                }
                objOrderViewModel.updateWoocommerceOrderItemId(productOrderList);
                // Advancing after storing the ids means the next order's request is built only
                // once this order's links are saved.
                orderUploadCounter++;
                Log.d("orderUplaodCounter", "" + orderUploadCounter);
                uploadOrder(orderUploadCounter, selectedOrderList, failedEntriesList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A separate if rather than an else-if of the 201 check; for a 201 status neither this
        // branch nor the 400 branch runs.
        if (jsonObject.second.toString() != null && jsonObject.second.toString().equals("200")) {
            Integer orderAssociationId = null;
            try {
                Order setGetOrder = new Order();
                if (firstObj.has("id")) {
                    orderAssociationId = firstObj.getInt("id");
                }
                Log.d("orderAssociationId123", "" + orderAssociationId);
                setGetOrder.setOrderAssociationId(orderAssociationId);
                setGetOrder.setOrderId(id);
                setGetOrder.setOrderIdSeries(orderSeries);
                objOrderViewModel = new OrderViewModel(MainActivity.instance);
                objOrderViewModel.updateWoocommerceOrderById(setGetOrder);

                orderUploadCounter++;
                Log.d("orderUplaodCounter", "" + orderUploadCounter);
                uploadOrder(orderUploadCounter, selectedOrderList, failedEntriesList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (jsonObject.second.toString() != null && jsonObject.second.toString().equals("400")) {
            String message = "";
            try {

                if (firstObj.has("message")) {
                    message = firstObj.getString("message");

                    // Two recognised server phrases are replaced by localized texts with message1
                    // as a second line; any other message is kept as the server sent it.
                    if (message.contains("JSON body passed")) {
                        message = MainActivity.instance.getString(R.string.web_error_invalid_json_body);
                        message1 = MainActivity.instance.getString(R.string.web_error_invalid_json_body1);
                    } else if (message.contains("product")) {
                        message = MainActivity.instance.getString(R.string.web_error_prod);
                        message1 = MainActivity.instance.getString(R.string.web_error_prod1);
                    }
                }
                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("");
                // Example: "<message> for Order(#SO12)" followed by a newline and message1.
                setGetFailedEntries.setErrorMessage(message + " for Order(#" + orderSeries + id + ")\n" + message1);
                failedEntriesList.add(setGetFailedEntries);
                orderUploadCounter++;
                Log.d("orderUplaodCounter", "" + orderUploadCounter);
                uploadOrder(orderUploadCounter, selectedOrderList, failedEntriesList);
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * Opens the shared subscription dialog with the print texts, which the print icon shows when
     * no renewing print subscription exists.
     */
    private void showDialogForPrintSubscription() {

        Helper mHelper = new Helper();
        mHelper.goToSubscriptionDialog(
                getActivity().getString(R.string.no_print_subscirption),
                getActivity().getString(R.string.print_subscription),
                getActivity());
    }

    /**
     * The snackbar stays until dismissed. Its View action rebuilds the path from fileName in the
     * folder createPdf writes to and opens it through FileProvider with read permission granted.
     */
    private void pdfSnackbar() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileName);
                        // The authority must match the app's declared FileProvider; createPdf uses
                        // the same string for its share intent.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);

                        if (fileName.contains(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    /**
     * Writes every selected order into one PDF in the app's external files folder, then shows a
     * toast and a share chooser. Returns the chosen file name, which is returned even when writing
     * the document fails.
     */
    private String createPdf() throws IOException {
        String STR_DOCUMENT = "document";

        String pdfName = "";
        int duration = Toast.LENGTH_LONG;
        // The font file follows the selected language; IDENTITY_H with embedding lets the cells
        // render text outside the basic Latin range.
        String FONT = getFontStyle();

        float fntSize14 = 14f;
        String playfair = "assets/PlayfairDisplay-Regular.ttf";
        Font normalFont13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
        Font playFairFont13 = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
        Font normalFont13bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13f, Font.BOLD, BaseColor.DARK_GRAY);
        Font playFairFont13bold = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, 13f, Font.BOLD, BaseColor.DARK_GRAY);
        Font normalFont14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, fntSize14, Font.NORMAL, BaseColor.DARK_GRAY);
        Font playFairFont14 = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, fntSize14, Font.NORMAL, BaseColor.DARK_GRAY);
        Font normalFont14bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, fntSize14, Font.BOLD, BaseColor.DARK_GRAY);
        Font normalFont12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
        Font playFairFont12 = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
        Font normalFont12Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12f, Font.BOLD, BaseColor.DARK_GRAY);
        Font playFairFont12Bold = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, 12f, Font.BOLD, BaseColor.DARK_GRAY);
        try {
            Document document = new Document();
            File folder, file;

            String extStorageDirectory = String.valueOf(getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf"));
            folder = new File(extStorageDirectory);

            String pdfDate = new FragmentHelper(MainActivity.instance).getDateForFile();

            int i = 1;
            pdfName = "SalesOrdersWithProductDetail" + pdfDate + "#.pdf";
            file = new File(folder, pdfName);

            // pick a file name that is not taken yet
            while (true) {
                if (!file.exists())
                    break;
                // Names run "SalesOrdersWithProductDetail<date>#.pdf", then
                // "SalesOrdersWithProductDetail <date>#(1).pdf", "(2)" and so on until a name is
                // free.
                pdfName = "SalesOrdersWithProductDetail" + " " + pdfDate + "#" + "(" + i + ")" + ".pdf";
                file = new File(folder, pdfName);
                i++;

            }
            Font f = new Font(Font.FontFamily.TIMES_ROMAN, 14.0f, Font.BOLD, BaseColor.BLACK);
            // The writer is attached to the document before open, so everything added afterwards
            // goes to this file.
            PdfWriter.getInstance(document, new FileOutputStream(file));

            document.open();

            // Selected orders are written in selection order; each starts with its own heading row
            // and ends with a dashed rule.
            for (int i2 = 0; i2 < objOrderAdapter.selectedIds.size(); i2++) {

                Order order = objOrderViewModel.getOrder(objOrderAdapter.selectedIds.get(i2).first, (objOrderAdapter.selectedIds.get(i2).second));
                ArrayList<SetGetOrderAddress> arrayListOrderAddress = objOrderViewModel.getOrderAddresses(order.getOrderIdSeries(), order.getOrderIdNo());

                if (arrayListOrderAddress != null)
                    if (arrayListOrderAddress.size() > 0)
                        order.setOrderAddress(arrayListOrderAddress);

                String orderId = getString(R.string.Sales_order);
                PdfPTable pdfPTableMainHeading = new PdfPTable(1);
                pdfPTableMainHeading.setWidthPercentage(100f);
                PdfPCell cell = createCell5(orderId, 1, 1);
                pdfPTableMainHeading.addCell(cell);
                document.add(pdfPTableMainHeading);

                ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
                getMainTable(document, objExtraViewModel, normalFont14bold, normalFont14, normalFont13bold, normalFont13, order);

                PdfPTable tableCustomerDetail = new PdfPTable(3);
                tableCustomerDetail.setWidthPercentage(100f);
                tableCustomerDetail.setWidths(new int[]{2, 2, 2});

                String customerDetail = getString(R.string.customerDetails_table_pdf);
                // The three heading cells share one fixed fill color and bottom border from
                // createCell.
                tableCustomerDetail.addCell(createCell(customerDetail, 1, 6f, 0f, Element.ALIGN_LEFT, 1f, new CMYKColor(0, 13, 87, 3), 0));

                String billingDetails = getString(R.string.billingDetails_table_pdf);
                tableCustomerDetail.addCell(createCell(billingDetails, 1, 6f, 0f, Element.ALIGN_LEFT, 1f, new CMYKColor(0, 13, 87, 3), 0));

                String shippingDetails = getString(R.string.shippingDetails_table_pdf);
                tableCustomerDetail.addCell(createCell(shippingDetails, 1, 6f, 0f, Element.ALIGN_LEFT, 1f, new CMYKColor(0, 13, 87, 3), 0));

                // The party name fills all three columns of the second row.
                tableCustomerDetail.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, normalFont13bold));
                tableCustomerDetail.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, normalFont13bold));
                tableCustomerDetail.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, normalFont13bold));

                // Contact number and email are joined with a newline; either one alone is used
                // when the other is empty.
                String itemContension = "";
                if (order.getContactNo() != null && !order.getContactNo().equals("")) {
                    itemContension = String.valueOf(order.getContactNo());

                    if (order.getEmailId() != null && !order.getEmailId().equals(""))
                        itemContension = itemContension + "\n" + order.getEmailId();
                } else if (order.getEmailId() != null && !order.getEmailId().equals(""))
                    itemContension = order.getEmailId();


                String billingInfo = "", shippingInfo = "";
                // Reset per order so the previous order's addresses are not reused.
                billingAddress = new SetGetOrderAddress();
                shippingAddress = new SetGetOrderAddress();

                if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                    for (int i3 = 0; i3 < order.getOrderAddresses().size(); i3++) {
                        switch (order.getOrderAddresses().get(i3).getType()) {
                            case "billing":
                                billingAddress = order.getOrderAddresses().get(i3);
                                break;
                            case "shipping":
                                shippingAddress = order.getOrderAddresses().get(i3);
                                break;
                            case "billingShippingSame":
                                billingAddress = order.getOrderAddresses().get(i3);
                                shippingAddress = order.getOrderAddresses().get(i3);
                                break;
                        }
                    }
                }
                // Non-blank parts are joined with newlines in the order address, city, zip, state,
                // country; blank parts are skipped without leaving empty lines.
                if (billingAddress != null) {
                    if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                        billingInfo = billingAddress.getAddress();
                    }
                    if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                        if (billingInfo.trim().equals(""))
                            billingInfo = billingAddress.getCity();
                        else billingInfo = billingInfo + "\n" + billingAddress.getCity();
                    }
                    if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                        if (billingInfo.trim().equals(""))
                            billingInfo = billingAddress.getZipCode();
                        else billingInfo = billingInfo + "\n" + billingAddress.getZipCode();
                    }
                    if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                        if (billingInfo.trim().equals(""))
                            billingInfo = billingAddress.getState();
                        else billingInfo = billingInfo + "\n" + billingAddress.getState();
                    }
                    if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                        if (billingInfo.trim().equals(""))
                            billingInfo = billingAddress.getCountry();
                        else billingInfo = billingInfo + "\n" + billingAddress.getCountry();
                    }
                }
                // Shipping text is built the same way as billing text.
                if (shippingAddress != null) {
                    if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                        shippingInfo = shippingAddress.getAddress();
                    }
                    if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                        if (shippingInfo.trim().equals(""))
                            shippingInfo = shippingAddress.getCity();
                        else shippingInfo = shippingInfo + "\n" + shippingAddress.getCity();
                    }
                    if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                        if (shippingInfo.trim().equals(""))
                            shippingInfo = shippingAddress.getZipCode();
                        else shippingInfo = shippingInfo + "\n" + shippingAddress.getZipCode();
                    }
                    if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                        if (shippingInfo.trim().equals(""))
                            shippingInfo = shippingAddress.getState();
                        else shippingInfo = shippingInfo + "\n" + shippingAddress.getState();
                    }
                    if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                        if (shippingInfo.trim().equals(""))
                            shippingInfo = shippingAddress.getCountry();
                        else shippingInfo = shippingInfo + "\n" + shippingAddress.getCountry();
                    }
                }


                // The contact, billing and shipping row and a blank full-width row are added only
                // when the order has addresses; otherwise the table holds only the heading and
                // name rows.
                if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                    addCellContent(tableCustomerDetail, itemContension, billingInfo, shippingInfo);
                    PdfPCell vSpace = createCell(" ", 3, 0f, 0f, Element.ALIGN_CENTER, 1f, BaseColor.WHITE, 0);
                    tableCustomerDetail.addCell(vSpace);
                }
                document.add(tableCustomerDetail);

                // The tax check reads FragmentOrderDetail.orderIdNo and orderIdSeries.
                Boolean isOrderIdExist = objOrderViewModel.isIdExistInItemDetailTable(FragmentOrderDetail.orderIdNo, FragmentOrderDetail.orderIdSeries);
                PdfPTable tableProducts = null;
                // Four layouts: with code or barcode shown, 7 columns, or 8 with tax; without
                // them, 6 columns, or 7 with tax. The isTax argument passed next must match so row
                // cells line up under the headings.
                if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                    if (!isOrderIdExist)
                        tableProducts = getProHeadingTable();
                    else tableProducts = getProHeadingTableWithTax();
                } else {
                    if (isOrderIdExist)
                        tableProducts = getProHeadingNoCodeTableWithTax();
                    else tableProducts = getProHeadingNoCodeTable();
                }

                if (!isOrderIdExist)
                    getProductTableValue(FONT, normalFont14bold, normalFont13bold, document, order, tableProducts, "isNoTax");
                else
                    getProductTableValue(FONT, normalFont14bold, normalFont13bold, document, order, tableProducts, "isTax");

                Paragraph paragraphAmount = new Paragraph();
                paragraphAmount.setSpacingAfter((float) 2.0);

                PdfPTable mainTableFinal = new PdfPTable(2);
                mainTableFinal.setWidthPercentage(100f);

                // The amount in words fills the left column; the totals table added below fills
                // the right.
                amountInWordTable(mainTableFinal, normalFont13bold, playFairFont13bold, normalFont13, order);

                objOrderViewModel.getAllOrderTotalDetail(objOrderAdapter.selectedIds.get(i2).first, (objOrderAdapter.selectedIds.get(i2).second));

                PdfPTable pdfPTable1 = new PdfPTable(2);
                PdfPTable pdfPTable = createFinalTable(normalFont13, playFairFont13, normalFont14, playFairFont14, normalFont12, playFairFont12, normalFont12Bold, playFairFont12Bold, order);
                mainTableFinal.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                mainTableFinal.addCell(pdfPTable);
                paragraphAmount.add(mainTableFinal);
                document.add(paragraphAmount);

                // The attribute table is added only when the order has attribute rows;
                // createCellForOrderAttribute then skips keys containing "Image".
                ArrayList<OrderAttributeDetail> orderAttributeDetailArrayList = objOrderViewModel.getOrderAttributesDetail(order.getOrderIdNo(), order.getOrderIdSeries(), "update");

                if (orderAttributeDetailArrayList.size() > 0) {
                    PdfPTable attributeTable = new PdfPTable(2);
                    attributeTable.setWidthPercentage(100f);
                    attributeTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                    attributeTable.setWidths(new float[]{3, 8});

                    String addition_info = getString(R.string.additional_information_colon);
                    attributeTable.addCell(createCell(addition_info, 2, 6f, 0f, Element.ALIGN_LEFT, 1f, new CMYKColor(0, 13, 87, 3), 0));

                    createCellForOrderAttribute(attributeTable,order.getOrderIdNo(),order.getOrderIdSeries());

                    attributeTable.setSpacingAfter(10f);
                    document.add(attributeTable);
                }

                // Note and signature come after the totals and attributes, followed by the
                // thank-you line.
                CommentSignTable(document, FONT, objExtraViewModel, normalFont13bold, normalFont13, order);

                String thankYou = getString(R.string.thank_you);
                Paragraph thankYouText = new Paragraph(thankYou, f);
                thankYouText.setAlignment(Element.ALIGN_CENTER);
                document.add(thankYouText);

                PdfPTable dashed = new PdfPTable(1);
                dashed.setWidthPercentage(100f);
                Phrase chunk = new Phrase("");
                // A one-column table holding an empty phrase with a grey bottom border draws the
                // rule between orders.
                cell8(dashed, chunk, (float) 0, (float) 1, BaseColor.GRAY);

                dashed.setSpacingBefore(15f);
                dashed.setSpacingAfter(25f);
                document.add(dashed);
            }
            // Closing finishes the file before it is shared.
            document.close();

            String toastMsg = pdfName + " " + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), toastMsg, duration).show();
            Log.d(STR_DOCUMENT, STR_DOCUMENT);

            Uri pdfURI = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

            Intent sendIntent = new Intent(Intent.ACTION_SEND, pdfURI);
            sendIntent.setType(getString(R.string.application_pdf));
            sendIntent.putExtra(Intent.EXTRA_STREAM, pdfURI);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.sharePdfusing_pdf)));

        } catch (DocumentException e) {
            // A DocumentException shows a failure toast; a FileNotFoundException is only logged.
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), duration).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return pdfName;
    }

    /**
     * Three-column header row. With the firm name visible the cells are firm details, logo,
     * id/date; otherwise logo slot, firm-detail slot, id/date. Each helper adds exactly one cell,
     * so the row always fills its three columns.
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13, Order order) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);

        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4f);
        mainTable.setSpacingAfter(2f);

        // Column order depends on whether the firm name is shown: details first, otherwise logo first.
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            mainTable.setWidths(new float[]{3f, 2f, 3f});
        } else {
            mainTable.setWidths(new float[]{2f, 3f, 3f});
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
        getIdDateTable(mainTable, font13Bold, font13, order);

        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    /**
     * Adds one cell holding a nested table of id, date, delivery date when set, and status when
     * set.
     */
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13, Order order) throws DocumentException {

        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        // Example: series "SO" and number 12 give "#SO12".
        IdDateCell(billTable, getString(R.string.purchase_id), "#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()), font13Bold, font13, order);
        String date = objFragmentHelper.getDateWithNoTime(order.getOrderDate());
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13, order);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13, order);
        }
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            IdDateCell(billTable, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13, order);
            Log.d("FOD", "DeliveryDate" + order.getDeliveryDate());
        }

        if (order.getOrderStatus() != null && !order.getOrderStatus().equals("")) {
            IdDateCell(billTable, getString(R.string.status), order.getOrderStatus(), font13Bold, font13, order);
        }
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }

    /**
     * Adds one cell: a nested table of firm name, getGstNo, contact, email and address when the
     * firm name is visible and set, otherwise a table holding one empty cell.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {

        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                // getFirmContactNo must be non-null, since equals is called on it directly.
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }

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

    /**
     * Adds one cell: the logo in a nested table when firm-name visibility is on and a logo is
     * stored, otherwise an empty cell.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(20);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                // Scaled to pixel size times DPI divided by two; createImageCell passes fit true,
                // so the cell then fits the image to its column.
                float width = new Float(img.getWidth() * img.getDpiX() / 2);
                float height = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width, height);
                table.addCell(createImageCell(img, 0, 3, 3, 3));

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(table);
            } else {
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell("");
            }
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }

    }

    /**
     * Adds one cell: the logo centred in a nested table at 20% width, or an empty borderless cell
     * when no logo is stored.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {

        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    /**
     * Borderless text cell with only left and right padding set.
     */
    private PdfPCell cellSmallFont(String content, int horizontalAlignment, int paddingLeft, int paddingRight,
                                   Font font) {
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * Returns a right-aligned two-column totals table at 43% of page width, label left and
     * currency plus amount right. Nothing is added when the total is "0" or the currency symbol is
     * null or empty. Without a grand total it lists extra charges then the total; with one, sub
     * total, discount, shipping, taxes, extra charges and the grand total.
     */
    private PdfPTable createFinalTable(Font font13, Font f13, Font font14,
                                       Font f14, Font font12, Font f12, Font font12Bold, Font f12bold, Order order) {

        ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(order.getOrderIdSeries(), order.getOrderIdNo());
        ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(order.getOrderIdSeries(), order.getOrderIdNo());
        PdfPTable tableFinal = new PdfPTable(2);
        try {
            tableFinal.setWidthPercentage(43);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{5, 4});

            String totalAmount = order.getTotalAmount();

            taxAmount = 0.0;

            String shippingAmount = "";
            String discountAmount = "";
            String orderTotalName = "", orderTotalNameValue = "";

            // This first pass only picks out the shipping and discount amounts; a later pass
            // prints the remaining non-tax keys as extra charges.
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            getSubString(orderTotalDetailList.get(count).getKey());
                            shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                        } else if (orderTotalDetailList.get(count).getKey().contains ( "Discount" ) ){
                            discountAmount = orderTotalDetailList.get(count).getKeyAmount();

                        }
                    }
                }
            }
            // getTotalAmount must be non-null, since equals is called on it first.
            if (!totalAmount.equals("0") && order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                if (order.getGrandTotalAmount() == null || order.getGrandTotalAmount().equals("0")) {

                    if (orderTotalDetailList.size() > 0) {
                        for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                            if (!orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                if (!orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                    orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    tableFinal.addCell(createCell2(orderTotalName, Element.ALIGN_LEFT));
                                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(orderTotalNameValue), font12));
                                    getPdfPCell(tableFinal, phrase3, font12, f12);
                                }
                            }
                        }
                    }
                    tableFinal.addCell(createCell7(getString(R.string.total_amount), 0f, 1f, 6f, Element.ALIGN_LEFT));
                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f13);
                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(totalAmount), font13));
                    cell8(tableFinal, phrase3, 0f, 1f, new CMYKColor(0, 13, 87, 3));
                } else {

                    if (totalAmount != null && !totalAmount.equals("0")) {
                        tableFinal.addCell(createCell2(getString(R.string.sub_total_share), Element.ALIGN_LEFT));
                        Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(totalAmount), font12));
                        getPdfPCell(tableFinal, phrase3, font12, f12);
                    }

                    if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                        tableFinal.addCell(createCell2(getString(R.string.discount_share), Element.ALIGN_LEFT));
                        Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(discountAmount), font13));
                        getPdfPCell(tableFinal, phrase3, font12, f12);
                    }

                    if (shippingAmount != null && !shippingAmount.equals("")) {
                        tableFinal.addCell(createCell2(getString(R.string.shipping_share), Element.ALIGN_LEFT));
                        Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(shippingAmount), font12));
                        getPdfPCell(tableFinal, phrase3, font12, f12);
                    }


                    // A getProductBasedTax value of "1" lists tax lines from the item details plus
                    // a tax total; any other value lists the order-level TAX lines.
                    if (order.getProductBasedTax().equals("1")) {

                        setProductBasesTax(font12,f12,font12Bold,f12bold,order,itemDetailList,tableFinal);
                    }
                    else {
                        setOrderBasedTax(font12,f12,order,orderTotalDetailList,tableFinal);
                    }

                    if (orderTotalDetailList.size() > 0) {
                        for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                            if (!orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                if (!orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                    orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    tableFinal.addCell(createCell2(orderTotalName, Element.ALIGN_LEFT));
                                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(orderTotalNameValue), font12));
                                    getPdfPCell(tableFinal, phrase3, font12, f12);
                                }
                            }
                        }
                    }

                    tableFinal.addCell(createCell7(getString(R.string.grand_amount_share), 1f, 1f, 6f, Element.ALIGN_LEFT));
                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f13);
                    // The grand total is written as stored, without getConvertedPrice.
                    phrase3.add(new Chunk(order.getGrandTotalAmount(), font12));
                    cell8(tableFinal, phrase3, 1f, 1f, new CMYKColor(0, 13, 87, 3));
                }
            }


        } catch (DocumentException e1) {
        }

        return tableFinal;
    }

    /**
     * Adds a label and amount row for each order total detail whose key contains "TAX", labelled
     * with the text after the first colon.
     */
    private void setOrderBasedTax(Font font12, Font f12, Order order, ArrayList<OrderTotalDetail> orderTotalDetailList, PdfPTable tableFinal) {

        if (orderTotalDetailList.size() > 0)
        {
            for (int counter = 0; counter < orderTotalDetailList.size(); counter++)
            {
                if (orderTotalDetailList.get(counter).getKey().contains("TAX"))
                {

                    String key =orderTotalDetailList.get(counter).getKey();
                    int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1, key.length());

                    Log.d("finalKey","::"+finalKey);


                    tableFinal.addCell(createCell2(finalKey, Element.ALIGN_LEFT));
                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(counter).getKeyAmount()), font12));
                    getPdfPCell(tableFinal, phrase3, font12, f12);
                }
            }
        }


    }

    /**
     * Adds the same kind of rows from the item-level details, then a tax total row whenever any
     * item details exist.
     */
    private void setProductBasesTax(Font font12, Font f12, Font font12Bold, Font f12bold, Order order, ArrayList<OrderTotalItemDetail> itemDetailList, PdfPTable tableFinal) {

        if (itemDetailList.size() > 0) {
            for (int counter = 0; counter < itemDetailList.size(); counter++) {
                if (itemDetailList.get(counter).getKey().contains("TAX")) {

                    String key =itemDetailList.get(counter).getKey();
                    int index = itemDetailList.get(counter).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1, key.length());

                    Log.d("finalKey","::"+finalKey);

                    tableFinal.addCell(createCell2(finalKey, Element.ALIGN_LEFT));
                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(itemDetailList.get(counter).getKeyAmount()), font12));
                    getPdfPCell(tableFinal, phrase3, font12, f12);
                }
            }
            setTotalTaxAmount(font12Bold,f12bold,order,tableFinal);
        }

    }

    private void setTotalTaxAmount(Font font12Bold, Font f12bold, Order order, PdfPTable tableFinal) {
        // Adds the label cell and an empty cell, completing a two-column row, only when the total
        // is not zero.
        Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(order.getOrderIdSeries(), order.getOrderIdNo());
        if (totalTaxAmount != 0) {

            String finalTax = getActivity().getString(R.string.tax_total) + " (";
            String finalTax2 = objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
            getfinaltaxcell(tableFinal, finalTax, finalTax2, font12Bold, f12bold, order);

            // The empty second cell keeps the two-column table's rows aligned.
            Phrase phrase3 = new Phrase("");
            tableFinal.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 0));
        }


    }

    /**
     * Example: label "<tax total> (", symbol "$" and "120.00)" combine into "<tax total>
     * ($120.00)". The cell has already been added to the table when it is returned.
     */
    private PdfPCell getfinaltaxcell(PdfPTable tableFinal, String finalTax, String finalTax2, Font font1, Font f1, Order order) {

        Phrase phrase3 = new Phrase(finalTax, font1);
        phrase3.add(new Chunk(order.getCurrencySymbol(), f1));
        phrase3.add(new Chunk(finalTax2, font1));
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        tableFinal.addCell(pCell);
        return pCell;
    }

    /**
     * Two columns: the note with a bold label, or an empty cell when it is blank or the text
     * "null"; then the signature table, or an empty cell when signatures are off. getNote must be
     * non-null.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13, Order order) throws DocumentException, IOException {

        Paragraph commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5f);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100);
        commentSignTable.setWidths(new int[]{2, 2});

        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {

            Phrase phrase = new Phrase();

            phrase.add(new Chunk(getString(R.string.comment), font13Bold));
            phrase.add(new Chunk(" " + order.getNote().trim(), font13));

            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            commentSignTable.addCell(phrase);
        } else {
            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            commentSignTable.addCell("");
        }

        if (configurationData.getFirmSignature()) {
            commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13Bold);
        } else {
            commentSignTable.addCell("");
        }

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignPara.add(commentSignTable);
        document.add(commentSignPara);
    }

    /**
     * Builds a right-aligned inner table of the signature label and image, or the label with an
     * empty cell when no signature is stored, and adds it as one cell of the outer table.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {

        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 3, 0, 2, 0));

        } else {
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2));
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        commentSignTable.addCell(table);
        return commentSignTable;
    }

    /**
     * Image cell fitted to its column, centred and borderless, with each padding set separately.
     */
    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }



    /**
     * Builds a new phrase of bold label, "(symbol) :" and the words in the light font; symbol "$"
     * and words "five" give "<label>($) : five".
     */
    private Phrase amountCurrency(Phrase content, Font h1Bold, Font h2Bold, Font hLight, String currencySymbol, String amountInWords) {
        Phrase phase = new Phrase();

        //amount currency
        phase.add(new Chunk(getString(R.string.amount_in_words), h1Bold));
        phase.add(new Chunk("(" + currencySymbol + ") :", h2Bold));
        phase.add(new Chunk(" " + amountInWords, hLight));
        return phase;
    }

    //create product first line and second line
    private void productFirstSecLine(PdfPTable tableProducts, String firstLine, String secondLine, Font font13Bold, Font font12, int alignH) {
        // Name in bold with the second line, such as a description or barcode, below it in the
        // smaller font.
        Phrase phaserFirLine3 = new Phrase();
        phaserFirLine3.add(new Chunk(firstLine, font13Bold));
        phaserFirLine3.add(new Chunk("\n" + secondLine, font12));
        tableProducts.addCell(createCell3(phaserFirLine3, alignH, 0));
    }


    /**
     * Left padding is 80 when the order has no delivery date and 34 when it has one, the same for
     * every row of the id/date block.
     */
    private void IdDateCell(PdfPTable tableIdDate, String title, String id, Font font13Bold, Font font12, Order order) {
        Phrase phaserIdDate = new Phrase();
        phaserIdDate.add(new Chunk(title, font13Bold));
        phaserIdDate.add(new Chunk(" " + id, font12));
        if (order.getDeliveryDate() == null || order.getDeliveryDate().equals("")) {
            tableIdDate.addCell(createCell3(phaserIdDate, 0, 80));
        } else {
            tableIdDate.addCell(createCell3(phaserIdDate, 0, 34));
        }
    }

    /**
     * Words come from the grand total when it is not "0" and there is a discount or shipping
     * amount, or from the total amount when the grand total is "0". A grand total with neither
     * discount nor shipping leaves the phrase empty, so an empty cell is added.
     * getGrandTotalAmount must be non-null.
     */
    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13, Order order)
            throws DocumentException {
        String amount;
        Phrase amountInWordPhrase = new Phrase();
        String totalAmount = order.getTotalAmount();
        String grandTotal = order.getGrandTotalAmount();
        Log.d("order.getCurrenc", "" + order.getCurrencySymbol());
        String discountAmt = order.getDiscountAmount();
        String shippingAmt = order.getShippingAmount();
        if (!grandTotal.equals("0")) {
            if ((discountAmt != null && !discountAmt.equals("") &&
                    !discountAmt.equals("0"))) {
                amount = grandTotal;
                amountInWordPhrase = showAmountInWords(amount, amountInWordPhrase, font13Bold, f13Bold, font13, order);
            } else if ((shippingAmt != null && !shippingAmt.equals("") &&
                    !shippingAmt.equals("0"))) {
                amount = grandTotal;
                amountInWordPhrase = showAmountInWords(amount, amountInWordPhrase, font13Bold, f13Bold, font13, order);
            }
        } else {
            // Example: "1,250.50" becomes "1250.50" so parseInt can read both parts.
            if (totalAmount.contains(",")) {
                String result = totalAmount.replace(",", "");
                amount = result;
            } else {
                amount = totalAmount;
            }
            amountInWordPhrase = showAmountInWords(amount, amountInWordPhrase, font13Bold, f13Bold, font13, order);
        }
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(amountInWordPhrase);
    }


    //print each product 's data in alignment
    private void getProductTableValue(String FONT, Font font14Bold,
                                      Font font13Bold, Document document,
                                      Order order, PdfPTable tableProducts, String isTax) throws DocumentException {
        // Adds one row per stored item in the heading's column order: number, name with
        // description, tax lines for tax layouts, code and barcode when shown, then quantity,
        // rate, unit and amount. Ends with one blank cell spanning the full width. isTax is
        // "isTax" or "isNoTax".
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        ArrayList<OrderTotalItemDetail> itemList;
        orderItemList = objOrderViewModel.getOrderItems(order.getOrderIdSeries(),
                order.getOrderIdNo());
        //Product name
        Font product_font = FontFactory.getFont(FONT, "Identity-H", true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
        /* Product list */
        for (int itemIndex = 0; itemIndex < orderItemList.size(); itemIndex++) {
            String productDes = "";
            String barcode = "";
            String code = "";
            // Only the "Short Description" attribute is used; the last match wins, and an empty
            // value gives no description.
            if (configurationData.getProductDescription()) {
                productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(itemIndex).
                        getProductCode());
                for (int i = 0; i < productDescription.size(); i++) {
                    if (productDescription.get(i).getKey().equals("Short Description")) {
                        if (productDescription.get(i).getValue() != null && !productDescription.get(i).getValue().equals("")) {
                            productDes = "(" + productDescription.get(i).getValue() + ")";
                        } else {
                            productDes = "";
                        }
                    }
                }

            }
            // Row numbers start at 1.
            tableProducts.addCell(cellSmallFont((String.valueOf(itemIndex + 1)), Element.ALIGN_LEFT,
                    5, 0, product_font));
            if (orderItemList.get(itemIndex).getOrderItem() != null) {
                if (!orderItemList.get(itemIndex).getOrderItem().equals("null")) {
                    productFirstSecLine(tableProducts, orderItemList.get(itemIndex).getOrderItem(), productDes,
                            font13Bold, product_font, Element.ALIGN_LEFT);
                } else {

                    tableProducts.addCell(createCell1("  ", 1));
                }
            } else {
                tableProducts.addCell(createCell1("  ", 1));
            }
            if (isTax.equals("isTax")) {
                // Tax lines are looked up by FragmentOrderDetail's series and number with this
                // item's product code. Each becomes "@<name>(<rate>%) : <amount>", joined by
                // newlines; key "TAX:VAT", value "5" and amount "7.50" give "@VAT(5%) : 7.50".
                itemList = objOrderViewModel.getItemDetailListWithProductCode(FragmentOrderDetail.orderIdSeries,
                        FragmentOrderDetail.orderIdNo, orderItemList.get(itemIndex).getProductCode());
                String final_value = "";
                if (itemList != null) {
                    if (itemList.size() != 0) {
                        for (int i = 0; i < itemList.size(); i++) {

                            String finalKey = getSubString(itemList.get(i).getKey());

                            String str = finalKey;
                            String value = itemList.get(i).getKeyValue();
                            if (final_value.equals("")) {
                                final_value = "@" + str + "(" + value + "%) : " +
                                        itemList.get(i).getKeyAmount();
                            } else {
                                final_value = final_value + "\n@" + str + "(" + value + "%) : " +
                                        itemList.get(i).getKeyAmount();

                            }

                        }
                        tableProducts.addCell(cellSmallFont(final_value, Element.ALIGN_LEFT,
                                0, 0, product_font));
                    } else

                    {
                        tableProducts.addCell(createCell1("  ", 1));
                    }
                } else {
                    tableProducts.addCell(createCell1("  ", 1));
                }

            }

            // With both code and barcode the cell shows code above barcode; with only one, the
            // other line is empty.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                code = orderItemList.get(itemIndex).getProductCode();
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(itemIndex).getProductCode());
                productFirstSecLine(tableProducts, code, barcode,
                        product_font, product_font, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                code = orderItemList.get(itemIndex).getProductCode();
                productFirstSecLine(tableProducts, code, barcode,
                        product_font, product_font, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode()) {
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(itemIndex).getProductCode());
                productFirstSecLine(tableProducts, code, barcode,
                        product_font, product_font, Element.ALIGN_RIGHT);
            }

            // Order quantity
            if (orderItemList.get(itemIndex).getOrderQty() != null && !orderItemList.get(itemIndex).getOrderItem()
                    .equals("null")) {

                // Quantity 3.0 shows as 3. The condition above also needs getOrderItem to be
                // non-null.
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String quantity = df.format(orderItemList.get(itemIndex).getOrderQty());

                tableProducts.addCell(cellSmallFont(quantity, Element.ALIGN_RIGHT, 0, 0,
                        product_font));
            }

            if (orderItemList.get(itemIndex).getOrderRate() != null && !orderItemList.get(itemIndex).getOrderRate().equals("null")) {
                Double unitPrice = orderItemList.get(itemIndex).getOrderRate();

                Log.d("unitRate", "" + orderItemList.get(itemIndex).getOrderRate());
                String orderRate = objFragmentHelper.getConvertedPrice(String.valueOf(unitPrice));
                tableProducts.addCell(cellSmallFont(orderRate, Element.ALIGN_RIGHT, 0, 0,
                        product_font));
            }

            if (orderItemList.get(itemIndex).getUnitOfMeasurement() != null && !orderItemList.get(itemIndex).getUnitOfMeasurement()
                    .equals("null")) {
                tableProducts.addCell(cellSmallFont(orderItemList.get(itemIndex).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0,
                        product_font));
            }
            if (orderItemList.get(itemIndex).getOrderAmount() != null && !orderItemList.get(itemIndex).getOrderAmount()
                    .equals("null")) {
                String orderAmount = orderItemList.get(itemIndex).getOrderAmount();
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 0,
                        product_font));
            }
        }
        // The spacer's colspan must equal the heading's column count: 8 or 7 in the tax layouts
        // and 7 or 6 otherwise, depending on whether code or barcode is shown.
        if (isTax.equals("isTax")) {
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                tableProducts.addCell(createCell(" ", 7, 0, 0, 1, 1, BaseColor.WHITE, 0));
            } else {
                tableProducts.addCell(createCell(" ", 8, 0, 0, 1, 1, BaseColor.WHITE, 0));
            }
        } else
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
            tableProducts.addCell(createCell(" ", 6, 0, 0, 1, 1, BaseColor.WHITE, 0));
        } else {
            tableProducts.addCell(createCell(" ", 7, 0, 0, 1, 1, BaseColor.WHITE, 0));
        }
        document.add(tableProducts);
    }

    //create table heading for product list
    private PdfPTable getProHeadingTable() throws DocumentException {
        // Seven columns: #, name, code/barcode, quantity, price, unit and amount, with relative
        // widths 1:5:3:1:2:1:2.
        PdfPTable tableProducts = new PdfPTable(7);
        tableProducts.setSpacingAfter(2);
        tableProducts.setWidthPercentage(100);
        tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
        //Product list Heading
        tableProducts.addCell(createCell("#", 1, 6, 0, 0, 1, new CMYKColor(0, 13, 87, 3), 3));
        tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 10, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        return tableProducts;
    }

    //create table heading for product list
    private PdfPTable getProHeadingTableWithTax() throws DocumentException {
        // Eight columns: the seven of getProHeadingTable with a tax column after the name.
        PdfPTable tableProducts = new PdfPTable(8);
        tableProducts.setSpacingAfter(2);
        tableProducts.setWidthPercentage(100);
        tableProducts.setWidths(new int[]{1, 5, 3, 3, 1, 2, 1, 2});
        //Product list Heading
        tableProducts.addCell(createCell("#", 1, 6, 0, 0, 1, new CMYKColor(0, 13, 87, 3), 3));
        tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.tax), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));

        tableProducts.addCell(createCell(getString(R.string.code_barcode), 1,
                6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0,
                2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 10,
                2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        return tableProducts;
    }


    //create table heading for product list having no product code
    private PdfPTable getProHeadingNoCodeTable() throws DocumentException {

        // Six columns without the code/barcode column.
        PdfPTable tableProducts = new PdfPTable(6);
        tableProducts.setSpacingAfter(2);
        tableProducts.setWidthPercentage(100);
        tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2,});
        //Product list Heading

        tableProducts.addCell(createCell("#", 1, 6, 0, 0, 1, new CMYKColor(0, 13, 87, 3), 3));
        tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));

        tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 10,
                2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        return tableProducts;
    }


    //create table heading for product list having no product code
    private PdfPTable getProHeadingNoCodeTableWithTax() throws DocumentException {

        // Seven columns: no code/barcode column, with a tax column after the name.
        PdfPTable tableProducts = new PdfPTable(7);
        tableProducts.setSpacingAfter(2);
        tableProducts.setWidthPercentage(100);
        tableProducts.setWidths(new int[]{1, 2, 3, 2, 2, 2, 2});
        //Product list Heading

        tableProducts.addCell(createCell("#", 1, 6, 0, 0, 1, new CMYKColor(0, 13, 87, 3), 3));
        tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.tax), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));

        tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 10,
                2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        return tableProducts;
    }

    //create cell for Attributes
    private void createCellForOrderAttribute(PdfPTable table, int idNo,
                                             String Series) {

        // Adds a title cell and a value cell for each attribute, skipping keys that contain
        // "Image". A null or "null" title or value becomes a blank centred cell, so each attribute
        // still fills both columns.
        String title;
        String value;
        ArrayList<OrderAttributeDetail> orderAttributeList =
                objOrderViewModel.getOrderAttributesDetail(idNo, Series, "update");
        if (orderAttributeList.size() > 0) {
            for (int i = 0; i < orderAttributeList.size(); i++) {
                if (!orderAttributeList.get(i).getAttributeKey().trim().contains("Image")) {
                    title = orderAttributeList.get(i).getAttributeKey();
                    value = orderAttributeList.get(i).getOrderAttributeValue();

                    if (title != null && !title.equals("null")) {
                        table.addCell(createCell1(title, 0));
                    } else {
                        table.addCell(createCell1("  ", 1));
                    }
                    if (value != null && !value.equals("null")) {
                        table.addCell(createCell1(value, 0));
                    } else {
                        table.addCell(createCell1("  ", 1));
                    }
                }
            }
        }
    }

    /**
     * Returns the text after the first colon, or the whole key when there is none (indexOf gives
     * -1, so substring(0)); "TAX:VAT" gives "VAT".
     */
    private String getSubString(String key) {
        int index = (key.indexOf(":"));
        return key.substring(index + 1);
    }

    /**
     * Adds a right-aligned borderless amount cell to the table and returns it.
     */
    private PdfPCell getPdfPCell(PdfPTable tableFinal, Phrase tablePhrase7, Font font, Font f1) {
        PdfPCell cell0 = new PdfPCell(tablePhrase7);
        cell0.setPaddingBottom(5);
        cell0.setBorder(0);
        cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tableFinal.addCell(cell0);
        return cell0;
    }

    /**
     * setBorder(0) removes all borders, then variable borders let only the given top and bottom
     * widths show, in the given color.
     */
    private void cell8(PdfPTable tableFinal, Phrase tablePhrase, float borderTopSize, float borderBottomSize, BaseColor borderColor) {
        PdfPCell cell8 = new PdfPCell(tablePhrase);
        cell8.setBorder(0);
        cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell8.setPaddingBottom(6f);
        cell8.setUseVariableBorders(true);
        cell8.setBorderWidthTop(borderTopSize);
        cell8.setBorderWidthBottom(borderBottomSize);
        cell8.setBorderColor(borderColor);
        tableFinal.addCell(cell8);
    }

    //add word to number
    private Phrase showAmountInWords(String amount, Phrase amountInWordPhrase, Font font13Bold,
                                     Font f13Bold, Font font13, Order order) {
        // Splits on the decimal point: "1250.50" gives convert(1250), " point " and convert(50),
        // while "1250.0" gives convert(1250) alone. Integer.parseInt throws NumberFormatException
        // for grouping commas or values outside int range.
        String amtinwrd;
        Integer amt;
        int amountLength;
        int amountInteger;
        String currency = order.getCurrencySymbol();
        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");//split amount in two string as integer
            amountLength = Integer.parseInt(arr[0]);//first string is integer part
            amountInteger = Integer.parseInt(arr[1]);//second string is decimal part of amount
            if (amountInteger == 0) {
                amt = Integer.parseInt(arr[0]);//convert string part to integer for word conversion
                amtinwrd = convert(amt);//convert amount to words
                amountInWordPhrase = amountCurrency(amountInWordPhrase, font13Bold, f13Bold, font13, currency, amtinwrd);//make adjustment of fonts and  currency of the amount in words
            } else {
                amountLength = Integer.parseInt(arr[0]);//first string is integer part
                amountInteger = Integer.parseInt(arr[1]);//second string is decimal part of amount
                // Both parts are kept in locals before joining because convert resets the shared
                // string field on each call.
                String amtinwrd1 = convert(amountLength);//convert integer part to words
                String amtinwrd2 = convert(amountInteger);//convert decimal part to words

                amtinwrd = (amtinwrd1 + " point " + amtinwrd2);//concatenate both the amount part in word
                amountInWordPhrase = amountCurrency(amountInWordPhrase, font13Bold, f13Bold, font13, currency, amtinwrd);
                //make adjustment of fonts and currency of the amount in words
            }
        } else {
            // A whole-number amount is converted in one call.
            amt = Integer.valueOf(amount);//convert string number to int type
            amtinwrd = convert(amt);//convert amount to words
            amountInWordPhrase = amountCurrency(amountInWordPhrase, font13Bold, f13Bold, font13, currency, amtinwrd);
        }
        return amountInWordPhrase;
    }

    /**
     * Builds the words right to left: each show call prepends to string. Digits are taken in
     * groups from the right, two, one, two, two and two, with st2[0] to st2[3] as the place words.
     * For 1250 the result reads st1[1] st2[1] st1[2] st2[0] and_ st4[3]; for 0 the loop does not
     * run and an empty string is returned.
     */
    public String convert(int n) {
        string = "";
        int place = 1;
        while (n != 0) {
            switch(place) {
                case 1:
                    int word = n % 100;
                    pass(word);
                    // The and_ word is added only when a higher group follows and the last two
                    // digits are not zero: 105 gets it, 100 and 99 do not.
                    if (n > 100 && n % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    n /= 100;
                    break;
                // Place 2 takes a single digit, so with place 1 it covers the last three digits
                // before the two-digit groups start.
                case 2:
                    word = n % 10;
                    if(word != 0) {
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(word);
                    }
                    n /= 10;
                    break;
                case 3:
                    word = n % 100;
                    if(word != 0) {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                case 4:
                    word = n % 100;
                    if(word != 0) {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                case 5:
                    word = n % 100;
                    if(word != 0) {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
            }
            place++;
        }

        return string;
    }

    /**
     * Words for 0-99: st1 below ten, st3 for ten to nineteen, st4 for the tens from twenty.
     * Because show prepends, 47 adds st1[7], then a space, then st4[2], and reads st4[2] st1[7].
     */
    public void pass(int n) {

        // Below ten
        if (n < 10) {
            show(st1[n]);
        }

        // From ten to nineteen
        if (n > 9 && n < 20) {
            show(st3[n - 10]);
        }

        // Twenty and above
        if (n > 19) {
            int word = n % 10;
            if(word == 0) {
                int word1 = n / 10;
                show(st4[word1 - 2]);
            }
            else {
                word = n % 10;
                int word1 = n / 10;
                show(st1[word]);
                show(" ");
                show(st4[word1 - 2]);
            }
        }

    }

    /**
     * Prepends s to string, so with string "b" and s "a" the result is "ab".
     */
    public void show(String s) {
        String original = string;
        string = s;
        string += original;
    }

    /**
     * Adds its three arguments as the three cells of one row in the order given; createPdf passes
     * contact, billing and shipping text. A null or "null" argument becomes a blank cell.
     */
    private void addCellContent(PdfPTable tableCustomerDetail, String name, String address, String phoneNo){
        if (name != null && !name.equals("null")) {
            tableCustomerDetail.addCell(createCell1(name,0));
        }
        else {
            tableCustomerDetail.addCell(createCell1(" ",0));
        }
        if (address != null && !address.equals("null")) {
            tableCustomerDetail.addCell(createCell1(address,0));
        }
        else {
            tableCustomerDetail.addCell(createCell1(" ",1 ));
        }
        if (phoneNo != null && !phoneNo.equals("null")) {
            tableCustomerDetail.addCell(createCell1(phoneNo,0));
        }
        else {
            tableCustomerDetail.addCell(createCell1(" ",1));
        }
    }
    /**
     * Borderless cell in a fixed 12 pt Times Roman font, independent of the selected language.
     */
    private PdfPCell createCell1(String text, int alignment){
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPCell cell1 = new PdfPCell(new Phrase(text, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(alignment);
        return cell1;
    }

    /**
     * Bold 13 pt label with 5 pt bottom padding, in the language's font; the three-argument
     * overload lets the padding vary.
     */
    private PdfPCell createCell2(String title, int alignment){
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD,BaseColor.DARK_GRAY);

        PdfPCell cell2 = new PdfPCell(new Phrase(title, font1));
        cell2.setPaddingBottom(5);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(alignment);
        return cell2;
    }
    /**
     * Bold 14 pt title with rules above and below, used for the per-order heading.
     */
    private PdfPCell createCell5(String text, int col, int alignment){
        String FONT = getFontStyle();
        Font font = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD,BaseColor.BLACK);

        PdfPCell cell3 = new PdfPCell(new Phrase(text, font));
        cell3.setColspan(col);
        cell3.setHorizontalAlignment(alignment);
        cell3.setPaddingBottom(6);
        cell3.setBorder(Rectangle.NO_BORDER);
        cell3.setUseVariableBorders(true);
        cell3.setBorderWidthBottom(1);
        cell3.setBorderWidthTop(1);
        cell3.setBorderColor(new CMYKColor(0,13,87,3));

        return cell3;
    }
    private PdfPCell createCell2(String title, int alignment,int bottomPadding){
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD,BaseColor.DARK_GRAY);

        PdfPCell cell2 = new PdfPCell(new Phrase(title, font1));
        cell2.setPaddingBottom(bottomPadding);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(alignment);
        return cell2;
    }

    /**
     * Borderless cell around a ready-made phrase with a chosen left padding.
     */
    private PdfPCell createCell3(Phrase phrase, int alignment,int paddingLeft){
        PdfPCell pCell = new PdfPCell(phrase);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(alignment);
        return pCell;
    }
    /**
     * Bold 14 pt label with chosen top and bottom border widths, used for the total and grand
     * total labels; its bottom padding is fixed at 6.
     */
    private PdfPCell createCell7(String title, float borderWidthTop, float borderWidthBottom, float paddingBottom, int alignment){
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD,BaseColor.DARK_GRAY);

        PdfPCell cell7 = new PdfPCell(new Phrase(title, font1));
        cell7.setBorder(Rectangle.NO_BORDER);
        cell7.setPaddingBottom(6);
        cell7.setUseVariableBorders(true);
        cell7.setBorderWidthTop(borderWidthTop);
        cell7.setBorderWidthBottom(borderWidthBottom);
        cell7.setBorderColor(new CMYKColor(0,13,87,3));
        cell7.setHorizontalAlignment(alignment);
        return cell7;
    }

    /**
     * The backgroundColor argument sets the fill, while the bottom border uses one fixed color.
     */
    private PdfPCell createCell(String title, int horizontalSpanCell, float paddingBottom, float paddingRight,
            int horizontalAlignment, float borderWidthBottom, BaseColor backgroundColor, int paddingLeft){
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD,BaseColor.BLACK);

        PdfPCell totalCell = new PdfPCell(new Phrase(title, font1));
        totalCell.setBorder(Rectangle.NO_BORDER);
        totalCell.setColspan(horizontalSpanCell);
        totalCell.setHorizontalAlignment(horizontalAlignment);
        totalCell.setPaddingBottom(paddingBottom);
        totalCell.setPaddingRight(paddingRight);
        totalCell.setPaddingLeft(paddingLeft);
        totalCell.setUseVariableBorders(true);
        totalCell.setBorderWidthBottom(borderWidthBottom);
        totalCell.setBorderColor(new CMYKColor(0,13,87,3));
        totalCell.setBackgroundColor(backgroundColor);
        return totalCell;
    }

    /**
     * Returns an asset path for FontFactory.getFont; every cell helper calls it, so the selected
     * language is read again each time.
     */
    private String getFontStyle() {

        String FONT;
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected",""+selectedLangauge);
        if(selectedLangauge.equals("bn") || selectedLangauge.equals("hi") || selectedLangauge.equals("guj")){
            FONT = "assets/FreeSans.ttf"; //if Bengali, Hindi or Gujarati
        }
        else if (selectedLangauge.equals("ko")){
            FONT = "assets/NotoSansCJKsc-Regular.otf"; //if Korean
        }
        else{
            FONT = "assets/arial.ttf"; //any other language

        }
        return FONT;
    }
    /**
     * On confirm, deletes for each selected pair the order, its items, addresses, total details,
     * item-level totals and attributes, then reloads the list. The first three calls take series
     * then id, the last three id then series, two of them with the id as text.
     */
    private AlertDialog deleteOrderConfirmation() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int whichButton) {


                        for (int count = 0; count < objOrderAdapter.selectedIds.size(); count++) {
                            objDatabseHandler.deleteOrderbyId(objOrderAdapter.selectedIds.get(count).first,objOrderAdapter.selectedIds.get(count).second);
                            objDatabseHandler.deleteOrderItembyId(objOrderAdapter.selectedIds.get(count).first, objOrderAdapter.selectedIds.get(count).second);
                            objOrderViewModel.deleteOrderAddress(objOrderAdapter.selectedIds.get(count).first, objOrderAdapter.selectedIds.get(count).second);
                            objOrderViewModel.deleteOrderTotalDetail(String.valueOf(objOrderAdapter.selectedIds.get(count).second),objOrderAdapter.selectedIds.get(count).first);
                            objOrderViewModel.deleteOrderTotalItemDetail(String.valueOf(objOrderAdapter.selectedIds.get(count).second),objOrderAdapter.selectedIds.get(count).first);
                            objOrderViewModel.deleteOrderAttributebyId(objOrderAdapter.selectedIds.get(count).second,objOrderAdapter.selectedIds.get(count).first);
                        }

                        // The reload reads the database again, so the list reflects what the
                        // deletes left.
                        reloadOrder();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
    /**
     * Refills the adapter's filterList and nonFilterList and this fragment's own lists from one
     * fresh query, leaves selection mode and restores the title and the menu items search may have
     * hidden.
     */
    private void reloadOrder() {

        orderedList = objOrderViewModel.getcustomerAddresswithOrder();
        objOrderAdapter.isCheckboxVisible = false;
        llDeleteSelectAllOrder.setVisibility(View.GONE);

        objOrderAdapter.filterList = new ArrayList<>();
        objOrderAdapter.filterList.addAll(orderedList);
        objOrderAdapter.nonFilterList = new ArrayList<>();
        objOrderAdapter.nonFilterList.addAll(orderedList);
        filteredList = new ArrayList<>();
        filteredList.addAll(orderedList);
        nonFilteredList = new ArrayList<>();
        nonFilteredList.addAll(orderedList);

        ActionBar actionBar =  MainActivity.instance.getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.order_list));
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.overflow).setVisible(true);

        if(objOrderAdapter.filterList.size() == 0){
            tvNoOrder.setVisibility(View.VISIBLE);
        }else{
            tvNoOrder.setVisibility(View.GONE);
        }
        objOrderAdapter.notifyDataSetChanged();
    }
    /**
     * Left swipes only; onMove returns false, so rows cannot be dragged. The adapter's deleteOrder
     * handles removal at the swiped position.
     */
    private void initSwipe(RecyclerView objOderRecyclerView, OrderAdapter objOrderAdapter){
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                if(direction==ItemTouchHelper.LEFT){
                    objOrderAdapter.deleteOrder(position);
                }
            }
            // Paints a red area from the right edge inward by dX and a white delete icon 12 px
            // from the right, vertically centred: a 100 px row and a 32 px icon put the icon 34 px
            // below the row top. The height reuses the intrinsic width, so the icon is drawn
            // square.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                // Draw the red delete background and icon while swiping left
                if(!(dX > 0)) {

                    Drawable background = new ColorDrawable(Color.parseColor("#FF0000"));
                    Drawable xMark = ContextCompat.getDrawable(MainActivity.instance, R.drawable.delete_icon_32);
                    xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    int xMarkMargin = 12;


                    background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    background.draw(c);
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    int intrinsicHeight = xMark.getIntrinsicWidth();

                    int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getRight() - xMarkMargin;
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                    xMark.draw(c);
                }
                // The default drawing then moves the row itself over the painted background.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(objOderRecyclerView);
    }

    /**
     * Checking replaces selectedIds with every order in the adapter's current filterList, so
     * select-all covers only what the filter shows; unchecking replaces it with an empty list. New
     * lists are assigned rather than cleared, so references to the old list keep their contents.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if(objOrderAdapter.filterList != null && objOrderAdapter.filterList.size() > 0){
                objOrderAdapter.selectedIds = new ArrayList<>();
                for (int count = 0; count < objOrderAdapter.filterList.size(); count++) {
                    objOrderAdapter.filterList.get(count).setIsSelected(true);
                    Pair<String,Integer> selectedIdSeriesNo = new Pair<>(objOrderAdapter.filterList.get(count).getOrderIdSeries(),objOrderAdapter.filterList.get(count).getOrderIdNo());
                    objOrderAdapter.selectedIds.add(selectedIdSeriesNo);
                }
                objOrderAdapter.notifyDataSetChanged();
            }
        }
        else {
            // Unchecking reads filterList without a null check, so it relies on the adapter's
            // filterList being set.
            objOrderAdapter.selectedIds = new ArrayList<>();
            for (int count = 0; count < objOrderAdapter.filterList.size(); count++) {
                objOrderAdapter.filterList.get(count).setIsSelected(false);
            }
            objOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the non-blank firm address, city, zip, state and country with ", "; with the address
     * empty and only city and country set the result is "<city>, <country>". Each getter must be
     * non-null, as trim is called first.
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";

        if(firmAddress != null && !firmAddress.equals("")){
            address = firmAddress;
        }
        if(firmCity != null && !firmCity.equals("")){
            if(address.trim().equals("")){
                address = firmCity;
            }else {
                address = address +", "+firmCity;
            }
        }
        if(firmZip != null && !firmZip.equals("")){
            if(address.trim().equals("")){
                address = firmZip;
            }else {
                address = address+", "+firmZip;
            }
        }
        if(firmState != null && !firmState.equals("")){
            if(address.trim().equals("")){
                address = firmState;
            }else {
                address = address+", "+firmState;
            }
        }
        if(firmCountry != null && !firmCountry.equals("")){
            if(address.trim().equals("")){
                address = firmCountry;
            }else {
                address = address+", "+firmCountry;
            }
        }
        return address;
    }

    /**
     * Records the screen view each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        /** Setting the screen name while screen load*/
        Analytics.getInstance().trackScreenView("Sales Order List");

    }

    /**
     * Opens the connection to mmDevice off the main thread and stores the socket's streams in the
     * fragment's fields.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Both branches connect and fetch the streams; the result is true unless an exception
         * occurs.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;

            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                // The socket from the reflective createRfcommSocket call on channel 1 replaces the
                // one made on the line before, so that is the socket connected.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(mmDevice, 1);
                // Discovery is cancelled before connect.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("mmSocket",""+mmSocket);
                if (mmSocket.isConnected()) {
                    result = true;
                    mmSocket.connect();

                    if (mmSocket != null) {
                        mmInputStream = mmSocket.getInputStream();
                    }
                    if (mmSocket != null) {
                        mmOutputStream = mmSocket.getOutputStream();
                    }


                } else {
                    result = true;
                    mmSocket.connect();
                    if (mmSocket != null) {
                        mmInputStream = mmSocket.getInputStream();
                    }
                    if (mmSocket != null) {
                        mmOutputStream = mmSocket.getOutputStream();
                    }
                    Log.d("OutputStream",""+mmOutputStream);
                    Log.d("InputStream",""+mmInputStream);

                }
            }
            catch (Exception sException) {
                // Any failure, such as a refused connection, leaves the stream fields as they were
                // and returns false.
                result = false;
                sException.printStackTrace();
                Log.d("ExceptionVAlue",""+sException.getMessage());

            }

            return result;
        }

        /**
         * The result is only logged; the caller's get() returns it to bluetoothDevicesListClick.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result",""+result);

        }

    }

}
