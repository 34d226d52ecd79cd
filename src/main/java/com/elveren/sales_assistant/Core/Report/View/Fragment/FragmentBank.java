/*
 * Runs the screen for adding, editing or deleting a bank account and its opening-balance bank book
 * entry. onCreateView binds views, builds view models and shows today's date. It then picks a mode
 * from the fragment arguments: with arguments it loads the stored bank row whose account name
 * matches and shows Update/Delete; without them it shows Add. showSeriesData works out the series
 * and number for a new bank book entry and blocks the screen if that pair is taken. Adding writes
 * both rows and advances the stored transaction number; update and delete use the argument values,
 * and each finished action pops the back stack.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Handles clicks for the calendar icon and the three action buttons through the single onClick
 * switch.
 */
public class FragmentBank extends Fragment implements View.OnClickListener{
    private TextInputLayout txtAccount, txtAccountNo, txtBalance,txtbankName;
    private EditText etAccountName,etAccountNo,etCurrentBalance,etComment,etBankName;
    private ImageView imgCalender;
    private LinearLayout llButtonLayout;
    private AccountViewModel objAccountViewModel;
    private Button btAdd,btUpdate,btDelete;
    /**
     * Seed for the date picker; the month is zero-based as Calendar and DatePicker use it, so a
     * picked date of 5 March stores mMonth 2.
     */
    int mYear ,mMonth , mDay;
    private TextView tvtDate;
    private FragmentHelper fragmentHelper;
    /**
     * Holds the settings row read in initObject; showSeriesData reads the bank series and number
     * from it, so it must be filled before that call.
     */
    private SetGetConfig configurationData=null;
    private ArrayList<BankTransaction> bankList;
    /**
     * Series and number for a new bank book entry, computed by showSeriesData and written by
     * addDatatoDB.
     */
    private String bankSeries;
    private Integer bankNumber;
    /**
     * In edit mode accountName, series, date, amount and comment come from the arguments, while
     * bankAccount, name, bankDate and bankComment come from the matched stored bank row.
     */
    String accountName,name,bankAccount,bankDate,bankComment,key,date,series,bankName,comment;
    Long accountNumber;
    Double currentBalance,amount;
    View rooView;
    /**
     * id is the bank book row id from the arguments and bankId the bank row id found by
     * bindBankData; update uses each for its own table.
     */
    Integer id,bankId,bankBookNo;

    /**
     * Views must be bound before getBundleData, which toggles buttons and fills fields. initObject
     * must run before it too, since bindBankData uses the view model. setCurrentDate runs before
     * getBundleData, so a stored date bound in edit mode replaces today's date.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rooView = inflater.inflate(R.layout.fragment_bank, container, false);
        // Reads the action bar through the activity's static instance, so MainActivity must
        // already exist when this fragment builds its view.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.bank_account));
        initVariable();
        initObject();
        setCurrentDate();
        // Runs after setCurrentDate so that, in edit mode, the stored date written by setData
        // replaces today's date.
        getBundleData();
        setClickListner();
        // Runs last, after the settings are loaded, and also runs in edit mode, so the
        // duplicate-number dialog can appear there too.
        showSeriesData();
        return rooView;
    }

    private void getBundleData() {
        // Any non-null argument bundle means edit mode; the add screen is opened with no
        // arguments.
        Bundle bundle = getArguments();
        if(bundle != null) {
            key = bundle.getString("from_bank_book");
            series = bundle.getString("bankSeries");
            accountName = bundle.getString("account_name");
            bankName=bundle.getString("bank_name");
            date = bundle.getString("date");
            // Bundle.getInt and getDouble return 0 when a key is missing, so a bundle without
            // these keys leaves id, bankBookNo and amount at zero.
            id = bundle.getInt("bankId");
            bankBookNo = bundle.getInt("number");
            amount = bundle.getDouble("amount");
            comment = bundle.getString("comment");
            llButtonLayout.setVisibility(View.VISIBLE);
            btAdd.setVisibility(View.GONE);
            bindBankData();
        }else{
            btAdd.setVisibility(View.VISIBLE);
            llButtonLayout.setVisibility(View.GONE);
        }
    }

    private void bindBankData() {
        // The fresh list is replaced right away by the one the view model returns.
        bankList = new ArrayList<>();
        bankList=objAccountViewModel.getAllBankDetails();
        Log.d("bindBankData",""+bankList);
        if(bankList.size()>0 && bankList!=null){
            for(int count=0;count<bankList.size();count++){
                // Matches stored bank rows by account name only; if several rows share the name,
                // each match overwrites the fields and the form, so the last one wins.
                if(accountName.equals(bankList.get(count).getAccountName())){
                    bankId= bankList.get(count).getBankId();
                    bankAccount=bankList.get(count).getAccountName();
                    name=bankList.get(count).getBankName();
                    accountNumber=bankList.get(count).getAccountNumber();
                    currentBalance=bankList.get(count).getCurrentBalance();
                    bankDate=bankList.get(count).getDate();
                    bankComment=bankList.get(count).getComment();
                    // Fills the form from the fields just set; currentBalance and accountNumber
                    // are shown through toString, so a balance of 1500.0 appears as "1500.0".
                    setData();
                }
            }
        }
    }

    private void setData() {
        etAccountName.setText(bankAccount);
        etBankName.setText(name);
        etCurrentBalance.setText(currentBalance.toString());
        tvtDate.setText(bankDate);
        etAccountNo.setText(accountNumber.toString());
        etComment.setText(bankComment);
    }

    /**
     * Looks up every view from the inflated root; must run before any method that reads or fills
     * these views.
     */
    private void initVariable() {
        txtAccount = (TextInputLayout)rooView.findViewById(R.id.accountNameLayout);
        txtbankName = (TextInputLayout)rooView.findViewById(R.id.bankNameLayout);
        txtAccountNo = (TextInputLayout)rooView.findViewById(R.id.accountNumberLayout);
        txtBalance = (TextInputLayout)rooView.findViewById(R.id.currentBalanceLayout);
        etAccountName = (EditText)rooView.findViewById(R.id.etAccountName);
        etBankName = (EditText)rooView.findViewById(R.id.etbankName);
        etAccountNo = (EditText)rooView.findViewById(R.id.etAccountNo);
        etCurrentBalance = (EditText)rooView.findViewById(R.id.etCurrentBalance);
        etComment = (EditText)rooView.findViewById(R.id.comment);
        tvtDate = (TextView) rooView.findViewById(R.id.dateValue);
        imgCalender = (ImageView)rooView.findViewById(R.id.calender);
        llButtonLayout = (LinearLayout)rooView.findViewById(R.id.button_layout);
        btAdd = (Button)rooView.findViewById(R.id.add_bank_name);
        btUpdate= (Button)rooView.findViewById(R.id.update_bank_name);
        btDelete = (Button)rooView.findViewById(R.id.delete_bank_name);
    }

    private void initObject() {
        // The view model is created twice; the second instance is the one kept and used
        // afterwards.
        objAccountViewModel = new AccountViewModel(getActivity());
        fragmentHelper =new FragmentHelper(getActivity());
        objAccountViewModel =new AccountViewModel(getActivity());
        // configurationData is assigned three times; only the value from
        // fragmentHelper.getConfigDataFromDB remains for showSeriesData.
        configurationData=new SetGetConfig();
        SettingViewModel objSettingViewModel=new SettingViewModel(getActivity());
        configurationData=objSettingViewModel.get();
        configurationData=fragmentHelper.getConfigDataFromDB();
    }

    private void setClickListner(){
        btAdd.setOnClickListener(this);
        btUpdate.setOnClickListener(this);
        btDelete.setOnClickListener(this);
        imgCalender.setOnClickListener(this);
    }

    private void showSeriesData() {
        // A missing or empty series setting becomes an empty prefix, so the shown id is the number
        // alone.
        if(configurationData.getBankTransactionSeries() !=null && !configurationData.getBankTransactionSeries().equals("")){
            bankSeries=configurationData.getBankTransactionSeries();
        }else{
            bankSeries="";
        }

        // A configured number wins; otherwise the next number is derived from the last bank book
        // row, e.g. a last bank book number of 7 gives 8, a last row id of 12 gives 13, and
        // neither gives 1.
        if(configurationData.getBankTransactionNumber() !=null && !configurationData.getBankTransactionNumber().equals("")){
            bankNumber=Integer.valueOf(configurationData.getBankTransactionNumber());
        }else{
            BankBookTransaction bankTransaction=objAccountViewModel.getLastBankBookRowId();
            Log.d("bankTransaction",""+bankTransaction);
            if(bankTransaction.getBankBookNumber()!=null && !bankTransaction.getBankBookNumber().equals("")) {
                bankNumber = bankTransaction.getBankBookNumber() + 1;
            }else if(bankTransaction.getId()!=null && !bankTransaction.getId().equals("")){
                bankNumber=bankTransaction.getId()+1;
                Log.d("bankNumber",""+bankNumber);
            }else{
                bankNumber= 1;
            }
        }

        // Ask the user to pick another number in settings if this series number is already taken
        boolean checkExist=objAccountViewModel.checkIsBankSeriesNoExsist(bankSeries,bankNumber);
        // Asks the view model whether this series and number pair is already stored, e.g. series
        // "BK" and number 8 is shown as "#BK8".
        if(checkExist) {
            final Dialog dialogCheck = new Dialog(getContext());
            dialogCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCheck.setContentView(R.layout.dialog_order_series);
            dialogCheck.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvText = (TextView) dialogCheck.findViewById(R.id.tv_text);
            String gotoText = getString(R.string.bank_transaction_id) + " #" + bankSeries + bankNumber + " " + getString(R.string.is_already_exist) + "\n" + getString(R.string.goto_setting_msg) + " " + getString(R.string.set_bank_number);
            tvText.setText(gotoText);
            ImageButton ibCross = (ImageButton) dialogCheck.findViewById(R.id.ib_cross);
            Button btnGoToSetting = (Button) dialogCheck.findViewById(R.id.btn_goto);
            ibCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog leaves this screen entirely, since no valid number can be
                    // used here.
                    getActivity().getSupportFragmentManager().popBackStack();
                    dialogCheck.dismiss();
                }
            });
            btnGoToSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the user to the Setting screen, where the bank number can be changed.
                    fragmentHelper.navigateView("Setting", null);
                    dialogCheck.dismiss();
                }
            });
            // The dialog cannot be dismissed by back or outside touch, so the user must pick one
            // of the two buttons.
            dialogCheck.setCanceledOnTouchOutside(false);
            dialogCheck.setCancelable(false);
            dialogCheck.show();
        }
    }

    private void setCurrentDate(){
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        // The hour set here is not used further; only year, month and day are read to seed the
        // date picker.
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        mYear = currentDate.get(Calendar.YEAR);
        mMonth = currentDate.get(Calendar.MONTH);
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);
        Date date=new Date();
        // The shown text uses today's date in Constants.SHOW_DATE_FORMAT_RATE_PAYMENT, while a
        // date chosen in the picker is written as day/month/year with no padding.
        SimpleDateFormat sdf=new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        String dateString=sdf.format(date);
        tvtDate.setText(dateString);
    }

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id and shadows the bank book id field within this
        // method.
        int id=v.getId();
        switch (id){
            case R.id.calender:
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                tvtDate.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                mYear=year;
                                mMonth=monthOfYear;
                                mDay=dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.add_bank_name:
                validator();
                break;

            case R.id.delete_bank_name:
                // deleteBank uses the account name of the matched stored row; deleteBankBook then
                // removes bank book and cash rows by the argument name and pops the back stack, so
                // it must come last.
                deleteBank();
                deleteBankBook();
                break;

            case R.id.update_bank_name:
                // Update only requires account number and balance, since both are parsed as
                // numbers in updateBank and updateBankBookDetails.
                if (new Validator(getActivity()).checkIsEmpty(etAccountNo.getText().toString(), R.string.account_number_validation, txtAccountNo)) {
                    requestFocus(etAccountNo);
                } else if (new Validator(getActivity()).checkIsEmpty(etCurrentBalance.getText().toString(), R.string.balance_validation, txtBalance)) {
                    requestFocus(etCurrentBalance);
                } else {
                    // Bank row first, then bank book row; updateBankBookDetails pops the back
                    // stack, so it must stay second.
                    updateBank();
                    updateBankBookDetails();
                }
                break;

        }
    }

    private void deleteBank() {
        long rowDelete=objAccountViewModel.deleteBankAccount(bankAccount);
        Log.d("deleteBank",""+rowDelete);
    }

    private void deleteBankBook() {
        long rowDelete=objAccountViewModel.deleteBankBookAccount(accountName);
        Log.d("deleteBankBook",""+rowDelete);
        long rowCashDelete= objAccountViewModel.deleteCashAccount(accountName);
        Log.d("rowCashDelete",""+rowCashDelete);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void updateBank(){
        BankTransaction bankTransaction=new BankTransaction();
        bankTransaction.setAccountName(etAccountName.getText().toString());
        // The field text must parse as a long and the balance as a double; the empty checks in
        // onClick run before this.
        bankTransaction.setAccountNumber(Long.parseLong(etAccountNo.getText().toString()));
        bankTransaction.setBalance(Double.parseDouble(etCurrentBalance.getText().toString()));
        bankTransaction.setBankName(etBankName.getText().toString());
        bankTransaction.setComment(etComment.getText().toString());
        bankTransaction.setDate(tvtDate.getText().toString());
        bankTransaction.setBankId(bankId);
        // Updates the bank row whose id was found by bindBankData; bankId stays null if no stored
        // row matched.
        long rowBankUpdate=objAccountViewModel.updateBank(bankId,bankTransaction);
        Log.d("updateBank",""+rowBankUpdate);
    }

    private void updateBankBookDetails(){
        BankBookTransaction bankBookTransaction= new BankBookTransaction();
        // Each branch prefers the current view text and falls back to the value from the
        // arguments.
        if(etAccountName!=null && !etAccountName.equals("")) {
            bankBookTransaction.setAccountCode(etAccountName.getText().toString());
        }else{
            bankBookTransaction.setAccountCode(accountName);
        }
        if(etBankName!=null && !etBankName.equals("")) {
            bankBookTransaction.setBankName(etBankName.getText().toString());
        }else{
            bankBookTransaction.setBankName(bankName);
        }
        if(etCurrentBalance!=null && !etCurrentBalance.equals("")) {
            // The balance is stored as money out with money in fixed at 0.0, matching how
            // addDatatoDB records an opening balance.
            bankBookTransaction.setBankMoneyOut(Double.parseDouble(etCurrentBalance.getText().toString()));
        }else{
            bankBookTransaction.setBankMoneyOut(amount);
        }
        if(tvtDate!=null && !tvtDate.equals("")) {
            bankBookTransaction.setDate(tvtDate.getText().toString());
        }else{
            bankBookTransaction.setDate(date);
        }
        if(etComment!=null && !etComment.equals("")) {
            bankBookTransaction.setBankBookComment(etComment.getText().toString());
        }else{
            bankBookTransaction.setBankBookComment(comment);
        }
        // Series and number stay as given in the arguments, so editing never renumbers an entry.
        bankBookTransaction.setBankBookSeries(series);
        bankBookTransaction.setBankBookNumber(bankBookNo);
        bankBookTransaction.setBankAccountCode("");
        bankBookTransaction.setBankMoneyIn(0.0);
        bankBookTransaction.setTransactionType("Opening Balance");
        bankBookTransaction.setAmountInOut("In");
        bankBookTransaction.setId(id);
        // Updates the bank book row whose id came from the arguments.
        long rowUpdate=objAccountViewModel.updateBankBook(id,bankBookTransaction);
        Log.d("rowUpdate",""+rowUpdate);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void validator() {
        Validator validator = new Validator(getActivity());
        // Checks run in screen order and stop at the first empty field, which gets focus and its
        // error message on the matching layout.
        if (validator.checkIsEmpty(etAccountName.getText().toString(), R.string.account_name_enter, txtAccount)) {
            requestFocus(etAccountName);
        }else if (validator.checkIsEmpty(etBankName.getText().toString(), R.string.bank_name_validation, txtbankName)) {
            requestFocus(etBankName);
        }else if (validator.checkIsEmpty(etAccountNo.getText().toString(), R.string.account_number_validation, txtAccountNo)) {
            requestFocus(etAccountNo);
        }else if (validator.checkIsEmpty(etCurrentBalance.getText().toString(), R.string.balance_validation, txtBalance)) {
            requestFocus(etCurrentBalance);
        }else if(tvtDate.getText().toString().isEmpty() || tvtDate.getText().toString().equals("")){
            Toast.makeText(getActivity(),R.string.date_validation,Toast.LENGTH_LONG).show();
        }else if(etComment.getText().toString().isEmpty() || etComment.getText().toString().equals("")){
            Toast.makeText(getActivity(),R.string.comment_validation,Toast.LENGTH_LONG).show();
        }else{
            addDatatoDB();
        }
    }

    private void addDatatoDB() {
        BankTransaction bankTransaction=new BankTransaction();
        bankTransaction.setAccountName(etAccountName.getText().toString());
        bankTransaction.setAccountNumber(Long.parseLong(etAccountNo.getText().toString()));
        bankTransaction.setBankName(etBankName.getText().toString());
        bankTransaction.setBalance(Double.parseDouble(etCurrentBalance.getText().toString()));
        bankTransaction.setDate(tvtDate.getText().toString());
        bankTransaction.setComment(etComment.getText().toString());
        // A bank row is written only when the account name is not already stored; the bank book
        // step below still runs in either case.
        Boolean isAccountExist=objAccountViewModel.checkIfAccountNameExist(etAccountName.getText().toString());
        if(!isAccountExist) {
            long rowId = objAccountViewModel.addBank(bankTransaction);
            Log.d("addDatatoDBBank", "" + rowId);
        }

        BankBookTransaction bankBookTransaction=new BankBookTransaction();
        bankBookTransaction.setDate(tvtDate.getText().toString());
        bankBookTransaction.setBankAccountCode("");
        bankBookTransaction.setAccountCode(etAccountName.getText().toString());
        bankBookTransaction.setTransactionType("Opening Balance");
        // Uses the series and number computed in showSeriesData for this new entry.
        bankBookTransaction.setBankBookSeries(bankSeries);
        bankBookTransaction.setBankBookNumber(bankNumber);
        bankBookTransaction.setAmountInOut("In");
        bankBookTransaction.setBankBookComment(etComment.getText().toString());
        bankBookTransaction.setBankName(etBankName.getText().toString());
        bankBookTransaction.setBankMoneyIn(0.0);
        bankBookTransaction.setBankMoneyOut(Double.parseDouble(etCurrentBalance.getText().toString()));
        // An existing bank account name blocks the bank book insert and the number advance, and
        // the screen stays open with a message.
        Boolean isBankAccountExist=objAccountViewModel.checkIfBankAccountNameExist(etAccountName.getText().toString());
        if(isBankAccountExist){
            Toast.makeText(getActivity(),R.string.account_name_exist,Toast.LENGTH_LONG).show();
        }else{
            long bankBookId = objAccountViewModel.addBankBook(bankBookTransaction);
            Log.d("addBankBookData", "" + bankBookId);
            // Advances the stored number only after the bank book row is written, so the next new
            // entry gets the following number.
            addBankBookSeriesData(bankBookTransaction);
            Toast.makeText(getActivity(), R.string.bank_added_successful, Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void addBankBookSeriesData(BankBookTransaction bankBookTransaction){
        // A number of 0 leaves the setting untouched; otherwise it stores the next number, e.g. 8
        // stores "9".
        if(bankBookTransaction.getBankBookNumber()!=0) {
            int values = bankBookTransaction.getBankBookNumber() + 1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("Bank Transaction Number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            // Inserts the setting when it is absent, otherwise updates it by key, so there is one
            // row for this name.
            if (!objSettingViewModel.checkifExist("Bank Transaction Number")) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getBankTransactionNumber());
            } else {
                objSettingViewModel.setKey("Bank Transaction Number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS", "aa_so_series_update: " + objSettingViewModel.get().getBankTransactionNumber());
            }
        }

    }

    private void requestFocus(View view) {
        // Hides the soft keyboard state only when the view actually took focus.
        if(view.requestFocus()){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a view of this screen each time it resumes, in both add and edit mode.
        Analytics.getInstance().trackScreenView("Add Bank");
    }

}
