/*
 * Drives the accounts screens of a Robolectric-started app through their own widgets and menu
 * items, then checks toasts, on-screen text and what AccountViewModel reads back from the
 * database. Each test begins with startApp and reaches its screen with navigate. The helpers cash,
 * bank and bankEntry fill and submit the cash, bank and bank-entry forms. The helpers openBank and
 * row lay out a RecyclerView so a row's view holder exists before it is tapped, while dialog and
 * positive act on the latest dialog ShadowDialog tracks. Balances are always read by navigating
 * back to the bank book and reading its rows.
 */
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
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Account.View.Adapter.PaymentListAdapter;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Accounts: payment follow-ups, the cash book, bank accounts, the bank book and bank-to-bank transfers. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Adds three follow-ups for one customer, due today, three days back and three days ahead. It
     * then edits one, receives one by swipe action, and receives the rest with select-all.
     */
    @Test
    public void paymentFollowUpsAddedSortedEditedAndReceived() {
        MainActivity main = AppTestSupport.startApp();
        ContentValues customer = new ContentValues();
        customer.put("party_name", "Ravi Stores");
        customer.put("city", "Pune");
        customer.put("contact", "9000000001");
        // The customer goes straight into the partyName table so the follow-up form's customer
        // spinner has an entry to pick.
        new DatabaseHandler(main).getWritableDatabase().insert("partyName", null, customer);
        navigate(main, "Payment Followup List", null);
        for (int days : new int[]{0, -3, 3}) {
            shadowOf(main).clickMenuItem(R.id.add_payment);
            idle();
            View form = current(main).getView();
            Spinner customers = form.findViewById(R.id.customer_name_spinner);
            // Spinner entries are SetGetPartyName objects, so the customer is found by party name
            // rather than by a fixed position.
            for (int i = 0; i < customers.getCount(); i++) {
                if ("Ravi Stores".equals(((SetGetPartyName) customers.getItemAtPosition(i)).getPartyName())) {
                    customers.setSelection(i);
                }
            }
            // The amount is 100 + days, giving 100, 97 and 103 for offsets 0, -3 and 3, so each
            // amount also marks which day group its row must land in.
            type(form, R.id.etAmt, String.valueOf(100 + days));
            form.findViewById(R.id.calender).performClick();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, days);
            // Clicking the calendar view opens a DatePickerDialog; the latest dialog is taken as
            // that picker, set to today plus the offset, and confirmed with OK.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            click(form, R.id.save_new_payment);
            assertEquals(main.getString(R.string.payment_added), ShadowToast.getTextOfLatestToast());
        }
        // Sorted under today, previous and future.
        PaymentListAdapter list = (PaymentListAdapter) ((RecyclerView) current(main).getView().findViewById(R.id.payment_list_today)).getAdapter();
        List<String> rows = new ArrayList<>();
        // objPayment holds header and payment entries in display order; headers add their day
        // label and payments their amount, so one string checks both the grouping and the order.
        for (Payment payment : list.objPayment) {
            rows.add(payment.getIsHeader() ? payment.getDayHeader() : "" + payment.getPaymentAmount());
        }
        assertEquals("[" + main.getString(R.string.today) + ", 100.0, " + main.getString(R.string.previous) + ", 97.0, "
                + main.getString(R.string.future) + ", 103.0]", rows.toString());
        // Swiping right edits a payment; the customer's city and number stay with it.
        list.editPaymentInfo(1);
        idle();
        type(current(main).getView(), R.id.etAmt, "150");
        click(current(main).getView(), R.id.save_new_payment);
        assertEquals(main.getString(R.string.payment_updated), ShadowToast.getTextOfLatestToast());
        // The edit changed only the amount to 150; the city and contact read back must still be
        // the ones inserted for the customer above.
        Payment edited = new AccountViewModel(main).getCollectionBySortOrder("= '").get(0);
        assertEquals("Ravi Stores 150.0 Pune 9000000001", edited.getCustomerName() + " " + edited.getPaymentAmount() + " " + edited.getCity()
                + " " + edited.getpaymentContactNo());
        // Swiping left marks one received; select-all and the received icon mark the rest.
        ((PaymentListAdapter) ((RecyclerView) current(main).getView().findViewById(R.id.payment_list_today)).getAdapter()).paymentReceived(1);
        // Confirming the dialog marks that payment received, so the collection goes from 3 entries
        // to 2.
        positive();
        assertEquals(2, new AccountViewModel(main).getCollection().size());
        ((Checkable) current(main).getView().findViewById(R.id.checkbox_selectAll_paymentList)).setChecked(true);
        click(current(main).getView(), R.id.deleteImage_paymentList);
        positive();
        assertEquals(main.getString(R.string.payment_received), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new AccountViewModel(main).getCollection().size());
    }

    /**
     * Cash book steps come first, then the bank book. The bank book steps check each change to
     * balances as worked sums of opening balances, deposits, withdrawals and the transfer.
     */
    @Test
    public void cashBookBankAccountsDepositsAndTransfers() {
        MainActivity main = AppTestSupport.startApp();
        // Cash book: add and reduce, a running total, edit and delete from a row, and a voucher number clash.
        navigate(main, "Fragment Cash List", null);
        cash(main, "Add", "500");
        cash(main, "Reduce", "120");
        assertEquals(main.getString(R.string.transaction_successful), ShadowToast.getTextOfLatestToast());
        // After Add 500 and Reduce 120 the total is 500 - 120 = 380; the rupee sign is swapped for
        // "Rs" so the comparison does not hinge on that character.
        assertEquals(" Rs 380.00", text(current(main).getView(), R.id.total_value).replace("₹", "Rs"));
        assertEquals(2, new AccountViewModel(main).getAllCashTransaction().get(1).getCashVocherNo().intValue());
        // Tapping row 1 opens an edit dialog; the assertion shows the update lands on the second
        // stored transaction, the Reduce entry, as money out of 100.
        click(row(current(main).getView().findViewById(R.id.cash_list), 1), R.id.rlCash);
        type(dialog(), R.id.amount, "100");
        click(dialog(), R.id.update);
        assertEquals(main.getString(R.string.transaction_successful_update), ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, new AccountViewModel(main).getAllCashTransaction().get(1).getMoneyOut(), 0);
        click(row(current(main).getView().findViewById(R.id.cash_list), 0), R.id.rlCash);
        click(dialog(), R.id.delete);
        assertEquals(main.getString(R.string.transaction_successful_delete), ShadowToast.getTextOfLatestToast());
        // With "Cash Transaction Number" set to "2", opening add and add_reduce shows a go-to
        // button instead of a plain add, and it leads to the settings screen, checked by class
        // name.
        new SettingViewModel(main).updateConfigSetting("Cash Transaction Number", "2");
        navigate(main, "Fragment Cash List", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        click(dialog(), R.id.add_reduce);
        click(dialog(), R.id.btn_goto);
        assertEquals("FragmentSetting", current(main).getClass().getSimpleName());

        // Banks with opening balances, a deposit and a withdrawal (with their cash rows), and a transfer.
        navigate(main, "Fragment Bank Book", null);
        // Current opens with 5000 and Savings with 1000; these are the starting points for every
        // balance sum below.
        bank(main, "Current", "5000");
        assertEquals(main.getString(R.string.bank_added_successful), ShadowToast.getTextOfLatestToast());
        bank(main, "Savings", "1000");
        bankEntry(main, "Current", "Deposit Cash", "700");
        bankEntry(main, "Savings", "Withdraw Cash", "200");
        ArrayList<CashTransaction> cash = new AccountViewModel(main).getAllCashTransaction();
        // Each deposit or withdrawal also writes a cash row: the 700 deposit is cash going out
        // (row 1) and the 200 withdrawal is cash coming in (row 2).
        assertEquals("700.0 200.0", cash.get(1).getMoneyOut() + " " + cash.get(2).getMoneyIn());
        shadowOf(main).clickMenuItem(R.id.bank_to_bank);
        idle();
        View transfer = current(main).getView();
        select(transfer.findViewById(R.id.from_bank_Spinner), "Current");
        select(transfer.findViewById(R.id.to_bank_Spinner), "Savings");
        type(transfer, R.id.amount, "1500");
        click(transfer, R.id.add_cash_detail);
        // Current is 5000 + 700 - 1500 = 4200 and Savings is 1000 - 200 + 1500 = 2300.
        assertEquals("[Current 4200.00, Savings 2300.00]", balances(main).toString());
        // Current's own list: edit the deposit, edit the transfer, then delete it (both halves).
        openBank(main, 0, 1);
        type(dialog(), R.id.amount, "900");
        click(dialog(), R.id.update);
        assertEquals(main.getString(R.string.transaction_successful_update), ShadowToast.getTextOfLatestToast());
        // Row 2 is the transfer, whose edit is a full screen rather than a dialog. Changing 1500
        // to 1000 gives Current 5000 + 900 - 1000 = 4900 and Savings 1000 - 200 + 1000 = 1800.
        openBank(main, 0, 2);
        type(current(main).getView(), R.id.amount, "1000");
        click(current(main).getView(), R.id.update);
        assertEquals("[Current 4900.00, Savings 1800.00]", balances(main).toString());
        // Deleting the transfer undoes it on both banks: Current 5000 + 900 = 5900, Savings 1000 -
        // 200 = 800. The deposit's cash row keeps its edited 900.
        openBank(main, 0, 2);
        click(current(main).getView(), R.id.delete);
        assertEquals("[Current 5900.00, Savings 800.00]", balances(main).toString());
        assertEquals(900.0, new AccountViewModel(main).getAllCashTransaction().get(1).getMoneyOut(), 0);
        // A withdrawal added from Current's own list, then deleted from its row.
        openBank(main, 0, -1);
        bankEntry(main, "Current", "Withdraw Cash", "400");
        assertEquals("[Current 5500.00, Savings 800.00]", balances(main).toString());
        // The new withdrawal is row 2 of Current's list; deleting it from its dialog brings
        // Current back to 5900.
        openBank(main, 0, 2);
        click(dialog(), R.id.delete);
        assertEquals("[Current 5900.00, Savings 800.00]", balances(main).toString());
        // The opening-balance row leads to the bank itself: change its balance, then delete it.
        openBank(main, 1, 0);
        positive();
        type(current(main).getView(), R.id.etCurrentBalance, "1200");
        click(current(main).getView(), R.id.update_bank_name);
        assertEquals("[Current 5900.00, Savings 1000.00]", balances(main).toString());
        openBank(main, 1, 0);
        positive();
        // Deleting Savings removes its row, leaving only Current in the bank book.
        click(current(main).getView(), R.id.delete_bank_name);
        assertEquals("[Current 5900.00]", balances(main).toString());
    }

    /**
     * Two deposits of 300 and 700 each write a money-out cash row. After the first deposit is
     * deleted from Current's list, only 700.0 may remain among the cash rows.
     */
    @Test
    public void bankDepositDeletedWithItsOwnCashRow() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Bank Book", null);
        bank(main, "Current", "5000");
        bankEntry(main, "Current", "Deposit Cash", "300");
        bankEntry(main, "Current", "Deposit Cash", "700");
        // Deleting the first deposit from its row takes its own cash row with it, not the later one.
        openBank(main, 0, 1);
        click(dialog(), R.id.delete);
        List<Double> cashLeft = new ArrayList<>();
        for (CashTransaction cash : new AccountViewModel(main).getAllCashTransaction()) {
            cashLeft.add(cash.getMoneyOut());
        }
        assertEquals("[700.0]", cashLeft.toString());
    }

    /**
     * An amount cleared before update is refused with a toast, and the stored money-in stays 500.
     */
    @Test
    public void cashRowUpdatedWithItsAmountCleared() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Cash List", null);
        cash(main, "Add", "500");
        click(row(current(main).getView().findViewById(R.id.cash_list), 0), R.id.rlCash);
        type(dialog(), R.id.amount, "");
        click(dialog(), R.id.update);
        assertEquals(main.getString(R.string.please_enter_amount), ShadowToast.getTextOfLatestToast());
        assertEquals(500.0, new AccountViewModel(main).getAllCashTransaction().get(0).getMoneyIn(), 0);
    }

    /**
     * A balance cleared on the bank form shows an error on currentBalanceLayout, and the bank
     * keeps 5000. Prefixing "" turns the CharSequence error into a String for the comparison.
     */
    @Test
    public void bankUpdatedWithItsBalanceCleared() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Bank Book", null);
        bank(main, "Current", "5000");
        openBank(main, 0, 0);
        positive();
        type(current(main).getView(), R.id.etCurrentBalance, "");
        click(current(main).getView(), R.id.update_bank_name);
        assertEquals(main.getString(R.string.balance_validation),
                "" + ((TextInputLayout) current(main).getView().findViewById(R.id.currentBalanceLayout)).getError());
        assertEquals("[Current 5000.00]", balances(main).toString());
    }

    /**
     * An update with an empty amount is refused. The later update with 1000 must leave the four
     * stored rows with the same types, accounts and In/Out directions an added transfer gets.
     */
    @Test
    public void transferEditedKeepsItsDirections() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Bank Book", null);
        bank(main, "Current", "5000");
        bank(main, "Savings", "1000");
        shadowOf(main).clickMenuItem(R.id.bank_to_bank);
        idle();
        View transfer = current(main).getView();
        select(transfer.findViewById(R.id.from_bank_Spinner), "Current");
        select(transfer.findViewById(R.id.to_bank_Spinner), "Savings");
        type(transfer, R.id.amount, "1500");
        click(transfer, R.id.add_cash_detail);
        // An emptied amount is asked for again; the edited transfer is stored as adding stores it.
        openBank(main, 0, 1);
        type(current(main).getView(), R.id.amount, "");
        click(current(main).getView(), R.id.update);
        type(current(main).getView(), R.id.amount, "1000");
        click(current(main).getView(), R.id.update);
        List<String> rows = new ArrayList<>();
        for (BankBookTransaction row : new AccountViewModel(main).getAllBankBookTransaction()) {
            rows.add(row.getTransactionType() + " " + row.getAccountCode() + " " + row.getAmountInOut());
        }
        assertEquals("[Opening Balance Current In, Opening Balance Savings In, From Bank Current In, To Bank Savings Out]", rows.toString());
    }

    /**
     * An amount of only "." is refused: a toast, the dialog still showing and no cash row stored.
     */
    @Test
    public void cashAmountOfOnlyAPointAskedAgain() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Cash List", null);
        cash(main, "Add", ".");
        assertEquals(main.getString(R.string.please_enter_amount), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, new AccountViewModel(main).getAllCashTransaction().size());
    }

    /**
     * One payment is inserted directly with a past date. Opened with isCheckbox_Visible true, the
     * list must show the delete checkbox on row 1, the payment after the day header that comes
     * first.
     */
    @Test
    public void paymentListOpenedWithCheckboxesShowsThem() {
        MainActivity main = AppTestSupport.startApp();
        ContentValues payment = new ContentValues();
        payment.put("customer_name", "Ravi Stores");
        payment.put("payment_date", "2020/01/01");
        payment.put("payment_amt", 100);
        payment.put("paid_status", "");
        new DatabaseHandler(main).getWritableDatabase().insert("payment_list", null, payment);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckbox_Visible", true);
        RecyclerView list = navigate(main, "Payment Followup List", bundle).getView().findViewById(R.id.payment_list_today);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.checkbox_delete_paymentList).getVisibility());
    }

    /**
     * The bank-entry dialog is opened, dismissed and opened again. Its spinner must list the two
     * fixed entries and then each bank exactly once.
     */
    @Test
    public void bankEntryDialogOpenedAgainListsEveryBank() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Fragment Bank Book", null);
        bank(main, "Current", "5000");
        bank(main, "Savings", "1000");
        shadowOf(main).clickMenuItem(R.id.bank_transaction);
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(main).clickMenuItem(R.id.bank_transaction);
        Spinner banks = dialog().findViewById(R.id.bankSpinner);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < banks.getCount(); i++) {
            rows.add(banks.getItemAtPosition(i).toString());
        }
        assertEquals("[" + main.getString(R.string.select_bank) + ", " + main.getString(R.string.add_bank) + ", Current, Savings]", rows.toString());
    }

    /**
     * Opens the cash dialog from the add menu item and presses add_reduce, which leads to the
     * entry form. dialog() is called afresh at each step, so every step acts on whichever dialog
     * is latest at that moment.
     */
    private static void cash(MainActivity main, String type, String amount) {
        shadowOf(main).clickMenuItem(R.id.add_payment);
        click(dialog(), R.id.add_reduce);
        select(dialog().findViewById(R.id.accountTypeSpinner), type);
        type(dialog(), R.id.amount, amount);
        click(dialog(), R.id.add_cash_detail);
    }

    /**
     * Fills and submits the add-bank form. Only the account name and balance vary; the bank name
     * is the account name plus " Bank".
     */
    private static void bank(MainActivity main, String account, String balance) {
        shadowOf(main).clickMenuItem(R.id.add_bank);
        idle();
        View form = current(main).getView();
        type(form, R.id.etAccountName, account);
        type(form, R.id.etbankName, account + " Bank");
        type(form, R.id.etAccountNo, "111");
        type(form, R.id.etCurrentBalance, balance);
        type(form, R.id.comment, "opening");
        click(form, R.id.add_bank_name);
    }

    /**
     * Opens the bank-entry dialog, picks the bank and the entry type by their shown text, types
     * the amount and submits.
     */
    private static void bankEntry(MainActivity main, String account, String type, String amount) {
        shadowOf(main).clickMenuItem(R.id.bank_transaction);
        select(dialog().findViewById(R.id.bankSpinner), account);
        select(dialog().findViewById(R.id.accountTypeSpinner), type);
        type(dialog(), R.id.amount, amount);
        click(dialog(), R.id.add_cash_detail);
    }

    /** The bank book's rows: account and balance as shown. */
    private static List<String> balances(MainActivity main) {
        // Navigating to the bank book each time means the rows read reflect the database after the
        // last change.
        RecyclerView list = navigate(main, "Fragment Bank Book", null).getView().findViewById(R.id.bank_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Everything but digits and points is stripped from the balance, so a shown value such
            // as " ₹ 4200.00" becomes "4200.00".
            rows.add(text(row(list, i), R.id.account_name_value) + " " + text(row(list, i), R.id.balance_value).replaceAll("[^0-9.]", ""));
        }
        return rows;
    }

    /** Opens a bank's own transaction list from the bank book and taps one of its rows. */
    private static void openBank(MainActivity main, int bank, int transaction) {
        // Called for its navigation to the bank book; the balances it returns are ignored.
        balances(main);
        click(row(current(main).getView().findViewById(R.id.bank_list), bank), R.id.bank_layout);
        // A negative transaction index leaves the bank's own list open without tapping any row.
        if (transaction >= 0) {
            click(row(current(main).getView().findViewById(R.id.cash_list), transaction), R.id.rlCash);
        }
    }

    /**
     * Matches entries by toString. With several matches the last one is selected, and with none
     * the selection stays as it was.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
    }

    /** Lays a list out as on screen and returns one of its rows. */
    private static View row(RecyclerView list, int row) {
        // Measuring 720 wide and at most 4000 tall binds a view holder for each row that fits.
        // findViewHolderForAdapterPosition gives null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static View dialog() {
        // The decor view of the latest dialog, so findViewById reaches that dialog's widgets.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click lets posted work, such as a fragment change or a new dialog,
        // finish before the next step.
        idle();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The latest dialog may be a platform or an AppCompat AlertDialog; the positive button is
     * taken from whichever it is, then clicked and idled.
     */
    private static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }
}
