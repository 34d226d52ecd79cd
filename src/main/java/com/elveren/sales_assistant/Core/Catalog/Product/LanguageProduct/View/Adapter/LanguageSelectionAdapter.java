/*
 * RecyclerView adapter that shows the available languages as radio buttons inside a dialog, with
 * the currently selected language pre-checked. Checking a row stores that language in the static
 * FragmentLanguageProduct.selectedLanguageDetails, closes the dialog and navigates to the product
 * language list with the bundle given to the constructor. A click on any radio button also
 * dismisses the dialog.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentLanguageProduct;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class LanguageSelectionAdapter extends RecyclerView.Adapter<LanguageSelectionAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private Context context;
    private ArrayList<SetGetLangauge> langaugeList;
    private FragmentLanguageProduct objFragmentLanguageProduct;
    private Bundle bundle;
    private FragmentHelper objFragmentHelper;
    private Dialog dialog;

    public LanguageSelectionAdapter(Context context, int textViewResourceId, ArrayList<SetGetLangauge> objects, Dialog dialog, Bundle bundle) {
        this.context = context;

        this.objFragmentLanguageProduct = new FragmentLanguageProduct();
        this.langaugeList = new ArrayList<>();
        this.langaugeList = objects;
        this.bundle = bundle;
        objFragmentHelper = new FragmentHelper(context);
        this.dialog = dialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_language_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.radioButton.setText(langaugeList.get(position).getLanguage());
        // The listener is detached first because a recycled holder still has this adapter as its
        // listener from the earlier binding.
        holder.radioButton.setOnCheckedChangeListener(null);
        // selectedLanguageDetails and its language must be non-null here. An empty language leaves
        // every row unchecked.
        if (!FragmentLanguageProduct.selectedLanguageDetails.getLanguage().equals("") && FragmentLanguageProduct.selectedLanguageDetails.getLanguage().equals(langaugeList.get(position).getLanguage())) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        // The listener is attached after setChecked, so the pre-check
        // does not trigger navigation.
        holder.radioButton.setOnCheckedChangeListener(this);
        holder.radioButton.setTag(holder);
        holder.radioButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return langaugeList.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        ViewHolder holder = (ViewHolder) buttonView.getTag();
        int position = holder.getPosition();
        // Only a change to checked acts, and unchecking is ignored. The shared bundle is changed
        // in place and gains flag set to update before navigation.
        if (isChecked) {
            dialog.dismiss();
            FragmentLanguageProduct.selectedLanguageDetails = new SetGetLangauge();
            // The stored value is the list's own entry object, not a copy.
            FragmentLanguageProduct.selectedLanguageDetails = langaugeList.get(position);
            bundle.putString("flag", "update");
            objFragmentHelper.navigateView("Product Language List", bundle);
        }
    }

    /**
     * Runs even when the tapped row was already checked, so the dialog closes without navigating
     * in that case.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.language_item);
        }
    }
}
