/*
 * Array adapter for editing a customer's additional attributes, where each row shows one master
 * attribute's key with an EditText for its value. The constructor matches the customer's stored
 * attributes to the master list by key, fills the matched master entries with the stored value and
 * seeds selectedAttributes with them. As the user types, watchers on each EditText insert or
 * update the entry for that row's key in selectedAttributes. That list is public, so the screen
 * using the adapter can read the edited values.
 */
package com.elveren.sales_assistant.Core.Customer.View.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CustomerAttributesAdapter extends ArrayAdapter {
    /**
     * Holds one entry per key that has a stored value or has been edited; keys are compared
     * lower-cased and trimmed.
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> selectedAttributes;
    /**
     * Copy of the master list, used by position in getView and in the watchers. Its elements are
     * the caller's objects, so the setValue call in the constructor changes them for the caller
     * too.
     */
    private ArrayList<SetGetMasterAttribute> attributeList;
    private ArrayList<SetGetCustomerAdditionalAttribute> customerAttributes;
    private Context context;

    public CustomerAttributesAdapter(@NonNull Context context, int resource, ArrayList<SetGetMasterAttribute> customerAttributes, ArrayList<SetGetCustomerAdditionalAttribute> customerOldAttributes) {
        super(context, resource, customerAttributes);
        this.context = context;
        selectedAttributes = new ArrayList<>();
        attributeList = new ArrayList<>();
        attributeList.addAll(customerAttributes);

        this.customerAttributes = new ArrayList<>();
        this.customerAttributes.addAll(customerOldAttributes);
        // For each stored attribute, the first master attribute whose key matches, ignoring case
        // and outer spaces, wins; stored attributes with no match are not added. Example: stored
        // key ' Region ' matches master key 'region'.
        for (int i = 0; i < this.customerAttributes.size(); i++) {
            for (int j = 0; j < attributeList.size(); j++) {
                if (customerOldAttributes.get(i).getKey().toLowerCase().trim().equals(attributeList.get(j).getKey().toLowerCase().trim())) {
                    // The new entry takes key, value and customer fields from the stored
                    // attribute, and keyGroup and defineBy from the master attribute.
                    SetGetCustomerAdditionalAttribute attributeModel = new SetGetCustomerAdditionalAttribute();
                    attributeModel.setKey(customerOldAttributes.get(i).getKey());
                    attributeModel.setValue(customerOldAttributes.get(i).getValue());
                    attributeModel.setCustomerName(customerOldAttributes.get(i).getCustomerName());
                    attributeModel.setCustomerCode(customerOldAttributes.get(i).getCustomerCode());
                    attributeModel.setKeyGroup(attributeList.get(j).getKeyGroup());
                    attributeModel.setDefineBy(attributeList.get(j).getDefineBy());
                    selectedAttributes.add(attributeModel);
                    // Writing the stored value into the master entry is what makes getView show it
                    // in the EditText.
                    attributeList.get(j).setValue(customerOldAttributes.get(i).getValue());
                    break;
                }
            }
        }
    }

    /**
     * Inserts or updates the entry for the row's key. An existing entry gets the trimmed value;
     * otherwise a new entry is appended with key, keyGroup and defineBy from the master attribute.
     * The empty-list branch does the same append directly.
     */
    private void resetSelectedAttributeGetSet(int position, String value) {
        if (selectedAttributes.size() > 0) {
            Boolean isExist = false;
            for (int j = 0; j < selectedAttributes.size(); j++) {
                if (attributeList.get(position).getKey().toLowerCase().trim().equals(selectedAttributes.get(j).getKey().toLowerCase().trim())) {
                    selectedAttributes.get(j).setValue(value.trim());
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                SetGetCustomerAdditionalAttribute attributeModel = new SetGetCustomerAdditionalAttribute();
                attributeModel.setKey(attributeList.get(position).getKey());
                attributeModel.setValue(value.trim());
                attributeModel.setKeyGroup(attributeList.get(position).getKeyGroup());
                attributeModel.setDefineBy(attributeList.get(position).getDefineBy());
                selectedAttributes.add(attributeModel);
            }
        } else {
            SetGetCustomerAdditionalAttribute attributeModel = new SetGetCustomerAdditionalAttribute();
            attributeModel.setKey(attributeList.get(position).getKey());
            attributeModel.setValue(value.trim());
            attributeModel.setKeyGroup(attributeList.get(position).getKeyGroup());
            attributeModel.setDefineBy(attributeList.get(position).getDefineBy());
            selectedAttributes.add(attributeModel);
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_additional_attributes, parent, false);
        }
        TextView tvAttributeKey = (TextView) convertView.findViewById(R.id.attributeID);
        EditText etAttributeValue = (EditText) convertView.findViewById(R.id.attributeValue);

        if (attributeList.get(position).getKey() != null && !attributeList.get(position).getKey().equals(""))
            tvAttributeKey.setText(attributeList.get(position).getKey().trim());

        if (attributeList.get(position).getValue() != null && !attributeList.get(position).getValue().equals(""))
            etAttributeValue.setText(attributeList.get(position).getValue().trim());

        etAttributeValue.setTag(position);
        // The watcher captures the position this view was bound with. All three callbacks store
        // the current text. beforeTextChanged sees the text as it was before the edit, but
        // afterTextChanged runs last, so the stored value ends as the text after the edit.
        etAttributeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                resetSelectedAttributeGetSet(position, charSequence.toString());
                Log.d("beforeTextChanged", ":::" + position);
                Log.d("beforeTextChanged", "text" + charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                resetSelectedAttributeGetSet(position, charSequence.toString());
                Log.d("onTextChanged", ":::" + position);
                Log.d("onTextChanged", "text" + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                resetSelectedAttributeGetSet(position, editable.toString());
                Log.d("afterTextChanged", ":::" + position);
                Log.d("afterTextChanged", "text" + editable);
            }
        });

        return convertView;
    }
}
