/*
 * Lists products as rows with a name, a unit spinner, a quantity field and plus/minus buttons, and
 * keeps the pending stock movements of a delivery memo in the static
 * FragmentDeliveryMemo.updatedStockList. The adapter keeps two arrays index-parallel to
 * productList: mQtyArray holds each row's quantity and positionList holds the index of each row's
 * chosen unit in unitList. Typing, the buttons and barcode scans all end up changing the quantity
 * text. Each row's MyQtyEditTextListener then calls addProduct, which adds, updates or removes the
 * row's stock entry. Entries are matched to rows by product code and short name. Each entry
 * carries a stock id built from the outward prefix and series, the chosen unit, and a stock value
 * computed from the product's stock value and quantities. filter narrows productList on a worker
 * thread and rebuilds both arrays on the UI thread. unitList must be loaded before any unit
 * position is resolved.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentDeliveryMemo;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentCustomerOrder;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One adapter instance is also the click listener for every row's plus and minus buttons; onClick
 * tells the buttons apart by view id and reaches the row through the holder stored in the view
 * tag.
 */
public class AdapterDeliveryMemo extends RecyclerView.Adapter<AdapterDeliveryMemo.DeliveryHolder> implements View.OnClickListener {

    private Context context;


    /**
     * Quantity per row, indexed like productList; a null slot leaves the row's quantity text
     * unchanged on bind.
     */
    private Double[] mQtyArray;

    /**
     * Snapshot of the products passed to the constructor; filter searches this list so that
     * clearing the query can bring back rows that an earlier search dropped.
     */
    public ArrayList<Product> nonFilteredList;
    private String[] mRateArray;

    /**
     * Unit names from the view model in the order chosen by sortBy; every value in positionList is
     * an index into this list.
     */
    ArrayList<String> unitList = new ArrayList<>();

    ProductViewModel productViewModel;

    private String productUnit;
    private Stock stock;
    /**
     * The same list object the caller passed in, so the clear-and-refill in filter also changes
     * the caller's list.
     */
    public ArrayList<Product> productList;
    /**
     * Settings read once in the constructor; they supply the outward prefix and series number
     * whenever the constructor received null for them.
     */
    private SetGetConfig configurationData = null;

    private String prefix;
    private String series;
    /**
     * The value "Update" switches the stock arithmetic to edit mode, where quantities are compared
     * against each product's initial quantity.
     */
    private String isUpdate = "";

    /**
     * Recomputed before each use from prefix or the settings; the stock id is this value followed
     * by orderSeriesNo.
     */
    private String outwardPrefix;
    private String orderSeriesNo;
    /**
     * Compared against "stock_deduct" and "stock_added" when stock values are derived from the
     * linked order.
     */
    private String orderStockStatus;
    /**
     * The value "productData" selects which of the two stock update paths addProduct and
     * checkIsProductAvailable take.
     */
    private String isProductAvailable;
    /**
     * Together with orderIdNo, identifies the order whose items are read from DatabaseHandler.
     */
    private String orderIdSeries;
    private Integer orderIdNo;
    private FragmentHelper objFragmentHelper;
    ArrayList<OrderItem> orderItemList;
    CollectionDBHandler objCollectionDBHandler;
    DatabaseHandler objDatabaseHandler;
    /**
     * Chosen unit index per row, indexed like productList and read as
     * unitList.get(positionList[row]) whenever a stock entry is written.
     */
    public Integer[] positionList;

    private String sortBy;

    private String name;
    private String code;


    /**
     * Copies the products into nonFilteredList and sizes both arrays to the list length. It then
     * loads the settings and the unit list, and only after that fills unit positions and
     * quantities, because both fill steps search unitList and write into the sized arrays.
     */
    public AdapterDeliveryMemo(Context context, ArrayList<Product> productList, String updateKey, String prefixOutward, String seriesOutward,
                               String isProductAvailable, String orderStockStatus, String orderIdSeries, Integer orderIdNo) {
        this.context = context;
        this.productList = productList;
        this.isUpdate = updateKey;
        this.prefix = prefixOutward;
        this.series = seriesOutward;
        this.orderStockStatus = orderStockStatus;
        this.isProductAvailable = isProductAvailable;
        this.orderIdSeries = orderIdSeries;
        this.orderIdNo = orderIdNo;
        nonFilteredList = new ArrayList<>();
        nonFilteredList.addAll(productList);
        mQtyArray = new Double[productList.size()];

        this.productViewModel = new ProductViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        configurationData = new SetGetConfig();
        orderItemList = new ArrayList<>();
        objCollectionDBHandler = new CollectionDBHandler(context);
        objDatabaseHandler = new DatabaseHandler(context);
        positionList = new Integer[productList.size()];

        // Replaces the empty SetGetConfig created above with the stored settings, so every later
        // read of the outward prefix or series sees the database values.
        configurationData = objFragmentHelper.getConfigDataFromDB();

        // The sort key passed to getAllUnitOfMeasurement is "sort_order" when the unit sort-order
        // setting is on, and "name" otherwise.
        if (configurationData.getUOMSortOrder()){
            sortBy = "sort_order";
        }else {
            sortBy = "name";
        }

        unitList = productViewModel.getAllUnitOfMeasurement(sortBy);

        // Runs after unitList is loaded because getPositionForUnit searches it; with an empty
        // unitList every position resolves to 0.
        initPositionSpinner();
        initQtyArray();
    }

    /**
     * Seeds each row's quantity. A row with a pending stock entry of the same code and short name
     * takes that entry's stock movement; any other row takes the product's initial quantity.
     * Example: a product with initial quantity 5 and an entry whose movement is "3" starts at 3.0,
     * while the same product without an entry starts at 5.0.
     */
    private void initQtyArray() {

        Boolean isExist = false;

        for (int i = 0; i < productList.size(); i++) {

            Double stockQty = productList.get(i).getInitQty();
            String productCode = productList.get(i).getProductCode();
            String productName = productList.get(i).getShortName();

            if (FragmentDeliveryMemo.updatedStockList != null && FragmentDeliveryMemo.updatedStockList.size() > 0) {
                for (int k=0; k< FragmentDeliveryMemo.updatedStockList.size(); k++){

                    // Reset for every entry, so after the loop it is true only when the break
                    // below was reached.
                    isExist = false;
                    String code = FragmentDeliveryMemo.updatedStockList.get(k).getCode();
                    String name = FragmentDeliveryMemo.updatedStockList.get(k).getName();

                    if (productCode.equals(code) && productName.equals(name) ){
                            isExist = true;
                            String movement = FragmentDeliveryMemo.updatedStockList.get(k).getStockMovement();
                        // An empty or null movement falls back to the initial quantity; a
                        // non-numeric movement makes Double.valueOf throw out of the constructor.
                        if (movement != null && !movement.equals("")){
                            mQtyArray[i] = Double.valueOf(movement);
                        }else {
                            if (stockQty == 0){
                                mQtyArray[i] = 0.0;
                            }else {
                                mQtyArray[i] = stockQty;
                            }

                        }
                        break;
                    }
                }
                // No entry matched this product, so the initial quantity is used.
                if (!isExist) {
                    if (stockQty == 0){
                        mQtyArray[i] = 0.0;
                    }else {
                        mQtyArray[i] = stockQty;
                    }
                }

            } else {
                if (stockQty == 0){
                    mQtyArray[i] = 0.0;
                }else {
                    mQtyArray[i] = stockQty;
                }
            }


        }

    }

    /**
     * Seeds each row's unit index with the same matching as initQtyArray. The order of preference
     * is the pending entry's unit, then the product's own unit, then "Kg"; each choice is turned
     * into an index by getPositionForUnit.
     */
    private void initPositionSpinner() {

        Boolean isExist = false;

        if (productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {

                String productCode = productList.get(i).getProductCode();
                String productName = productList.get(i).getShortName();

                if (FragmentDeliveryMemo.updatedStockList != null && FragmentDeliveryMemo.updatedStockList.size() > 0) {
                    for (int k=0; k< FragmentDeliveryMemo.updatedStockList.size(); k++){

                        isExist = false;
                        String code = FragmentDeliveryMemo.updatedStockList.get(k).getCode();
                        String name = FragmentDeliveryMemo.updatedStockList.get(k).getName();

                        if (productCode.equals(code) && productName.equals(name)){

                            isExist = true;
                            String uom = FragmentDeliveryMemo.updatedStockList.get(k).getUom();
                            // An entry without a unit falls back to the product's unit, exactly as
                            // if no entry had matched.
                            if (uom != null && !uom.equals("")){

                                int position = getPositionForUnit(uom);

                                positionList[i] = position;

                            }else {

                                if (productList.get(i).getUnitOfMeasurement() == null) {
                                    int position = getPositionForUnit("Kg");
                                    positionList[i] = position;
                                } else {

                                    int position = getPositionForUnit(productList.get(i).getUnitOfMeasurement());
                                    positionList[i] = position;
                                }
                            }
                            break;
                        }
                    }
                    if (!isExist){
                        if (productList.get(i).getUnitOfMeasurement() == null) {
                            int position = getPositionForUnit("Kg");
                            positionList[i] = position;
                        } else {

                            int position = getPositionForUnit(productList.get(i).getUnitOfMeasurement());
                            positionList[i] = position;
                        }
                    }

                } else {

                    if (productList.get(i).getUnitOfMeasurement() == null) {
                        int position = getPositionForUnit("Kg");
                        positionList[i] = position;
                    } else {

                        int position = getPositionForUnit(productList.get(i).getUnitOfMeasurement());
                        positionList[i] = position;
                    }

                }


            }
        }
    }

    /**
     * Compares case-insensitively and keeps scanning, so the last match wins. An unknown unit
     * falls back to the index of "Kg", and to 0 if "Kg" is also absent. Example: with units
     * ["Box", "kg", "Ltr"], "LTR" gives 2 and "pcs" gives 1.
     */
    private int getPositionForUnit(String uom) {
        int position = 0;
        Boolean isExist = false;
        for (int i = 0; i < unitList.size(); i++) {
            if (uom.equalsIgnoreCase(unitList.get(i))) {
                position = i;
                isExist = true;
            }
        }
        // When uom is itself "Kg" and missing, no second search is made and position stays 0.
        if (!isExist) {
            if (!uom.equalsIgnoreCase("Kg")){
                position = getCountPosition("Kg", unitList);
            }
        }

        return position;
    }

    /**
     * Returns the index of the last case-insensitive match in the given list, or 0 when nothing
     * matches.
     */
    public int getCountPosition(String uom, ArrayList<String> unitList) {
        int position = 0;
        for (int i = 0; i < unitList.size(); i++) {
            if (uom.equalsIgnoreCase(unitList.get(i))) {
                position = i;
            }
        }

        return position;
    }

    /**
     * Each holder gets its own watcher. The watcher is attached once in the holder constructor and
     * only pointed at a new row on each bind.
     */
    @Override
    public DeliveryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_goods_inward, viewGroup, false);
        return new DeliveryHolder(view, new MyQtyEditTextListener());

    }

    @Override
    public void onBindViewHolder(DeliveryHolder holder, int position) {

        holder.goodsName.setText(productList.get(position).getShortName());
        // A fresh spinner adapter over the shared unitList is built for every bind.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, unitList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        holder.unitSpinner.setAdapter(dataAdapter);

        if (positionList.length > 0) {
            holder.unitSpinner.setSelection(positionList[position]);
        }

        // The listener is replaced on every bind so that its captured position is the row now
        // shown, not the row the recycled view held before.
        setUnitSpinner(position, holder);

        // The watcher must be pointed at this row before setText below. Setting the text fires
        // afterTextChanged, which stores the quantity and calls addProduct for this row index.
        holder.editTextListener.updateQtyPosition(position, holder);
        DecimalFormat formatter;
        if (mQtyArray != null && mQtyArray.length > 0) {

            if (mQtyArray[position] != null) {

                // US symbols keep the decimal point as "." and any grouping commas are stripped,
                // so the text parses with Double later. Example: 1234.5 formats as "1,234.5" and
                // is shown as "1234.5".
                formatter = new DecimalFormat();
                formatter.setDecimalSeparatorAlwaysShown(false);
                formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                String qty = formatter.format(mQtyArray[position]);
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }

                holder.goodsQty.setText(qty);

            }
        }

        setClickTag(holder);
        setClickListner(holder);

    }

    /**
     * Records the chosen index on every selection. Only when the row already has a pending entry
     * is updateList re-run with the current text, which rewrites the entry's unit and values; rows
     * without an entry pick up the index later in addProductToList.
     */
    private void setUnitSpinner(int position, DeliveryHolder holder) {
        holder.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                positionList[position] = pos;

                Boolean isExist = checkExist(position);

                String value = holder.goodsQty.getText().toString();

                if (isExist) {
                    updateList(position, value);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Both buttons share this adapter as their listener; onClick uses the view id to decide
     * between increment and decrement.
     */
    private void setClickListner(DeliveryHolder holder) {
        holder.goodsPlus.setOnClickListener(this);
        holder.goodsMinus.setOnClickListener(this);
    }

    /**
     * The holder is stored as the tag so that onClick can reach the row's quantity field from the
     * clicked button.
     */
    private void setClickTag(DeliveryHolder holder) {
        holder.goodsPlus.setTag(holder);
        holder.goodsMinus.setTag(holder);
    }

    /**
     * Its position and viewHolder are re-pointed on every bind, so after a view is recycled the
     * watcher acts on the row now shown. Any text change in that row, whether typed, set by a
     * button or set by binding, passes through afterTextChanged.
     */
    private class MyQtyEditTextListener implements TextWatcher {

        private int position;
        private DeliveryHolder viewHolder;

        public void updateQtyPosition(int position, DeliveryHolder holder) {
            this.position = position;
            this.viewHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        /**
         * Stores the typed quantity and syncs the row's stock entry through addProduct, then
         * colours the row: highlighted for a non-zero quantity, white otherwise. Any parse
         * failure, for example "-" or "1.2.3", is printed and swallowed, so the later steps for
         * that change are skipped.
         */
        @Override
        public void afterTextChanged(Editable s) {

            try {

                String value = s.toString();

                // Empty text and a lone "." are skipped so that a half-typed number does not
                // throw; mQtyArray keeps its previous value for the row.
                if (!value.equals("") && !value.equals(".")) {
                    mQtyArray[position] = Double.valueOf(value.replace(",", ""));
                }

                if (value.contains(",")) {
                    value = value.replace(",", "");
                }

                // Stays 0.0 for empty text or ".", which makes the row white below.
                Double countQty = 0.0;
                if (!value.equals("") && !value.equals(".")) {

                    countQty = Double.parseDouble(value);

                }

                // addProduct receives the text with any commas already removed.
                addProduct(value, position);

                if (!value.equals("") && !value.equals("-")) {
                    final DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    String qty = formatter.format((productList.get(position).getInitQty()));
                    if (qty.contains(",")) {
                        qty = qty.replace(",", "");
                    }

                    Double stockQty = 0.0;
                    if (!qty.equals("")) {
                        stockQty = Double.parseDouble(qty);
                    }

                    // A text such as "0.0" is not equal to "0" but parses to 0, so countQty still
                    // turns the row white.
                    if (value.equals("0") || value.equals("") || countQty == 0.0) {

                        viewHolder.llParentLayout.setBackgroundColor(context.getResources()
                                .getColor(R.color.c_white));
                        viewHolder.goodsQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));

                    } else {
                        viewHolder.llParentLayout.setBackgroundColor(context.getResources()
                                .getColor(R.color.background_color));
                        viewHolder.goodsQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_rounded_background));
                    }

                } else {
                    viewHolder.llParentLayout.setBackgroundColor(context.getResources()
                            .getColor(R.color.c_white));
                    viewHolder.goodsQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Decides what happens to the row's stock entry. Empty text or "-" removes it. Otherwise
         * an existing entry is updated, or removed when the text is exactly "0", and a missing
         * entry is created unless the text is "0". In the non-"productData" mode this only happens
         * when the number differs from the product's initial quantity. Example: with initial
         * quantity 4, typing "4" changes nothing, while "6" adds or updates the entry.
         */
        private void addProduct(String value, int position) {

            if (!value.equals("") && !value.equals("-")) {

                if (isProductAvailable.equals("productData")) {
                    // With no pending entries at all, a new one is created directly; the text is
                    // not checked against "0" on this path.
                    if (FragmentDeliveryMemo.updatedStockList.size() > 0) {

                        Boolean isExist = checkExist(position);

                        if (isExist) {
                            if (!value.equals("0")) {
                                if (!value.equals("")) {
                                    updateList(position, value);
                                }
                            } else {
                                removeProduct(position, value);
                            }
                        } else {
                            if (!value.equals("0")) {
                                if (!value.equals("")) {

                                    String setGetUom = "";
                                    addProductToList(value, setGetUom);
                                }
                            } else {
                                removeProduct(position, value);
                            }
                        }


                    } else {
                        if (!value.equals("")) {
                            String setGetUom = "";
                            addProductToList(value, setGetUom);
                        }

                    }


                } else {
                    // The stored initial quantity is unboxed and compared numerically, so "4" and
                    // "4.0" both count as equal to 4.
                    if (productList.get(position).getInitQty() != Double.parseDouble(value)) {
                        if (FragmentDeliveryMemo.updatedStockList.size() > 0) {

                            Boolean isExist = checkExist(position);

                            if (isExist) {
                                if (!value.equals("0")) {
                                    if (!value.equals("")) {
                                        updateList(position, value);
                                    }
                                } else {
                                    removeProduct(position, value);
                                }
                            } else {
                                if (!value.equals("0")) {
                                    if (!value.equals("")) {

                                        String setUom = "";
                                        addProductToList(value, setUom);
                                    }
                                } else {
                                    removeProduct(position, value);
                                }
                            }

                        } else {
                            if (!value.equals("")) {
                                String setUom = "";
                                addProductToList(value, setUom);
                            }
                        }
                    }
                }

            } else {
                removeProduct(position, value);
            }

        }

        /**
         * Finds the first entry whose name equals the row's short name; the code is not compared
         * here. The entry's id, name, code, unit and date are refreshed before the keep-or-remove
         * decision. In Update mode, an empty or "0" text keeps an entry flagged as existing in the
         * update list and zeroes it. Example: initial quantity 5 and stock value 20 give movement
         * "0" and stock value 25. Every other case removes the entry.
         */
        private void removeProduct(int position, String value) {

            if (FragmentDeliveryMemo.updatedStockList.size() > 0) {
                for (int j = 0; j < FragmentDeliveryMemo.updatedStockList.size(); j++) {
                    if (FragmentDeliveryMemo.updatedStockList.get(j).getName().equals(productList.get(position).getShortName())) {

                        Stock stock = FragmentDeliveryMemo.updatedStockList.get(j);

                        if (prefix == null) {

                            if (configurationData.getOutwardPrefix() != null) {
                                outwardPrefix = configurationData.getOutwardPrefix();
                            } else {
                                outwardPrefix = "";
                            }
                        } else {
                            outwardPrefix = prefix;
                        }

                        if (series == null) {
                            if (configurationData.getOutwardSeriesNumber() != null) {
                                orderSeriesNo = configurationData.getOutwardSeriesNumber();
                            } else {
                                orderSeriesNo = String.valueOf(1);
                            }

                        } else {
                            orderSeriesNo = series;
                        }

                        // The stock id is the prefix followed by the series, so prefix "DM" and
                        // series "7" give "DM7", and a missing prefix with no series setting gives
                        // "1".
                        String idValue = outwardPrefix + orderSeriesNo;
                        Log.d("idValueInward", ":" + idValue);

                        stock.setStockId(idValue);
                        stock.setId(productList.get(position).getId());
                        stock.setName(productList.get(position).getShortName());
                        stock.setCode(productList.get(position).getProductCode());
                        // Uses this row's current unit index, so a unit chosen just before
                        // clearing the quantity is still written to the entry.
                        stock.setUom(unitList.get(positionList[position]));
                        stock.setDate(objFragmentHelper.getCurrentDateForDb());

                        if (isUpdate.equals("Update")) {
                            if (value.equals("0") || value.equals("")) {

                                if (FragmentDeliveryMemo.updatedStockList.get(j).getExistInUpdateList().equals(true)) {
                                    Double oldValue = productList.get(position).getInitQty();
                                    // Empty text counts as 0, so the whole initial quantity is
                                    // added back to the stock value.
                                    if (value.equals("")) {
                                        value = String.valueOf(0);
                                    }
                                    Double newValue = Double.parseDouble(value);
                                    Double finalValue = oldValue - newValue;
                                    stock.setStockMovement(String.valueOf(value));
                                    stock.setStockValue(productList.get(position).getStockValue() + finalValue);

                                } else {
                                    FragmentDeliveryMemo.updatedStockList.remove(j);
                                }

                            } else {
                                FragmentDeliveryMemo.updatedStockList.remove(j);
                            }
                        } else {
                            FragmentDeliveryMemo.updatedStockList.remove(j);
                        }

                        break;
                    }
                }

            }
        }

        /**
         * Appends a new entry for the watcher's current row, using the field position rather than
         * a parameter. Its stock value is the product's stock value minus the entered quantity.
         * Example: stock value 20 and text "3" give movement "3" and stock value 17.0. addProduct
         * calls it only after checkExist has found no entry, or when the list is empty.
         */
        private void addProductToList(String value, String setUom) {

            Stock stock = new Stock();

            if (prefix == null) {

                if (configurationData.getOutwardPrefix() != null) {
                    outwardPrefix = configurationData.getOutwardPrefix();
                } else {
                    outwardPrefix = "";
                }
            } else {
                outwardPrefix = prefix;
            }

            if (series == null) {
                if (configurationData.getOutwardSeriesNumber() != null) {
                    orderSeriesNo = configurationData.getOutwardSeriesNumber();
                } else {
                    orderSeriesNo = String.valueOf(1);
                }

            } else {
                orderSeriesNo = series;
            }

            String idValue = outwardPrefix + orderSeriesNo;
            Log.d("idValueInward", ":" + idValue);
            stock.setStockId(idValue);

            stock.setName(productList.get(position).getShortName());
            stock.setCode(productList.get(position).getProductCode());
            stock.setUom(unitList.get(positionList[position]));
            stock.setLowStockQty(productList.get(position).getLowStockQty());
            // Marks the entry as created in this session, so removeProduct deletes it instead of
            // keeping it with a zero movement.
            stock.setExistInUpdateList(false);
            stock.setStockMovement(value);
            stock.setDate(objFragmentHelper.getCurrentDateForDb());
            // Text that is not a number, such as ".", throws here; the exception reaches
            // afterTextChanged, which swallows it, and no entry is added.
            stock.setStockValue(productList.get(position).getStockValue() - Double.parseDouble(value));
            Log.d("stockValue", "::::" + value);

            FragmentDeliveryMemo.updatedStockList.add(stock);
        }

    }

    /**
     * Counts the rows currently shown, which after filter is the filtered list.
     */
    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Changes the row's quantity text by one. Setting the text fires the row's watcher, which
     * stores the new quantity and updates the stock entry, so the buttons need no stock logic of
     * their own. Example: "2.5" becomes "1.5" with minus and "3.5" with plus.
     */
    @Override
    public void onClick(View v) {


        int res = v.getId();

        DeliveryHolder item = (DeliveryHolder) v.getTag();

        int productValuePosition = item.getPosition();
        String value;
        int position;

        switch (res) {

            case R.id.minus_goods:
                value = item.goodsQty.getText().toString();

                // Grouping commas from earlier formatting are removed before parsing; "1,000"
                // becomes 1000.
                if (value.contains(",")) {
                    value = value.replace(",", "");
                }

                // Minus ignores empty, "." and "0".
                if (!value.equals("") && !value.equals(".") && !value.equals("0")) {
                    double qtyValue = Double.parseDouble(value);
                    qtyValue--;

                    final DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));

                    // Large results are formatted again with grouping, for example 1001 shows as
                    // "1,001"; the watcher strips the comma before parsing.
                    item.goodsQty.setText(String.valueOf(formatter.format(qtyValue)));

                }

                break;
            case R.id.plus_goods:

                value = item.goodsQty.getText().toString();

                if (value.contains(",")) {
                    value = value.replace(",", "");
                }

                if (!value.equals("") && !value.equals(".") && !value.equals("0")) {
                    double qtyValue = Double.parseDouble(value);
                    qtyValue++;

                    final DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));

                    item.goodsQty.setText(String.valueOf(formatter.format(qtyValue)));

                } else {
                    // Empty text, "." or "0" become "1", so the first press of plus starts the
                    // quantity at one.
                    item.goodsQty.setText("1");
                }
                break;

        }
    }

    /**
     * A method is used to update stock list on the basis of barcode
     *
     * @param productBarcode
     * @param unitSpinnerPosition
     */
    public void updateListByBarcode(String productBarcode, String qty, int unitSpinnerPosition) {

        // Stays -1 when no product code equals the barcode; in that case the unit and stock list
        // are left alone, but the view is still refreshed.
        int productValuePosition = -1;

        for (int i = 0; i < productList.size(); i++) {

            Product objProduct = productList.get(i);
            // The code must match exactly. The loop does not stop, so with duplicate codes every
            // match is carted and productValuePosition ends at the last one.
            if (objProduct.getProductCode().equals(productBarcode)) {

                productValuePosition = i;

                Log.d("aa_getShortName", "" + objProduct.getShortName());

                try {

                    Float amount = 0f;
                    Double newValue = 0.0;

                    if (mQtyArray[i].equals("999999")) {
                        Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_SHORT).show();
                    } else {

                        // A non-numeric qty throws here; the outer catch prints it and nothing is
                        // carted for this row, but the stock update after the loop still runs with
                        // the raw qty.
                        if (Double.valueOf(qty) == 0) {
                            mQtyArray[i] = 0.0;
                        } else {
                            mQtyArray[i] = Double.valueOf(qty);
                        }

                        if (!mQtyArray[i].equals("")) {

                            // qty is reassigned to the text of a double, for example "2" becomes
                            // "2.0", and that is the value later passed to updateList.
                            if (String.valueOf(mQtyArray[i]).contains(",")) {
                                qty = String.valueOf(mQtyArray[i]).replace(",", "");
                            } else {
                                qty = String.valueOf(mQtyArray[i]);
                            }

                            newValue = Double.parseDouble(qty);
                        } else {
                            newValue = Double.valueOf(qty);
                        }

                        try {

                            // The round trip through DecimalFormat trims the value to its default
                            // three fraction digits; for example 1.23456 becomes "1.235" and then
                            // 1.235.
                            final DecimalFormat formatter = new DecimalFormat();
                            formatter.setDecimalSeparatorAlwaysShown(false);
                            formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));

                            String d = String.valueOf(formatter.format(newValue));

                            if (d.contains(",")) {
                                d = d.replace(",", "");
                            }

                            mQtyArray[i] = Double.valueOf(d);

                        } catch (Exception e) {
                            Log.d("aa_Exception", "" + e.getMessage());
                            mQtyArray[i] = Double.valueOf(newValue + "1");
                        }


                        // Builds a one-object JSON array for the scanned product and stores it
                        // through ShoppingCart under "purchase_cart_item".
                        ShoppingCart objShoppingCart = new ShoppingCart(context);

                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();

                        cart.put("product_qty", mQtyArray[i]);
                        cart.put("product_ShortName", objProduct.getShortName());
                        cart.put("product_code", objProduct.getProductCode());
                        // The product rate is stored with the order screen's currency symbol
                        // removed.
                        cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(objProduct.getProductRate().toString(), FragmentCustomerOrder.currencySymbol));
                        cart.put("unit_of_measurement", objProduct.getUnitOfMeasurement());

                        amount = Float.valueOf(String.valueOf(mQtyArray[i])) * Float.valueOf(mRateArray[i]);

                        if (amount.equals("")
                                || (objProduct.getProductRate().equals("")
                                || objProduct.getProductRate().equals(FragmentCustomerOrder.currencySymbol))) {
                            cart.put("product_amount", "0");
                        } else {
                            cart.put("product_amount", amount);
                        }

                        // Weight and volume are per-unit values multiplied by the scanned
                        // quantity; for example a weight of 0.5 with quantity 4 gives 2.0.
                        Double total_weight = objProduct.getWeight() * newValue;
                        cart.put("total_weight", total_weight);

                        Double total_volume = objProduct.getVolume() * newValue;
                        cart.put("total_volume", total_volume);

                        String amt = String.valueOf(amount);
                        Log.d("aa_Amount", "" + amt);

                        Double finalAmount = 0.0;
                        Float commValue = objProduct.getProductComm();
                        String type = objProduct.getCommType();

                        // A "fixed" commission is a per-unit amount times the quantity, so 2 × 3
                        // gives 6. Any other non-null type treats commValue as a percent of the
                        // line amount, so 5 on 200 gives 10. When the type is null the commission
                        // stays 0.
                        if (type != null && type.equalsIgnoreCase("fixed")) {
                            Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(mQtyArray[i]));
                            finalAmount = Double.valueOf(commValue) * Double.valueOf(mQtyArray[i]);
                        } else if (amt != null && amt != "" && commValue != null && type != null) {
                            finalAmount = (Double.parseDouble(amt) * commValue) / 100;
                        }

                        Log.d("aa_Test_addPro_commAmt", "" + finalAmount);
                        cart.put("product_comm", finalAmount);

                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        Log.d("aa_cartItem_ProductCode", "" + cartItem);

                        objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // The unit index from the caller is applied before updateList, so the entry's unit matches
        // the scan's choice. updateList only changes an entry that already exists.
        if (productValuePosition >= 0) {
            positionList[productValuePosition] = unitSpinnerPosition;

            updateList(productValuePosition, qty);
        }

        // The full refresh rebinds the visible rows. Each rebind's setText runs the watcher's
        // addProduct, and that is where a missing entry for a visible scanned row can be created.
        notifyDataSetChanged();

    }

    /**
     * Reloads the order's items and applies the order-status rules once for each item whose
     * product code and item name equal the entry's code and name. When the order has no matching
     * item, the entry's movement and value stay as they were. The entry's stored movement and the
     * database balance are read for each item before the match test.
     */
    private void getUpdatedStock(Stock stock, String value, int i) {
        orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
        if (orderItemList.size() > 0) {
            for (int j = 0; j < orderItemList.size(); j++) {
                OrderItem setGetOrderItem = orderItemList.get(j);
                Double stockMovementyQty = Double.parseDouble(stock.getStockMovement());
                Double balanceQuantity = objCollectionDBHandler.getStockMovementData(orderIdSeries, orderIdNo, orderItemList.get(j).getOrderItem(),
                        orderItemList.get(j).getProductCode());
                Double orederQuantity = orderItemList.get(j).getOrderQty();
                if ((stock.getCode().equals(setGetOrderItem.getProductCode()) && stock.getName().equals(setGetOrderItem.getOrderItem()))) {
                    checkIfOrderStockStatusIsDeducted(stock, value, i, stockMovementyQty, balanceQuantity, orederQuantity);
                }
            }
        }
    }

    /**
     * Under "stock_deduct" the entry's previous movement is compared with the ordered quantity,
     * and with ordered minus balance; either match adds back the part of the order not being
     * delivered. Example: ordered 10, balance 4, previous movement 6 and new value "8" give the
     * stock value plus 2. Other statuses simply subtract the new value from the stock value.
     */
    private void checkIfOrderStockStatusIsDeducted(Stock stock, String value, int i, Double stockMovementyQty, Double balanceQuantity, Double orederQuantity) {
        if (orderStockStatus.equals("stock_deduct")) {
            Double remainingQuantity = orederQuantity - balanceQuantity;
            if(orederQuantity.equals(stockMovementyQty) || remainingQuantity.equals(stockMovementyQty)){
                setStockValue(stock, value, i, orederQuantity);
            }else{
                setStockValueByCkeckingBalanceQty(stock, value, i, balanceQuantity, orederQuantity);
                stock.setStockMovement(value);
            }
        } else {
            stock.setStockMovement(value);
            stock.setStockValue(productList.get(i).getStockValue() - Double.valueOf(value));
        }
    }

    /**
     * A zero balance adds back the ordered quantity minus the new value, so ordered 10 and value
     * "7" give +3; any other balance subtracts the value in full.
     */
    private void setStockValueByCkeckingBalanceQty(Stock stock, String value, int i, Double balanceQuantity, Double orederQuantity) {
        if(balanceQuantity.equals(0.0)){
            Double finalValue = orederQuantity - Double.valueOf(value);
            stock.setStockValue(productList.get(i).getStockValue() + finalValue);
        }else{
            Double finalValue = Double.valueOf(value);
            stock.setStockValue(productList.get(i).getStockValue() - finalValue);
        }
    }

    /**
     * Sets the movement to the new value and the stock value to the product's stock value plus
     * ordered minus value, so ordered 10 and value "10" leave it unchanged.
     */
    private void setStockValue(Stock stock, String value, int i, Double orederQuantity) {
        Double finalValue = orederQuantity - Double.valueOf(value);
        Log.d("finalValue", ""+finalValue);
        stock.setStockMovement(value);
        stock.setStockValue(productList.get(i).getStockValue() + finalValue);
    }

    /**
     * Finds the first entry matching the row's code and short name, refreshes the shared prefix
     * and series, and hands the entry on for recalculation. A row with no entry is left alone. An
     * exception is only logged, so the entry may keep fields set before the failure.
     */
    private void updateList(int position, String value) {



        if (FragmentDeliveryMemo.updatedStockList.size() > 0) {
            for (int j = 0; j < FragmentDeliveryMemo.updatedStockList.size(); j++) {
                if (FragmentDeliveryMemo.updatedStockList.get(j).getCode().equals(productList.get(position).getProductCode())
                        && FragmentDeliveryMemo.updatedStockList.get(j).getName().equals(productList.get(position).getShortName())) {

                    Stock stock = FragmentDeliveryMemo.updatedStockList.get(j);

                    // Must run before the concatenation below, because outwardPrefix and
                    // orderSeriesNo are shared fields that may still hold values from another
                    // path.
                    checkPrefix();

                    checkSeries();

                    String idValue = outwardPrefix + orderSeriesNo;

                    try {

                        checkIsProductAvailable(position, value, stock, idValue);

                    } catch (Exception e) {
                        Log.d("checkIsProductAvailable", "" + e);
                    }

                    break;
                }
            }
        }

    }

    /**
     * The "productData" mode goes through the order-aware rules in checkConditionForIsUpdate; the
     * other mode stamps id, unit and date and applies the quantity-difference rules.
     */
    private void checkIsProductAvailable(int position, String value, Stock stock, String idValue) {
        if (isProductAvailable.equals("productData")) {
            try {
                checkConditionForIsUpdate(position, value, stock, idValue);
            } catch (Exception e) {
                Log.d("checkConditionUpdate", "" + e);
            }
        } else {
            if (isProductAvailable.equals("productData")) {
                if (isUpdate.equals("Update")) {
                    getUpdatedInventoryForDM(stock, value, position);
                }
            }else{
                // Id, unit and date are written before the quantities are parsed, so they are kept
                // even when parsing the value fails.
                stock.setStockId(idValue);
                stock.setUom(unitList.get(positionList[position]));
                stock.setDate(objFragmentHelper.getCurrentDateForDb());
                checkQtyForUpdatingStockValueAndMovement(position, value, stock);
            }

        }
    }

    /**
     * In Update mode only the change against the initial quantity touches stock: a lower quantity
     * gives stock back, an equal one leaves it, a higher one takes the excess. Example: initial 5
     * and stock 20 give 22 for "3", 20 for "5" and 17 for "8". Outside Update mode the full value
     * is subtracted.
     */
    private void checkQtyForUpdatingStockValueAndMovement(int position, String value, Stock stock) {
        Double previousQunatity = productList.get(position).getInitQty();
        Double newqtyInET = Double.parseDouble(value);
        if (isUpdate.equals("Update")) {
            if (previousQunatity > newqtyInET) {
                Double balanceQuantity = previousQunatity - newqtyInET;
                stock.setStockMovement(String.valueOf(value));
                stock.setStockValue(productList.get(position).getStockValue() + balanceQuantity);
            } else if (previousQunatity.equals(newqtyInET)) {
                Double balanceQuantity = previousQunatity - newqtyInET;
                stock.setStockMovement(String.valueOf(value));
                stock.setStockValue(productList.get(position).getStockValue() - balanceQuantity);
            } else {
                Double balanceQuantity = newqtyInET - previousQunatity;
                stock.setStockMovement(String.valueOf(value));
                stock.setStockValue(productList.get(position).getStockValue() - balanceQuantity);
            }
        } else {
            stock.setStockMovement(value);
            stock.setStockValue(productList.get(position).getStockValue() - Double.parseDouble(value));
        }
    }

    /**
     * In Update mode the values are recalculated first and id, unit and date are stamped after;
     * otherwise the fields are stamped first and the order-status rules run through
     * getUpdatedStock.
     */
    private void checkConditionForIsUpdate(int position, String value, Stock stock, String idValue) {

        if (isUpdate.equals("Update")) {
            checkIsUpdateExist(stock, value, position);
            stock.setStockId(idValue);
            stock.setUom(unitList.get(positionList[position]));
            stock.setDate(objFragmentHelper.getCurrentDateForDb());
        } else {
            stock.setStockId(idValue);
            stock.setUom(unitList.get(positionList[position]));
            stock.setDate(objFragmentHelper.getCurrentDateForDb());
            getUpdatedStock(stock, value, position);
        }
    }

    /**
     * The constructor's series wins, then the settings value, then "1"; the result is stored in
     * the shared orderSeriesNo.
     */
    private void checkSeries() {
        if (series == null) {

            if (configurationData.getOutwardSeriesNumber() != null) {
                orderSeriesNo = configurationData.getOutwardSeriesNumber();
            } else {
                orderSeriesNo = String.valueOf(1);
            }
        } else {
            orderSeriesNo = series;
        }
    }

    /**
     * The constructor's prefix wins, then the settings value, then an empty string; the result is
     * stored in the shared outwardPrefix.
     */
    private void checkPrefix() {
        if (prefix == null) {

            if (configurationData.getOutwardPrefix() != null) {
                outwardPrefix = configurationData.getOutwardPrefix();
            } else {
                outwardPrefix = "";
            }
        } else {
            outwardPrefix = prefix;
        }
    }

    /**
     * For each order item matching the entry's code and name, the movement is set to the value and
     * that value is subtracted from stock, unless the order status is "stock_added".
     */
    private void getUpdatedInventoryForDM(Stock stock, String value, int i) {
        orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
        for (int j = 0; j < orderItemList.size(); j++) {
            OrderItem setGetOrderItem = orderItemList.get(j);
            if ((stock.getCode().equals(setGetOrderItem.getProductCode()))
                    && (stock.getName().equals(setGetOrderItem.getOrderItem()))
                    && !orderStockStatus.equals("stock_added")) {
                stock.setStockMovement(value);
                stock.setStockValue(productList.get(i).getStockValue() - Double.valueOf(value));
            }
        }
    }

    /**
     * Only acts when the order has at least one item. In Update mode it applies the same
     * recalculation once per item, and each pass gives the same result because it reads only
     * product values and the new text. With no items, the entry's movement and value stay as they
     * were.
     */
    private void checkIsUpdateExist(Stock stock, String value, int i) {
        orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
        if (orderItemList.size() > 0) {
            for (int j = 0; j < orderItemList.size(); j++) {
                if (isUpdate.equals("Update")) {
                    checkIsUpdateEqualsUpdateKey(stock, value, i);
                } else {
                    stock.setStockMovement(String.valueOf(value));
                    stock.setStockValue(Double.valueOf(productList.get(i).getStockValue() + value));
                }
            }
        }
    }

    /**
     * Works like the Update-mode branch of checkQtyForUpdatingStockValueAndMovement. Example:
     * initial 5 and stock 20 give 17 for "8", 20 for "5" and 22 for "3". A NaN quantity matches
     * none of the three comparisons and changes nothing.
     */
    private void checkIsUpdateEqualsUpdateKey(Stock stock, String value, int i) {
        Double previousQunatity = productList.get(i).getInitQty();
        Log.d("", "" + previousQunatity);
        Double newqtyInET = Double.parseDouble(value);
        if (previousQunatity < newqtyInET) {
            Double balanceQuantity = productList.get(i).getStockValue() - (newqtyInET - previousQunatity);
            stock.setStockMovement(String.valueOf(value));
            stock.setStockValue(balanceQuantity);
        } else if (previousQunatity.equals(newqtyInET)) {
            stock.setStockMovement(String.valueOf(value));
            stock.setStockValue(productList.get(i).getStockValue());
        } else if (previousQunatity > newqtyInET) {
            Log.d("previousQunatity", "" + previousQunatity);
            Log.d("newqtyInET", "" + newqtyInET);
            Double balanceQuantity = previousQunatity - newqtyInET;
            stock.setStockMovement(String.valueOf(value));
            stock.setStockValue(productList.get(i).getStockValue() + balanceQuantity);
        }
    }

    /**
     * True when any entry has the row's code and short name. An exception during the search is
     * printed and the method answers false.
     */
    private Boolean checkExist(int position) {

        Boolean isExist = false;

        try {
            if (FragmentDeliveryMemo.updatedStockList.size() > 0) {
                for (int j = 0; j < FragmentDeliveryMemo.updatedStockList.size(); j++) {
                    if (FragmentDeliveryMemo.updatedStockList.get(j).getCode().equals(productList.get(position).getProductCode())
                            && FragmentDeliveryMemo.updatedStockList.get(j).getName().equals(productList.get(position).getShortName())) {
                        isExist = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isExist;

    }


    /**
     * Holds one row of adapter_goods_inward. Its watcher is added once here, so binding the holder
     * again never stacks a second watcher on the same field.
     */
    public class DeliveryHolder extends RecyclerView.ViewHolder {

        TextView goodsName;
        Spinner unitSpinner;
        Button goodsPlus;
        Button goodsMinus;
        EditText goodsQty;
        LinearLayout llParentLayout;

        private MyQtyEditTextListener editTextListener;

        public DeliveryHolder(View itemView, MyQtyEditTextListener editTextListener) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            unitSpinner = itemView.findViewById(R.id.goods_unit_spinner);
            goodsPlus = itemView.findViewById(R.id.plus_goods);
            goodsMinus = itemView.findViewById(R.id.minus_goods);
            goodsQty = itemView.findViewById(R.id.qty_goods);
            llParentLayout = itemView.findViewById(R.id.parent_layout_inward);

            this.editTextListener = editTextListener;
            goodsQty.addTextChangedListener(editTextListener);
        }
    }


    /**
     * A method is used to add the data to the card view
     *
     * @param result
     */
    public void add(List<Product> result) {
        // Stored quantities and units are kept; new rows get null quantity slots and their unit.
        // onBindViewHolder leaves the quantity text as it is for null slots.
        int initialSize = productList.size();
        productList.addAll(result);
        mQtyArray = Arrays.copyOf(mQtyArray, productList.size());
        positionList = Arrays.copyOf(positionList, productList.size());
        for (int i = initialSize; i < productList.size(); i++) {
            String uom = productList.get(i).getUnitOfMeasurement();
            // A product without a unit is looked up as "Kg", as initPositionSpinner does.
            positionList[i] = getPositionForUnit(uom == null ? "Kg" : uom);
        }
        // Only the inserted range is announced, so rows already on screen are not rebound and keep
        // their typed text.
        notifyItemRangeInserted(initialSize, result.size());
    }


    /**
     * A method is used to searching the items of stock list
     *
     * @param isSearch
     */
    public void filter(String isSearch) {

        // Matches are collected on a worker thread. The list replacement, array rebuild,
        // empty-state label and notify are posted to MainActivity.instance's UI thread. An empty
        // query restores every product from nonFilteredList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<Product> filteredList = new ArrayList<>();
                    if (TextUtils.isEmpty(isSearch)) {
                        filteredList.addAll(nonFilteredList);
                    } else {
                        for (Product product : nonFilteredList) {

                            // The trimmed name and code are lowercased and searched for the
                            // lowercased query, which is not trimmed; "ab" matches "ABC Rice". A
                            // product whose name is null is not added.
                            if (product.getShortName() != null && product.getProductCode() != null) {
                                if (product.getShortName().trim().toLowerCase().contains(isSearch.toLowerCase())
                                        || product.getProductCode().trim().toLowerCase().contains(isSearch.toLowerCase())) {
                                    filteredList.add(product);
                                }
                            } else {

                                if (product.getShortName() != null &&
                                        product.getShortName().trim().toLowerCase().contains(isSearch.toLowerCase())) {
                                    filteredList.add(product);
                                }
                            }
                        }
                    }
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            productList.clear();
                            productList.addAll(filteredList);
                            // Both arrays are rebuilt to the new list size before
                            // notifyDataSetChanged, because binding indexes them by row position.
                            initQtyForFilter(isSearch);
                            FragmentDeliveryMemo objDeliveryMemo = (FragmentDeliveryMemo)
                                    MainActivity.instance.getSupportFragmentManager().findFragmentByTag("delivery_memo");

                            if (objDeliveryMemo != null) {
                                if (objDeliveryMemo.isAdded()) {
                                    // The empty-state label is only changed while the delivery
                                    // memo fragment is found and added.
                                    if (productList.size() == 0) {
                                        FragmentDeliveryMemo.tvNoProduct.setVisibility(View.VISIBLE);
                                    } else {
                                        FragmentDeliveryMemo.tvNoProduct.setVisibility(View.GONE);
                                    }
                                }
                            }
                            notifyDataSetChanged();

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Rebuilds both arrays for the filtered rows. A row with a pending entry of the same product
     * code takes the entry's movement and unit; the name is not compared here. Every other row
     * takes its initial quantity and own unit. Pending edits therefore survive a search, while a
     * row whose product has no unit gets index 0 rather than the "Kg" fallback.
     */
    private void initQtyForFilter(String isSearch) {

        Log.d("isSearch", "::" + isSearch);
        Boolean isContains = false;
        mQtyArray = new Double[productList.size()];
        positionList = new Integer[productList.size()];

        int position;
        if (productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                isContains = false;

                if (FragmentDeliveryMemo.updatedStockList.size() > 0) {
                    for (int j = 0; j < FragmentDeliveryMemo.updatedStockList.size(); j++) {
                        if (FragmentDeliveryMemo.updatedStockList.get(j).getCode().equals(productList.get(i).getProductCode())) {


                            // The null test is on the product's unit, while the index comes from
                            // the entry's unit.
                            if (productList.get(i).getUnitOfMeasurement() != null) {

                                position = getPositionForUnit(FragmentDeliveryMemo.updatedStockList.get(j).getUom());
                                if (positionList.length > 0) {
                                    positionList[i] = position;
                                }
                            } else {
                                if (positionList.length > 0) {
                                    positionList[i] = 0;
                                }
                            }

                            String value = FragmentDeliveryMemo.updatedStockList.get(j).getStockMovement();
                            if (mQtyArray.length > 0) {
                                mQtyArray[i] = Double.valueOf(value);
                            }
                            isContains = true;
                            break;
                        }
                    }
                }

                // Rows without a pending entry fall back to their initial quantity and own unit.
                if (productList.size() > 0) {
                    if (!isContains) {

                        if (productList.get(i).getUnitOfMeasurement() != null) {
                            position = getPositionForUnit(productList.get(i).getUnitOfMeasurement());
                            if (positionList.length > 0) {
                                positionList[i] = position;
                            }
                        } else {
                            if (positionList.length > 0) {
                                positionList[i] = 0;
                            }
                        }


                        String value = String.valueOf(productList.get(i).getInitQty());
                        if (mQtyArray.length > 0) {
                            mQtyArray[i] = Double.valueOf(value);
                        }
                        isContains = true;

                    }
                }

                if (isSearch.equals("") && !isContains) {

                    Log.d("IF_isContains", "" + isContains);

                    if (productList.size() > 0) {

                        if (productList.get(i).getUnitOfMeasurement() != null) {
                            position = getPositionForUnit(productList.get(i).getUnitOfMeasurement());
                            if (positionList.length > 0) {
                                positionList[i] = position;
                            }
                        } else {
                            if (positionList.length > 0) {
                                positionList[i] = 0;
                            }
                        }


                        String value = String.valueOf(productList.get(i).getInitQty());
                        if (mQtyArray.length > 0) {
                            mQtyArray[i] = Double.valueOf(value);
                        }

                    }
                }
            }
        }

    }
}
