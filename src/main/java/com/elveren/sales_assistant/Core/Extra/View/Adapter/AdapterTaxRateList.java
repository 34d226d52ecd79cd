/*
 * Shows the tax rates of one tax class as checkboxes and keeps the static
 * TaxClassNameAdapter.selectedRateList in step with what the user ticks. onBindViewHolder sets
 * each checkbox from that shared list with its listener detached, then reattaches the holder as
 * the listener. The holder's onCheckedChanged adds tagged copies of matching rates when a box is
 * checked and blanks the class fields of matching entries when it is unchecked. Because every
 * adapter instance uses the same list, each entry's tax class name decides which adapter shows it
 * as checked.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterTaxRateList extends RecyclerView.Adapter<AdapterTaxRateList.RateHolder> {
    private ArrayList<TaxClassRate> rateList;
    private Context context;
    /**
     * Name and id written into every copy added to the shared list. The name also decides which
     * shared entries count as this adapter's selections.
     */
    private String taxClassName;
    private String taxClassId;
    private String isFrom;


    public AdapterTaxRateList(Context ctx, ArrayList<TaxClassRate> list, String name, String classId, String actionFrom) {
        context = ctx;
        rateList = list;
        taxClassName = name;
        taxClassId = classId;
        isFrom = actionFrom;
    }

    /**
     * The holder is its own checkbox listener, attached in setClickListener after each bind.
     */
    public class RateHolder extends RecyclerView.ViewHolder implements
            CompoundButton.OnCheckedChangeListener {

        LinearLayout llRateList;
        CheckBox cbEditTaxClass;
        TextView tvTaxRateClass, tvTaxRateValue;

        public RateHolder(View itemView) {
            super(itemView);
            llRateList = (LinearLayout) itemView.findViewById(R.id.ll_rate_list);
            cbEditTaxClass = (CheckBox) itemView.findViewById(R.id.cb_edit_tax_class);
            tvTaxRateClass =  (TextView) itemView.findViewById(R.id.tv_tax_rate_name);
            tvTaxRateValue = (TextView) itemView.findViewById(R.id.tv_tax_rate_value);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            buttonView.getId();
            // The tag set in setTag gives back the holder. The checkbox text is the tax name
            // placed there by onBindViewHolder, so it is the key for all matching below.
            RateHolder holder = (RateHolder) buttonView.getTag();
            holder.getPosition();
            String selectedValue = buttonView.getText().toString().trim();
            if (isChecked){
                if (TaxClassNameAdapter.selectedRateList.size() > 0){

                    // every selected rate is compared
                    int i = 0;
                    // If an entry with this tax name is already filed under this adapter's tax
                    // class, nothing is added; otherwise copies tagged with this tax class are added.
                    if (i < TaxClassNameAdapter.selectedRateList.size()) {

                        // A match needs both the same tax name and this adapter's class name, so
                        // the same rate ticked under another class does not block the add.
                        boolean alreadySelected = false;
                        for (int k = 0; k < TaxClassNameAdapter.selectedRateList.size(); k++) {
                            TaxClassRate selectedRate = TaxClassNameAdapter.selectedRateList.get(k);
                            if (selectedRate.getTaxName().equals(selectedValue)
                                    && taxClassName.equals(selectedRate.getTaxClassName())) {
                                alreadySelected = true;
                                break;
                            }
                        }
                        if(!alreadySelected){
                            // Every rate in this adapter with that tax name is copied, so
                            // duplicate names in rateList produce several entries. A new object
                            // goes into the shared list, so its class fields can change without
                            // touching the rateList items.
                            for (int j = 0; j < rateList.size(); j++) {
                                String rateTaxName = rateList.get(j).getTaxName();
                                if (rateTaxName.equals(selectedValue)){

                                    TaxClassRate objTaxClassRate = new TaxClassRate();
                                    objTaxClassRate.setId(rateList.get(j).getId());
                                    objTaxClassRate.setProductCode(rateList.get(j).getProductCode());
                                    objTaxClassRate.setCity(rateList.get(j).getCity());
                                    objTaxClassRate.setPostCode(rateList.get(j).getPostCode());
                                    objTaxClassRate.setPriority(rateList.get(j).getPriority());
                                    objTaxClassRate.setCountryCode(rateList.get(j).getCountryCode());
                                    objTaxClassRate.setRegionCode(rateList.get(j).getRegionCode());
                                    objTaxClassRate.setTaxClassId(taxClassId);
                                    objTaxClassRate.setTaxClassName(taxClassName);
                                    objTaxClassRate.setTaxName(rateList.get(j).getTaxName());
                                    objTaxClassRate.setTaxRate(rateList.get(j).getTaxRate());

                                    TaxClassNameAdapter.selectedRateList.add(objTaxClassRate);
                                }
                            }
                        }
                        Log.d("selectedRateList", ":" + TaxClassNameAdapter.selectedRateList.size());
                    }
                } else {
                    // When the shared list is empty, the copies carry this adapter's tax class.
                    for (int j = 0; j < rateList.size(); j++) {
                        String rateTaxName = rateList.get(j).getTaxName();
                        if (rateTaxName.equals(selectedValue)) {
                            TaxClassRate objTaxClassRate = new TaxClassRate();
                            objTaxClassRate.setId(rateList.get(j).getId());
                            objTaxClassRate.setProductCode(rateList.get(j).getProductCode());
                            objTaxClassRate.setCity(rateList.get(j).getCity());
                            objTaxClassRate.setPostCode(rateList.get(j).getPostCode());
                            objTaxClassRate.setPriority(rateList.get(j).getPriority());
                            objTaxClassRate.setCountryCode(rateList.get(j).getCountryCode());
                            objTaxClassRate.setRegionCode(rateList.get(j).getRegionCode());
                            objTaxClassRate.setTaxClassId(taxClassId);
                            objTaxClassRate.setTaxClassName(taxClassName);
                            objTaxClassRate.setTaxName(rateList.get(j).getTaxName());
                            objTaxClassRate.setTaxRate(rateList.get(j).getTaxRate());
                            TaxClassNameAdapter.selectedRateList.add(objTaxClassRate);
                        }
                    }
                }
            } else {
                // Unchecking does not remove entries: every shared entry whose tax name matches
                // gets an empty class name and id, whatever class it was filed under. For example,
                // unticking VAT in class Retail blanks the VAT entry so it no longer binds as
                // checked; ticking VAT again then finds no VAT/Retail match and adds a fresh copy.
                for(int i = 0; i < TaxClassNameAdapter.selectedRateList.size(); i++){
                    if (TaxClassNameAdapter.selectedRateList.get(i).getTaxName().equals(selectedValue)) {
                        TaxClassNameAdapter.selectedRateList.get(i).setTaxClassName("");
                        TaxClassNameAdapter.selectedRateList.get(i).setTaxClassId("");
                    }
                }
            }
        }
    }
    @Override
    public RateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View view = inflater.inflate(R.layout.adapter_tax_rate_list, viewGroup, false);

        return new RateHolder(view);
    }

    @Override
    public void onBindViewHolder(RateHolder holder, int position) {

        holder.cbEditTaxClass.setText(rateList.get(position).getTaxName());
        // A percent sign is appended to the rate, so a rate of 7.5 displays as 7.5%.
        holder.tvTaxRateValue.setText(rateList.get(position).getTaxRate()+"%");



        // The listener is cleared before any setChecked, so restoring state from the shared list
        // does not fire onCheckedChanged and add or blank entries. setClickListener reattaches it
        // at the end.
        holder.cbEditTaxClass.setOnCheckedChangeListener(null);
        holder.cbEditTaxClass.setChecked(false);
        // The box ends checked if any shared entry has both this class name and this row's tax
        // name; an empty list leaves it unchecked.
        if (TaxClassNameAdapter.selectedRateList.size() >0){
            for (int i = 0; i < TaxClassNameAdapter.selectedRateList.size(); i++) {

                boolean sameTaxClass = taxClassName.equals(TaxClassNameAdapter.selectedRateList.get(i).getTaxClassName());
                if(sameTaxClass){
                    String rateTaxName = rateList.get(position).getTaxName();
                    boolean sameTaxName = rateTaxName.equals(TaxClassNameAdapter.selectedRateList.get(i).getTaxName());
                    if(sameTaxName){
                        holder.cbEditTaxClass.setChecked(true);
                    }
                }
            }
        }
        setTag(holder);
        setClickListener(holder);
    }

    /**
     * Function to set tags on view
     *
     * @param holder
     */
    private void setTag(RateHolder holder) {
        // onCheckedChanged reads this tag to recover the holder.
        holder.cbEditTaxClass.setTag(holder);
    }

    /**
     * Function to setClickListener for view
     *
     * @param holder
     */
    private void setClickListener(RateHolder holder) {
        holder.cbEditTaxClass.setOnCheckedChangeListener(holder);
    }

    @Override
    public int getItemCount() {
        // One row per rate in rateList.
        return rateList.size();
    }


}
