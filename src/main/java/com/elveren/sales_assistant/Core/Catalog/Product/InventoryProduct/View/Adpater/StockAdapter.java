/*
 * Shows products and category headers in a RecyclerView, where each product row has an editable
 * stock quantity with plus and minus buttons, and collects the edited quantities into the static
 * FragmentStock.updatedStockList. filteredList holds the rows on screen, nonFilteredList keeps the
 * constructor's full list as the search source, and mQtyArray holds the quantity shown at each
 * filteredList position, so the two must stay index-aligned. Typing, or a button press that sets
 * the text, runs MyQtyEditTextListener.afterTextChanged, which updates mQtyArray and
 * updatedStockList, where entries are matched on product code and name. filter() matches on a
 * background thread and rebuilds filteredList and mQtyArray on the UI thread, preferring
 * quantities already in updatedStockList.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStock;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * <h>StockAdapter</h>
 *
 * <p>
 *     Customised {@link androidx.recyclerview.widget.RecyclerView.Adapter} to add the product items in layout.
 * </p>
 */
public class StockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Rows whose getCategoryHeader() is true use the header layout; all others use the product row
     * layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Rows currently displayed; replaced by reinitializeList and refilled by filter.
     */
    private ArrayList<Stock> filteredList;
    /**
     * Search source for filter; reinitializeList leaves it unchanged.
     */
    private ArrayList<Stock> nonFilteredList;
    private Context context;
    /**
     * Parallel to filteredList: entry i holds the quantity shown in row i's EditText.
     */
    private ArrayList<Stock> mQtyArray;

    /** Used to store the product items in a list
     * @param context context in which we are creating the adapter
     * @param filteredList contains initial stock list
     */
    public StockAdapter(Context context, ArrayList<Stock> filteredList) {
        this.context = context;
        nonFilteredList = new ArrayList<>();
        // Copied into a new list so later changes to the caller's list do not alter what filter
        // searches.
        nonFilteredList.addAll(filteredList);
        reinitializeList(filteredList);
    }


    /**
     * Replaces the displayed rows and rebuilds mQtyArray from their loaded stock values; it does
     * not notify the RecyclerView itself.
     */
    public void reinitializeList(ArrayList<Stock> filteredList) {
        this.filteredList = new ArrayList<>();
        this.filteredList.addAll(filteredList);
        // A fresh list is needed because initQtyArray only appends.
        mQtyArray = new ArrayList<>();
        initQtyArray();
    }

    /**
     * Used to remove the stock product by initializing its value to 0
     * @param idx index number
     */
    private void removeProduct(int idx) {
        // Carries the row's id, name, code and low stock quantity with stock 0; it is added only
        // when no existing entry matches.
        Stock objStock = new Stock();
        objStock.setId(filteredList.get(idx).getId());
        objStock.setStockValue(0.0);
        objStock.setName(filteredList.get(idx).getName());
        objStock.setCode(filteredList.get(idx).getCode());
        objStock.setLowStockQty(filteredList.get(idx).getLowStockQty());
        // Matched on code and name, as in updateList and checkExist. An
        // existing entry is set to 0; otherwise a new entry with stock 0 is appended.
        Boolean isContains = false;
        if (FragmentStock.updatedStockList.size() > 0) {
            for (int index = 0; index < FragmentStock.updatedStockList.size(); index++) {
                // Code is compared with null-safe TextUtils.equals, name with String.equals.
                if (TextUtils.equals(FragmentStock.updatedStockList.get(index).getCode(), filteredList.get(idx).getCode()) && FragmentStock.updatedStockList.get(index).getName().equals(filteredList.get(idx).getName())) {
                    FragmentStock.updatedStockList.get(index).setStockValue(0.0);
                    isContains = true;
                    break;
                }
            }
        }
        if (!isContains) {
            FragmentStock.updatedStockList.add(objStock);
        }
    }


    /**
     * Used to iniialize the quantity array
     */

    private void initQtyArray() {
        // Appends one entry per filteredList row: header rows get stock 0 and no id, product rows
        // get their id and loaded stock value.
        Stock objStock;
        for (int pos = 0; pos < filteredList.size(); pos++) {
            Double qty = filteredList.get(pos).getStockValue();

            // A null header flag counts as a product row, matching isPositionHeader.
            if (filteredList.get(pos).getCategoryHeader()!=null && filteredList.get(pos).getCategoryHeader()) {
                objStock = new Stock();
                objStock.setStockValue(0.0);
                mQtyArray.add(objStock);
            } else {
                if(qty==0.0){
                    objStock = new Stock();
                    objStock.setId(filteredList.get(pos).getId());
                    objStock.setStockValue(qty);
                    mQtyArray.add(objStock);
                }else{
                    objStock = new Stock();
                    objStock.setId(filteredList.get(pos).getId());
                    objStock.setStockValue(qty);
                    mQtyArray.add(objStock);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rootView=null;
        // Each product holder gets its own text listener, attached once in the holder's
        // constructor and repointed at a position on every bind.
        if (viewType == TYPE_ITEM) {
            rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_stock_layout, viewGroup, false);
            return new StockViewHolder(rootView, new MyQtyEditTextListener());
        } else{
            rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_category, viewGroup,false);
            return  new HeaderViewHolder(rootView);
        }
    }
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Settings are read on every bind; they decide whether product codes and category names
        // are shown.
        SettingViewModel objSettingViewModel = new SettingViewModel(MainActivity.instance);
        SetGetConfig settingData =objSettingViewModel.get();

        if (holder instanceof StockViewHolder) {

            ((StockViewHolder) holder).setIsRecyclable(false);

            ((StockViewHolder) holder).tvProductName.setText(filteredList.get( position).getName());
            // Both buttons carry their holder as a tag so the single shared onClick can reach this
            // row's EditText.
            setClickTag((StockViewHolder) holder);
            setClickListner((StockViewHolder) holder);


            ((StockViewHolder) holder).editTextListener.updateQtyPosition(position, (StockViewHolder) holder);

            // With the setting on and an empty code, the code view's visibility is left as it was.
            if ((settingData).getStockProductCode()) {
                if (filteredList.get(position).getCode() != null && !filteredList.get(position).getCode().equals("")) {
                    ((StockViewHolder) holder).tvProductCode.setVisibility(View.VISIBLE);
                    ((StockViewHolder) holder).tvProductCode.setText(filteredList.get( position).getCode());
                }
            } else {
                ((StockViewHolder) holder).tvProductCode.setVisibility(View.GONE);
            }


            // US symbols give "." as the separator, which Double.parseDouble expects, and grouping
            // commas are stripped: 1234.5 formats as "1,234.5" and is shown as "1234.5".
            try {
                // A shorter mQtyArray raises IndexOutOfBoundsException, which is caught and
                // logged, leaving the field's text as it was.
                if (mQtyArray != null && mQtyArray.size() > 0) {
                    if (mQtyArray.get( position).getStockValue()!= null) {
                        DecimalFormat df2 = new DecimalFormat();
                        df2.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                        df2.setDecimalSeparatorAlwaysShown(false);
                        String quantity = df2.format(mQtyArray.get( position).getStockValue()).replace(",", "");
                        ((StockViewHolder) holder).etStockQty.setText(quantity);
                    }
                }
            } catch (IndexOutOfBoundsException io) {
                Log.d("mQtyArray", "" + io.getMessage());
                io.printStackTrace();
            }

            } else {
            // The category name shows only when both the setting and
            // FragmentStock.isShowCategoryName are true and the name is non-empty; in the else
            // branch the card and text are hidden.
            if(settingData.getStockCategoryName()&& FragmentStock.isShowCategoryName) {
                if (filteredList.get(position).getCatgoryName() != null && !filteredList.get(position).getCatgoryName().equals("")) {
                    ((HeaderViewHolder) holder).categoryCardView.setVisibility(View.VISIBLE);
                    ((HeaderViewHolder) holder).tvProductCategoryName.setVisibility(View.VISIBLE);
                    ((HeaderViewHolder) holder).tvProductCategoryName.setText(filteredList.get(position).getCatgoryName());
                }
            }else{
                ((HeaderViewHolder) holder).categoryCardView.setVisibility(View.GONE);
                ((HeaderViewHolder) holder).tvProductCategoryName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter itself handles clicks for all rows; rows are told apart by the tag set in
     * setClickTag.
     */
    private void setClickListner(StockViewHolder holder) {
        holder.btnIncreaseQty.setOnClickListener(this);
        holder.btnDecreaseQty.setOnClickListener(this);
    }

    private void setClickTag(StockViewHolder holder) {
        holder.btnDecreaseQty.setTag(holder);
        holder.btnIncreaseQty.setTag(holder);
    }


    @Override
    public int getItemCount() {
        // Counts header and product rows alike.
        return filteredList.size();
    }

    /**
     * {@link #StockViewHolder}
     * <p>
     *     Used to initialize the ids of the stock viewholder and assign the id to the textview
     * </p>
     */
    public class StockViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        TextView tvProductCode;
        Button btnDecreaseQty;
        Button btnIncreaseQty;
        EditText etStockQty;
        LinearLayout llQtyStockLayout;
        LinearLayout llRowLayout;
        /**
         * Reference to the listener we can use to update positions
         */
        private MyQtyEditTextListener editTextListener;
        /**
         * The listener added here stays for the holder's life and reports changes for whichever
         * position it was last given.
         */
        public StockViewHolder(View itemView, MyQtyEditTextListener editTextListener) {
            super(itemView);
            this.tvProductName = itemView.findViewById(R.id.product_name_stock);
            this.tvProductCode = itemView.findViewById(R.id.product_code_stock);
            this.btnDecreaseQty = itemView.findViewById(R.id.minus_stock);
            this.btnIncreaseQty = itemView.findViewById(R.id.plus_stocks);
            this.llQtyStockLayout = itemView.findViewById(R.id.qty_layout_stock);
            this.etStockQty = itemView.findViewById(R.id.stock_qty);
            this.llRowLayout = itemView.findViewById(R.id.row_layout);
            this.editTextListener = editTextListener;
            this.etStockQty.addTextChangedListener(editTextListener);
        }
    }

    /**
     *{@link #HeaderViewHolder}
     * Used for assigning id to the variables
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        CardView categoryCardView;
        TextView tvProductCategoryName;
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.categoryCardView = itemView.findViewById(R.id.category_section);
            this.tvProductCategoryName = itemView.findViewById(R.id.product_category_name);
        }
    }

    /**
     * Class with the callback on the lifecycle methods of {@link EditText}.
     * {@link TextWatcher} is used to find out when data is being entered in the {@link EditText}.
     * Used to update the UI based on the data entered in the {@link EditText}.
     */
    private class MyQtyEditTextListener implements TextWatcher {

        /**
         * Set on each bind by updateQtyPosition; every method below reads filteredList and
         * mQtyArray at this position.
         */
        private int position;
        private StockViewHolder viewHolder;


        public void updateQtyPosition(int position, StockViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Commas are removed so grouped text like "1,234" parses. Text such as "." makes parsing
         * throw inside addProduct, which the catch below absorbs with nothing recorded or
         * highlighted.
         */
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String qty = s.toString();
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                addProduct(qty);

                    // Highlights the row when the typed value differs from the loaded one: loaded
                    // 5.0 and typed "7" gives 5.0 != 7.0, so the background and field style
                    // change.
                    if (!qty.equals("") && !qty.equals("-")) {
                        DecimalFormat df1 = new DecimalFormat();
                        df1.setDecimalSeparatorAlwaysShown(false);
                        String previousQty = df1.format(filteredList.get(position).getStockValue());
                        if (previousQty.contains(",")) {
                            previousQty = previousQty.replace(",", "");
                        }
                        // Stays 0 if the formatted loaded value is empty.
                        Double previousValue = 0.0;
                        if (!previousQty.equals("")) {
                            previousValue = Double.parseDouble(previousQty);
                        }
                        if (previousValue != Double.parseDouble(qty)) {
                            viewHolder.llRowLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                            viewHolder.etStockQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_rounded_background));
                        }
                    }

            } catch (Exception je) {
                je.printStackTrace();
            }
        }

        /**
         * Empty text or a lone "-" records the product with stock 0. A parsed value equal to the
         * loaded stock restores mQtyArray and any matching updated entry to it. Any other value updates mQtyArray and then either updates
         * the matching entry in FragmentStock.updatedStockList, matched on code and name, or
         * appends a new one.
         */
        private void addProduct(String qty) {
            if (!qty.equals("") && !qty.equals("-")) {
                // Compares the loaded stock with the parsed text numerically: loaded 5.0 and "5"
                // are equal, so the else branch runs.
                if (filteredList.get(position).getStockValue() != Double.parseDouble(qty)) {
                    mQtyArray.get(position).setStockValue(Double.parseDouble(qty));

                    if (FragmentStock.updatedStockList.size() > 0) {
                        Boolean isExist = checkExist(position);
                        if (isExist) {
                            if (!qty.equals("")) {

                                updateList(position, qty);
                            }
                        } else {
                            if (!qty.equals("")) {
                                addProductToList(qty);
                            }
                        }
                    } else {
                        if (!qty.equals("")) {
                            addProductToList(qty);
                        }
                    }
                } else {
                    // The value matches the loaded stock; an existing updated entry is set back to
                    // that value and stays in updatedStockList.
                    mQtyArray.get(position).setStockValue(Double.parseDouble(qty));
                    if (checkExist(position)) {
                        updateList(position, qty);
                    }
                }
            } else {
                // Empty text or a lone "-" records this product with stock 0 through
                // removeProduct.
                removeProduct(position);

            }
        }

        /**
         * Sets the value on the first entry with equal code and name; with no match nothing
         * changes.
         */
        private void updateList(int idx, String qty) {
            for (int index = 0; index < FragmentStock.updatedStockList.size(); index++) {
                if (FragmentStock.updatedStockList.get(index).getCode().equals(filteredList.get(idx).getCode()) && FragmentStock.updatedStockList.get(index).getName().equals(filteredList.get(idx).getName())) {
                    Stock objStock = FragmentStock.updatedStockList.get(index);
                    objStock.setStockValue(Double.parseDouble(qty));
                    break;
                }
            }
        }

        /**
         * Unlike removeProduct's entry, this one is created without an id.
         */
        private void addProductToList(String qty) {
            Stock objStock = new Stock();
            objStock.setName(filteredList.get(position).getName());
            objStock.setCode(filteredList.get(position).getCode());
            objStock.setStockValue(Double.parseDouble(qty));
            objStock.setLowStockQty(filteredList.get(position).getLowStockQty());
            Log.d("stockValue","::::"+qty);
            FragmentStock.updatedStockList.add(objStock);
        }
    }


    /**
     * Buttons only change the EditText's text; afterTextChanged does the recording for that row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus_stock: {
                try {
                    StockViewHolder viewHolder = (StockViewHolder) v.getTag();
                    int index = viewHolder.getPosition();
                    String currentQty = viewHolder.etStockQty.getText().toString();
                    if (currentQty.contains(",")) {
                        currentQty = currentQty.replace(",", "");
                    }
                    // Empty, ".", and "0" are left as they are; any other value drops by 1, so
                    // "0.5" becomes "-0.5".
                    if (currentQty != null && !currentQty.equals("") && !currentQty.equals(".") && !currentQty.equals("0")) {
                        Double currentQtyValue = Double.parseDouble(currentQty);
                        currentQtyValue = currentQtyValue - 1;
                        DecimalFormat convertedValue = new DecimalFormat();
                        convertedValue.setDecimalSeparatorAlwaysShown(false);
                        convertedValue.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                        viewHolder.etStockQty.setText(String.valueOf(convertedValue.format(currentQtyValue)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.plus_stocks: {
                try {

                    StockViewHolder viewHolder =  (StockViewHolder) v.getTag();
                    int pos = viewHolder.getPosition();
                    String qty=viewHolder.etStockQty.getText().toString();
                    if (qty.contains(",")) {
                        qty = qty.replace(",", "");
                    }

                    // Empty, ".", or "0" becomes "1"; any other value rises by 1.
                    if (qty == null || qty.equals("") || qty.equals(".") || qty.equals("0")) {
                        qty="1";
                        viewHolder.etStockQty.setText(qty);
                    }else{
                        Double currentQty = Double.parseDouble(qty);
                        currentQty = currentQty + 1;
                        // Grouping stays on, so "999" becomes "1,000"; afterTextChanged strips the
                        // comma before parsing.
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                        String currentQuantity = df.format(currentQty);
                        viewHolder.etStockQty.setText(String.valueOf(currentQuantity));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // Clicks from views other than the two buttons are ignored.
            default:
                return;
        }
    }

    /**
     * True when some entry in updatedStockList has the same code and name as row pos; an exception
     * during the scan is caught and gives false.
     */
    private Boolean checkExist(int pos) {
        Boolean isExist = false;
        try {

            if (FragmentStock.updatedStockList.size() > 0) {
                for (int idx = 0; idx < FragmentStock.updatedStockList.size(); idx++) {
                    if (FragmentStock.updatedStockList.get(idx).getCode().equals(filteredList.get(pos).getCode()) && FragmentStock.updatedStockList.get(idx).getName().equals(filteredList.get(pos).getName())) {
                        isExist = true;
                        break;
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return isExist;
    }


    /**
     * Rebuilds mQtyArray from the loaded values of the current rows, header rows included. When
     * rows rebind, setText fires afterTextChanged with the loaded value, which sets any matching
     * updated entry back to it; updatedStockList itself is not cleared here.
     */
    public void resetStock() {
        Stock objStock;
        mQtyArray.clear();
        for (int pos = 0; pos < filteredList.size(); pos++) {
            objStock = new Stock();
            objStock.setId(filteredList.get(pos).getId());
            objStock.setStockValue(filteredList.get(pos).getStockValue());

            mQtyArray.add(objStock);
        }
        notifyDataSetChanged();
    }

    /**
     * Used to find the given text from the stock list of added products
     * @param text  text string to be searched from the stock list
     */

    public void filter(final String text) {

        // Matching runs on a new thread into a separate list, while filteredList and mQtyArray are
        // replaced and the list redrawn on the UI thread through MainActivity.instance. For empty
        // text the full list is restored.
        Thread filterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Matches are gathered in a local list so this background thread does not change
                // filteredList.
                final ArrayList<Stock> results = new ArrayList<>();
                // Empty text restores the whole constructor list.
                if (TextUtils.isEmpty(text)) {
                    results.addAll(nonFilteredList);
                } else {
                    for (Stock item : nonFilteredList) {
                        // Items with a name and code match, case-insensitively, on name, code,
                        // category name or the text of the stock value; text "5" matches stock 5.0
                        // because "5.0" contains "5".
                        if (item.getName() != null && item.getCode() != null) {
                            if (item.getName().trim().toLowerCase().contains(text.toLowerCase())
                                    || (item.getCode().trim().toLowerCase().contains(text.toLowerCase()))
                                    || (item.getCatgoryName().trim().toLowerCase().contains(text.toLowerCase()))
                                    || (item.getStockValue().toString().toLowerCase().contains(text.toLowerCase()))
                            ) {
                                results.add(item);
                            }
                        }
                        else {
                            // Otherwise the name must be non-null, not "null" and not empty, and
                            // getProductCode is searched instead of getCode.
                            if(item.getName()!=null && !item.getName().equals("null") && !item.getName().equals(""))
                            {
                                if(item.getName().trim().toLowerCase().contains(text.toLowerCase())
                                        || item.getProductCode().trim().toLowerCase().contains(text.toLowerCase())
                                        || (item.getStockValue().toString().toLowerCase().contains(text.toLowerCase()))
                                ) {
                                    results.add(item);
                                }
                            }
                        }
                    }
                }
                // List changes and the redraw are posted to the UI thread, where the RecyclerView
                // must be updated.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filteredList.clear();
                        filteredList.addAll(results);
                        // Rebuilt after filteredList is refilled so the indices of the two lists
                        // line up.
                        initQtyForFilter(text);
                        notifyDataSetChanged();
                    }

                });
            }
        });
        filterThread.start();
    }

    /**
     * Used to rebuild the quantity array for the filtered list, preferring updated stock values
     * @param isSearch text string searched name
     */

    private void initQtyForFilter(String isSearch) {
        // Adds exactly one entry per row: a matching updatedStockList entry supplies its id and
        // value, otherwise the row's loaded value is used. For a row with code "P1" loaded at 5
        // and an updated entry at 8, the field shows 8 after filtering.
        Stock objStock;

        Log.d("isSearch","::"+isSearch);
        // A new list is assigned rather than the old one cleared.
        this.mQtyArray = new ArrayList<>();
        if (filteredList.size() > 0) {
            for (int pos = 0; pos < filteredList.size(); pos++) {
                Boolean isContains = false;
                if (FragmentStock.updatedStockList.size() > 0) {
                    for (int idx = 0; idx < FragmentStock.updatedStockList.size(); idx++) {
                        // Both code and name are compared null-safely here.
                        if (TextUtils.equals(FragmentStock.updatedStockList.get(idx).getCode(), filteredList.get(pos).getCode()) && TextUtils.equals(FragmentStock.updatedStockList.get(idx).getName(), filteredList.get(pos).getName())) {
                            objStock = new Stock();
                            objStock.setId(FragmentStock.updatedStockList.get(idx).getId());
                            objStock.setStockValue(FragmentStock.updatedStockList.get(idx).getStockValue());
                            mQtyArray.add(objStock);
                            isContains = true;
                            break;
                        }
                    }
                }


                // Sets isContains, so the empty-search block below adds nothing for this row.
                if (filteredList.size() > 0 && !isContains) {
                    objStock = new Stock();
                    objStock.setId(filteredList.get(pos).getId());
                    objStock.setStockValue(filteredList.get(pos).getStockValue());

                    isContains = true;
                    mQtyArray.add(objStock);
                }
                if (isSearch.equals("")) {
                    if (!isContains) {
                        Log.d("IF_isContains", "" + isContains);
                        if (filteredList.size() > 0) {
                            objStock = new Stock();
                            objStock.setId(filteredList.get(pos).getId());
                            objStock.setStockValue(filteredList.get(pos).getStockValue());

                            mQtyArray.add(objStock);
                        }
                    }
                }
            }
        }
    }

    private boolean isPositionHeader(int position) {
        // A null header flag counts as a product row.
        if(filteredList.get(position).getCategoryHeader()!=null &&  filteredList.get(position).getCategoryHeader())
        {
            return  true;
        }else
        {
            return false;
        }
    }





}
