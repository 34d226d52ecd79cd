/*
 * Records a transfer between two banks as a pair of bank book rows that share one series and
 * number: a "From Bank" row with money in and a "To Bank" row with money out for the same amount.
 * onCreateView looks up the views, loads settings and any arguments, fills both bank spinners and
 * the date, then checks that the next series and number are free. With no arguments the screen
 * adds: validator checks the input, addDataToDb writes the pair and addSeriesData moves the stored
 * counter on. With arguments it edits: update deletes the rows under the passed number and series
 * and writes a new pair, and delete only removes them. The spinner listeners keep
 * fromBankSelection and toBankSelection current, and both save paths read those fields.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragmentBankToBankTransfer extends Fragment implements View.OnClickListener{

    /**
     * Gives access to screen navigation, the stored configuration and the number check used by the
     * save paths.
     */
    private FragmentHelper objFragmentHelper;
    private AccountViewModel objAccountViewModel;
    private ArrayList<String> bankList;
    /**
     * Filled in initObject and read by showSeriesData, so initObject must run before it.
     */
    private SetGetConfig configurationData = null;
    private TextInputLayout txtEdit,txtDescription;
    /**
     * Series and number for a new transfer, worked out in showSeriesData and written onto both
     * rows by addDataToDb.
     */
    private Integer bankBookNumber;
    private String bankBookSeries;
    private Button btnAdd,btnUpdate,btnDelete;
    /**
     * Set only from the arguments; bankNumber and bankSeries pick the stored pair that update and
     * delete replace or remove.
     */
    private Integer id,bankNumber;
    /**
     * fromBankSelection and toBankSelection hold the spinner text last reported by the listeners,
     * which may be the prompt entry at index 0.
     */
    private String bankSeries,accountCode,bankAccountCode,transactionType,description,bankDate,fromBankSelection,toBankSelection;
    private Double moneyOut,moneyIn;
    /**
     * Start values for the date picker; mMonth is zero-based, as Calendar and DatePickerDialog use
     * it.
     */
    int mYear,mMonth,mDay;
    Spinner spFromBank,spToBank;
    TextView tvDate;
    ImageView imgCalender;
    EditText etAmount,etDescription;
    View rootView;
    LinearLayout llbtnLayout;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public FragmentBankToBankTransfer() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_bank_to_bank_transfer,container, false);

        // Reaches the action bar through MainActivity's static instance, so this screen expects
        // that activity to host it.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.bank_to_bank);

        // The order matters: the views must exist before anything touches them, the arguments must
        // be read before the spinners and date use transactionType, accountCode and bankDate, and
        // the series check runs last because it may open a blocking dialog.
        initVariable();
        initObject();
        getBundleData();
        setOnClickListner();
        bindFromBankSpinner();
        setFromBankSpinner();
        bindToBankSpinner();
        setToBankSpinner();
        setCurrentDate();
        showSeriesData();

        return rootView;
    }
    /**
     * Picks the series and number for a new transfer. The series comes from the settings, or ""
     * when none is set. The number comes from the settings if set, else from the last stored row:
     * its bank book number plus one, or its id plus one, or 1. For example, with no number in the
     * settings and a last row numbered 7, the number is 8. The check runs in both add and edit
     * mode.
     */
    private void showSeriesData() {
        if (configurationData.getBankTransactionSeries() != null && !configurationData.getBankTransactionSeries().equals("")) {
            bankBookSeries = configurationData.getBankTransactionSeries();
        } else {
            bankBookSeries = "";
        }
        if (configurationData.getBankTransactionNumber() != null && !configurationData.getBankTransactionNumber().equals("")) {
            bankBookNumber = Integer.valueOf(configurationData.getBankTransactionNumber());
        } else {
            BankBookTransaction bankBookTransaction = objAccountViewModel.getLastBankBookRowId();
            if (bankBookTransaction.getBankBookNumber() != null && !bankBookTransaction.getBankBookNumber().equals("")) {
                bankBookNumber = bankBookTransaction.getBankBookNumber() + 1;
            }else if(bankBookTransaction.getId() != null && !bankBookTransaction.getId().equals("") ){
                bankBookNumber =bankBookTransaction.getId() + 1;
            } else {
                bankBookNumber = 1;
            }
        }

        // When the pair is already taken, a dialog the user can't cancel offers two ways out:
        // closing this screen or going to the settings to change the number.
        boolean checkExist = objAccountViewModel.checkIsBankSeriesNoExsist(bankBookSeries, bankBookNumber);
        if (checkExist) {
            final Dialog dialogCheck = new Dialog(getContext());
            dialogCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);;
            dialogCheck.setContentView(R.layout.dialog_order_series);
            dialogCheck.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tvText = (TextView) dialogCheck.findViewById(R.id.tv_text);
            // With series "BT" and number 12 the text reads "#BT12", since series and number are
            // joined with no separator.
            String gotoText = getString(R.string.bank_transaction_id) + " #" + bankBookSeries + bankBookNumber + " " + getString(R.string.is_already_exist)
                    + "\n" + getString(R.string.goto_setting_msg) + " " + getString(R.string.set_bank_number);
            tvText.setText(gotoText);

            ImageButton ibCross = (ImageButton) dialogCheck.findViewById(R.id.ib_cross);

            Button btnGoToSetting = (Button) dialogCheck.findViewById(R.id.btn_goto);

            ibCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops this fragment off the back stack, so the user leaves the transfer
                    // screen without saving.
                    getActivity().getSupportFragmentManager().popBackStack();
                    dialogCheck.dismiss();
                }
            });
            btnGoToSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the settings screen so the user can set a free bank transaction
                    // number.
                    objFragmentHelper.navigateView("Setting", null);
                    dialogCheck.dismiss();
                }
            });

            // Together with setCancelable(false), back presses and taps outside the dialog are
            // ignored, so only the two buttons can close it.
            dialogCheck.setCanceledOnTouchOutside(false);
            dialogCheck.setCancelable(false);
            dialogCheck.show();
        }
    }
    /**
     * Any non-null arguments put the screen into edit mode, which shows the update and delete
     * buttons and hides add. Bundle returns 0 or 0.0 for a missing int or double key and null for
     * a missing string key.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
            bankNumber = bundle.getInt("bankbookNo");
            bankSeries = bundle.getString("bank_series");
            accountCode = bundle.getString("account_code");
            bankAccountCode = bundle.getString("bank_account_code");
            bankDate = bundle.getString("date");
            transactionType = bundle.getString("type");
            moneyOut = bundle.getDouble("money_out");
            moneyIn = bundle.getDouble("money_in");
            description = bundle.getString("description");

            llbtnLayout.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            bindData();
        } else {
            btnAdd.setVisibility(View.VISIBLE);
            llbtnLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the amount from money in if it is non-zero, else from money out. For example, moneyIn
     * 1500.0 shows "1500.00", and zero for both leaves the field empty.
     */
    private void bindData(){
        if(moneyIn != null && moneyIn != 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String money = decimalFormat.format(moneyIn);
            etAmount.setText(money);
        }else if(moneyOut != null && moneyOut != 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String money = decimalFormat.format(moneyOut);
            etAmount.setText(money);
        } else {
            etAmount.setText("");
        }
        if (description != null && !description.equals("")) {
            etDescription.setText(description);
        } else {
            etDescription.setText("");
        }
    }
    /**
     * The picker fields always start at today, even in edit mode. Setting HOUR_OF_DAY has no
     * effect on the year, month and day read back.
     */
    private void setCurrentDate(){
        Calendar currntDate = Calendar.getInstance();
        currntDate.setTime(new Date());
        currntDate.set(Calendar.HOUR_OF_DAY, 11);
        mYear = currntDate.get(Calendar.YEAR);
        mMonth = currntDate.get(Calendar.MONTH);
        mDay = currntDate.get(Calendar.DAY_OF_MONTH);

        Date c = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        String date = sdf.format(c);
        // In edit mode the stored date string is shown as it is; otherwise today is formatted with
        // the app's display pattern.
        if(bankDate != null && !bankDate.equals("") ) {
            tvDate.setText(bankDate);
        } else {
            tvDate.setText(date);
        }
    }
    /**
     * All four controls go through this fragment's onClick, which switches on the view id.
     */
    private void setOnClickListner(){
        btnAdd.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        imgCalender.setOnClickListener(this);
    }
    /**
     * configurationData is assigned three times, and the value kept is the one from
     * getConfigDataFromDB because that assignment comes last.
     */
    private void initObject() {
        objAccountViewModel = new AccountViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());

         configurationData =new SetGetConfig();
        SettingViewModel objSettingViewModel=new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
        configurationData = objFragmentHelper.getConfigDataFromDB();


    }
    /**
     * Must run before any other setup step, since each one reads or writes these views.
     */
    private void initVariable() {

        spFromBank = (Spinner) rootView.findViewById(R.id.from_bank_Spinner);
        spToBank = (Spinner) rootView.findViewById(R.id.to_bank_Spinner);
        tvDate = (TextView) rootView.findViewById(R.id.date);
        imgCalender = (ImageView) rootView.findViewById(R.id.calender);
        etAmount = (EditText) rootView.findViewById(R.id.amount);
        etDescription = (EditText) rootView.findViewById(R.id.description);
        btnAdd = (Button) rootView.findViewById(R.id.add_cash_detail);
        btnUpdate = (Button) rootView.findViewById(R.id.update);
        btnDelete = (Button) rootView.findViewById(R.id.delete);
        txtEdit = (TextInputLayout) rootView.findViewById(R.id.input_amount);
        txtDescription = (TextInputLayout) rootView.findViewById(R.id.input_description);
        llbtnLayout=(LinearLayout) rootView.findViewById(R.id.button_layout);

    }

    /**
     * Puts the "from bank" prompt at index 0, so index 0 means no bank is chosen. In edit mode the
     * bank is preselected by row type: a "From Bank" row selects its accountCode and a "To Bank"
     * row selects its bankAccountCode. This matches how addDataToDb stores the source bank on each
     * row.
     */
    private void bindFromBankSpinner() {
        List<String> list = new ArrayList<String>();

        ArrayList<String> bankList = objAccountViewModel.getAllBankList();
        Log.d("bindBankSpinner",""+bankList);
        // Inserting at index 0 moves every bank down one place, so spinner positions are one more
        // than the list positions from getAllBankList.
        bankList.add(0,getString(R.string.from_bank) );

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item,  bankList); //selected item will look like a spinner set from XML

        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spFromBank.setAdapter(dataAdapter);
        if(transactionType != null && !transactionType.equals("") ) {
            if (transactionType.equals("From Bank")) {
                // getPosition looks the bank up by string equality among the adapter's items.
                int position = dataAdapter.getPosition(accountCode);
                spFromBank.setSelection(position);

            } else if (transactionType.equals("To Bank")) {
                int  toPosition = dataAdapter.getPosition(bankAccountCode);
                spFromBank.setSelection(toPosition);
            } else {
                spFromBank.setAdapter(dataAdapter);
            }
        } else {
            spFromBank.setAdapter(dataAdapter);
        }
    }
    /**
     * Mirrors bindFromBankSpinner with the "to bank" prompt: a "From Bank" row preselects its
     * bankAccountCode and a "To Bank" row preselects its accountCode, which is the destination
     * bank in both cases.
     */
    private void bindToBankSpinner() {
        List<String> list = new ArrayList<String>();

        ArrayList<String> bankList = objAccountViewModel.getAllBankList();
        Log.d("bindBankSpinner",""+bankList);
        bankList.add(0,getString(R.string.to_bank) );

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item,  bankList); //selected item will look like a spinner set from XML

        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spToBank.setAdapter(dataAdapter);
        if(transactionType != null && !transactionType.equals("") ) {
            if (transactionType.equals("From Bank")) {
                int toPosition = dataAdapter.getPosition(bankAccountCode);
                spToBank.setSelection(toPosition);

            } else if (transactionType.equals("To Bank")) {
                int  position = dataAdapter.getPosition(accountCode);
                spToBank.setSelection(position);
            } else {
                spToBank.setAdapter(dataAdapter);
            }
        } else {
            spToBank.setAdapter(dataAdapter);
        }
    }
    /**
     * Saves the chosen text, prompt included, into fromBankSelection for the save methods. The
     * field-level bankList is replaced with a new empty list on each selection.
     */
    private void setFromBankSpinner() {
        spFromBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bankList = new ArrayList<>();
                fromBankSelection = (String) parent.getItemAtPosition(position);
                Log.d("bankSelection", "" + fromBankSelection);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Same as the from-bank listener, but fills toBankSelection.
     */
    private void setToBankSpinner() {
        spToBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bankList = new ArrayList<>();
                toBankSelection = (String) parent.getItemAtPosition(position);
                Log.d("bankSelection", "" + toBankSelection);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Sends each click to the date picker, add, update or delete according to the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.calender:
                DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, so monthOfYear 2 is written as 3, and
                        // day and month are not zero-padded.
                        tvDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        // Keeping the chosen date makes the picker reopen at it the next time.
                        mYear= year;
                        mMonth =monthOfYear;
                        mDay= dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
                break;
            case R.id.add_cash_detail:
                validator();
                break;
            case R.id.update:
                updateBankToBankData();
                break;
            case R.id.delete:
                deleteBankToBankData();
                break;
        }
    }
    /**
     * Removes every row that deleteByIdSeries matches for the number and series from the
     * arguments, then goes to the bank book screen without asking for confirmation.
     */
    private void deleteBankToBankData() {
        long rowDelete = objAccountViewModel.deleteByIdSeries(bankNumber, bankSeries);
        Log.d("deleteRow",""+rowDelete);

        objFragmentHelper.navigateView("Fragment Bank Book", null);
    }
    /**
     * Replaces the stored pair with a fresh pair under the original number and series. When both
     * spinners show the same bank, nothing is deleted or added, a toast is shown and the screen
     * stays open. A prompt entry in either spinner or an empty or non-numeric amount is rejected
     * first.
     */
    private void updateBankToBankData() {
        Validator validator = new Validator(getActivity());
        // The prompt check reads the spinners directly rather than the listener fields.
        String fromSpinner = (String) spFromBank.getItemAtPosition(spFromBank.getSelectedItemPosition());
        String toSpinner = (String) spToBank.getItemAtPosition(spToBank.getSelectedItemPosition());
        if (fromSpinner.equals(getString(R.string.from_bank)) || toSpinner.equals(getString(R.string.to_bank))) {
            Toast.makeText(getActivity(), getString(R.string.select_bank), Toast.LENGTH_LONG).show();
            return;
        }
        if (validator.checkIsEmpty(etAmount.getText().toString(), R.string.please_enter_amount, txtEdit)) {
            requestFocus(etAmount);
            return;
        }
        if (objFragmentHelper.isNotNumber(etAmount.getText().toString())) {
            Toast.makeText(getActivity(), R.string.please_enter_amount, Toast.LENGTH_LONG).show();
            requestFocus(etAmount);
            return;
        }

        // Builds the source row: accountCode is the from bank, bankAccountCode is the to bank, and
        // the amount is money in. It keeps the original number and series so the edited pair takes
        // the old one's place.
        BankBookTransaction bankBookTransaction = new BankBookTransaction();
        bankBookTransaction.setDate(tvDate.getText().toString());
        bankBookTransaction.setBankAccountCode(toBankSelection);
        bankBookTransaction.setAccountCode(fromBankSelection);
        bankBookTransaction.setTransactionType("From Bank");
        bankBookTransaction.setBankBookSeries(bankSeries);
        bankBookTransaction.setBankBookNumber(bankNumber);
        bankBookTransaction.setBankName("");
        bankBookTransaction.setBankBookComment(etDescription.getText().toString());
        bankBookTransaction.setAmountInOut("In");
        bankBookTransaction.setBankMoneyIn(Double.valueOf(etAmount.getText().toString()));
        bankBookTransaction.setBankMoneyOut(0.0);
        // The old rows are deleted before the new source row is added, so for a moment neither the
        // old nor the new pair is stored under this number and series.
        if (!fromBankSelection.equals(toBankSelection)) {
            long rowDelete = objAccountViewModel.deleteByIdSeries(bankNumber, bankSeries);
            Log.d("deleteRow",""+rowDelete);
            long rowAdd = objAccountViewModel.addBankBook(bankBookTransaction);
            Log.d("addDataToDb", "bankBookTransaction" + rowAdd);

        }

        // Builds the destination row with the two banks swapped and the same amount as money out.
        BankBookTransaction bankBookTransactionToBank = new BankBookTransaction();
        bankBookTransactionToBank.setDate(tvDate.getText().toString());
        bankBookTransactionToBank.setBankAccountCode(fromBankSelection);
        bankBookTransactionToBank.setAccountCode(toBankSelection);
        bankBookTransactionToBank.setTransactionType("To Bank");
        bankBookTransactionToBank.setBankBookSeries(bankSeries);
        bankBookTransactionToBank.setBankBookNumber(bankNumber);
        bankBookTransactionToBank.setBankName("");
        bankBookTransactionToBank.setBankBookComment(etDescription.getText().toString());
        bankBookTransactionToBank.setAmountInOut("Out");
        bankBookTransactionToBank.setBankMoneyIn(0.0);
        bankBookTransactionToBank.setBankMoneyOut(Double.valueOf(etAmount.getText().toString()));
        // Unlike the add path, a successful update pops the back stack instead of navigating, and
        // the stored counter is not changed.
        if (fromBankSelection.equals(toBankSelection)) {
            Toast.makeText(getActivity(), R.string.same_bank_name, Toast.LENGTH_LONG).show();
        } else {
            long rowAddBank = objAccountViewModel.addBankBook(bankBookTransactionToBank);
            Log.d("addDataToDb", "bankBookTransaction" + rowAddBank);
            Toast.makeText(getActivity(), R.string.transaction_successful, Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
    /**
     * Rejects a prompt entry in either spinner, then an empty or non-numeric amount. Only then
     * does it save. The same-bank check happens inside addDataToDb.
     */
    private void validator() {
        Validator validator = new Validator(getActivity());
        String fromSpinner = (String) spFromBank.getItemAtPosition(spFromBank.getSelectedItemPosition());
        String toSpinner = (String) spToBank.getItemAtPosition(spToBank.getSelectedItemPosition());

        if (fromSpinner.equals(getString(R.string.from_bank))) {
            Toast.makeText(getActivity(), getString(R.string.select_bank), Toast.LENGTH_LONG).show();
        } else if (toSpinner.equals(getString(R.string.to_bank))) {
            Toast.makeText(getActivity(), getString(R.string.select_bank), Toast.LENGTH_LONG).show();
        } else if (validator.checkIsEmpty(etAmount.getText().toString(), R.string.please_enter_amount, txtEdit)) {
            requestFocus(etAmount);
        } else if (objFragmentHelper.isNotNumber(etAmount.getText().toString())) {
            Toast.makeText(getActivity(), R.string.please_enter_amount, Toast.LENGTH_LONG).show();
            requestFocus(etAmount);
        } else {

            addDataToDb();
        }
    }
    /**
     * When the view takes focus, the window's soft input mode is set to the hidden state.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
    /**
     * Writes both rows under bankBookSeries and bankBookNumber from showSeriesData. For example,
     * amount "250" with number 8 stores a "From Bank" row with 250.0 in and a "To Bank" row with
     * 250.0 out, both numbered 8. When the two banks are equal, neither row is written and the
     * screen stays open.
     */
    private void addDataToDb() {
        BankBookTransaction bankBookTransaction = new BankBookTransaction();
        bankBookTransaction.setDate(tvDate.getText().toString());
        bankBookTransaction.setBankAccountCode(toBankSelection);
        bankBookTransaction.setAccountCode(fromBankSelection);
        bankBookTransaction.setTransactionType("From Bank");
        bankBookTransaction.setBankBookSeries(bankBookSeries);
        bankBookTransaction.setBankBookNumber(bankBookNumber);
        bankBookTransaction.setBankName("");
        bankBookTransaction.setBankBookComment(etDescription.getText().toString());
        bankBookTransaction.setAmountInOut("In");
        bankBookTransaction.setBankMoneyIn(Double.valueOf(etAmount.getText().toString()));
        bankBookTransaction.setBankMoneyOut(0.0);
        if (!fromBankSelection.equals(toBankSelection)) {
            long rowAdd = objAccountViewModel.addBankBook(bankBookTransaction);
            Log.d("addDataToDb", "bankBookTransaction" + rowAdd);
            // Runs once after each insert; both calls compute the same next value, so number 8
            // leaves the stored counter at 9.
            addSeriesData(bankBookTransaction);
        }

        BankBookTransaction bankBookTransactionToBank = new BankBookTransaction();
        bankBookTransactionToBank.setDate(tvDate.getText().toString());
        bankBookTransactionToBank.setBankAccountCode(fromBankSelection);
        bankBookTransactionToBank.setAccountCode(toBankSelection);
        bankBookTransactionToBank.setTransactionType("To Bank");
        bankBookTransactionToBank.setBankBookSeries(bankBookSeries);
        bankBookTransactionToBank.setBankBookNumber(bankBookNumber);
        bankBookTransactionToBank.setBankName("");
        bankBookTransactionToBank.setBankBookComment(etDescription.getText().toString());
        bankBookTransactionToBank.setAmountInOut("Out");
        bankBookTransactionToBank.setBankMoneyIn(0.0);
        bankBookTransactionToBank.setBankMoneyOut(Double.valueOf(etAmount.getText().toString()));
        if (fromBankSelection.equals(toBankSelection)) {
            Toast.makeText(getActivity(), R.string.same_bank_name, Toast.LENGTH_LONG).show();
        } else {
            long rowAddBank = objAccountViewModel.addBankBook(bankBookTransactionToBank);
            Log.d("row1", "" + rowAddBank);
            addSeriesData(bankBookTransactionToBank);

            Toast.makeText(getActivity(), R.string.transaction_successful, Toast.LENGTH_LONG).show();
            // Goes to the bank book list instead of popping the back stack.
            objFragmentHelper.navigateView("Fragment Bank Book", null);
        }
    }
    /**
     * Stores the saved row's number plus one as the "Bank Transaction Number" setting, which the
     * next showSeriesData reads back. A number of 0 changes nothing. The setting is updated when
     * it exists; otherwise it is added from a one-item list.
     */
    private void addSeriesData(BankBookTransaction newBank) {
        if (newBank.getBankBookNumber() != 0) {
            int values = 0;
            values = newBank.getBankBookNumber() + 1;

            ArrayList<SetGetConfig> configData = new ArrayList<SetGetConfig>();

            SetGetConfig data = new SetGetConfig();
            data.setConfigName("Bank Transaction Number");
            data.setConfigValue(String.valueOf(values));
            configData.add(data);

            SettingModel objSettingViewModel=new SettingModel(getActivity());
            // The existence check picks between updating by key and adding a new setting.
            if(objSettingViewModel.checkifExist("Bank Transaction Number")){
                objSettingViewModel.setKey("Bank Transaction Number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                // Reads the setting back only to log the stored value.
                Log.d("FS", "aa_so_series_update: " +objSettingViewModel.get().getBankTransactionNumber());

            }else {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "aa_so_series_add: " +objSettingViewModel.get().getBankTransactionNumber());
            }
        }
    }

}
