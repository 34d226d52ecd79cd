package com.elveren.sales_assistant.Core.Cart.View.Fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import org.json.JSONArray;

/**
 * This is the sales cart screen. It holds the chosen customer's details and the Bluetooth printer
 * streams that the print helpers write to.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable,
		AdapterView.OnItemSelectedListener {

	FragmentHelper objFragmentHelper;
	private SetGetPartyName setGetPartyName;
	public CustomerSearchableSpinner nameSpinner;
	public static LinearLayout llAmountLayout;
	static TextView tvAmountValue;
	static TextView tvQtyValue;
	private String isUpdate = "";
	private String string;
	private Boolean isNewOrder = true;
	private ConversionHelper objConversionHelper;

	private BluetoothDevice mmDevice;
	private BluetoothAdapter mBluetoothAdapter;
	public OutputStream mmOutputStream = null;
	public InputStream mmInputStream = null;
	private Bundle bundle;
	DatabaseHandler objDatabaseHandler;
	private int customerId;
	private String customerCode;
	private String city;
	private String emailId;
	private String contactNo;
	private String alternateContactNo;
	private String customerName;

	private void onListClick() {
		fabNotVisible();
		if (getActivity() != null) {
			// POP_BACK_STACK_INCLUSIVE also removes the "Sales Cart Order Form" entry itself, not
			// just the ones above it.
			getActivity().getSupportFragmentManager().popBackStack("Sales Cart Order Form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * This method is static and writes to the static views, so those views must already be
	 * assigned. Any exception, including a null view, is caught and only printed. The amount row
	 * is hidden when the cart is empty or the total is "" or "0".
	 */
	public static void setTotalAmount() {
		try {
			ShoppingCart shoppingCart = new ShoppingCart(MainActivity.instance);
			FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
			JSONArray cartItemArray = shoppingCart.getSalesCartItem();
			final DatabaseHandler objDatabaseHandler  = new DatabaseHandler(MainActivity.instance);
			SetGetCurrency objSetGetCurrency = objDatabaseHandler.getActiveCurrency();
			if (cartItemArray.length() > 0) {
				String AmountValue = shoppingCart.getSalesTotalAmount();
				Log.d("aa_AmountValue", "" + AmountValue);
				if (AmountValue.equals("") || AmountValue.equals("0")) {
					llAmountLayout.setVisibility(View.GONE);
				} else {
					tvAmountValue.setText(objSetGetCurrency.getCurrencySymbol() + " "+ fragmentHelper.getConvertedPrice(AmountValue));
					String qtyValue = shoppingCart.getSalesTotalQty();
					// Commas are stripped so the quantity shows without grouping separators.
					if (qtyValue.contains(",")) {
						qtyValue = qtyValue.replace(",", "");
					}
					tvQtyValue.setText(qtyValue.trim());
					llAmountLayout.setVisibility(View.VISIBLE);
				}
			} else {
				llAmountLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialogForPrintAndSave() {
		// The connection task is started before the dialog is built, so it runs while the user
		// chooses an option.
		FragmentHelper.ConnectionTask connectionTask = objFragmentHelper.new ConnectionTask();
		connectionTask.execute();
		final Dialog exportDialog = new Dialog(MainActivity.instance);
		exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exportDialog.setContentView(R.layout.dialog_for_print_save);
		exportDialog.getWindow().setLayout(-1, -2);
		AppCompatRadioButton tvSaveOrder = exportDialog.findViewById(R.id.save_order);
		AppCompatRadioButton tvPrintSave = exportDialog.findViewById(R.id.print_save_order);
		ImageView btnClose = exportDialog.findViewById(R.id.btnClose_print);
		// The labels change only when an existing order is being updated. Drafts get the save-rate
		// wording.
		if (isUpdate.equals("update") && !isNewOrder) {
			if (FragmentStandardOrder.isDraft) {
				tvSaveOrder.setText(getActivity().getString(R.string.save_rate));
				tvPrintSave.setText(getActivity().getString(R.string.print_and_save));
			} else {
				tvSaveOrder.setText(getActivity().getString(R.string.update_));
				tvPrintSave.setText(getActivity().getString(R.string.update_print));
			}
		}
		tvSaveOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving needs a real customer, not the hint entry. The dialog closes either way.
				if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
					shareData("save");
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
				}
				exportDialog.dismiss();
			}
		});

		tvPrintSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
					DialogPrintSave();
				} else {
					Toast.makeText(getActivity(),getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
				}
				exportDialog.dismiss();
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				exportDialog.dismiss();
			}
		});
		// The dialog cannot be dismissed by back or an outside touch, only by the close button or
		// an option.
		exportDialog.setCancelable(false);
		exportDialog.setCanceledOnTouchOutside(false);
		exportDialog.show();
	}

	private void connectToPrinterForPrint(final String key) {
		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			if (mBluetoothAdapter == null) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_SHORT).show();
			} else {
				// Bluetooth is disabled
				if (!mBluetoothAdapter.isEnabled()) {
					// Enabling is only requested, not awaited. Bonded devices are still read at
					// once below.
					Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBluetoothIntent, 0);
				}
			}

			if (mBluetoothAdapter != null) {
				Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

				ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();

				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						pairedDevicesl.add(device);
					}
				}

				// The dialog is shown even with no paired devices. In that case it has no adapter
				// and only the close button works.
				showDialogForBluetooth(pairedDevicesl, key);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * On selecting any view upon spinner this method calls
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(nameSpinner!=null){
			// This reads the spinner's own current selection and ignores the position argument.
			if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
				setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
				if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
					setSelectedCustomerDetail();
				}
				// Choosing the add-new entry runs onAddNewCustomer and then re-reads the
				// selection, which may have been replaced.
				if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
					onAddNewCustomer();
					setSelectedCustomerDetail();
				}
			}
		}
	}

	private void setSelectedCustomerDetail() {
		setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
		customerName = setGetPartyName.getPartyName();
		customerId = setGetPartyName.getId();
		customerCode = setGetPartyName.getCustomerCode();
		city = setGetPartyName.getCity();
		emailId = setGetPartyName.getEmailId();
		contactNo = setGetPartyName.getContactNo();
		alternateContactNo = setGetPartyName.getAltContactNo();
	}

	/**
	 * FragmentNewPartyName.sPartyName is a static handoff. A name means a customer was just added,
	 * "back" means the add screen was left, and anything else opens the add screen. Each branch
	 * resets it to "" so the next pass starts clean.
	 */
	private void onAddNewCustomer() {
		/**
		 * If new party name is not null and party name is not equals to back
		 * button that means, user is adding new customer
		 */
		if (FragmentNewPartyName.sPartyName != null && !FragmentNewPartyName.sPartyName.equals("") && !FragmentNewPartyName.sPartyName.equals("back")) {
			SetGetPartyName mSetGetPartyName = new SetGetPartyName();
			mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
			mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);

			nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
			FragmentNewPartyName.sPartyName = "";
		}
		/**
		 * else user is going back to previous customer selection screen
		 */
		else if (FragmentNewPartyName.sPartyName.equals("back")) {
			SetGetPartyName mSetGetPartyName = new SetGetPartyName();
			mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
			nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
			FragmentNewPartyName.sPartyName = "";
		}
		/**
		 * user is going to the add new customer party screen from menu
		 */
		else {
			Bundle bundle = new Bundle();
			bundle.putString("fromView", "fromStdOrderForm");
			// The cart is saved before navigating away so it survives the screen change.
			objConversionHelper.setSalesShoppingCart();
			FragmentNewPartyName.sPartyName = "";
			objFragmentHelper.navigateView("Add New Customer", bundle);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/*
	 * Show list of bluetooth
	 */
	private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl, final String key) {
		final Dialog dialog = new Dialog(MainActivity.instance);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_bluetooth_list);
		dialog.getWindow().setLayout(-1, -2);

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
						case R.id.ll_blueTooth: {
							mmDevice = pairedDevicesl.get(position);
							try {
								// get() blocks this thread until the socket task finishes.
								// shareData then runs whatever the result was, and the result is
								// never read.
								Boolean isConnected = new ConnectSocketTask().execute().get();
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (ExecutionException e) {
								e.printStackTrace();
							}

							shareData(key);
							dialog.dismiss();
						}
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

	private void printBill() {
		// Printing goes ahead only once both streams have been set.
		if (mmOutputStream != null && mmInputStream != null) {
			printView();
		}
	}

	private void printText(String msg) {
		try {
			// getBytes() uses the platform default charset, not a printer-specific encoding.
			mmOutputStream.write(msg.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unlike the String overload, this one adds a feed line after the bytes.
	 */
	private void printText(byte[] msg) {
		try {
			mmOutputStream.write(msg);
			printNewLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void printNewLine() {
		try {
			mmOutputStream.write(PrinterCommand.FEED_LINE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints str1 on the left and str2 right-aligned on a 32-character line. A str1 longer than 20
	 * characters is split: the first 20 go on their own line and the rest shares a line with str2.
	 * For example, "Apple" and "10.00" get 32 - 5 - 5 = 22 spaces between them. The left part plus
	 * str2 must fit in 32 characters, or the padding count is negative and new char[] throws.
	 */
	private void leftRightAlign(String str1, String str2) {
		Log.d("StrVlaue" + str1, "strLength" + str1.length());
		Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
		String ans, ang;
		if (str1.length() > 20) {
			int len = str1.length() - 20;
			ans = str1.substring(0, 20);
			Log.d("string1", "" + ans);
			printText(ans);
			printNewLine();
			ang = str1.substring(20, str1.length());
			Log.d("string2", "" + ang);
			printText(ang);
			int r = ang.length();
			len = 32 - r;
			int s = len - str2.length();
			// A char array starts filled with '\0', so replacing '\0' gives a run of s spaces.
			String str4 = new String(new char[s]).replace("\0", " ") + str2;
			printText(str4);
		} else {
			printText(str1);
			int len = 32 - str1.length();
			int len1 = len - str2.length();
			String str4 = new String(new char[len1]).replace("\0", " ") + str2;
			printText(str4);
		}
	}

	/**
	 * size 0 to 3 chooses which mode bytes go out first and align 0 to 2 chooses the alignment
	 * command. Any other value sends no bytes for that setting, so the printer keeps whatever mode
	 * it had. Each call ends with a single line-feed byte.
	 */
	private void printCustom(String msg, int size, int align) {
		//Print config "mode"
		byte[] cc = new byte[]{0x1B, 0x21, 0x03};
		byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
		byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
		byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
		byte[] cc1 = new byte[]{0x1B, 0x21, 0x03};
		byte[] mFormat = new byte[]{27, 20, 0x00};
		mFormat[2] |= 1;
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

}
