/*
 * Lists a product's tier prices, each showing customer group, quantity and price, and lets the
 * user edit or delete each one. The adapter itself is the click listener for both icons on every
 * row, and it finds the tapped row from the holder stored in the view's tag. Edit closes the host
 * DialogFragment and opens FragmentCustomerGroupPrice with the row's values in a Bundle. Delete
 * asks for confirmation, removes the row from the shown list, then deletes the matching
 * group/quantity record through ProductViewModel. Separately, a customer-group spinner is filled
 * from CustomerViewModel with two fixed entries on top; picking the second opens a dialog that
 * adds a new group and refills the spinner.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentCustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterCustomerGroup extends RecyclerView.Adapter<AdapterCustomerGroup.GroupHolder> implements View.OnClickListener {
    private AdapterCustomerGroup adapterCustomerGroup;
    private ExtraViewModel objExtraViewModel;
    /**
     * customerGroupName holds the last spinner selection. tierPrice is written by the edit branch;
     * onBindViewHolder uses a local variable of the same name instead.
     */
    private String customerGroupName,tierPrice;
    private ProductViewModel objProductViewModel;
    private DialogFragment dialog;
    /**
     * All of these except rateDefault are overwritten from the tapped row just before the edit
     * Bundle is built. rateDefault comes from the constructor and is forwarded unchanged.
     */
    private String rateDefault,customerGroup,productName,productCode,qty;
    private FragmentHelper objFragmentHelper;
    private RecyclerView rvTierPrice;
    private GroupSpinnerAdapter groupAdapter;
    /**
     * The caller's list itself: a confirmed delete removes the entry from it directly, so the
     * caller sees the removal too.
     */
    private ArrayList<CustomerGroupPrice> groupPriceList;
    private CustomerViewModel objCustomerViewModel;
    private Integer groupNameId;
    private Context context;

    public AdapterCustomerGroup(Context context, ArrayList<CustomerGroupPrice> groupPriceList, String ratedefault, DialogFragment dialogFragment) {
        this.context = context;
        this.groupPriceList = groupPriceList;
        this.dialog =  dialogFragment;
        this.rateDefault = ratedefault;

        objExtraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        objCustomerViewModel  = new CustomerViewModel(context);
        objProductViewModel = new ProductViewModel(context);
    }

    @Override
    public AdapterCustomerGroup.GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_group, parent, false);
        return new AdapterCustomerGroup.GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        try{
            // Only the first row shows the header layout and divider, so they appear once at the
            // top. Both branches set visibility because holders are recycled across positions.
            if (position == 0) {
                holder.llMainGroupLayout.setVisibility(View.VISIBLE);
                holder.horzLineDivider.setVisibility(View.VISIBLE);
            } else {
                holder.llMainGroupLayout.setVisibility(View.GONE);
                holder.horzLineDivider.setVisibility(View.GONE);
            }


            holder.customerGroupValue.setText(groupPriceList.get(position).getCustomerGroup());

            // The default pattern groups digits and drops the decimal point for whole numbers; in
            // an English locale, for example, quantity 1500 shows as "1,500".
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            String qty = decimalFormat.format(groupPriceList.get(position).getProductQty());

            holder.tierQty.setText(qty);
            // The active currency symbol is prefixed to whatever getConvertedPrice returns for the
            // tier price's String.valueOf text.
            String tierPrice = objExtraViewModel.getActiveCurrency().getCurrencySymbol() + objFragmentHelper.getConvertedPrice(String.valueOf(groupPriceList.get(position).getTierPrice()));
            holder.tierPrice.setText(tierPrice);

            // The listeners and tags are reset on every bind so each tag always points at the
            // holder now showing this row.
            holder.editTierPrice.setOnClickListener(this);
            holder.deleteTierPrice.setOnClickListener(this);

            holder.editTierPrice.setTag(holder);
            holder.deleteTierPrice.setTag(holder);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return groupPriceList.size();
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        LinearLayout llMainGroupLayout, llValueLayout;
        View horzLineDivider;
        TextView customerGroupValue, tierPrice, tierQty;
        ImageView editTierPrice,deleteTierPrice;

        public GroupHolder(View itemView) {
            super(itemView);
            llMainGroupLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_group_layout);
            llValueLayout = (LinearLayout) itemView.findViewById(R.id.ll_value_layout);
            horzLineDivider = itemView.findViewById(R.id.horz_line_divider);
            customerGroupValue = (TextView) itemView.findViewById(R.id.customer_group_value);
            tierPrice = (TextView) itemView.findViewById(R.id.tier_price_value);
            tierQty = (TextView) itemView.findViewById(R.id.qty_value);
            editTierPrice = (ImageView) itemView.findViewById(R.id.edit_tier_price);
            deleteTierPrice = (ImageView) itemView.findViewById(R.id.delete_tier_price);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int position;
        // The tag is the holder set during binding; its position selects the entry in
        // groupPriceList.
        AdapterCustomerGroup.GroupHolder groupHolder = (AdapterCustomerGroup.GroupHolder) v.getTag();
        position = groupHolder.getPosition();
        switch (id) {

            case R.id.delete_tier_price:
                // Group name and quantity are captured now and passed into the dialog, because the
                // dialog's confirm action removes the list entry before using them.
                String groupName= groupPriceList.get(position).getCustomerGroup();
                long qtyValue= groupPriceList.get(position).getProductQty();
                AlertDialog deleteConfirmationDialogBox = deleteTierConfirmation(position,groupName,qtyValue);
                deleteConfirmationDialogBox.show();
                break;

            case R.id.edit_tier_price:
                // The host dialog is dismissed first, so it and the edit fragment are never shown
                // together.
                dialog.dismiss();
                customerGroup=groupPriceList.get(position).getCustomerGroup();
                // The quantity is sent as plain String.valueOf text, not in the grouped format
                // shown in the row.
                qty=String.valueOf(groupPriceList.get(position).getProductQty());
                tierPrice=String.valueOf(groupPriceList.get(position).getTierPrice());
                productCode=groupPriceList.get(position).getProductCode();
                productName=groupPriceList.get(position).getShortName();
                groupNameId=groupPriceList.get(position).getGroupNameId();
                Bundle bundle = new Bundle();
                // groupNameId is boxed, so String.valueOf turns a null id into the text "null".
                bundle.putString("flag", "from_adapter");
                bundle.putString("name",productName);
                bundle.putString("customer_group", customerGroup);
                bundle.putString("product_qty", qty);
                bundle.putString("tier_price", tierPrice);
                bundle.putString("product_code", productCode);
                bundle.putString("rate_default", rateDefault);
                bundle.putString("groupName_Id", String.valueOf(groupNameId));

                // The fragment is shown through the static MainActivity.instance rather than
                // through context.
                FragmentManager fm = MainActivity.instance.getSupportFragmentManager();
                FragmentCustomerGroupPrice fragmentCustomerGroupPrice = new FragmentCustomerGroupPrice();
                fragmentCustomerGroupPrice.setArguments(bundle);
                fragmentCustomerGroupPrice.show(fm, "Customer Grp Price Fragment");
                break;
        }
    }

    /**
     * The final parameters carry the row's position, group and quantity into the confirm listener.
     */
    private AlertDialog deleteTierConfirmation(final int position, final String groupName, final long qtyValue)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(R.drawable.delete_1)
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        int result = 0;
                        // The row leaves the list and the RecyclerView before any database work.
                        // It therefore disappears even when no matching record exists or
                        // deleteTier returns 0. The toast appears only when deleteTier reports a
                        // count above zero.
                        groupPriceList.remove(position);
                        reloadFragment(position);

                        // The record is matched on group name and quantity text only.
                        Boolean isExist =objProductViewModel.checkIfExistGroupPriceTable(groupName, String.valueOf(qtyValue));
                        if (isExist) {
                            result = objProductViewModel.deleteTier(groupName, String.valueOf(qtyValue));
                        }
                        Log.d("deleteTier", "result" + result);
                        if (result > 0) {
                            Toast.makeText(context, context.getString(R.string.tier_price_delete), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .create();
        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return  alertDialog;
    }

    private void reloadFragment(int position)
    {
        // The range runs from the removed position to the new list size so later rows rebind with
        // their shifted positions. For example, removing position 0 from three rows gives range
        // (0, 2), and the new first row then shows the header, because binding shows it only at
        // position 0.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, groupPriceList.size());
    }

    /**
     * The list returned by getAllCustomerGroup is changed in place. Two fixed entries are inserted
     * at indexes 0 and 1, so stored groups start at index 2.
     */
    private void bindGroupNameSpinner(final Spinner customerGroupSpinner) {
        ArrayList<GroupName> customerGroupList = new ArrayList<>();
        customerGroupList = this.objCustomerViewModel.getAllCustomerGroup();
        GroupName groupName = new GroupName();
        groupName.setGroupName(context.getString(R.string.customer_group_item1));
        customerGroupList.add(0, groupName);

        groupName = new GroupName();
        groupName.setGroupName(context.getString(R.string.customer_group_item2));
        customerGroupList.add(1, groupName);
        groupAdapter = new GroupSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, customerGroupList);
        customerGroupSpinner.setAdapter(groupAdapter);

        customerGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item at the spinner's current selection, which is the same entry as
                // the position argument.
                GroupName selectedValue = (GroupName) customerGroupSpinner.getItemAtPosition(customerGroupSpinner.getSelectedItemPosition());
                customerGroupName = selectedValue.getGroupName();
                // Choosing the second fixed entry opens the add dialog; the spinner stays on that
                // entry.
                if (customerGroupName.equals(context.getString(R.string.customer_group_item2))) {
                    showCustomerGroupDialog(customerGroupSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void showCustomerGroupDialog(final Spinner customerGroupSpinner) {
        // This local dialog shadows the dialog field, so the buttons below dismiss only this
        // dialog.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_customer_group);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.submit_customer_grp);
        TextView tvClose = (TextView) dialog.findViewById(R.id.close_customer_grp);
        final EditText etCustomerGroup = (EditText) dialog.findViewById(R.id.et_customer_group);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns whitespace-only input into an empty string, which
                // addCustomerGroup ignores. The dialog closes in either case.
                String customerGroup = etCustomerGroup.getText().toString().trim();
                addCustomerGroup(customerGroup, customerGroupSpinner);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void addCustomerGroup(String customerGroup, Spinner customerGroupSpinner) {
        // Empty input is ignored without any message.
        if (!customerGroup.equals("")) {

            long rowID = 0;
            Boolean isExist = objCustomerViewModel.checkIfExistInCustomerGroupTable(customerGroup);
            if (!isExist) {

                rowID = objCustomerViewModel.addCustomerGroupData(customerGroup);
            } else {
                Toast.makeText(context, context.getString(R.string.customer_group_exists), Toast.LENGTH_LONG).show();
            }

            // rowID stays 0 when the group already exists, so the spinner is refilled only after a
            // successful insert. Refilling replaces both its adapter and its selection listener.
            if (rowID > 0) {
                bindGroupNameSpinner(customerGroupSpinner);

            }
        }
    }

}
