/*
 * Shows tax classes in a RecyclerView where each row can expand to list its tax rates and has edit
 * and delete icons. A single onClick finds the row through the holder stored as the view's tag and
 * opens either the rename dialog or the delete-or-move dialog. The rename path works on the static
 * selectedRateList, which is set from the clicked class just before its dialog opens. The move
 * path reads the target class that the dialog's spinner last wrote into taxClassName and
 * taxClassId. After a database change, the adapter either removes the row from taxClassList or
 * rebuilds the whole list from the rate and class tables, then posts notifyDataSetChanged to the
 * UI thread.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.TaxClassSpinnerAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements View.OnClickListener itself so one handler serves the row header, the edit icon and
 * the delete icon of every holder.
 */
public class TaxClassNameAdapter extends RecyclerView.Adapter<TaxClassNameAdapter.ClassNameHolder> implements
        View.OnClickListener {

    private Context context;
    public ArrayList<TaxClass> taxClassList;
    /**
     * Static, so one list is shared by every instance of this adapter. The constructor resets it,
     * and an edit click replaces it with the clicked class's rate list; every rename and update
     * path iterates this list.
     */
    public static ArrayList<TaxClassRate> selectedRateList;
    private OrderViewModel objOrderViewModel;
    private ProductViewModel objProductViewModel;
    /**
     * Built again each time the edit dialog opens, over the distinct rate collection.
     */
    private AdapterTaxRateList adapterTaxRateList;
    /**
     * Written only by the spinner listener in bindTaxClassSpinner and read by the move branch;
     * until that listener runs it holds Java's default null.
     */
    private String taxClassName;
    /**
     * Paired with taxClassName: the id of the spinner's target class, used to stamp moved rates
     * and to check for duplicates in the target.
     */
    private Integer taxClassId;

    /**
     * Creating any new adapter empties the shared selectedRateList, so a selection held by an
     * earlier instance is lost.
     */
    public TaxClassNameAdapter(Context context, ArrayList<TaxClass> taxClassList) {
        this.context = context;
        this.taxClassList = taxClassList;
        selectedRateList = new ArrayList<>();
        objOrderViewModel = new OrderViewModel(context);
        objProductViewModel = new ProductViewModel(context);
    }

    @Override
    public ClassNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tax_class_name, parent, false);
        return new ClassNameHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassNameHolder holder, int position) {
        holder.tvTaxClassNameValue.setText(taxClassList.get(position).getName());
        // Tags must be set before listeners fire, since onClick casts the tag back to the holder
        // to find the row.
        setTag(holder);
        setOnClick(holder);
    }

    private void setOnClick(ClassNameHolder holder) {
        holder.llTaxClass.setOnClickListener(this);
        holder.ivTaxClassEdit.setOnClickListener(this);
        holder.ivTaxClassDelete.setOnClickListener(this);
    }

    private void setTag(ClassNameHolder holder) {
        holder.llTaxClass.setTag(holder);
        holder.ivTaxClassEdit.setTag(holder);
        holder.ivTaxClassDelete.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return taxClassList.size();
    }

    @Override
    public void onClick(View v) {
        // The view id picks the action; the holder recovered from the tag supplies the row
        // position used to index taxClassList.
        final int id = v.getId();
        ClassNameHolder holder = (ClassNameHolder) v.getTag();
        int position = holder.getPosition();

        switch (id) {
            // The header toggles on the panel's current visibility: visible means collapse,
            // anything else means rebuild and expand.
            case R.id.ll_tax_class:
                if (holder.llTaxClassDetail.getVisibility() == View.VISIBLE) {
                    collapsibleView(holder.ivClassDetail, holder.llTaxClassDetail, holder);
                } else {
                    expandableView(holder.ivClassDetail, holder.llTaxClassDetail, holder, position);
                }
                break;
            case R.id.edit_tax:
               // Must be assigned before the dialog opens, because every update path reached from
               // it reads selectedRateList instead of taking the rates as a parameter.
               selectedRateList = taxClassList.get(position).getTaxClassRateList();
                editTaxClassName(position, taxClassList.get(position).getName(), taxClassList.get(position).getId());
                break;
            case R.id.delete_tax:
                moveAndDeleteTaxDialog(position);
                break;
        }
    }

    /**
     * Both usage checks run once, when the dialog opens, not when a button is pressed. Delete and
     * Move both refuse a class that products or orders still use. Move also refuses while the
     * spinner is on its placeholder first item.
     */
    private void moveAndDeleteTaxDialog(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_class_list_delete);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button btnDelete = (Button) dialog.findViewById(R.id.btn_taxclass_delete);
        Button btnMove = (Button) dialog.findViewById(R.id.btn_move_taxclass);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        Spinner taxClassSpinner = (Spinner) dialog.findViewById(R.id.tax_class_spinner);
        final ArrayList<TaxClassRate> rateList =
                taxClassList.get(position).getTaxClassRateList();
        // Product usage is looked up by class name, while order usage is looked up by class id in
        // string form.
        final Boolean isExistInProductTable = objProductViewModel.isClassExistInProductTable(taxClassList.get(position).getName());
        final Boolean isExistInOrderTable = objOrderViewModel.checkIfTaxClassExistInItemDetail(String.valueOf(taxClassList.get(position).getId()));
        // Fills the spinner and installs the listener that keeps taxClassName and taxClassId
        // current for the Move button.
        bindTaxClassSpinner(taxClassSpinner);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnDelete.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The combined case is tested first so that it shows its own message. Only a class
                // used nowhere reaches the delete.
                if(isExistInProductTable && isExistInOrderTable){
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_edit_delete_txt), Toast.LENGTH_LONG).show();
                }else if(isExistInProductTable){
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString( R.string.tax_class_used_in_product), Toast.LENGTH_LONG).show();
                }else if(isExistInOrderTable){
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_used_in_order), Toast.LENGTH_LONG).show();
                    } else {
                    deleteTaxClass(position,rateList,dialog);
                }
            }
        });

        btnMove.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isExistInProductTable && isExistInOrderTable){
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_edit_delete_txt), Toast.LENGTH_LONG).show();
                }else if(isExistInProductTable){
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString( R.string.tax_class_used_in_product), Toast.LENGTH_LONG).show();
                }else if(isExistInOrderTable){
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_used_in_order), Toast.LENGTH_LONG).show();
                } else if (taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item1))){
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString( R.string.tax_class_toast), Toast.LENGTH_LONG).show();
                } else {
                    moveAndDeleteTaxClass(position,rateList,dialog);
                }
            }
        });
        // The dialog cannot be dismissed by back or an outside touch, only by the close icon or by
        // finishing an action.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Moves a class's rates into the spinner's target class, then deletes the class. Example:
     * class A holds VAT 5 and GST 12 and target B already has VAT 5; all of A's rate rows are
     * deleted, only GST 12 is re-added with B's id and name, and then A's class row is removed.
     */
    private void moveAndDeleteTaxClass(int position,ArrayList<TaxClassRate> rateList,Dialog dialog) {

        String taxClass = taxClassList.get(position).getName().trim();
        String newTaxClass = taxClassName;
        // Picking the class itself as the target is refused. The trimmed stored name is compared
        // exactly with the spinner name.
        if (taxClass.equals(newTaxClass)) {
            Toast.makeText(context, context.getString(R.string.taxClass_validation_toast), Toast.LENGTH_LONG).show();
        } else {
            ArrayList<TaxClassRate> tempList = new ArrayList<>();
             // The old class's rate rows are deleted before the loop, so a rate the target already
             // has is not kept anywhere.
             objOrderViewModel.deleteTaxClassRateByClassId(taxClassList.get(position).getId());

            for (int count = 0; count < rateList.size(); count++) {
                // Duplicates are matched on tax name, rate and the target class id.
                Boolean isRateExist =  objOrderViewModel.checkIfTaxRateExists(rateList.get(count).getTaxName(),
                        rateList.get(count).getTaxRate(),taxClassId);
                if(!isRateExist) {
                    rateList.get(count).setTaxClassId(String.valueOf(taxClassId));
                    rateList.get(count).setTaxClassName(taxClassName);
                    tempList.add(rateList.get(count));
                }
            }

           objOrderViewModel.addTaxRate(tempList);

            // A positive count means the class row was removed. Only then is the local row dropped
            // so the list stays in step with the table.
            long row =  objProductViewModel.deleteTaxClassById(taxClassList.get(position).getId());
            if (row > 0) {
                Toast.makeText(context, R.string.tax_rate_moved_toast, Toast.LENGTH_LONG).show();
                taxClassList.remove(position);

                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            } else {
                Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
            // The dialog closes on both success and failure; a failure is reported only through
            // the toast.
            dialog.dismiss();
        }
    }

    /**
     * Detaches the rates instead of deleting them: each rate gets an empty class id and name and
     * is written back under the old id and name, then the class row is deleted. Rates left this
     * way are skipped later by sortTaxClassRateList, so they appear under no class.
     */
    private void deleteTaxClass(int position, ArrayList<TaxClassRate> rateList, Dialog dialog) {
        int oldClassId = taxClassList.get(position).getId();
        String oldClassName = taxClassList.get(position).getName();
        // With no rates there is nothing to detach, so only the class row is deleted.
        if(rateList.size() > 0){
            for(int count=0; count<rateList.size(); count++){
                rateList.get(count).setTaxClassId("");
                rateList.get(count).setTaxClassName("");
            }
           long rowId = objOrderViewModel.updateTaxRate(oldClassId,oldClassName,rateList);
            Log.d("rowId","updateTaxRate : :"+rowId);
        }
        long row =  objProductViewModel.deleteTaxClassById(taxClassList.get(position).getId());
        Log.d("row","deleteTaxClassById"+row);
        if (row > 0) {
            Toast.makeText(context, R.string.tax_delete_toast, Toast.LENGTH_LONG).show();
            // Removes by position from the local list after the database delete succeeds, so the
            // row vanishes without reloading from the database.
            taxClassList.remove(position);

            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }

    /**
     * Inserts a placeholder TaxClass at index 0 that carries only a name, ahead of every class
     * from the table, including the class being deleted.
     */
    private void bindTaxClassSpinner(final Spinner taxClassSpinner) {
        ArrayList<TaxClass> classNameList =  objProductViewModel.getAllTaxClass();
        TaxClass taxClass = new TaxClass();
        taxClass.setName(MainActivity.instance.getString(R.string.class_spinner_item1));
        classNameList.add(0,taxClass);
        TaxClassSpinnerAdapter taxClassAdapter = new TaxClassSpinnerAdapter(MainActivity.instance,
                R.layout.shipping_list, classNameList);
        taxClassSpinner.setAdapter(taxClassAdapter);

        taxClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Reads the current selection and caches its name and id. Selecting the
                // placeholder caches its unset id together with the placeholder text that the Move
                // button rejects.
                TaxClass selectedValue = (TaxClass) taxClassSpinner.getItemAtPosition(taxClassSpinner.getSelectedItemPosition());
                taxClassName = selectedValue.getName();
                taxClassId = selectedValue.getId();
                Log.d("taxClassName",":"+taxClassName);
                Log.d("taxClassId",":"+String.valueOf(taxClassId));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Opens the rename dialog prefilled with the current name, with a list of distinct tax rates
     * tied to this class name and id. The usage checks here run when Update is pressed. They use
     * the original name and id, not the typed text.
     */
    private void editTaxClassName(final int position, final String name, final Integer classId) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_tax_class);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnUpdate = (Button) dialog.findViewById(R.id.btn_update);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        final TextInputLayout inputTaxClass = (TextInputLayout) dialog.findViewById(R.id.input_tax_class);
        final EditText etTaxClass = (EditText) dialog.findViewById(R.id.et_tax_class);
        final RecyclerView rvTaxRateList = (RecyclerView) dialog.findViewById(R.id.rv_tax_rate_name);
        etTaxClass.setText(name);
        final ArrayList<TaxClassRate> rateList =
               objOrderViewModel.getTaxCollection("distinct");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.instance);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvTaxRateList.setLayoutManager(linearLayoutManager);
        rvTaxRateList.setHasFixedSize(true);
        adapterTaxRateList = new AdapterTaxRateList(MainActivity.instance, rateList,name,String.valueOf(classId),"fromAdapter");
        rvTaxRateList.setAdapter(adapterTaxRateList);


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnUpdate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Validator validator = new Validator(MainActivity.instance);
                // When the trimmed input is reported empty, focus returns to the field and no
                // usage checks run.
                if (validator.checkIsEmpty(etTaxClass.getText().toString().trim(), R.string.please_enter_new_class, inputTaxClass)) {
                    requestFocus(etTaxClass);
                } else {
                  Boolean isExistInProductTable =  objProductViewModel.isClassExistInProductTable(name);
                  Boolean isExistInOrderTable = objOrderViewModel.checkIfTaxClassExistInItemDetail(String.valueOf(classId));
                 // A class used by both products and orders cannot be changed; any other case goes
                 // to updateTaxClass for finer checks.
                 if(isExistInProductTable && isExistInOrderTable){
                     Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_edit_delete_txt), Toast.LENGTH_LONG).show();
                 } else {

                   updateTaxClass(isExistInProductTable,isExistInOrderTable,etTaxClass,name,classId,dialog);
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only reached when the class is not used by both tables. A class used by products may still
     * be changed if its name is absent from the tax rate table. A class used only by orders is
     * always refused. An unused class goes straight to the database update.
     */
    private void updateTaxClass(Boolean isExistInProductTable, Boolean isExistInOrderTable, EditText etTaxClass, String name, Integer classId,Dialog dialog) {
        if(isExistInProductTable){
            Boolean isExists = objOrderViewModel.checkIfExistInTaxRateTable(name);
            if(isExists){
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString( R.string.tax_class_used_in_product), Toast.LENGTH_LONG).show();
            } else {
                updateTaxClassInDb(etTaxClass,name,classId,dialog);
            }
        } else if (isExistInOrderTable) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_used_in_order), Toast.LENGTH_LONG).show();
        } else {
            updateTaxClassInDb(etTaxClass,name,classId,dialog);
        }
    }

    /**
     * Chooses the path by the trimmed typed name: a name already in the class table means the
     * rates are being reassigned, not the class renamed, and a new name means a full rename.
     */
    private void updateTaxClassInDb(EditText etTaxClass,String name, Integer classId,Dialog dialog) {
        Boolean isExist = objProductViewModel.checkIfExistInTaxClassTable(etTaxClass.getText().toString().trim());
        if(isExist){
            updateTaxClassInTaxTable(etTaxClass,name,classId,dialog);
        } else {
            updateWithNewTaxClass(etTaxClass, name, classId, dialog);
        }
    }

    /**
     * Renames the class row and its products, then gives the new name to the selected rates that still belong to a
     * class. Blanked, detached rates keep their empty name.
     */
    private void updateWithNewTaxClass(EditText etTaxClass, String name, Integer classId,Dialog dialog) {
        // The original name, not the typed one, is the key for all three table updates below.
        String oldClass = name ;
        String newClass = etTaxClass.getText().toString().trim();
        objProductViewModel.updateClassInClassTable(oldClass,newClass);
        objProductViewModel.updateClassInProductTable(oldClass,newClass);
        // Rates whose class name is empty are left detached.
        for(int count=0; count<selectedRateList.size(); count++){
            if(!selectedRateList.get(count).getTaxClassName().equals("")) {
                selectedRateList.get(count).setTaxClassName(newClass);
            }
        }
        objOrderViewModel.updateTaxRate(classId,name,selectedRateList);
        Analytics.getInstance().trackEvent("Sales Order", "Update", "tax_class_name", 1);
        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_update), Toast.LENGTH_LONG).show();
        dialog.dismiss();
        // Rebuilds the whole list from the database: rates are grouped into classes, then classes
        // with no rates are appended so they still show.
        ArrayList<TaxClassRate> taxClassRateList= objOrderViewModel.getTaxCollection("");
        ArrayList<TaxClass> classList = objProductViewModel.getAllTaxClass();
        ArrayList<TaxClass> filteredList = sortTaxClassRateList(taxClassRateList);
        filteredList = bindTaxClassRateList(classList,filteredList);
        // Replaces the field's reference instead of editing the old list, so code holding the
        // previous list does not see the refresh.
        taxClassList = filteredList;
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds, with an empty rate list, each table class whose name is not already grouped. Example:
     * grouped [A with 2 rates] and table [A, B] give [A, B with no rates]. B then shows the
     * no-rate message when expanded. Names are matched exactly, case included.
     */
    private ArrayList<TaxClass> bindTaxClassRateList(ArrayList<TaxClass> classList, ArrayList<TaxClass> filteredList) {
        for(int counter=0; counter<classList.size(); counter++){
            Boolean isExistInFilterList = checkIfTaxClassExists(filteredList,classList.get(counter).getName());
            if(!isExistInFilterList) {
                TaxClass taxClass = new TaxClass();
                taxClass.setId(classList.get(counter).getId());
                taxClass.setName(classList.get(counter).getName());
                ArrayList<TaxClassRate> rateList = new ArrayList<>();
                taxClass.setTaxClassRateList(rateList);
                filteredList.add(taxClass);
            }
        }
        return filteredList;
    }

    /**
     * A linear scan that checks every entry even after a match; an empty list gives false.
     */
    private Boolean checkIfTaxClassExists(ArrayList<TaxClass> filteredList,String name) {
        Boolean isExist = false;
        for(int count=0; count<filteredList.size(); count++){
            if(filteredList.get(count).getName().equals(name)){
                isExist = true;
            }
        }
        return isExist;
    }


    /**
     * Builds one rate with all text fields empty and id 0, attaches it to the given class and
     * returns that same list.
     */
    private ArrayList<TaxClassRate> setTaxClassRateList(TaxClass taxClass) {
        ArrayList<TaxClassRate> rateList = new ArrayList<>();
        TaxClassRate objTaxClassRate = new TaxClassRate();
        objTaxClassRate.setId(0);
        objTaxClassRate.setProductCode("");
        objTaxClassRate.setCity("");
        objTaxClassRate.setPostCode("");
        objTaxClassRate.setPriority("");
        objTaxClassRate.setCountryCode("");
        objTaxClassRate.setRegionCode("");
        objTaxClassRate.setTaxClassId("");
        objTaxClassRate.setTaxClassName("");
        objTaxClassRate.setTaxName("");
        objTaxClassRate.setTaxRate("");
        rateList.add(objTaxClassRate);
        taxClass.setTaxClassRateList(rateList);
        return rateList;
    }

    /**
     * Reached only when the typed name already exists in the class table. That is allowed only
     * when it equals the class's own name, meaning the rates change but the name does not. A name
     * owned by another class is refused with the exists message.
     */
    private void updateTaxClassInTaxTable(EditText etTaxClass, String name, Integer classId,Dialog dialog) {
        if (etTaxClass.getText().toString().trim().equals(name)) {
            // The list was loaded from the class when Edit was clicked and decides whether rates
            // are rewritten or simply cleared.
            if(selectedRateList.size() > 0) {
                updateTaxClassWithRates(name, classId, dialog);
            } else {
                updateTaxClassWithNoRates(classId, dialog);
            }
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_exists), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears every rate row of the class, leaving it with no rates, then refreshes the list in the
     * same way as a rename.
     */
    private void updateTaxClassWithNoRates(Integer classId, Dialog dialog) {
        objOrderViewModel.deleteTaxClassRateByClassId(classId);
        Analytics.getInstance().trackEvent("Sales Order", "Update", "tax_class_name", 1);
        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_update), Toast.LENGTH_LONG).show();
        dialog.dismiss();
        ArrayList<TaxClassRate> taxClassRateList= objOrderViewModel.getTaxCollection("");
        ArrayList<TaxClass> classList = objProductViewModel.getAllTaxClass();
        ArrayList<TaxClass> filteredList = sortTaxClassRateList(taxClassRateList);
        filteredList = bindTaxClassRateList(classList,filteredList);
        taxClassList = filteredList;
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Deletes the class's rate rows and reinserts the selected list. Rates with an empty class
     * name are claimed by this class, and rates already carrying a class name keep it. The dialog
     * closes and the list refreshes only when the insert returns a positive value; otherwise the
     * dialog stays open with no message.
     */
    private void updateTaxClassWithRates(String name, Integer classId, Dialog dialog) {
        objOrderViewModel.deleteTaxClassRateByClassId(classId);
        for(int count=0; count<selectedRateList.size(); count++){
            if(selectedRateList.get(count).getTaxClassName().equals("")){
                selectedRateList.get(count).setTaxClassName(name);
                selectedRateList.get(count).setTaxClassId(String.valueOf(classId));
            }
        }
       long row =  objOrderViewModel.addTaxRate(selectedRateList);
        Log.d("addTaxRate",""+row);
        if (row > 0) {
            Analytics.getInstance().trackEvent("Sales Order", "Update", "tax_class_name", 1);
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_update), Toast.LENGTH_LONG).show();
            dialog.dismiss();
            ArrayList<TaxClassRate> taxClassRateList= objOrderViewModel.getTaxCollection("");
            ArrayList<TaxClass> classList = objProductViewModel.getAllTaxClass();
            ArrayList<TaxClass> filteredList = sortTaxClassRateList(taxClassRateList);
            filteredList = bindTaxClassRateList(classList,filteredList);
            taxClassList = filteredList;
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
         }
    }

    /**
     * Sorts the flat rate list in place by class name, ignoring case, then groups consecutive
     * rates into TaxClass objects. Rates with an empty class name or class id are skipped; empty
     * names sort first. Example: sorted [A/VAT, A/GST, B/VAT] adds VAT, then GST, emits A with
     * [VAT, GST] because the next name differs, and finally emits B with [VAT] at the last index.
     */
    private ArrayList<TaxClass> sortTaxClassRateList( ArrayList<TaxClassRate> taxClassRateList) {
        Collections.sort(taxClassRateList, new Comparator<TaxClassRate>() {
            public int compare(TaxClassRate obj1, TaxClassRate obj2) {
// ## Ascending order
                return obj1.getTaxClassName().compareToIgnoreCase(obj2.getTaxClassName()); // To compare string values
            }

            // Collections.sort uses only compare, so this equals override has no effect on the
            // ordering.
            public boolean equals(Object obj) {
                return false;
            }
        });
        Log.d("taxClassRateList","::"+taxClassRateList.size());
        TaxClass objTaxClass = new TaxClass();
        // rateList accumulates the current group and is replaced with a fresh list each time a
        // group is emitted.
        ArrayList<TaxClassRate> rateList = new ArrayList<>();

        ArrayList<TaxClass> taxClassList = new ArrayList<>();
        for (int count = 0; count < taxClassRateList.size(); count++) {
            if (!taxClassRateList.get(count).getTaxClassName().equals("")
                    && !taxClassRateList.get(count).getTaxClassId().equals("")){
            // Appends a copy of this rate to the running group and returns the same list, which
            // becomes the class's rate list when the group closes.
            ArrayList<TaxClassRate> subList = getRateList(taxClassRateList.get(count), rateList);
            // The last index always closes the group, since there is no next rate to compare.
            if (taxClassRateList.size() - 1 == count) {
                objTaxClass.setName(taxClassRateList.get(count).getTaxClassName());
                // The class id is stored as text on the rate and parsed here with Integer.valueOf.
                objTaxClass.setId(Integer.valueOf(taxClassRateList.get(count).getTaxClassId()));
                objTaxClass.setTaxClassRateList(subList);
                taxClassList.add(objTaxClass);
            } else if (!taxClassRateList.get(count).getTaxClassName().equals(
                    taxClassRateList.get(count + 1).getTaxClassName())) {
                objTaxClass.setName(taxClassRateList.get(count).getTaxClassName());
                objTaxClass.setId(Integer.valueOf(taxClassRateList.get(count).getTaxClassId()));
                objTaxClass.setTaxClassRateList(subList);
                taxClassList.add(objTaxClass);
                new ArrayList<>();
                objTaxClass = new TaxClass();
                rateList = new ArrayList<>();
            }
        }
    }
        return taxClassList;
    }

    /**
     * Shows the rename confirmation built by updateClassConfirmation; position is passed through
     * without being used.
     */
    private void updateInProductTable(int position, final Integer classId, final String oldClass, final String newClass) {

        AlertDialog alertDialog = updateClassConfirmation(position, classId, oldClass, newClass);
        alertDialog.show();
    }

    /**
     * When the rate has a non-empty tax name, each field is copied into a fresh TaxClassRate
     * before it is appended, so the grouped list holds new objects instead of the sorted
     * originals.
     */
    private ArrayList<TaxClassRate> getRateList(TaxClassRate taxClassRate,ArrayList<TaxClassRate> rateList) {
        TaxClassRate objTaxClassRate = new TaxClassRate();
        if(taxClassRate.getTaxName()!= null && !taxClassRate.getTaxName().equals("")) {
            objTaxClassRate.setId(taxClassRate.getId());
            objTaxClassRate.setProductCode(taxClassRate.getProductCode());
            objTaxClassRate.setCity(taxClassRate.getCity());
            objTaxClassRate.setPostCode(taxClassRate.getPostCode());
            objTaxClassRate.setPriority(taxClassRate.getPriority());
            objTaxClassRate.setCountryCode(taxClassRate.getCountryCode());
            objTaxClassRate.setRegionCode(taxClassRate.getRegionCode());
            objTaxClassRate.setTaxClassId(taxClassRate.getTaxClassId());
            objTaxClassRate.setTaxClassName(taxClassRate.getTaxClassName());
            objTaxClassRate.setTaxName(taxClassRate.getTaxName());
            objTaxClassRate.setTaxRate(taxClassRate.getTaxRate());
        }else {
            rateList.add(objTaxClassRate);
        }
        rateList.add(objTaxClassRate);
        return rateList;
    }

    /**
     * On OK it renames the class in the class and product tables, gives the new name to the
     * selected rates that still have a class, and rewrites those rates under the class id and old
     * name. It then only calls notifyDataSetChanged, without rebuilding taxClassList. Cancel just
     * dismisses, and the dialog cannot be cancelled any other way.
     */
    private AlertDialog updateClassConfirmation(int position, final Integer classId, final String oldClass, final String newClass) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.tax_class_update_text)) // Message
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.ok),
                        // Positive button
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                               objProductViewModel.updateClassInClassTable(oldClass,newClass);
                              objProductViewModel.updateClassInProductTable(oldClass,newClass);
                                for(int count=0; count<selectedRateList.size(); count++){
                                    if(!selectedRateList.get(count).getTaxClassName().equals("")) {
                                        selectedRateList.get(count).setTaxClassName(newClass);
                                    }
                                }
                                objOrderViewModel.updateTaxRate(classId,oldClass,selectedRateList);
                                dialog.dismiss();
                                notifyDataSetChanged();
                            }
                        }).setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Only when the view accepts focus does it set the activity window's soft input mode to
     * hidden.
     */
    private void requestFocus(android.view.View view) {
        if (view.requestFocus()) {
            MainActivity.instance.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Rebuilds the detail panel each time it expands: old child views are removed, then one row
     * per rate is inflated from TaxClassNameDetailAdapter with no view to reuse and added to the
     * LinearLayout. An empty rate list shows the no-rate text instead, and both cases switch the
     * arrow to point up.
     */
    private void expandableView(ImageView ivClassDetail, LinearLayout llTaxClassDetail, ClassNameHolder holder, int position) {
        ArrayList<TaxClassRate> classRateList = new ArrayList<>();


        classRateList = taxClassList.get(position).getTaxClassRateList();

        // Without this, every expand would add the rate rows again below the earlier ones.
        holder.llTaxClassDetail.removeAllViews();
        final TaxClassNameDetailAdapter taxClassNameDetailAdapter = new TaxClassNameDetailAdapter
                (MainActivity.instance, R.layout.adapter_tax_class_name_detail, classRateList);
        if (classRateList.size() == 0) {

            llTaxClassDetail.setVisibility(View.VISIBLE);
            holder.tvNoTaxRate.setVisibility(View.VISIBLE);
            ivClassDetail.setBackgroundResource(R.color.gray_color);
            ivClassDetail.setBackgroundResource(R.drawable.up_arrow_124);
        } else {
            for (int counter = 0; counter < taxClassNameDetailAdapter.getCount(); counter++) {
                holder.llTaxClassDetail.addView(taxClassNameDetailAdapter.getView(counter,
                        null, holder.llTaxClassDetail));
            }
            holder.tvNoTaxRate.setVisibility(View.GONE);
            llTaxClassDetail.setVisibility(View.VISIBLE);
            ivClassDetail.setBackgroundResource(R.color.gray_color);
            ivClassDetail.setBackgroundResource(R.drawable.up_arrow_124);
        }
    }

    /**
     * Hides the panel and the no-rate text and switches the arrow to point down; the child rows
     * stay until the next expand removes them.
     */
    private void collapsibleView(ImageView ivClassDetail, LinearLayout llTaxClassDetail, ClassNameHolder holder) {
        llTaxClassDetail.setVisibility(View.GONE);
        holder.tvNoTaxRate.setVisibility(View.GONE);
        ivClassDetail.setBackgroundResource(R.color.gray_color);
        ivClassDetail.setBackgroundResource(R.drawable.down_arrow_124);
    }


    /**
     * Looks up each row view once per holder; llTaxClass, ivTaxClassEdit and ivTaxClassDelete are
     * the click targets that onClick tells apart by id.
     */
    public class ClassNameHolder extends RecyclerView.ViewHolder {
        TextView tvTaxClassName, tvTaxClassNameValue, tvNoTaxRate;
        LinearLayout llTaxClassDetail, llTaxClass;
        ImageView ivTaxClassEdit, ivTaxClassDelete, ivClassDetail;

        public ClassNameHolder(View itemView) {
            super(itemView);
            llTaxClassDetail = (LinearLayout) itemView.findViewById(R.id.ll_tax_class_detail);
            llTaxClass = (LinearLayout) itemView.findViewById(R.id.ll_tax_class);
            tvTaxClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            tvTaxClassNameValue = (TextView) itemView.findViewById(R.id.tv_class_name_value);
            ivTaxClassEdit = (ImageView) itemView.findViewById(R.id.edit_tax);
            ivTaxClassDelete = (ImageView) itemView.findViewById(R.id.delete_tax);
            tvNoTaxRate = (TextView) itemView.findViewById(R.id.tv_no_tax_rate);
            ivClassDetail = (ImageView) itemView.findViewById(R.id.iv_tax_class_detail);
        }
    }
}
