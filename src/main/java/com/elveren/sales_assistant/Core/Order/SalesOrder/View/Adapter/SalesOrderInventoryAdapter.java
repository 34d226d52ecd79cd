/*
 * Shows products as rows of a sales-order list, and each row has a name, a stock figure, a rate
 * field, a quantity field and plus and minus buttons. Two string arrays, mQtyArray and mRateArray,
 * hold the text of each row by its position in filteredProductList. Binding reads these arrays,
 * and the two TextWatchers write them back. When a quantity or rate changes, the code builds a
 * one-element JSON array for that line, with quantity, rate, amount, weight, volume and
 * commission, and passes it to ShoppingCart.addCartItem. The fragment total is then refreshed
 * through FragmentInventoryOrder.setTotalAmount. filter searches on a background thread and swaps
 * filteredProductList on the UI thread, and updateListByBarcode applies a scanned quantity along
 * the same cart path.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentInventoryOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter instance is the click listener for the plus, minus and edit buttons of every row.
 * onClick finds the row through the ViewHolder that addTag stores as each button's tag.
 */
public class SalesOrderInventoryAdapter extends RecyclerView.Adapter<SalesOrderInventoryAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * This is the full list that filter searches. updateProductListWithFilteredProducts replaces
     * it with a new ArrayList, so after the first rebuild the list passed to the constructor is no
     * longer the one the adapter reads.
     */
    public ArrayList<Product> productList;
    /**
     * These are the rows on screen. Each index here is also the index into mQtyArray and
     * mRateArray, so the three must be rebuilt together whenever this list changes.
     */
    public ArrayList<Product> filteredProductList;
    /**
     * This field is assigned from outside. When it is non-null, addProduct takes the selected
     * customer's group name and group id from it for tier pricing. When it is null, groupName is
     * used instead and no group id is passed.
     */
    public CustomerSearchableSpinner customerSpinner;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Holds the quantity text for each row. "0" means no quantity, and onBindViewHolder then shows
     * it as a hint instead of text.
     */
    private String[] mQtyArray;
    /**
     * Holds the rate text for each row. Null or "" means there is no rate to put into the row's
     * rate field when it is bound.
     */
    private String[] mRateArray;
    private ExtraViewModel objExtraViewModel;
    /**
     * Loaded from the database in the constructor. getDefaultRate chooses how rates are
     * initialised and how productList is rebuilt, and getCategoryVisible controls the category
     * header card.
     */
    private SetGetConfig configurationData = null;
    private Context context;
    /**
     * The rate text has this symbol removed through getRemovedPriceSymbol before it is parsed. A
     * rate field holding only this symbol counts as empty when amounts are worked out.
     */
    private String currencySymbol;
    private ConversionHelper objConversionHelper;
    private ShoppingCart objShoppingCart;
    private OrderViewModel objOrderViewModel;
    private DatabaseHandler objDatabaseHandlar;
    private FragmentHelper objFragmentHelper;
    /**
     * The customer group name used for tier pricing when customerSpinner is null.
     */
    private String groupName;
    private ProductViewModel objProductViewModel;
    /**
     * A null status or "stock_not_deduct" makes addProduct show stock minus the typed quantity.
     * Any other value shows the stock unchanged when the typed quantity equals the product's order
     * quantity.
     */
    private String orderStockStatus;
    /**
     * When true, every quantity starts at "0". With default rates on, rates start from
     * getConvertedPrice; with default rates off, every rate is cleared.
     */
    private Boolean isShowStdOrderForm;
    private RecyclerViewClickListener productListner;
    /**
     * Delays the total refresh by one second when the cart is empty after a quantity edit. A new
     * Timer and TimerTask are made each time, because a TimerTask cannot be scheduled twice.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Each filter call increments this on the calling thread and captures the new value. The
     * UI-thread callback applies its result only if the value still matches, so a slower earlier
     * search cannot overwrite a newer one. It is volatile so the latest increment is seen across
     * threads.
     */
    private volatile int filterGeneration = 0;

    /**
     * Copies productList into filteredProductList and creates the helper and view-model objects.
     * It loads the configuration and picks the currency symbol, then sizes both arrays to the list
     * and fills them. The order matters: initQtyArray and initRateArray need the arrays sized and
     * configurationData loaded first.
     */
    public SalesOrderInventoryAdapter(Context context, ArrayList<Product> productList, Boolean isShowStdOrderForm, String currencySymbol, String orderStockStatus, RecyclerViewClickListener productListner) {
        this.context = context;
        this.productListner = productListner;
        this.productList = productList;
        filteredProductList = new ArrayList<>();
        filteredProductList.addAll(this.productList);
        objConversionHelper = new ConversionHelper(context);
        this.isShowStdOrderForm = isShowStdOrderForm;
        this.orderStockStatus = orderStockStatus;
        objFragmentHelper = new FragmentHelper(context);
        objDatabaseHandlar = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        objShoppingCart = new ShoppingCart(context);
        objProductViewModel = new ProductViewModel(context);
        objOrderViewModel = new OrderViewModel(context);
        configurationData = new SetGetConfig();
        // Must run before initRateArray, which calls getDefaultRate on this object.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // A null or empty symbol argument falls back to the symbol of the active currency from
        // ExtraViewModel.
        if (currencySymbol != null && !currencySymbol.equals("")) {
            this.currencySymbol = currencySymbol;
        } else {
            this.currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        }
        // Both arrays match filteredProductList, which at this point holds every element of
        // productList in the same order. The shared index used in initRateArray is therefore valid
        // for both lists.
        mRateArray = new String[filteredProductList.size()];
        mQtyArray = new String[filteredProductList.size()];
        initQtyArray();
        initRateArray();
    }

    /**
     * Fills mRateArray from the product rates. With default rates on, each non-zero rate is
     * copied, converted through getConvertedPrice in the standard form and raw otherwise, and
     * zero-rate rows stay null. With default rates off, the standard form clears every row to ""
     * and sets rate 0 in both lists. Otherwise a rate is cleared only when the cart is empty or
     * the rate is already 0. Example: default rate off, not the standard form, cart count 2, rate
     * 12.5 gives "12.5".
     */
    public void initRateArray() {
        Boolean isDefaultRateVisible = configurationData.getDefaultRate();
        if (isDefaultRateVisible) {
            for (int count = 0; count < filteredProductList.size(); count++) {
                // Rows with rate 0 keep a null entry, which onBindViewHolder treats like "" by
                // leaving the rate field untouched.
                if (filteredProductList.get(count).getProductRate() != 0) {
                    String price = objFragmentHelper.getConvertedPrice(String.valueOf(filteredProductList.get(count).getProductRate()));
                    if (isShowStdOrderForm) {
                        mRateArray[count] = price;
                    } else {
                        mRateArray[count] = String.valueOf(filteredProductList.get(count).getProductRate());
                    }
                }
            }
        } else {
            for (int count = 0; count < filteredProductList.size(); count++) {
                if (isShowStdOrderForm) {
                    mRateArray[count] = "";
                    // Indexes productList with the same counter as filteredProductList. This
                    // relies on the two lists being aligned, which is true right after
                    // construction.
                    productList.get(count).setProductRate(0F);
                    filteredProductList.get(count).setProductRate(0F);
                } else {
                    // Reads the cart count on every iteration. When the cart is empty, no row
                    // keeps a rate.
                    if (objShoppingCart.getCartCount() == 0) {
                        mRateArray[count] = "";
                        productList.get(count).setProductRate(0F);
                        filteredProductList.get(count).setProductRate(0F);
                    } else {
                        if (filteredProductList.get(count).getProductRate() != 0) {
                            mRateArray[count] = String.valueOf(filteredProductList.get(count).getProductRate());
                        } else {
                            mRateArray[count] = "";
                            productList.get(count).setProductRate(0F);
                            filteredProductList.get(count).setProductRate(0F);
                        }
                    }
                }
            }
        }
    }

    /**
     * The standard form starts every row at "0". Otherwise each non-zero product quantity is
     * formatted with the default-locale DecimalFormat, and commas are removed. Example: 1250.0
     * formats as "1,250" in a locale with comma grouping and becomes "1250"; 2.5 stays "2.5".
     */
    public void initQtyArray() {
        for (int count = 0; count < mQtyArray.length; count++) {
            if (isShowStdOrderForm) {
                mQtyArray[count] = "0";
            } else {
                if (filteredProductList.get(count).getQty() != 0) {
                    DecimalFormat numberFormat = new DecimalFormat();
                    // Keeps whole numbers free of a trailing decimal point, so 3.0 becomes "3"
                    // rather than "3.".
                    numberFormat.setDecimalSeparatorAlwaysShown(false);
                    String qtyValue = String.valueOf(numberFormat.format(filteredProductList.get(count).getQty()));
                    if (qtyValue.contains(",")) {
                        qtyValue = qtyValue.replace(",", "");
                    }
                    mQtyArray[count] = qtyValue;
                } else {
                    mQtyArray[count] = "0";
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_inventory_order_products, viewGroup, false);
        // Each holder gets its own new pair of watchers. Their position and holder are set at bind
        // time through updatePosition and updateQtyPosition.
        return new ViewHolder(itemView, new MyRateEditTextListener(), new MyQtyEditTextListener(), productListner);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Stops RecyclerView from reusing this holder for another position, so the watchers
        // attached to it keep writing only to the row they were last bound to.
        viewHolder.setIsRecyclable(false);
        // The category card appears only when categories are enabled, the product is flagged as a
        // category header and its category name is not empty. In every other case both the card
        // and the name are hidden.
        if (configurationData.getCategoryVisible()) {
            if (filteredProductList.get(position).getCategoryHeader()) {
                if (!filteredProductList.get(position).getCatgoryName().equals("")) {
                    viewHolder.cvCardView.setVisibility(View.VISIBLE);
                    viewHolder.tvCatogoryName.setText(filteredProductList.get(position).getCatgoryName());
                } else {
                    viewHolder.cvCardView.setVisibility(View.GONE);
                    viewHolder.tvCatogoryName.setVisibility(View.GONE);
                }
            } else {
                viewHolder.cvCardView.setVisibility(View.GONE);
                viewHolder.tvCatogoryName.setVisibility(View.GONE);
            }
        } else {
            viewHolder.cvCardView.setVisibility(View.GONE);
            viewHolder.tvCatogoryName.setVisibility(View.GONE);
        }

        viewHolder.tv_name.setText(filteredProductList.get(position).getShortName());
        // Shows the stock without a trailing decimal point and without commas, so 15.0 shows "15"
        // and 1200.0 shows "1200". Null or zero stock shows "0".
        if (filteredProductList.get(position).getStockValue() != null && filteredProductList.get(position).getStockValue() != 0) {
            Double stockQty = filteredProductList.get(position).getStockValue();
            DecimalFormat numberFormat = new DecimalFormat();
            numberFormat.setDecimalSeparatorAlwaysShown(false);
            String value = String.valueOf(numberFormat.format(stockQty));
            if (value.contains(",")) {
                value = value.replace(",", "");
            }
            viewHolder.tvStock.setText(value);
        } else {
            viewHolder.tvStock.setText("0");
        }
        // Tags and listeners are set on every bind, so onClick always receives the holder that
        // currently shows this position.
        addTag(viewHolder);
        setClickListner(viewHolder);
        // Must come before the rate setText calls below. Those calls fire the rate watcher, which
        // writes mRateArray at its stored position.
        viewHolder.myCustomEditTextListener.updatePosition(position, viewHolder);
        // Chooses what the rate field shows when the stored text is not empty. With a non-zero
        // tier price, the tier price is shown if the stored text equals the tier price or the
        // default rate; any other stored text is shown as it is. Without a tier price, the stored
        // text is shown. Every value passes through getConvertedPrice. Example: tier 9.0, default
        // 10.0, stored "10.0" shows the tier price; stored "11.0" shows 11.0.
        if (mRateArray != null && mRateArray.length > 0) {
            Log.d("SOIA", "aa_Value " + mRateArray[position]);
            if (mRateArray[position] != null && !mRateArray[position].equals("")) {
                Float tierPrice = filteredProductList.get(position).getSpecialPrice();
                Float defaultPrice = filteredProductList.get(position).getDefaultRate();
                String editPrice = mRateArray[position];
                if (tierPrice != null && !tierPrice.equals("") && tierPrice != 0) {
                    Log.d("test",""+(!editPrice.equals(String.valueOf(tierPrice))));
                    // The comparison is between strings from String.valueOf(Float), so a stored
                    // "9" does not match a tier price of 9.0, and the stored text is shown
                    // instead.
                    if (!editPrice.equals(String.valueOf(tierPrice))) {
                        if (editPrice.equals(String.valueOf(defaultPrice))) {
                            viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(tierPrice)));
                        } else {
                            viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(editPrice));
                        }
                    } else {
                        viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(tierPrice)));
                    }
                } else {
                    if (mRateArray[position] != null && !mRateArray[position].equals("")) {
                        viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(mRateArray[position]));
                    }
                }
            }
        }
        // Updated before the quantity field is filled, because setText below fires the quantity
        // watcher, which writes the cart for this position.
        viewHolder.myQtyEditTextListener.updateQtyPosition(position, viewHolder);
        try {
            if (mQtyArray != null && mQtyArray.length > 0) {
                // For "0", the field stays empty with hint "0", the main quantity layout is shown
                // and the edit layout is hidden. Any other value is set as text, which runs
                // addProduct and writes the cart entry again. This branch leaves the layout
                // visibility as it was.
                if (mQtyArray[position].equals("0")) {
                    viewHolder.rlMainQtyLayout.setVisibility(View.VISIBLE);
                    viewHolder.editlayout.setVisibility(View.GONE);
                    viewHolder.tv_qty.setHint(mQtyArray[position]);
                } else {
                    viewHolder.tv_qty.setText(mQtyArray[position]);
                }
            } else {
                viewHolder.tv_qty.setHint("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this adapter as the listener for all three row buttons; onClick tells them apart
     * by view id.
     */
    private void setClickListner(ViewHolder holder) {
        holder.btnDecrease.setOnClickListener(this);
        holder.btnIncrease.setOnClickListener(this);
        holder.btnEdit.setOnClickListener(this);
    }

    // Tags the buttons with their view holder so onClick can find the row.
    private void addTag(ViewHolder holder) {
        holder.btnDecrease.setTag(holder);
        holder.btnIncrease.setTag(holder);
        holder.btnEdit.setTag(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != filteredProductList ? filteredProductList.size() : 0);
    }

    /**
     * Plus is handled by addProductToCart. Minus parses the quantity text with commas removed and
     * subtracts 1 only when the value is at least 1. It writes the result back through a US-format
     * DecimalFormat, so "3" becomes "2" and "0.5" stays unchanged. The cart is not written here;
     * the setText fires the quantity watcher, which updates the cart and the total.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        SalesOrderInventoryAdapter.ViewHolder holder = (SalesOrderInventoryAdapter.ViewHolder) view.getTag();
        int position = holder.getPosition();
        switch (id) {
            case R.id.sales_plus:
                addProductToCart(holder, position);
                break;
            case R.id.sales_minus:
                try {
                    // An empty quantity field is ignored by minus, so it never turns into a
                    // negative number.
                    if (!holder.tv_qty.getText().toString().equals("")) {
                        Double productQty = Double.valueOf(0);
                        String verifyQty = "";
                        if (holder.tv_qty.getText().toString().contains(",")) {
                            verifyQty = holder.tv_qty.getText().toString().replace(",", "");
                        } else {
                            verifyQty = holder.tv_qty.getText().toString();
                        }
                        Log.d("verifyQty",""+verifyQty);
                        productQty = Double.parseDouble(verifyQty);
                        if(productQty > 0) {
                            // Values between 0 and 1, such as 0.5, are left as they are, so the
                            // field never goes below zero.
                            if (productQty >= 1) {
                                productQty = productQty - Double.valueOf(1);
                                try {
                                    // The US instance uses '.' for decimals and ',' for grouping
                                    // whatever the device locale is, so removing commas leaves
                                    // plain digits. Example: 1234.0 gives "1,234", which becomes
                                    // "1234".
                                    DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                                    numberFormat.setDecimalSeparatorAlwaysShown(false);
                                    if (String.valueOf(numberFormat.format(productQty)).contains(",")) {
                                        holder.tv_qty.setText(String.valueOf(numberFormat.format(productQty)).replace(",", ""));
                                    } else {
                                        holder.tv_qty.setText(String.valueOf(numberFormat.format(productQty)));
                                    }
                                } catch (Exception e) {
                                    Log.d("Exception", "" + e);
                                    holder.tv_qty.setText(String.valueOf(productQty));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Looks through every row for the product code prodCode. On a match, it stores qty in
     * mQtyArray and writes a cart entry whose amount is that quantity times the rate in
     * mRateArray, then sets the row's product rate from prodrate. A prodrate that is empty or "0"
     * sets the rate to 0. notifyDataSetChanged at the end rebinds every row from the arrays.
     */
    public void updateListByBarcode(String prodCode, String qty, String prodrate) {
        for (int i = 0; i < filteredProductList.size(); i++) {
            final Product product = filteredProductList.get(i);
            if (product.getProductCode().equals(prodCode)) {
                Log.d("aa_getShortName", "" + product.getShortName());
                try {
                    Double productQty = Double.valueOf(0);
                    // A row whose stored quantity text is exactly "999999" is not changed; a toast
                    // is shown instead.
                    if (mQtyArray[i].equals("999999")) {
                        Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        // qty is parsed as a Double, and zero is stored as "0.0". Non-numeric qty
                        // text throws, and the catch below skips this row's cart write.
                        if(Double.valueOf(qty) == 0) {
                            mQtyArray[i] = String.valueOf(0.0);
                        }else{
                            mQtyArray[i] = String.valueOf(qty);
                        }
                        if(mQtyArray[i].equals("")){
                            productQty = Double.valueOf(qty);
                        }else{
                            // Unless qty is exactly "1.0", qty is replaced by the stored text with
                            // commas removed. For qty "0" this makes qty "0.0", which matches what
                            // was just stored, and productQty parses to 0.0.
                            if (qty.equals("1.0") == false) {
                                if (String.valueOf(mQtyArray[i]).contains(",")) {
                                    qty = (String.valueOf(mQtyArray[i]).replace(",", ""));
                                } else {
                                    qty = String.valueOf(mQtyArray[i]);
                                }
                            }
                            productQty = Double.parseDouble(qty);
                        }
                        try {
                            DecimalFormat numberFormat = new DecimalFormat();
                            numberFormat.setDecimalSeparatorAlwaysShown(false);
                            if (String.valueOf(numberFormat.format(productQty)).contains(",")) {
                                mQtyArray[i] = (String.valueOf(numberFormat.format(qty)).replace(",", ""));
                            } else {
                                mQtyArray[i] = (String.valueOf(numberFormat.format(qty)));
                            }
                        } catch (Exception e) {
                            Log.d("aa_Exception", "" + e.getMessage());
                            mQtyArray[i] = String.valueOf(qty);
                        }
                        ShoppingCart objShoppingCart = new ShoppingCart(context);
                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();
                        cart.put("product_qty", mQtyArray[i]);
                        cart.put("product_ShortName", product.getShortName());
                        cart.put("product_code", product.getProductCode());
                        // This is the product's rate as it was before this call. The prodrate
                        // argument is applied further down, after the cart entry has been written.
                        cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(product.getProductRate().toString(), currencySymbol));
                        cart.put("unit_of_measurement",product.getUnitOfMeasurement());
                        // The amount is the stored quantity times the stored rate text, with the
                        // symbol removed, so quantity "3" and rate 4.5 give 13.5. If either text
                        // does not parse as a Float, the exception is caught below and no cart
                        // item is written for the row.
                        Float qty1 = Float.valueOf(mQtyArray[i]);
                        Float prodRate = Float.valueOf(objFragmentHelper.getRemovedPriceSymbol(mRateArray[i], currencySymbol));
                        Float amt = qty1 * prodRate;
                        if (amt.equals("") || product.getProductRate().equals("") || product.getProductRate().equals(currencySymbol)) {
                            cart.put("product_amount", "0");
                        } else {
                            cart.put("product_amount", amt);
                        }
                        // Per-unit weight and volume are multiplied by productQty. For example,
                        // 0.25 with a quantity of 4 gives 1.0.
                        Double totalWeight = product.getWeight() * productQty;
                        cart.put("total_weight", totalWeight);
                        Double totalVolume = product.getVolume() * productQty;
                        cart.put("total_volume", totalVolume);
                        String amount = String.valueOf(amt);
                        Log.d("aa_Amount", "" + amount);
                        Double commAmount = Double.valueOf(0);
                        Float commValue = product.getProductComm();   ///Commission Values
                        String commType = product.getCommType();      ///Commision Type
                        // A "fixed" commission type, in any letter case, pays commValue per unit:
                        // 2 × quantity 3 = 6. Any other non-null type is taken as a percentage of
                        // the amount: 5 on 200.0 gives 10.0. A null type or a null value leaves
                        // the commission at 0.
                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                            Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(mQtyArray[i]));
                            commAmount = Double.valueOf(commValue) * Double.valueOf(mQtyArray[i]);
                        } else {
                            if (amount != null && amount != "") {
                                if (commValue != null && commType != null)
                                    commAmount = (Double.parseDouble(amount) * commValue) / 100;
                            }
                        }
                        Log.d("aa_Test_addPro_commAmt", "" + commAmount);
                        cart.put("product_comm", commAmount);
                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        Log.d("aa_cartItem_ProductCode","" + cartItem);
                        // The cart receives the one-element array as a string under the
                        // "cart_item" key.
                        objShoppingCart.addCartItem(cartItem, "cart_item");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This check ignores letter case, unlike the equals test above. It also runs when the
            // quantity part was skipped by the cap or by an exception, so the rate is still
            // applied.
            if (prodCode.equalsIgnoreCase(filteredProductList.get(i).getProductCode())) {
                if (prodrate != null && !prodrate.equals("") && !prodrate.equals("0")) {
                    filteredProductList.get(i).setProductRate(Float.valueOf(prodrate));
                } else {
                    filteredProductList.get(i).setProductRate(Float.valueOf(0));
                }
            }
        }
        // Rebinds every row, which refills the fields from mQtyArray and mRateArray and fires the
        // watchers for each row that has a quantity.
        notifyDataSetChanged();
    }

    /**
     * Adds 1 to the quantity shown, treating an empty field as 0, so "" becomes "1", "9" becomes
     * "10" and "2.5" becomes "3.5". The result is formatted with the US format and commas are
     * removed. The cart is written by the quantity watcher that this setText fires. Quantity text
     * of exactly "999999" shows a toast and no increment.
     */
    private void addProductToCart(ViewHolder holder, int position) {
        try{
            Double productQty = Double.valueOf(0);
            if (!holder.tv_qty.getText().toString().equals("999999")) {
                if (holder.tv_qty.getText().toString().equals("")) {
                    productQty = productQty + Double.valueOf(1);
                } else {
                    String verifyQty = "";
                    if (holder.tv_qty.getText().toString().contains(",")) {
                        verifyQty = holder.tv_qty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = holder.tv_qty.getText().toString();
                    }
                    productQty = Double.parseDouble(verifyQty);
                    productQty = productQty + Double.valueOf(1);
                }
                try {
                    DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    numberFormat.setDecimalSeparatorAlwaysShown(false);
                    if (String.valueOf(numberFormat.format(productQty)).contains(",")) {
                        holder.tv_qty.setText(String.valueOf(numberFormat.format(productQty)).replace(",", ""));
                    } else {
                        holder.tv_qty.setText(String.valueOf(numberFormat.format(productQty)));
                    }
                } catch (Exception e) {
                    Log.d("Exception", "" + e.getMessage());
                    holder.tv_qty.setText(String.valueOf(productQty));
                }
            } else {
                Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a new TimerTask for each schedule. Timer runs tasks on its own background thread, so
     * the task posts setTotalAmount to the UI thread through MainActivity.instance, which must be
     * non-null when the task fires.
     */
    private void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                MainActivity.instance.runOnUiThread(new Runnable() {
                    public void run() {
                        FragmentInventoryOrder.setTotalAmount();
                    }
                });
            }
        };
    }

    /**
     * Looks up the row's views once and keeps the row's two watchers. Clicks on the row body and
     * on the category card go to productListner with the current adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        TextView tvCatogoryName;
        EditText tv_qty;
        TextView tvAmountValue;
        CardView cvCardView;
        EditText etProductRate;
        LinearLayout llInventryProductNameView;
        RecyclerViewClickListener productListner;
        Button btnIncrease;
        Button btnDecrease;
        TextView tv_weight;
        TextView tvAmount;
        Button btnEdit;
        RelativeLayout rlMainQtyLayout;
        RelativeLayout editlayout;
        TextView tvAmountDeatil;
        private MyRateEditTextListener myCustomEditTextListener;
        private MyQtyEditTextListener myQtyEditTextListener;
        LinearLayout llParantLayout;
        TextView tvStock;

        public ViewHolder(View itemView, MyRateEditTextListener customEditTextListener, MyQtyEditTextListener qtyCustomEditTextListener, RecyclerViewClickListener productListner) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.sales_tv_name);
            tvCatogoryName = itemView.findViewById(R.id.sales_category_name);
            tv_qty = itemView.findViewById(R.id.sales_qty);
            btnEdit = itemView.findViewById(R.id.sales_edit);
            tvAmountValue = itemView.findViewById(R.id.sales_amt);
            cvCardView = itemView.findViewById(R.id.sales_category_view);
            etProductRate = itemView.findViewById(R.id.sales_rate);
            btnIncrease = itemView.findViewById(R.id.sales_plus);
            btnDecrease = itemView.findViewById(R.id.sales_minus);
            tvAmount = itemView.findViewById(R.id.sales_amount);
            rlMainQtyLayout = itemView.findViewById(R.id.sales_main_qty_layout);
            editlayout = itemView.findViewById(R.id.sales_edit_layout);
            tvAmountDeatil = itemView.findViewById(R.id.sales_text_amount);
            llParantLayout = itemView.findViewById(R.id.sales_parent_layout);
            tvStock = itemView.findViewById(R.id.product_stock);
            myCustomEditTextListener = customEditTextListener;
            // The watchers are attached once per holder. Because holders are not recycled, each
            // watcher only serves the position later given to it by updatePosition or
            // updateQtyPosition.
            etProductRate.addTextChangedListener(customEditTextListener);
            myQtyEditTextListener = qtyCustomEditTextListener;
            tv_qty.addTextChangedListener(qtyCustomEditTextListener);
            llInventryProductNameView = itemView.findViewById(R.id.sales_main_view);
            this.productListner = productListner;
            llInventryProductNameView.setOnClickListener(this);
            cvCardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an adapter change
            // is pending, and that value is passed on unchanged.
            productListner.onClick(view, getAdapterPosition());
            // getAdapterPosition() - get the position of the View which holds the view
        }
    }

    /**
     * Handles edits to a row's quantity. onTextChanged recomputes the amount shown, and
     * afterTextChanged stores the text and then adds, updates or removes the cart entry. It also
     * updates the stock shown, the row highlight and the total.
     */
    private class MyQtyEditTextListener implements TextWatcher {
        private int position;
        private ViewHolder viewHolder;

        public void updateQtyPosition(int position, ViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (!viewHolder.etProductRate.getText().toString().equals("") && !viewHolder.tv_qty.getText().toString().equals("") && !viewHolder.tv_qty.getText().toString().equals(".") && !viewHolder.etProductRate.getText().toString().equals(currencySymbol)) {
                    Double productQty = Double.valueOf(0);
                    productQty = Double.parseDouble(viewHolder.tv_qty.getText().toString());
                    Double productRate = Double.valueOf(0);
                    if (viewHolder.etProductRate.getText().toString().equals("")) {
                        productRate = Double.valueOf(0);
                        viewHolder.tvAmount.setText("0");
                    } else {
                        productRate = Double.parseDouble(objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    }
                    Double productPrice = productQty * productRate;
                    DecimalFormat precision = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String finalPrice = precision.format(productPrice);
                    viewHolder.tvAmount.setText(finalPrice);
                } else {
                    viewHolder.tvAmount.setHint("Amount");
                }
            } catch (Exception e) {
                Log.d("NumberFormat", "" + e.getMessage());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            addProduct(s);
        }

        /**
         * Stores the typed text, then branches on whether the quantity is non-zero. A non-zero
         * quantity can have its tier price applied, is written to the cart and reduces the stock
         * shown. An empty or zero quantity restores the stock shown and, when the cart has items,
         * removes the product and resets its rate. Both branches then set the row highlight and
         * refresh the total, which is delayed one second when the cart has become empty.
         */
        private void addProduct(Editable s) {
            try {
                Integer groupNameId = null;
                // Stored first, so a later rebind shows what the user typed even if a later step
                // throws.
                mQtyArray[position] = s.toString();
                String qty = viewHolder.tv_qty.getText().toString();
                Double countQty = Double.valueOf(0);
                // A lone "." cannot be parsed, so countQty stays 0 and the row is treated as
                // having no quantity.
                if (!qty.equals("") && !qty.equals(".")) {
                    countQty = Double.parseDouble(qty);
                }
                if (!qty.equals("") && countQty != 0) {
                    String customerGroupName = "";
                    if (customerSpinner != null) {
                        // The group name and group id come from the customer selected in the
                        // spinner. The group id can be null and is passed to setTierPrice as it
                        // is.
                        SetGetPartyName customerData = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
                        customerGroupName = customerData.getCustomerGroupName();
                        groupNameId = customerData.getGroupNameId();
                        if (groupNameId != null) {
                            groupNameId = customerData.getGroupNameId();
                        }
                    } else {
                        customerGroupName = groupName;
                    }
                    Log.d("customerGroupName", "spinner: " + customerGroupName);
                    String productCode = filteredProductList.get(position).getProductCode();
                    String productDafaultRate = String.valueOf(filteredProductList.get(position).getDefaultRate());
                    Float tierPrice = filteredProductList.get(position).getSpecialPrice();
                    if (customerGroupName != null && !customerGroupName.equals("")) {
                        // With a group name, setTierPrice gives the rate for this quantity, and a
                        // null result leaves the rate field unchanged. Setting the rate text fires
                        // the rate watcher, which writes its own cart entry as well.
                        String setRate = objProductViewModel.setTierPrice(customerGroupName, qty, productCode, productDafaultRate, groupNameId, tierPrice);
                        // if tier price is zero/not set then it is set default price to zero so we get null then the rate is set to field
                        if (setRate != null) {
                            viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(setRate));
                        }
                    } else {
                        // if group price is selected and then item is blank in between the price is set to zero in editText so we compared it with default price.
                        if (viewHolder.etProductRate.getText().toString().equals(filteredProductList.get(position).getDefaultRate().toString())) {
                            String setRate = String.valueOf(filteredProductList.get(position).getDefaultRate());
                            viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(setRate));
                        }
                    }

                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    //add to first item to list of cart
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    // The quantity goes into the cart as the raw typed text, without reformatting.
                    cart.put("product_qty", qty);
                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    cart.put("unit_of_measurement",filteredProductList.get(position).getUnitOfMeasurement());
                    // The amount comes from tvAmount, which onTextChanged already updated for this
                    // same edit, since a TextWatcher's onTextChanged runs before afterTextChanged.
                    // An empty amount, or a rate that is empty or only the symbol, stores "0".
                    if (viewHolder.tvAmount.getText().toString().equals("") || viewHolder.etProductRate.getText().toString().equals("") || viewHolder.etProductRate.getText().toString().equals(currencySymbol)) {
                        cart.put("product_amount", "0");
                    } else {
                        cart.put("product_amount", viewHolder.tvAmount.getText().toString());
                    }

                    String amount = viewHolder.tvAmount.getText().toString();
                    Double commAmount = Double.valueOf(0);
                    Float commValue = filteredProductList.get(position).getProductComm();   ///Commission Values
                    String commType = filteredProductList.get(position).getCommType();      ///Commision Type
                    if (!amount.equals("Amount")) {
                        // Uses the same rule as the other cart paths: "fixed" is per unit times
                        // quantity, and any other non-null type is a percentage of the amount
                        // text.
                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                            commAmount = Double.valueOf(commValue) * Double.valueOf(qty);
                        } else {
                            if (amount != null && !amount.equals("")) {
                                if (commValue != null && commType != null)
                                    commAmount = (Double.parseDouble(amount) * commValue) / 100;
                            }
                        }
                    }
                        cart.put("product_comm", commAmount);
                    if (!qty.equals("")) {
                        // Per-unit weight and volume times the typed quantity. For example, 0.5 ×
                        // 4 gives 2.0.
                        Double totalWeight = filteredProductList.get(position).getWeight() * Double.parseDouble(qty);
                        cart.put("total_weight", totalWeight);
                        Double totalVolume = filteredProductList.get(position).getVolume() * Double.parseDouble(viewHolder.tv_qty.getText().toString());
                        cart.put("total_volume", totalVolume);
                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        objShoppingCart.addCartItem(cartItem, "cart_item");
                        // Rebuilds productList through ConversionHelper with this product's name
                        // and code; filteredProductList is not changed.
                        updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());
                        // A null status or "stock_not_deduct" shows stock minus quantity, so 20
                        // minus 3 shows "17". Under any other status the stock is shown unchanged
                        // when the typed quantity equals the product's order quantity. Example:
                        // order quantity 5 and typed 5 shows the stock as it is, while typed 7
                        // shows stock minus 7.
                        if (orderStockStatus == null) {
                            Double result = filteredProductList.get(position).getStockValue() - Double.parseDouble(qty);
                            DecimalFormat numberFormat = new DecimalFormat();
                            numberFormat.setDecimalSeparatorAlwaysShown(false);
                            String value = String.valueOf(numberFormat.format(result));
                            if (value.contains(",")) {
                                value = value.replace(",", "");
                            }
                            viewHolder.tvStock.setText(value);
                        } else if (orderStockStatus != null && orderStockStatus.equals("stock_not_deduct")) {
                            Double result = filteredProductList.get(position).getStockValue() - Double.parseDouble(qty);
                            DecimalFormat numberFormat = new DecimalFormat();
                            numberFormat.setDecimalSeparatorAlwaysShown(false);
                            String value = String.valueOf(numberFormat.format(result));
                            if (value.contains(",")) {
                                value = value.replace(",", "");
                            }
                            viewHolder.tvStock.setText(value);
                        } else {
                            Double result = Double.valueOf(0);
                            Double orderQty = Double.parseDouble(qty);
                            if (filteredProductList.get(position).getOrderQty().equals(orderQty)) {
                                result = filteredProductList.get(position).getStockValue();
                            } else {
                                result = filteredProductList.get(position).getStockValue() - orderQty;
                            }
                            DecimalFormat numberFormat = new DecimalFormat();
                            numberFormat.setDecimalSeparatorAlwaysShown(false);
                            String value = String.valueOf(numberFormat.format(result));
                            if (value.contains(",")) {
                                value = value.replace(",", "");
                            }
                            viewHolder.tvStock.setText(value);
                        }
                    } else {
                        DecimalFormat numberFormat = new DecimalFormat();
                        numberFormat.setDecimalSeparatorAlwaysShown(false);
                        String value = String.valueOf(numberFormat.format(filteredProductList.get(position).getStockValue()));
                        if (value.contains(",")) {
                            value = value.replace(",", "");
                        }
                        viewHolder.tvStock.setText(value);
                    }
                } else {
                    // For an empty or zero quantity, the stock is shown unchanged with commas
                    // removed.
                    DecimalFormat numberFormat = new DecimalFormat();
                    numberFormat.setDecimalSeparatorAlwaysShown(false);
                    String value = String.valueOf(numberFormat.format(filteredProductList.get(position).getStockValue()));
                    if (value.contains(",")) {
                        value = value.replace(",", "");
                    }
                    viewHolder.tvStock.setText(value);
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    // when quantity reached to zero
                    String productName = filteredProductList.get(position).getShortName();
                    String productCode = filteredProductList.get(position).getProductCode();
                    // The removal steps run only when the cart holds at least one item.
                    if (objShoppingCart.getCartCount() > 0) {
                        ArrayList<OrderItem> allOrderItem = objOrderViewModel.getAllOrderItems();
                        // For each saved order item whose code matches this product, ignoring
                        // case, a cart entry holding that item's saved order quantity is passed to
                        // addCartItemZero.
                        for (int count = 0; count < allOrderItem.size(); count++) {
                            String existingProductCode = allOrderItem.get(count).getProductCode();
                            if (existingProductCode.equalsIgnoreCase(filteredProductList.get(position).getProductCode())) {
                                JSONArray cart_item = new JSONArray();
                                JSONObject cart = new JSONObject();
                                try {
                                    cart.put("product_qty", allOrderItem.get(count).getOrderQty());
                                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                                    cart_item.put(cart);
                                    String cartItem = cart_item.toString();
                                    objShoppingCart.addCartItemZero(cartItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Deletes by the product's short name under "cart_item", then rebuilds
                        // productList.
                        objShoppingCart.deleteSalesProduct(productName, "cart_item");
                        // add to setRate tier price logic
                        updateProductListWithFilteredProducts(productName, productCode);
                        // when added to cart and remove the text from quantity which are not present in DB
                        Float tierPrices = filteredProductList.get(position).getSpecialPrice();
                        // Resets the rate to the special price when it is non-zero, and otherwise
                        // to the default rate. The setText fires the rate watcher, which with a
                        // zero quantity only stores the rate in the product list.
                        if (tierPrices != null && tierPrices != 0) {
                            mRateArray[position] = String.valueOf(filteredProductList.get(position).getSpecialPrice());
                        } else {
                            mRateArray[position] = String.valueOf(filteredProductList.get(position).getDefaultRate());
                        }
                        viewHolder.etProductRate.setText(mRateArray[position]);
                        // Clears the product quantity, so initQtyArray and initQtyForFilter give
                        // this row "0" the next time they run.
                        filteredProductList.get(position).setQty(Float.valueOf(0));
                    }
                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    viewHolder.tv_qty.setBackground(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }
                // when quantity reached to zero
                if (qty.equals("0") == false && (qty.equals("") == false && countQty != 0)) {
                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                    viewHolder.tv_qty.setBackground(context.getResources().getDrawable(R.drawable.button_rounded_background));
                } else {
                    DecimalFormat numberFormat = new DecimalFormat();
                    numberFormat.setDecimalSeparatorAlwaysShown(false);
                    String value = String.valueOf(numberFormat.format(filteredProductList.get(position).getStockValue()));
                    if (value.contains(",")) {
                        value = value.replace(",", "");
                    }
                    viewHolder.tvStock.setText(value);
                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    viewHolder.tv_qty.setBackground(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }

                // With an empty cart, the total is refreshed after one second; any earlier timer
                // is cancelled first so only one delayed refresh is pending. Otherwise the total
                // is refreshed at once.
                if (objShoppingCart.getCartCount() == 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    // re-schedule timer here
                    // otherwise, IllegalStateException of
                    // "TimerTask is scheduled already"
                    // will be thrown
                    timer = new Timer();
                    initializeTimerTask();
                    // A single run after 1000 ms.
                    timer.schedule(timerTask, 1000);
                } else {
                    FragmentInventoryOrder.setTotalAmount();
                }
            } catch (Exception e) {
                Log.d("Exception", "" + e);
            }
        }
    }

    /**
     * Takes a new generation number, then builds the matches on a new thread from productList
     * after rebuilding it with an empty name and code. Empty text matches every product. Otherwise
     * products whose short name is null, "null" or empty are skipped. A product with a valid code
     * matches on name, code, rate, category name or special price; a product without one matches
     * on name only.
     */
    public void filter(final String text) {
        final int generation = ++filterGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread and reassigns productList; the loop below then
                // reads the list this call has just built.
                updateProductListWithFilteredProducts("", "");
                // Build the matches in a list of this thread's own
                final ArrayList<Product> result = new ArrayList<>();
                // check if the entered string is empty
                if (TextUtils.isEmpty(text)) {
                    // if the text is empty on search view then fill the recycler view with Master list of recycler view (list that had all elemenent on the time of
                    // recycler view loading
                    result.addAll(productList);
                } else {
                    // if user entered some data in search view and pressed some button
                    for (Product product : productList) {
                        if (product.getShortName() != null && !product.getShortName().equals("null") && !product.getShortName().equals("")) {
                            if (product.getProductCode() != null && !product.getProductCode().equals("null") && !product.getProductCode().equals("")) {
                                // Both sides are lowercased, but only the product fields are
                                // trimmed; the query is used as typed, spaces included.
                                if (product.getShortName().trim().toLowerCase().contains(text.toLowerCase()) || product.getProductCode().trim().toLowerCase().contains(text.toLowerCase())) {
                                    result.add(product);
                                } else if (product.getProductRate().toString().contains(text.toLowerCase())) {
                                    result.add(product);
                                } else if (product.getCatgoryName().trim().toLowerCase().contains(text.toLowerCase())) {
                                    result.add(product);
                                } else if (product.getSpecialPrice().toString().contains(text.toLowerCase())) {
                                    result.add(product);
                                }
                            } else {
                                if (product.getShortName().trim().toLowerCase().contains(text.toLowerCase())) {
                                    result.add(product);
                                }
                            }
                        }
                    }
                }
                MainActivity.instance.runOnUiThread(new Runnable() {
                    public void run() {
                        // A newer filter call has started since this search began, so this result
                        // is dropped.
                        if (generation != filterGeneration) {
                            return;
                        }
                        filteredProductList.clear();
                        filteredProductList.addAll(result);
                        // Rates are refilled first, then quantities, both from the new
                        // filteredProductList. The rate array is written in place, and the
                        // quantity array is reallocated to the new size.
                        initRateForFilter();
                        initQtyForFilter();
                        // The "no product" text appears only when there are products but none
                        // match; an empty master list hides it.
                        if (productList.size() > 0 && filteredProductList.size() == 0) {
                            FragmentInventoryOrder.tvNoProduct.setVisibility(View.VISIBLE);
                        } else {
                            FragmentInventoryOrder.tvNoProduct.setVisibility(View.GONE);
                        }
                        // notify all the item which is present in recyclerview to its adapter
                        // to initiate the Viewholder
                        // used to calculate what has been visible and what hasn't been visible)
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }

    /**
     * Sets the product rate on every row whose trimmed short name equals productName, and an empty
     * rate sets 0. Example: "Tea" with "12.5" sets 12.5. A non-numeric rate throws
     * NumberFormatException back to afterTextChanged, whose catch then skips the total refresh.
     */
    private void updateRateValueInProductList(String productName, String productRate) {
        for (int count = 0; count < filteredProductList.size(); count++) {
            if (filteredProductList.get(count).getShortName().trim().equals(productName)) {
                if (!productRate.equals("")) {
                    filteredProductList.get(count).setProductRate(Float.parseFloat(productRate));
                } else {
                    filteredProductList.get(count).setProductRate(Float.valueOf(0));
                }
            }
        }
    }

    /**
     * Replaces productList with the list ConversionHelper builds. With default rates on,
     * setSelectedProductsForSalesProductList is called with the given name and code; otherwise
     * getUpdateListForDefaultProduct is used. filter calls this with two empty strings.
     * filteredProductList is never changed here.
     */
    private void updateProductListWithFilteredProducts(String productName, String productCode) {
        ArrayList<Product> allSalesProductList = new ArrayList<>();
        if (configurationData.getDefaultRate()) {
            allSalesProductList = objConversionHelper.setSelectedProductsForSalesProductList(productList, productName, productCode);
        } else {
            allSalesProductList = objConversionHelper.getUpdateListForDefaultProduct(productList);
        }
        // A fresh list holds the result, so the list the constructor received is no longer touched
        // after this point.
        productList = new ArrayList<>();
        productList.addAll(allSalesProductList);
    }

    /**
     * Reallocates mQtyArray to the filtered size. Each non-zero product quantity is formatted
     * without a trailing point and with commas removed, so 3.0 gives "3"; zero gives "0". Unlike
     * initQtyArray, this ignores isShowStdOrderForm.
     */
    private void initQtyForFilter() {
        mQtyArray = new String[filteredProductList.size()];
        for (int count = 0; count < mQtyArray.length; count++) {
            if (filteredProductList.get(count).getQty() != 0) {
                DecimalFormat numberFormat = new DecimalFormat();
                numberFormat.setDecimalSeparatorAlwaysShown(false);
                String qtyValue = String.valueOf(numberFormat.format(filteredProductList.get(count).getQty()));
                if (qtyValue.contains(",")) {
                    qtyValue = qtyValue.replace(",", "");
                }
                mQtyArray[count] = qtyValue;
            } else {
                mQtyArray[count] = "0";
            }
        }
    }

    /**
     * Both branches give a non-zero rate as its raw Float text, such as "12.5", and "" for zero.
     * Unlike initRateArray, it neither calls getConvertedPrice nor clears any product rate. It
     * writes into the current mRateArray by position without reallocating it.
     */
    private void initRateForFilter() {
        Boolean isDefaultRateVisible = configurationData.getDefaultRate();
        if (isDefaultRateVisible) {
            for (int count = 0; count < filteredProductList.size(); count++) {
                if (filteredProductList.get(count).getProductRate() != 0) {
                    mRateArray[count] = String.valueOf(filteredProductList.get(count).getProductRate());
                } else {
                    mRateArray[count] = "";
                }
            }
        } else {
            for (int count = 0; count < filteredProductList.size(); count++) {
                if (filteredProductList.get(count).getProductRate() != 0) {
                    mRateArray[count] = String.valueOf(filteredProductList.get(count).getProductRate());
                } else {
                    mRateArray[count] = "";
                }
            }
        }
    }

    /**
     * Handles edits to a row's rate. onTextChanged recomputes the amount shown. afterTextChanged
     * stores the rate text, and with a non-zero quantity writes the cart entry; without one it
     * stores the rate on the product. The total is refreshed in both cases.
     */
    private class MyRateEditTextListener implements TextWatcher {
        private int position;
        private ViewHolder viewHolder;

        public void updatePosition(int position, ViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                Double productRate = Double.valueOf(0);
                if (!viewHolder.etProductRate.getText().toString().equals("") && !viewHolder.tv_qty.getText().toString().equals("") && !viewHolder.tv_qty.getText().toString().equals(".") && !viewHolder.etProductRate.getText().toString().equals(currencySymbol)) {
                    Double productQty = Double.parseDouble(viewHolder.tv_qty.getText().toString());
                    productRate = Double.valueOf(0);
                    if (viewHolder.etProductRate.getText().toString().equals("")) {
                        productRate = Double.valueOf(0);
                        viewHolder.tvAmount.setText("0");
                    } else {
                        productRate = Double.parseDouble(objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    }
                    Log.d("aa_etProdRate", "onTextChanged= " + productRate);
                    Double productPrice = productQty * productRate;
                    DecimalFormat precision = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String finalPrice = precision.format(productPrice);
                    viewHolder.tvAmount.setText(finalPrice);
                } else {
                    viewHolder.tvAmount.setHint("Amount");
                }
                Log.d("aa_tvAmount", "onTextChanged= " + viewHolder.tvAmount);
            } catch (Exception e) {
                Log.d("aa_Exception", "" + e.getMessage());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String qty = viewHolder.tv_qty.getText().toString();
                String prodRate = currencySymbol;
                // Stored before anything else, so a later rebind shows the edited rate even if the
                // cart write below fails.
                mRateArray[position] = s.toString();
                // An empty, "." or zero quantity such as "0" or "0.0" skips the cart write.
                if (!qty.equals("") && !qty.equals("0") && !qty.equals(".") && Double.parseDouble(qty) != 0) {
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    //add to first item to list of cart
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    cart.put("product_qty", String.valueOf(viewHolder.tv_qty.getText().toString()));
                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    cart.put("unit_of_measurement",filteredProductList.get(position).getUnitOfMeasurement());
                    if (viewHolder.tvAmount.getText().toString().equals("") || viewHolder.etProductRate.getText().toString().equals("") || viewHolder.etProductRate.getText().toString().equals(currencySymbol)) {
                        cart.put("product_amount", "0");
                    } else {
                        cart.put("product_amount", viewHolder.tvAmount.getText().toString()); // for adding rate and quantity to cart
                    }
                    if (!viewHolder.tv_qty.getText().toString().equals("")) {
                        Double totalWeight = filteredProductList.get(position).getWeight() * Double.parseDouble(viewHolder.tv_qty.getText().toString());
                        cart.put("total_weight", totalWeight);
                        Double totalVolume = filteredProductList.get(position).getVolume() * Double.parseDouble(viewHolder.tv_qty.getText().toString());
                        cart.put("total_volume", totalVolume);
                        cart.put("unit_of_measurement",filteredProductList.get(position).getUnitOfMeasurement());

                        String amount = viewHolder.tvAmount.getText().toString();
                        Double commAmount = Double.valueOf(0);
                        Float commValue = filteredProductList.get(position).getProductComm();   ///Commission Values
                        String commType = filteredProductList.get(position).getCommType();      ///Commision Type
                        if (!amount.equals("Amount")) {
                            if (commType != null && commType.equalsIgnoreCase("fixed")) {
                                // A "fixed" commission is commValue per unit times the quantity
                                // text. Any other non-null type is a percentage of the amount
                                // text: 3 on 150.00 gives 4.5.
                                commAmount = Double.valueOf(commValue) * Double.valueOf(qty);
                            } else {
                                if (amount != null && amount != "") {
                                    if (commValue != null && commType != null)
                                        commAmount = (Double.parseDouble(amount) * commValue) / 100;
                                }
                            }

                        }
                        cart.put("product_comm", commAmount);
                        cart_item.put(cart);

                        String cartItem = cart_item.toString();
                        Log.d("cartItem", "" + cartItem);
                        objShoppingCart.addCartItem(cartItem, "cart_item");
                        // Rebuilds productList with this product's name and code, just as the
                        // quantity watcher does after its cart write.
                        updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());
                    }
                } else {
                    // No quantity entered: only keep the edited rate in the product list.
                    updateRateValueInProductList(viewHolder.tv_name.getText().toString(), objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                }
                // Runs after both branches, so the fragment total follows every successful rate
                // edit, including rate-only changes that write no cart entry.
                FragmentInventoryOrder.setTotalAmount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
