/*
 * Shows the bank book entries of one account, named by the "bank_name" fragment argument, as a
 * list with a balance, and records bank adjustments that move cash into or out of that bank.
 * onCreateView reads the argument, loads every bank book and cash transaction through
 * AccountViewModel, keeps the bank book rows whose account code equals the argument, and binds
 * them to BankTransactionAdapter together with the cash rows. The adjustment dialog keeps the
 * chosen bank, type, series and number in fields that the spinner listeners and showBankSeriesData
 * fill. The save path reads those fields to write one cash row and one bank book row, move both
 * number counters in settings, and reopen this list. A floating button toggles a small menu,
 * tracked by isMainFabOn, whose entry leads to editing the opening balance.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Report.View.Adapter.BankTransactionAdapter;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Class for displaying  Bank Transaction List
 */
public class BankTransactionList extends Fragment implements View.OnClickListener {

    /**
     * Reference of AccountViewModel
     */
    private AccountViewModel objAccountViewModel;

    /**
     * Reference For Menu
     */
    private Menu menu;

    /**
     * Root view
     */
    View rootView;
    /**
     * Initialization of list
     */
    private ArrayList<BankBookTransaction> list;
    /**
     * Rows of the bank book whose account code matches bankCode; this is what the list shows, what
     * setTotalAmount sums and what the opening-balance edit searches.
     */
    private ArrayList<BankBookTransaction> newList;
    private RecyclerView rvBankBook;

    /**
     * Initialization of Header
     */
    View bankBookHeader;
    private TextView tvNoTransaction;
    private TextView tvTotalLabel;
    /**
     * Balance text with two decimals, kept from the last setTotalAmount call.
     */
    private String total;
    private TextView tvTotalAmount;
    private RelativeLayout rlTotalLayout;


    /**
     * Reference for BankTransactionAdapter
     */
    private BankTransactionAdapter bankTransactionAdapter;

    /**
     * Reference for FragmentHelper
     */
    private FragmentHelper objFragmentHelper;

    /**
     * Variable Declaration
     */
    private Integer bankNumber;
    /**
     * Series prefix and number for the next bank transaction, chosen by showBankSeriesData when
     * the dialog opens and copied into both the bank book row and the cash row on save.
     */
    private String bankSeries;

    /**
     * Rebuilt by the bank spinner listener with only the current selection; the spinner's own
     * entries come from a local list in bindBankSpinner.
     */
    private ArrayList<String> bankList;
    /**
     * Text of the bank spinner entry last selected; it is stored as the account code of both saved
     * rows.
     */
    private String bankSelection;
    /**
     * Text of the type spinner entry last selected; addCashDataToDB compares it against the
     * deposit and withdraw labels to decide which side gets the amount.
     */
    private String selectionType;

    /**
     * Account name passed in the arguments; used as the action bar title and as the filter for the
     * list.
     */
    private String bankCode;
    private String accountName;

    /**
     * Settings values read in initObject; showBankSeriesData takes the configured bank series and
     * number from here.
     */
    private SetGetConfig configurationData = null;

    /**
     * Date picker start values; setCurrentDate fills them with today and the picker listener
     * replaces them with the last picked date, so reopening the picker starts at that date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * All cash transactions, handed to the adapter along with the filtered bank rows.
     */
    private ArrayList<CashTransaction> cashList;
    private Integer cashNumber;
    private String cashSeries;

    /**
     * For FAB Expansion
     */
    private FloatingActionButton fabMain;
    private FloatingActionButton fbEditBalance;
    private LinearLayout llFabLayout;
    private View shadowView;
    Animation rotateForward, rotateBackward;
    Animation fabOpen, fabClose;
    /**
     * True while the small FAB menu and its shadow are shown; setMainFab reads it to decide
     * whether to open or close.
     */
    private boolean isMainFabOn = false;

    /**
     * Override a onCreateView method
     *
     * @param inflater           For inflating view
     * @param container          Contain the view
     * @param savedInstanceState Restore Activity to its priory state
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reuses the cash list layout, so the view ids looked up in initVariable are those of that
        // layout.
        rootView = inflater.inflate(R.layout.fragment_cash_list, container,
                false);

        // Must run first, because setName shows bankCode as the title and
        // getAllBankBookTransaction filters by it.
        getBundleData();

        // Set title bar
        setName();

        // Display menu
        setHasOptionsMenu(true);

        // Initialization
        initObject();
        // Views are looked up before setAdapter and setOnClickListner use them, and the view model
        // created in initObject must exist before the list is loaded.
        initVariable();
        getAllBankBookTransaction();
        setAdapter();
        // Listeners are attached after initVariable has found the buttons and the shadow view they
        // belong to.
        setOnClickListner();
        callTouchEvent();
        return rootView;
    }

    /**
     * GETTING BUNDLE DATA
     */
    private void getBundleData() {

        // Without arguments bankCode stays null, which makes the filter match nothing and leaves
        // the list empty.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bankCode = bundle.getString("bank_name");
            Log.d("bankCode", "" + bankCode);
        }
    }


    /**
     * SETTING ON CLICK LISTNER
     */
    private void setOnClickListner() {

        // The main button and the edit row both route to onClick in this class, which tells them
        // apart by view id.
        fabMain.setOnClickListener(this);
        llFabLayout.setOnClickListener(this);
    }

    /**
     * Method to set name
     */
    private void setName() {

        // Reads the action bar through MainActivity's static instance rather than getActivity(),
        // then shows the back arrow and the bank name as the title.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(bankCode);
    }

    /**
     * Method for Declaring and initializing {@link #rvBankBook}}
     */
    private void initVariable() {

        rvBankBook = rootView.findViewById(R.id.cash_list);
        bankBookHeader = rootView.findViewById(R.id.cash_list_header);
        rlTotalLayout = rootView.findViewById(R.id.total_layout);
        tvNoTransaction = rootView.findViewById(R.id.nocash_available);
        tvTotalAmount = rootView.findViewById(R.id.total_value);
        tvTotalLabel = rootView.findViewById(R.id.total);
        llFabLayout = rootView.findViewById(R.id.ll_fab_edit);
        fbEditBalance = rootView.findViewById(R.id.opening_balance_preview);
        fabMain = rootView.findViewById(R.id.fab_1);
        shadowView = rootView.findViewById(R.id.shadowView);


        // Animations are loaded once here and reused by setMainFab each time the menu opens or
        // closes.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward);
    }

    /**
     * Method to initialize objects
     */
    private void initObject() {
        objAccountViewModel = new AccountViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        configurationData = new SetGetConfig();

        SettingViewModel objSettingViewModel;
        objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();

        // This last assignment is the value showBankSeriesData later reads for the bank series and
        // number.
        configurationData = objFragmentHelper.getConfigDataFromDB();

    }

    /**
     * CALLING FAB TOUCH EVENT
     */
    private void callTouchEvent() {
        // Tapping the shaded backdrop forces the flag on so that setMainFab takes its closing
        // branch and hides the menu.
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMainFabOn = true;
                setMainFab();
            }
        });
    }

    /**
     * METHOD TO GET LIST OF BANK BOOK TRANSACTION
     */
    private void getAllBankBookTransaction() {
        // Loads every bank book row and filters in memory; an empty or null bankCode matches
        // nothing, so newList stays empty.
        list = new ArrayList<>();
        cashList = new ArrayList<>();
        newList = new ArrayList<>();
        list = objAccountViewModel.getAllBankBookTransaction();
        cashList = objAccountViewModel.getAllCashTransaction();
        for (int count = 0; count < list.size(); count++) {
            accountName = list.get(count).getAccountCode();
            Log.d("accountName", "" + accountName);
            // The match is exact and case sensitive: with bankCode "Bank A", rows coded "Bank A"
            // are kept and rows coded "bank a" or "Bank B" are skipped.
            if (bankCode != null && !bankCode.equals("") && bankCode.equals(accountName)) {
                newList.add(list.get(count));
            }
        }
    }


    /**
     * Method to set Adapter
     */
    private void setAdapter() {

        // With at least one row, the header, total and list are shown; with none, they are hidden
        // and the no-transaction message is shown instead.
        if (newList != null && newList.size() > 0) {
            setTotalAmount(newList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvBankBook.setLayoutManager(linearLayoutManager);

            // The adapter gets the cash rows as well as the filtered bank rows.
            bankTransactionAdapter = new BankTransactionAdapter(getActivity(), newList, cashList);
            rvBankBook.setAdapter(bankTransactionAdapter);
            bankBookHeader.setVisibility(View.VISIBLE);
            rlTotalLayout.setVisibility(View.VISIBLE);
            tvNoTransaction.setVisibility(View.GONE);
        } else {
            rlTotalLayout.setVisibility(View.GONE);
            bankBookHeader.setVisibility(View.GONE);
            tvNoTransaction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * METHOD TO SET THE TOTAL AMOUNT
     *
     * @param newList bank Book transaction TYPE
     */
    private void setTotalAmount(ArrayList<BankBookTransaction> newList) {
        // Deposits are stored as bank money out and withdrawals as bank money in (see
        // checkIfDeposit and checkIfWithdraw), so the balance is out minus in. For example
        // deposits of 500 and 250 with one withdrawal of 200 give 750 - 200 = 550, shown as the Rs
        // string followed by 550.00.
        Double totalValue;
        tvTotalLabel.setText(R.string.balance_colon);
        Double value;
        Double moneyInValue = 0.00;
        Double monetOutValue = 0.00;
        for (int count = 0; count < newList.size(); count++) {
            value = newList.get(count).getBankMoneyIn();
            Log.d("value", "" + value);
            moneyInValue = moneyInValue + value;
            Log.d("setTotalAmount", "" + moneyInValue);

            value = newList.get(count).getBankMoneyOut();
            Log.d("value", "" + value);
            monetOutValue = monetOutValue + value;
            Log.d("setTotalAmount", "" + moneyInValue);
        }
        totalValue = monetOutValue - moneyInValue;
        // The pattern "0.00" always prints two decimals and a leading zero, so 0.5 becomes 0.50
        // and -20 becomes -20.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        total = decimalFormat.format(totalValue);
        tvTotalAmount.setText(" " + getString(R.string.Rs) + " " + total);
    }

    /**
     * Override onCreateOptionsMenu
     *
     * @param menu     For added Custom Menu
     * @param inflater For inflating menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Shows the add-bank-features, transaction and bank-to-bank items and hides add bank;
        // these items must already be in the menu, since findItem is called on each of them
        // directly.
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.add_bank_features).setVisible(true);
        menu.findItem(R.id.add_bank).setVisible(false);
        menu.findItem(R.id.bank_transaction).setVisible(true);
        menu.findItem(R.id.bank_to_bank).setVisible(true);
        this.menu = menu;

        // Posting defers the lookup until the current message has finished, by which time the
        // action bar may have created the view for the menu item; the null check covers the case
        // where it has not.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                View menuItemView = MainActivity.instance.findViewById(R.id.add_bank_features); // SAME ID AS MENU ID

                if (menuItemView != null) {
                    // Returning false leaves the long press unconsumed, so the default long-press
                    // handling still runs.
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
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
     * Override onOptionsItemSelected
     *
     * @param item For menu item
     * @return true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the transaction and bank-to-bank items act here; true is returned for every item.
        int id = item.getItemId();

        switch (id) {
            case R.id.bank_transaction: {
                showDialogForBank();
                break;
            }
            // The bank-to-bank screen is opened with no arguments.
            case R.id.bank_to_bank: {
                objFragmentHelper.navigateView("Fragment Bank to Bank", null);
                break;
            }
            default:
        }

        return true;
    }

    /**
     * Method to set Current date
     */
    private void setCurrentDate(TextView tvDate) {
        // Sets the picker's starting year, month and day to today and shows today's date in the
        // dialog using Constants.SHOW_DATE_FORMAT_RATE_PAYMENT.
        Calendar currentDate = Calendar.getInstance();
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

    /**
     * METHOD TO OPEN DIALOG BOX FOR APPLYING TRANSACTION OF BANK
     */
    private void showDialogForBank() {
        // One CashTransaction per dialog, shared by the type spinner setup and the OK handler, and
        // filled only when the entry is saved.
        final CashTransaction cashTransaction = new CashTransaction();
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction);
        // Stretches the dialog to the screen width and fits its height to the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvType = (TextView) dialog.findViewById(R.id.choose_type);
        Spinner spAccountType = dialog.findViewById(R.id.accountTypeSpinner);
        Spinner spBankSpinner = dialog.findViewById(R.id.bankSpinner);
        final TextInputLayout amountLayout = (TextInputLayout) dialog.findViewById(R.id.input_amount);
        final EditText etAmount = dialog.findViewById(R.id.amount);
        final EditText etDescription = dialog.findViewById(R.id.description);
        final TextView tvDate = dialog.findViewById(R.id.date);
        final ImageView imgCalender = dialog.findViewById(R.id.calender);
        Button btOk = dialog.findViewById(R.id.add_cash_detail);
        final TextView tvCashNumber = (TextView) dialog.findViewById(R.id.order_no);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);

        tvType.setText(getString(R.string.bank_adjustment));
        spBankSpinner.setVisibility(View.VISIBLE);
        setCurrentDate(tvDate);

        // Binding fills each spinner's entries; the set methods attach listeners that copy each
        // choice into bankSelection and selectionType for the save path.
        bindBankSpinner(spBankSpinner);
        setBankSpinner(spBankSpinner, dialog);
        bindCashTransactionSpinner(spAccountType);
        setCashTransactionSpinner(spAccountType, cashTransaction);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation either saves and closes the dialog or shows a message and keeps it
                // open; the FAB menu is hidden in both cases.
                validator(etAmount, amountLayout, spAccountType, spBankSpinner, dialog, tvDate, etDescription, cashTransaction);
                fabNotVisible();
            }
        });

        imgCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens at the date last held in mYear, mMonth and mDay.
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero based, so dayOfMonth 5 with monthOfYear 2 and
                        // year Y is written as 5/3/Y.
                        tvDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay).show();
            }
        });
        // Touching outside does not close the dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        // Runs after show, so when the proposed number is already used, the dialog appears and is
        // then replaced by the settings prompt.
        showBankSeriesData(tvCashNumber, dialog);
    }

    /**
     * SHOWING BANK SERIES NUMBER IN DIALOG CREATED
     *
     * @param tvCashNumber TEXTVIEW FOR SERIES NUMBER
     * @param dialog       DIALOG TO BE SHOWN
     */
    private void showBankSeriesData(TextView tvCashNumber, final Dialog dialog) {
        // An unset series becomes the empty string, so the number is shown alone, e.g. #7; with
        // series BT and number 7 it is #BT7.
        if (configurationData.getBankTransactionSeries() != null && !configurationData.getBankTransactionSeries().equals("")) {
            bankSeries = configurationData.getBankTransactionSeries();
        } else {
            bankSeries = "";
        }

        // A configured number is used as is; otherwise the next number is derived from the last
        // saved bank book row.
        if (configurationData.getBankTransactionNumber() != null && !configurationData.getBankTransactionNumber().equals("")) {
            bankNumber = Integer.valueOf(configurationData.getBankTransactionNumber());
        } else {
            setBankBookNumber();
        }
        tvCashNumber.setText("#" + bankSeries + bankNumber);
        // If this series and number are already stored, the entry dialog is closed and the user is
        // pointed to settings instead.
        boolean checkExist = objAccountViewModel.checkIsBankSeriesNoExsist(bankSeries, bankNumber);
        if (checkExist) {
            setBankDetails(dialog);
        }
    }

    /**
     * Set bank transaction number
     */
    private void setBankBookNumber() {
        // Prefers the last row's bank book number, then its id, then 1; e.g. a last number of 12
        // gives 13, and a row with no number but id 4 gives 5.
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

    /**
     * Goto to setting
     */
    private void setBankDetails(Dialog dialog) {
        // Closes the entry dialog first so only the conflict prompt remains on screen.
        dialog.dismiss();
        final Dialog dialogCheck = new Dialog(getContext());
        dialogCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCheck.setContentView(R.layout.dialog_order_series);
        dialogCheck.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvText = (TextView) dialogCheck.findViewById(R.id.tv_text);
        // The message names the clashing id, e.g. #BT7, followed by the already-exists text and a
        // hint to set the bank number in settings.
        String gotoText = getString(R.string.bank_transaction_id) + " #" + bankSeries + bankNumber + " " + getString(R.string.is_already_exist) + "\n" + getString(R.string.goto_setting_msg) + " " + getString(R.string.set_bank_number);
        tvText.setText(gotoText);
        ImageButton ibCross = (ImageButton) dialogCheck.findViewById(R.id.ib_cross);
        Button btnGoToSetting = (Button) dialogCheck.findViewById(R.id.btn_goto);
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross leaves this list screen entirely by popping the fragment back stack.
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
        // Neither the back key nor an outside touch closes the prompt; one of its two buttons must
        // be used.
        dialogCheck.setCanceledOnTouchOutside(false);
        dialogCheck.setCancelable(false);
        dialogCheck.show();

    }

    /**
     * Bind the spinner of bank book add
     *
     * @param spBankSpinner {@link Spinner} for bank selection
     */
    private void bindBankSpinner(Spinner spBankSpinner) {
        // Entries are the stored bank names with two fixed entries in front: position 0 is the
        // select prompt and position 1 the add-bank entry.
        ArrayList<String> bankList = new ArrayList<>();
        bankList = objAccountViewModel.getAllBankList();
        Log.d("bindBankSpinner", "" + bankList);
        bankList.add(0, getString(R.string.select_bank));
        bankList.add(1, getString(R.string.add_bank));
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, bankList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spBankSpinner.setAdapter(dataAdapter);
    }

    /**
     * Method to set bank spinner
     *
     * @param spBankSpinner {@link Spinner} for bank selection
     * @param dialog        {@link Dialog} shown
     */
    private void setBankSpinner(Spinner spBankSpinner, final Dialog dialog) {
        spBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Spinner listeners also fire for the first shown entry, so bankSelection starts
                // as the select prompt until the user picks a bank.
                bankList = new ArrayList<>();
                bankSelection = (String) parent.getItemAtPosition(position);
                Log.d("bankSelection", "" + bankSelection);
                bankList.add(bankSelection);

                // Choosing the add-bank entry closes the entry dialog and opens the add bank screen.
                if (bankSelection.equals(getString(R.string.add_bank))) {

                    objFragmentHelper.navigateView("Add Bank", null);
                    dialog.dismiss();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * BIND CASH TRANSACTION SPINNER
     *
     * @param spAccountType {@link Spinner} TO BE USED FOR TRANSACTION TYPES
     */
    private void bindCashTransactionSpinner(Spinner spAccountType) {

        // Types come from the transaction_type_two string array, with the select prompt inserted
        // at position 0.
        String[] transactionTwo = getResources().getStringArray(R.array.transaction_type_two);
        ArrayList<String> transactionList = new ArrayList<>(Arrays.asList(transactionTwo));
        transactionList.add(0, getString(R.string.select_type));
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, transactionList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spAccountType.setAdapter(dataAdapter);

    }

    /**
     * METHOD TO SET CASH TRANSACTION SPINNER
     *
     * @param spAccountType   {@link Spinner} TO BE USED FOR ACCOUNT TYPE
     * @param cashTransaction CASH TRANSACTION TYPE
     */
    private void setCashTransactionSpinner(Spinner spAccountType, final CashTransaction cashTransaction) {
        spAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the label text; position 0 gives the select prompt, which the validator
                // rejects.
                selectionType = (String) parent.getItemAtPosition(position);
                Log.d("selectionType", "" + selectionType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * VALIDATING SPINNER
     *
     * @param etAmount        {@link EditText}
     * @param amountLayout    {@link TextInputLayout}
     * @param spAccountType   {@link Spinner}
     * @param spBankSpinner   {@link Spinner}
     * @param dialog          {@link Dialog}
     * @param tvDate          {@link TextView}
     * @param etDescription   {@link EditText}
     * @param cashTransaction {@link CashTransaction}
     */
    private void validator(EditText etAmount, TextInputLayout amountLayout, Spinner spAccountType, Spinner spBankSpinner, final Dialog dialog, TextView tvDate, final EditText etDescription, CashTransaction cashTransaction) {
        // Checks run in order and stop at the first failure: bank chosen, type chosen, amount not
        // empty, amount numeric; only when all pass is anything saved.
        Validator validator = new Validator(getActivity());
        String accountSpinner = (String) spAccountType.getItemAtPosition(spAccountType.getSelectedItemPosition());
        String selectSpinner = (String) spBankSpinner.getItemAtPosition(spBankSpinner.getSelectedItemPosition());
        // Spinner values are compared as text against the prompt strings, so a failing check shows
        // a toast and leaves the dialog open.
        if (selectSpinner.equals(getString(R.string.select_bank))) {
            Toast.makeText(getActivity(), getString(R.string.select_bank), Toast.LENGTH_LONG).show();
        } else if (accountSpinner.equals(getString(R.string.select_type))) {
            Toast.makeText(getActivity(), getString(R.string.please_select_type), Toast.LENGTH_LONG).show();
        } else if (validator.checkIsEmpty(etAmount.getText().toString(), R.string.please_enter_amount, amountLayout)) {
            // An empty amount moves focus back to the amount field.
            requestFocus(etAmount);
        } else if (objFragmentHelper.isNotNumber(etAmount.getText().toString())) {
            Toast.makeText(getActivity(), R.string.please_enter_amount, Toast.LENGTH_LONG).show();
            requestFocus(etAmount);
        } else {
            addCashDataToDB(tvDate, etDescription, etAmount, dialog, cashTransaction);
        }
    }


    /**
     * REQUESTING FOCUS OF GIVEN VIEW IF EMPTY
     *
     * @param view the given {@link View}
     */
    private void requestFocus(View view) {
        // Sets the soft input mode to hidden only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * METHOD TO ADD CASH TRANSACTION DATA IN DATABASE
     *
     * @param tvDate        selected  date {@link TextView}
     * @param etDescription description {@link EditText}
     * @param etAmount      amount {@link EditText}
     * @param dialog        {@link Dialog}
     */
    private void addCashDataToDB(TextView tvDate, EditText etDescription, EditText etAmount, Dialog dialog, CashTransaction cashTransaction) {
        // The bank book row is built first and the cash row filled next; both take date,
        // description, selected bank, series and number from the same dialog state.
        BankBookTransaction bankBookTransaction = setBankBookTransaction(tvDate, etDescription);
        setCashBookTransaction(tvDate, etDescription, cashTransaction);
        // The type is matched both to the fixed English label and, ignoring case, to the localized
        // label; a type matching neither leaves the amount fields unset.
        if (selectionType.equals("Deposit Cash") || selectionType.equalsIgnoreCase(getActivity().getString(R.string.deposit_cash))) {
            checkIfDeposit(etAmount, cashTransaction, bankBookTransaction);
        } else if (selectionType.equals("Withdraw Cash") || selectionType.equalsIgnoreCase(getActivity().getString(R.string.withdraw_cash))) {
            checkIfWithdraw(etAmount, cashTransaction, bankBookTransaction);
        }

        // The cash row is inserted and the cash counter moved before the bank book row is inserted
        // and the bank counter moved.
        long row = objAccountViewModel.addCash(cashTransaction);
        Log.d("row", "" + row);
        addCashData(cashTransaction);

        long rowBankBook = objAccountViewModel.addBankBook(bankBookTransaction);
        Log.d("rowBankBook", "" + rowBankBook);
        addBankBookData(bankBookTransaction);
        dialog.dismiss();
        Toast.makeText(getActivity(), R.string.transaction_successful, Toast.LENGTH_LONG).show();
        // Navigating to this same screen with the same bank name reloads the list and balance,
        // including the new row.
        Bundle bundle = new Bundle();
        bundle.putString("bank_name", bankCode);
        objFragmentHelper.navigateView("Fragment Bank Transaction List", bundle);
    }

    /**
     * IF WITHDRAW FOUND
     *
     * @param etAmount        {@link EditText}
     * @param cashTransaction {@link CashTransaction}
     * @param bankBookTransaction {@link BankBookTransaction}
     */
    private void checkIfWithdraw(EditText etAmount, CashTransaction cashTransaction, BankBookTransaction bankBookTransaction) {
        // Withdrawing from the bank adds cash in hand: the cash row is a debit with money in, and
        // the bank row records the amount as bank money in, which setTotalAmount subtracts from
        // the balance.
        cashTransaction.setTransactionFlag("DR");
        bankBookTransaction.setTransactionType(selectionType);
        bankBookTransaction.setAmountInOut("In");

        if (etAmount.getText() != null && !etAmount.getText().equals(0.0)) {
            cashTransaction.setMoneyIn(Double.valueOf(etAmount.getText().toString()));
            bankBookTransaction.setBankMoneyIn(Double.valueOf(etAmount.getText().toString()));
        } else {
            cashTransaction.setMoneyIn(0.0);
            bankBookTransaction.setBankMoneyIn(0.0);
        }
        // The opposite side is zeroed so each row carries the amount on one side only.
        cashTransaction.setMoneyOut(0.0);
        bankBookTransaction.setBankMoneyOut(0.0);
    }

    /**
     * METHOD TO SET DEPOSIT
     *
     * @param etAmount        {@link EditText}
     * @param cashTransaction {@link CashTransaction}
     * @param bankBookTransaction {@link BankBookTransaction}
     */
    private void checkIfDeposit(EditText etAmount, CashTransaction cashTransaction, BankBookTransaction bankBookTransaction) {
        // Depositing moves cash into the bank: the cash row is a credit with money out, and the
        // bank row records the amount as bank money out, which setTotalAmount adds to the balance;
        // e.g. a deposit of 300 raises a balance of 550 to 850.
        cashTransaction.setTransactionFlag("CR");
        bankBookTransaction.setTransactionType(selectionType);
        bankBookTransaction.setAmountInOut("Out");

        if (etAmount.getText() != null && !etAmount.getText().equals(0.0)) {
            cashTransaction.setMoneyOut(Double.valueOf(etAmount.getText().toString()));
            bankBookTransaction.setBankMoneyOut(Double.valueOf(etAmount.getText().toString()));
        } else {
            cashTransaction.setMoneyOut(0.0);
            bankBookTransaction.setBankMoneyOut(0.0);
        }
        // The opposite side is zeroed so each row carries the amount on one side only.
        cashTransaction.setMoneyIn(0.0);
        bankBookTransaction.setBankMoneyIn(0.0);
    }

    /**
     * METHOD TO SET CASH BOOK TRANSACTION
     *
     * @param tvDate          {@link TextView}
     * @param etDescription   {@link EditText}
     * @param cashTransaction {@link CashTransaction}
     */
    private void setCashBookTransaction(TextView tvDate, EditText etDescription, CashTransaction cashTransaction) {


        // The account code is set twice; the selected bank name from the second call is what gets
        // stored.
        cashTransaction.setCashtDate(tvDate.getText().toString());
        cashTransaction.setAccountCode("");
        cashTransaction.setCashComment(etDescription.getText().toString());
        cashTransaction.setAccountCode(bankSelection);
        // Series and voucher number are the bank ones, so the cash row and the bank row share the
        // same number, e.g. #BT7.
        cashTransaction.setCashSeries(bankSeries);
        cashTransaction.setCashVocherNo(bankNumber);
        cashTransaction.setCashTransactionType(selectionType);
    }

    /**
     * METHOD TO SET BANK BOOK TRANSACTION
     *
     * @param tvDate        {@link TextView}
     * @param etDescription {@link EditText}
     */
    private BankBookTransaction setBankBookTransaction(TextView tvDate, EditText etDescription) {

        // The account code holds the selected bank's name, the same value
        // getAllBankBookTransaction compares against bankCode, so the new row shows up in that
        // bank's list; bank name and bank account code are left empty.
        BankBookTransaction bankBookTransaction = new BankBookTransaction();

        bankBookTransaction.setDate(tvDate.getText().toString());
        bankBookTransaction.setBankBookComment(etDescription.getText().toString());
        bankBookTransaction.setBankAccountCode("");
        bankBookTransaction.setAccountCode(bankSelection);
        bankBookTransaction.setBankName("");
        bankBookTransaction.setBankBookNumber(bankNumber);
        bankBookTransaction.setBankBookSeries(bankSeries);
        return bankBookTransaction;
    }

    /**
     * ADDING AUTO INCREASE NUM TO DB
     *
     * @param bankBookTransaction {@link BankBookTransaction}
     */
    private void addBankBookData(BankBookTransaction bankBookTransaction) {
        // A number of 0 skips the update; otherwise the stored next number becomes this one plus
        // one, e.g. 7 is saved as "8", so the next dialog proposes #8 unless the row id path is
        // used.
        if (bankBookTransaction.getBankBookNumber() != 0) {
            int values = bankBookTransaction.getBankBookNumber() + 1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("Bank Transaction Number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            boolean checkIfExists = objSettingViewModel.checkifExist("Bank Transaction Number");

            // A missing setting row is inserted from the list form; an existing one is updated by
            // key and value.
            if (!checkIfExists) {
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

    /**
     * ADDING AUTO INCREASE NUM TO DB
     *
     * @param cashTransaction {@link CashTransaction}
     */
    private void addCashData(CashTransaction cashTransaction) {
        // The cash voucher number was copied from bankNumber, so this moves the cash counter to
        // the bank number plus one, e.g. 5 gives "6", unless the counter is already higher.
        if (cashTransaction.getCashVocherNo() != 0) {
            int values = cashTransaction.getCashVocherNo() + 1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("Cash Transaction Number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            boolean checkIfExists = objSettingViewModel.checkifExist("Cash Transaction Number");

            // On the first cash save the setting row is created with the computed value.
            if (!checkIfExists) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getCashTransactionNumber());
            } else {
                // Of the stored and computed values, the higher is written, so this method never
                // lowers the cash counter; e.g. stored 10 with computed 6 keeps 10, while stored 4
                // with computed 6 writes 6.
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
     * HANDLES CLICKS ON THE MAIN FAB AND THE EDIT BALANCE LAYOUT
     *
     * @param v VIEW CLICK ON
     */
    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id.
        switch (v.getId()) {
            case R.id.fab_1: {
                setMainFab();
                break;
            }
            case R.id.ll_fab_edit:
                // The edit row opens the opening-balance confirmation and then calls setMainFab.
                isMainFabOn = true;
                showDialogForPermission();
                setMainFab();
                break;

            default:
                break;
        }
    }

    /**
     * CONFIRMATION DIALOG FOR EDITING THE OPENING BALANCE
     */
    private void showDialogForPermission() {
        // Hides the FAB menu and clears the flag before the confirmation appears.
        fabNotVisible();
        final AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.Confirmation))
                .setMessage(getActivity().getString(R.string.Confirmation_msg_balance))
                .setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Yes opens the add bank screen for each row typed Opening Balance,
                        // passing its id, series, number, names, date, bank money out as the
                        // amount, and comment; with no such row nothing opens and the box just
                        // closes.
                        for (int count = 0; count < newList.size(); count++) {
                            if (newList.get(count).getTransactionType().equals("Opening Balance")) {

                                Bundle bundle = new Bundle();
                                bundle.putString("from_bank_book", "");
                                bundle.putInt("bankId", newList.get(count).getId());
                                bundle.putString("bankSeries", newList.get(count).getBankBookSeries());
                                bundle.putInt("number", newList.get(count).getBankBookNumber());
                                bundle.putString("account_name", newList.get(count).getAccountCode());
                                bundle.putString("bank_name", newList.get(count).getBankName());
                                bundle.putString("date", newList.get(count).getDate());
                                bundle.putDouble("amount", newList.get(count).getBankMoneyOut());
                                bundle.putString("comment", newList.get(count).getBankBookComment());
                                objFragmentHelper.navigateView("Add Bank", bundle);

                            }
                        }

                        dialog.dismiss();
                    }
                })

                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .create();

        // Only the Yes or No buttons dismiss the box.
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.show();
    }

    /**
     * Method to hide fab
     */
    public void fabNotVisible() {
        // Hides the menu at once without animation, unlike setMainFab, and resets the flag so the
        // next main button tap opens the menu.
        llFabLayout.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }

    /**
     * Method to set main fab
     */
    private void setMainFab() {
        // When open, rotates the main button back, animates the edit button out and hides the row
        // and the shadow; when closed, does the reverse. Each call flips isMainFabOn.
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            fbEditBalance.setAnimation(fabClose);
            llFabLayout.setVisibility(View.GONE);

            shadowView.setVisibility(View.GONE);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabLayout.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fbEditBalance.setAnimation(fabOpen);
            isMainFabOn = true;
        }
    }
}
