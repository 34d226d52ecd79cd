/*
 * Drives the goods-inward product list. Each row shows a product with a unit spinner, plus and
 * minus buttons and a quantity field, and the typed quantities become Stock entries in the static
 * FragmentGoodsInward.updatedStockList, which the fragment shares. Per-row state lives in
 * mQtyArray and positionList, both indexed like productList and rebuilt whenever filter or add
 * changes the rows. A quantity change reaches the row's TextWatcher whether it was typed, made by
 * the buttons or set during binding, and the watcher's addProduct adds, updates or removes the
 * entry. Updates go through updateList, which derives the stock value from the product's stock
 * value and the quantities, and in some modes reads purchase order items from the database.
 * Barcode scans enter through updateListByBarcode, which also writes a cart item.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentGoodsInward;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentCustomerOrder;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the plus and minus buttons of every row. Each button's tag
 * holds its GoodsHolder, which is how onClick finds that row's quantity field.
 */
public class AdapterGoodsInward extends RecyclerView.Adapter<AdapterGoodsInward.GoodsHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Rows currently shown. filter clears and refills this same list object and add appends to it,
     * so mQtyArray and positionList must be rebuilt to its size after each change.
     */
    public ArrayList<Product> productList;
    /**
     * Unfiltered copy taken at construction. filter rebuilds productList from it, so clearing
     * productList never loses products.
     */
    public ArrayList<Product> nonFilteredList;
    private String name;
    private String code;
    /**
     * Quantity per row, indexed like productList. The quantity watcher, barcode updates and the
     * init methods write it, and it is read back when a row is bound.
     */
    private Double[] mQtyArray;
    /**
     * Unit names loaded from the database in the configured sort order. positionList entries index
     * into this list, and each Stock unit is read from it.
     */
    ArrayList<String> unitList = new ArrayList<String>();
    private String[] mRateArray;
    private String productUnit;
    ProductViewModel productViewModel;
    /**
     * Selected unit index per row, indexed like productList. A null slot would fail to unbox when
     * the row is bound or when a Stock unit is looked up, so the init methods fill every row.
     */
    public Integer[] positionList;
    private Stock stock;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Compared with "Update". In that mode stock values move by the difference from the product's
     * initial quantity; otherwise they move by the full entered quantity.
     */
    private String isUpdate = "";
    /**
     * Compared with "productData". It decides whether a typed quantity is recorded regardless of
     * the product's initial quantity or only when it differs from it, and which stock calculation
     * updateList uses.
     */
    private String isProductAvailable;
    private String purchaseOrderIdSeries;
    private Integer orderId;
    ArrayList<OrderItem> orderItemList;
    /**
     * Compared with "stock_added" when purchase order items are matched, to pick how the stock
     * value is derived from the ordered and balance quantities.
     */
    private String orderStockStatus;
    private SetGetConfig configurationData;
    /**
     * inwardPrefix and orderSeriesNo are recomputed before each use and concatenated into the
     * stock id that is stamped on Stock entries.
     */
    private String inwardPrefix;
    private String orderSeriesNo;
    /**
     * prefix and series passed in take precedence. When they are null, the configured inward
     * prefix and series number are used instead.
     */
    private String prefix;
    private String series;
    CollectionDBHandler objCollectionDbHandler;
    private PurchaseViewModel objPurchaseViewModel;
    private FragmentHelper objFragmentHelper;
    private String sortBy;

    /**
     * Everything the init calls read must be ready first: the arrays are sized to the list, the
     * configuration is loaded and unitList is fetched. Only then do initPositionSpinner and
     * initQtyArray run, and both seed from FragmentGoodsInward.updatedStockList so that earlier
     * edits reappear.
     */
    public AdapterGoodsInward(Context context, ArrayList<Product> productList, String isUpdate, String prefix, String series, String isProductAvailable, String orderStockStatus, String purchaseOrderIdSeries, Integer orderId) {
        configurationData = null;
        this.context = context;
        this.productList = productList;
        this.isUpdate = isUpdate;
        this.prefix = prefix;
        this.series = series;
        this.nonFilteredList = new ArrayList<>();
        this.nonFilteredList.addAll(productList);
        this.mQtyArray = new Double[productList.size()];
        productViewModel = new ProductViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        configurationData = new SetGetConfig();
        positionList = new Integer[productList.size()];
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // The UOM sort-order setting chooses the column the unit list is ordered by, which also
        // fixes the spinner indices stored in positionList.
        if (configurationData.getUOMSortOrder()) {
            sortBy = "sort_order";
        } else {
            sortBy = "name";
        }
        unitList = productViewModel.getAllUnitOfMeasurement(sortBy);
        this.orderStockStatus = orderStockStatus;
        this.isProductAvailable = isProductAvailable;
        this.purchaseOrderIdSeries = purchaseOrderIdSeries;
        this.orderId = orderId;
        orderItemList = new ArrayList<>();
        objDatabaseHandler = new DatabaseHandler(context);
        objCollectionDbHandler = new CollectionDBHandler(context);
        objPurchaseViewModel = new PurchaseViewModel(context);
        // Must run after unitList is loaded, because unit names are resolved to indices in that
        // list.
        initPositionSpinner();
        initQtyArray();

    }

    /**
     * Seeds each row's quantity. A matching entry in the shared stock list (same code, short name
     * and category) supplies its stock movement; otherwise the product's initial quantity is used.
     * For example, a product with an entry whose movement is "5" gets 5.0, and one with no entry
     * and an initial quantity of 3.0 gets 3.0.
     */
    private void initQtyArray() {
        Boolean isExist = false;
        if (productList.size() > 0) {
            for (int count = 0; count < productList.size(); count++) {
                Double stockQty = productList.get(count).getInitQty();
                String productCode = productList.get(count).getProductCode();
                String productName = productList.get(count).getShortName();
                String productCategory = productList.get(count).getCatgoryName();
                isExist = false;

                if (FragmentGoodsInward.updatedStockList != null && FragmentGoodsInward.updatedStockList.size() > 0) {
                    for (int counter = 0; counter < FragmentGoodsInward.updatedStockList.size(); counter++) {
                        // Reset for each entry. The break after a match keeps it true, so the
                        // fallback below runs only when no entry matched.
                        isExist = false;
                        String code = FragmentGoodsInward.updatedStockList.get(counter).getCode();
                        String name = FragmentGoodsInward.updatedStockList.get(counter).getName();
                        String category = FragmentGoodsInward.updatedStockList.get(counter).getCatgoryName();
                        if (productCode.equals(code) && productName.equals(name) && productCategory.equals(category)) {
                            isExist = true;
                            String movement = FragmentGoodsInward.updatedStockList.get(counter).getStockMovement();
                            if (movement != null && !movement.equals("")) {
                                // The movement string is parsed directly. A non-numeric value
                                // throws NumberFormatException, which this method does not catch.
                                mQtyArray[count] = Double.valueOf(movement);
                            } else {
                                if (stockQty == 0.0) {
                                    mQtyArray[count] = 0.0;
                                } else {
                                    mQtyArray[count] = stockQty;
                                }
                            }
                            break;
                        }
                    }
                    if (!isExist) {
                        if (stockQty == 0.0) {
                            mQtyArray[count] = 0.0;
                        } else {
                            mQtyArray[count] = stockQty;
                        }
                    }
                } else {
                    if (stockQty == 0.0) {
                        mQtyArray[count] = 0.0;
                    } else {
                        mQtyArray[count] = stockQty;
                    }
                }
            }
        }
    }


    /**
     * Applies a scanned barcode. Each row whose product code equals the code gets the scanned
     * quantity, normalised through DecimalFormat, and a one-item cart entry is written to
     * ShoppingCart. The last matching row then gets the given unit index, its stock entry is
     * updated through updateList, and the whole list is redrawn. If the quantity does not parse,
     * the exception is caught and printed per row and that row's stored quantity is left
     * unchanged.
     */
    public void updateListByBarcode(String productCode, String productQty, int unitSpinnerPosition) {
        int productValuePosition = -1;
        Double qtyValue = 0.0;
        for (int count = 0; count < productList.size(); count++) {
            Product objProduct = productList.get(count);
            if (objProduct.getProductCode().equals(productCode)) {
                productValuePosition = count;
                Log.d("aa_getShortName", "" + objProduct.getShortName());
                try {
                    if (mQtyArray[count].equals("999999")) {
                        Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        if (Double.valueOf(productQty) == 0.0) {
                            mQtyArray[count] = 0.0;
                        } else {
                            mQtyArray[count] = Double.valueOf(productQty);
                        }

                        if (mQtyArray[count].equals("")) {
                            qtyValue = Double.valueOf(productQty);
                        } else {
                            // productQty is replaced by the stored Double's text, so updateList
                            // below receives a form such as "5.0" rather than the scanned text.
                            if (String.valueOf(mQtyArray[count]).contains(",")) {
                                productQty = String.valueOf(mQtyArray[count]).replace(",", "");
                            } else {
                                productQty = String.valueOf(mQtyArray[count]);
                            }
                            qtyValue = Double.parseDouble(productQty);
                        }
                        // Grouping separators that the formatter may insert are stripped before
                        // the text is parsed back. For example, 1234.5 may format as "1,234.5" and
                        // is stored as 1234.5. Fractions beyond three digits are rounded by the
                        // default pattern.
                        try {
                            DecimalFormat decimalFormat = new DecimalFormat();
                            decimalFormat.setDecimalSeparatorAlwaysShown(false);
                            decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                            if (String.valueOf(decimalFormat.format(qtyValue)).contains(",")) {
                                mQtyArray[count] = Double.valueOf(String.valueOf(decimalFormat.format(qtyValue)).replace(",", ""));
                            } else {
                                mQtyArray[count] = Double.valueOf(String.valueOf(decimalFormat.format(qtyValue)));
                            }
                        } catch (Exception ex) {
                            Log.d("aa_Exception", "" + ex.getMessage());
                            mQtyArray[count] = Double.valueOf(qtyValue + "1");
                        }
                        // Any failure while building or saving the cart entry is printed and
                        // skipped; the row's quantity already stored above is kept.
                        try {
                            ShoppingCart objShoppingCart = new ShoppingCart(context);
                            JSONArray cart_item = new JSONArray();
                            JSONObject cart = new JSONObject();
                            cart.put("product_qty", mQtyArray[count]);
                            cart.put("product_ShortName", objProduct.getShortName());
                            cart.put("product_code", objProduct.getProductCode());
                            // The rate is stored with the currency symbol removed, using the
                            // symbol held by FragmentCustomerOrder.
                            cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(objProduct.getProductRate().toString(), FragmentCustomerOrder.currencySymbol));
                            cart.put("unit_of_measurement", objProduct.getUnitOfMeasurement());
                            Float amt = Float.valueOf(String.valueOf(mQtyArray[count])) * Float.valueOf(mRateArray[count]);
                            if (!amt.equals("") && !objProduct.getProductRate().equals("") && !objProduct.getProductRate().equals(FragmentCustomerOrder.currencySymbol))
                                cart.put("product_amount", amt);
                            else
                                cart.put("product_amount", "0");

                            // Weight and volume are scaled by the scanned quantity; for example,
                            // weight 0.5 and quantity 4 give 2.0.
                            Double totalWeight = objProduct.getWeight() * qtyValue;
                            cart.put("total_weight", totalWeight);
                            Double totalVolume = objProduct.getVolume() * qtyValue;
                            cart.put("total_volume", totalVolume);
                            String amount = String.valueOf(amt);
                            Log.d("aa_Amount", "" + amount);
                            Double commAmount = 0.0;
                            Float commValue = objProduct.getProductComm();
                            String commType = objProduct.getCommType();
                            // A "fixed" commission type multiplies the per-unit value by the
                            // quantity, e.g. 2 × 3 = 6. Any other non-null type treats the value
                            // as a percentage of the amount, e.g. 10 of 150 gives 15. With no
                            // type, the commission stays 0.
                            if (commType != null && commType.equalsIgnoreCase("fixed")) {
                                Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                                Log.d("aa_FixedCommQTY", "" + Double.valueOf(mQtyArray[count]));
                                commAmount = Double.valueOf(commValue) * Double.valueOf(mQtyArray[count]);
                            } else if (amount != null && amount != "" && commValue != null && commType != null) {
                                commAmount = Double.parseDouble(amount) * commValue / 100;
                            }
                            Log.d("aa_Test_addPro_commAmt", "" + commAmount);
                            cart.put("product_comm", commAmount);
                            cart_item.put(cart);
                            String cartItem = cart_item.toString();
                            Log.d("aa_cartItem_ProductCode", "" + cartItem);
                            // The entry is saved as a one-element JSON array under the "cart_item"
                            // key.
                            objShoppingCart.addCartItem(cartItem, "cart_item");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Only the last row that matched is recorded. When no row matched, nothing is stored, but
        // the list is still redrawn.
        if (productValuePosition >= 0) {
            // The unit index is set before updateList because the stock entry's unit is read from
            // unitList at this index.
            positionList[productValuePosition] = unitSpinnerPosition;
            updateList(productValuePosition, productQty);
        }
        notifyDataSetChanged();
    }

    /**
     * Seeds each row's spinner index. A matching stock entry's unit wins, then the product's own
     * unit, and "Kg" when the product has none. Matching uses code, short name and category, as in
     * initQtyArray.
     */
    private void initPositionSpinner() {
        Boolean isExist = false;
        if (productList.size() > 0) {
            for (int count = 0; count < productList.size(); count++) {
                String productCode = productList.get(count).getProductCode();
                String productName = productList.get(count).getShortName();
                String productCategory = productList.get(count).getCatgoryName();
                isExist = false;
                if (FragmentGoodsInward.updatedStockList != null && FragmentGoodsInward.updatedStockList.size() > 0) {
                    for (int counter = 0; counter < FragmentGoodsInward.updatedStockList.size(); counter++) {
                        isExist = false;
                        String code = FragmentGoodsInward.updatedStockList.get(counter).getCode();
                        String name = FragmentGoodsInward.updatedStockList.get(counter).getName();
                        String category = FragmentGoodsInward.updatedStockList.get(counter).getCatgoryName();
                        if (productCode.equals(code) && productName.equals(name) && productCategory.equals(category)) {
                            isExist = true;
                            String uom = FragmentGoodsInward.updatedStockList.get(counter).getUom();
                            if (uom != null && !uom.equals("")) {
                                int value = getPositionForUnit(uom);
                                positionList[count] = value;
                            } else {
                                if (productList.get(count).getUnitOfMeasurement() == null) {
                                    int position = getPositionForUnit("Kg");
                                    positionList[count] = position;
                                } else {
                                    int value = getPositionForUnit(productList.get(count).getUnitOfMeasurement());
                                    positionList[count] = value;
                                }
                            }
                            break;
                        }
                    }
                    if (!isExist) {
                        if (productList.get(count).getUnitOfMeasurement() == null) {
                            int position = getPositionForUnit("Kg");
                            positionList[count] = position;
                        } else {
                            int value = getPositionForUnit(productList.get(count).getUnitOfMeasurement());
                            positionList[count] = value;
                        }
                    }
                } else {
                    if (productList.get(count).getUnitOfMeasurement() == null) {
                        int position = getPositionForUnit("Kg");
                        positionList[count] = position;
                    } else {
                        int value = getPositionForUnit(productList.get(count).getUnitOfMeasurement());
                        positionList[count] = value;
                    }
                }
            }
        }
    }

    /**
     * Finds the case-insensitive index of a unit name in unitList; with duplicates the last one
     * wins, because the loop does not stop. An unknown unit falls back to the index of "Kg", and
     * to 0 when "Kg" itself is absent. For example, with units Box, Kg, Ltr: "ltr" gives 2 and
     * "Dozen" gives 1.
     */
    private int getPositionForUnit(String uom) {
        int position = 0;
        Boolean isExist = false;
        for (int count = 0; count < unitList.size(); count++) {
            if (uom.equalsIgnoreCase(unitList.get(count))) {
                position = count;
                isExist = true;
            }
        }
        if (!isExist && !uom.equalsIgnoreCase("Kg")) {
            position = getCountPosition("Kg", unitList);
        }
        return position;
    }

    /**
     * Returns the last case-insensitive index of the unit in the given list, or 0 when it is
     * absent, so a missing unit cannot be told apart from the first one.
     */
    public int getCountPosition(String uom, ArrayList<String> unitList) {
        int position = 0;
        for (int count = 0; count < unitList.size(); count++) {
            if (uom.equalsIgnoreCase(unitList.get(count))) {
                position = count;
            }
        }
        return position;
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its own watcher, registered once when the holder is created.
        // onBindViewHolder later points it at whichever row the holder shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_inward, parent, false);
        return new GoodsHolder(view, new MyQtyEditTextListener());
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsHolder holder, final int position) {

        holder.goodsName.setText(productList.get(position).getShortName());
        // A new adapter is built on every bind over the shared unitList, so spinner indices line
        // up with positionList.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, unitList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        holder.unitSpinner.setAdapter(dataAdapter);
        // The stored index is applied before this row's selection listener is attached below.
        if (positionList.length > 0) {
            holder.unitSpinner.setSelection(positionList[position]);
        }
        setUnitSpinner(position, holder);

        // The watcher is pointed at this row before the quantity text is set further down. setText
        // runs afterTextChanged, which stores the value and may add, update or remove this row's
        // stock entry.
        holder.editTextListener.updateQtyPosition(position, holder);
        // Touching the field makes it focusable; returning false lets the touch continue to the
        // field's normal handling.
        holder.goodsQty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });

        // Quantities are shown without a trailing decimal point and without grouping commas, for
        // example 5.0 as "5" and 2.25 as "2.25".
        if (mQtyArray != null && mQtyArray.length > 0) {
            try {
                if (mQtyArray[position] != null) {
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setDecimalSeparatorAlwaysShown(false);
                    decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                    String qty = decimalFormat.format(mQtyArray[position]).replace(",", "");
                    holder.goodsQty.setText(qty);
                }
            } catch (Exception ex) {
                Log.d("matyArrayExc", ex.getMessage());
                ex.printStackTrace();
            }
        }
        // The holder is stored as the buttons' tag so that onClick can reach this row's quantity
        // field.
        setClickTag(holder);
        setClickListner(holder);

    }


    private void setClickListner(GoodsHolder holder) {
        holder.goodsPlus.setOnClickListener(this);
        holder.goodsMinus.setOnClickListener(this);
    }

    private void setClickTag(GoodsHolder holder) {
        holder.goodsPlus.setTag(holder);
        holder.goodsMinus.setTag(holder);
    }


    /**
     * Choosing a unit stores its index for the row. Only when the row already has a stock entry
     * does it re-run updateList with the current text, so that the entry picks up the new unit.
     */
    private void setUnitSpinner(final int productPosition, final GoodsHolder holder) {
        holder.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                positionList[productPosition] = position;
                Boolean isExist = checkExist(productPosition);
                String value = holder.goodsQty.getText().toString();
                if (isExist) {
                    updateList(productPosition, value);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Plus and minus change the quantity text by 1, and setText then triggers the row's watcher,
     * which stores the number and updates the stock list. Minus acts only on a non-empty value
     * other than "." and "0", so "1" becomes "0". Plus turns an empty, "." or "0" field into "1",
     * and turns "2.5" into "3.5". Text that cannot be parsed is logged.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        GoodsHolder goodsViewHolder = (GoodsHolder) view.getTag();
        goodsViewHolder.getPosition();
        switch (id) {
            case R.id.minus_goods:
                try {

                    String qty = goodsViewHolder.goodsQty.getText().toString().replace(",","");
                    if (!qty.equals("") && !qty.equals(".") && !qty.equals("0")) {
                        Double qtyValue = Double.parseDouble(qty);
                        qtyValue = qtyValue - 1;
                        DecimalFormat decimalFormat = new DecimalFormat();
                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                        goodsViewHolder.goodsQty.setText(String.valueOf(decimalFormat.format(qtyValue)));
                    }

                } catch (NumberFormatException ex) {
                    Log.d("minusGoodsExc",ex.getMessage());
                    ex.printStackTrace();
                }
                break;
            case R.id.plus_goods:
                try {
                    String qty = goodsViewHolder.goodsQty.getText().toString().replace(",","");
                    if (!qty.equals("") && !qty.equals(".") && !qty.equals("0")) {
                        Double qtyValue = Double.parseDouble(qty);
                        qtyValue = qtyValue + 1;
                        DecimalFormat decimalFormat = new DecimalFormat();
                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                        goodsViewHolder.goodsQty.setText(String.valueOf(decimalFormat.format(qtyValue)));
                    } else {
                        goodsViewHolder.goodsQty.setText("1");
                    }
                } catch (NumberFormatException ex) {
                    Log.d("plusGoodsExc",ex.getMessage());
                    ex.printStackTrace();
                }
                break;
        }

    }

    /**
     * Matches the stock entry against the purchase order's items by product code and item name.
     * For each match, it derives the stock value from the entry's current movement, the ordered
     * quantity and the balance quantity read from stored stock movements. The entry's movement is
     * parsed for every item before the match test, so it must be numeric.
     */
    private void getUpdatedStock(Stock stock, String qty, int position) {
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        if (orderItemList.size() > 0) {
            for (int count = 0; count < orderItemList.size(); count++) {
                OrderItem setGetOrderItem = orderItemList.get(count);
                Double stockMovementyQty = Double.parseDouble(stock.getStockMovement());
                Double balanceQuantity = objCollectionDbHandler.getStockMovementData(purchaseOrderIdSeries, orderId, orderItemList.get(count).getOrderItem(), orderItemList.get(count).getProductCode());
                Double orderQuantity = orderItemList.get(count).getOrderQty();
                if (stock.getCode().equals(setGetOrderItem.getProductCode()) && stock.getName().equals(setGetOrderItem.getOrderItem())) {
                    checkOrderStockStatus(stock, qty, position, stockMovementyQty, balanceQuantity, orderQuantity);
                }
            }
        }
    }

    /**
     * With "stock_added", remaining = ordered − balance. If the entry's movement equals the
     * ordered or the remaining quantity, the value moves by the change from that movement;
     * otherwise the balance rule applies. For example, ordered 10 and balance 4 give remaining 6,
     * and movement 6 with new quantity "8" gives value = product stock + 2. Any other status sets
     * value = product stock + quantity. Double.equals compares exact values.
     */
    private void checkOrderStockStatus(Stock stock, String qty, int position, Double stockMovementyQty, Double balanceQuantity, Double orderQuantity) {
        if (orderStockStatus.equals("stock_added")) {
            Double remainingQuantity = orderQuantity - balanceQuantity;
            if (orderQuantity.equals(stockMovementyQty) || remainingQuantity.equals(stockMovementyQty)) {
                checkConditionToSetStockValue(stock, qty, position, stockMovementyQty);
            } else {
                setStockValueByCheckingBalnceQty(stock, qty, position, balanceQuantity, orderQuantity);
                stock.setStockMovement(qty);
            }
        } else {
            stock.setStockMovement(qty);
            stock.setStockValue(productList.get(position).getStockValue() + Double.valueOf(qty));
        }
    }

    /**
     * With a balance of 0, the value is reduced by what is still short of the order, e.g. ordered
     * 10 and quantity "7" give product stock − 3. With any other balance, the full quantity is
     * added.
     */
    private void setStockValueByCheckingBalnceQty(Stock stock, String qty, int position, Double balanceQuantity, Double orderQuantity) {
        Double finalValue;
        if (balanceQuantity.equals(0.0)) {
            finalValue = orderQuantity - Double.valueOf(qty);
            stock.setStockValue(productList.get(position).getStockValue() - finalValue);
        } else {
            finalValue = Double.valueOf(qty);
            stock.setStockValue(productList.get(position).getStockValue() + finalValue);
        }
    }

    /**
     * The value shifts by the difference between the old movement and the new quantity; movement 6
     * and quantity "4" give product stock − 2.
     */
    private void checkConditionToSetStockValue(Stock stock, String qty, int position, Double stockMovementyQty) {
        Double finalValue = stockMovementyQty - Double.valueOf(qty);
        Log.d("finalValue", "" + finalValue);
        stock.setStockMovement(qty);
        stock.setStockValue(productList.get(position).getStockValue() - finalValue);
        Log.d("StockfinalValue", "" + stock.getStockValue());
    }

    /**
     * Only the first entry matching the row's code, short name and category is changed; with no
     * match, nothing happens. The stock id is rebuilt from the prefix and series first, and any
     * failure in the calculation is logged rather than thrown.
     */
    private void updateList(int position, String qty) {
        if (FragmentGoodsInward.updatedStockList.size() > 0) {
            for (int count = 0; count < FragmentGoodsInward.updatedStockList.size(); count++) {
                if (FragmentGoodsInward.updatedStockList.get(count).getCode().equals(productList.get(position).getProductCode())
                        && (FragmentGoodsInward.updatedStockList.get(count).getName().equals(productList.get(position).getShortName()))
                        && (FragmentGoodsInward.updatedStockList.get(count).getCatgoryName().equals(productList.get(position).getCatgoryName()))) {
                    Stock stock = FragmentGoodsInward.updatedStockList.get(count);
                    checkPrefix();
                    checkSeries();
                    String idValue = inwardPrefix + orderSeriesNo;
                    try {
                        checkIsProductAvailable(position, qty, stock, idValue);
                    } catch (Exception e) {
                        Log.d("checkIsProductAvailable", "" + e);
                    }
                    return;
                }
            }
        }
    }

    /**
     * With "productData", the order-aware path in checkConditionForUpdate is used. Otherwise the
     * entry is stamped with id, unit and today's date, and its value is computed from the product
     * alone.
     */
    private void checkIsProductAvailable(int position, String qty, Stock stock, String idValue) {
        if (isProductAvailable.equals("productData")) {
            try {
                checkConditionForUpdate(position, qty, stock, idValue);
            } catch (Exception ex) {
                Log.d("checkConditionForUpdate", "" + ex);
            }
        } else {
            if (isProductAvailable.equals("productData")) {
                if (isUpdate.equals("Update")) {
                    getUpdatedStockInventory(stock, qty, position);
                }
            } else {
                stock.setStockId(idValue);
                stock.setUom(unitList.get(positionList[position]));
                stock.setDate(objFragmentHelper.getCurrentDateForDb());

                // Update mode moves the value by the change from the product's initial quantity;
                // otherwise the full quantity is added, e.g. product stock 20 and quantity "5"
                // give 25.
                Double oldqty = productList.get(position).getInitQty();
                Double newqty = Double.parseDouble(qty);
                if (isUpdate.equals("Update")) {
                    setStockValueAndStockMovement(position, qty, stock, oldqty, newqty);
                } else {
                    stock.setStockMovement(qty);
                    stock.setStockValue(Double.parseDouble(qty) + productList.get(position).getStockValue());
                }
            }
        }
    }

    /**
     * All three branches amount to product stock + (new − old). Old 8 and new 5 give stock − 3,
     * equal quantities leave the stock unchanged, and old 5 and new 8 give stock + 3. Each branch
     * sets the movement to the new quantity text.
     */
    private void setStockValueAndStockMovement(int position, String qty, Stock stock, Double oldqty, Double newqty) {
        Double stockmovmnet;
        if (oldqty > newqty) {
            stockmovmnet = oldqty - newqty;
            stock.setStockMovement(String.valueOf(qty));
            stock.setStockValue(productList.get(position).getStockValue() - stockmovmnet);
        } else if (oldqty.equals(newqty)) {
            stockmovmnet = oldqty - newqty;
            stock.setStockMovement(String.valueOf(qty));
            stock.setStockValue(productList.get(position).getStockValue() - stockmovmnet);
        } else {
            stockmovmnet = newqty - oldqty;
            stock.setStockMovement(String.valueOf(qty));
            stock.setStockValue(stockmovmnet + productList.get(position).getStockValue());
        }
    }

    /**
     * Both modes stamp id, unit and date. Update mode then adjusts against the product's initial
     * quantity, while a new inward is checked against the purchase order's items.
     */
    private void checkConditionForUpdate(int position, String qty, Stock stock, String idValue) {
        if (isUpdate.equals("Update")) {
            stock.setStockId(idValue);
            stock.setUom(unitList.get(positionList[position]));
            stock.setDate(objFragmentHelper.getCurrentDateForDb());
            checkIsUpdateExist(stock, qty, position);
        } else {
            stock.setStockId(idValue);
            stock.setUom(unitList.get(positionList[position]));
            stock.setDate(objFragmentHelper.getCurrentDateForDb());
            getUpdatedStock(stock, qty, position);
        }
    }

    /**
     * An explicit series wins; otherwise the configured inward series number is used, or "1" when
     * none is configured. Unlike the copies in removeProduct and addProductToList, an empty
     * configured number is used as is here.
     */
    private void checkSeries() {
        if (series == null) {
            if (configurationData.getInwardSeriesNumber() != null) {
                orderSeriesNo = configurationData.getInwardSeriesNumber();
            } else {
                orderSeriesNo = String.valueOf(1);
            }
        } else {
            orderSeriesNo = series;
        }
    }

    /**
     * An explicit prefix wins; otherwise the configured inward prefix is used, or an empty prefix
     * when none is set, in which case the id is just the series number.
     */
    private void checkPrefix() {
        if (prefix == null) {
            if (configurationData.getInwardPrefix() != null) {
                inwardPrefix = configurationData.getInwardPrefix();
            } else {
                inwardPrefix = "";
            }
        } else {
            inwardPrefix = prefix;
        }
    }

    private void getUpdatedStockInventory(Stock stock, String qty, int position) {
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        for (int count = 0; count < orderItemList.size(); count++) {
            OrderItem setGetOrderItem = orderItemList.get(count);
            if (stock.getCode().equals(setGetOrderItem.getProductCode()) && stock.getName().equals(setGetOrderItem.getOrderItem()) && !orderStockStatus.equals("stock_added")) {
                stock.setStockMovement(qty);
                stock.setStockValue(productList.get(position).getStockValue() + Double.valueOf(qty));
            }
        }
    }

    /**
     * The stock is changed only when the purchase order has at least one item. The loop does not
     * read the item, so each pass writes the same movement and value.
     */
    private void checkIsUpdateExist(Stock stock, String qty, int position) {
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        if (orderItemList.size() > 0) {
            for (int count = 0; count < orderItemList.size(); count++) {
                if (isUpdate.equals("Update")) {
                    Double previousQunatity = productList.get(position).getInitQty();
                    Log.d("", "" + previousQunatity);
                    Double newqtyInET = Double.parseDouble(qty);
                    checkQtyForUpdatingStockValue(stock, qty, position, previousQunatity, newqtyInET);
                } else {
                    stock.setStockMovement(String.valueOf(qty));
                    stock.setStockValue(Double.valueOf(stock.getStockValue() + qty));
                }
            }
        }
    }

    /**
     * The value moves by the change from the previous quantity. Previous 4 and new 6 give product
     * stock + 2, equal quantities give product stock, and previous 6 and new 4 give product stock
     * − 2.
     */
    private void checkQtyForUpdatingStockValue(Stock stock, String qty, int position, Double previousQunatity, Double newqtyInET) {
        Double balanceQuantity;
        if (previousQunatity < newqtyInET) {
            balanceQuantity = productList.get(position).getStockValue() + (newqtyInET - previousQunatity);
            stock.setStockMovement(String.valueOf(qty));
            stock.setStockValue(balanceQuantity);
        } else if (previousQunatity.equals(newqtyInET)) {
            stock.setStockMovement(String.valueOf(qty));
            stock.setStockValue(productList.get(position).getStockValue());
        } else if (previousQunatity > newqtyInET) {
            Log.d("previousQunatity", "" + previousQunatity);
            Log.d("newqtyInET", "" + newqtyInET);
            balanceQuantity = previousQunatity - newqtyInET;
            stock.setStockMovement(String.valueOf(qty));
            stock.setStockValue(productList.get(position).getStockValue() - balanceQuantity);
        }
    }

    /**
     * True when the shared list has an entry with the row's code, short name and category. An
     * exception during the search is printed and reported as false.
     */
    private Boolean checkExist(int position) {
        Boolean isExist = false;
        try {
            if (FragmentGoodsInward.updatedStockList.size() > 0) {
                for (int count = 0; count < FragmentGoodsInward.updatedStockList.size(); count++) {
                    if (FragmentGoodsInward.updatedStockList.get(count).getCode().equals(productList.get(position).getProductCode()) && (FragmentGoodsInward.updatedStockList.get(count).getName().equals(productList.get(position).getShortName()))
                            && (FragmentGoodsInward.updatedStockList.get(count).getCatgoryName().equals(productList.get(position).getCatgoryName()))) {
                        isExist = true;
                        return isExist;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * New rows are announced as a range starting at the old size. The quantity and unit arrays are
     * rebuilt at the new length; existing rows keep their values and new rows are initialised.
     */
    public void add(List<Product> items) {
        int previousDataSize = this.productList.size();
        this.productList.addAll(items);
        Double[] oldQtyArray = this.mQtyArray;
        Integer[] oldPositionList = this.positionList;
        this.mQtyArray = new Double[productList.size()];
        this.positionList = new Integer[productList.size()];
        initPositionSpinner();
        initQtyArray();
        // Copying after the init calls means existing rows keep their current quantity and unit
        // rather than values re-derived from the stock list. Math.min keeps the copy in bounds if
        // an old array is shorter than the previous list.
        System.arraycopy(oldQtyArray, 0, mQtyArray, 0, Math.min(oldQtyArray.length, previousDataSize));
        System.arraycopy(oldPositionList, 0, positionList, 0, Math.min(oldPositionList.length, previousDataSize));
        notifyItemRangeInserted(previousDataSize, items.size());
    }

    /**
     * Replaces the shown rows on the UI thread. Empty text restores every product; otherwise a
     * product stays if its short name, code or category contains the text, ignoring case. For
     * example, "ric" keeps "Rice" and code "RIC01". Afterwards, quantities and units are rebuilt
     * for the new rows and the fragment's empty-list label is toggled.
     */
    public void filter(final String text) {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    productList.clear();
                    if (TextUtils.isEmpty(text)) {
                        productList.addAll(nonFilteredList);
                        initQtyForFilter(text);
                    } else {
                        productList.clear();
                        for (Product item : nonFilteredList) {
                            // Code and category are tested only when both short name and code are
                            // set. Otherwise only the short name is searched, and a product with
                            // no short name is left out.
                            if (item.getShortName() != null && item.getProductCode() != null) {
                                if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase()) || item.getProductCode().trim().toLowerCase().contains(text.toLowerCase()) || item.getCatgoryName().trim().toLowerCase().contains(text.toLowerCase())) {
                                    productList.add(item);
                                }
                            } else {
                                if (item.getShortName() != null && item.getShortName().trim().toLowerCase().contains(text.toLowerCase())) {
                                    productList.add(item);
                                }
                            }
                        }
                    }
                    // Posted from code already on the UI thread, so it runs at once, after the
                    // rows are chosen. Quantities must be rebuilt before notifyDataSetChanged
                    // binds the rows.
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initQtyForFilter(text);
                            // The label is touched only while the fragment tagged "goods_inward"
                            // is attached.
                            FragmentGoodsInward fragmentGoodsInward = (FragmentGoodsInward) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("goods_inward");
                            if (fragmentGoodsInward != null && fragmentGoodsInward.isAdded()) {
                                if (productList.size() == 0) {
                                    FragmentGoodsInward.tvNoProduct.setVisibility(View.VISIBLE);
                                } else {
                                    FragmentGoodsInward.tvNoProduct.setVisibility(View.GONE);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds both arrays at the current row count. A row takes its unit and quantity from the
     * first stock entry with the same product code (code only, unlike initQtyArray), or else from
     * the product's own unit and initial quantity. A product with no unit gets index 0 either way.
     * A non-numeric movement throws here, and filter prints the exception.
     */
    private void initQtyForFilter(String isSearch) {
        Boolean isContains;
        Log.d("isSearch", "::" + isSearch);
        mQtyArray = new Double[productList.size()];
        positionList = new Integer[productList.size()];
        if (productList.size() > 0) {
            for (int count = 0; count < productList.size(); count++) {
                isContains = false;
                if (FragmentGoodsInward.updatedStockList.size() > 0 && FragmentGoodsInward.updatedStockList.size() != 0) {
                    for (int counter = 0; counter < FragmentGoodsInward.updatedStockList.size(); counter++) {
                        if (FragmentGoodsInward.updatedStockList.get(counter).getCode().equals(productList.get(count).getProductCode())) {
                            if (productList.get(count).getUnitOfMeasurement() != null) {
                                // When the product has a unit, the entry's unit is the one
                                // resolved, not the product's.
                                int pos = getPositionForUnit(FragmentGoodsInward.updatedStockList.get(counter).getUom());
                                if (positionList.length > 0) {
                                    positionList[count] = pos;
                                }
                            } else {
                                if (positionList.length > 0) {
                                    positionList[count] = 0;
                                }
                            }
                            String movementValue = FragmentGoodsInward.updatedStockList.get(counter).getStockMovement();
                            if (mQtyArray.length > 0) {
                                mQtyArray[count] = Double.valueOf(movementValue);
                            }
                            isContains = true;
                            break;
                        }
                    }
                }
                if (productList.size() > 0) {
                    if (!isContains) {
                        if (productList.get(count).getUnitOfMeasurement() != null) {
                            int pos = (getPositionForUnit(productList.get(count).getUnitOfMeasurement()));
                            if (positionList.length > 0) {
                                positionList[count] = pos;
                            }
                        } else {
                            if (positionList.length > 0) {
                                positionList[count] = 0;
                            }
                        }
                        String movementValue = String.valueOf(productList.get(count).getInitQty());
                        if (mQtyArray.length > 0) {
                            mQtyArray[count] = Double.valueOf(movementValue);
                        }
                        isContains = true;
                    }
                }

                if (isSearch.equals("")) {
                    if (!isContains) {
                        Log.d("IF_isContains", "" + isContains);
                        if (productList.size() > 0) {
                            if (productList.get(count).getUnitOfMeasurement() != null) {
                                int pos = (getPositionForUnit(productList.get(count).getUnitOfMeasurement()));
                                if (positionList.length > 0) {
                                    positionList[count] = pos;
                                }
                            } else {
                                if (positionList.length > 0) {
                                    positionList[count] = 0;
                                }
                            }
                            String movementValue = String.valueOf(productList.get(count).getInitQty());
                            if (mQtyArray.length > 0) {
                                mQtyArray[count] = Double.valueOf(movementValue);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds one row's views. The quantity watcher is attached once here and retargeted on each
     * bind, so a recycled holder never carries two watchers.
     */
    public class GoodsHolder extends RecyclerView.ViewHolder {

        LinearLayout llParentLayout;
        TextView goodsCategory;
        TextView goodsName;
        Spinner unitSpinner;
        Button goodsPlus;
        Button goodsMinus;
        EditText goodsQty;
        private MyQtyEditTextListener editTextListener;

        public GoodsHolder(View view, MyQtyEditTextListener editTextListener) {
            super(view);

            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            unitSpinner = (Spinner) view.findViewById(R.id.goods_unit_spinner);
            goodsPlus = (Button) view.findViewById(R.id.plus_goods);
            goodsMinus = (Button) view.findViewById(R.id.minus_goods);
            goodsQty = (EditText) view.findViewById(R.id.qty_goods);
            llParentLayout = (LinearLayout) view.findViewById(R.id.parent_layout_inward);

            this.editTextListener = editTextListener;
            goodsQty.addTextChangedListener(editTextListener);
        }

    }

    /**
     * One watcher per holder. onBindViewHolder sets its position and holder, and every text
     * change, whether typed, from the buttons or from binding, is applied to that row.
     */
    private class MyQtyEditTextListener implements TextWatcher {

        private int position;
        private GoodsHolder viewHolder;

        public void updateQtyPosition(int position, GoodsHolder holder) {
            this.position = position;
            this.viewHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Stores the parsed quantity (commas removed), passes the text to addProduct, then
         * highlights the row when the quantity is non-zero and resets it otherwise. For example,
         * "1,250" stores 1250.0 and highlights the row, while "0" clears the highlight. Any
         * exception is printed and the background is left as it was.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String value = editable.toString();
                Double countQty = 0.0;
                if (!value.equals("") && !value.equals(".")) {
                    // Empty text and "." are skipped because they cannot be parsed; the previous
                    // quantity stays in the array.
                    mQtyArray[position] = Double.valueOf(value.replace(",", ""));
                }
                if (value.contains(",")) {
                    value = value.replace(",", "");
                }
                if (!value.equals("") && !value.equals(".")) {
                    countQty = Double.parseDouble(value);
                }
                addProduct(value, position);

                if (!value.equals("") && !value.equals("-")) {
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setDecimalSeparatorAlwaysShown(false);
                    String qtyValue = decimalFormat.format(productList.get(position).getInitQty());
                    if (qtyValue.contains(",")) {
                        qtyValue = qtyValue.replace(",", "");
                    }
                    Double initValue = 0.0;
                    if (!qtyValue.equals("")) {
                        initValue = Double.parseDouble(qtyValue);
                    }
                    // The highlight needs both a text other than "0" and a non-zero number, so
                    // "0.0" also stays white.
                    if (!value.equals("0") && !value.equals("") && countQty != 0.0) {

                        viewHolder.llParentLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                        viewHolder.goodsQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_rounded_background));
                    } else {
                        viewHolder.llParentLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                        viewHolder.goodsQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                    }
                } else {
                    viewHolder.llParentLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    viewHolder.goodsQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }

        }

        /**
         * Decides what happens to the row's stock entry; empty or "-" text removes it. With
         * "productData", a non-zero value updates an existing entry or adds one, "0" removes it,
         * and while the list is still empty any non-empty value is added. Otherwise the same rule
         * applies only when the value differs from the product's initial quantity: initial 5 and
         * typed "5" leave the list alone, while "0" with an initial quantity of 0 still removes
         * the entry.
         */
        private void addProduct(String value, int position) {
            if (!value.equals("") && !value.equals("-")) {
                if (isProductAvailable.equals("productData")) {
                    if (FragmentGoodsInward.updatedStockList.size() > 0) {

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
                                    addProductToList(value);
                                }
                            } else {
                                removeProduct(position, value);
                            }
                        }
                    } else {
                        if (!value.equals("")) {
                            addProductToList(value);
                        }
                    }
                } else {
                    // Compared numerically, so "5" and "5.0" count as equal. An unparseable text
                    // such as "." throws here, and afterTextChanged catches it.
                    if (productList.get(position).getInitQty() != Double.parseDouble(value)) {
                        if (FragmentGoodsInward.updatedStockList.size() > 0) {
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
                                        addProductToList(value);
                                    }
                                } else {
                                    removeProduct(position, value);
                                }
                            }
                        } else {
                            if (!value.equals("")) {
                                addProductToList(value);
                            }
                        }
                    } else {
                        if (value.equals("0")) {
                            removeProduct(position, value);
                        }
                    }
                }
            } else {
                removeProduct(position, value);
            }
        }

        /**
         * Finds the first entry with the row's short name (name only, not code or category) and
         * refreshes its identity, id, unit and date. In update mode, an entry marked as present in
         * the update list is kept when the value is "0" or empty, with movement 0 and value =
         * product stock − initial quantity, e.g. 20 − 5 = 15. Every other matched entry is
         * removed. Returning right after a removal avoids iterating over shifted indices.
         */
        private void removeProduct(int position, String value) {
            if (FragmentGoodsInward.updatedStockList.size() > 0) {
                for (int count = 0; count < FragmentGoodsInward.updatedStockList.size(); count++) {
                    if (FragmentGoodsInward.updatedStockList.get(count).getName().equals(productList.get(position).getShortName())) {
                        Stock stock = FragmentGoodsInward.updatedStockList.get(count);
                        if (prefix == null) {
                            if (configurationData.getInwardPrefix() != null) {
                                inwardPrefix = configurationData.getInwardPrefix();
                            } else {
                                inwardPrefix = "";
                            }
                        } else {
                            inwardPrefix = prefix;
                        }
                        if (series == null) {
                            if (configurationData.getInwardSeriesNumber() != null && !configurationData.getInwardSeriesNumber().equals("")) {
                                orderSeriesNo = configurationData.getInwardSeriesNumber();
                            } else {
                                orderSeriesNo = String.valueOf(1);
                            }
                        } else {
                            orderSeriesNo = series;
                        }
                        String idValue = inwardPrefix + orderSeriesNo;
                        Log.d("idValueInward", ":" + idValue);
                        stock.setStockId(idValue);
                        // The product id is set on the entry here; entries created by
                        // addProductToList get none.
                        stock.setId(productList.get(position).getId());
                        stock.setName(productList.get(position).getShortName());
                        stock.setCode(productList.get(position).getProductCode());
                        stock.setCatgoryName(productList.get(position).getCatgoryName());
                        stock.setUom(unitList.get(positionList[position]));
                        stock.setDate(objFragmentHelper.getCurrentDateForDb());
                        if (isUpdate.equals("Update")) {
                            if (value.equals("0") || value.equals("")) {
                                if (FragmentGoodsInward.updatedStockList.get(count).getExistInUpdateList().equals(true)) {
                                    Double stockmovmnet;
                                    Double oldqty = productList.get(position).getInitQty();
                                    if (value.equals("")) {
                                        value = String.valueOf(0);
                                    }
                                    Double newqty = Double.parseDouble(value);
                                    stockmovmnet = oldqty - newqty;
                                    stock.setStockMovement(String.valueOf(value));
                                    stock.setStockValue(productList.get(position).getStockValue() - stockmovmnet);
                                } else {
                                    FragmentGoodsInward.updatedStockList.remove(count);
                                }
                            } else {
                                FragmentGoodsInward.updatedStockList.remove(count);
                            }
                        } else {
                            FragmentGoodsInward.updatedStockList.remove(count);
                        }
                        return;
                    }
                }
            }
        }

        /**
         * Creates a new entry for the watcher's current row; callers use it only when checkExist
         * found no entry or the list is empty. The entry is flagged as not in the update list, so
         * a later zero removes it instead of keeping it. Value = quantity + product stock, e.g.
         * "4" with stock 10 gives 14, and a non-numeric quantity throws before the entry is added.
         */
        private void addProductToList(String stockValue) {
            Stock stock = new Stock();

            if (prefix == null) {
                if (configurationData.getInwardPrefix() != null) {
                    inwardPrefix = configurationData.getInwardPrefix();
                } else {
                    inwardPrefix = "";
                }
            } else {
                inwardPrefix = prefix;
            }

            if (series == null) {
                if (configurationData.getInwardSeriesNumber() != null && !configurationData.getInwardSeriesNumber().equals("")) {
                    orderSeriesNo = configurationData.getInwardSeriesNumber();
                } else {
                    orderSeriesNo = String.valueOf(1);
                }
            } else {
                orderSeriesNo = series;
            }
            String idValue = inwardPrefix + orderSeriesNo;
            Log.d("idValueInward", ":" + idValue);

            stock.setStockId(idValue);
            // position is the watcher's field set on bind, the same row that addProduct was given.
            stock.setName(productList.get(position).getShortName());
            stock.setCode(productList.get(position).getProductCode());
            stock.setCatgoryName(productList.get(position).getCatgoryName());
            stock.setUom(unitList.get(positionList[position]));
            stock.setExistInUpdateList(false);
            stock.setStockMovement(stockValue);
            stock.setLowStockQty(productList.get(position).getLowStockQty());
            stock.setDate(objFragmentHelper.getCurrentDateForDb());
            stock.setStockValue(Double.parseDouble(stockValue) + productList.get(position).getStockValue());
            Log.d("stockValue", "::::" + stockValue);
            FragmentGoodsInward.updatedStockList.add(stock);
        }
    }
}
