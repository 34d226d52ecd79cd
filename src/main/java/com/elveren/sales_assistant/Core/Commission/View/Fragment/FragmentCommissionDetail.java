/*
 * Shows one order's commission details and lets the user record a manual commission or delete the
 * stored one. onCreateView creates the helpers, binds the views, loads the configuration and then
 * calls getBundleData. getBundleData loads the order and its commission row from DatabaseHandler,
 * fills in placeholder values for missing data and calls showOrderItem to fill the views and the
 * item list. Clicks on the submit and delete buttons go through onClick. A manual entry updates
 * the existing commission row or inserts a new one, then navigates to "Order Commission Details"
 * again with the same arguments so the screen reloads. A delete goes through a confirmation dialog
 * and pops the back stack when it succeeds.
 */
package com.elveren.sales_assistant.Core.Commission.View.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Commission.View.Adapter.CommissionProductAdapter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * In this class following operations are performed for Commission Details:
 *      1) Order details like Order Number, Order Date and Customer Name, Order Amount, Total Commission Value, Commission type.
 *      2) Add Commission manually.
 *      3) Delete the commission which is calculated or added manually.
 */

public class FragmentCommissionDetail extends Fragment implements View.OnClickListener {
    //Data fields
    private String commCustName;
    private String commOrderDate;
    private String commCurrencySymbol;
    private String orderAmount;
    /**
     * Commission total kept as text; getBundleData sets it to "0" when nothing usable was read, so
     * showOrderItem always has a value to format.
     */
    private String commTotalAmount;
    /**
     * Holds "Not Defined" when no type is stored; getBundleData also uses it to decide whether the
     * delete button is shown.
     */
    private String commType;
    private String commOrderIdSeries;
    private Integer commOrderIdNo;
    /**
     * Set in onCreateView before initVariable, which looks up every view inside it.
     */
    private View rootView;

    //UI variables
    private RecyclerView rvCommProdView;
    private TextView tvCommOrderId;
    private TextView tvCommOrderDate;
    private TextView tvCommCustName;
    private TextView tvCommOrderAmount;
    private TextView tvCommTotalAmount;
    private TextView tvCommType;
    private EditText tvCommAddManual;
    private ImageButton imgbCommManual;
    private Button btnCommDelete;
    /**
     * Wrapper of the delete button, shown only when a commission type is defined.
     */
    RelativeLayout rl_deleteBtn;
    LinearLayout ll_deleteBtn;
    private TextInputLayout txtAddCommManually;

    //Class objects
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    /**
     * Loaded in getBundleData; deleteCommOrder later reads its series and number for the dialog.
     */
    private Order order;

    //ConfigServices - Global data
    private SetGetConfig configurationData = null;

    /**
     * The fragment framework recreates fragments through this no-argument constructor, so it must
     * stay public and empty.
     */
    public FragmentCommissionDetail() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_commission_detail, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);

        // The three helpers must exist before getBundleData and the click handlers run, since both
        // use them.
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());

        // Relies on the static MainActivity.instance being set and having a support action bar.
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.commission_details));

        //initialize components
        initVariable();

        // Instantiate global properties
        configurationData = new SetGetConfig();

        //get config details from DB
        configurationData = objFragmentHelper.getConfigDataFromDB();

        // Runs after initVariable because it changes rl_deleteBtn's visibility and, through
        // showOrderItem, sets the text views.
        getBundleData();

        //setClickLitner
        setClickListner();

        return rootView;
    }

    /**
     * This method get bundle data from previous screen and set the data.
     */
    private void getBundleData(){
        // Any exception here is only printed, so a failed lookup leaves the screen with its layout
        // defaults.
        try {
            if(getArguments() != null) {
                Bundle bundle = getArguments();

                //initialize order model
                if (bundle != null && bundle.containsKey("orderid_no")) {
                    order = new Order();
                    // The new Order() is replaced at once by the database result, which supplies
                    // every value below.
                    order = objDatabaseHandler.getLastUpdatedRowByOrder(bundle.getString("orderid_series"), bundle.getInt("orderid_no"));

                    commOrderIdNo = order.getOrderIdNo();
                    commOrderIdSeries = order.getOrderIdSeries();
                    commOrderDate = order.getOrderDate();
                    commCustName = order.getOrderPartyName();
                    commCurrencySymbol = order.getCurrencySymbol();
                    orderAmount = order.getTotalAmount();
                    //get commission from commission table using orderIdSeries in order to check if commission is available for particular orderIdSeries
                    ArrayList<SetGetCommission> commissionArrayList = objDatabaseHandler.getCommValueFromTable(commOrderIdSeries, commOrderIdNo);
                    if (commissionArrayList.size() > 0) {
                        commTotalAmount = commissionArrayList.get(0).getTotalCommAmount();
                        commType = commissionArrayList.get(0).getCommCalType();
                    }
                    // The literal text "null" counts as missing too; for example, an absent total
                    // ends up as "0" and is shown as the currency symbol followed by the formatted
                    // zero.
                    if (commTotalAmount == null || commTotalAmount.equals("") || commTotalAmount.equals("null")) {
                        commTotalAmount = "0";
                    }
                    //show Delete button only when commission type is defined
                    if (commType == null || commType.equals("") || commType.equals("null")) {
                        commType = "Not Defined";
                        rl_deleteBtn.setVisibility(View.GONE);
                    } else {
                        rl_deleteBtn.setVisibility(View.VISIBLE);
                    }
                    showOrderItem();
                }
                // Logs the type that was finally chosen, including the "Not Defined" placeholder.
                Log.d("aa_comm_TYPE", "" + commType);

            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This method shows the Help Guide item of the menu
     * @param menu Overflow menu
     * @param inflater menu inflater to inflate the menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the help item is made visible here; the menu passed in is expected to contain
        // R.id.help_guide.
        menu.findItem(R.id.help_guide).setVisible(true);

        //used to set longClickable false of Help Guide- Local
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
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
     * This Method handles click events of the overflow menu
     * @param item selected menu item
     * @return always true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help Guide opens the help screen, and the "flag" entry selects the guide for this
        // screen; other ids do nothing here but still return true.
        int id = item.getItemId();
        switch (id) {

            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag","commission_detail_guide");
                objFragmentHelper.navigateView("Help Document",bundle);
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * This method is responsible to call click events listners on laying components
     */
    private void setClickListner()
    {
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        imgbCommManual.setOnClickListener(this);
        btnCommDelete.setOnClickListener(this);
    }

    /**
     * This method is used to handle events of views defined in the layout of this fragment
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_delete_comm:
                // Existence is checked in the database at click time rather than trusting the
                // button's visibility.
                if (objDatabaseHandler.checkIfOrderIdExistInOrderCommissionTable(commOrderIdSeries, commOrderIdNo)) {
                    deleteCommOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_comm_for_order), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ib_submit_manual_comm:
                // When the configuration says the commission module is off, nothing is saved and a
                // two-line hint is shown instead.
                if (configurationData.getCommissionEnable()) {
                    Validator objValidator = new Validator(getActivity());

                    //Validate add manual Comm
                    if (objValidator.checkIsEmpty(tvCommAddManual.getText().toString().trim(), R.string.add_manual_comm, txtAddCommManually)) {
                        requestFocus(tvCommAddManual);
                        break;
                    } else {
                        // The event is tracked and the success toast shown before the database
                        // write below.
                        Analytics.getInstance().trackEvent("Product Commission","Add","Order Commission Details",1L);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.manual_comm_added), Toast.LENGTH_LONG).show();
                        // With an existing row only the amount, timestamp and type are updated, so
                        // the other stored order data is kept.
                        if (objDatabaseHandler.checkIfOrderIdExistInOrderCommissionTable(commOrderIdSeries, commOrderIdNo)) {
                            SetGetCommission setGetCommission = new SetGetCommission();
                            setGetCommission.setTotalCommAmount(tvCommAddManual.getText().toString().trim());
                            setGetCommission.setCommDateTime(objFragmentHelper.getCurrentDateForDb());
                            setGetCommission.setCommCalType("Manual");
                            objDatabaseHandler.updateCommissionById(setGetCommission, commOrderIdSeries, commOrderIdNo);
                            // Navigating again with the same arguments rebuilds this screen, so
                            // the new total and the "Manual" type appear.
                            objFragmentHelper.navigateView("Order Commission Details", getArguments());
                            tvCommAddManual.setText("");
                            Log.d("aa_Comm_enterd_manualy", "");
                        } else {
                            // With no existing row a full row is built from the order values
                            // loaded in getBundleData, and the currency symbol comes from the
                            // active currency.
                            ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();
                            SetGetCommission setGetCommission = new SetGetCommission();
                            setGetCommission.setTotalCommAmount(tvCommAddManual.getText().toString().trim());
                            setGetCommission.setCommOrderIdSeries(commOrderIdSeries);
                            setGetCommission.setCommOrderIdNo(commOrderIdNo);
                            setGetCommission.setCommOrderDate(objFragmentHelper.getCurrentDateForDb());
                            setGetCommission.setCustomerName(commCustName);
                            setGetCommission.setCommDateTime(objFragmentHelper.getCurrentDateForDb());
                            setGetCommission.setCommOrderAmount(orderAmount);
                            setGetCommission.setCommCalType("Manual");
                            setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
                            commissionArrayList.add(setGetCommission);
                            // addCommissionItem takes a list, so the single row is wrapped; the
                            // returned row id is only logged.
                            long commRowId = objDatabaseHandler.addCommissionItem(commissionArrayList);
                            objFragmentHelper.navigateView("Order Commission Details", getArguments());
                            tvCommAddManual.setText("");

                            Log.d("aa_commRowId", "" + commRowId);
                        }
                    }
                }else{
                    // Both messages are joined with a line break into one toast.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.comm_module_disable) + "\n" + getActivity().getString(R.string.comm_module_enable), Toast.LENGTH_LONG).show();

                }
                break;


        }

    }

    /**
     * This method is responsible to delete commission against specific order
     */
    private void deleteCommOrder() {
        // Series and number come from the loaded order, not from the fields set in getBundleData.
        AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation(order.getOrderIdSeries(), order.getOrderIdNo());
        deleteConfirmationDialogBox.show();

    }

    /**
     * This method is responsible to show alert dialog when commission button is clicked
     * @param orderIdSeries order id series of the commission to delete
     * @param commOrderIdNo order id number of the commission to delete
     * @return the confirmation dialog
     */
    private AlertDialog deleteOrderConfirmation(final String orderIdSeries, final Integer commOrderIdNo) {

        // Every label, message and icon is read from the host activity's resources, so the
        // fragment must be attached when this runs.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())

                // set message and icon
                .setMessage(getActivity().getResources().getString(R.string.delete_order))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))

                // set positive/delete button and negative/cancel button
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Success is signalled only by a return value of exactly 1; any other
                        // value shows the failure toast and keeps the screen open.
                        if (objDatabaseHandler.deleteCommItembyId(orderIdSeries, commOrderIdNo) == 1) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                            // Popping the back stack leaves this screen after the commission is
                            // gone.
                            getActivity().getSupportFragmentManager().popBackStack();

                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }

                        dialog.dismiss();
                    }
                })

                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .create();

        // dialog is not cancelable
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    // Requesting focus on the given view and keeping the soft keyboard hidden
    private void requestFocus(View view) {
        // The keyboard is set hidden only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * In this method the commission details are shown like Customer name, Order date, commOrder Values, etc... and the product for which commission is calculated
     */
    private void showOrderItem() {
        // Each amount is shown as the currency symbol, a space and the value formatted by
        // getConvertedPrice.
        tvCommTotalAmount.setText(commCurrencySymbol+" "+objFragmentHelper.getConvertedPrice(commTotalAmount));
        tvCommType.setText(commType);
        tvCommOrderAmount.setText(commCurrencySymbol+" "+objFragmentHelper.getConvertedPrice(orderAmount));
        // The series and number are joined with a leading "#", e.g. series "SO" and number 15 give
        // "#SO15".
        tvCommOrderId.setText("#" + commOrderIdSeries + commOrderIdNo);
        tvCommCustName.setText(commCustName);
        // The stored date is shown without its time part; if getDateWithNoTime returns null or an
        // empty string, the raw stored date is shown.
        String date = objFragmentHelper.getDateWithNoTime(commOrderDate);
        if(date != null && !date.equals("")){
            tvCommOrderDate.setText(date);
        }else{
            tvCommOrderDate.setText(commOrderDate);
        }

        //database call to fetch data
        ArrayList<OrderItem> commissionArrayList = new ArrayList<>();
        // Items are looked up by the order's series and number.
        commissionArrayList = objDatabaseHandler.getOrderItemByID(commOrderIdSeries, commOrderIdNo);
        // When the order has no items, no adapter is set and the list stays empty.
        if (commissionArrayList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvCommProdView.setLayoutManager(linearLayoutManager);
            // Marks the list's size as independent of adapter content changes, letting the
            // RecyclerView skip some layout work.
            rvCommProdView.setHasFixedSize(true);
            // The adapter gets the order's currency symbol so item amounts match the header
            // amounts.
            CommissionProductAdapter objCommProductAdapter = new CommissionProductAdapter(getActivity(), commissionArrayList,commCurrencySymbol);
            rvCommProdView.setAdapter(objCommProductAdapter);
        }
    }

    /**
     * This method initialize all the components on this screen
     */
    private void initVariable(){
        // Every later method depends on these lookups, so each id must exist in
        // fragment_commission_detail.
        tvCommCustName = (TextView) rootView.findViewById(R.id.comm_customer_name_name);
        tvCommOrderId = (TextView) rootView.findViewById(R.id.comm_order_id_text);
        tvCommOrderDate = (TextView) rootView.findViewById(R.id.purchase_order_date_text);
        rvCommProdView = (RecyclerView) rootView.findViewById(R.id.rv_comm_product_item_view);
        tvCommOrderAmount = (TextView) rootView.findViewById(R.id.comm_product_amount);
        tvCommTotalAmount = (TextView)rootView.findViewById(R.id.all_comm_total);
        tvCommType =(TextView) rootView.findViewById(R.id.comm_type);
        btnCommDelete =(Button) rootView.findViewById(R.id.btn_delete_comm);
        rl_deleteBtn = (RelativeLayout) rootView.findViewById(R.id.rl_delete_btn);
        ll_deleteBtn = (LinearLayout) rootView.findViewById(R.id.ll_delete_btn);
        txtAddCommManually = (TextInputLayout) rootView.findViewById(R.id.til_manual_comm_layout);
        tvCommAddManual = (EditText) rootView.findViewById(R.id.et_comm_add_manual);
        imgbCommManual = (ImageButton) rootView.findViewById(R.id.ib_submit_manual_comm);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is tracked on every resume, including returns to this screen, under the
        // same name used to navigate to it.
        Analytics.getInstance().trackScreenView("Order Commission Details");
    }
}
