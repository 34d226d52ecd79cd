/*
 * Shows the bank book screen: a list of bank accounts with their bank book entries, plus action
 * bar items for adding a bank, moving money between banks, or recording a bank adjustment in a
 * dialog. onCreateView binds views, builds the view models and loads the list. The adjustment
 * dialog fills a bank spinner and a type spinner, proposes the next voucher number, and validates
 * input when OK is pressed. A valid entry is saved twice, as a cash transaction and as a bank book
 * transaction with the same series and number. The stored counters are then advanced and the bank
 * book screen is opened again. The dialog's chosen bank, type, series, number and picker date live
 * in fields shared by the listeners.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Report.View.Adapter.BankBookAdapter;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class FragmentBankBookList extends Fragment {

    private AccountViewModel objAccountViewModel;
    private FragmentHelper objFragmentHelper;
    private RelativeLayout rlTotalLayout;
    private TextView tvTotalValue, tvNoBankTransaction;
    private Menu menu;
    /**
     * Filled by showBankList from getAllBankDetails; whether it holds anything decides between
     * showing the list and showing the empty-state text.
     */
    private ArrayList<BankTransaction> bankListDetails;
    private RecyclerView rvBankList;
    /**
     * Every bank book transaction, handed to BankBookAdapter together with bankListDetails.
     */
    ArrayList<BankBookTransaction> list;
    private LinearLayout llHeaderLayout;
    private View line;
    /**
     * Bank names: loaded in initObject and checked by the menu handlers; bindBankSpinner reloads
     * it and inserts two entries, and the bank spinner listener then replaces it with a
     * one-element list holding the current selection.
     */
    ArrayList<String> bankList;
    /**
     * selectionType and bankSelection hold the latest spinner choices as display text, and
     * bankSeries holds the prefix chosen in showBankSeriesData; the save path reads all three, so
     * they always reflect the most recent dialog.
     */
    private String selectionType,bankSelection, bankSeries;
    /**
     * One object reused by every dialog opened on this fragment; the type spinner writes its type
     * into it as soon as a choice is made, and addDataToDB fills in the rest before saving.
     */
    private CashTransaction cashTransaction = new CashTransaction();
    /**
     * Voucher number proposed for the next entry; it is saved both as the bank book number and as
     * the cash voucher number.
     */
    private Integer bankNumber;
    /**
     * Supplies the bank series and bank counter read in showBankSeriesData.
     */
    private SetGetConfig configurationData = null;
    SettingViewModel objSettingViewModel;

    View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_bank_book_list, container, false);

        // Show back button
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.bank_book);

        // Views must be bound before showBankList toggles them, and initObject must create the
        // view model that showBankList queries, hence this order.
        initVariable();
        initObject();

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        // Show bank list data
        showBankList();

        return rootView;
    }


    /**
     * Display list
     */
    private void showBankList() {

        // Display On Adapter
        bankListDetails = new ArrayList<>();
        list=new ArrayList<>();
        // The empty list created just above is replaced by the view model's result.
        list = objAccountViewModel.getAllBankBookTransaction();
        Log.d("showBankList", "" + list);
        bankListDetails = objAccountViewModel.getAllBankDetails();
        Log.d("showBankList", "" + bankListDetails);
        // Only the bank details decide the layout; banks with no transactions still get the
        // header, separator and recycler.
        if (bankListDetails != null && bankListDetails.size() > 0) {
            line.setVisibility(View.VISIBLE);
            llHeaderLayout.setVisibility(View.VISIBLE);
            tvNoBankTransaction.setVisibility(View.GONE);
            // Recycler view
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvBankList.setLayoutManager(linearLayoutManager);
            // The adapter receives both the banks and the full transaction list.
            BankBookAdapter objBankBookAdapter = new BankBookAdapter(getActivity(),bankListDetails,list);
            rvBankList.setAdapter(objBankBookAdapter);


        } else {
            // Empty state: the header and separator are hidden and the no-transaction text is
            // shown in their place.
            line.setVisibility(View.GONE);
            llHeaderLayout.setVisibility(View.GONE);
            tvNoBankTransaction.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Initialize variable
     */
    private void initVariable() {
        rlTotalLayout = (RelativeLayout) rootView.findViewById(R.id.total_layout);
        tvTotalValue = (TextView) rootView.findViewById(R.id.total_value);
        tvNoBankTransaction = (TextView) rootView.findViewById(R.id.no_bank_cash_available);
        llHeaderLayout = (LinearLayout) rootView.findViewById(R.id.header_layout);
        line = rootView.findViewById(R.id.seperator);
        rvBankList = (RecyclerView) rootView.findViewById(R.id.bank_list);

    }

    /**
     * Initialize object
     */
    private void initObject() {
        objFragmentHelper = new FragmentHelper(getActivity());
        objAccountViewModel = new AccountViewModel(getActivity());
        configurationData = new SetGetConfig();
        objSettingViewModel = new SettingViewModel(getActivity());
        // Each assignment replaces the one before, so configurationData ends up as the value
        // returned by getConfigDataFromDB.
        configurationData = objSettingViewModel.get();
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // Loaded once here; the bank-to-bank and adjustment menu actions refuse to proceed while
        // this list is null or empty.
        bankList=objAccountViewModel.getAllBankList();
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Show bank menu items
        menu.findItem(R.id.add_bank_features).setVisible(true);
        menu.findItem(R.id.add_bank).setVisible(true);
        menu.findItem(R.id.bank_transaction).setVisible(true);
        menu.findItem(R.id.bank_to_bank).setVisible(true);
        this.menu = menu;
        // Posting defers the lookup until the current message finishes, after the action bar has
        // created the item views; the null check covers the case where the view still is not
        // found.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_bank_features);

                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View arg0) {
                            // Returning false leaves the long press unconsumed, so the default
                            // long-press handling still runs.
                            return false;
                        }
                    });
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adding a bank is always allowed; bank-to-bank and adjustment need at least one bank and
        // otherwise show a toast asking the user to add one.
        switch (item.getItemId()) {
            case R.id.add_bank:
                objFragmentHelper.navigateView("Add Bank", null);
                return true;
            case R.id.bank_to_bank:
                if (bankList != null && !bankList.isEmpty())
                    objFragmentHelper.navigateView("Fragment Bank to Bank", null);
                else
                    Toast.makeText(getActivity(), R.string.please_add_bank, Toast.LENGTH_SHORT).show();
                return true;
            case R.id.bank_transaction:
                if (bankList != null && !bankList.isEmpty()) {
                  showDialogForBank();
                } else
                    Toast.makeText(getActivity(), R.string.please_add_bank, Toast.LENGTH_SHORT).show();

                return true;

            default:
                break;
        }

        // Every item, including ones not handled above, is reported as consumed.
        return true;
    }

    /**
     * Date the picker opens on; setCurrentDate seeds it with today and each pick updates it, so
     * reopening the picker in the same dialog starts from the last choice.
     */
    int mYear, mMonth, mDay;

    /**
     * Writes today's date into tvDate using SHOW_DATE_FORMAT_RATE_PAYMENT and seeds the picker
     * fields. The hour set on currentDate does not reach the displayed text, which formats a
     * separate new Date; only its year, month and day are read.
     */
    private void setCurrentDate(final TextView tvDate) {
        final Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        mYear = currentDate.get(Calendar.YEAR);
        mMonth = currentDate.get(Calendar.MONTH);
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);
        final Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        String dateString = sdf.format(date);
        tvDate.setText(dateString);

    }

    /**
     * Builds the adjustment dialog. It binds and wires both spinners, proposes the voucher number
     * and sends OK to validator, which saves through addDataToDB only when every check passes.
     */
    private void showDialogForBank() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction);
        // Set after setContentView so the dialog spans the full width instead of wrapping its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvType = (TextView) dialog.findViewById(R.id.choose_type);
        final Spinner spAccountType = (Spinner) dialog.findViewById(R.id.accountTypeSpinner);
        final Spinner spBankSpinner = (Spinner) dialog.findViewById(R.id.bankSpinner);
        final TextInputLayout amountLayout = (TextInputLayout) dialog.findViewById(R.id.input_amount);
        final EditText etAmount = (EditText) dialog.findViewById(R.id.amount);
        final EditText etDescription = (EditText) dialog.findViewById(R.id.description);
        final TextView tvDate = (TextView) dialog.findViewById(R.id.date);
        ImageView imgCalender = (ImageView) dialog.findViewById(R.id.calender);
        final Button btOk = (Button) dialog.findViewById(R.id.add_cash_detail);
        TextView tvCashNumber = (TextView) dialog.findViewById(R.id.order_no);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);

        tvType.setText(getString(R.string.bank_adjustment));
        spBankSpinner.setVisibility(View.VISIBLE);
        setCurrentDate(tvDate);
        bindBankSpinner(spBankSpinner);
        // Android reports the initial selection to the listener once the spinner is laid out, so
        // bankSelection and selectionType start as the placeholder texts until the user picks
        // something.
        setBankSpinner(spBankSpinner,dialog);
        bindCashTransactionSpinner(spAccountType);
        setCashTransactionSpinner(spAccountType);
        etAmount.requestFocus();
        // Together with the focus request above, this opens the keyboard on the amount field as
        // soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validator(etAmount, amountLayout, spAccountType, spBankSpinner, dialog, tvDate, etDescription);
            }
        });
        imgCalender.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The picker opens on mYear, mMonth and mDay, so it starts from today or from the
                // last pick.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the plus one: day 5 with month
                                // index 2 shows as "5/3/" followed by the year. The text is
                                // unpadded day/month/year and is not built with
                                // SHOW_DATE_FORMAT_RATE_PAYMENT.
                                tvDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // Outside touches are ignored, but the back button still closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        // Called after show, so the dismiss inside it closes a dialog that is already visible; the
        // number it sets is the one later saved on OK.
        showBankSeriesData(tvCashNumber, dialog);

    }

    /**
     * Chooses the series and number for the entry, shows them in the dialog, and replaces the
     * dialog with a notice when that pair is already taken.
     */
    private void showBankSeriesData(TextView tvCashNumber, final Dialog dialog) {
        // A missing or empty configured series becomes an empty prefix.
        if (configurationData.getBankTransactionSeries() != null && !configurationData.getBankTransactionSeries().equals("")) {
            bankSeries = configurationData.getBankTransactionSeries();
        } else {
            bankSeries = "";
        }
        // A configured counter wins; addBankBookSeriesData stores it as the last saved number plus
        // one. Integer.valueOf throws NumberFormatException if the stored text is not an integer.
        if (configurationData.getBankTransactionNumber() != null && !configurationData.getBankTransactionNumber().equals("")) {
            bankNumber = Integer.valueOf(configurationData.getBankTransactionNumber());
        } else {
            // Without a counter, the number comes from the last bank book row: its number plus
            // one, else its row id plus one, else 1. For example, a last number of 7 gives 8, and
            // no number with id 4 gives 5.
            BankBookTransaction bankBookTransaction = objAccountViewModel.getLastBankBookRowId();
            Log.d("cashTransaction", "" + bankBookTransaction);
            if (bankBookTransaction.getBankBookNumber() != null && !bankBookTransaction.getBankBookNumber().equals("")) {
                bankNumber = bankBookTransaction.getBankBookNumber() + 1;
            } else if (bankBookTransaction.getId() != null && !bankBookTransaction.getId().equals("")) {
                bankNumber = bankBookTransaction.getId() + 1;
                Log.d("cashNumber", "" + bankNumber);
            } else {
                bankNumber = 1;
            }
        }

        // Series "BB" with number 12 shows "#BB12"; an empty series shows "#12".
        tvCashNumber.setText("#" + bankSeries + bankNumber);
        // When this series and number pair already exists, the entry dialog is closed and a notice
        // points the user to settings to change the bank number.
        boolean checkExist = objAccountViewModel.checkIsBankSeriesNoExsist(bankSeries, bankNumber);
        if (checkExist) {
            dialog.dismiss();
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
                public void onClick(View view) {
                    dialogCheck.dismiss();
                }
            });
            btnGoToSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    objFragmentHelper.navigateView("Setting", null);
                    dialogCheck.dismiss();
                }
            });
            dialogCheck.setCanceledOnTouchOutside(false);
            // Back and outside touches are both blocked, so only the cross or the settings button
            // closes the notice.
            dialogCheck.setCancelable(false);
            dialogCheck.show();

        }
    }

    /**
     * Fills the bank spinner with a fresh list: banks ["A","B"] become [Select Bank, Add Bank, A,
     * B]. Position 0 is the placeholder that validator rejects, and position 1 triggers navigation
     * to the add-bank screen.
     */
    private void bindBankSpinner(Spinner spBankSpinner) {
        bankList=objAccountViewModel.getAllBankList();
        Log.d("bindBankSpinner", "" + bankList);
        bankList.add(0,getString(R.string.select_bank));
        bankList.add(1, getString(R.string.add_bank));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, bankList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spBankSpinner.setAdapter(dataAdapter);

    }

    private void setBankSpinner(Spinner spBankSpinner, final Dialog dialog) {
        spBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // bankList is swapped for a new list holding only this selection, so after the
                // first callback it no longer holds the spinner's entries.
                bankList = new ArrayList<>();
                bankSelection = (String) parent.getItemAtPosition(position);
                Log.d("bankSelection", "" + bankSelection);
                bankList.add(bankSelection);
                // Navigation happens only for the add-bank entry.
                if(bankSelection.equals(getString(R.string.add_bank))){
                    objFragmentHelper.navigateView("Add Bank", null);
                   dialog.dismiss();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void bindCashTransactionSpinner(Spinner spAccountType) {
        // Types come from the transaction_type_two resource array, with the select-type
        // placeholder inserted at position 0 for validator to reject.
        String[] transactionTwo = getResources().getStringArray(R.array.transaction_type_two);
        ArrayList<String> transactionList;
        transactionList = new ArrayList<>(Arrays.asList(transactionTwo));
        transactionList.add(0, getString(R.string.select_type));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, transactionList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spAccountType.setAdapter(dataAdapter);
    }

    private void setCashTransactionSpinner(Spinner spAccountType) {
        spAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectionType = (String) parent.getItemAtPosition(position);
                Log.d("selectionType", "" + selectionType);
                // Written straight into the shared cashTransaction, so the type is set on it even
                // if the dialog is later closed without saving.
                cashTransaction.setCashTransactionType(selectionType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Runs its checks in order: bank placeholder, type placeholder, empty amount, non-numeric
     * amount. The first failure shows its message and stops, so addDataToDB runs only when all
     * four pass. Both spinners are compared by their displayed text.
     */
    private void validator(EditText etAmount, TextInputLayout amountLayout, Spinner spAccountType, Spinner spBankSpinner, Dialog dialog, TextView tvDate, EditText etDescription) {
        Validator validator = new Validator(getActivity());
        String accountSpinner = (String) spAccountType.getItemAtPosition(spAccountType.getSelectedItemPosition());
        String selectSpinner = (String) spBankSpinner.getItemAtPosition(spBankSpinner.getSelectedItemPosition());

        if (selectSpinner.equals(getString(R.string.select_bank))) {
            Toast.makeText(getActivity(),"Select Bank", Toast.LENGTH_LONG).show();
        } else if (accountSpinner.equals(getString(R.string.select_type))) {
            Toast.makeText(getActivity(), getString(R.string.select_type), Toast.LENGTH_LONG).show();
        } else if (validator.checkIsEmpty(etAmount.getText().toString(), R.string.please_enter_amount, amountLayout)) {
            requestFocus(etAmount);
        } else if (objFragmentHelper.isNotNumber(etAmount.getText().toString())) {
            Toast.makeText(getActivity(), R.string.please_enter_amount, Toast.LENGTH_LONG).show();
            requestFocus(etAmount);
        } else {
            addDataToDB(tvDate, etDescription, etAmount, dialog);
        }
    }


    /**
     * Moves focus to the given view and, only when focus is granted, sets the activity window's
     * soft input mode to hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Builds a bank book record and fills the shared cash record from the dialog, saves both,
     * advances their counters, then closes the dialog and reopens the bank book screen so the list
     * reloads.
     */
    private void addDataToDB(TextView tvDate, EditText etDescription, EditText etAmount, Dialog dialog) {
        BankBookTransaction bankBookTransaction=new BankBookTransaction();
        bankBookTransaction.setDate(tvDate.getText().toString());
        bankBookTransaction.setBankBookComment(etDescription.getText().toString());
        // Bank account code and bank name are left empty; the chosen bank's display name is stored
        // as the account code on both records.
        bankBookTransaction.setBankAccountCode("");
        bankBookTransaction.setAccountCode(bankSelection);
        bankBookTransaction.setBankName("");
        bankBookTransaction.setBankBookSeries(bankSeries);
        bankBookTransaction.setBankBookNumber(bankNumber);

        cashTransaction.setCashtDate(tvDate.getText().toString());
        cashTransaction.setAccountCode(bankSelection);
        cashTransaction.setCashComment(etDescription.getText().toString());
        cashTransaction.setCashSeries(bankSeries);
        cashTransaction.setCashVocherNo(bankNumber);
        // The type is matched against both fixed English text and the localized resource string.
        // Deposit flags the cash row CR and puts the amount on the money-out side of both records,
        // with the bank book marked "Out"; withdraw mirrors this with DR, money in and "In".
        if (selectionType.equalsIgnoreCase("Deposit Cash") || selectionType.equalsIgnoreCase(getActivity().getString(R.string.deposit_cash))) {
            cashTransaction.setTransactionFlag("CR");
            bankBookTransaction.setTransactionType("Deposit Cash");
            bankBookTransaction.setAmountInOut("Out");
            if (etAmount.getText() != null && !etAmount.getText().equals(0.00)) {
                // Double.valueOf parses the raw text; validator's number check has already run
                // before this point.
                cashTransaction.setMoneyOut(Double.valueOf(etAmount.getText().toString()));
                bankBookTransaction.setBankMoneyOut(Double.valueOf(etAmount.getText().toString()));
            } else {
                cashTransaction.setMoneyOut(0.00);
                bankBookTransaction.setBankMoneyOut(0.00);
            }
            // The opposite side is zeroed explicitly because cashTransaction is reused and may
            // still hold amounts from an earlier save.
            cashTransaction.setMoneyIn(0.00);
            bankBookTransaction.setBankMoneyIn(0.00);
        }
        else if (selectionType.equalsIgnoreCase("Withdraw Cash") || selectionType.equalsIgnoreCase(getActivity().getString(R.string.withdraw_cash))) {
            cashTransaction.setTransactionFlag("DR");
            bankBookTransaction.setTransactionType("Withdraw Cash");
            bankBookTransaction.setAmountInOut("In");
            if (etAmount.getText() != null && !etAmount.getText().equals(0.00)) {
                cashTransaction.setMoneyIn(Double.valueOf(etAmount.getText().toString()));
                bankBookTransaction.setBankMoneyIn(Double.valueOf(etAmount.getText().toString()));
            } else {
                cashTransaction.setMoneyIn(0.00);
                bankBookTransaction.setBankMoneyIn(0.00);
            }

            cashTransaction.setMoneyOut(0.00);
            bankBookTransaction.setBankMoneyOut(0.00);
        }

        // Each save is followed by its own counter update; both records carry the same series and
        // number, so one voucher number advances both the cash and the bank counters.
        long row= objAccountViewModel.addCash(cashTransaction);
        Log.d("row",""+row);
        addSeriesCashData(cashTransaction);
        long rowBankBook= objAccountViewModel.addBankBook(bankBookTransaction);
        Log.d("rowBankBook",""+rowBankBook);
        addBankBookSeriesData(bankBookTransaction);
        dialog.dismiss();
        // Navigating to the bank book screen rebuilds it, which reloads the list with the new
        // entry.
        objFragmentHelper.navigateView("Fragment Bank Book", null);

    }

    private void addSeriesCashData(CashTransaction cashTransaction) {
        // A number of 0 leaves the counter unchanged. Otherwise the stored value is the number +
        // 1, so saving 7 stores "8", unless the counter is already higher.
        if (cashTransaction.getCashVocherNo() != 0) {
            int values = cashTransaction.getCashVocherNo() + 1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("Cash Transaction Number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            // With no "Cash Transaction Number" config row yet, the list form of setValue feeds
            // add; otherwise the key and string form feeds update. The SettingModel used here is a
            // new local object, not the objSettingViewModel field.
            if(!objSettingViewModel.checkifExist("Cash Transaction Number")){
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getCashTransactionNumber());
            } else {
                String currentCash = objSettingViewModel.get().getCashTransactionNumber();
                if (currentCash != null && !currentCash.equals("") && Integer.parseInt(currentCash) > values) {
                    values = Integer.parseInt(currentCash);
                }
                objSettingViewModel.setKey("Cash Transaction Number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS", "aa_so_series_update: " + objSettingViewModel.get().getCashTransactionNumber());
            }
        }
    }

    /**
     * Works like addSeriesCashData without the higher-value check: a nonzero number always writes
     * number plus one, so saving 12 stores "13" even when the stored counter is higher. A number
     * of 0 leaves the counter unchanged.
     */
    private void addBankBookSeriesData(BankBookTransaction bankBookTransaction) {
        if (bankBookTransaction.getBankBookNumber() != 0) {
            int values = bankBookTransaction.getBankBookNumber() + 1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("Bank Transaction Number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            // With no "Bank Transaction Number" config row yet, add inserts one from configData;
            // otherwise update rewrites the value by key.
            if(!objSettingViewModel.checkifExist("Bank Transaction Number")){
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



    @Override
    public void onResume() {
        super.onResume();
       // Records a screen view on every resume, including returns from the add-bank, settings and
       // other screens this fragment opens.
       Analytics.getInstance().trackScreenView("Fragment Bank Book");
    }
}
