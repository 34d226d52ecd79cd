/*
 * RecyclerView adapter that lists products with their defined value for one selected language,
 * plus a detail button that opens the edit screen for that row. Rows come from filteredList, which
 * starts as a copy of the given list and is replaced by filter. When filter gets text it searches
 * nonFilteredList, and when the text is empty it falls back to languageArrayList. Filtering runs
 * on a background thread and the result is swapped in on the UI thread through
 * MainActivity.instance, which therefore must be set. The detail click copies the selected
 * language into static fields of FragmentAddLanguageProduct and sends the row's data in a bundle.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentAddLanguageProduct;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class LanguageProductAdapter extends RecyclerView.Adapter<LanguageProductAdapter.LanguageProductHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<Product> languageArrayList;
    private ArrayList<Product> filteredList;
    private ArrayList<Product> nonFilteredList;
    private SetGetLangauge setGetLangauge;
    private FragmentHelper objFragmentHelper;

    public LanguageProductAdapter(Context context, ArrayList<Product> languageArrayList, SetGetLangauge selectedLang, ArrayList<Product> nonFilteredList) {
        this.context = context;
        objFragmentHelper = new FragmentHelper(context);
        initLanguageArrayList(languageArrayList, selectedLang, nonFilteredList);
    }

    /**
     * languageArrayList and the selected language are kept by reference. filteredList and
     * nonFilteredList get shallow copies, so later additions to the caller's nonFilteredList do
     * not reach the search.
     */
    public void initLanguageArrayList(ArrayList<Product> languageArrayList, SetGetLangauge languageobj, ArrayList<Product> nonFilteredList) {
        setGetLangauge = new SetGetLangauge();
        setGetLangauge = languageobj;
        this.languageArrayList = new ArrayList<>();
        this.languageArrayList = languageArrayList;
        filteredList = new ArrayList<>();
        filteredList.addAll(languageArrayList);
        this.nonFilteredList = new ArrayList<>();
        this.nonFilteredList.addAll(nonFilteredList);
    }

    @Override
    public LanguageProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_language, parent, false);
        return new LanguageProductHolder(view);
    }

    @Override
    public void onBindViewHolder(final LanguageProductHolder holder, int position) {
        // Only the first row shows the header and the horizontal line, so the column header
        // appears once at the top of whatever list is shown.
        if (position == 0) {
            holder.horzLine.setVisibility(View.VISIBLE);
            holder.llHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            holder.horzLine.setVisibility(View.GONE);
            holder.llHeaderLayout.setVisibility(View.GONE);

        }
        holder.tvProductName.setText(filteredList.get(position).getProductName());
        if (filteredList.get(position).getProductCode() != null) {
            holder.tvProductCode.setText(filteredList.get(position).getProductCode());
        }
        // Null and empty defined values both clear the text, so a recycled row does not keep the
        // value of its earlier item.
        if (filteredList.get(position).getDefinedValue() != null && !filteredList.get(position).getDefinedValue().equals("")) {
            holder.tvDefinedValue.setText(filteredList.get(position).getDefinedValue());
        } else {
            holder.tvDefinedValue.setText("");
        }
        // The holder is stored as the tag so onClick can look up the row's position at click time.
        holder.imgBtnDetail.setOnClickListener(this);
        holder.imgBtnDetail.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        LanguageProductHolder holder = (LanguageProductHolder) v.getTag();
        // The position is read from the holder when the click happens, so it indexes filteredList
        // as currently shown, even after a filter pass.
        int position = holder.getPosition();
        switch (id) {
            case R.id.detail_language_product:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "update");
                // The language and its English name go both into these static fields and into the
                // bundle below, which carries the same two values plus the row's data.
                FragmentAddLanguageProduct.language = setGetLangauge.getLanguage();
                FragmentAddLanguageProduct.languageInEnglish = setGetLangauge.getLangaugeInEnglish();
                FragmentAddLanguageProduct.isUpdateProduct = true;
                bundle.putString("language", setGetLangauge.getLanguage());
                bundle.putString("languageInEnglish", setGetLangauge.getLangaugeInEnglish());
                bundle.putString("name", filteredList.get(position).getProductName());
                bundle.putString("code", filteredList.get(position).getProductCode());
                bundle.putString("defined", filteredList.get(position).getDefinedValue());
                // The id sent is the product-language id from getProductLangId, not a product id.
                bundle.putInt("id", filteredList.get(position).getProductLangId());
                objFragmentHelper.navigateView("Add Product Language", bundle);
                break;

        }
    }

    public class LanguageProductHolder extends RecyclerView.ViewHolder {
        private View horzLine;
        private LinearLayout llHeaderLayout;
        private TextView tvProductName;
        private TextView tvProductCode;
        private TextView tvDefinedValue;
        private ImageButton imgBtnDetail;

        public LanguageProductHolder(View itemView) {
            super(itemView);
            llHeaderLayout = (LinearLayout) itemView.findViewById(R.id.header_layout);
            tvProductName = (TextView) itemView.findViewById(R.id.name);
            tvProductCode = (TextView) itemView.findViewById(R.id.code);
            tvDefinedValue = (TextView) itemView.findViewById(R.id.defined);
            horzLine = itemView.findViewById(R.id.horz_line);
            imgBtnDetail = (ImageButton) itemView.findViewById(R.id.detail_language_product);

        }
    }

    /**
     * Each call starts its own thread, and the last thread to post its result decides
     * filteredList.
     */
    public void filter(final String charText) {

        Thread filterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Product> result = new ArrayList<>();
                // Null or empty text restores languageArrayList, the constructor list, not
                // nonFilteredList. For example, if nonFilteredList holds products A and B and
                // languageArrayList holds only A, typing a letter and then clearing it leaves only
                // A shown.
                if (TextUtils.isEmpty(charText)) {
                    result.addAll(languageArrayList);
                } else {
                    // Matching is a case-insensitive substring test on trimmed values. For text
                    // "ab", a product named "Tabs" matches through its name even with a null code.
                    // The product name is trimmed without a null check, so it must not be null.
                    for (Product ld : nonFilteredList) {
                        // match name or code, and also the defined value when one is set
                        if (ld.getDefinedValue() == null || ld.getDefinedValue().equals("")) {
                            if (ld.getProductName().trim().
                                    toLowerCase().contains(charText.toLowerCase())
                                    || (ld.getProductCode() != null && ld.getProductCode().trim().
                                    toLowerCase().contains(charText.toLowerCase()))) {
                                result.add(ld);
                            }
                        } else {
                            if (ld.getProductName().trim().
                                    toLowerCase().contains(charText.toLowerCase())
                                    || (ld.getProductCode() != null && ld.getProductCode().trim().
                                    toLowerCase().contains(charText.toLowerCase()))
                                    || ld.getDefinedValue().trim().
                                    toLowerCase().contains(charText.toLowerCase())) {
                                result.add(ld);
                            }
                        }
                    }
                }
                // filteredList and notifyDataSetChanged are touched only on the UI thread, and
                // this requires MainActivity.instance to be non-null when the thread finishes.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filteredList = result;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        filterThread.start();
    }
}
