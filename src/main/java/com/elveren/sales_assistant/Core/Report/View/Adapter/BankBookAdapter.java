/*
 * Shows one row per bank account with the account name and a balance computed from a separate list
 * of bank-book transactions. onBindViewHolder compares each account's name with every
 * transaction's account code, adds up money in and money out, and shows money out minus money in
 * after the active currency symbol. Each row layout carries its holder as a tag, so the single
 * click handler can find the row and open the bank transaction list for that account.
 */
package com.elveren.sales_assistant.Core.Report.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BankBookAdapter extends RecyclerView.Adapter<BankBookAdapter.BankHolder> implements View.OnClickListener {

    private final Context context;

    /**
     * Accounts shown, one row each; its size is the item count, and onClick reads account names
     * from it by adapter position.
     */
    private final ArrayList<BankTransaction> list;
    private FragmentHelper objFragmentHelper;
    private BankBookTransaction bankBookTransaction;
    /**
     * Scanned in full for every bound row; a transaction counts toward a row only when its account
     * code equals that row's account name.
     */
    private final ArrayList<BankBookTransaction> transactionlist;
    /**
     * Supplies the active currency whose symbol prefixes every balance.
     */
    private ExtraViewModel objExtraViewModel;


    public BankBookAdapter(Context context, ArrayList<BankTransaction> list, ArrayList<BankBookTransaction> transactionList) {
        this.context = context;
        this.list = list;
        objFragmentHelper = new FragmentHelper(context);
        bankBookTransaction = new BankBookTransaction();
        this.transactionlist = transactionList;
        objExtraViewModel = new ExtraViewModel(context);


    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View v = layoutInflater.inflate(R.layout.adapter_bank_book, parent, false);
        return new BankHolder(v);
    }

    @Override
    public void onBindViewHolder(BankHolder holder, final int position) {

        // A null name and an empty name both give an empty label, and setting that empty text also
        // clears what a recycled holder showed before.
        if (list.get(position).getAccountName() != null && !list.get(position).getAccountName().equals("")) {
            holder.tvAccountName.setText(list.get(position).getAccountName());
        } else {
            holder.tvAccountName.setText("");
        }

        // Both sums start at zero, so an account with no matching transaction shows 0.00.
        Double moneyIn= Double.valueOf(0);
        Double moneyOut= Double.valueOf(0);

        // Every transaction is checked once per bind, so binding cost grows with the size of the
        // transaction list.
        for (int count = 0; count < transactionlist.size(); count++) {
            // The match is exact and case-sensitive, and an account with a null name never matches
            // any transaction.
            if (list.get(position).getAccountName() != null && list.get(position).getAccountName().equals(transactionlist.get(count).getAccountCode())) {
                Double value = transactionlist.get(count).getBankMoneyIn();
                Log.d("value", "" + value);

              moneyIn=moneyIn+value;

               Log.d("moneyIn", "" + moneyIn);
                Double value1 = transactionlist.get(count).getBankMoneyOut();
                Log.d("value", "" + value1);
                moneyOut = moneyOut+value1;
                Log.d("moneyOut", "" + moneyOut);

            } else {
                Double value = list.get(position).getCurrentBalance();

                DecimalFormat formatter = new DecimalFormat("0.00");
                String valueConverted = formatter.format(value);
                if (valueConverted!=null){


                    holder.tvbalance.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + valueConverted);
                }else {
                    holder.tvbalance.setText("");
                }

            }
        }
        // Balance is money out minus money in: matches with money in 100 and 50 and money out 400
        // give 400 - 150 = 250, shown as the currency symbol followed by 250.00.
        Double total=moneyOut-moneyIn;
        Log.d("total", "" + total);

        // The 0.00 pattern always gives two decimals, e.g. 7.5 becomes 7.50; the decimal mark
        // follows the default locale.
        DecimalFormat formatter = new DecimalFormat("0.00");
        String valueConverted = formatter.format(total);
        if (valueConverted!=null){

            holder.tvbalance.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + valueConverted);

        }else {
            holder.tvbalance.setText("");

        }

        // Listener and tag are set on every bind, so a recycled layout always points at the holder
        // it currently belongs to.
        setOnClickListner(holder);
        setTag(holder);
    }

    private void setOnClickListner(BankHolder holder) {
        holder.rlLayout.setOnClickListener(this);
    }

    private void setTag(BankHolder holder) {
        holder.rlLayout.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Recovers the holder from the clicked view's tag, uses its position to pick the account, and
     * passes that account's name under bank_name when opening the bank transaction list screen.
     */
    @Override
    public void onClick(View v) {

        BankHolder holder = (BankHolder) v.getTag();
        int position = holder.getPosition();
        switch (v.getId()) {

            case R.id.bank_layout:

                Bundle bundle = new Bundle();
                bundle.putString("bank_name", list.get(position).getAccountName());
                objFragmentHelper.navigateView("Fragment Bank Transaction List", bundle);
                break;

        }

    }


    /**
     * Holds the name label, the balance label and the clickable row layout, looked up once for
     * each inflated row.
     */
    public class BankHolder extends RecyclerView.ViewHolder {
        TextView tvAccountName, tvbalance;
        RelativeLayout rlLayout;
        public BankHolder(View itemView) {

            super(itemView);
            tvAccountName = (TextView) itemView.findViewById(R.id.account_name_value);
            tvbalance = (TextView) itemView.findViewById(R.id.balance_value);
            rlLayout = (RelativeLayout) itemView.findViewById(R.id.bank_layout);

        }
    }
}
