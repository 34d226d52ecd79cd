/*
 * Lets the user enter or scan a store URL and a consumer key and secret pair, then validates them
 * and either inserts a new store record or updates an existing one through DatabaseHandler before
 * navigating to the dashboard. onCreateView wires the views, listeners and database handler, then
 * reads the fragment arguments. Arguments holding "storeUrl" prefill the form and switch it into
 * update mode. With no arguments at all, existing stored stores trigger the store-list dialog
 * instead. Scan results come back through onActivityResult: text containing "|" fills the key and
 * secret fields, and any other text fills the URL field.
 */
package com.elveren.sales_assistant.Core.Connector.View.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

/*
 Web Connector: 
 It will provide option to connect client web site(wordpress) to SalesAssist App with help of Consumer key and Consumer Secret key.
 Consumer key and Consumer Secret key can be get from the client web site.
 URL can be store from the camera QR code. 
*/
public class FragmentWebConnector extends Fragment implements View.OnClickListener{
	
	private ImageButton imgBtnQrCode, imgBtnQrCodeUrl;
	private Button btnSaveData, btnDemoWeb;
	private EditText eturlInput, etConsumerKey, etConsumerSecret;
	private TextView tvRegistor;
	private View rootView;
	private DatabaseHandler objDatabaseHandler;
	private SetGetStore setGetStore;
	/**
	 * Holds the single record passed to addStoreItem; it is cleared before each insert so repeated
	 * saves send only one record.
	 */
	private ArrayList<SetGetStore> storeArrayList = new ArrayList<>();
	private String storeUrl, consumerKey, consumerSecret, qrCode, wordpressUrl, wordpressCK, wordpressCS, toast;
	/**
	 * Taken from the "id" argument; Bundle.getInt yields 0 when that key is absent.
	 */
	private Integer storeId;
	/**
	 * Null means insert mode; it is set from the "flag" argument, and validator updates only when
	 * it equals "Update".
	 */
	private String isUpdate = null;
			
	/**
	 * The call order matters: views must exist before listeners are attached, and the database
	 * handler must exist before getBundleData, which may query it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_webconnect, container, false);
		initializeView();
		setOnclickListeners();	
		intiObjects();
		FragmentHelper fragmentHelper = new FragmentHelper(getActivity());
		fragmentHelper.replaceHamburgerIcon(getActivity());
		MainActivity.instance.getSupportActionBar().setTitle(
				MainActivity.instance.getString(R.string.web_connector));
		getBundleData();
		setHasOptionsMenu(true);
		return rootView;
	}
	
	private void intiObjects() {
		objDatabaseHandler = new DatabaseHandler(MainActivity.instance);	
	}
	//Method for initialize the view
	private void initializeView() 
	{
		// One record object is created per view and reused by both the insert and update paths,
		// which fill its fields just before saving.
		setGetStore = new SetGetStore();
		etConsumerKey = (EditText) rootView.findViewById(R.id.et_ck);
		etConsumerSecret = (EditText) rootView.findViewById(R.id.et_cs);
		eturlInput = (EditText) rootView.findViewById(R.id.etStoreUrl);
		tvRegistor = (TextView) rootView.findViewById(R.id.registorConnection);
		imgBtnQrCode = (ImageButton) rootView.findViewById(R.id.qrCode_cs);
		imgBtnQrCodeUrl = (ImageButton) rootView.findViewById(R.id.qrCode_store);
		btnSaveData = (Button) rootView.findViewById(R.id.save);
		btnDemoWeb = (Button) rootView.findViewById(R.id.btn_demo_web);
	}
	
	//getBundleData: for get the bundle data from the fragment arguments
	private void getBundleData() 
	{
		// Arguments without "storeUrl" leave the form empty in insert mode and do not show the
		// store-list dialog either.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.containsKey("storeUrl")) {
				storeUrl = bundle.getString("storeUrl");
				consumerKey = bundle.getString("consumerKey");
				consumerSecret = bundle.getString("consumerSecret");
				storeId = bundle.getInt("id");
				isUpdate = bundle.getString("flag");
				btnSaveData.setText(MainActivity.instance.getString(R.string.update_));
				setData();
			}
		} else {
			// Reached only when the fragment was opened with no arguments at all.
			ArrayList<SetGetStore> storeArrayList = objDatabaseHandler.getAllStoreData();
			if (storeArrayList.size() > 0) {
				// Call method to show Dialog having the list of existing connectivities
				MainActivity.instance.showDialogForStoreList();
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.findItem(R.id.help_guide).setVisible(true);

		// The click listener is attached in a posted Runnable so the lookup runs on a later pass
		// of the main loop, when the menu item's view may exist; the null check skips it when it
		// is not found.
		Handler obj = new Handler();
		obj.post(new Runnable() {
			public void run() {
				View v = MainActivity.instance.findViewById(R.id.help_guide);
				if (v != null) {
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							FragmentHelper fragmentHelper = new FragmentHelper(
									MainActivity.instance);
							fragmentHelper.navigateView("Store_help_guide",
									bundle);
						}
					});
				}
			}
		});
	}
	
	//setData method for set the Store Url, Consumer Key, Consumer Secret
	private void setData() 
	{
		eturlInput.setText(storeUrl);
		etConsumerKey.setText(consumerKey);
		etConsumerSecret.setText(consumerSecret);
	}
	
	//implements the setOnClickListener
	private void setOnclickListeners()
	{
		imgBtnQrCode.setOnClickListener(this);
		imgBtnQrCodeUrl.setOnClickListener(this);
		btnSaveData.setOnClickListener(this);
		btnDemoWeb.setOnClickListener(this);
		tvRegistor.setOnClickListener(this);
	}
	
	//scanBarcode with the help of the ZXing scanning library
	public void scanBarcode(String value)
	{
		// The value goes into the scan intent as "flag", but onActivityResult classifies a result
		// by its content, not by this extra.
		IntentIntegrator.forSupportFragment(this)
		.addExtra("flag", value)
		.initiateScan();			
	}
	
	private void displayToast() 
	{
		// This does nothing when the fragment is detached; clearing the message afterwards keeps
		// it from being shown twice.
		if(getActivity() != null && toast != null) {
			Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
			toast = null;
		}
	}
	/* 
	 onActivityResult: for get the result from the android camera.
	 Restult are Consumer key, Consumer Secret, Wordpress Url.
	*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// parseActivityResult returns null for results that did not come from the scanner, so
		// those results are ignored.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (result != null) {			
			if(result.getContents() != null) {
				// A cancelled scan has null contents, so no message is queued and no field
				// changes.
				toast = " " + result.getContents();
			}
			displayToast();
			qrCode = result.getContents();
			// For "abc|xyz" the key becomes "abc" and the secret "xyz". StringTokenizer skips
			// empty tokens, so "abc|" yields one token and leaves both fields unchanged, and
			// tokens beyond the second are ignored.
			if (qrCode != null && qrCode.contains("|")) {
				// Get consumer key and secret key from qr code string
				StringTokenizer string = new StringTokenizer(qrCode , "|");
				if (string.countTokens() >= 2) {
					String ck = string.nextToken();
					String cs = string.nextToken();
					etConsumerKey.setText(ck);
					etConsumerSecret.setText(cs);
				}
			} else {
				// Any content without "|" is treated as a URL, whichever scan button started the
				// scan.
				String url = result.getContents();
				if (url != null) {
					eturlInput.setText(url);
				}
			}
		}
	}		
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.qrCode_cs:
			Analytics.getInstance().trackEvent("WebConnect", "QRcode Scan ck_cs", "Web Connector", 1);
			scanBarcode("ck_cs");
			break;

		case R.id.qrCode_store:
			Analytics.getInstance().trackEvent("WebConnect", "QRcode Scan URL", "Web Connector", 1);
			scanBarcode("url");
			break;

		case R.id.registorConnection:
			// Opens the registration page in an external browser through ACTION_VIEW.
			Intent browserIntent = 
			new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/app-user-registration-form/"));
			startActivity(browserIntent);
			break;

		case R.id.save:
			validator();
			break;

		case R.id.btn_demo_web:
			String web_demo_video = "Demo_Video";
			Analytics.getInstance().trackEvent("WebConnect",
					"View " + web_demo_video, "Web Connector", 1);
			demoVideoPlay();
			break;
		}
	}

	private void demoVideoPlay() {
		// The video activity is started without a "fullScreenInd" extra, so it keeps the action
		// bar visible.
		String demo_video = "Demo_Video";
		Analytics.getInstance().trackScreenView(
				"Web Connector - " + demo_video);
		Intent intent = new Intent(MainActivity.instance,
				FullScreenVideoActivity.class);
		MainActivity.instance.startActivity(intent);
	}

	// This Method is used to initiate a focus if an error occurs
	private void requestFocus(View view) {
		// The soft-input state is set to hidden only when the field actually took focus.
		if (view.requestFocus()) {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}
	/* Validator method for checking the validation of wordpress Url, Consumer Key, Consumer secret.
	 * Update and Insert.
	*/
	public void validator() {
		// The checks run in a fixed order: URL, URL pattern, secret, then key. A true return
		// counts as a failure, stops the chain and focuses that field, so later fields are checked
		// only after earlier ones pass.
		Validator mValidator = new Validator(getActivity());
		// To check is url access
		if (mValidator.checkIsUrlValid(eturlInput
				.getText().toString().trim(), R.string.blank_url, eturlInput)) {
			// To request focus on url
			requestFocus(eturlInput);
		} else if (mValidator.checkIsUrlPatternsValid(eturlInput
				.getText().toString().trim(), R.string.blank_url, eturlInput)) {
			requestFocus(eturlInput);
		} else if (mValidator.isEmpty(etConsumerSecret
				.getText().toString().trim(), R.string.consumer_secret)) {
			// To request focus on consumer secret
			requestFocus(etConsumerSecret);
		} else if (mValidator.isEmpty(etConsumerKey
				.getText().toString().trim(), R.string.consumer_key)) {
			// To request focus on consumer key
			requestFocus(etConsumerKey);
		} else {

			// Insert mode: the store record is built from the raw field text, not the trimmed text
			// that was validated.
			if ((isUpdate) == null) {

				wordpressUrl = eturlInput.getText().toString();
				int UrlLength = wordpressUrl.length();
				// Only one trailing slash is removed; a 20-character value ending in '/' is saved
				// as its first 19 characters.
				if (wordpressUrl.charAt(UrlLength - 1) == '/') {
					wordpressUrl = wordpressUrl.substring(0,
							wordpressUrl.length() - 1);
				}
				wordpressCK = etConsumerKey.getText().toString();
				wordpressCS = etConsumerSecret.getText().toString();
				Log.d("wordpressUrl", "" + wordpressUrl);
				setGetStore.setStoreUrl(wordpressUrl);
				setGetStore.setConsumerKey(wordpressCK);
				setGetStore.setConsumerSecretKey(wordpressCS);
				// New connections always start with status 1.
				setGetStore.setStoreStatus(1); // Default store status
				storeArrayList.clear();
				storeArrayList.add(setGetStore);
				objDatabaseHandler = new DatabaseHandler(
						MainActivity.instance);
				long storeRowId = objDatabaseHandler
						.addStoreItem(storeArrayList);
				Log.d("storeRowId", "" + storeRowId);
				Analytics.getInstance()
						.trackEvent("WebConnect", "Save", "Web Connector", 1);
				Toast.makeText(getActivity(), MainActivity.instance
						.getString(R.string.new_Connection), Toast.LENGTH_LONG)
						.show();
				
				Bundle bundle = new Bundle();
				FragmentHelper fragmentHelper = new FragmentHelper(
						MainActivity.instance);
				// After saving, the user goes to the dashboard, which also takes them off this
				// form.
				fragmentHelper.navigateView("DashBoard", bundle);
			}

			else if (isUpdate.equals("Update")) {
				ArrayList<SetGetStore> storeArrayList = new ArrayList<>();
				setGetStore.setStoreUrl(eturlInput.getText().toString());
				setGetStore.setConsumerKey(etConsumerKey.getText().toString());
				setGetStore.setConsumerSecretKey(etConsumerSecret.getText()
						.toString());
				setGetStore.setStoreID(storeId);

				storeArrayList.add(setGetStore);
				// Calling the method of DatabaseHandler class to call the
				// database methods
				long storeRowId = objDatabaseHandler
						.updateStore(storeArrayList);
				Log.d("storeRowId", "" + storeRowId);
				Analytics.getInstance()
						.trackEvent("WebConnect", "Update", "Web Connector", 1);
				Toast.makeText(getActivity(),
						getString(R.string.connection_updated),
						Toast.LENGTH_LONG).show();
				
				Bundle bundle = new Bundle();
				FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
				fragmentHelper.navigateView("DashBoard", bundle);
			}
		}
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// The screen view is recorded on every resume, not only on the first display.
		Analytics.getInstance().trackScreenView("Web Connector");
	}	
}
