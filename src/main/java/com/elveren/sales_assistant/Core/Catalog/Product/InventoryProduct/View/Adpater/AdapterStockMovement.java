/*
 * Binds a list of stock movement records into RecyclerView rows, each showing an id, a date
 * without time, the transaction type, a quantity and a signed movement amount. The adapter keeps
 * the list it is given by reference, so getItemCount and each bind read that list as it stands.
 * Both numbers go through a DecimalFormat that drops the trailing separator for whole values. Any
 * exception while binding a row is caught and printed, so that row keeps whatever it had already
 * been given.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * <h>AdapterStockMovement</h>
 * <p>
 * <p>
 * Customised {@link RecyclerView.Adapter} to add the stock movement items in layout.
 */
public class AdapterStockMovement extends RecyclerView.Adapter<AdapterStockMovement.NameHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show once the
     * adapter is notified.
     */
    private ArrayList<StockMovement> adapterStockList;
    private FragmentHelper objFragmentHelper;
    /**
      constructor to initialize required objects
     * @param context  context in which we are creating
     * @param adapterStockList contains adapter list or update stock
     */

    public AdapterStockMovement(Context context, ArrayList<StockMovement> adapterStockList) {
        this.context = context;
        this.adapterStockList = adapterStockList;
        // Used only to turn each movement's date into its date-only text in onBindViewHolder.
        objFragmentHelper = new FragmentHelper(context);
    }


    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_stock_movement, parent, false);

        return new NameHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        try {
            // The header section and divider show only on row 0, so they head the list once; both
            // branches set visibility because holders are reused across positions.
            if(position==0){
                holder.llMainLayout.setVisibility(View.VISIBLE);
                holder.horzLine.setVisibility(View.VISIBLE);
            }else {
                holder.llMainLayout.setVisibility(View.GONE);
                holder.horzLine.setVisibility(View.GONE);
            }


            // If getId returns null, String.valueOf gives the text "null", which the check below
            // turns into a blank id.
            String idValue = String.valueOf(adapterStockList.get(position).getId());
            Log.d("idvalue",""+idValue);
            if (!idValue.equals("null")) {
                holder.idValue.setText("#" + idValue);
            } else {

                holder.idValue.setText("");
            }

            String date = objFragmentHelper.getDateWithNoTime(adapterStockList.get(position).getDate());

            holder.date.setText(date);

            holder.transactionType.setText(adapterStockList.get(position).getTransactionType());
            // Uses the default locale with grouping, so 1234.0 shows as "1,234" in a US locale;
            // hiding the separator makes 5.0 show as "5".
            DecimalFormat df = new DecimalFormat();

            df.setDecimalSeparatorAlwaysShown(false);

            // Text that Double.valueOf cannot parse throws here, and the catch below skips the
            // rest of this row.
            String quantity = df.format(Double.valueOf(adapterStockList.get(position).getQty()));
            holder.qty.setText(quantity);
            // Splits at the first place where a non-digit is followed by a digit, so the sign stays
            // in the first part and the number starts the second. "+5" gives "+" and "5". "+5.25"
            // gives "+" and "5.25", shown as "+5.25".
            String[] parts = adapterStockList.get(position).getMovement().split("(?<=\\D)(?=\\d)", 2);



            // A movement with no non-digit before its first digit, such as "5", splits into one
            // part, so reading parts[1] throws and the movement view is left unchanged.
            String part1 = parts[0];
            String part2 = parts[1];
            Log.d("part1",":"+part1);
            Log.d("part2",":"+part2);
            // For "-12.50" this joins "-" with "12.5", giving "-12.5".
            String movementValue = part1+df.format(Double.valueOf(part2));
            Log.d("movementValue",":"+movementValue);

            holder.movement.setText(movementValue);

        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per movement, header row included.
        return adapterStockList.size();
    }

    /**
     * {@link NameHolder}
     * Used for assigning id to the variables
     */
    public class NameHolder extends RecyclerView.ViewHolder {


        TextView date;
        TextView name;
        TextView qty;
        TextView movement;
        TextView transactionType,idValue;
        LinearLayout llMainLayout;
        View horzLine;

        /**
         * Each view is looked up once per holder so binding does not search the view tree again.
         */
        public NameHolder(View itemView) {

            super(itemView);
            date = itemView.findViewById(R.id.date_stock);
            name = itemView.findViewById(R.id.product_name_stock);
            qty = itemView.findViewById(R.id.qty_stock);
            movement = itemView.findViewById(R.id.tvMovement);
            transactionType = itemView.findViewById(R.id.tvTransaction_value);
            idValue = itemView.findViewById(R.id.stock_id);
            llMainLayout = itemView.findViewById(R.id.ll_main_stock_layout);
            horzLine = itemView.findViewById(R.id.horz_line_divider);

        }
    }


}
