/*
 * Records a new payment follow-up, or edits an existing one, depending on the arguments the
 * fragment receives. onCreateView builds the helpers, loads the configuration and sets the action
 * bar, then initViews wires the click handlers and reads the arguments: a "flag" key fills the
 * form from the bundle, otherwise the date defaults to today. The picked date lives in three int
 * fields that the picker dialog and setPaymentData share. On save, validatePaymentDetails checks
 * the customer and the amount. addDataToDB or updatePaymentDB then copies the form into the shared
 * Payment, writes it through the account view model and pops the back stack on success.
 */
package com.elveren.sales_assistant.Core.Account.View.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FragmentPaymentFollowup extends Fragment implements View.OnClickListener {
    private ImageButton ivCalender;
    private EditText etAmount, etComment;
    private Button btnSave;
    private CustomerSearchableSpinner customerNameSpinner;
    private TextView tvDate;
    /**
     * The single Payment this form edits; filled from the arguments in edit mode and completed by
     * setPaymentData before every add or update.
     */
    private Payment objPayment = new Payment();
    /**
     * Holds the "flag" argument; only the exact value "update" routes a save to updatePaymentDB,
     * and any other value, including the empty default, adds a new row.
     */
    private String isUpdate = "";
    /**
     * Picked date parts with a zero-based month, as Calendar and DatePickerDialog use it;
     * setPaymentData adds one to the month when it builds the date string.
     */
    private int mYear, mMonth, mDay;
    private FragmentHelper objFragmentHelper;
    private CustomerViewModel objCustomerViewModel;
    private ExtraViewModel objExtraViewModel;
    private AccountViewModel objAccountViewModel;
    /**
     * Settings read in onCreateView; its date format decides whether the picker writes the day or
     * the month first.
     */
    private SetGetConfig configurationData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_followup, container, false);
        // Starts a fresh Payment each time the view is built, so values from an earlier view of
        // this fragment instance do not carry over.
        objPayment = new Payment();
        // Must run before the next lines, which already use objFragmentHelper.
        initObjects();
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        configurationData = new SetGetConfig();
        // The configuration read from the database replaces the empty object created on the line
        // before.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        setActionBar();
        // Runs last because getBundleData, reached from here, needs the helper and the
        // configuration already in place.
        initViews(view);
        return view;
    }

    private void setActionBar() {
        // Takes the action bar from the activity's static instance, so MainActivity must have set
        // that instance before this fragment is shown.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.payment_followup));
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.payment_followup));
    }

    private void initViews(View view) {
        tvDate = view.findViewById(R.id.date_value);
        etAmount = view.findViewById(R.id.etAmt);
        etComment = view.findViewById(R.id.comment);
        ivCalender = view.findViewById(R.id.calender);
        customerNameSpinner = view.findViewById(R.id.customer_name_spinner);
        btnSave = view.findViewById(R.id.save_new_payment);

        // Listeners are attached and arguments read only after every view is found, because
        // setPaymentInfo writes into those views.
        setClickListener();
        getBundleData();
    }

    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // A "flag" key alone is enough to fill the form from the bundle; whether a save
                // updates or adds still depends on its value being "update".
                if (bundle.containsKey("flag")) {
                    isUpdate = bundle.getString("flag");
                    // These keys must match those the caller puts in the bundle; a missing key
                    // yields 0 for the int and float and null for the strings.
                    objPayment.setId(bundle.getInt("payment_id"));
                    objPayment.setPaymentStatus(bundle.getString("payment_status"));
                    objPayment.setCurrencySymbol(bundle.getString("currency_symbol"));
                    objPayment.setPaymentAmount(bundle.getFloat("payment_amt"));
                    objPayment.setPaymentDate(bundle.getString("payment_date"));
                    objPayment.setCustomerComment(bundle.getString("comment"));
                    objPayment.setCustomerName(bundle.getString("customer_name"));
                    objPayment.setCity(bundle.getString("payment_city"));
                    objPayment.setpaymentContactNo(bundle.getString("payment_contact_no"));
                    setPaymentInfo();
                } else {
                    setCurrentDate();
                }
            } else {
                setCurrentDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPaymentInfo() {
        try {
            // The stored float becomes a string before getConvertedPrice formats it; for example,
            // 250.0 is passed as "250.0".
            String price = objFragmentHelper.getConvertedPrice(String.valueOf(objPayment.getPaymentAmount()));
            etAmount.setText(price);
            etComment.setText(objPayment.getCustomerComment());
            // get date with new date format(if user changed date format in settings)
            String date = objFragmentHelper.getDateForPayment(objPayment.getPaymentDate());
            if (date != null && date != "")
                tvDate.setText(date);
            else
                tvDate.setText(objPayment.getPaymentDate());

            // The picker's start date is parsed from the reformatted string, so the calendar
            // fields match what tvDate shows; setting the hour to 11 leaves the year, month and
            // day read next unchanged.
            Date date1 = objFragmentHelper.getDateFromStringDate(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The button label switches to the update text in edit mode.
            btnSave.setText(getActivity().getString(R.string.update));
            // The stored customer name, paired with the payment's id, is handed to the spinner so
            // it can preselect that entry.
            SetGetPartyName setGetPartyName = new SetGetPartyName();
            setGetPartyName.setPartyName(objPayment.getCustomerName());
            setGetPartyName.setId(objPayment.getId());
            customerNameSpinner.getCustomerSearchableSpinner(setGetPartyName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initObjects() {
        // Each view model and the helper receive the hosting activity, which is attached while
        // onCreateView runs.
        objAccountViewModel = new AccountViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
    }

    private void setCurrentDate() {
        try {
            Calendar currentDate = Calendar.getInstance();
            Date todayDate = new Date();
            currentDate.setTime(todayDate);
            currentDate.set(Calendar.HOUR_OF_DAY, 11);
            mYear = currentDate.get(Calendar.YEAR);
            mMonth = currentDate.get(Calendar.MONTH);
            mDay = currentDate.get(Calendar.DAY_OF_MONTH);
            Date date = new Date();
            // The label uses the fixed display pattern from Constants, while the date fields hold
            // today's parts for the picker and for saving.
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            String dateString = sdf.format(date);
            tvDate.setText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDateDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Picks the order from the configured format; with day 5 and monthOfYear
                        // 2, the datetime_1 format shows 5/3/year and any other format shows
                        // 3/5/year.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1)))
                            tvDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        else
                            tvDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                        // Keeps the picked values so the next dialog opens on them and
                        // setPaymentData saves this date.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void setClickListener() {
        btnSave.setOnClickListener(this);
        ivCalender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the calendar icon and the save button register this listener, so other ids fall
        // through.
        switch (v.getId()) {
            case R.id.calender:
                showDateDialog();
                break;
            case R.id.save_new_payment:
                validatePaymentDetails();
                break;
            default:
                break;
        }
    }

    private void validatePaymentDetails() {
        // A positive last customer row id is taken to mean at least one customer exists; otherwise
        // the user is asked to add a party first.
        if (objCustomerViewModel.getLastCustomerRowId() > 0) {
            SetGetPartyName objSetGetPartyName;
            // The selected item must exist and must not be the hint entry, whose name equals the
            // hint string.
            if ((objSetGetPartyName = (SetGetPartyName) customerNameSpinner
                    .getItemAtPosition(customerNameSpinner.getSelectedItemPosition())) != null
                    && !objSetGetPartyName.getPartyName().
                    equals(getActivity().getString(R.string.hint_customer_spinner))) {
                if (!etAmount.getText().toString().trim().isEmpty()) {
                    // The amount is parsed only with zero or one dot, and a lone "." is rejected
                    // first; for example, "12.5" has one dot and is saved as 12.5, while "1.2.3"
                    // has two and is refused.
                    int counter = objFragmentHelper.getDotCount(etAmount);
                    if (etAmount.getText().toString().equals(".")) {
                        Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_amt), Toast.LENGTH_LONG).show();
                    } else {
                        if (counter == 1 || counter == 0) {
                            objPayment.setPaymentAmount(Float.parseFloat(etAmount.getText().toString().trim()));
                            // Edit mode updates the existing row by id; every other case inserts a
                            // new one.
                            if (!isUpdate.equals("update"))
                                addDataToDB();
                            else
                                updatePaymentDB();
                        } else
                            Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_amt), Toast.LENGTH_LONG).show();


                    }
                } else
                    Toast.makeText(getActivity(), getActivity().getString(R.string.insert_amt), Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(getActivity(), getActivity().getString(R.string.hint_customer_spinner), Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.note_party_name), Toast.LENGTH_LONG).show();
    }

    private void updatePaymentDB() {
        setPaymentData();
        // The update result counts as success only when it equals exactly 1.
        if ((objAccountViewModel.update(objPayment.getId(), objPayment)) == 1) {
            Analytics.getInstance().trackEvent("Accounts", "Update", "Payment Followup", 1L);
            Toast.makeText(getActivity(), getActivity().getString(R.string.payment_updated), Toast.LENGTH_LONG).show();
            // Leaves the screen only while still attached to an activity.
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().popBackStack();
        } else
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
    }

    private void setPaymentData() {
        // Builds the date as day/month/year with the month made one-based; mDay 5 and mMonth 2
        // give "5/3/" plus the year, which getDateInDbFormat then converts to the storage format.
        String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
        dateString = objFragmentHelper.getDateInDbFormat(dateString);
        // When conversion yields null, no form values are copied and a failure message is shown.
        if (dateString != null) {
            SetGetPartyName objSetGetPartyName;
            // Name, contact number and city come from the currently selected spinner item,
            // replacing any values read from the arguments.
            objSetGetPartyName = (SetGetPartyName) customerNameSpinner.getItemAtPosition(customerNameSpinner.getSelectedItemPosition());
            objPayment.setCustomerName(objSetGetPartyName.getPartyName());
            objPayment.setpaymentContactNo(objSetGetPartyName.getContactNo());
            objPayment.setCity(objSetGetPartyName.getCity());
            objPayment.setCustomerComment(String.valueOf(etComment.getText().toString().trim()));
            Log.e("", "setPaymentData: " + dateString);
            objPayment.setPaymentDate(dateString);
        } else
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();

    }

    private void addDataToDB() {
        try {
            // New payments start with an empty status and the active currency's symbol; updates
            // keep the status and symbol taken from the arguments.
            objPayment.setPaymentStatus("");
            objPayment.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
            setPaymentData();
            // An add result of -1 means failure; any other value counts as success.
            if ((objAccountViewModel.add(objPayment)) != -1) {
                Analytics.getInstance().trackEvent("Accounts", "Add", "Payment Followup", 1L);
                Toast.makeText(getActivity(), getContext().getString(R.string.payment_added), Toast.LENGTH_LONG).show();
                resetFormData();
                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().popBackStack();
            } else
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (Exception je) {
            // Exceptions raised while adding are only printed, and the user sees no message.
            je.printStackTrace();
        }
    }

    private void resetFormData() {
        setCurrentDate();
        // Selecting position 0 returns the spinner to its first entry.
        customerNameSpinner.setSelection(0, true);
        etAmount.setText("");
        etComment.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view on every resume, not only when the view is first created.
        Analytics.getInstance().trackScreenView("Payment Followup");
    }

}
