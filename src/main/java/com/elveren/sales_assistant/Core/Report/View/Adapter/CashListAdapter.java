/*
 * Shows cash transactions in a RecyclerView and lets the user edit or delete one through a dialog.
 * Each bound row gets a type label and an amount, green for money coming into cash and red for
 * money going out, plus either "Cash" or the linked account code. Tapping a row opens a dialog
 * whose spinners preload the row's type and bank. Their listeners write the picked values into
 * selectionType, bankSelection and the shared cashTransaction, and the update and delete handlers
 * read those fields. When the picked type is neither Add nor Reduce, an edit or deletion also
 * reaches the bank book entries whose number equals the cash voucher number. After either action
 * the cash list fragment is shown again.
 */
package com.elveren.sales_assistant.Core.Report.View.Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * The adapter is also the click listener. Each row container gets this adapter as its
 * OnClickListener and its holder as tag, so one onClick serves every row.
 */
public class CashListAdapter extends RecyclerView.Adapter<CashListAdapter.CashListHolder> implements View.OnClickListener {

    private final Context context;
    /**
     * These are the cash entries shown, one per row. The adapter keeps the caller's list object
     * itself, so getItemCount and every position lookup read it directly.
     */
    private final ArrayList<CashTransaction> list;
    /**
     * Bank book entries are searched here by number when the bank side of a cash entry is updated
     * or deleted.
     */
    private final ArrayList<BankBookTransaction> bankBookList;
    /**
     * A single instance is reused as the edit buffer for every dialog. The type spinner listener
     * writes its type, and updateCashDetail fills the rest before passing it to updateCash.
     */
    CashTransaction cashTransaction = new CashTransaction();
    private FragmentHelper objFragmentHelper;
    private AccountViewModel objAccountViewModel;
    private ExtraViewModel objExtraViewModel;
    /**
     * Holds the label last picked in the dialog's type spinner. It chooses the branch taken by
     * update and delete, and it can also be the select-type placeholder or null.
     */
    private String selectionType;
    /**
     * Holds the label last picked in the bank spinner. It becomes the account code of updated cash
     * and bank book entries.
     */
    private String bankSelection;
    private ArrayList<String> bankList;
    /**
     * These are the start values for the date picker. setCurrentDate sets them to today, and each
     * date the user picks overwrites them.
     */
    private int mYear, mMonth, mDay;
    /**
     * Holds the stored date of the row whose dialog is open. It is set before setCurrentDate reads
     * it.
     */
    private String selectedDate;

    /**
     * The constructor builds its own view-model and helper objects from the context. They supply
     * the currency symbol, the bank list, the update and delete calls, and navigation.
     */
    public CashListAdapter(Context context, ArrayList<CashTransaction> cashTransactionList, ArrayList<BankBookTransaction>
            bankBookTransactions) {
        this.context = context;
        this.list = cashTransactionList;
        this.bankBookList = bankBookTransactions;
        objAccountViewModel = new AccountViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        objExtraViewModel = new ExtraViewModel(context);
    }

    @Override
    public CashListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cash_list, parent, false);
        return new CashListHolder(view);
    }

    @Override
    public void onBindViewHolder(CashListHolder holder, int position) {

        // The pattern "0.00" gives two decimals and no grouping. For example, 5.5 shows as 5.50
        // and 1234.567 as 1234.57.
        Double moneyIn = list.get(position).getMoneyIn();
        DecimalFormat format = new DecimalFormat("0.00");
        String moneyInValue = format.format(moneyIn);

        Double moneyOut = list.get(position).getMoneyOut();
        DecimalFormat format1 = new DecimalFormat("0.00");
        String moneyOutValue = format1.format(moneyOut);

        holder.tvDateValue.setText(list.get(position).getCashtDate());

        // The stored type is compared case-insensitively to the English keywords and replaced by a
        // localized label. Any other stored type is shown as it is.
        if (list.get(position).getCashTransactionType().equalsIgnoreCase("Add")) {
            holder.tvTypeValue.setText(context.getString(R.string.add_cash));
        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Reduce")) {
            holder.tvTypeValue.setText(context.getString(R.string.reduce_cash));
        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Deposit Cash")) {
            holder.tvTypeValue.setText(context.getString(R.string.deposit_cash));
        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Withdraw Cash")) {
            holder.tvTypeValue.setText(context.getString(R.string.withdraw_cash));
        } else {
            holder.tvTypeValue.setText(list.get(position).getCashTransactionType());
        }


        // Each test also accepts the localized label, because the type spinner's listener copies
        // the picked label into the entry's type before updateCash. Add and Withdraw Cash show
        // moneyIn in green, and Reduce and Deposit Cash show moneyOut in red. For example, a
        // Reduce entry with moneyOut 42.5 shows the currency symbol, then 42.50 in red, with Cash
        // in the bank column.
        if (list.get(position).getCashTransactionType().equalsIgnoreCase("Add")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.add_cash))) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyInValue);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_green));
            holder.tvBankValue.setText("Cash");

        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Reduce")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.reduce_cash))) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyOutValue);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_red));
            holder.tvBankValue.setText("Cash");

        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Deposit Cash")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.deposit_cash))) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyOutValue);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_red));
            // Bank-side entries show their linked account code instead of Cash.
            holder.tvBankValue.setText(list.get(position).getAccountCode());

        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Withdraw Cash")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.withdraw_cash))) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyInValue);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_green));
            holder.tvBankValue.setText(list.get(position).getAccountCode());
        }

        // The listener and tag are set again on every bind because holders are recycled. The tag
        // is how onClick finds the row.
        setClickListner(holder);
        setTagHolder(holder);

    }

    /**
     * This is used for all four types, not only Add and Reduce. It copies the picked label into
     * selectionType and into the shared cashTransaction's type, including the placeholder at index
     * 0. The spinner reports its preset selection once it lays out, so both fields hold the row's
     * current type even if the user picks nothing.
     */
    private void setSpinnerForAddReduce(Spinner spAccountType) {
        spAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectionType = (String) parent.getItemAtPosition(position);
                Log.d("selectionType", "" + selectionType);
                cashTransaction.setCashTransactionType(selectionType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void bindSpinnerForDepositWithdraw(int position, Spinner spAccountType) {
        int positionWithdraw;
        int positionDeposit;

        // Putting the select-type label at index 0 shifts the resource entries down by one. That
        // is why the code below looks labels up with getPosition instead of assuming fixed
        // indices.
        String[] transactionTwo = context.getResources().getStringArray(R.array.transaction_type_two);
        // Convert to ArrayList To Change Index
        ArrayList<String> transactionList = new ArrayList<>(Arrays.asList(transactionTwo));
        transactionList.add(0, context.getResources().getString(R.string.select_type));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_item, transactionList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spAccountType.setAdapter(dataAdapter);

        // Preselects the localized label that matches the row's type. getPosition searches the
        // adapter's list for an equal string.
        if (list.get(position).getCashTransactionType().equalsIgnoreCase("Deposit Cash")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.deposit_cash))) {
            positionDeposit = dataAdapter.getPosition(context.getString(R.string.deposit_cash));
            spAccountType.setSelection(positionDeposit);

        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Withdraw Cash")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.withdraw_cash))) {
            positionWithdraw = dataAdapter.getPosition(context.getString(R.string.withdraw_cash));

            spAccountType.setSelection(positionWithdraw);

        } else {
            // For any other type, index 0 (the placeholder) stays selected.
            spAccountType.setAdapter(dataAdapter);
        }

    }

    private void bindSpinnerForAddReduce(int position, Spinner spAccountType) {
        int positionAdd;
        int positionReduce;

        // This mirrors bindSpinnerForDepositWithdraw, but it uses the Add/Reduce label array and
        // preselects add_cash or reduce_cash.
        String[] transactionOne = context.getResources().getStringArray(R.array.transaction_type_one);
        // Convert to ArrayList To Change Index
        ArrayList<String> transactionList = new ArrayList<>(Arrays.asList(transactionOne));
        transactionList.add(0, context.getResources().getString(R.string.select_type));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_item, transactionList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spAccountType.setAdapter(dataAdapter);

        if (list.get(position).getCashTransactionType().equalsIgnoreCase("Add")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.add_cash))) {
            positionAdd = dataAdapter.getPosition(context.getString(R.string.add_cash));
            spAccountType.setSelection(positionAdd);

        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Reduce")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.reduce_cash))) {
            positionReduce = dataAdapter.getPosition(context.getString(R.string.reduce_cash));

            spAccountType.setSelection(positionReduce);

        } else {
            spAccountType.setAdapter(dataAdapter);
        }

    }

    private void setTagHolder(CashListHolder holder) {
        // The holder is stored as the tag so onClick can get back from the clicked view to its row
        // position.
        holder.rlCashLayout.setTag(holder);
    }

    private void setClickListner(CashListHolder holder) {
        // Every row shares this adapter as its listener, and onClick tells rows apart by the tag.
        holder.rlCashLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {

        // The tag from setTagHolder gives back the holder. getPosition returns the row's position
        // at click time, and that position then indexes list.
        CashListHolder cashListHolder = (CashListHolder) v.getTag();
        int position = cashListHolder.getPosition();

        // Only the row container is registered, so rlCash is the only id handled.
        switch (v.getId()) {

            case R.id.rlCash:
                showDialogForCash(position);
                break;

        }

    }

    /**
     * Builds the edit dialog for the entry at position and wires its buttons. Everything the
     * handlers need either comes from the dialog's views, read at click time, or from the fields
     * filled by the spinner listeners.
     */
    private void showDialogForCash(final int position) {

        // This must run before setCurrentDate so that the date field shows the stored date rather
        // than today.
        selectedDate = list.get(position).getCashtDate();
        Log.d("selectedDate", "" + selectedDate);

        TextView tvType, tvDate;
        Spinner spAccountType, spBankSpinner;
        EditText etAmount, etDescription;
        ImageView imgCalender, imgClose;
        Button btOk, btUpdate, btDelete;
        TextView tvCashNumber;
        LinearLayout llButtonLayout;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction);
        // Makes the dialog full width, with its height following the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        tvType = (TextView) dialog.findViewById(R.id.choose_type);
        spBankSpinner = (Spinner) dialog.findViewById(R.id.bankSpinner);
        spAccountType = (Spinner) dialog.findViewById(R.id.accountTypeSpinner);
        etAmount = (EditText) dialog.findViewById(R.id.amount);
        etDescription = (EditText) dialog.findViewById(R.id.description);
        tvDate = (TextView) dialog.findViewById(R.id.date);
        imgCalender = (ImageView) dialog.findViewById(R.id.calender);
        imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        btOk = (Button) dialog.findViewById(R.id.add_cash_detail);
        btUpdate = (Button) dialog.findViewById(R.id.update);
        btDelete = (Button) dialog.findViewById(R.id.delete);
        tvCashNumber = (TextView) dialog.findViewById(R.id.order_no);

        // This also resets mYear, mMonth and mDay to today, so the picker opens on today's date
        // even when the field shows the stored date.
        setCurrentDate(tvDate);

        llButtonLayout = (LinearLayout) dialog.findViewById(R.id.button_layout);
        // In edit mode the update/delete button row is shown and the single add button is hidden.
        llButtonLayout.setVisibility(View.VISIBLE);
        btOk.setVisibility(View.GONE);

        // Binds both spinners and installs their listeners. The listeners fill selectionType and
        // bankSelection, which the update and delete buttons depend on.
        setSpinnerSelection(dialog, position, etAmount, tvType, spAccountType, spBankSpinner, tvCashNumber);

        imgCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at zero, so day 3 of month index 1 is written as
                        // 3/2/year. The picked values are kept as the picker's next start.
                        tvDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay).show();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Amount, date and description are read when the button is clicked, so edits made
                // in the dialog are saved.
                updateCashDetail(dialog, etAmount, position, tvDate, etDescription);

            }
        });

        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion follows the type currently picked in the spinner, not necessarily the
                // stored type.
                deteleCashDetail(dialog, position);

            }
        });

        // The description field is prefilled with the stored comment, and an update writes it
        // back.
        String cashComment = list.get(position).getCashComment();
        etDescription.setText(cashComment);

        // Touching outside the dialog does not close it, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * Sets the date picker start to today. The field shows the stored date when there is one, and
     * otherwise today's date in the app's display format.
     */
    private void setCurrentDate(TextView tvDate) {

        final Calendar currentDate = Calendar.getInstance();

        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        mYear = currentDate.get(Calendar.YEAR);
        mMonth = currentDate.get(Calendar.MONTH);
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        String dateString = sdf.format(date);

        // A null or empty stored date falls back to today.
        if (selectedDate != null && !selectedDate.equals("")) {
            tvDate.setText(selectedDate);

        } else {
            tvDate.setText(dateString);

        }

    }

    /**
     * Fills the dialog from the entry at position according to its type: the amount, the section
     * title, the voucher label and the spinners. Bank types also get the bank spinner. A type that
     * matches none of the four leaves the dialog at its layout defaults.
     */
    private void setSpinnerSelection(Dialog dialog, int position, final EditText etAmount,
                                     TextView tvType, Spinner spAccountType, Spinner spBankSpinner,
                                     TextView tvCashNumber) {
        Double moneyIn, moneyOut;

        String series = list.get(position).getCashSeries();
        Integer number = list.get(position).getCashVocherNo();

        moneyIn = list.get(position).getMoneyIn();
        DecimalFormat format = new DecimalFormat("0.00");
        String moneyInValue = format.format(moneyIn);

        moneyOut = list.get(position).getMoneyOut();
        DecimalFormat format1 = new DecimalFormat("0.00");
        String moneyOutValue = format1.format(moneyOut);

        // Add and Reduce hide the bank spinner. The amount field gets moneyIn for Add and Withdraw
        // Cash, and moneyOut for Reduce and Deposit Cash, matching the side the row displays.
        if (list.get(position).getCashTransactionType().equalsIgnoreCase("Add")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.add_cash))) {
            spBankSpinner.setVisibility(View.GONE);
            etAmount.setText(moneyInValue);
            tvType.setText(context.getString(R.string.add_reduce));

            bindSpinnerForAddReduce(position, spAccountType);
            setSpinnerForAddReduce(spAccountType);

            // The voucher label joins series and number after a hash, so series S with number 7
            // reads #S7.
            tvCashNumber.setText("#" + series + number);

        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Reduce")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.reduce_cash))) {
            spBankSpinner.setVisibility(View.GONE);
            etAmount.setText(moneyOutValue);

            bindSpinnerForAddReduce(position, spAccountType);
            setSpinnerForAddReduce(spAccountType);

            tvCashNumber.setText("#" + series + number);

        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Deposit Cash")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.deposit_cash))) {
            spBankSpinner.setVisibility(View.VISIBLE);

            etAmount.setText(moneyOutValue);
            tvType.setText(context.getString(R.string.bank_adjustment));

            // The bank listener is installed before bindBankSpinner sets the adapter and
            // selection. Its first selection event therefore reports the row's own bank into
            // bankSelection.
            bindSpinnerForDepositWithdraw(position, spAccountType);
            setSpinnerForAddReduce(spAccountType);
            setBankSpinner(dialog, spBankSpinner, position);
            bindBankSpinner(position, spBankSpinner);

            tvCashNumber.setText("#" + series + number);

        } else if (list.get(position).getCashTransactionType().equalsIgnoreCase("Withdraw Cash")
                || list.get(position).getCashTransactionType().equalsIgnoreCase(context.getString(R.string.withdraw_cash))) {
            spBankSpinner.setVisibility(View.VISIBLE);

            etAmount.setText(moneyInValue);
            tvType.setText(context.getString(R.string.bank_adjustment));

            bindSpinnerForDepositWithdraw(position, spAccountType);
            setSpinnerForAddReduce(spAccountType);
            setBankSpinner(dialog, spBankSpinner, position);
            bindBankSpinner(position, spBankSpinner);

            tvCashNumber.setText("#" + series + number);
        }

    }

    private void bindBankSpinner(int position, Spinner spBankSpinner) {

        // bankName is the entry's account code, and it is looked up among the bank labels below.
        String bankName = list.get(position).getAccountCode();
        new ArrayList<String>();
        ArrayList<String> bankList = objAccountViewModel.getAllBankList();
        Log.d("bindBankSpinner", "" + bankList);
        // Two fixed entries go in front, so real banks start at index 2. Index 1 is the add-bank
        // entry that setBankSpinner reacts to.
        bankList.add(0, context.getString(R.string.select_bank));
        bankList.add(1, context.getString(R.string.add_bank));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                R.layout.spinner_item, bankList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spBankSpinner.setAdapter(dataAdapter);

        if (list.get(position).getAccountCode().equals(bankName)) {
            // ArrayAdapter.getPosition returns -1 when the account code is not among the listed
            // labels.
            int bankPosition = dataAdapter.getPosition(bankName);
            spBankSpinner.setSelection(bankPosition);
        } else {
            spBankSpinner.setAdapter(dataAdapter);

        }

    }

    /**
     * The inner position parameter is the spinner index and hides the row position passed in.
     */
    private void setBankSpinner(final Dialog dialog, Spinner spBankSpinner, int position) {
        spBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                bankList = new ArrayList<String>();

                // Every selection, including the preset one, overwrites bankSelection.
                bankSelection = (String) parent.getItemAtPosition(position);
                Log.d("bankSelection", "" + bankSelection);

                // This matches the add-bank label and is case-sensitive.
                if (bankSelection.equals(context.getString(R.string.add_bank))) {
                    // Picking add-bank leaves the edit: the dialog closes and the Add Bank screen
                    // opens, so nothing typed is saved.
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
     * Deletes the cash entry at position. When the picked type is not Add or Reduce, it also
     * deletes the bank book entries linked to it. It then closes the dialog, returns to the cash
     * list and confirms with a toast.
     */
    private void deteleCashDetail(Dialog dialog, int position) {

        if (selectionType != null && (selectionType.equalsIgnoreCase("Add")
                || selectionType.equalsIgnoreCase(context.getString(R.string.add_cash)))) {

            // Add and Reduce remove only the cash entry, by its id.
            Integer id = list.get(position).getCashId();
            long rowId = objAccountViewModel.cashDelete(id);
            Log.d("rowId", "" + rowId);

        } else if (selectionType != null && (selectionType.equalsIgnoreCase("Reduce")
                || selectionType.equalsIgnoreCase(context.getString(R.string.reduce_cash)))) {

            Integer id = list.get(position).getCashId();
            long rowId = objAccountViewModel.cashDelete(id);
            Log.d("rowId", "" + rowId);

        } else {

            // Any other selection, including null or the placeholder, deletes the cash entry and
            // then every bank book entry whose number equals its voucher number. For example,
            // voucher 12 removes each bank book entry numbered 12.
            Integer id = list.get(position).getCashId();
            long rowId = objAccountViewModel.cashDelete(id);
            Log.d("rowId", "" + rowId);

            for (int count = 0; count < bankBookList.size(); count++) {
                if (list.get(position).getCashVocherNo().equals(bankBookList.get(count).getBankBookNumber())) {
                    int bankId = bankBookList.get(count).getId();
                    Log.d("bankId", "" + bankId);
                    long bankRow = objAccountViewModel.deleteBankBook(bankId);
                    Log.d("bankRow", "" + bankRow);

                }
            }
        }

        // After any branch, the dialog closes and the cash list fragment is navigated to again.
        dialog.dismiss();
        objFragmentHelper.navigateView("Fragment Cash List", null);
        Toast.makeText(context, R.string.transaction_successful_delete, Toast.LENGTH_LONG).show();

    }

    /**
     * Validates the amount, fills the shared cashTransaction from the dialog and the picked type,
     * and saves it with updateCash. For bank types it first calls updateBankBook. It then closes
     * the dialog and returns to the cash list.
     */
    private void updateCashDetail(Dialog dialog, final EditText etAmount, int position, TextView tvDate,
                                  EditText etDescription) {
        long row;

        // An empty or non-numeric amount is refused, as when adding an entry.
        if (objFragmentHelper.isNotNumber(etAmount.getText().toString())) {
            Toast.makeText(context, R.string.please_enter_amount, Toast.LENGTH_SHORT).show();
            return;
        }

        // The entry keeps its id, series and voucher number. Date and comment come from the
        // dialog, and the type was already copied in by the spinner listener.
        int id = list.get(position).getCashId();

        cashTransaction.setCashtDate(tvDate.getText().toString());
        cashTransaction.setCashComment(etDescription.getText().toString());
        cashTransaction.setCashSeries(list.get(position).getCashSeries());
        cashTransaction.setCashVocherNo(list.get(position).getCashVocherNo());
        cashTransaction.setCashId(id);

        // Add and Withdraw Cash bring money into cash, so they get flag DR and moneyIn. Reduce and
        // Deposit Cash take money out, so they get flag CR and moneyOut. Cash-only types get an
        // empty account code, and bank types get the picked bank. For example, Deposit Cash with
        // 250 gives CR, moneyOut 250.0, moneyIn 0.0 and the picked bank.
        if (selectionType != null && (selectionType.equalsIgnoreCase("Add")
                || selectionType.equalsIgnoreCase(context.getString(R.string.add_cash)))) {

            cashTransaction.setAccountCode("");
            cashTransaction.setTransactionFlag("DR");

            if (etAmount.getText() != null && !etAmount.getText().toString().isEmpty()) {
                cashTransaction.setMoneyIn(Double.valueOf(etAmount.getText().toString()));
                cashTransaction.setMoneyOut(0.0);

            } else {
                cashTransaction.setMoneyIn(0.0);

            }

        } else if (selectionType != null && (selectionType.equalsIgnoreCase("Reduce")
                || selectionType.equalsIgnoreCase(context.getString(R.string.reduce_cash)))) {

            cashTransaction.setAccountCode("");
            cashTransaction.setTransactionFlag("CR");

            if (etAmount.getText() != null && !etAmount.getText().toString().isEmpty()) {
                cashTransaction.setMoneyOut(Double.valueOf(etAmount.getText().toString()));
                cashTransaction.setMoneyIn(0.0);

            } else {
                cashTransaction.setMoneyOut(0.0);

            }

        } else if (selectionType != null && (selectionType.equalsIgnoreCase("Deposit Cash")
                || selectionType.equalsIgnoreCase(context.getString(R.string.deposit_cash)))) {

            cashTransaction.setAccountCode(bankSelection);
            cashTransaction.setTransactionFlag("CR");

            if (etAmount.getText() != null && !etAmount.getText().toString().isEmpty()) {
                cashTransaction.setMoneyOut(Double.valueOf(etAmount.getText().toString()));
                cashTransaction.setMoneyIn(0.0);

            } else {
                cashTransaction.setMoneyOut(0.0);

            }


        } else if (selectionType != null && (selectionType.equalsIgnoreCase("Withdraw Cash")
                || selectionType.equalsIgnoreCase(context.getString(R.string.withdraw_cash)))) {

            cashTransaction.setAccountCode(bankSelection);
            cashTransaction.setTransactionFlag("DR");

            if (etAmount.getText() != null && !etAmount.getText().toString().isEmpty()) {
                cashTransaction.setMoneyIn(Double.valueOf(etAmount.getText().toString()));
                cashTransaction.setMoneyOut(0.0);

            } else {
                cashTransaction.setMoneyIn(0.0);

            }

        } else {
            // This is reached when no type label matches, such as with the select-type
            // placeholder. Nothing is saved and the dialog stays open.
            Toast.makeText(context, R.string.select_type, Toast.LENGTH_SHORT).show();
            return;
        }

        // Here selectionType is one of the four types. Add and Reduce change only the cash entry.
        // Bank types update the matching bank book entry first and then the cash entry.
        if (cashTransaction.getCashTransactionType().equalsIgnoreCase("Add")
                || selectionType.equalsIgnoreCase(context.getString(R.string.add_cash))) {

            row = objAccountViewModel.updateCash(id, cashTransaction);
            Log.d("rowAddCash", "" + row);
        } else if (cashTransaction.getCashTransactionType().equalsIgnoreCase("Reduce")
                || selectionType.equalsIgnoreCase(context.getString(R.string.reduce_cash))) {

            row = objAccountViewModel.updateCash(id, cashTransaction);
            Log.d("rowReduceCash", "" + row);

        } else {

            updateBankBook(etAmount, position, tvDate, etDescription);
            row = objAccountViewModel.updateCash(id, cashTransaction);
            Log.d("rowCashUpdate", "" + row);
        }

        dialog.dismiss();
        objFragmentHelper.navigateView("Fragment Cash List", null);
        Toast.makeText(context, R.string.transaction_successful_update, Toast.LENGTH_LONG).show();

    }

    /**
     * Rewrites the bank book entry linked to the cash entry at position. The link is found by
     * voucher number, and the new entry is built from the dialog, bankSelection and selectionType.
     */
    private void updateBankBook(EditText etAmount, int position, TextView tvDate, EditText etDescription) {

        long row;
        int id = 0;
        Double MoneyOut = 0.0, bankMoneyIn = 0.0;
        String bankSeries = "";
        Integer bankNumber = 0;

        // Scans every bank book entry. When several share the voucher number, the last match wins.
        // With no match, id stays 0, series stays empty and number stays 0.
        for (int count = 0; count < bankBookList.size(); count++) {

            if (list.get(position).getCashVocherNo().equals(bankBookList.get(count).getBankBookNumber())) {

                id = bankBookList.get(count).getId();
                Log.d("id", "" + id);

                MoneyOut = bankBookList.get(count).getBankMoneyOut();
                bankMoneyIn = bankBookList.get(count).getBankMoneyIn();

                bankSeries = bankBookList.get(count).getBankBookSeries();
                bankNumber = bankBookList.get(count).getBankBookNumber();

            }
        }

        BankBookTransaction bankBookTransaction = new BankBookTransaction();
        Double amount = 0.0;

        // An empty amount counts as 0.0. updateCashDetail has already refused non-numeric text
        // before this runs.
        if (etAmount != null && !etAmount.getText().toString().equals("")) {
            String inputMoney = etAmount.getText().toString();
            amount = Double.valueOf(inputMoney);
            Log.d("EditTextAmount", "" + amount);

        }

        bankBookTransaction.setDate(tvDate.getText().toString());
        bankBookTransaction.setBankBookComment(etDescription.getText().toString());
        bankBookTransaction.setBankAccountCode("");
        // The bank book entry is built fresh: it takes the picked bank as account code and the
        // picked type, while bank name and bank account code are set empty.
        bankBookTransaction.setAccountCode(bankSelection);
        bankBookTransaction.setBankName("");
        bankBookTransaction.setTransactionType(selectionType);
        bankBookTransaction.setBankBookSeries(bankSeries);
        bankBookTransaction.setBankBookNumber(bankNumber);

        // Withdraw Cash marks the bank entry In with bankMoneyIn set to the amount. Deposit Cash
        // marks it Out with bankMoneyOut set to the amount. For example, withdrawing 300 gives In,
        // bankMoneyIn 300.0 and bankMoneyOut 0.0.
        if (selectionType.equals("Withdraw Cash") || selectionType.equals(context.getString(R.string.withdraw_cash))) {

            bankBookTransaction.setAmountInOut("In");

            if (amount > MoneyOut) {

                bankBookTransaction.setBankMoneyIn(amount);
                bankBookTransaction.setBankMoneyOut(0.0);

            } else if (amount < MoneyOut) {
                bankBookTransaction.setBankMoneyIn(amount);
                bankBookTransaction.setBankMoneyOut(0.0);

            } else {
                bankBookTransaction.setBankMoneyIn(amount);
                bankBookTransaction.setBankMoneyOut(0.0);

            }

        } else if (selectionType.equalsIgnoreCase("Deposit Cash")
                || selectionType.equalsIgnoreCase(context.getString(R.string.deposit_cash))) {

            bankBookTransaction.setAmountInOut("Out");

            if (amount > bankMoneyIn) {

                bankBookTransaction.setBankMoneyOut(amount);
                bankBookTransaction.setBankMoneyIn(0.0);

            } else if (amount < bankMoneyIn) {

                bankBookTransaction.setBankMoneyOut(amount);
                bankBookTransaction.setBankMoneyIn(0.0);

            } else {

                bankBookTransaction.setBankMoneyOut(amount);
                bankBookTransaction.setBankMoneyIn(0.0);

            }

        }

        // The id found in the scan, or 0 when nothing matched, selects which bank book entry is
        // updated.
        bankBookTransaction.setId(id);

        row = objAccountViewModel.updateBankBook(id, bankBookTransaction);
        Log.d("updateBankBook", "" + row);

    }

    // Class Holder
    public class CashListHolder extends RecyclerView.ViewHolder {

        /**
         * The row's views are looked up once per holder, so each bind only sets text and colour.
         */
        TextView tvDateValue, tvBankValue, tvTypeValue, tvMoneyValue;
        RelativeLayout rlCashLayout;

        public CashListHolder(View itemView) {
            super(itemView);
            tvDateValue = (TextView) itemView.findViewById(R.id.date_value);
            tvBankValue = (TextView) itemView.findViewById(R.id.bank_value);
            tvTypeValue = (TextView) itemView.findViewById(R.id.type_value);
            tvMoneyValue = (TextView) itemView.findViewById(R.id.money_value);

            // rlCash is the clickable container used by setClickListner, setTagHolder and the id
            // check in onClick.
            rlCashLayout = (RelativeLayout) itemView.findViewById(R.id.rlCash);
        }
    }

}
