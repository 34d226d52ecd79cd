/*
 * Backs a RecyclerView of purchasable products where each row has a rate field, a quantity field
 * and plus/minus buttons, and writes every quantity or rate change into the purchase shopping cart
 * as a one-element JSON array. Products are held in two lists: nonFilteredList keeps the
 * constructor's products, and filteredList is what is shown and edited. Per-row rate and quantity
 * text is cached in mRateArray and mQtyArray, indexed by filteredList position. Each row gets a
 * MyRateEditTextListener and a MyQtyEditTextListener that recompute the row amount as quantity ×
 * rate and rebuild the cart entry. filter matches on a worker thread and swaps in results on the
 * UI thread through MainActivity.instance. Totals are refreshed through static calls on
 * FragmentPurchaseOrderWithRate and FragmentPurchaseCart.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Cart.View.Fragment.FragmentPurchaseCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderWithRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.CustmeEditText;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click handler for the minus, plus, quantity and name views of every row. Each of
 * those views carries its own PurchaseHolder as a tag, so one listener can find the row that was
 * clicked.
 */
public class PurchaseOrderWithRateAdapter extends RecyclerView.Adapter<PurchaseOrderWithRateAdapter.PurchaseHolder> implements View.OnClickListener {
    private final Context context;
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    private Timer timer;
    private TimerTask timerTask;
    private SettingViewModel objSettingViewModel;
    private ShoppingCart objShoppingCart;
    private ConversionHelper objConversionHelper;
    /**
     * Rows currently displayed and edited. Positions in this list index mRateArray, mQtyArray and
     * the positions held by the text watchers.
     */
    private ArrayList<Product> filteredList;
    /**
     * Full product list from the constructor. filter always searches this list, so clearing the
     * search text restores every product.
     */
    private ArrayList<Product> nonFilteredList;
    /**
     * Each filter call takes the next number, and only the run whose number is still current
     * applies its result.
     */
    private volatile int filterGeneration = 0;
    private String unitOfmeasurement;
    private SetGetConfig configurationData = null;
    /**
     * Unit-of-measurement names loaded from the database once in the constructor, used for the
     * unit spinner in the rate dialog.
     */
    ArrayList<String> unitList = new ArrayList<>();
    private RecyclerViewClickListener productListner;
    /**
     * Holder of the row whose dialog was opened last. Only showDialog sets it.
     */
    private PurchaseHolder purchaseHolder;
    /**
     * isPurchaseWithRate is compared with "purchase_with_rate" to decide whether watcher changes
     * refresh FragmentPurchaseOrderWithRate's total. sortBy holds the column used to order units.
     */
    private String isPurchaseWithRate, sortBy;
    private Boolean isPurchaseRate;
    /**
     * spUnit and tvAMountValue belong to the most recently opened dialog and are replaced each
     * time showDialog runs.
     */
    private Spinner spUnit;
    /**
     * Display strings for rate and quantity per filtered row. mQtyArray uses "0" for an empty
     * quantity, and mRateArray uses "" or null for no rate.
     */
    private String[] mRateArray, mQtyArray;
    private TextView tvAMountValue;
    private String currencySymbol;
    private ExtraViewModel objExtraViewModel;


    /**
     * The calls run in a fixed order. The lists are copied first, then initView creates the
     * helpers and loads settings, which the currency fallback, the unit sort choice and the rate
     * arrays all read. Both arrays are allocated at the filtered list's size before initQtyArray
     * and initRateArray fill them.
     */
    public PurchaseOrderWithRateAdapter(Context context, ArrayList<Product> productList, Boolean isPurchaseRate, String currencySymbol, String isPurchaseWithRate, RecyclerViewClickListener productListners) {
        this.context = context;
        this.productListner = productListners;
        this.isPurchaseWithRate = isPurchaseWithRate;
        this.isPurchaseRate = isPurchaseRate;
        // Copies the caller's list twice, so later filtering and replacement never change the
        // caller's ArrayList itself.
        reinitializeList(productList);
        initView();
        // A null or empty symbol falls back to the active currency from ExtraViewModel, which
        // initView has just created.
        if (currencySymbol != null && !currencySymbol.equals("")) {
            this.currencySymbol = currencySymbol;
        } else {
            this.currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        }
        // With the unit sort-order setting on, units are listed by their "sort_order" column;
        // otherwise they are listed alphabetically by "name".
        if (configurationData.getUOMSortOrder()) {
            sortBy = "sort_order";
        } else {
            sortBy = "name";
        }
        unitList = objDatabaseHandler.getAllUnitOfMeasurement(sortBy);
        // Reloads the configuration from SettingViewModel. The sort choice above used the copy
        // that initView loaded.
        configurationData = objSettingViewModel.get();
        // Both arrays take the constructor's size. Later filter results are subsets of
        // nonFilteredList, so their positions stay within this length.
        mRateArray = new String[filteredList.size()];
        mQtyArray = new String[filteredList.size()];
        // Quantities are filled before rates. initRateArray depends only on configuration, cart
        // state and product prices, not on quantities.
        initQtyArray();
        initRateArray();

    }

    /**
     * Builds two separate copies, so clearing filteredList during filtering never empties
     * nonFilteredList.
     */
    private void reinitializeList(ArrayList<Product> productList) {
        filteredList = new ArrayList<>();
        filteredList.addAll(productList);
        nonFilteredList = new ArrayList<>();
        nonFilteredList.addAll(productList);
    }

    /**
     * Creates the helpers and view models that the rest of the adapter uses. configurationData
     * ends up holding whatever SettingViewModel.get returns.
     */
    private void initView() {
        objFragmentHelper = new FragmentHelper(context);
        objDatabaseHandler = new DatabaseHandler(context);
        configurationData = new SetGetConfig();
        objSettingViewModel = new SettingViewModel(context);
        configurationData = objSettingViewModel.get();
        objShoppingCart = new ShoppingCart(context);
        objConversionHelper = new ConversionHelper(context);
        objExtraViewModel = new ExtraViewModel(context);

    }


    /**
     * Fills the initial rate text for each row from configuration and cart state. Any exception,
     * such as a null cost price during unboxing, is printed and leaves the remaining entries
     * unset.
     */
    public void initRateArray() {
        try {
            Boolean isDefaultRateVisible = configurationData.getDefaultRate();
            // The default-rate setting on means product cost prices are shown as rates.
            if (isDefaultRateVisible) {
                for (int count = 0; count < filteredList.size(); count++) {
                    // A zero cost price leaves the entry null, so onBindViewHolder shows no rate
                    // for that row.
                    if (filteredList.get(count).getCostPrice() != 0) {
                        String price = objFragmentHelper.getConvertedPrice(String.valueOf(filteredList.get(count).getCostPrice()));
                        // isPurchaseRate selects the FragmentHelper-converted price string.
                        // Otherwise the raw cost price is used, for example 12.5f becomes "12.5".
                        if (isPurchaseRate) {
                            mRateArray[count] = price;
                        } else {
                            mRateArray[count] = String.valueOf(filteredList.get(count).getCostPrice());
                        }
                    }

                }
            } else {

                // With default rates off, purchase-rate mode starts every row blank and resets its
                // product rate to 0.
                for (int count = 0; count < filteredList.size(); count++) {
                    if (isPurchaseRate) {
                        mRateArray[count] = "";
                        filteredList.get(count).setProductRate(0f);
                    } else {
                        // Outside purchase-rate mode, an empty purchase cart blanks every rate. A
                        // non-empty cart keeps the rows' nonzero cost prices.
                        if (objShoppingCart.getPurchaseCartCount() == 0) {
                            filteredList.get(count).setProductRate(0f);
                            mRateArray[count] = "";
                        } else {
                            if (filteredList.get(count).getCostPrice() != 0) {
                                mRateArray[count] = String.valueOf(filteredList.get(count).getCostPrice());
                            } else {
                                mRateArray[count] = "";
                                filteredList.get(count).setProductRate(0f);
                            }
                        }
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts each product quantity to display text. 0 becomes "0", which onBindViewHolder treats
     * as an empty quantity.
     */
    public void initQtyArray() {
        for (int count = 0; count < mQtyArray.length; count++) {
            // A zero quantity maps to "0" so that the row is shown as an empty quantity with a
            // hint.
            if (filteredList.get(count).getQty() == 0) {
                mQtyArray[count] = "0";
            } else {
                // A default DecimalFormat with no forced decimal point formats 3.0 as "3" and 2.5
                // as "2.5".
                DecimalFormat format = new DecimalFormat();
                format.setDecimalSeparatorAlwaysShown(false);
                String qtyValue = String.valueOf(format.format(filteredList.get(count).getQty()));
                // Grouping commas are removed so that Double.parseDouble can read the text later.
                // For example, 1234 formats as "1,234" and is stored as "1234".
                if (qtyValue.contains(",")) {
                    qtyValue = qtyValue.replace(",", "");
                }
                mQtyArray[count] = qtyValue;
            }
        }

    }

    /**
     * Inflates one row and gives it a new pair of text watchers, so every holder has its own
     * watchers. These are bound to a position later in onBindViewHolder.
     */
    @Override
    public PurchaseOrderWithRateAdapter.PurchaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_purchase_with_rate, parent, false);
        // Each holder receives its own rate watcher, quantity watcher and the outside click
        // listener.
        return new PurchaseOrderWithRateAdapter.PurchaseHolder(view, new MyRateEditTextListener(), new MyQtyEditTextListener(), productListner);
    }

    /**
     * Fills a row from the two text caches. Setting text on etRate or etQty fires that field's
     * watcher, which can write the row into the cart again.
     */
    @Override
    public void onBindViewHolder(final PurchaseOrderWithRateAdapter.PurchaseHolder purchaseHolder, final int position) {
        // Holders are kept out of the recycled pool, so the position stored in each holder's
        // watchers stays tied to the row it was bound for.
        purchaseHolder.setIsRecyclable(false);
        purchaseHolder.cvCardView.setVisibility(View.GONE);
        purchaseHolder.tvName.setText(filteredList.get(position).getShortName());
        addTag(purchaseHolder);
        setClickListner(purchaseHolder);
        // The rate watcher gets its position and holder before etRate.setText below, because that
        // call runs afterTextChanged, which writes mRateArray[position].
        purchaseHolder.myCustomEditTextListener.updatePosition(position, purchaseHolder);

        try {
            if (mRateArray != null && mRateArray.length > 0) {
                Log.d("Value", "" + mRateArray[position]);
                // A null or empty rate leaves etRate untouched. Any other rate is passed through
                // getConvertedPrice before it is shown.
                if (mRateArray[position] != null && !mRateArray[position].equals("")) {
                    purchaseHolder.etRate.setText(objFragmentHelper.getConvertedPrice(mRateArray[position]));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The quantity watcher is repositioned before etQty is set, so the addProduct call that
        // this triggers updates the right cart entry.
        purchaseHolder.myQtyEditTextListener.updateQtyPosition(position, purchaseHolder);
        try {
            if (mQtyArray != null && mQtyArray.length > 0) {
                Log.d("data", "" + mQtyArray[position]);
                // A "0" quantity shows the main layout, hides the edit layout, and uses a hint
                // instead of text so that the field stays empty and no cart write is triggered.
                if (mQtyArray[position].equals("0")) {
                    purchaseHolder.rvHeader.setVisibility(View.VISIBLE);
                    purchaseHolder.editlayout.setVisibility(View.GONE);
                    purchaseHolder.etQty.setHint(mQtyArray[position]);
                } else {
                    // A nonzero quantity is set as real text, which fires
                    // MyQtyEditTextListener.addProduct and rewrites this row's cart entry.
                    purchaseHolder.etQty.setText(mQtyArray[position]);
                }
            } else {
                purchaseHolder.etQty.setHint("0");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Routes minus, plus, quantity and name clicks to this adapter's onClick. The quantity field's
     * id has no case there, so its clicks end in the default branch.
     */
    private void setClickListner(PurchaseHolder purchaseHolder) {
        purchaseHolder.btMinus.setOnClickListener(this);
        purchaseHolder.btPlus.setOnClickListener(this);

        purchaseHolder.etQty.setOnClickListener(this);
        purchaseHolder.tvName.setOnClickListener(this);

    }

    /**
     * Tags each clickable view with its holder, so onClick can recover the row from the view
     * alone.
     */
    private void addTag(PurchaseHolder purchaseHolder) {
        purchaseHolder.btMinus.setTag(purchaseHolder);
        purchaseHolder.btPlus.setTag(purchaseHolder);
        purchaseHolder.btnEdit.setTag(purchaseHolder);
        purchaseHolder.etQty.setTag(purchaseHolder);

        purchaseHolder.tvName.setTag(purchaseHolder);
    }

    public void filter(final String text) {
        // Matching runs on a worker thread into a separate list. filteredList, the view update and
        // notifyDataSetChanged are set on the UI thread through MainActivity.instance, which must
        // be set when this runs.
        final int generation = ++filterGeneration;
        new Thread(new Runnable() {
            public void run() {
                final ArrayList<Product> result = new ArrayList<>();
                // An empty or null query restores the whole list.
                if (TextUtils.isEmpty(text)) {
                    result.addAll(nonFilteredList);
                } else {
                    // Iterate in the original List and add it to filter list...
                    for (Product item : nonFilteredList) {
                        // Both short name and product code are present here. A row matches when
                        // the query, lowercased but not trimmed, appears in the trimmed,
                        // lowercased short name, code or category, or in the string form of the
                        // cost price or special price. Rows whose short name is null are never
                        // added.
                        if (item.getShortName() != null && item.getProductCode() != null) {
                            if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase())
                                    || item.getProductCode().trim().toLowerCase().contains(text.toLowerCase())
                                    || item.getCostPrice().toString().contains(text.toLowerCase())
                                    || item.getCatgoryName().trim().toLowerCase().contains(text.toLowerCase())
                                    || item.getSpecialPrice().toString().contains(text.toLowerCase())) {
                                // Adding Matched items
                                result.add(item);
                            }

                        } else if (item.getShortName() != null) {
                            // Branch for rows with a short name but no product code. The same
                            // fields are tested one at a time.
                            if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase())
                                    || item.getProductCode().trim().toLowerCase().contains(text.toLowerCase())) {
                                // Adding Matched items
                                result.add(item);
                            } else if (item.getCostPrice().toString().contains(text.toLowerCase())) {
                                result.add(item);
                            } else if (item.getCatgoryName().trim().toLowerCase().contains(text.toLowerCase())) {
                                result.add(item);
                            } else if (item.getSpecialPrice().toString().contains(text.toLowerCase())) {
                                result.add(item);
                            }
                        }
                    }
                }
                // Results are applied on the UI thread because the adapter's list and views may
                // only be changed there.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer filter call has started since this one, so its result is
                        // dropped.
                        if (generation != filterGeneration) {
                            return;
                        }
                        filteredList.clear();
                        filteredList.addAll(result);
                        initRateForFilter();
                        initQtyForFilter();
                        // The "no product" label is shown only when products exist but none match.
                        // An empty source list keeps it hidden.
                        if (nonFilteredList.size() > 0 && filteredList.size() == 0) {
                            FragmentPurchaseOrderWithRate.tvNoProduct.setVisibility(View.VISIBLE);
                        } else {
                            FragmentPurchaseOrderWithRate.tvNoProduct.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Reallocates the quantity cache to the filtered size, using the same formatting rules as
     * initQtyArray.
     */
    private void initQtyForFilter() {
        mQtyArray = new String[filteredList.size()];
        for (int count = 0; count < mQtyArray.length; count++) {
            if (filteredList.get(count).getQty() == 0) {
                mQtyArray[count] = "0";
            } else {
                DecimalFormat format = new DecimalFormat();
                format.setDecimalSeparatorAlwaysShown(false);
                String qtyValue = String.valueOf(format.format(filteredList.get(count).getQty()));
                if (qtyValue.contains(",")) {
                    qtyValue = qtyValue.replace(",", "");
                }
                mQtyArray[count] = qtyValue;
            }
        }
    }

    /**
     * Rebuilds rate text for the filtered rows from raw cost prices, with "" for a zero price.
     * mRateArray is not reallocated, so positions past filteredList.size() keep their earlier
     * values.
     */
    private void initRateForFilter() {
        try {
            Boolean isDefaultRateVisible = configurationData.getDefaultRate();
            // In both settings, each filtered row gets its raw cost price text, or an empty string
            // when the price is zero.
            if (isDefaultRateVisible) {
                for (int count = 0; count < filteredList.size(); count++) {
                    if (filteredList.get(count).getCostPrice() != 0) {
                        mRateArray[count] = String.valueOf(filteredList.get(count).getCostPrice());
                    } else {
                        mRateArray[count] = "";
                    }
                }
            } else {
                for (int count = 0; count < filteredList.size(); count++) {
                    if (filteredList.get(count).getCostPrice() != 0) {
                        mRateArray[count] = String.valueOf(filteredList.get(count).getCostPrice());
                    } else {
                        mRateArray[count] = "";
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Adds one unit to every filtered row whose product code equals the scanned code, stores each
     * as a cart entry, then refreshes all rows. The loop does not stop at the first match.
     */
    public void updateListByBarcode(String productCode) {
        for (int count = 0; count < filteredList.size(); count++) {
            Product objSetGetProduct = filteredList.get(count);
            // Matching is an exact, case-sensitive code comparison. A row with a null product code
            // throws here, and the exception is not caught by the inner try.
            if (objSetGetProduct.getProductCode().equals(productCode)) {
                Log.d("getShortName", "" + objSetGetProduct.getShortName());

                try {

                    Double countQty = 0.0;

                    // A cached quantity of exactly "999999" blocks further increments and shows
                    // the quantity toast instead.
                    if (!mQtyArray[count].equals("999999")) {
                        if (mQtyArray[count].equals("")) {
                            countQty = 0.0;
                        } else {
                            String verifyQty;
                            if (String.valueOf(mQtyArray[count]).contains(",")) {
                                verifyQty = String.valueOf(mQtyArray[count]).replace(",", "");
                            } else {
                                verifyQty = String.valueOf(mQtyArray[count]);
                            }
                            // Commas are removed first, so "1,200" parses as 1200.0.
                            countQty = Double.parseDouble(verifyQty);
                        }

                        // Example: a cached "4" becomes 5.0, which formats as "5" and is written
                        // back to mQtyArray.
                        ++countQty;
                        try {
                            DecimalFormat format = new DecimalFormat();
                            format.setDecimalSeparatorAlwaysShown(false);
                            if (String.valueOf(format.format(countQty)).contains(",")) {
                                String removecom = String.valueOf(format.format(countQty)).replace(",", "");
                                mQtyArray[count] = removecom;
                            } else {
                                mQtyArray[count] = String.valueOf(format.format(countQty));
                            }

                        } catch (Exception ex) {
                            Log.d("Exception", "" + ex.getMessage());
                            mQtyArray[count] = countQty + "1";
                        }

                        ShoppingCart objShoppingCart = new ShoppingCart(context);
                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();
                        cart.put("product_qty", mQtyArray[count]);
                        cart.put("product_ShortName", objSetGetProduct.getShortName());
                        cart.put("product_code", objSetGetProduct.getProductCode());
                        cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(objSetGetProduct.getCostPrice().toString(), currencySymbol));
                        cart.put("unit_of_measurement", objSetGetProduct.getUnitOfMeasurement());

                        // Amount is quantity × cached rate, for example "5" × "12.5" = 62.5. An
                        // empty or null rate entry makes Float.valueOf throw, the outer catch
                        // prints it, and no cart entry is written for that row.
                        Float amt = Float.valueOf(mQtyArray[count]) * Float.valueOf(mRateArray[count]);
                        if (!amt.equals("") && (objSetGetProduct.getCostPrice().equals("") || objSetGetProduct.getCostPrice().equals(currencySymbol))) {
                            cart.put("product_amount", "0");
                        } else {
                            cart.put("product_amount", amt);
                        }
                        // Weight and volume scale with the new quantity. For example, 0.5 weight ×
                        // 5 gives 2.5.
                        Double totalWeight = objSetGetProduct.getWeight() * countQty;
                        cart.put("total_weight", totalWeight);
                        Double totalVolume = objSetGetProduct.getVolume() * countQty;
                        cart.put("total_volume", totalVolume);
                        String amount = String.valueOf(amt);
                        Log.d("aa_Amount", "" + String.valueOf(amount));
                        Double commAmount = 0.0;
                        Float commValue = objSetGetProduct.getProductComm();
                        String commType = objSetGetProduct.getCommType();

                        // A "fixed" commission type is charged per unit: commission value ×
                        // quantity, for example 2.0 × 5 = 10.0. Any other non-null type is a
                        // percentage of the amount, for example 5% of 62.5 = 3.125.
                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                            Log.d("aa_FixedCommValue", "" + commValue.doubleValue());
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(mQtyArray[count]));
                            commAmount = (commValue.doubleValue() * Double.valueOf(mQtyArray[count]));
                        } else {
                            if (amount != null && amount != "" && commValue != null && commType != null) {
                                commAmount = ((Double.parseDouble(amount) * commValue) / 100);
                            }
                        }
                        Log.d("Test_addPro_commAmt", "" + commAmount);
                        cart.put("product_comm", commAmount);

                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        Log.d("cartItem_ProductCode", "" + cartItem);
                        // The cart stores the entry as the JSON text of a one-element array under
                        // the "purchase_cart_item" key.
                        objShoppingCart.addCartItem(cartItem, "purchase_cart_item");

                    } else {
                        Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * The row count follows filteredList, so it changes with filtering and with list replacement.
     */
    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Handles clicks on the row's own views. Minus lowers the quantity and updates or deletes the
     * cart entry, plus delegates to addProductToCart, and the name opens the rate dialog.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Every view registered in setClickListner was tagged with its holder in addTag, so this
        // cast relies on those two calls staying paired.
        PurchaseHolder purchaseHolder = (PurchaseOrderWithRateAdapter.PurchaseHolder) v.getTag();
        // getPosition gives this holder's position among the bound rows, which is used as the
        // filteredList index.
        final int position = purchaseHolder.getPosition();
        switch (id) {

            case R.id.minus:
                try {
                    // An empty quantity field makes minus do nothing.
                    if (purchaseHolder.etQty.getText().toString().equals("")) {


                    } else {
                        String verifyQty;
                        if (purchaseHolder.etQty.getText().toString().contains(",")) {
                            verifyQty = purchaseHolder.etQty.getText().toString().replace(",", "");
                        } else {
                            verifyQty = purchaseHolder.etQty.getText().toString();
                        }

                        Log.d("verifyQty", "" + verifyQty);
                        Double decreaseCount = Double.parseDouble(verifyQty);

                        // Only quantities of at least 1 are decreased. 0.5 stays 0.5, and 2.5
                        // becomes 1.5.
                        if (decreaseCount > 0 && decreaseCount >= 1) {
                            try {
                                --decreaseCount;
                                try {
                                    // This formatter uses the US locale, so the decimal separator
                                    // is "." and the grouping character is ",", and removing ","
                                    // yields parseable text.
                                    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                                    format.setDecimalSeparatorAlwaysShown(false);
                                    if (String.valueOf(format.format(decreaseCount)).contains(",")) {
                                        String removecom = String.valueOf(format.format(decreaseCount)).replace(",", "");
                                        purchaseHolder.etQty.setText(removecom);
                                    } else {
                                        purchaseHolder.etQty.setText(String.valueOf(format.format(decreaseCount)));
                                    }

                                } catch (Exception ex) {
                                    Log.d("Exception", "" + ex);
                                    purchaseHolder.etQty.setText(String.valueOf(decreaseCount));
                                }

                                // Reaching zero deletes the product from the purchase cart by
                                // short name and refreshes the cart fragment's total. Setting the
                                // text above has also already fired the quantity watcher.
                                if (decreaseCount == 0) {
                                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                                    String productName = filteredList.get(position).getShortName();

                                    // The delete call is skipped when the cart is already empty.
                                    if (objShoppingCart.getPurchaseCartCount() > 0) {
                                        objShoppingCart.deletePurchaseProduct(productName, "purchase_cart_item");
                                    }

                                    // This refreshes the total on FragmentPurchaseCart, which
                                    // differs from the FragmentPurchaseOrderWithRate total that
                                    // the watchers refresh.
                                    FragmentPurchaseCart.setTotalAmount();
                                    updateProductListWithFilteredProducts();
                                } else {
                                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                                    JSONArray cart_item = new JSONArray();
                                    JSONObject cart = new JSONObject();
                                    cart.put("product_qty", purchaseHolder.etQty.getText().toString());
                                    cart.put("product_ShortName", filteredList.get(position).getShortName());
                                    cart.put("product_code", filteredList.get(position).getProductCode());
                                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(purchaseHolder.etRate.getText().toString(), currencySymbol));
                                    cart.put("unit_of_measurement", filteredList.get(position).getUnitOfMeasurement());
                                    // The displayed amount is stored only when it is non-empty and
                                    // the rate field holds more than an empty string or the bare
                                    // currency symbol. Otherwise "0" is stored.
                                    if (!purchaseHolder.tvAmount.getText().toString().equals("") && !purchaseHolder.etRate.getText().toString().equals("") && !(purchaseHolder.etRate.getText().toString().equals(currencySymbol))) {
                                        cart.put("product_amount", purchaseHolder.tvAmount.getText().toString());
                                    } else {
                                        cart.put("product_amount", "0");
                                    }

                                    Double totalWeight = filteredList.get(position).getWeight() * decreaseCount;
                                    cart.put("total_weight", totalWeight);
                                    Double totalVolume = filteredList.get(position).getVolume() * decreaseCount;
                                    cart.put("total_volume", totalVolume);
                                    String amount = purchaseHolder.tvAmount.getText().toString();
                                    Log.d("aa_Amount", "" + String.valueOf(amount));

                                    Double commAmount = 0.0;
                                    Float commValue = filteredList.get(position).getProductComm();
                                    String commType = filteredList.get(position).getCommType();

                                    // When the amount text is the literal "Amount", commission is
                                    // left at 0.0.
                                    if (amount.equals("Amount")) {
                                    } else {
                                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                                            Log.d("aa_FixedCommValue", "" + commValue.doubleValue());
                                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(purchaseHolder.etQty.getText().toString()));

                                            commAmount = (commValue.doubleValue() * Double.valueOf(purchaseHolder.etQty.getText().toString()));
                                        } else {
                                            if (amount != null && !amount.equals("") && commValue != null && commType != null) {
                                                commAmount = ((Double.parseDouble(amount) * commValue) / 100);
                                            }
                                        }
                                        Log.d("aa_commAmount", "" + commAmount);
                                    }

                                    cart.put("product_comm", commAmount);

                                    cart_item.put(cart);
                                    String cartItem = cart_item.toString();
                                    Log.d("aa_cartItem", "" + cartItem);
                                    objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                                    updateProductListWithFilteredProducts();
                                }
                            } catch (Exception ex) {
                                Log.d("Exception", "" + ex);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Plus delegates to addProductToCart and then refreshes the cart fragment's total,
            // even when the 999999 limit blocked the increment.
            case R.id.plus:
                addProductToCart(purchaseHolder, position);
                FragmentPurchaseCart.setTotalAmount();
                break;
            // Tapping the product name opens the rate and unit dialog for that row.
            case R.id.purchase_tv_name:
                showDialog(purchaseHolder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the unit and amount dialog for one row. The spinner and amount view are kept in
     * fields so that setTotalAmount and setUnitSpinner can reach them.
     */
    private void showDialog(final PurchaseHolder purchaseHolder, final int position) {
        this.purchaseHolder = purchaseHolder;
        // The dialog is created on MainActivity.instance, which must be set when the name is
        // tapped.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_rate);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout llUnitHead = (LinearLayout) dialog.findViewById(R.id.ll_Unit_head);
        LinearLayout llDialogAmount = (LinearLayout) dialog.findViewById(R.id.ll_Dialog_amount);

        TextView tvUnit = (TextView) dialog.findViewById(R.id.tv_purchase_unit);
        TextView tvDialogAmount = (TextView) dialog.findViewById(R.id.tv_dialog_amount);
        tvAMountValue = (TextView) dialog.findViewById(R.id.adapter_invoiceDate_value);
        spUnit = (Spinner) dialog.findViewById(R.id.purchase_dialog_spinner);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.btn_close);
        // This call must follow the assignment of tvAMountValue above, because setTotalAmount
        // writes into that field.
        setTotalAmount(purchaseHolder);

        // The spinner is filled only when units were loaded. Its selection is then moved to the
        // product's current unit if the list contains that unit.
        if (unitList.size() > 0) {
            setUnitSpinner(purchaseHolder, unitList, position);
            if (unitList.contains(filteredList.get(position).getUnitOfMeasurement())) {
                int index = unitList.indexOf(filteredList.get(position).getUnitOfMeasurement());
                spUnit.setSelection(index);
            }
        } else {
            // With no units loaded, "Kg" is inserted into the database with value 1. unitList
            // itself is not reloaded here, so the spinner stays empty for this dialog.
            objDatabaseHandler.addUnitOfMeasurement("Kg", 1);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the row total in the dialog as the currency symbol followed by quantity × rate to two
     * decimals. For example, qty "3" and rate "12.5" give symbol + "37.50". Text that
     * Double.valueOf cannot parse throws out of this method.
     */
    private void setTotalAmount(PurchaseHolder purchaseHolder) {
        Double productQty = 0.0, rate = 0.0;

        if (!purchaseHolder.etQty.getText().toString().trim().equals("")) {
            productQty = Double.valueOf(purchaseHolder.etQty.getText().toString());
            Log.d("productQty", "" + productQty);
        }

        if (!purchaseHolder.etRate.getText().toString().trim().equals("")) {
            rate = Double.valueOf(purchaseHolder.etRate.getText().toString());
            Log.d(" Double rate ", "" + rate);
        }

        // An empty quantity or rate counts as 0.0, so a row with no rate shows symbol + "0.00".
        Double total = rate * productQty;
        Log.d(" Double total", "" + total);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String finalPrice = decimalFormat.format(total);
        String totalAmount = currencySymbol + finalPrice;
        Log.d("currencySymbol", "" + totalAmount);
        tvAMountValue.setText(totalAmount);
    }

    /**
     * Fills the dialog's unit spinner and, on selection, stores the unit on the product. If the
     * product is already in the cart, the selection also rewrites its cart entry.
     */
    private void setUnitSpinner(final PurchaseHolder purchaseHolder, ArrayList<String> unitList, final int index) {

        try {
            // The listener is attached before the adapter, so any selection reported once the
            // adapter is set goes through this handler.
            spUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = parent.getItemAtPosition(position).toString();
                    filteredList.get(index).setUnitOfMeasurement(item);
                    // An empty cart skips the search, so only the product's unit changes.
                    if (objShoppingCart.getPurchaseCartCount() > 0) {
                        JSONArray items = objShoppingCart.getPurchaseCartItem();
                        Boolean isProductExist = false;
                        for (int count = 0; count < items.length(); count++) {
                            try {
                                // The search compares the cart entry's "product_ShortName" with
                                // the product's trimmed short name. Entries that cannot be read
                                // are printed and skipped.
                                if (items.getJSONObject(count).getString("product_ShortName").equals(filteredList.get(index).getShortName().trim())) {
                                    isProductExist = true;
                                    break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Only a product already in the cart is rewritten, and addToCartItem
                        // carries the new unit.
                        if (isProductExist) {
                            addToCartItem(purchaseHolder, index);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The spinner uses the system item layout for the closed view and the app's own layout
            // for dropdown rows.
            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, unitList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spUnit.setAdapter(dataAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the last index whose unit equals uom, ignoring case. If uom is missing and is not
     * "Kg", the position of "Kg" is returned instead. For example, with ["Box", "kg"], "Pcs" gives
     * 1 and "Box" gives 0.
     */
    private int getPositionForUnit(String uom, ArrayList<String> unitList) {
        int position = 0;
        Boolean isExist = false;
        for (int count = 0; count < unitList.size(); count++) {
            if (uom.equalsIgnoreCase(unitList.get(count))) {
                position = count;
                isExist = true;
            }
        }

        // When "Kg" itself is missing, position stays 0.
        if (!isExist) {
            if (uom.equalsIgnoreCase("Kg")) {
            } else {
                position = getCountPosition("Kg", unitList);
            }
        }
        return position;
    }

    /**
     * Returns the last index whose unit equals uom, ignoring case, or 0 when none does. A real
     * match at index 0 and no match give the same result.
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

    /**
     * Shows the spinner when the flag is true and hides it with GONE otherwise. A null flag throws
     * on unboxing.
     */
    private void setVisibility(Spinner productUnitSpinner, Boolean isSpinnerVisible) throws NoSuchAlgorithmException {
        if (isSpinnerVisible) {
            productUnitSpinner.setVisibility(View.VISIBLE);
        } else {
            productUnitSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one to the row's quantity field and writes a matching cart entry. Setting the field's
     * text also runs MyQtyEditTextListener.addProduct before the entry below is built.
     */
    private void addProductToCart(PurchaseHolder purchaseHolder, int position) {
        try {

            Double countQty = 0.0;

            // Only the exact text "999999" is blocked. Other values keep increasing.
            if (!purchaseHolder.etQty.getText().toString().equals("999999")) {
                if (purchaseHolder.etQty.getText().toString().equals("")) {
                    countQty = 0.0;
                } else {
                    String verifyQty;
                    if (purchaseHolder.etQty.getText().toString().contains(",")) {
                        verifyQty = purchaseHolder.etQty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = purchaseHolder.etQty.getText().toString();
                    }
                    countQty = Double.parseDouble(verifyQty);
                }

                // Example: "2.5" becomes 3.5 and is shown as "3.5", while "" becomes 1.0 and is
                // shown as "1".
                ++countQty;
                try {
                    // This formatter uses the device's default locale. The fallback in the catch
                    // block writes the raw Double text, such as "3.0".
                    DecimalFormat format = new DecimalFormat();
                    format.setDecimalSeparatorAlwaysShown(false);
                    if (String.valueOf(format.format(countQty)).contains(",")) {
                        String removecom = String.valueOf(format.format(countQty)).replace(",", "");
                        purchaseHolder.etQty.setText(removecom);
                    } else {
                        purchaseHolder.etQty.setText(String.valueOf(format.format(countQty)));
                    }
                } catch (Exception ex) {
                    Log.d("Exception", "" + ex.getMessage());
                    purchaseHolder.etQty.setText(String.valueOf(countQty));
                }


                // The entry reads quantity, rate and amount back from the row's views. These have
                // just been updated by the quantity watcher's onTextChanged.
                ShoppingCart objShoppingCart = new ShoppingCart(context);
                JSONArray cart_item = new JSONArray();
                JSONObject cart = new JSONObject();

                cart.put("product_qty", purchaseHolder.etQty.getText().toString());
                cart.put("product_ShortName", filteredList.get(position).getShortName());
                cart.put("product_code", filteredList.get(position).getProductCode());
                cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(purchaseHolder.etRate.getText().toString(), currencySymbol));
                cart.put("unit_of_measurement", filteredList.get(position).getUnitOfMeasurement());
                if (!purchaseHolder.tvAmount.getText().toString().equals("") && !purchaseHolder.etRate.getText().toString().equals("") && !(purchaseHolder.etRate.getText().toString().equals(currencySymbol))) {
                    cart.put("product_amount", purchaseHolder.tvAmount.getText().toString());
                } else {
                    cart.put("product_amount", "0");
                }

                // Weight and volume use the incremented number directly rather than the formatted
                // text.
                Double totalWeight = filteredList.get(position).getWeight() * (countQty);
                cart.put("total_weight", totalWeight);
                Double totalVolume = filteredList.get(position).getVolume() * (countQty);
                cart.put("total_volume", totalVolume);
                String amount = purchaseHolder.tvAmount.getText().toString();
                Log.d("aa_Amount", "" + String.valueOf(amount));
                Double commAmount = 0.0;
                Float commValue = filteredList.get(position).getProductComm();
                String commType = filteredList.get(position).getCommType();

                // When the amount text is the literal "Amount", commission is stored as 0.0.
                if (amount.equals("Amount")) {
                    cart.put("product_comm", commAmount);
                } else {

                    // Fixed commission is multiplied by the displayed quantity. Otherwise it is a
                    // percentage of the amount text, for example 10% of "200.00" = 20.0.
                    if (commType != null && commType.equalsIgnoreCase("fixed")) {
                        Log.d("aa_FixedCommValue", "" + commValue.doubleValue());
                        Log.d("aa_FixedCommQTY", "" + Double.valueOf(purchaseHolder.etQty.getText().toString()));
                        commAmount = (commValue.doubleValue() * Double.valueOf(purchaseHolder.etQty.getText().toString()));
                    } else {
                        // The percentage branch requires the amount text to be non-empty and both
                        // the commission value and the type to be non-null. Otherwise commission
                        // stays 0.0.
                        if (amount != null && !amount.equals("") && commValue != null && commType != null) {
                            commAmount = ((Double.parseDouble(amount) * commValue) / 100);
                        }
                    }

                    Log.d("Test_addPro_commAmt", "" + commAmount);
                    cart.put("product_comm", commAmount);
                }

                cart_item.put(cart);
                String cartItem = cart_item.toString();
                Log.d("cartItem", "" + cartItem);
                objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                updateProductListWithFilteredProducts();

            } else {
                Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rewrites a row's cart entry from the holder's current texts without changing the quantity.
     * The unit spinner uses it after the product's unit changes.
     */
    private void addToCartItem(PurchaseHolder purchaseHolder, int position) {
        try {
            ShoppingCart objShoppingCart = new ShoppingCart(context);
            JSONArray cart_item = new JSONArray();
            JSONObject cart = new JSONObject();
            cart.put("product_qty", purchaseHolder.etQty.getText().toString());
            cart.put("product_ShortName", filteredList.get(position).getShortName());
            cart.put("product_code", filteredList.get(position).getProductCode());
            cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(purchaseHolder.etRate.getText().toString(), currencySymbol));
            cart.put("unit_of_measurement", filteredList.get(position).getUnitOfMeasurement());
            if (!purchaseHolder.tvAmount.getText().toString().equals("") && !purchaseHolder.etRate.getText().toString().equals("") && !(purchaseHolder.etRate.getText().toString().equals(currencySymbol))) {
                cart.put("product_amount", purchaseHolder.tvAmount.getText().toString());
            } else {
                cart.put("product_amount", "0");
            }
            // An empty quantity makes Double.valueOf throw. The catch prints the exception and no
            // entry is written.
            String qtyText = purchaseHolder.etQty.getText().toString();
            qtyText = qtyText.replace("", "");
            // The parsed quantity scales weight and volume. For example, 0.25 weight × 8 gives
            // 2.0.
            Double qty = Double.valueOf(qtyText);

            Double totalWeight = filteredList.get(position).getWeight() * (qty);
            cart.put("total_weight", totalWeight);
            Double totalVolume = filteredList.get(position).getVolume() * (qty);
            cart.put("total_volume", totalVolume);
            String amount = purchaseHolder.tvAmount.getText().toString();
            Log.d("aa_Amount", "" + String.valueOf(amount));

            Double commAmount = 0.0;
            Float commValue = filteredList.get(position).getProductComm();
            String commType = filteredList.get(position).getCommType();

            // When the amount text is the literal "Amount", commission is stored as 0.0. Otherwise
            // it follows the same fixed or percentage rule as the other cart writers.
            if (amount.equals("Amount")) {
                cart.put("product_comm", commAmount);
            } else {
                if (commType != null && commType.equalsIgnoreCase("fixed")) {
                    Log.d("aa_FixedCommValue", "" + commValue.doubleValue());
                    Log.d("aa_FixedCommQTY", "" + Double.valueOf(purchaseHolder.etQty.getText().toString()));
                    commAmount = (commValue.doubleValue() * Double.valueOf(purchaseHolder.etQty.getText().toString()));
                } else {
                    if (amount != null && !amount.equals("") && commValue != null && commType != null) {
                        commAmount = ((Double.parseDouble(amount) * commValue) / 100);
                    }
                }

                Log.d("Test_addPro_commAmt", "" + commAmount);
                cart.put("product_comm", commAmount);
            }
            cart_item.put(cart);
            String cartItem = cart_item.toString();
            Log.d("cartItem", "" + cartItem);
            objShoppingCart.addCartItem(cartItem, "purchase_cart_item");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces filteredList with a new list built by ConversionHelper from the current rows. Row
     * positions and the text caches are not touched, and the RecyclerView is not notified.
     */
    private void updateProductListWithFilteredProducts() {
        try {
            ArrayList<Product> updatedList = new ArrayList<>();
            // The default-rate setting picks which ConversionHelper method builds the updated
            // list.
            if (configurationData.getDefaultRate()) {
                updatedList = objConversionHelper.setSelectedProductsForPurchaseProductList(filteredList, "", "");
            } else {
                updatedList = objConversionHelper.getUpdateListForDefaultProduct(filteredList);
            }
            // Assigns a new list object rather than changing the old one, so earlier references to
            // the old list no longer see updates.
            filteredList = new ArrayList<>();
            filteredList.addAll(updatedList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the cost price of every filtered row whose trimmed short name equals shortName. An
     * empty rate stores 0, and text that is not a float throws NumberFormatException, which stops
     * the loop.
     */
    private void updateRateValueInProductList(String shortName, String rate) {
        try {
            for (int count = 0; count < filteredList.size(); count++) {
                if (filteredList.get(count).getShortName().trim().equals(shortName)) {
                    // The rate arrives with the currency symbol already removed by the caller.
                    if (!rate.equals("")) {
                        filteredList.get(count).setCostPrice(Float.parseFloat(rate));
                    } else {
                        filteredList.get(count).setCostPrice(0f);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds one row's views and its two text watchers. Clicks on the card and on the product-name
     * block go to the outside RecyclerViewClickListener, not to the adapter.
     */
    public class PurchaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCatogoryName, tvName, tv_weight, tvAmount, tvAmountValue;
        LinearLayout llParentLayout, llQty, llPurchaseProductListView;
        EditText etRate, etQty;
        Button btMinus, btPlus, btnEdit;
        private MyRateEditTextListener myCustomEditTextListener;
        private MyQtyEditTextListener myQtyEditTextListener;
        RecyclerViewClickListener productListner;
        CardView cvCardView;
        RelativeLayout rvHeader, editlayout;

        /**
         * The watchers are attached once here, at creation, and are repointed to each new position
         * in onBindViewHolder.
         */
        public PurchaseHolder(View itemView, MyRateEditTextListener myRateEditTextListener, MyQtyEditTextListener myqtyEditTextListener, RecyclerViewClickListener rvClickListener) {
            super(itemView);

            rvHeader = (RelativeLayout) itemView.findViewById(R.id.main_qty_layout);
            editlayout = (RelativeLayout) itemView.findViewById(R.id.edit_layout);
            llQty = (LinearLayout) itemView.findViewById(R.id.purchase_qty_layout);
            llParentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);

            tvCatogoryName = (TextView) itemView.findViewById(R.id.category_name);
            tvName = (TextView) itemView.findViewById(R.id.purchase_tv_name);
            tvAmountValue = (TextView) itemView.findViewById(R.id.amt);
            tvAmount = (TextView) itemView.findViewById(R.id.amount);

            etRate = (EditText) itemView.findViewById(R.id.purchase_rate);
            etQty = (EditText) itemView.findViewById(R.id.qty);
            btMinus = (Button) itemView.findViewById(R.id.minus);
            btPlus = (Button) itemView.findViewById(R.id.plus);
            btnEdit = (Button) itemView.findViewById(R.id.edit);

            myCustomEditTextListener = myRateEditTextListener;
            myQtyEditTextListener = myqtyEditTextListener;
            // After this, every text change in the quantity and rate fields runs the shared
            // watcher code for whichever position was bound last.
            this.etQty.addTextChangedListener(myqtyEditTextListener);
            this.etRate.addTextChangedListener(myCustomEditTextListener);

            cvCardView = (CardView) itemView.findViewById(R.id.category_view);
            llPurchaseProductListView = (LinearLayout) itemView.findViewById(R.id.ll_product_name_view);
            // Card and product-name block clicks go to this holder's onClick. Name-text clicks are
            // handled by the adapter.
            cvCardView.setOnClickListener(this);
            llPurchaseProductListView.setOnClickListener(this);

            productListner = rvClickListener;
        }

        /**
         * Reports getAdapterPosition, which may differ from the position stored in the watchers if
         * the adapter changed after binding.
         */
        @Override
        public void onClick(View v) {
            productListner.onClick(v, getAdapterPosition());
        }
    }

    /**
     * Watches a row's rate field. It recomputes the shown amount, caches the rate text, and when a
     * quantity is set, rewrites the cart entry.
     */
    public class MyRateEditTextListener implements TextWatcher {
        private int position;
        private PurchaseHolder purchaseHolder;

        /**
         * Called on every bind, before the rate text is set, so the watcher writes to the current
         * row.
         */
        public void updatePosition(int position, PurchaseHolder purchaseHolder) {
            this.position = position;
            this.purchaseHolder = purchaseHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Shows amount = quantity × rate, to two decimals, whenever both fields hold usable text.
         * For example, qty "4" and rate "2.5" give "10.00".
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                Double productQty = 0.0;
                Double productRate = 0.0, productPrice;

                // The rate must not be empty or the bare currency symbol, and the quantity must
                // not be empty or ".". Otherwise only the "Amount" hint is set, and any earlier
                // amount text stays.
                if (!purchaseHolder.etRate.getText().toString().equals("") && !purchaseHolder.etQty.getText().toString().equals(".") && !purchaseHolder.etQty.getText().toString().equals("")
                        && !(purchaseHolder.etRate.getText().toString().equals(currencySymbol))) {
                    productQty = Double.parseDouble(purchaseHolder.etQty.getText().toString());
                    if (purchaseHolder.etRate.getText().toString().equals("")) {
                        productRate = 0.0;
                        purchaseHolder.tvAmount.setText("0");
                    } else {
                        productRate = Double.parseDouble(objFragmentHelper.getRemovedPriceSymbol(purchaseHolder.etRate.getText().toString(), currencySymbol));
                    }
                    // The rate has the currency symbol removed before it is parsed. Text that
                    // still fails to parse is logged and leaves the amount unchanged.
                    productPrice = productQty * productRate;

                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String finalPrice = decimalFormat.format(productPrice);
                    purchaseHolder.tvAmount.setText(finalPrice);
                }else{
                    purchaseHolder.tvAmount.setHint("Amount");

                }

            } catch (Exception e) {
                Log.d("Exception", "" + e.getMessage());
            }
        }

        /**
         * Runs after onTextChanged, so tvAmount already holds the new amount that goes into the
         * cart entry.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String qty = purchaseHolder.etQty.getText().toString();
                String symbol = currencySymbol;
                // The raw rate text is cached for this position, so rebinding the row restores
                // what was typed.
                mRateArray[position] = editable.toString();
                // Currency symbol is drawn at the start of the rate field
                purchaseHolder.etRate.setCompoundDrawablesWithIntrinsicBounds(new CustmeEditText(symbol), null, null, null);
                // The padding is 9 pixels per character of the currency symbol, for example 9 for
                // "$" and 18 for "Rs".
                purchaseHolder.etRate.setCompoundDrawablePadding(symbol.length() * 9);

                // A quantity other than "", "0" or "." rewrites the cart entry. Text such as "0.0"
                // also passes this check.
                if (!qty.equals("") && !qty.equals("0") && !qty.equals(".")) {
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    cart.put("product_qty", String.valueOf(purchaseHolder.etQty.getText().toString()));
                    cart.put("product_ShortName", filteredList.get(position).getShortName());
                    cart.put("product_code", filteredList.get(position).getProductCode());
                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(purchaseHolder.etRate.getText().toString(), currencySymbol));
                    cart.put("unit_of_measurement", filteredList.get(position).getUnitOfMeasurement());
                    if (!purchaseHolder.tvAmount.getText().toString().equals("") && !purchaseHolder.etRate.getText().toString().equals("") && !(purchaseHolder.etRate.getText().toString().equals(currencySymbol))) {
                        cart.put("product_amount", purchaseHolder.tvAmount.getText().toString());
                    } else {
                        cart.put("product_amount", "0");
                    }

                    if (!purchaseHolder.etQty.getText().toString().equals("")) {
                        Double totalWeight = filteredList.get(position).getWeight() * (Double.parseDouble(purchaseHolder.etQty.getText().toString()));
                        cart.put("total_weight", totalWeight);
                        Double totalVolume = filteredList.get(position).getVolume() * (Double.parseDouble(purchaseHolder.etQty.getText().toString()));
                        cart.put("total_volume", totalVolume);
                        String amount = purchaseHolder.tvAmount.getText().toString();
                        Log.d("aa_Amount", "" + String.valueOf(amount));
                        Double commAmount = 0.0;
                        Float commValue = filteredList.get(position).getProductComm();
                        String commType = filteredList.get(position).getCommType();

                        if (!amount.equals("Amount")) {
                            if (commType != null && commType.equalsIgnoreCase("fixed")) {
                                Log.d("aa_FixedCommValue", "" + commValue.doubleValue());
                                Log.d("aa_FixedCommQTY", "" + Double.valueOf(qty));
                                commAmount = (commValue.doubleValue() * Double.valueOf(qty));
                            } else {
                                if (amount != null && !amount.equals("") && commValue != null && commType != null) {
                                    commAmount = ((Double.parseDouble(amount) * commValue) / 100);
                                }
                            }
                            Log.d("aa_commAmount", "" + commAmount);
                        }
                        cart.put("product_comm", commAmount);

                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        Log.d("cartItem", "" + cartItem);
                        objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                        updateProductListWithFilteredProducts();
                    }
                } else {
                    // Without a usable quantity, the rate is stored as the product's cost price,
                    // so it survives until a quantity is entered.
                    updateRateValueInProductList(purchaseHolder.tvName.getText().toString(), objFragmentHelper.getRemovedPriceSymbol(purchaseHolder.etRate.getText().toString(), currencySymbol));
                }
                // Only the purchase-with-rate screen has its total refreshed directly after a rate
                // change.
                if (isPurchaseWithRate.equals("purchase_with_rate")) {
                    FragmentPurchaseOrderWithRate.setTotalAmount();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Watches a row's quantity field. It recomputes the amount, caches the quantity, adds, updates
     * or removes the cart entry, recolours the row, and refreshes the screen total.
     */
    public class MyQtyEditTextListener implements TextWatcher {
        private int position;
        private PurchaseHolder purchaseHolder;

        /**
         * Called on every bind, before etQty is set, so the cart write triggered by setText goes
         * to the right row.
         */
        public void updateQtyPosition(int position, PurchaseHolder purchaseHolder) {
            this.position = position;
            this.purchaseHolder = purchaseHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Uses the same rule as the rate watcher: amount = quantity × symbol-free rate, to two
         * decimals. For example, qty "3" and rate "20" give "60.00". Otherwise the "Amount" hint
         * is set.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                Double productQty = 0.0;
                Double productRate = 0.0, productPrice;

                // A quantity of "." or "" and an empty or symbol-only rate all skip the
                // calculation.
                if (!purchaseHolder.etRate.getText().toString().equals("") && !purchaseHolder.etQty.getText().toString().equals(".") && !purchaseHolder.etQty.getText().toString().equals("")
                        && !(purchaseHolder.etRate.getText().toString().equals(currencySymbol))) {
                    productQty = Double.parseDouble(purchaseHolder.etQty.getText().toString());
                    if (purchaseHolder.etRate.getText().toString().equals("")) {
                        productRate = 0.0;
                        purchaseHolder.tvAmount.setText("0");
                    } else {
                        productRate = Double.parseDouble(objFragmentHelper.getRemovedPriceSymbol(purchaseHolder.etRate.getText().toString(), currencySymbol));
                    }
                    productPrice = productQty * productRate;

                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String finalPrice = decimalFormat.format(productPrice);
                    purchaseHolder.tvAmount.setText(finalPrice);
                }else{
                    purchaseHolder.tvAmount.setHint("Amount");
                }
            } catch (Exception e) {
                Log.d("NumberFormat", "" + e.getMessage());
            }
        }


        /**
         * All quantity changes, typed or set in code, go through addProduct.
         */
        @Override
        public void afterTextChanged(Editable edtEditable) {
            addProduct(edtEditable);
        }

        /**
         * The method runs in a fixed order: cache the text, then delete the cart entry for an
         * empty or zero quantity or write a new one, then set the row colours, then refresh
         * totals. Any exception is logged and skips the remaining steps.
         */
        private void addProduct(Editable edtEditable) {
            try {
                // The cache stores exactly what is in the field, including "" or ".", which
                // updateListByBarcode and onBindViewHolder read later.
                mQtyArray[position] = edtEditable.toString();

                String qty = purchaseHolder.etQty.getText().toString();
                Double countQty = 0.0;
                // "." and "" both leave countQty at 0.0, so both go down the removal path below.
                if (!qty.equals("") && !qty.equals(".")) {
                    countQty = Double.parseDouble(qty);
                }

                // An empty or zero quantity removes the product by short name. The product's
                // quantity is reset to 0 only when the cart had items.
                if (qty.equals("") || countQty == 0) {
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    String productName = filteredList.get(position).getShortName();
                    // Removal, the list refresh and the quantity reset happen only when the cart
                    // has items.
                    if (objShoppingCart.getPurchaseCartCount() > 0) {
                        objShoppingCart.deletePurchaseProduct(productName, "purchase_cart_item");
                        updateProductListWithFilteredProducts();
                        // The reset is applied after updateProductListWithFilteredProducts, so it
                        // changes the row in the replacement list.
                        filteredList.get(position).setQty(0f);
                    }
                    // An empty row is drawn with a white background and the bordered quantity
                    // style.
                    purchaseHolder.llParentLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    purchaseHolder.etQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                } else {
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    cart.put("product_qty", qty);
                    cart.put("product_ShortName", filteredList.get(position).getShortName());
                    cart.put("product_code", filteredList.get(position).getProductCode());
                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(purchaseHolder.etRate.getText().toString(), currencySymbol));
                    cart.put("unit_of_measurement", filteredList.get(position).getUnitOfMeasurement());
                    if (!purchaseHolder.tvAmount.getText().toString().equals("") && !purchaseHolder.etRate.getText().toString().equals("") && !(purchaseHolder.etRate.getText().toString().equals(currencySymbol))) {
                        cart.put("product_amount", purchaseHolder.tvAmount.getText().toString());
                    } else {
                        cart.put("product_amount", "0");
                    }
                    String amount = purchaseHolder.tvAmount.getText().toString();
                    Log.d("aa_Amount", "" + String.valueOf(amount));
                    Double commAmount = 0.0;
                    Float commValue = filteredList.get(position).getProductComm();
                    String commType = filteredList.get(position).getCommType();

                    if (amount.equals("Amount")) {
                        cart.put("product_comm", commAmount);
                    } else {
                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                            Log.d("aa_FixedCommValue", "" + commValue.doubleValue());
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(qty));
                            commAmount = (commValue.doubleValue() * Double.valueOf(qty));
                        } else {
                            if (amount != null && !amount.equals("") && commValue != null && commType != null) {
                                commAmount = ((Double.parseDouble(amount) * commValue) / 100);
                            }
                        }
                        Log.d("Test_aftertextChnaged", "" + commAmount);
                        cart.put("product_comm", commAmount);
                    }
                    // qty is never empty on this branch, so the entry is always written here, with
                    // weight and volume scaled by the parsed quantity.
                    if (!qty.equals("")) {
                        Double totalWeight = filteredList.get(position).getWeight() * (Double.parseDouble(qty));
                        cart.put("total_weight", totalWeight);
                        Double totalVolume = filteredList.get(position).getVolume() * (Double.parseDouble(qty));
                        cart.put("total_volume", totalVolume);
                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                        updateProductListWithFilteredProducts();
                    }
                }
                // A quantity of "0", "" or one that parses to zero gets the plain style, and any
                // other quantity gets the highlighted style.
                if (qty.equals("0") || qty.equals("") || countQty == 0) {
                    purchaseHolder.llParentLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    purchaseHolder.etQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                } else {
                    purchaseHolder.llParentLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                    purchaseHolder.etQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_rounded_background));
                    purchaseHolder.etQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_rounded_background));
                }
                // On the purchase-with-rate screen, an empty cart refreshes the total after a 1000
                // ms delay, while a non-empty cart refreshes it at once.
                if (isPurchaseWithRate.equals("purchase_with_rate")) {
                    // This reads the adapter's own cart object, which is created in initView.
                    if (objShoppingCart.getPurchaseCartCount() == 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Any pending delayed refresh is cancelled and a new Timer is created, so
                        // several quick edits that empty the cart end in a single refresh.
                        timer = new Timer();
                        initializeTimerTask();
                        timer.schedule(timerTask, 1000);
                    } else {
                        FragmentPurchaseOrderWithRate.setTotalAmount();
                    }
                }
            } catch (Exception ex) {
                Log.d("Exception", "" + ex);
            }
        }

        /**
         * Builds the task for the delayed refresh. The Timer runs it on its own thread, and the
         * task posts the fragment's total refresh back to the UI thread.
         */
        private void initializeTimerTask() {
            try {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // FragmentPurchaseOrderWithRate.setTotalAmount is called on the UI thread
                        // through MainActivity.instance, which must still be set when the timer
                        // fires.
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FragmentPurchaseOrderWithRate.setTotalAmount();
                            }
                        });
                    }
                };
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
