/*
 * Shows the stored cash transactions with a cash-in-hand total, and lets the user record a new
 * cash entry through two dialogs. onCreateView finds the views, builds the view models and loads
 * the configuration, then fills the list and total from AccountViewModel. The add_payment menu
 * item opens a chooser dialog, and its option opens the entry dialog, whose spinners, fields and
 * date values live in fields shared by the binding, validation and save methods. Saving writes a
 * CashTransaction (plus a BankBookTransaction in the bank mode), advances the stored voucher
 * number, closes the dialog and navigates back to this list.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Report.View.Adapter.CashListAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * This class is used to manage Cash Transaction functionality
 */

public class FragmentCashList extends Fragment {

    /**
     * Inflated layout for the list screen; initVariable looks up every list view through it, so it
     * must be set before initVariable runs.
     */
    View rootView;
    private Menu menu;
    /**
     * Transactions loaded in setCashTransactionAdapter; the same list feeds both the total and the
     * adapter.
     */
    private ArrayList<CashTransaction> cashTransactionList;
    private AccountViewModel objAccountViewModel;
    private ExtraViewModel objExtraViewModel;
    private RecyclerView rvCashList;
    private TextView tvTotalValue, tvTotalLabel, tvNoCashList;
    private RelativeLayout rlTotalLayout;
    private CashListAdapter objCashListAdapter;
    private View cashHeaderLayout;
    private FragmentHelper objFragmentHelper;
    private String total;
    /**
     * Chooses the dialog mode. False gives the add/reduce cash mode with the bank spinner hidden;
     * true gives the bank mode, which binds the bank spinner and also writes a bank book row on
     * save. The chooser's option sets it to false before the entry dialog is built.
     */
    private Boolean isFromWithdraw = false;
    private TextInputLayout amountLayout, description;
    /**
     * One instance is reused for every save from this fragment, so each save overwrites the
     * setters called in its branch on the same object before addCash is called.
     */
    private CashTransaction cashTransaction = new CashTransaction();
    private ArrayList<BankBookTransaction> bankBookTransactions;
    /**
     * Both spinners belong to the current entry dialog and are reassigned each time
     * showDialogForCash builds one, so the binding and validation methods must run after it.
     */
    private Spinner spAccountType, spBankSpinner;
    /**
     * Text of the item last picked in the type spinner. addDataToDB compares it against the add,
     * reduce, deposit and withdraw labels to set the amounts and flag.
     */
    private String selectionType;
    private EditText etAmount, etDescription;
    private TextView tvDate;
    private TextView tvCashNumber;
    /**
     * Series prefix and voucher number shown as the dialog's "#series+number" label;
     * showSeriesData sets both, and addDataToDB stores both with the new transaction.
     */
    private String cashSeries;
    /**
     * Date picker state: year, zero-based month and day, seeded with today by setCurrentDate and
     * updated by each date the user picks.
     */
    int mYear, mMonth, mDay;
    private Integer cashNumber;
    /**
     * The value used later is the one returned by objFragmentHelper.getConfigDataFromDB() in
     * initObject; showSeriesData reads the cash series and number from it.
     */
    private SetGetConfig configurationData = null;
    private FloatingActionButton fabMain;
    ArrayList<String> bankList;
    /**
     * Bank name picked in the bank spinner; in the bank mode it becomes the account code of both
     * saved rows.
     */
    private String bankSelection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, as onCreateView requires when
        // it returns the view itself.
        rootView = inflater.inflate(R.layout.fragment_cash_list, container, false);

        // The toolbar comes from the static MainActivity.instance; it switches to a plain titled
        // bar with an up arrow, and setHasOptionsMenu lets this fragment add its add_payment item.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.cash_list));
        setHasOptionsMenu(true);

        // Order matters: views first, then view models, because setCashTransactionAdapter writes
        // to the views and reads from objAccountViewModel and objExtraViewModel.
        initVariable();
        initObject();
        setCashTransactionAdapter();
        return rootView;
    }

    /*initialise variable*/
    private void initVariable() {

        rvCashList = (RecyclerView) rootView.findViewById(R.id.cash_list);
        cashHeaderLayout = rootView.findViewById(R.id.cash_list_header);
        tvTotalValue = (TextView) rootView.findViewById(R.id.total_value);
        tvTotalLabel = (TextView) rootView.findViewById(R.id.total);
        rlTotalLayout = (RelativeLayout) rootView.findViewById(R.id.total_layout);
        tvNoCashList = (TextView) rootView.findViewById(R.id.nocash_available);
        fabMain = (FloatingActionButton) rootView.findViewById(R.id.fab_1);
        // The floating action button stays hidden on this screen; new entries start from the menu
        // item instead.
        fabMain.setVisibility(View.GONE);
    }

    /*initialise object instance*/
    private void initObject() {

        objAccountViewModel = new AccountViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());

        configurationData = new SetGetConfig();
        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
        // The call above and this one both assign configurationData, and only this second result
        // is kept.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objExtraViewModel = new ExtraViewModel(getActivity());
    }

    /*set adapter for cash transaction*/
    private void setCashTransactionAdapter() {

        // Both lists are loaded before any view is shown; the adapter receives both so it can use
        // the bank book entries next to the cash rows.
        cashTransactionList = objAccountViewModel.getAllCashTransaction();
        bankBookTransactions = objAccountViewModel.getAllBankBookTransaction();
        // The total is written before the emptiness check, so the total label gets its value even
        // when the list panel is hidden below.
        seTotalAmount(cashTransactionList);

        // The list, header and total are shown only when there is at least one cash transaction
        // and the bank book query returned a list. Otherwise, for example with zero cash rows, the
        // "no cash" text is shown and the total and header are hidden.
        if (cashTransactionList != null && cashTransactionList.size() > 0) {

            if (bankBookTransactions != null) {
                rlTotalLayout.setVisibility(View.VISIBLE);
                cashHeaderLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rvCashList.setLayoutManager(linearLayoutManager);
                objCashListAdapter = new CashListAdapter(getActivity(), cashTransactionList, bankBookTransactions);
                rvCashList.setAdapter(objCashListAdapter);
            } else {
                tvNoCashList.setVisibility(View.VISIBLE);
                rlTotalLayout.setVisibility(View.GONE);
                cashHeaderLayout.setVisibility(View.GONE);

            }
        } else {
            tvNoCashList.setVisibility(View.VISIBLE);
            rlTotalLayout.setVisibility(View.GONE);
            cashHeaderLayout.setVisibility(View.GONE);
        }
    }

    /*This method is using for set total cash amount*/
    private void seTotalAmount(ArrayList<CashTransaction> cashTransactionList) {

        // Cash in hand is the sum of every money-in value minus the sum of every money-out value.
        // For example, rows (in 100, out 0), (in 50, out 0) and (in 0, out 30) give 150 − 30 =
        // 120, formatted as "120.00" and shown after the active currency symbol.
        tvTotalLabel.setText(R.string.cash_in_hand);
        Double moneyInValue = 0.0, moneyOutValue = 0.0;
        for (int count = 0; count < cashTransactionList.size(); count++) {
            Double valueMoneyIn = cashTransactionList.get(count).getMoneyIn();
            moneyInValue = moneyInValue + valueMoneyIn;
            Log.d("monetInValue", "" + moneyInValue);

            Double valueMoneyOut = cashTransactionList.get(count).getMoneyOut();
            moneyOutValue = moneyOutValue + valueMoneyOut;
            Log.d("monetOutValue", "" + moneyOutValue);

        }
        Double totalValue = (moneyInValue - moneyOutValue);
        Log.d("totalValue", "" + totalValue);
        // The pattern "0.00" always gives two decimals and at least one integer digit, so 0.5
        // shows as "0.50" and a negative balance keeps its minus sign, such as "-20.00".
        DecimalFormat format1 = new DecimalFormat("0.00");
        total = format1.format(totalValue);
        tvTotalValue.setText(" " + objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + total);
    }

    /*This method is using for set current date */
    private void setCurrentDate() {

        // Seeds the date picker with today's year, month and day. The hour set here does not
        // change those three fields, and the label shows today in
        // Constants.SHOW_DATE_FORMAT_RATE_PAYMENT. tvDate must already belong to the current
        // dialog, so this runs after showDialogForCash looks it up.
        Calendar currentDate = Calendar.getInstance();
        //Get the current date
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        mYear = currentDate.get(Calendar.YEAR);
        mMonth = currentDate.get(Calendar.MONTH);
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        String dateString = sdf.format(date);
        tvDate.setText(dateString);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item must exist in the menu inflated elsewhere, or findItem returns null here; this
        // screen only turns it visible.
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.add_payment).setVisible(true);
        this.menu = menu;
        // The Handler posts the lookup to the current thread's queue, so it runs after this menu
        // callback returns and can then find the item's view in the activity. A null view is
        // skipped. The long-click listener returns false, so a long press is not consumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                View addView = MainActivity.instance.findViewById(R.id.add_payment);
                if (addView != null) {
                    addView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only add_payment has an action, but true is returned for every item id, so all
        // selections count as handled by this fragment.
        int id = item.getItemId();
        switch (id) {
            case R.id.add_payment:
                showDialog();
                break;
        }
        return true;
    }

    /*show the dialog for Add Reduce cash*/
    private void showDialog() {
        // The chooser dialog uses MainActivity.instance as its context and stretches to full
        // width, with its height wrapping its content.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final AppCompatRadioButton tvAddReduce = (AppCompatRadioButton) dialog.findViewById(R.id.add_reduce);
        final ImageView imgClose = dialog.findViewById(R.id.img_close);

        // Order is required: showDialogForCash must create the entry dialog and assign
        // spAccountType before the two spinner calls bind an adapter and listener to it. The mode
        // flag is reset first because setDialogSelection reads it while the dialog is built.
        tvAddReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromWithdraw = false;
                showDialogForCash();
                bindCashTransactionSpinner();
                setCashTransactionSpinner();
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // Tapping outside or pressing back closes the chooser without opening the entry dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }


    /**
     * This method bind bank spinner with item selection/deselection
     *
     * @param dialog
     */

    private void setBankSpinner(final Dialog dialog) {
        // Each selection stores the picked text in bankSelection, which addDataToDB later reads.
        // bankList is reset to a new empty field list on every selection.
        spBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bankList = new ArrayList<>();
                // On selecting a spinner item
                bankSelection = (String) parent.getItemAtPosition(position);
                Log.d("bankSelection", "" + bankSelection);
                // The add-bank entry inserted in bindBankSpinner opens the add bank screen.
                if (bankSelection.equals(getString(R.string.add_bank))) {
                    objFragmentHelper.navigateView("Add Bank", null);
                    // The entry dialog is closed while leaving for the add bank screen, so any
                    // half-filled entry is discarded.
                    dialog.dismiss();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void setCashTransactionSpinner() {
        // The listener keeps selectionType up to date. The first, placeholder item is also
        // reported when an adapter is set, so selectionType can hold that placeholder text until
        // the user picks a real type. validator blocks a save in that case.
        spAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                selectionType = (String) parent.getItemAtPosition(position);
                Log.d("selectionType", "" + selectionType);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /*bind Payment spinner for cash transaction*/
    private void bindCashTransactionSpinner() {

        // Both modes build the same spinner: the mode's string array with the select-type
        // placeholder added at index 0. The validator treats that first entry as "nothing chosen".
        // For example, an array of two types gives three items, with the placeholder at position
        // 0.
        if (!isFromWithdraw) {
            String[] transactionOne = getResources().getStringArray(R.array.transaction_type_one);
            ArrayList<String> transactionList = new ArrayList<>(Arrays.asList(transactionOne));
            transactionList.add(0, getString(R.string.select_type));

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, transactionList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spAccountType.setAdapter(dataAdapter);
        } else {
            String[] transactionTwo = getResources().getStringArray(R.array.transaction_type_two);
            ArrayList<String> transactionList = new ArrayList<>(Arrays.asList(transactionTwo));
            transactionList.add(0, getString(R.string.select_type));

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, transactionList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spAccountType.setAdapter(dataAdapter);
        }

    }

    /*bind Bank list for bank account transaction*/
    private void bindBankSpinner() {

        new ArrayList<String>();
        // The bank names from the database get two fixed entries in front: the select-bank
        // placeholder at index 0 and the add-bank entry at index 1. Real banks start at index 2.
        // setBankSpinner and validator rely on both labels.
        ArrayList<String> bankList = objAccountViewModel.getAllBankList();
        Log.d("bindBankSpinner", "" + bankList);
        bankList.add(0, getString(R.string.select_bank));
        bankList.add(1, getString(R.string.add_bank));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, bankList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spBankSpinner.setAdapter(dataAdapter);

    }

    /*show dialog for Add Reduce cash*/
    public void showDialogForCash() {
        // Builds the entry dialog and stores its views in fields, so the spinner binding,
        // validation and save methods all act on this dialog's widgets. Each call replaces the
        // stored references with the new dialog's views.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvType = (TextView) dialog.findViewById(R.id.choose_type);
        spAccountType = (Spinner) dialog.findViewById(R.id.accountTypeSpinner);
        spBankSpinner = (Spinner) dialog.findViewById(R.id.bankSpinner);
        amountLayout = (TextInputLayout) dialog.findViewById(R.id.input_amount);
        description = (TextInputLayout) dialog.findViewById(R.id.input_description);
        etAmount = (EditText) dialog.findViewById(R.id.amount);
        etDescription = (EditText) dialog.findViewById(R.id.description);
        tvDate = (TextView) dialog.findViewById(R.id.date);
        ImageView imgCalender = (ImageView) dialog.findViewById(R.id.calender);
        Button btOk = (Button) dialog.findViewById(R.id.add_cash_detail);
        tvCashNumber = (TextView) dialog.findViewById(R.id.order_no);
        final ImageView imgClose = dialog.findViewById(R.id.img_close);
        // setDialogSelection runs after the spinners are looked up, because in the bank mode it
        // binds the bank spinner and attaches its listener.
        setDialogSelection(dialog, spBankSpinner, tvType);
        setCurrentDate();
        etAmount.requestFocus();
        // The amount field gets focus and the keyboard is asked to show as soon as the dialog
        // opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // validator closes the dialog only when a save succeeds, so a dialog that is no longer
        // showing means the data was stored, and the list screen is reopened to show it. When
        // validation fails the dialog stays open and nothing happens.
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator(dialog);
                if (!dialog.isShowing()) {
                    objFragmentHelper.navigateView("Fragment Cash List", null);
                }
            }
        });
        imgCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last chosen date, which starts as today. DatePicker
                // months are zero-based, hence the +1 for display: dayOfMonth 5 with monthOfYear 2
                // shows as "5/3/" followed by the year, without zero padding and not in the format
                // setCurrentDate used.
                DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        tvDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;


                    }
                }, mYear, mMonth, mDay);
                datePicker.show();
            }
        });
        // Touching outside does not close the entry dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        // Runs after show() so that, if the voucher number is already taken, the dismiss inside
        // showSeriesData closes a dialog that is already on screen before the warning dialog
        // appears.
        showSeriesData(dialog);

    }

    /**
     * This method is use to add series for cash transaction
     *
     * @param cashTransaction
     */

    private void addSeriesData(CashTransaction cashTransaction) {
        // A voucher number of zero leaves the stored setting unchanged. Otherwise the next number
        // is saved under the "Cash Transaction Number" key: for example, voucher 7 stores "8". The
        // row is inserted when the key does not exist yet and updated when it does.
        if (cashTransaction.getCashVocherNo() != 0) {
            int values = cashTransaction.getCashVocherNo() + 1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("Cash Transaction Number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            if (!objSettingViewModel.checkifExist("Cash Transaction Number")) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getCashTransactionNumber());
            } else {
                objSettingViewModel.setKey("Cash Transaction Number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS", "aa_so_series_update: " + objSettingViewModel.get().getCashTransactionNumber());
            }
        }
    }

    /**
     * This method is using for show series data from setting to dialog
     *
     * @param dialog
     */
    private void showSeriesData(Dialog dialog) {

        // An absent or empty series becomes "", so the label shows only the number, such as "#5".
        if (configurationData.getCashTransactionSeries() != null && !configurationData.getCashTransactionSeries().equals("")) {
            cashSeries = configurationData.getCashTransactionSeries();
        } else {
            cashSeries = "";
        }
        // The number comes first from the stored setting. If there is none, it falls back to the
        // last saved row: its voucher number plus one, then its id plus one, then 1. A stored
        // value that is not numeric makes Integer.valueOf throw NumberFormatException.
        if (configurationData.getCashTransactionNumber() != null && !configurationData.getCashTransactionNumber().equals("")) {
            cashNumber = Integer.valueOf(configurationData.getCashTransactionNumber());

        } else {
            CashTransaction cashTransaction = objAccountViewModel.getLastRowId();
            Log.d("cashTransaction", "" + cashTransaction);

            if (cashTransaction.getCashVocherNo() != null && !cashTransaction.getCashVocherNo().equals("")) {
                cashNumber = cashTransaction.getCashVocherNo() + 1;
            } else if (cashTransaction.getCashId() != null && !cashTransaction.getCashId().equals("")) {
                cashNumber = (cashTransaction.getCashId()) + 1;
                Log.d("cashNumber", "" + cashNumber);

            } else {
                cashNumber = 1;
            }
        }
        // Series and number are joined with no separator, so series "CT" and number 12 give
        // "#CT12".
        tvCashNumber.setText("#" + cashSeries + cashNumber);

        // When this series and number pair is already stored, the entry dialog is closed and a
        // warning dialog that cannot be cancelled replaces it. The cross button pops the fragment
        // back stack, and the settings button opens the settings screen where the number can be
        // changed.
        boolean checkExist = objAccountViewModel.checkIsCashSeriesNoExsist(cashSeries, cashNumber);
        if (checkExist) {
            dialog.dismiss();

            final Dialog dialogCheck = new Dialog(getContext());
            dialogCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCheck.setContentView(R.layout.dialog_order_series);
            dialogCheck.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView tvText = (TextView) dialogCheck.findViewById(R.id.tv_text);

            String gotoText = getString(R.string.cash_transaction_id) + " #" + cashSeries + cashNumber + " " +
                    getString(R.string.is_already_exist) + "\n" + getString(R.string.goto_setting_msg) + " " + getString(R.string.set_cash_number);
            tvText.setText(gotoText);

            ImageButton ibCross = (ImageButton) dialogCheck.findViewById(R.id.ib_cross);
            Button btnGoToSetting = (Button) dialogCheck.findViewById(R.id.btn_goto);
            ibCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().getSupportFragmentManager().popBackStack();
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
            dialogCheck.setCancelable(false);
            dialogCheck.show();

        }
    }

    /*bind data with dialog according to user selection*/
    private void setDialogSelection(Dialog dialog, Spinner spBankSpinner, TextView tvType) {
        // In the add/reduce mode the bank spinner is hidden and gets no adapter. In the bank mode
        // it is bound and given its listener before it is made visible.
        if (!isFromWithdraw) {
            tvType.setText(getString(R.string.add_reduce));
            spBankSpinner.setVisibility(View.GONE);
        } else {
            bindBankSpinner();
            setBankSpinner(dialog);
            tvType.setText(getString(R.string.bank_adjustment));
            spBankSpinner.setVisibility(View.VISIBLE);
        }
    }

    /*validate all the field*/
    private void validator(Dialog dialog) {
        // Checks run in order and stop at the first failure, which shows its message and leaves
        // the dialog open. The bank mode first requires a real bank, and then both modes require a
        // real type, a non-empty amount and a numeric amount. Only when every check passes does
        // addDataToDB save and close the dialog.
        Validator validator = new Validator(getActivity());
        // Both selected texts are read before branching; the bank mode compares selectSpinner
        // against the select-bank placeholder.
        String accountSpinner = (String) spAccountType.getItemAtPosition(spAccountType.getSelectedItemPosition());
        String selectSpinner = (String) spBankSpinner.getItemAtPosition(spBankSpinner.getSelectedItemPosition());
        if (isFromWithdraw){
            if (selectSpinner.equals(getString(R.string.select_bank))) {
                Toast.makeText(getActivity(), R.string.please_select_bank, Toast.LENGTH_LONG).show();
            }else if (accountSpinner.equals(getString(R.string.select_type))) {
                Toast.makeText(getActivity(), getString(R.string.select_type), Toast.LENGTH_LONG).show();
            }else if (validator.checkIsEmpty(etAmount.getText().toString(), R.string.please_enter_amount, amountLayout)) {
                requestFocus(etAmount);
            } else if (objFragmentHelper.isNotNumber(etAmount.getText().toString())) {
                Toast.makeText(getActivity(), R.string.please_enter_amount, Toast.LENGTH_LONG).show();
                requestFocus(etAmount);
            } else {
                addDataToDB(dialog);
            }
        }else if (accountSpinner.equals(getString(R.string.select_type))){
            Toast.makeText(getActivity(), getString(R.string.select_type), Toast.LENGTH_LONG).show();
        } else if (validator.checkIsEmpty(etAmount.getText().toString(), R.string.please_enter_amount, amountLayout)) {
            requestFocus(etAmount);
        } else if (objFragmentHelper.isNotNumber(etAmount.getText().toString())) {
            Toast.makeText(getActivity(), R.string.please_enter_amount, Toast.LENGTH_LONG).show();
            requestFocus(etAmount);
        } else {
            addDataToDB(dialog);
        }

    }


    /*request focus on current editText*/
    private void requestFocus(View view) {
        // requestFocus returns true only when the view actually took focus; only then is the
        // activity window's soft input mode set to hidden.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /*Add the data to database*/
    private void addDataToDB(Dialog dialog) {
        // The amount text is parsed as a Double here, after validator has checked that it is
        // numeric. For example, "250" chosen as reduce sets moneyOut 250.0 and moneyIn 0.0, which
        // lowers cash in hand by 250 in seTotalAmount.
        BankBookTransaction bankBookTransaction = new BankBookTransaction();
        if (!isFromWithdraw) {
            cashTransaction.setCashTransactionType(selectionType);
            cashTransaction.setCashtDate(tvDate.getText().toString());
            cashTransaction.setCashComment(etDescription.getText().toString());
            cashTransaction.setCashSeries(cashSeries);
            cashTransaction.setCashVocherNo(cashNumber);
            // Each type is matched against both an English literal and a localized string,
            // ignoring case. Add becomes a debit on the Cash account with the amount as money in;
            // reduce becomes a credit with the amount as money out, and the other side is zero.
            if (selectionType.equalsIgnoreCase("Add") || selectionType.equalsIgnoreCase(getActivity().getString(R.string.add_cash))) {
                cashTransaction.setAccountCode("Cash");
                cashTransaction.setTransactionFlag("DR");
                if (etAmount.getText() != null && !etAmount.getText().equals(0)) {
                    cashTransaction.setMoneyIn(Double.valueOf(etAmount.getText().toString()));
                } else {
                    cashTransaction.setMoneyIn(0.0);
                }
                cashTransaction.setMoneyOut(0.0);
            } else if (selectionType.equalsIgnoreCase("Reduce") || selectionType.equalsIgnoreCase(getActivity().getString(R.string.reduce_cash))) {
                cashTransaction.setAccountCode("Csales");
                cashTransaction.setTransactionFlag("CR");
                if (etAmount.getText() != null && !etAmount.getText().equals(0)) {
                    cashTransaction.setMoneyOut(Double.valueOf(etAmount.getText().toString()));
                } else {
                    cashTransaction.setMoneyOut(0.0);
                }
                cashTransaction.setMoneyIn(0.0);
            }
            // After the row is stored, the voucher counter is advanced from the number just used
            // and the dialog is closed, which tells the OK handler to reload the list.
            long row = objAccountViewModel.addCash(cashTransaction);
            Log.d("row", "" + row);
            addSeriesData(cashTransaction);
            dialog.dismiss();
            Toast.makeText(getActivity(), R.string.transaction_successful, Toast.LENGTH_LONG).show();
        } else {
            // The bank mode writes two linked records with the same date, comment, series and
            // number: one cash row and one bank book row, each with the chosen bank as its account
            // code.
            bankBookTransaction.setDate(tvDate.getText().toString());
            bankBookTransaction.setBankBookComment(etDescription.getText().toString());
            bankBookTransaction.setBankAccountCode("");
            bankBookTransaction.setAccountCode(bankSelection);
            bankBookTransaction.setBankBookSeries(cashSeries);
            bankBookTransaction.setBankBookNumber(cashNumber);
            bankBookTransaction.setBankName("");

            cashTransaction.setCashtDate(tvDate.getText().toString());
            cashTransaction.setAccountCode(bankSelection);
            cashTransaction.setCashComment(etDescription.getText().toString());
            cashTransaction.setCashSeries(cashSeries);
            cashTransaction.setCashVocherNo(cashNumber);
            cashTransaction.setCashTransactionType(selectionType);

            // A deposit moves cash into the bank: cash money out with a credit flag, recorded on
            // the bank book as "Out" with the amount as bank money out. A withdrawal is the
            // reverse: cash money in with a debit flag, and a bank book "In" with the amount as
            // bank money in.
            if (selectionType.equalsIgnoreCase("Deposit Cash")) {
                cashTransaction.setTransactionFlag("CR");
                bankBookTransaction.setTransactionType("Deposit Cash");
                bankBookTransaction.setAmountInOut("Out");
                if (etAmount.getText() != null && !etAmount.getText().equals(0)) {
                    cashTransaction.setMoneyOut(Double.valueOf(etAmount.getText().toString()));
                    bankBookTransaction.setBankMoneyOut(Double.valueOf(etAmount.getText().toString()));
                } else {
                    cashTransaction.setMoneyOut(0.0);
                    bankBookTransaction.setBankMoneyOut(0.0);
                }
                cashTransaction.setMoneyIn(0.0);
                bankBookTransaction.setBankMoneyIn(0.0);
            } else if (selectionType.equalsIgnoreCase("Withdraw Cash")) {
                cashTransaction.setTransactionFlag("DR");
                bankBookTransaction.setTransactionType("Withdraw Cash");
                bankBookTransaction.setAmountInOut("In");
                if (etAmount.getText() != null && !etAmount.getText().equals(0)) {
                    cashTransaction.setMoneyIn(Double.valueOf(etAmount.getText().toString()));
                    bankBookTransaction.setBankMoneyIn(Double.valueOf(etAmount.getText().toString()));
                } else {
                    cashTransaction.setMoneyIn(0.0);
                    bankBookTransaction.setBankMoneyIn(0.0);
                }
                cashTransaction.setMoneyOut(0.0);
                bankBookTransaction.setBankMoneyOut(0.0);
            }
            // The cash row and the bank book row are inserted one after the other, then the
            // counter is advanced once for the shared voucher number.
            long row = objAccountViewModel.addCash(cashTransaction);
            Log.d("row", "" + row);
            long rowBankBook = objAccountViewModel.addBankBook(bankBookTransaction);
            Log.d("rowBankBook", "" + rowBankBook);
            addSeriesData(cashTransaction);
            dialog.dismiss();
            Toast.makeText(getActivity(), R.string.transaction_successful, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time this screen becomes visible again, the screen view is reported under the same
        // name used to navigate here.
        Analytics.getInstance().trackScreenView("Fragment Cash List");
    }


}
