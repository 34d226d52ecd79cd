/*
 * Shows bank book entries as rows of a RecyclerView and lets the user open, edit or delete them by
 * tapping a row. Each row is bound from the list passed in, while cashList holds cash entries that
 * pair with bank book rows through the voucher number. A tap branches on the row's transaction
 * type: bank-to-bank rows navigate away with a Bundle, opening-balance rows ask for confirmation
 * before going to Add Bank, and every other type opens an edit dialog. The dialog's spinners write
 * selectionType and bankSelection into fields, which the update path reads later to rewrite both
 * the bank book row and its paired cash entry.
 */
package com.elveren.sales_assistant.Core.Report.View.Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import androidx.appcompat.app.AlertDialog;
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
 * Registered as the click listener for every row layout; each holder is stored as its layout's tag
 * so onClick can recover which row was tapped.
 */
public class BankTransactionAdapter extends RecyclerView.Adapter<BankTransactionAdapter.BankTransactionHolder> implements View.OnClickListener {

    private final Context context;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    /**
     * Set to the tapped row's date each time the edit dialog opens.
     */
    String selectedDate;
    /**
     * Last text reported by the type spinner, either the "Select Type" prompt or an entry of
     * transaction_type_two; it decides the withdraw or deposit branch on update.
     */
    private String selectionType;
    /**
     * Seed for the date picker: set to today by setCurrentDate, then replaced by whatever the
     * picker last returned, with the month zero-based.
     */
    private int mYear, mMonth, mDay;
    /**
     * Last text reported by the bank spinner; on update it becomes the account code of both the
     * bank book row and the cash entry.
     */
    String bankSelection;

    /**
     * Rows shown, in display order, and indexed directly by adapter position. The constructor
     * keeps the caller's reference, so later changes to it appear on the next bind.
     */
    private final ArrayList<BankBookTransaction> list;
    /**
     * Only searched by voucher number to find the cash entry tied to a bank book row; it adds no
     * rows to the list.
     */
    private final ArrayList<CashTransaction> cashList;
    private AccountViewModel objAccountViewModel;

    /**
     * Creates one view model each for accounts, navigation and currency from the given context;
     * all binds and dialogs of this adapter share them.
     */
    public BankTransactionAdapter(Context context, ArrayList<BankBookTransaction> newList, ArrayList<CashTransaction> cashList) {
        this.context = context;
        this.list = newList;
        this.cashList = cashList;
        objAccountViewModel = new AccountViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        objExtraViewModel = new ExtraViewModel(context);
    }


    @Override
    public BankTransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_transaction_list, parent, false);
        return new BankTransactionHolder(view);
    }

    /**
     * Fills the row's date, type label, account and amount. The amount shown and its color depend
     * on the transaction type, and the Opening Balance, To Bank and From Bank branches overwrite
     * the type label set just before them.
     */
    @Override
    public void onBindViewHolder(BankTransactionHolder holder, final int position) {
        // A null or empty date blanks the field, so a recycled view does not keep the previous
        // row's date.
        if (list.get(position).getDate() != null && !list.get(position).getDate().equals("")) {
            holder.tvDateValue.setText(list.get(position).getDate());
        } else {
            holder.tvDateValue.setText("");
        }

        Double money = list.get(position).getBankMoneyIn();
        // Two fixed decimals with no grouping, so 1234.5 becomes "1234.50" and 0 becomes "0.00";
        // the currency symbol is prefixed when the text is set.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String moneyIn = decimalFormat.format(money);

        Double out = list.get(position).getBankMoneyOut();
        DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
        String moneyOut = decimalFormat1.format(out);

        // Stored types are compared with fixed English text, ignoring case, and shown through the
        // localized string; any other type is shown as stored.
        if (list.get(position).getTransactionType().equalsIgnoreCase("Withdraw Cash")) {
            holder.tvTransactionType.setText(context.getString(R.string.withdraw_cash));
        } else if (list.get(position).getTransactionType().equalsIgnoreCase("Deposit Cash")) {
            holder.tvTransactionType.setText(context.getString(R.string.deposit_cash));
        } else {
            holder.tvTransactionType.setText(list.get(position).getTransactionType());
        }

        // Chooses the amount and color: money out in green for Opening Balance, To Bank and
        // deposits, money in in red for From Bank and withdrawals. For example, a deposit with
        // money out 500 shows the symbol plus "500.00" in green. A type matching no branch keeps
        // whatever amount, color and account the recycled view held.
        if (list.get(position).getTransactionType().equals("Opening Balance")) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyOut);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_green));
            holder.tvTransactionType.setText(list.get(position).getTransactionType());
            holder.tvBankAccount.setText(list.get(position).getAccountCode());

        } else if (list.get(position).getTransactionType().equals("To Bank")) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyOut);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_green));
            holder.tvBankAccount.setText(list.get(position).getBankAccountCode());
            holder.tvTransactionType.setText("From Bank");

        } else if (list.get(position).getTransactionType().equals("From Bank")) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyIn);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_red));
            holder.tvBankAccount.setText(list.get(position).getBankAccountCode());
            holder.tvTransactionType.setText("To Bank");

        } else if (list.get(position).getTransactionType().equalsIgnoreCase("Withdraw Cash") ||
                list.get(position).getTransactionType().equalsIgnoreCase(context.getString(R.string.withdraw_cash))) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyIn);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_red));
            holder.tvBankAccount.setText(list.get(position).getAccountCode());

        } else if (list.get(position).getTransactionType().equalsIgnoreCase("Deposit Cash") ||
                list.get(position).getTransactionType().equalsIgnoreCase(context.getString(R.string.deposit_cash))) {
            holder.tvMoneyValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + moneyOut);
            holder.tvMoneyValue.setTextColor(context.getResources().getColor(R.color.background_color_cashList_green));
            holder.tvBankAccount.setText(list.get(position).getAccountCode());
        }
        // Listener and tag are set on every bind, so a recycled holder always points at the row it
        // now shows.
        setClickListner(holder);
        setTag(holder);
    }

    private void setTag(BankTransactionHolder holder) {
        holder.rlCashLayout.setTag(holder);
    }

    private void setClickListner(BankTransactionHolder holder) {
        holder.rlCashLayout.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        // Only the bank book list is counted; cashList adds no rows.
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag set in setTag gives back the holder, and its current position selects the row in
        // list.
        BankTransactionHolder bankTransactionHolder = (BankTransactionHolder) v.getTag();
        int position = bankTransactionHolder.getPosition();

        // Only the row layout id is handled; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.rlCash:
                // Both bank-to-bank branches send the same keys except for the amount: To Bank
                // sends money_out and From Bank sends money_in, the same amount each row displays.
                if (list.get(position).getTransactionType().equals("To Bank")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", list.get(position).getId());
                    bundle.putInt("bankbookNo", list.get(position).getBankBookNumber());
                    bundle.putString("bank_series", list.get(position).getBankBookSeries());
                    bundle.putString("account_code", list.get(position).getAccountCode());
                    bundle.putString("bank_account_code", list.get(position).getBankAccountCode());
                    bundle.putString("date", list.get(position).getDate());
                    bundle.putString("type", list.get(position).getTransactionType());
                    bundle.putDouble("money_out", list.get(position).getBankMoneyOut());
                    bundle.putString("description", list.get(position).getBankBookComment());
                    objFragmentHelper.navigateView("Fragment Bank to Bank", bundle);
                } else if (list.get(position).getTransactionType().equals("From Bank")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", list.get(position).getId());
                    bundle.putInt("bankbookNo", list.get(position).getBankBookNumber());
                    bundle.putString("bank_series", list.get(position).getBankBookSeries());
                    bundle.putString("account_code", list.get(position).getAccountCode());
                    bundle.putString("bank_account_code", list.get(position).getBankAccountCode());
                    bundle.putString("date", list.get(position).getDate());
                    bundle.putString("type", list.get(position).getTransactionType());
                    bundle.putDouble("money_in", list.get(position).getBankMoneyIn());
                    bundle.putString("description", list.get(position).getBankBookComment());
                    objFragmentHelper.navigateView("Fragment Bank to Bank", bundle);
                } else if (list.get(position).getTransactionType().equals("Opening Balance")) {
                    showDialogForPermission(position);
                } else {
                    showDialog(position);
                }
                break;
        }
    }

    /**
     * Asks yes or no before leaving for the Add Bank screen. Back and touches outside cannot
     * dismiss it, so only the two buttons close it.
     */
    private void showDialogForPermission(final int position) {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.Confirmation))
                .setMessage(context.getString(R.string.Confirmation_msg_balance))
                .setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // These keys differ from the bank-to-bank bundle: the account code travels
                        // as account_name, and the amount is read from money out, the same field
                        // the row displays.
                        Bundle bundle = new Bundle();
                        bundle.putString("from_bank_book", "");
                        bundle.putInt("bankId", list.get(position).getId());
                        bundle.putString("bankSeries", list.get(position).getBankBookSeries());
                        bundle.putInt("number", list.get(position).getBankBookNumber());
                        bundle.putString("account_name", list.get(position).getAccountCode());
                        bundle.putString("bank_name", list.get(position).getBankName());
                        bundle.putString("date", list.get(position).getDate());
                        bundle.putDouble("amount", list.get(position).getBankMoneyOut());
                        bundle.putString("comment", list.get(position).getBankBookComment());
                        objFragmentHelper.navigateView("Add Bank", bundle);
                        dialog.dismiss();
                    }
                })

                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.show();
    }


    /**
     * Builds the edit dialog for rows that are neither bank-to-bank nor opening balance. The add
     * button is hidden and the update and delete pair is shown, the fields are filled from the
     * row, and the buttons pass the dialog and its views to updateBankBookDetail or
     * deleteCashDetail.
     */
    private void showDialog(final int position) {
        selectedDate = list.get(position).getDate();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView tvType = (TextView) dialog.findViewById(R.id.choose_type);
        final Spinner spBankSpinner = (Spinner) dialog.findViewById(R.id.bankSpinner);
        final Spinner spAccountType = (Spinner) dialog.findViewById(R.id.accountTypeSpinner);
        final EditText etAmount = (EditText) dialog.findViewById(R.id.amount);
        final EditText etDescription = (EditText) dialog.findViewById(R.id.description);
        final TextView tvDate = (TextView) dialog.findViewById(R.id.date);
        ImageView imgCalender = (ImageView) dialog.findViewById(R.id.calender);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        Button btOk = (Button) dialog.findViewById(R.id.add_cash_detail);
        Button btUpdate = (Button) dialog.findViewById(R.id.update);
        Button btDelete = (Button) dialog.findViewById(R.id.delete);
        TextView tvCashNumber = (TextView) dialog.findViewById(R.id.order_no);
        // Seeds mYear, mMonth and mDay with today so the picker opens on today; the date text
        // written here is replaced by the row's date a few lines below.
        setCurrentDate(tvDate);

        LinearLayout layoutButton = (LinearLayout) dialog.findViewById(R.id.button_layout);
        layoutButton.setVisibility(View.VISIBLE);
        btOk.setVisibility(View.GONE);

        tvDate.setText(list.get(position).getDate());

        // Fills the amount, the voucher number and both spinners only for deposit and withdrawal
        // rows; for any other type the spinners stay unbound, and selectionType and bankSelection
        // keep whatever they last held.
        setSpinnerSelection(dialog, position, etAmount, tvType, spAccountType, spBankSpinner, tvCashNumber);

        imgCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, hence the +1: dayOfMonth 5
                                // with monthOfYear 2 gives "5/3/" followed by the year, without
                                // zero padding. On update this text is stored as it is.
                                tvDate.setText(dayOfMonth
                                        + "/" + (monthOfYear + 1) + "/" + year);
                                // Keeping the pick means reopening the picker in the same dialog
                                // starts from it; a new dialog resets to today through
                                // setCurrentDate.
                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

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
                updateBankBookDetail(dialog, etAmount, position, tvDate, etDescription);
            }
        });

        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCashDetail(dialog, position);

            }
        });

        String bankBookComment = list.get(position).getBankBookComment();
        etDescription.setText(bankBookComment);

        dialog.setCanceledOnTouchOutside(false);
        // Back can close the dialog but a touch outside cannot, so a stray touch does not discard
        // typed edits.
        dialog.setCancelable(true);
        dialog.show();

    }


    /**
     * Deletes the bank book row by id, then the paired cash entry, then reloads the list screen.
     * The two deletes are separate view model calls, and their returned counts are only logged.
     */
    private void deleteCashDetail(Dialog dialog, int position) {

        Integer cashId = 0;
        Integer id = list.get(position).getId();
        Log.d("id", "" + id);
        long rowDelete = objAccountViewModel.deleteBankBook(id);
        Log.d("rowDelete", "" + rowDelete);
        // The cash row picked is the last one in cashList whose voucher number equals this row's
        // bank book number. If none matches, cashDelete receives 0.
        for (int count = 0; count < cashList.size(); count++) {
            if (list.get(position).getBankBookNumber().equals(cashList.get(count).getCashVocherNo())) {
                cashId = cashList.get(count).getCashId();
                Log.d("cashId", "" + cashId);
            }
        }
        long rowCashDelete = objAccountViewModel.cashDelete(cashId);
        Log.d("rowCashDelete", "" + rowCashDelete);
        dialog.dismiss();
        Toast.makeText(context, R.string.transaction_successful_delete, Toast.LENGTH_LONG).show();
        objFragmentHelper.navigateView("Fragment Bank Transaction List", null);
    }

    /**
     * Validates the dialog, rewrites the paired cash entry first, then replaces the bank book row
     * with one built from the dialog values plus the row's series, number and id.
     */
    private void updateBankBookDetail(Dialog dialog, EditText etAmount, int position, TextView tvDate, EditText etDescription) {
        // The type prompt and an empty or non-numeric amount are refused, as when adding an entry.
        if ("Select Type".equals(selectionType)) {
            Toast.makeText(context, R.string.select_type, Toast.LENGTH_SHORT).show();
            return;
        }
        if (objFragmentHelper.isNotNumber(etAmount.getText().toString())) {
            Toast.makeText(context, R.string.please_enter_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        // The cash update runs before the bank book object is built and reads the same
        // selectionType, bankSelection, date and amount text.
        updateCashDetail(etAmount, position, tvDate, etDescription);
        BankBookTransaction bankBookTransaction = new BankBookTransaction();
        Double moneyOut = list.get(position).getBankMoneyOut();
        Double moneyIn = list.get(position).getBankMoneyIn();
        String bankSeries = list.get(position).getBankBookSeries();
        Integer bankNumber = list.get(position).getBankBookNumber();
        Double amount = 0.0;
        // The text reaching this point has passed the isNotNumber check above and is parsed with
        // Double.valueOf, so "250" gives 250.0.
        if (etAmount != null && !etAmount.equals("")) {
            String inputMoney = etAmount.getText().toString();
            amount = Double.valueOf(inputMoney);
            Log.d("EditTextAmount", "" + amount);
        }

        bankBookTransaction.setDate(tvDate.getText().toString());
        bankBookTransaction.setBankBookComment(etDescription.getText().toString());
        // Bank account code and bank name are cleared; for these types the bank travels in the
        // account code, taken from bankSelection, which is also the field the list row shows for
        // withdrawals and deposits.
        bankBookTransaction.setBankAccountCode("");
        bankBookTransaction.setAccountCode(bankSelection);
        bankBookTransaction.setBankName("");
        bankBookTransaction.setTransactionType(selectionType);
        bankBookTransaction.setBankBookSeries(bankSeries);
        bankBookTransaction.setBankBookNumber(bankNumber);
        // A withdrawal puts the amount into bank money in and zeroes money out; a deposit does the
        // opposite.
        if (selectionType.equalsIgnoreCase("Withdraw Cash") ||
                selectionType.equalsIgnoreCase(context.getString(R.string.withdraw_cash))) {
            bankBookTransaction.setAmountInOut("In");
            // All three comparisons with the stored money out set the same values, so only the
            // typed amount matters: typing 250 gives money in 250.0 and money out 0.0 whatever the
            // old amount was.
            if (amount > moneyOut) {
                bankBookTransaction.setBankMoneyIn(amount);
                bankBookTransaction.setBankMoneyOut(0.0);
            } else if (amount < moneyOut) {
                bankBookTransaction.setBankMoneyIn(amount);
                bankBookTransaction.setBankMoneyOut(0.0);
            } else {
                bankBookTransaction.setBankMoneyIn(amount);
                bankBookTransaction.setBankMoneyOut(0.0);
            }
        } else if (selectionType.equalsIgnoreCase("Deposit Cash") ||
                selectionType.equalsIgnoreCase(context.getString(R.string.deposit_cash))) {
            bankBookTransaction.setAmountInOut("Out");
            // The comparison with the stored money in likewise does not change the outcome: typing
            // 250 gives money out 250.0 and money in 0.0.
            if (amount > moneyIn) {
                bankBookTransaction.setBankMoneyOut(amount);
                bankBookTransaction.setBankMoneyIn(0.0);
            } else if (amount < moneyIn) {
                bankBookTransaction.setBankMoneyOut(amount);
                bankBookTransaction.setBankMoneyIn(0.0);
            } else {
                bankBookTransaction.setBankMoneyOut(amount);
                bankBookTransaction.setBankMoneyIn(0.0);
            }
        }
        // If selectionType matches neither type, the money fields and the in/out marker are left
        // unset on the object that replaces the row.
        int bankBookId = list.get(position).getId();
        bankBookTransaction.setId(bankBookId);
        // The id is both set on the object and passed as the row to replace; the returned count is
        // only logged.
        long rowBankUpdate = objAccountViewModel.updateBankBook(bankBookId, bankBookTransaction);
        Log.d("updateBankBook", "" + rowBankUpdate);

        dialog.dismiss();
        // Navigating back to the list screen is what shows the change; this adapter's own list is
        // not updated here.
        objFragmentHelper.navigateView("Fragment Bank Transaction List", null);
        Toast.makeText(context, R.string.transaction_successful_update, Toast.LENGTH_LONG).show();
    }

    /**
     * Finds the cash entry paired by voucher number, as deleteCashDetail does, and replaces it
     * with one built from the dialog. With no match, the id, voucher number and series stay 0, 0
     * and empty, and id 0 is passed to updateCash.
     */
    private void updateCashDetail(EditText etAmount, int position, TextView tvDate, EditText etDescription) {
        int cashId = 0;
        int cashNumber = 0;
        String cashseries = "";
        // When several entries share the voucher number, the last one in cashList is used because
        // each match overwrites the previous one.
        for (int count = 0; count < cashList.size(); count++) {
            if (list.get(position).getBankBookNumber().equals(cashList.get(count).getCashVocherNo())) {
                cashId = cashList.get(count).getCashId();
                cashNumber = cashList.get(count).getCashVocherNo();
                cashseries = cashList.get(count).getCashSeries();
            }
        }

        CashTransaction cashTransaction = new CashTransaction();
        cashTransaction.setCashtDate(tvDate.getText().toString());
        cashTransaction.setAccountCode(bankSelection);
        cashTransaction.setCashComment(etDescription.getText().toString());
        cashTransaction.setCashSeries(cashseries);
        cashTransaction.setCashVocherNo(cashNumber);
        cashTransaction.setCashTransactionType(selectionType);
        // A withdrawal of 250 gives the cash entry money in 250.0, money out 0.0 and flag DR; a
        // deposit of 250 gives money out 250.0, money in 0.0 and flag CR. Any other type leaves
        // the money and the flag unset.
        if (selectionType.equalsIgnoreCase("Withdraw Cash") ||
                selectionType.equalsIgnoreCase(context.getString(R.string.withdraw_cash))) {
            cashTransaction.setMoneyIn(Double.valueOf(etAmount.getText().toString()));
            cashTransaction.setMoneyOut(0.0);
            cashTransaction.setTransactionFlag("DR");
        } else if (selectionType.equalsIgnoreCase("Deposit Cash") ||
                selectionType.equalsIgnoreCase(context.getString(R.string.deposit_cash))) {
            cashTransaction.setTransactionFlag("CR");
            cashTransaction.setMoneyIn(0.0);
            cashTransaction.setMoneyOut(Double.valueOf(etAmount.getText().toString()));
        }
        cashTransaction.setCashId(cashId);
        long rowCashUpdate = objAccountViewModel.updateCash(cashId, cashTransaction);
        Log.d("rowCashUpdate", "" + rowCashUpdate);
    }

    /**
     * Sets the picker seed to today's year, zero-based month and day, and shows today in the
     * SHOW_DATE_FORMAT_RATE_PAYMENT pattern. Moving the hour to 11 stays within the same calendar
     * day, so the fields read afterwards are still today's.
     */
    private void setCurrentDate(TextView tvDate) {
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
     * Deposits prefill the stored money out and withdrawals the stored money in, the same amount
     * the row shows, as Double text such as "250.0". The type spinner gets its adapter and
     * selection before its listener, while the bank spinner gets its listener before its adapter.
     */
    private void setSpinnerSelection(final Dialog dialog, final int position, EditText etAmount, TextView tvType, Spinner spAccountType, Spinner spBankSpinner, TextView tvCashNumber) {
        String series = list.get(position).getBankBookSeries();
        Integer number = list.get(position).getBankBookNumber();
        tvType.setText(context.getString(R.string.bank_adjustment));
        if (list.get(position).getTransactionType().equalsIgnoreCase("Deposit Cash") ||
                list.get(position).getTransactionType().equalsIgnoreCase(context.getString(R.string.deposit_cash))) {

            Double moneyOut = list.get(position).getBankMoneyOut();
            spBankSpinner.setVisibility(View.VISIBLE);
            etAmount.setText(moneyOut.toString());
            bindSpinnerForDepositWithdraw(position, spAccountType);
            setSpinner(spAccountType);
            setBankSpinner(dialog, spBankSpinner, position);
            bindBankSpinner(position, spBankSpinner);
            // Series and number are joined without a separator, so series "BB" with number 12
            // gives "#BB12".
            tvCashNumber.setText("#" + series + number.toString());
        } else if (list.get(position).getTransactionType().equalsIgnoreCase("Withdraw Cash") ||
                list.get(position).getTransactionType().equalsIgnoreCase(context.getString(R.string.withdraw_cash))) {

            Double moneyIn = list.get(position).getBankMoneyIn();
            spBankSpinner.setVisibility(View.VISIBLE);
            etAmount.setText(moneyIn.toString());
            bindSpinnerForDepositWithdraw(position, spAccountType);
            setSpinner(spAccountType);
            setBankSpinner(dialog, spBankSpinner, position);
            bindBankSpinner(position, spBankSpinner);
            tvCashNumber.setText("#" + series + number.toString());
        }

    }

    /**
     * Puts the "Select Type" prompt at index 0 ahead of the transaction_type_two entries;
     * updateBankBookDetail refuses that prompt. The row's type is selected by finding the
     * localized deposit or withdraw label in the adapter.
     */
    private void bindSpinnerForDepositWithdraw(final int position, Spinner spAccountType) {
        String[] transactionTwo = context.getResources().getStringArray(R.array.transaction_type_two);
        ArrayList<String> transactionList = new ArrayList<>(Arrays.asList(transactionTwo));
        transactionList.add(0, "Select Type");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, transactionList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spAccountType.setAdapter(dataAdapter);

        if (list.get(position).getTransactionType().equalsIgnoreCase("Deposit Cash") ||
                list.get(position).getTransactionType().equalsIgnoreCase(context.getString(R.string.deposit_cash))) {
            int positionDeposit = dataAdapter.getPosition(context.getString(R.string.deposit_cash));
            spAccountType.setSelection(positionDeposit);
        } else if (list.get(position).getTransactionType().equalsIgnoreCase("Withdraw Cash") ||
                list.get(position).getTransactionType().equalsIgnoreCase(context.getString(R.string.withdraw_cash))) {
            int positionWithdraw = dataAdapter.getPosition(context.getString(R.string.withdraw_cash));
            spAccountType.setSelection(positionWithdraw);
        } else {
            // Not reached from setSpinnerSelection, which calls this method only for deposit and
            // withdrawal rows.
            spAccountType.setAdapter(dataAdapter);
        }


    }

    /**
     * Copies each selection reported by the type spinner into the shared selectionType field,
     * which the update methods read when the user taps update.
     */
    private void setSpinner(Spinner spAccountType) {
        spAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectionType = (String) parent.getItemAtPosition(position);
                Log.d("selectionType", "" + selectionType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Copies the chosen bank text into bankSelection. The callback's own position parameter hides
     * the outer one and indexes the spinner, not the list.
     */
    private void setBankSpinner(final Dialog dialog, Spinner spBankSpinner, int position) {
        spBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                bankSelection = (String) parent.getItemAtPosition(position);
                Log.d("bankSelection", "" + bankSelection);
                // Choosing the add-bank entry leaves this dialog and opens the Add Bank screen.
                if (bankSelection.equals(context.getString(R.string.add_bank))) {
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
     * Lists the saved banks after two fixed entries, the select prompt at 0 and add-bank at 1,
     * then selects the row's account code. For example, banks A and B become select, add, A, B,
     * and a row with account B selects index 3.
     */
    private void bindBankSpinner(final int position, Spinner spBankSpinner) {
        String bankName = list.get(position).getAccountCode();
        ArrayList<String> title = new ArrayList<>();
        ArrayList<String> bankList = objAccountViewModel.getAllBankList();
        Log.d("bindBankSpinner", "" + bankList);
        bankList.add(0, context.getString(R.string.select_bank));
        bankList.add(1, context.getString(R.string.add_bank));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, bankList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spBankSpinner.setAdapter(dataAdapter);

        // bankName was read from this same field, so this branch is taken for any non-null account
        // code.
        if (list.get(position).getAccountCode().equals(bankName)) {
            int bankPosition = dataAdapter.getPosition(bankName);
            spBankSpinner.setSelection(bankPosition);
        } else if (list.get(position).getAccountCode().equals("Opening Balance")) {
            int bankPosition = dataAdapter.getPosition(bankName);
            spBankSpinner.setSelection(bankPosition);
        } else {
            spBankSpinner.setAdapter(dataAdapter);
        }
    }


    /**
     * Caches the row's four text views and its tappable layout; rlCashLayout carries both the
     * click listener and the holder tag.
     */
    public class BankTransactionHolder extends RecyclerView.ViewHolder {
        TextView tvDateValue, tvBankAccount, tvTransactionType, tvMoneyValue;
        RelativeLayout rlCashLayout;

        public BankTransactionHolder(View itemView) {
            super(itemView);
            tvDateValue = (TextView) itemView.findViewById(R.id.date_value);
            tvBankAccount = (TextView) itemView.findViewById(R.id.bank_value);
            tvTransactionType = (TextView) itemView.findViewById(R.id.type_value);
            tvMoneyValue = (TextView) itemView.findViewById(R.id.money_value);
            rlCashLayout = (RelativeLayout) itemView.findViewById(R.id.rlCash);
        }
    }
}
