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

/**
 * Lists sales orders and prints the selected ones as text receipts to a paired Bluetooth printer.
 * The device, socket and progress dialog are static, so they are shared by every instance of this
 * fragment.
 */
public class FragmentSalesOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	private OrderViewModel objOrderViewModel;


	private ArrayList<Order> nonFilteredList;
	public Order objOrder;
	private View rootView;
	private ImageView uploadOrder;
	private RecyclerView rvOrderList;
	private TextView tvNoOrderFound;
	private String mColumns;
	private ArrayList<String> columnsArray;
	private CoordinatorLayout coordinatorLayout;
	public static LinearLayout llDeleteSelectAllOrder;
	public static CheckBox checkBoxDeleteAllOrder;
	private ImageView deleteImageOrder,printImageOrder,pdfImageOrder;
	private FragmentHelper objFragmentHelper;

	private DatabaseHandler objDatabseHandler;
	private Button mbtnSubmit;
	private Menu menu;
	private int orderCount;
	private String convertedFromDate,convertedToDate;
	private ArrayList<Order> filteredList;
	private SettingViewModel objSettingViewModel;
	private SetGetOrderAddress billingAddress;
	private SetGetOrderAddress shippingAddress;
	private String message1;
	private String customerCode;
	private String emailId;
	private String firstName;
	private String frequency;
	private String note;
	private String phoneNo;
	private SupportLanguage objSupportLanguage;
	private InAppViewModel objInAppViewModel;
	private ShoppingCart mShoppingCart;
	private ProductViewModel objProductViewModel;
	private TextView tvNoOrder;
	private JSONObject firstObj;
	ArrayList<Order> orderedList;
	Double taxAmount;
	String fileName="";
	String[] st1,st2,st3,st4;
	private int mYear, mMonth, mDay;
	private String deliveryDate,string;
	private OrderAdapter objOrderAdapter;
	private SetGetConfig configurationData=null;

	ArrayList<ProductAdditionalAttribute> productDescription=new ArrayList<>();
	public static BluetoothDevice mmDevice;
	public static BluetoothSocket mmSocket;
	public OutputStream mmOutputStream=null;
	public InputStream mmInputStream =null;
	private ArrayList<SetGetUser> userList = new ArrayList<>();
	private CompositeSubscription compositeSubscription;
	private Boolean isOrderUpload=false;
	private boolean isStatusVisible=true,isAddressVisible=true,isContactNo=true,isTotalAmountVisible=true,isDeliveryDateVisible=true,isUpdateDateVisible=true;
	private boolean isAlternateContactNo=true;
	public static ProgressDialog progressDialog;
	private BluetoothAdapter mBluetoothAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sales_order_list, container, false);
		// MainActivity.instance can be null, and then the action bar is left unchanged.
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
		// The value from the database replaces the empty SetGetConfig created above.
		configurationData=objFragmentHelper.getConfigDataFromDB();

		objProductViewModel = new ProductViewModel(getActivity());
		orderedList = new ArrayList<>();
		objOrder=new Order();
		objSettingViewModel=new SettingViewModel(getActivity());
		objOrderViewModel=new OrderViewModel(getActivity());
		objSupportLanguage = new SupportLanguage(getActivity());



		st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
		st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
		st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
		st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);

		// The helpers, view models and string arrays are created first so they exist when initView
		// and showOrder run.
		initView();
		showOrder();
		setHasOptionsMenu(true);
		return rootView;
	}

	private void connectToPrinterForPrint(String key) {
		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
			} else {
				if (!mBluetoothAdapter.isEnabled()) {
					Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					// The enable request does not wait for the user's answer. The bonded devices
					// are read immediately after it.
					startActivityForResult(enableBluetooth, 0);
				}
				Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
				ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<BluetoothDevice>();
				// The set is copied into a list so that a click position can index a device. With
				// no paired devices the list stays empty, and the dialog shows without an adapter.
				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						pairedDevicesl.add(device);
					}
				}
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

	private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl,String key) {
		// Built on MainActivity.instance rather than getActivity().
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

		if (pairedDevicesl.size() > 0) {
			recyclerViewClickListener =bluetoothDevicesListClick(pairedDevicesl,dialog);
			AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl,recyclerViewClickListener);
			rvBluetoothList.setAdapter(BluetoothListAdapter);
		}

		cancelImageClick(dialog);

		// The dialog can only be closed by the close icon or by choosing a device.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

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


	private RecyclerViewClickListener bluetoothDevicesListClick(final ArrayList<BluetoothDevice> pairedDevicesl,final Dialog dialog) {
		return new RecyclerViewClickListener() {
			@Override
			public void onClick(View view, int position) {
				switch (view.getId()) {
					case R.id.ll_blueTooth:
						// Stored in the static field before the socket task starts. Position
						// matches the adapter because both come from the same list.
						mmDevice = pairedDevicesl.get(position);
						try {
							// get() blocks this thread until the socket task finishes. The Boolean
							// result is ignored, and a failed or interrupted task is only logged,
							// so printMessage runs after every connection attempt.
							Boolean b = new ConnectSocketTask().execute().get();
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
	}


	private void printMessage(){
		// mBluetoothAdapter is assigned only in connectToPrinterForPrint. It stays null if that
		// has not run or the device has no adapter.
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

	private void printBill() {
		// Open streams are reused directly. Otherwise the device-selection flow is started before
		// checking the streams again.
		if(mmOutputStream!=null && mmInputStream!=null){
			printView();
		}
		else {
			try {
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

	private void printView() {
		ExtraViewModel objExtraViewModel=new ExtraViewModel(getActivity());
		// Each selected pair identifies one order. Every order is written in turn to the same
		// output stream.
		for (int rowPrintCounter=0;rowPrintCounter<objOrderAdapter.selectedIds.size();rowPrintCounter++) {
			Order objOrder = objOrderViewModel.getOrder(objOrderAdapter.selectedIds.get(rowPrintCounter).first,objOrderAdapter.selectedIds.get(rowPrintCounter).second);
			ArrayList<SetGetOrderAddress> addressList = objOrderViewModel.getOrderAddresses(objOrder.getOrderIdSeries(),objOrder.getOrderIdNo());
			// The addresses are set only when some were found. Otherwise the order keeps whatever
			// getOrder loaded.
			if (addressList != null && addressList.size() > 0)
				objOrder.setOrderAddress(addressList);
			// The receipt is printed in the order of these calls: firm, header, addresses, item
			// lines, totals, then the thank-you line.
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
			printCustom("_______________________________", 0, 1);
			setTotalCalculatedDataForPrint(objOrder);
			printCustom("_______________________________", 0, 1);
			printCustom(getActivity().getString(R.string.thank), 2, 1);
			printNewLine();
			printNewLine();
		}
		// Runs once, after every selected order has been written, so all receipts go over one
		// connection.
		handleExceptionForPrint();

	}

	private void handleExceptionForPrint() {
		try {
			// The finally block closes the streams and the socket even if flush throws. It does
			// this only while mmSocket is non-null, and then clears it, so the next print has to
			// connect again.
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

	private void setTotalCalculatedDataForPrint(Order objOrder) {

		// Null, "" and "0" mean there is no grand total. In that case only the plain total amount
		// is printed, with no tax, discount, shipping or attribute rows.
		if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {

			ArrayList<OrderTotalDetail> orderTotalDetailList= objOrderViewModel.getAllOrderTotalDetail(objOrder.getOrderIdSeries(),objOrder.getOrderIdNo());

			if (objOrder.getTotalAmount() != null && !objOrder.getTotalAmount().equals("") && !objOrder.getTotalAmount().equals("0")) {

				String price = objFragmentHelper.getConvertedPrice(objOrder.getTotalAmount());
				leftRightAlign(getActivity().getString(R.string.sub_total), price);
			}
			if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("")
					&& !objOrder.getDiscountType().equals("0") && objOrder.getDiscountAmount() != null && !objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {

				String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
				leftRightAlign(getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")", DiscountAmount);
			}

			if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("")
					&& !objOrder.getShippingValue().equals("0") && !objOrder.getShippingValue().equals("0.0") && objOrder.getShippingAmount() != null && !objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0") && !objOrder.getShippingAmount().equals("0.0")) {

				String ShippingValue = objOrder.getShippingValue();
				String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
				leftRightAlign(ShippingValue, ShippingAmount);
			}

			Double gstAmount=0.0;
			// gstAmount adds up the same TAX amounts that are printed in this loop.
			if(orderTotalDetailList.size()!=0) {
				for(int count=0; count<orderTotalDetailList.size();count++) {
					String key = orderTotalDetailList.get(count).getKey();
					// Everything up to the first colon is dropped from the label. For example,
					// "TAX:CGST 9%" prints as "CGST 9%". With no colon, indexOf gives -1 and
					// substring(0) keeps the whole key.
					int index = orderTotalDetailList.get(count).getKey().indexOf(":");
					String finalKey = key.substring(index + 1, key.length());
					Log.d("finalKey","::"+finalKey);
					// This match is case-sensitive, so only keys containing upper-case "TAX" are
					// printed here as tax rows.
					if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
						gstAmount = gstAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
						leftRightAlign(finalKey, objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
					}
				}
			}

			// This local taxAmount shadows the field of the same name, and the field is not
			// changed.
			Double taxAmount=0.0;
			if(orderTotalDetailList.size()!=0) {
				for(int count=0; count<orderTotalDetailList.size();count++) {
					if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
						taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
					}
					// Tax rows were printed by the loop above, and shipping and discount come from
					// the order's own fields. Excluding those keys here keeps each row on the
					// receipt once. All three matches are case-sensitive.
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

			// The check runs on the converted string, so both "0" and "0.0" hide the row.
			String totalAmount = objFragmentHelper.getConvertedPrice(objOrder.getTotalAmount());
			if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0") && !totalAmount.equals("0.0")) {

				leftRightAlign(getActivity().getString(R.string.total_amount_no_space), totalAmount);
			}
		}


		String totalQty = objOrder.getTotalQty();
		if (totalQty != null && !totalQty.equals("") && !totalQty.equals("0") && !totalQty.equals("0.0")) {
			leftRightAlign(getActivity().getString(R.string.total_qty_no_space), totalQty);
		}


		// Weight and volume are formatted with the price converter, and zero values are skipped in
		// the same way.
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

			// Unlike the other view-model calls, this one takes the order number before the
			// series.
			ArrayList<OrderAttributeDetail> orderAttributeList=objOrderViewModel.getOrderAttributesDetail(objOrder.getOrderIdNo(),objOrder.getOrderIdSeries(),"update");

			if(orderAttributeList.size()>0) {
				for (int counter = 0; counter < orderAttributeList.size(); counter++) {
					// Attributes whose key contains "Image" are left off the receipt. Only text
					// pairs with both key and value non-null are printed.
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

	private void setQtyRateForPrint(ArrayList<OrderItem> orderItemList) {
		// A null or empty item list prints no item lines.
		if (orderItemList != null && orderItemList.size() > 0) {
			for (int counter = 0; counter < orderItemList.size(); counter++) {
				printNewLine();
				String firstHalfLine;
				String secondHalfLine;

				// A rate of exactly "0.0" sends the amount through getConvertedPrice. Any other
				// rate prints the raw amount string and uses the large-data layout.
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

}
