/*
 * Drives the vendor list screen: each row shows a vendor's name and city, with tap-to-edit,
 * tap-to-view-detail, delete with confirmation, and a long-press multi-select mode. Two lists are
 * kept: nonFilterList holds every vendor and filterList holds the rows currently shown, which
 * filter rebuilds on a worker thread and swaps in on the UI thread. Row events find their position
 * through the VendorHolder stored as the view's tag. The adapter also reads and writes static
 * views on FragmentVendor (the delete-all bar, the select-all checkbox and the not-found label),
 * so it relies on that fragment's views existing while rows are bound.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Singleton;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendor;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The adapter itself is the click, long-click and checkbox listener for every row, so the handlers
 * below branch on view id and read the row from the tag.
 */
public class VendorAdapter extends RecyclerView.Adapter<VendorAdapter.VendorHolder> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, View.OnLongClickListener{

    /**
     * When true, rows hide their checkboxes and binding forces the delete-all bar closed, so
     * search and multi-delete mode are not shown together.
     */
    public boolean isInSearch = false;
    /**
     * The rows currently displayed; every position passed to the handlers indexes this list, not
     * nonFilterList.
     */
    public ArrayList<Vendor> filterList;
    /**
     * Set by a long press; while true and not searching, each bound row shows its delete checkbox.
     */
    public boolean isCheckboxVisible = false;
    private FragmentHelper objFragmentHelper;
    private VendorViewModel objVendorViewModel;
    /**
     * Full vendor set that filter searches; deletions remove the same object from it by reference.
     */
    public ArrayList<Vendor> nonFilterList;
    /**
     * Ids of checked vendors, kept without duplicates by onCheckedChanged.
     */
    public ArrayList<Integer> selectedIds;
    private Context context;
    /**
     * Incremented on each filter call; a worker's result is applied only if no newer call started
     * since, so a slow earlier search cannot overwrite a later one.
     */
    private volatile int filterGeneration = 0;


    /**
     * filterList and nonFilterList are filled as two separate lists holding the same Vendor
     * objects, so clearing or refilling filterList during search leaves the full set intact.
     */
    public VendorAdapter(Context context, ArrayList<Vendor> vendorList){
        this.context = context;
        initializeVendorList(vendorList);
        nonFilterList = new ArrayList<Vendor>();
        nonFilterList.addAll(vendorList);
        selectedIds = new ArrayList<>();
        initObjects();
    }

    /**
     * Replaces only filterList; nonFilterList keeps whatever it held, so a later empty search
     * brings back that set.
     */
    public void initializeVendorList(ArrayList<Vendor> vendorList){
        filterList = new ArrayList<>();
        filterList.addAll(vendorList);
    }

    private void initObjects(){

        objFragmentHelper = new FragmentHelper(context);
        objVendorViewModel = new VendorViewModel(context);

    }

    @Override
    public VendorHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vendor, parent, false);
        return new VendorHolder(view);
    }

    @Override
    public void onBindViewHolder(VendorHolder holder, int position) {
        onBind(position,holder);
    }

    /**
     * Views are recycled, so every visibility and checked state is set explicitly on each bind
     * rather than relying on the view's previous state.
     */
    private void onBind(int position,VendorHolder holder){

        // Only the first row carries the header and divider. It hides the header only when the
        // delete-all bar is visible outside search; for example, in multi-delete mode without
        // search, row 0 shows the divider but no header.
        if(position == 0) {
            if(FragmentVendor.llDeleteAllVendor.getVisibility() == View.VISIBLE) {
                if(!isInSearch) {
                    holder.llHeaderLayout.setVisibility(View.GONE);
                } else {
                    holder.llHeaderLayout.setVisibility(View.VISIBLE);
                }
            }
            else {
                holder.llHeaderLayout.setVisibility(View.VISIBLE);
            }

            holder.horzLine.setVisibility(View.VISIBLE);
        }else{
            holder.llHeaderLayout.setVisibility(View.GONE);
            holder.horzLine.setVisibility(View.GONE);
        }

        // The city is blanked for null, empty and the literal text "null", which covers values
        // stored as that string.
        holder.tvName.setText(filterList.get(position).getName());
        if (filterList.get(position).getCity() != null && !filterList.get(position).getCity().equals("")
                && !filterList.get(position).getCity().equals("null")) {
            holder.tvCity.setText(filterList.get(position).getCity());
        } else {
            holder.tvCity.setText("");
        }
        // Tags and listeners are set before the checkbox state below, so setting the checked state
        // while binding can also run onCheckedChanged for this row.
        setTag(holder);
        setClickListener(holder);

        // A null isSelected flag is treated as unchecked.
        if(!isInSearch) {
            // show the selection checkbox when multi-delete mode is active
            if (isCheckboxVisible == true) {
                if (filterList.get(position).getIsSelected() != null) {
                    if (filterList.get(position).getIsSelected() == true) {
                        holder.cbDeleteVendor.setChecked(true);
                    } else {
                        holder.cbDeleteVendor.setChecked(false);
                    }

                } else {
                    holder.cbDeleteVendor.setChecked(false);
                }
                holder.cbDeleteVendor.setVisibility(View.VISIBLE);
            } else
                holder.cbDeleteVendor.setVisibility(View.GONE);

        } else {
            //hide checkbox and delete-all bar
            holder.cbDeleteVendor.setVisibility(View.GONE);
            // Entering search closes the multi-delete bar and clears select-all on every bind
            // while searching.
            FragmentVendor.llDeleteAllVendor.setVisibility(View.GONE);
            FragmentVendor.cbSelectAll.setChecked(false);
        }

    }

    private void setClickListener(VendorHolder objVendorHolder){

        objVendorHolder.ivDelete.setOnClickListener(this);
        objVendorHolder.ivEdit.setOnClickListener(this);
        objVendorHolder.tvName.setOnClickListener(this);
        objVendorHolder.cbDeleteVendor.setOnCheckedChangeListener(this);
        objVendorHolder.rlLayout.setOnLongClickListener(this);

    }

    /**
     * The holder is stored as each clickable view's tag so the shared handlers can get the row's
     * current position at event time.
     */
    private void setTag(VendorHolder objVendorHolder){

        objVendorHolder.ivDelete.setTag(objVendorHolder);
        objVendorHolder.ivEdit.setTag(objVendorHolder);
        objVendorHolder.tvName.setTag(objVendorHolder);
        objVendorHolder.rlLayout.setTag(objVendorHolder);
        objVendorHolder.cbDeleteVendor.setTag(objVendorHolder);

    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /**
     * The position is read from the holder when the click happens, so it reflects any removals
     * since the row was bound.
     */
    @Override
    public void onClick(View view) {

        int viewid = view.getId();

        VendorHolder objHolder = (VendorHolder) view.getTag();
        int holderPos = objHolder.getPosition();

        switch(viewid) {

            case R.id.delete_vendor_name :
                //delete event
                String partyName = filterList.get(holderPos).getName();
                // Name, id and position are passed to the dialog, which deletes only after the
                // user confirms.
                Integer partyId = filterList.get(holderPos).getId();
                AlertDialog deleteConfirmationDialogBox = deleteProductConfirmation(partyName,partyId,holderPos);
                deleteConfirmationDialogBox.show();
                break;

            case R.id.edit_vendor_name :
                //edit event
                Singleton.Instance().setVendor(filterList.get(holderPos));
                // The selected vendor is handed over through Singleton; the "Update" flag marks
                // the opened form as editing rather than adding.
                Bundle objBundle = new Bundle();
                objBundle.putString("flag","Update");
                objFragmentHelper.navigateView("Add New Vendor",objBundle);
                break;

            // Tapping the name opens the detail screen, passing the vendor both through Singleton
            // and as the id in the bundle.
            case R.id.vendorName :
                 Singleton.Instance().setVendor(filterList.get(holderPos));
                 Bundle addressBundle = new Bundle();
                 addressBundle.putString("flag","Update");
                 addressBundle.putInt("id",filterList.get(holderPos).getId());
                 new FragmentHelper(context).navigateView("Vendor Detail",addressBundle);
                 break;
        }

    }

    private void showDetailDialog(final int position) {

        final String city = filterList.get(position).getCity().trim();
        final String contact = String.valueOf(filterList.get(position).getContactNo());

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customer_detail_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnClose = (Button) dialog.findViewById(R.id.btn_close_customer);
        RelativeLayout rlCityLayout = (RelativeLayout) dialog.findViewById(R.id.city_layout);
        setDialogViewsTitle(dialog);
        TextView tvName = (TextView) dialog.findViewById(R.id.customer_name);
        TextView tvContact = (TextView) dialog.findViewById(R.id.customer_contact);
        TextView tvCity = (TextView) dialog.findViewById(R.id.customer_city);
        final RelativeLayout rlContactLayout = (RelativeLayout) dialog.findViewById(R.id.contact_layout);


        tvName.setText(filterList.get(position).getName().trim());

        //-----if---------Set City --------
        if (!city.equals("") && !city.equals("null")) {
            rlCityLayout.setVisibility(View.VISIBLE);
            tvCity.setText(city);
        } else {
            rlCityLayout.setVisibility(View.GONE);

        }

        //----End------  Set City --------

        //---if----------Set Contact ----
        if (!contact.equals("0")) {
            tvContact.setText(contact);
            rlContactLayout.setVisibility(View.VISIBLE);
        } else {
            rlContactLayout.setVisibility(View.GONE);

        }
        //----- End ----Set Contact-------

        rlContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callVendor(contact);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void setDialogViewsTitle(Dialog dialog) {
        TextView tvPhoneTitle = (TextView) dialog.findViewById(R.id.vendor_phone_title);
        TextView tvCityTitle = (TextView) dialog.findViewById(R.id.vendor_city_title);
        TextView tvNameTitle = (TextView) dialog.findViewById(R.id.vendor_name_title);

        tvNameTitle.setText(context.getString(R.string.vendor_name));
        tvCityTitle.setText(context.getString(R.string.city_));
        tvPhoneTitle.setText(context.getString(R.string.contact_no));
    }


    // Method for calling the vendor.

    private void callVendor(String vendorContact) {
        if (vendorContact.length() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + vendorContact));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                } else {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Builds but does not show the dialog; the caller shows it. Outside taps and back do not
     * dismiss it, so only the two buttons close it.
     */
    private AlertDialog deleteProductConfirmation(String productName,Integer vendorId,int position){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(R.drawable.delete_1)
                .setPositiveButton (context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // A vendor without an address passes 0 as the address id to the delete.
                        Integer addressId = 0;
                        if (filterList.get(position).getAddress() != null)
                            addressId = filterList.get(position).getAddress().getId();

                        long result = objVendorViewModel.delete(vendorId, addressId);
                        Log.d("deleteProductConfi","result"+result);
                        // Any result above zero counts as success; on success the row is removed
                        // locally rather than reloading the list from storage.
                        if (result > 0){
                            Toast.makeText(context,context.getString(R.string.vendor_deleted),Toast.LENGTH_LONG).show();
                            reloadFragment(position);}
                        else
                            Toast.makeText(context,context.getString(R.string.failed_msg),Toast.LENGTH_LONG).show();

                        dialog.dismiss();

                    }

                })

                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Removes the row at pos from the visible list and notifies the range after it so the
     * following rows rebind with their new positions.
     */
    private void reloadFragment(int pos){

        Vendor removedVendor = filterList.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, filterList.size());

        // positions differ while a search filter is applied, so remove by item
        nonFilterList.remove(removedVendor);
        // The sorted copy held by the fragment is updated too, by object, so it does not bring the
        // deleted vendor back.
        if (FragmentVendor.sSortedFilterList != null)
            FragmentVendor.sSortedFilterList.remove(removedVendor);

        // When the last visible row is gone, the list screen is opened again with no arguments.
        if (filterList.size() == 0)
            objFragmentHelper.navigateView("Vendor List",null);
    }

    /**
     * Checking adds the vendor's id only if absent and marks the Vendor selected; unchecking
     * removes the id and clears the flag, so the flag and selectedIds stay in step.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        int checkboxid = compoundButton.getId();

        VendorHolder objHolder = (VendorHolder) compoundButton.getTag();
        int holderPos = objHolder.getPosition();

        if(b == true) {
            if(selectedIds != null && !selectedIds.contains(filterList.get(holderPos).getId())) {
                selectedIds.add(filterList.get(holderPos).getId());
                filterList.get(holderPos).setIsSelected(true);
            } else {
                // selectedIds is recreated if it was set to null from outside, so checking still
                // records the id.
                if(selectedIds == null) {
                    selectedIds = new ArrayList<>();
                    selectedIds.add(filterList.get(holderPos).getId());
                }
                filterList.get(holderPos).setIsSelected(true);
            }

        } else {
            if(selectedIds != null && selectedIds.contains(filterList.get(holderPos).getId())) {
                // The index is looked up first so remove(int) deletes that entry rather than
                // treating the Integer id as an object to match.
                int index = selectedIds.indexOf(filterList.get(holderPos).getId());
                selectedIds.remove(index);

            }
            filterList.get(holderPos).setIsSelected(false);

        }


    }

    /**
     * Turns on multi-delete mode: shows the delete-all bar, unchecks select-all, hides this row's
     * header, then rebinds every row so the checkboxes appear.
     */
    @Override
    public boolean onLongClick(View view) {

        VendorHolder objHolder = (VendorHolder) view.getTag();
        FragmentVendor.llDeleteAllVendor.setVisibility(View.VISIBLE);
        FragmentVendor.cbSelectAll.setChecked(false);
        objHolder.llHeaderLayout.setVisibility(View.GONE);

        isCheckboxVisible = true;
        this.notifyDataSetChanged();
        // Returns false, so the long click is reported to the framework as not consumed.
        return false;
    }


    @SuppressLint("StaticFieldLeak")
    public void filter(final String text) {

        // The generation is captured before the thread starts; see filterGeneration.
        final int generation = ++filterGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Vendor> result = new ArrayList<Vendor>();

                // An empty or null query restores the full set; any other query keeps vendors
                // whose trimmed, lowercased name or city contains the lowercased query, so vendors
                // with a null name or city never match a non-empty query.
                if (TextUtils.isEmpty(text)) {
                    result.addAll(nonFilterList);
                } else {
                    for (Vendor detail : nonFilterList) {
                        if(detail.getName() != null && detail.getCity() != null){
                            if (detail.getName().trim().toLowerCase()
                                    .contains(text.toLowerCase()) || detail.getCity().trim().toLowerCase().contains(text.toLowerCase()))
                            {

                                result.add(detail);
                            }
                        }

                    }
                }
                // filterList and the views are only changed on the UI thread, through the main
                // activity's instance.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: filter("a") is generation 1 and filter("ab") generation 2; if
                        // the first worker finishes last, 1 differs from 2 and its result is
                        // dropped.
                        if (generation != filterGeneration) {
                            return;
                        }
                        filterList.clear();
                        filterList.addAll(result);
                        notifyDataSetChanged();
                        // The not-found label follows the visible count after each applied search.
                        if (filterList.size() == 0) {
                            FragmentVendor.tvVendorNameNotFound.setVisibility(View.VISIBLE);
                        } else {
                            FragmentVendor.tvVendorNameNotFound.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }).start();


    }

    /**
     * Holds the views of one row; its views are private, so only this adapter sets their state and
     * listeners.
     */
    public class VendorHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvCity;
        private ImageView ivEdit, ivDelete;
        public LinearLayout llHeaderLayout;
        private RelativeLayout rlLayout;
        private View horzLine;
        private CheckBox cbDeleteVendor;

        public VendorHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.vendorName);
            tvCity = (TextView) itemView.findViewById(R.id.vendor_cityName);
            ivEdit = (ImageView) itemView.findViewById(R.id.edit_vendor_name);
            ivDelete = (ImageView) itemView.findViewById(R.id.delete_vendor_name);
            llHeaderLayout = (LinearLayout)itemView.findViewById(R.id.header_layout_vendor);
            rlLayout = (RelativeLayout)itemView.findViewById(R.id.rl_vendor_layout);
            horzLine = itemView.findViewById(R.id.horz_line);
            cbDeleteVendor = (CheckBox)itemView.findViewById(R.id.checkbox_delete_vendor);
        }
    }
}
