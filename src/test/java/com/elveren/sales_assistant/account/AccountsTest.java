package com.elveren.sales_assistant.account;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Account.View.Adapter.PaymentListAdapter;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Accounts: payment follow-ups, the cash book, bank accounts, the bank book and bank transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void paymentFollowUpsAddedSortedEditedAndReceived() {
        MainActivity main = AppTestSupport.startApp();
        ContentValues customer = new ContentValues();
        customer.put("party_name", "Ravi Stores");
        customer.put("city", "Pune");
        customer.put("contact", "9000000001");
        new DatabaseHandler(main).getWritableDatabase().insert("partyName", null, customer);
        navigate(main, "Payment Followup List", null);
        // One payment due today, one three days ago and one in three days.
        for (int days : new int[]{0, -3, 3}) {
            shadowOf(main).clickMenuItem(R.id.add_payment);
            idle();
            View form = current(main).getView();
            Spinner customers = form.findViewById(R.id.customer_name_spinner);
            for (int i = 0; i < customers.getCount(); i++) {
                if ("Ravi Stores".equals(((SetGetPartyName) customers.getItemAtPosition(i)).getPartyName())) {
                    customers.setSelection(i);
                }
            }
            ((EditText) form.findViewById(R.id.etAmt)).setText(String.valueOf(100 + days));
            form.findViewById(R.id.calender).performClick();
            pickDate(days);
            form.findViewById(R.id.save_new_payment).performClick();
            idle();
            assertEquals(main.getString(R.string.payment_added), ShadowToast.getTextOfLatestToast());
        }
        // The list groups them under today, previous and future, each with its total.
        PaymentListAdapter list = (PaymentListAdapter) ((RecyclerView) current(main).getView().findViewById(R.id.payment_list_today)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (Payment payment : list.objPayment) {
            rows.add(payment.getIsHeader() ? payment.getDayHeader() : payment.getCustomerName() + " " + payment.getPaymentAmount());
        }
        assertEquals("[" + main.getString(R.string.today) + ", Ravi Stores 100.0, " + main.getString(R.string.previous) + ", Ravi Stores 97.0, "
                + main.getString(R.string.future) + ", Ravi Stores 103.0]", rows.toString());

        // Swiping right edits the payment.
        list.editPaymentInfo(1);
        idle();
        View form = current(main).getView();
        ((EditText) form.findViewById(R.id.etAmt)).setText("150");
        form.findViewById(R.id.save_new_payment).performClick();
        idle();
        assertEquals(main.getString(R.string.payment_updated), ShadowToast.getTextOfLatestToast());
        Payment edited = new AccountViewModel(main).getCollectionBySortOrder("= '").get(0);
        assertEquals("Ravi Stores 150.0 Pune 9000000001", edited.getCustomerName() + " " + edited.getPaymentAmount() + " " + edited.getCity()
                + " " + edited.getpaymentContactNo());

        // Swiping left marks one received; ticking the rest and the received icon marks them all.
        list = (PaymentListAdapter) ((RecyclerView) current(main).getView().findViewById(R.id.payment_list_today)).getAdapter();
        list.paymentReceived(1);
        positive();
        assertEquals(2, new AccountViewModel(main).getCollection().size());
        View page = current(main).getView();
        ((android.widget.CheckBox) page.findViewById(R.id.checkbox_selectAll_paymentList)).setChecked(true);
        page.findViewById(R.id.deleteImage_paymentList).performClick();
        positive();
        assertEquals(main.getString(R.string.payment_received), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new AccountViewModel(main).getCollection().size());
    }

    @Test
    public void cashBookAddReduceEditDeleteAndNumberClash() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Cash List", null);
        cash(main, "Add", "500", "opening float");
        cash(main, "Reduce", "120", "fuel");
        assertEquals(main.getString(R.string.transaction_successful), ShadowToast.getTextOfLatestToast());
        TextView total = current(main).getView().findViewById(R.id.total_value);
        assertTrue(total.getText().toString(), total.getText().toString().endsWith(" 380.00"));
        ArrayList<CashTransaction> rows = new AccountViewModel(main).getAllCashTransaction();
        assertEquals("1 2", rows.get(0).getCashVocherNo() + " " + rows.get(1).getCashVocherNo());

        // A row opens its dialog, where the amount is changed, then the row is deleted.
        RecyclerView list = current(main).getView().findViewById(R.id.cash_list);
        rowClick(list, 1, R.id.rlCash);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.amount)).setText("100");
        dialog.findViewById(R.id.update).performClick();
        idle();
        assertEquals(main.getString(R.string.transaction_successful_update), ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, new AccountViewModel(main).getAllCashTransaction().get(1).getMoneyOut(), 0);
        rowClick(current(main).getView().findViewById(R.id.cash_list), 0, R.id.rlCash);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        idle();
        assertEquals(main.getString(R.string.transaction_successful_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new AccountViewModel(main).getAllCashTransaction().size());

        // A voucher number already used opens the dialog that leads to the settings.
        new com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel(main).updateConfigSetting("Cash Transaction Number", "2");
        navigate(main, "Fragment Cash List", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_reduce).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_goto).performClick();
        idle();
        assertEquals("FragmentSetting", current(main).getClass().getSimpleName());
    }

    @Test
    public void bankAccountsDepositsWithdrawalsAndTransfers() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Bank Book", null);
        bank(main, "Current", "State Bank", "111", "5000");
        assertEquals(main.getString(R.string.bank_added_successful), ShadowToast.getTextOfLatestToast());
        bank(main, "Savings", "City Bank", "222", "1000");
        bankEntry(main, "Current", "Deposit Cash", "700");
        bankEntry(main, "Savings", "Withdraw Cash", "200");
        // The cash book holds the other side of each.
        ArrayList<CashTransaction> cash = new AccountViewModel(main).getAllCashTransaction();
        assertEquals("700.0 200.0", cash.get(0).getMoneyOut() + " " + cash.get(1).getMoneyIn());

        shadowOf(main).clickMenuItem(R.id.bank_to_bank);
        idle();
        View transfer = current(main).getView();
        select(transfer.findViewById(R.id.from_bank_Spinner), "Current");
        select(transfer.findViewById(R.id.to_bank_Spinner), "Savings");
        ((EditText) transfer.findViewById(R.id.amount)).setText("1500");
        transfer.findViewById(R.id.add_cash_detail).performClick();
        idle();
        assertEquals("[Current 4200.00, Savings 2300.00]", balances(main).toString());

        // Current's own list: edit the deposit, then delete the transfer (both halves).
        openBank(main, 0);
        rowClick(current(main).getView().findViewById(R.id.cash_list), 1, R.id.rlCash);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.amount)).setText("900");
        dialog.findViewById(R.id.update).performClick();
        idle();
        assertEquals(main.getString(R.string.transaction_successful_update), ShadowToast.getTextOfLatestToast());
        rowClick(current(main).getView().findViewById(R.id.cash_list), 2, R.id.rlCash);
        current(main).getView().findViewById(R.id.delete).performClick();
        idle();
        assertEquals("[Current 5900.00, Savings 800.00]", balances(main).toString());
        assertEquals(900.0, new AccountViewModel(main).getAllCashTransaction().get(0).getMoneyOut(), 0);

        // The opening-balance row leads to the bank itself: change its balance, then delete it.
        openBank(main, 1);
        rowClick(current(main).getView().findViewById(R.id.cash_list), 0, R.id.rlCash);
        positive();
        ((EditText) current(main).getView().findViewById(R.id.etCurrentBalance)).setText("1200");
        current(main).getView().findViewById(R.id.update_bank_name).performClick();
        idle();
        assertEquals("[Current 5900.00, Savings 1000.00]", balances(main).toString());
        openBank(main, 1);
        rowClick(current(main).getView().findViewById(R.id.cash_list), 0, R.id.rlCash);
        positive();
        current(main).getView().findViewById(R.id.delete_bank_name).performClick();
        idle();
        assertEquals("[Current 5900.00]", balances(main).toString());
    }

    /** Adds a bank account through the bank book's menu. */
    private static void bank(MainActivity main, String account, String bank, String number, String balance) {
        shadowOf(main).clickMenuItem(R.id.add_bank);
        idle();
        View form = current(main).getView();
        ((EditText) form.findViewById(R.id.etAccountName)).setText(account);
        ((EditText) form.findViewById(R.id.etbankName)).setText(bank);
        ((EditText) form.findViewById(R.id.etAccountNo)).setText(number);
        ((EditText) form.findViewById(R.id.etCurrentBalance)).setText(balance);
        ((EditText) form.findViewById(R.id.comment)).setText("opening");
        form.findViewById(R.id.add_bank_name).performClick();
        idle();
    }

    /** Deposits or withdraws cash through the bank book's menu. */
    private static void bankEntry(MainActivity main, String account, String type, String amount) {
        shadowOf(main).clickMenuItem(R.id.bank_transaction);
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.bankSpinner), account);
        select(dialog.findViewById(R.id.accountTypeSpinner), type);
        ((EditText) dialog.findViewById(R.id.amount)).setText(amount);
        dialog.findViewById(R.id.add_cash_detail).performClick();
        idle();
    }

    /** The bank book's rows: account and balance as shown. */
    private static List<String> balances(MainActivity main) {
        navigate(main, "Fragment Bank Book", null);
        RecyclerView list = current(main).getView().findViewById(R.id.bank_list);
        rowClick(list, -1, 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.account_name_value)).getText() + " "
                    + ((TextView) row.findViewById(R.id.balance_value)).getText().toString().replaceAll("[^0-9.]", ""));
        }
        return rows;
    }

    private static void openBank(MainActivity main, int row) {
        balances(main);
        rowClick(current(main).getView().findViewById(R.id.bank_list), row, R.id.bank_layout);
    }

    /** Adds a cash entry through the menu: Add/Reduce, type, amount, comment, OK. */
    private static void cash(MainActivity main, String type, String amount, String comment) {
        shadowOf(main).clickMenuItem(R.id.add_payment);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_reduce).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.accountTypeSpinner), type);
        ((EditText) dialog.findViewById(R.id.amount)).setText(amount);
        ((EditText) dialog.findViewById(R.id.description)).setText(comment);
        dialog.findViewById(R.id.add_cash_detail).performClick();
        idle();
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Clicks a view in the given row of a list, as a finger on the shown row does. */
    private static void rowClick(RecyclerView list, int row, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        if (row >= 0) {
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
            idle();
        }
    }

    private static void pickDate(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }
}
