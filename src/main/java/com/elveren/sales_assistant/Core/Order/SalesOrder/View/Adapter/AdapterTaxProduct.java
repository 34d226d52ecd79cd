/*
 * Drives a RecyclerView of products for an order screen, mixing category header rows with item
 * rows whose quantity and rate fields feed the shopping cart. Typing in a row's quantity or rate
 * field, or tapping plus and minus, recomputes the row amount as quantity times rate. It then
 * builds a one-entry JSON array holding quantity, rate, amount, weight, volume and commission and
 * hands it to ShoppingCart. The plus and minus buttons work by rewriting the quantity text, which
 * fires the quantity watcher. Cart writes from the watchers and buttons are followed by a resync
 * of productList through ConversionHelper and a call to the hosting fragment's static
 * setTotalAmount, chosen by the isStandardOrderForm string. The string arrays mRateArray and
 * mQtyArray run parallel to filteredProductList and hold what each row shows when bound, so any
 * change to that list must be followed by rebuilding them before notifyDataSetChanged, as filter
 * does on the UI thread.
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
import com.elveren.sales_assistant.Core.Cart.View.Fragment.FragmentCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentTaxOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.CustmeEditText;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter is its own click listener for the plus, minus and edit buttons of every row; each
 * button carries its ViewHolder as a tag, so one shared onClick can tell which row was tapped.
 */
public class AdapterTaxProduct extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * A row is a header when its Product reports getCategoryHeader() as true; a null or false flag
     * makes it an ordinary item row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    /**
     * Full product list given to the constructor. updateProductListWithFilteredProducts replaces
     * it with a new ArrayList built by ConversionHelper, so after the first resync it is no longer
     * the caller's list object.
     */
    private ArrayList<Product> productList;
    /**
     * Rows actually displayed. Adapter positions index this list, and they index mRateArray and
     * mQtyArray at the same offsets.
     */
    public ArrayList<Product> filteredProductList;
    private ConversionHelper objConversionHelper;
    /**
     * When true, initQtyArray starts every row at "0" and initRateArray stores converted prices
     * instead of raw Float strings.
     */
    private Boolean isShowStdOrderForm;
    /**
     * Per-row text that onBindViewHolder puts back into the rate field; the rate watcher
     * overwrites an entry with the raw typed text on every edit.
     */
    private String[] mRateArray;
    /**
     * Per-row quantity text; "0" means the row is shown empty with "0" as a hint, and "999999"
     * blocks further increments from the barcode path.
     */
    private String[] mQtyArray;
    private FragmentHelper objFragmentHelper;
    /**
     * getDefaultRate selects how rates are initialised and which ConversionHelper method resyncs
     * productList; getCategoryVisible decides whether header rows show their category card.
     */
    private SetGetConfig configurationData = null;
    private DatabaseHandler objDatabaseHandlar;
    private ExtraViewModel objExtraViewModel;
    /**
     * Field copy of the cart, used for cart counts in initRateArray and in the timer decision at
     * the end of addProduct; the other methods create their own local ShoppingCart.
     */
    ShoppingCart objShoppingCart;
    private ProductViewModel objProductViewModel;
    private OrderViewModel objOrderViewModel;
    /**
     * Symbol stripped from the rate text before parsing and drawn as a compound drawable at the
     * left of the rate field.
     */
    private String currencySymbol;
    /**
     * Either "std_order_form" or "cart" in the branches below; it picks whether
     * FragmentStandardOrder or FragmentCart recomputes totals after a change.
     */
    private String isStandardOrderForm;
    private String groupName;
    /**
     * Group id passed to tier pricing; addProduct overwrites it with the id of the customer
     * selected in customerSpinner whenever they differ.
     */
    private Integer groupNameId;
    /**
     * Set from outside after construction; when non-null its selected party supplies the customer
     * group for tier pricing, otherwise groupName is used.
     */
    public CustomerSearchableSpinner customerSpinner;
    private RecyclerViewClickListener productListner;
    /**
     * Used only on the standard order form when the cart has just become empty: a one-second
     * delayed total refresh, cancelled and recreated on each such edit.
     */
    Timer timer;
    TimerTask timerTask;

    /**
     * One instance per item ViewHolder, attached once in the holder's constructor. Because holders
     * are reused for different rows, position and viewHolder must be repointed through
     * updatePosition before any text is set on bind, or the watcher would write into another row's
     * slot.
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

        /*Show Product Amount on TextChanged event based on Qantity And Rate */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only displays the amount; the cart is written in afterTextChanged, which runs after
            // this and reads the amount text produced here.
            try {
                Double productQty = 0.0, productRate = 0.0, productPrice;
                // Skips parsing when the rate is empty or only the currency symbol, or the
                // quantity is empty or a lone "." that Double.parseDouble would reject; in those
                // cases only the "Amount" hint is set.
                if (!viewHolder.etProductRate.getText().toString().equals("") && !viewHolder.tv_qty.getText().toString().equals(".") && !viewHolder.tv_qty.getText().toString().equals("") && !viewHolder.etProductRate.getText().toString().equals(currencySymbol)) {
                    productQty = Double.parseDouble(viewHolder.tv_qty.getText().toString());
                    if (viewHolder.etProductRate.getText().toString().equals("")) {
                        productRate = 0.0;
                        viewHolder.tvAmount.setText("0");
                    } else {
                        // The symbol is removed first so the rate text parses as a number. For
                        // example, quantity "3" with a rate that strips to 12.5 gives 37.5, shown
                        // below as "37.50".
                        productRate = Double.parseDouble(objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    }
                    productPrice = productQty * productRate;
                    // The "0.00" pattern always prints two decimals, so the amount text later
                    // stored as product_amount has a fixed shape.
                    DecimalFormat formatter = new DecimalFormat("0.00");
                    String price = formatter.format(productPrice);
                    viewHolder.tvAmount.setText(price);

                } else {
                    viewHolder.tvAmount.setHint("Amount");
                }

            } catch (Exception e) {
                // A quantity such as "1,5" fails to parse and lands here, leaving the previous
                // amount text in place.
                Log.d("aa_Exception", "" + e.getMessage());
            }
        }

        /*Update Product Rate while Changed from EditText */
        @Override
        public void afterTextChanged(Editable s) {
            try {


                // Quantity is read from the same row so the cart entry pairs the new rate with the
                // current quantity.
                String value = viewHolder.tv_qty.getText().toString();
                String symbol = currencySymbol;
                // Raw text including any symbol is kept so a rebind of this row shows exactly what
                // was typed.
                mRateArray[position] = s.toString();
                viewHolder.etProductRate.setCompoundDrawablesWithIntrinsicBounds
                        (new CustmeEditText(symbol), null, null, null);
                // Padding grows with the symbol length, 7 pixels per character: a one-character
                // symbol gives 7, a three-character one 21.
                viewHolder.etProductRate.setCompoundDrawablePadding(symbol.length() * 7);

                // Only the exact strings "", "0" and "." count as no quantity; "0.0" or "00" still
                // take the cart path.
                if (!value.equals("") && !value.equals("0") && !value.equals(".")) {
                    // The cart receives a JSON array with a single object describing this product;
                    // the keys below are the fields written for it.
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    cart.put("product_qty", String.valueOf(viewHolder.tv_qty.getText().toString()));
                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText()
                            .toString(), currencySymbol));
                    cart.put("unit_of_measurement", filteredProductList.get(position).getUnitOfMeasurement());

                    // The amount shown is trusted only when a real rate is present; with an empty
                    // or symbol-only rate the entry records "0".
                    if (!viewHolder.tvAmount.getText().toString().equals("") && !viewHolder.etProductRate.getText().toString().equals("") && !viewHolder.etProductRate.getText().toString().equals(currencySymbol)) {
                        cart.put("product_amount", viewHolder.tvAmount.getText().toString());
                    } else {
                        cart.put("product_amount", "0");
                    }
                    if (!viewHolder.tv_qty.getText().toString().equals("") ) {
                        // Weight and volume scale linearly with quantity: a unit weight of 0.25 at
                        // quantity 4 gives 1.0.
                        Double calcWeight = ((filteredProductList.get(position).getWeight()) * (Double.parseDouble(viewHolder.tv_qty.getText().toString())));
                        cart.put("total_weight", calcWeight);
                        Double calcVolume = ((filteredProductList.get(position).getVolume()) * (Double.parseDouble(viewHolder.tv_qty.getText().toString())));
                        cart.put("total_volume", calcVolume);

                        String productAmt = viewHolder.tvAmount.getText().toString();
                        Log.d("aa_Amount", "" + productAmt);

                        Double commAmt = 0.0;
                        Float commValue = filteredProductList.get(position).getProductComm();
                        String commType = filteredProductList.get(position).getCommType();

                        // Check If commission type is Fixed then there is no need to data product rate and quantity
                        if (!productAmt.equals("Amount")) {
                            // Fixed commission is per unit: a value of 2 at quantity 5 gives 10.
                            // The quantity is parsed from the row text, not from the amount.
                            if (commType != null && commType.equalsIgnoreCase("fixed")) {
                                Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                                Log.d("aa_FixedCommQTY", "" + Double.valueOf(value));
                                commAmt = Double.valueOf(commValue) * Double.valueOf(value);

                            } else if (productAmt != null && !productAmt.equals("") && commValue != null && commType != null) {
                                // Any other non-null type is treated as a percentage of the
                                // amount: an amount of "37.50" with value 4 gives 1.5. A null type
                                // or value leaves 0.
                                commAmt = (Double.parseDouble(productAmt) * commValue) / 100;
                            }

                            Log.d("aa_commAmount", "" + commAmt);
                        }


                        cart.put("product_comm", commAmt);
                        cart_item.put(cart);
                        String items = cart_item.toString();
                        Log.d("aa_cartItem", "" + items);
                        // The serialized one-element array is handed to ShoppingCart under the
                        // "cart_item" key.
                        objShoppingCart.addCartItem(items, "cart_item");
                        // Resyncs productList after the cart changed, so later filtering starts
                        // from updated products.
                        updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());
                    }
                } else {
                    // With no quantity the cart is left alone and only the matching product's rate
                    // is recorded; matching is by trimmed short name against the row's name text.
                    updateRateValueInProductList(viewHolder.tv_name.getText().toString(), objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                }

                // Totals live in the hosting fragment, reached through a static method, so the
                // order form or cart screen redraws after every rate edit.
                if (isStandardOrderForm.equals("std_order_form")) {
                    FragmentStandardOrder.setTotalAmount();
                } else if (isStandardOrderForm.equals("cart")) {
                    FragmentCart.setTotalAmount();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Quantity counterpart of MyRateEditTextListener, with the same per-holder lifetime and the
     * same need to be repointed before the quantity text is set on bind.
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

        /*Show Product Amount on TextChanged event based on Qantity And Rate */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same amount calculation as the rate watcher, so both fields keep the amount current
            // whichever one changes.
            try {

                Double productQty = 0.0, productRate = 0.0, productPrice;
                if (!viewHolder.etProductRate.getText().toString().equals("") && !viewHolder.tv_qty.getText().toString().equals(".") && !viewHolder.tv_qty.getText().toString().equals("") && !viewHolder.etProductRate.getText().toString().equals(currencySymbol)) {
                    productQty = Double.parseDouble(viewHolder.tv_qty.getText().toString());
                    if (viewHolder.etProductRate.getText().toString().equals("")) {
                        productRate = 0.0;
                        viewHolder.tvAmount.setText("0");
                    } else {
                        productRate = Double.parseDouble(objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    }
                    productPrice = productQty * productRate;
                    DecimalFormat formatter = new DecimalFormat("0.00");
                    String price = formatter.format(productPrice);
                    viewHolder.tvAmount.setText(price);

                } else {
                    viewHolder.tvAmount.setHint("Amount");
                }

            } catch (Exception e) {
                Log.d("aa_NumberFormat", "" + e.getMessage());
            }
        }

        /*Add, update or remove the Product in cart while Qty Changed from EditText */
        @Override
        public void afterTextChanged(Editable s) {
            // Runs for typed edits and also for text set by the plus and minus buttons, by
            // onBindViewHolder and by this method's own code.
            addProduct(s);
        }

        private void addProduct(Editable s) {
            try {

                // Stored before any parsing so the row shows the same text when rebound, even if
                // parsing below throws.
                mQtyArray[position] = s.toString();
                String qty = viewHolder.tv_qty.getText().toString();

                // "" and "." stay at 0; other text is parsed, and text that does not parse (such
                // as "1,5") throws to the catch at the end, skipping every step after this.
                Double qtyValue = 0.0;
                if (!qty.equals("") && !qty.equals(".")) {
                    qtyValue = Double.parseDouble(qty);
                }
                // A nonzero quantity adds or updates the product in the cart; otherwise the else
                // branch removes it.
                if (!qty.equals("") && qtyValue != 0) {
                    String customerGroupName;
                    if (customerSpinner != null) {

                        // The party currently selected in the customer spinner supplies the group
                        // name used for tier pricing.
                        SetGetPartyName selectedObj = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
                        customerGroupName = selectedObj.getCustomerGroupName();

                        // The group id is taken from the spinner whenever it differs from the
                        // stored one, so it follows the selected customer.
                        if (groupNameId == null || !groupNameId.equals(selectedObj.getGroupNameId())) {
                            Integer customerGroupId = selectedObj.getGroupNameId();
                            groupNameId = customerGroupId;
                        }

                    } else {
                        // Without a spinner the group name given to the constructor is used.
                        customerGroupName = groupName;
                    }

                    Log.d("customerGroupName", "spinner: " + customerGroupName);
                    String productCode = filteredProductList.get(position).getProductCode();

                    Float defaultRate = filteredProductList.get(position).getDefaultRate();


                    Float specialPrice = filteredProductList.get(position).getSpecialPrice();
                    if (customerGroupName != null && !customerGroupName.equals("")) {
                        // ProductViewModel works out the price from group, quantity, code, default
                        // rate, group id and special price. Writing the converted price into the
                        // rate field fires the rate watcher, which records its own cart entry
                        // before this method builds the one below with the new rate.
                        String tierPrice = objProductViewModel.setTierPrice(customerGroupName, qty, productCode, String.valueOf(defaultRate), groupNameId, specialPrice);
                        if (tierPrice != null) {
                            tierPrice = objFragmentHelper.getConvertedPrice(tierPrice);
                            viewHolder.etProductRate.setText(tierPrice);
                        }
                    } else {
                        // Without a customer group the field is only reformatted when its text
                        // equals the default rate's Float string, such as "10.0"; any other rate
                        // the user typed is left as is.
                        if (viewHolder.etProductRate.getText().toString().equals(filteredProductList.get(position).getDefaultRate().toString())) {
                            String tierPrice = String.valueOf(filteredProductList.get(position).getDefaultRate());
                            viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(tierPrice));
                        }
                    }

                    // Builds the same entry shape as the rate watcher, but reading the quantity
                    // from this method's qty string.
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    cart.put("product_qty", qty);
                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText()
                            .toString(), currencySymbol));
                    cart.put("unit_of_measurement", filteredProductList.get(position).getUnitOfMeasurement());

                    if (!viewHolder.tvAmount.getText().toString().equals("") && !viewHolder.etProductRate.getText().toString().equals("") && !viewHolder.etProductRate.getText().toString().equals(currencySymbol)) {
                        cart.put("product_amount", viewHolder.tvAmount.getText().toString());
                    } else {
                        cart.put("product_amount", "0");
                    }

                    String productAmt = viewHolder.tvAmount.getText().toString();
                    Log.d("aa_Amount", "" + productAmt);

                    Double commAmt = 0.0;
                    Float commValue = filteredProductList.get(position).getProductComm();
                    String commType = filteredProductList.get(position).getCommType();

                    // Check If commission type is Fixed then there is no need to data product rate and quantity
                    if (!productAmt.equals("Amount")) {
                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                            Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(qty));
                            commAmt = Double.valueOf(commValue) * Double.valueOf(qty);
                        } else if (productAmt != null && !productAmt.equals("") && commValue != null && commType != null) {
                            commAmt = (Double.parseDouble(productAmt) * commValue) / 100;
                        }

                        Log.d("aa_Test_aftrtxtChnaged", "" + commAmt);
                        cart.put("product_comm", commAmt);
                    } else {
                        cart.put("product_comm", commAmt);
                    }

                    // The weight and volume use the same parsed quantity; for example a unit
                    // volume of 0.5 at quantity 6 gives 3.0.
                    if (!qty.equals("")) {
                        Double calcWeight = ((filteredProductList.get(position).getWeight()) * (Double.parseDouble(qty)));
                        cart.put("total_weight", calcWeight);
                        Double calcVolume = ((filteredProductList.get(position).getVolume()) * (Double.parseDouble(qty)));
                        cart.put("total_volume", calcVolume);
                        cart_item.put(cart);
                        String items = cart_item.toString();
                        objShoppingCart.addCartItem(items, "cart_item");
                        // productList is resynced only after the cart write, so ConversionHelper
                        // sees the updated cart state.
                        updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());
                    }
                } else {
                    // Quantity is empty or zero: the product is taken out of the cart, but only if
                    // the cart holds anything.
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    String shortName = filteredProductList.get(position).getShortName();
                    String productCode = filteredProductList.get(position).getProductCode();
                    if (objShoppingCart.getCartCount() > 0) {
                        // Each order item with the same product code, compared case-insensitively,
                        // is first reported to the cart as a zero entry carrying its stored order
                        // quantity, then the product is deleted by short name.
                        ArrayList<OrderItem> orderItem = objOrderViewModel.getAllOrderItems();
                        for (int k = 0; k < orderItem.size(); k++) {
                            if (orderItem.get(k).getProductCode().equalsIgnoreCase(productCode)) {
                                JSONArray cart_item = new JSONArray();
                                JSONObject cart = new JSONObject();
                                cart.put("product_qty", orderItem.get(k).getOrderQty());
                                cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                                cart.put("product_code", filteredProductList.get(position).getProductCode());
                                cart_item.put(cart);
                                String items = cart_item.toString();
                                objShoppingCart.addCartItemZero(items);
                            }
                        }
                        objShoppingCart.deleteSalesProduct(shortName, "cart_item");
                        updateProductListWithFilteredProducts(shortName, productCode);

                        // The rate falls back to the special price when set and nonzero, otherwise
                        // to the default rate, so an emptied row shows its list price again.
                        Float specialPrice = filteredProductList.get(position).getSpecialPrice();
                        if (specialPrice != null && specialPrice != 0) {
                            mRateArray[position] = String.valueOf(filteredProductList.get(position).getSpecialPrice());
                        } else {
                            mRateArray[position] = String.valueOf(filteredProductList.get(position).getDefaultRate());
                        }
                        // This setText fires the rate watcher; with a quantity of "", "0" or "."
                        // that watcher takes its non-cart branch and only records the rate on the
                        // product.
                        viewHolder.etProductRate.setText(mRateArray[position]);
                        filteredProductList.get(position).setQty(0F);
                    }
                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    viewHolder.tv_qty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }

                // Highlight rule: a row with any nonzero quantity gets the background colour and
                // filled quantity background, an empty or zero row is reset to white with a
                // bordered quantity field.
                if (qty.equals("0") || qty.equals("") || qtyValue == 0) {
                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    viewHolder.tv_qty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                } else {
                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                    viewHolder.tv_qty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_rounded_background));
                }

                // On the standard order form an emptied cart triggers a one-second delayed total
                // refresh; cancelling the previous timer first means a burst of edits leaves a
                // single pending refresh.
                if (isStandardOrderForm.equals("std_order_form")) {
                    if (objShoppingCart.getCartCount() == 0) {
                        if (timer != null) {
                            timer.cancel();
                        }

                        timer = new Timer();
                        initializeTimerTask();
                        timer.schedule(timerTask, 1000l);
                    } else {
                        FragmentStandardOrder.setTotalAmount();
                    }

                } else if (isStandardOrderForm.equals("cart")) {
                    FragmentCart.setTotalAmount();
                }

            } catch (Exception ex) {
                Log.d("aa_Exception", "" + ex);
            }
        }
    }


    /**
     * Any exception during setup is only printed, so the fields assigned after the failing step
     * stay null.
     */
    public AdapterTaxProduct(Context activity, ArrayList<Product> products, Boolean isStdOrderForm, String currency, String isStandardOrderForm, String groupName, Integer groupNameId, RecyclerViewClickListener productListener) {

        try {
            productListner = productListener;
            this.context = activity;
            productList = products;
            filteredProductList = new ArrayList<Product>();
            // The filtered list is a separate ArrayList holding the same Product objects, so at
            // construction setters called through either list change the same product.
            filteredProductList.addAll(productList);
            objConversionHelper = new ConversionHelper(context);
            isShowStdOrderForm = isStdOrderForm;
            this.isStandardOrderForm = isStandardOrderForm;
            objFragmentHelper = new FragmentHelper(activity);
            objDatabaseHandlar = new DatabaseHandler(activity);
            objExtraViewModel = new ExtraViewModel(activity);
            this.objShoppingCart = new ShoppingCart(context);
            configurationData = new SetGetConfig();
            // The empty SetGetConfig is replaced at once by the configuration read through
            // FragmentHelper.
            configurationData = objFragmentHelper.getConfigDataFromDB();
            objProductViewModel = new ProductViewModel(context);
            objOrderViewModel = new OrderViewModel(context);
            // A non-empty currency argument wins; otherwise the active currency from
            // ExtraViewModel supplies the symbol.
            if (currency != null && !currency.equals("")) {
                this.currencySymbol = currency;
            } else {
                this.currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
            }

            this.groupName = groupName;
            this.groupNameId = groupNameId;

            // Both arrays match the list size here. filter later reallocates mQtyArray, while
            // mRateArray keeps this length and initRateForFilter writes into it by index.
            mRateArray = new String[filteredProductList.size()];
            mQtyArray = new String[filteredProductList.size()];

            // Quantities are initialised before rates; neither depends on the other.
            initQtyArray();
            initRateArray();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*Init Product Rate Array and management Product Rate */
    public void initRateArray() {
        // With default rates on, each nonzero product rate is stored, converted for the standard
        // form and as the raw Float string otherwise; zero rates leave a null slot that
        // onBindViewHolder shows as blank.
        try {
            Boolean isDefauktRate = configurationData.getDefaultRate();
            if (isDefauktRate) {
                for (int i = 0; i < filteredProductList.size(); i++) {
                    if (filteredProductList.get(i).getProductRate() != 0) {
                        String productRate = objFragmentHelper.getConvertedPrice(String.valueOf(filteredProductList.get(i).getProductRate()));
                        if (isShowStdOrderForm) {
                            mRateArray[i] = productRate;

                        } else {
                            mRateArray[i] = String.valueOf(filteredProductList.get(i).getProductRate());

                        }
                    }
                }
            } else {
                // With default rates off, rates are cleared on the standard form, cleared for
                // every product when the cart is empty, and otherwise kept only where nonzero.
                // Indexing productList with i works because at construction both lists hold the
                // same order.
                for (int i = 0; i < filteredProductList.size(); i++) {
                    if (isShowStdOrderForm) {
                        mRateArray[i] = "";
                        productList.get(i).setProductRate(Float.valueOf(0));
                        filteredProductList.get(i).setProductRate(Float.valueOf(0));

                    } else {
                        if (objShoppingCart.getCartCount() == 0) {
                            productList.get(i).setProductRate(Float.valueOf(0));
                            filteredProductList.get(i).setProductRate(Float.valueOf(0));
                            mRateArray[i] = "";
                        } else {
                            if (filteredProductList.get(i).getProductRate() != 0) {
                                mRateArray[i] = String.valueOf(filteredProductList.get(i).getProductRate());
                            } else {
                                mRateArray[i] = "";
                                productList.get(i).setProductRate(Float.valueOf(0));
                                filteredProductList.get(i).setProductRate(Float.valueOf(0));
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*Initialzie Product Qty Array */
    public void initQtyArray() {
        // On the standard form every row starts at "0"; elsewhere the product's stored quantity is
        // shown, as in a cart screen reopening.
        try {
            for (int i = 0; i < mQtyArray.length; i++) {

                if (isShowStdOrderForm) {
                    mQtyArray[i] = "0";
                } else {
                    if (filteredProductList.get(i).getQty() == 0) {
                        mQtyArray[i] = "0";
                    } else {
                        // The default pattern groups thousands and drops a trailing separator, and
                        // the commas are then removed so the text parses back: 1234.5 becomes
                        // "1,234.5" then "1234.5", and 3.0 becomes "3".
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        String qtyValue = String.valueOf(df.format(filteredProductList.get(i).getQty()));
                        if (qtyValue.contains(",")) {
                            qtyValue = qtyValue.replace(",", "");
                        }
                        mQtyArray[i] = qtyValue;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Initilize Product Array View Holder */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item holder receives new rate and quantity watchers; they stay attached for the
        // holder's life and are only repointed on bind.
        if (viewType == TYPE_ITEM) {
            View productView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_tax_products, parent, false);
            return new ViewHolder(productView, new MyRateEditTextListener(), new MyQtyEditTextListener(), productListner);

        } else {
            View productView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_category, parent, false);
            return new HeaderViewHolder(productView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        // A null header flag counts as an item row.
        return filteredProductList.get(position).getCategoryHeader() != null && filteredProductList.get(position).getCategoryHeader();
    }

    /*Set TextWatcher on each View and update Product Rate and Qty Array */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are marked non-recyclable, so a row with attached watchers is not handed to
        // another position by the RecyclerView pool.
        holder.setIsRecyclable(false);
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.tv_name.setText(filteredProductList.get(position).getShortName());

            //Add Tag on main click views for perform action
            addTag(itemHolder);

            // click lister of main item view
            setClickListner(itemHolder);

            //Rate Layout
            itemHolder.myCustomEditTextListener.updatePosition(position, itemHolder);

            try {
                if (mRateArray != null && mRateArray.length > 0) {
                    Log.d("PA", "aa_Value " + mRateArray[position]);
                    // A blank or null slot leaves the rate field as the layout or the holder's
                    // previous content left it.
                    if (mRateArray[position] != null && !mRateArray[position].equals("")) {

                        Float specialPrice = filteredProductList.get(position).getSpecialPrice();
                        Float defaultRate = filteredProductList.get(position).getDefaultRate();
                        String productCode = filteredProductList.get(position).getProductCode();
                        String getFinalRate = mRateArray[position];

                        // When a nonzero special price exists: a stored rate equal to the special
                        // price or to the default rate shows the special price, and any other
                        // stored rate is kept. With default 10.0, special 8.0, "10.0" shows 8.0
                        // while "9.5" stays 9.5. Comparison uses Float string forms, so "10" does
                        // not match 10.0.
                        if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                            Log.d("test", "" + !getFinalRate.equals(String.valueOf(specialPrice)));
                            if (!getFinalRate.equals(String.valueOf(specialPrice))) {
                                if (getFinalRate.equals(String.valueOf(defaultRate))) {
                                    itemHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(specialPrice)));
                                } else {
                                    itemHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(getFinalRate));
                                }

                            } else
                                itemHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(specialPrice)));
                        } else {
                            if (mRateArray[position] != null && !mRateArray[position].equals(""))
                                itemHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(mRateArray[position]));
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            //Qty Layout
            itemHolder.myQtyEditTextListener.updateQtyPosition(position, itemHolder);
            try {
                if (mQtyArray != null && mQtyArray.length > 0) {
                    Log.d("aa_data", "" + mQtyArray[position]);

                    // "0" shows the quantity layout, hides the edit layout and uses "0" as a hint
                    // so the field looks empty. Any other value is set as text, which fires the
                    // quantity watcher and rewrites this row's cart entry during binding.
                    if (mQtyArray[position].equals("0")) {
                        itemHolder.rlMainQtyLayout.setVisibility(View.VISIBLE);
                        itemHolder.editlayout.setVisibility(View.GONE);
                        itemHolder.tv_qty.setHint(mQtyArray[position]);

                    } else {
                        itemHolder.tv_qty.setText(mQtyArray[position]);
                    }
                } else {
                    itemHolder.tv_qty.setHint("0");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            HeaderViewHolder categoryViewHolder = (HeaderViewHolder) holder;
            // Header rows are always created but their card is hidden when the configuration turns
            // category names off.
            Boolean isCategoryName = configurationData.getCategoryVisible();
            if (isCategoryName) {
                categoryViewHolder.categoryCardView.setVisibility(View.VISIBLE);
                categoryViewHolder.tvProductCategoryName.setText(filteredProductList.get(position).getCatgoryName());
            } else
                categoryViewHolder.categoryCardView.setVisibility(View.GONE);
        }
    }

    /*Add Listner on View */
    private void setClickListner(ViewHolder holder) {

        // The adapter itself handles these clicks; row and name clicks are handled by the
        // ViewHolder.
        holder.btnDecrease.setOnClickListener(this);
        holder.btnIncrease.setOnClickListener(this);
        holder.btnEdit.setOnClickListener(this);
    }

    /*Add Tag on View */
    private void addTag(ViewHolder holder) {
        // The tag lets onClick get back the holder, and from it the position and fields, of the
        // tapped button.
        holder.btnDecrease.setTag(holder);
        holder.btnIncrease.setTag(holder);
        holder.btnEdit.setTag(holder);
    }

    @Override
    public int getItemCount() {
        if (filteredProductList != null) {
            return filteredProductList.size();
        } else {
            return 0;
        }

    }

    @Override
    public void onClick(View v) {
        int Id = v.getId();
        ViewHolder holder = (ViewHolder) v.getTag();
        // The row position is read when the click arrives, so it reflects the holder's current
        // binding.
        int finalPosition = holder.getPosition();
        switch (Id) {
            case R.id.plus:
                /*inc Qty*/
                addProductToCart(holder, finalPosition);
                break;
            // Minus works only on non-empty text; commas are removed so grouped text such as
            // "1,000" parses.
            case R.id.minus:
                try {

                    if (!holder.tv_qty.getText().toString().equals("")) {

                        Double count = 0.0;
                        String value;
                        if (holder.tv_qty.getText().toString().contains(",")) {
                            value = holder.tv_qty.getText().toString().replace(",", "");
                        } else {
                            value = holder.tv_qty.getText().toString();
                        }


                        Log.d("aa_verifyQty", "" + value);
                        count = Double.parseDouble(value);
                        // Decrements only when the quantity is at least 1, so "2.5" becomes "1.5"
                        // but "0.5" is left unchanged.
                        if (count > 0 && count >= 1) {
                            try {
                                count--;
                                try {
                                    // A US-locale format keeps "." as decimal separator; grouping
                                    // commas are stripped again so the watcher can parse it.
                                    // Setting the text fires the quantity watcher, which does its
                                    // own cart update for this row.
                                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                                    df.setDecimalSeparatorAlwaysShown(false);
                                    if (String.valueOf(df.format(count)).contains(",")) {
                                        String qty = String.valueOf(df.format(count)).replace(",", "");
                                        holder.tv_qty.setText(qty);
                                    } else holder.tv_qty.setText(String.valueOf(df.format(count)));
                                } catch (Exception e) {
                                    Log.d("aa_Exception", "" + e);
                                    holder.tv_qty.setText(String.valueOf(count));
                                }

                                // At zero the product is removed from the cart the same way
                                // addProduct does: zero entries for matching order items, delete
                                // by short name, then a total refresh and a resync.
                                if (count == 0) {
                                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                                    String shortName = filteredProductList.get(finalPosition).getShortName();
                                    if (objShoppingCart.getCartCount() > 0){
                                        ArrayList<OrderItem> orderItem = objOrderViewModel.getAllOrderItems();
                                        for (int k = 0; k < orderItem.size(); k++) {
                                            if (orderItem.get(k).getProductCode().equalsIgnoreCase(filteredProductList.get(finalPosition).getProductCode())) {
                                                JSONArray cart_item = new JSONArray();
                                                JSONObject cart = new JSONObject();
                                                cart.put("product_qty", orderItem.get(k).getOrderQty());
                                                cart.put("product_ShortName", filteredProductList.get(finalPosition).getShortName());
                                                cart.put("product_code", filteredProductList.get(finalPosition).getProductCode());
                                                cart_item.put(cart);
                                                String items = cart_item.toString();
                                                objShoppingCart.addCartItemZero(items);
                                            }
                                        }
                                        objShoppingCart.deleteSalesProduct(shortName,"cart_item");
                                    }
                                    if (isStandardOrderForm.equals("std_order_form")) {
                                        FragmentStandardOrder.setTotalAmount();
                                    } else if (isStandardOrderForm.equals("cart")) {
                                        FragmentCart.setTotalAmount();
                                    }
                                    updateProductListWithFilteredProducts(filteredProductList.get(finalPosition).getShortName(), filteredProductList.get(finalPosition).getProductCode());

                                } else {
                                    // Above zero the entry is rewritten with the new quantity;
                                    // weight and volume use the decremented count, so a unit
                                    // weight of 0.25 at 1.5 gives 0.375.
                                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                                    JSONArray cart_item = new JSONArray();
                                    JSONObject cart = new JSONObject();
                                    cart.put("product_qty", holder.tv_qty.getText().toString());
                                    cart.put("product_ShortName", filteredProductList.get(finalPosition).getShortName());
                                    cart.put("product_code", filteredProductList.get(finalPosition).getProductCode());
                                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(holder.etProductRate.getText()
                                            .toString(), currencySymbol));
                                    cart.put("unit_of_measurement", filteredProductList.get(finalPosition).getUnitOfMeasurement());

                                    if (!holder.tvAmount.getText().toString().equals("") && !holder.etProductRate.getText().toString().equals("") && !holder.etProductRate.getText().toString().equals(currencySymbol)) {
                                        cart.put("product_amount", holder.tvAmount.getText().toString());
                                    } else {
                                        cart.put("product_amount", "0");
                                    }
                                    Double calcWeight = ((filteredProductList.get(finalPosition).getWeight()) * (count));
                                    cart.put("total_weight", calcWeight);
                                    Double calcVolume = ((filteredProductList.get(finalPosition).getVolume()) * (count));
                                    cart.put("total_volume", calcVolume);


                                    String productAmt = holder.tvAmount.getText().toString();
                                    Log.d("aa_Amount", "" + productAmt);

                                    Double commAmt = 0.0;
                                    Float commValue = filteredProductList.get(finalPosition).getProductComm();
                                    String commType = filteredProductList.get(finalPosition).getCommType();

                                    // Check If commission type is Fixed then there is no need to data product rate and quantity
                                    if (!productAmt.equals("Amount")) {
                                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                                            Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(holder.tv_qty.getText().toString()));
                                            commAmt = Double.valueOf(commValue) * Double.valueOf(holder.tv_qty.getText().toString());
                                        } else if (productAmt != null && !productAmt.equals("") && commValue != null && commType != null) {
                                            commAmt = (Double.parseDouble(productAmt) * commValue) / 100;
                                        }

                                        Log.d("aa_commAmount", "" + commAmt);
                                        cart.put("product_comm", commAmt);
                                    } else {
                                        cart.put("product_comm", commAmt);
                                    }

                                    cart_item.put(cart);
                                    String items = cart_item.toString();
                                    Log.d("aa_cartItem", "" + items);
                                    objShoppingCart.addCartItem(items, "cart_item");
                                    updateProductListWithFilteredProducts(filteredProductList.get(finalPosition).getShortName(), filteredProductList.get(finalPosition).getProductCode());

                                }
                            } catch (Exception exception) {
                                Log.d("aa_Exception", "" + exception);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.edit:

                break;
        }
    }

    /*Add Item In Cart when Plus button Click from View  */
    private void addProductToCart(ViewHolder holder, int finalPosition) {
        try {
            Double count = 0.0;
            // Only the exact text "999999" blocks the increment and shows the limit message; empty
            // text counts as 0, so plus turns "" into "1".
            if (!holder.tv_qty.getText().toString().equals("999999")) {

                if (!holder.tv_qty.getText().toString().equals("")) {
                    String value;
                    if (holder.tv_qty.getText().toString().contains(",")) {
                        value = holder.tv_qty.getText().toString().replace(",", "");
                    } else {
                        value = holder.tv_qty.getText().toString();
                    }

                    count = Double.parseDouble(value);
                }
                count++;
                try {
                    // Formatting mirrors the minus button: "1,000" parses to 1000, becomes 1001,
                    // is formatted "1,001" and stored as "1001". The setText fires the quantity
                    // watcher, which performs the cart write.
                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    df.setDecimalSeparatorAlwaysShown(false);
                    if (String.valueOf(df.format(count)).contains(",")) {
                        String qty = String.valueOf(df.format(count)).replace(",", "");
                        holder.tv_qty.setText(qty);
                    } else {
                        holder.tv_qty.setText(String.valueOf(df.format(count)));
                    }
                } catch (Exception e) {
                    Log.d("aa_Exception", "" + e.getMessage());
                    holder.tv_qty.setText(String.valueOf(count));
                }

                // Resync happens here because the cart write itself is done by the quantity
                // watcher.
                updateProductListWithFilteredProducts(filteredProductList.get(finalPosition).getShortName(), filteredProductList.get(finalPosition).getProductCode());
            } else {
                Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The TimerTask runs on the Timer's background thread, so it posts the total refresh to
     * MainActivity's UI thread, where the fragments' views may be changed.
     */
    private void initializeTimerTask() {

        try {
            timerTask = new TimerTask() {
                public void run() {

                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any value other than "cart" refreshes the standard order form,
                            // matching the only caller, which schedules this on the standard form.
                            if (isStandardOrderForm.equals("cart")) {
                                FragmentCart.setTotalAmount();
                            } else {
                                FragmentStandardOrder.setTotalAmount();
                            }
                        }
                    });
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Matches are collected on a new thread; filteredProductList, the rate and qty arrays and
     * notifyDataSetChanged are updated on the UI thread. Matching is a case-insensitive substring
     * test on the short name or, when present, the alias: "mil" matches "Milk". Empty text
     * restores the whole list.
     */
    public void filter(final String charText) {
        // Matching runs off the UI thread; only the list swap and view updates are posted back.
        Thread filterThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // productList is synced before the matching products are collected from it.
                    updateProductListWithFilteredProducts("", "");
                    final ArrayList<Product> result = new ArrayList<Product>();
                    // TextUtils.isEmpty treats both null and "" as empty, so either returns every
                    // product.
                    if (TextUtils.isEmpty(charText)) {

                        result.addAll(productList);

                    } else {
                        for (Product obj : productList) {
                            // Products with an alias match on short name or alias; others only on
                            // short name. The search text is not trimmed, while the names are.
                            if (obj.getProductAlise() != null) {
                                if (obj.getShortName().trim().toLowerCase().contains(charText.toLowerCase()) || obj.getProductAlise().trim().toLowerCase().contains(charText.toLowerCase())) {
                                    result.add(obj);
                                }
                            } else {
                                String productNm = obj.getShortName();
                                if (productNm.trim().toLowerCase().contains(charText.toLowerCase())) {
                                    result.add(obj);
                                }
                            }
                        }
                    }

                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is swapped on the UI thread because the RecyclerView reads
                            // filteredProductList while drawing.
                            filteredProductList.clear();
                            filteredProductList.addAll(result);
                            // Both arrays are rebuilt after the swap and before
                            // notifyDataSetChanged, so bound rows read slots that line up with the
                            // new list.
                            initRateForFilter();
                            initQtyForFilter();
                            // The no-product label is shown only when products exist but none
                            // match; each fragment is looked up by its tag and touched only if it
                            // is added.
                            FragmentStandardOrder fragmentStandardOrderForm = (FragmentStandardOrder) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Standard Order Form");
                            FragmentTaxOrder fragmentTaxOrderForm = (FragmentTaxOrder) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Tax Order Form");
                            if (fragmentStandardOrderForm != null && fragmentStandardOrderForm.isAdded()) {
                                if (productList.size() > 0 && filteredProductList.size() == 0) {
                                    FragmentStandardOrder.tvNoProduct.setVisibility(View.VISIBLE);
                                } else {
                                    FragmentStandardOrder.tvNoProduct.setVisibility(View.GONE);
                                }
                            }

                            if (fragmentTaxOrderForm != null && fragmentTaxOrderForm.isAdded()) {
                                if (productList.size() > 0 && filteredProductList.size() == 0) {
                                    FragmentTaxOrder.tvNoProduct.setVisibility(View.VISIBLE);
                                } else {
                                    FragmentTaxOrder.tvNoProduct.setVisibility(View.GONE);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        filterThread.start();
    }

    /*Update Product Rate Value In Product list Array */
    private void updateRateValueInProductList(String productShortName, String rateValue) {
        try {
            for (int i = 0; i < filteredProductList.size(); i++) {
                if (filteredProductList.get(i).getShortName().trim().equals(productShortName)) {
                    if (!rateValue.equals("")) {
                        filteredProductList.get(i).setProductRate(Float.parseFloat(rateValue));
                    } else {
                        filteredProductList.get(i).setProductRate(Float.valueOf(0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Update Original Product List */
    private void updateProductListWithFilteredProducts(String selectedProductName, String productCode) {
        try {
            ArrayList<Product> productListTemp = new ArrayList<Product>();
            // Default-rate mode updates the selected product in the list; otherwise
            // ConversionHelper rebuilds the list for default products.
            if (configurationData.getDefaultRate()) {
                productListTemp = objConversionHelper.setSelectedProductsForSalesProductList(productList, selectedProductName, productCode);
            } else {
                productListTemp = objConversionHelper.getUpdateListForDefaultProduct(productList);

            }
            productList = new ArrayList<Product>();
            productList.addAll(productListTemp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Init Product Qty for Filtered Product Array */
    private void initQtyForFilter() {
        // Reallocated to the filtered size. Unlike initQtyArray there is no standard-form branch,
        // so stored product quantities always show after filtering.
        mQtyArray = new String[filteredProductList.size()];
        for (int i = 0; i < mQtyArray.length; i++) {
            if (filteredProductList.get(i).getQty() == 0) {
                mQtyArray[i] = "0";
            } else {
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String q = String.valueOf(df.format(filteredProductList.get(i).getQty()));
                if (q.contains(",")) {
                    q = q.replace(",", "");
                }
                mQtyArray[i] = q;
            }
        }
    }

    /*Init Product Rate for Filtered Product Array */
    private void initRateForFilter() {
        try {
            // Whatever getDefaultRate returns, each row gets its nonzero rate as the raw Float
            // string (12.5 becomes "12.5") or "" when zero; no converted price is produced here.
            Boolean isDefault = configurationData.getDefaultRate();

            if (isDefault) {
                for (int i = 0; i < filteredProductList.size(); i++) {
                    if (filteredProductList.get(i).getProductRate() != 0) {
                        mRateArray[i] = String.valueOf(filteredProductList.get(i).getProductRate());
                    } else {
                        mRateArray[i] = "";
                    }
                }
            } else {
                for (int i = 0; i < filteredProductList.size(); i++) {
                    if (filteredProductList.get(i).getProductRate() != 0) {
                        mRateArray[i] = String.valueOf(filteredProductList.get(i).getProductRate());
                    } else {
                        mRateArray[i] = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a scanned product: every filtered row whose code equals productCode gets a new
     * quantity and cart entry, and its product rate is then set from productRate.
     */
    public void updateListByBarcode(String productCode, String productQty, String productRate) {
        for (int i = 0; i < filteredProductList.size(); i++) {
            Product obj = filteredProductList.get(i);

            if (obj.getProductCode().equals(productCode)) {
                try {
                    Log.d("aa_getShortName", "" + obj.getShortName());
                    Double qtyValue = 0.0;

                    // A row already at "999999" is left unchanged and only shows the limit
                    // message.
                    if (mQtyArray[i].equals("999999")) {
                        Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        // A zero quantity is stored as "0.0"; any other value is stored as given,
                        // such as "2.0".
                        if (Double.valueOf(productQty) == 0) {
                            mQtyArray[i] = String.valueOf(0.0);
                        } else {
                            mQtyArray[i] = String.valueOf(productQty);
                        }

                        if (mQtyArray[i].equals("")) {
                            qtyValue = Double.valueOf(productQty);
                        } else {
                            // For a scanned quantity other than "1.0" the value is re-read from
                            // the slot with commas removed.
                            if (!productQty.equals("1.0")) {
                                if (String.valueOf(mQtyArray[i]).contains(",")) {
                                    productQty = String.valueOf(mQtyArray[i]).replace(",", "");

                                } else {
                                    productQty = String.valueOf(mQtyArray[i]);
                                }
                            }
                            qtyValue = Double.parseDouble(productQty);
                            qtyValue = Double.valueOf(productQty);
                        }
                        // Formatting failures fall back to the raw productQty text.
                        try {
                            DecimalFormat df = new DecimalFormat();
                            df.setDecimalSeparatorAlwaysShown(false);
                            if (String.valueOf(df.format(qtyValue)).contains(",")) {

                                mQtyArray[i] = String.valueOf(df.format(productQty)).replace(",", "");
                            } else {
                                mQtyArray[i] = String.valueOf(df.format(productQty));
                            }
                        } catch (Exception e) {
                            Log.d("aa_Exception", "" + e.getMessage());
                            mQtyArray[i] = String.valueOf(productQty);

                        }
                        ShoppingCart objShoppingCart = new ShoppingCart(context);
                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();
                        cart.put("product_qty", mQtyArray[i]);
                        cart.put("product_ShortName", obj.getShortName());
                        cart.put("product_code", obj.getProductCode());
                        cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(obj.getProductRate().toString(), currencySymbol));
                        cart.put("unit_of_measurement", obj.getUnitOfMeasurement());

                        // The amount is slot quantity times slot rate; with quantity "2.0" and
                        // rate "12.5" it is 25.0. A blank rate slot makes Float.valueOf throw, and
                        // the catch skips this row's cart write.
                        Float amount = Float.valueOf(mQtyArray[i]) * Float.valueOf(mRateArray[i]);
                        if (!amount.equals("") && !obj.getProductRate().equals("") && !obj.getProductRate().equals(currencySymbol)) {
                            cart.put("product_amount", amount);
                        } else {
                            cart.put("product_amount", "0");
                        }

                        Double calcWeight = ((obj.getWeight()) * (qtyValue));
                        cart.put("total_weight", calcWeight);
                        Double calcVolume = ((obj.getVolume()) * (qtyValue));
                        cart.put("total_volume", calcVolume);

                        String prodAmt = String.valueOf(amount);
                        Log.d("aa_Amount", "" + prodAmt);

                        Double commAmt = 0.0;
                        Float commValue = obj.getProductComm();
                        String commType = obj.getCommType();

                        // Check If commission type is Fixed then there is no need to data product rate and quantity
                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                            Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(mQtyArray[i]));
                            commAmt = Double.valueOf(commValue) * Double.valueOf(mQtyArray[i]);
                        } else if (prodAmt != null && !prodAmt.equals("") && commValue != null && commType != null) {
                            commAmt = (Double.parseDouble(prodAmt) * commValue) / 100;
                        }
                        Log.d("aa_Test_addPro_commAmt", "" + commAmt);

                        cart.put("product_comm", commAmt);
                        cart_item.put(cart);
                        String items = cart_item.toString();
                        Log.d("aa_cartItem_ProductCode", "" + items);
                        objShoppingCart.addCartItem(items, "cart_item");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs after the cart write, so the entry above used the product's previous rate. Here
            // codes match case-insensitively, and an empty or "0" rate stores 0.
            if (productCode.equalsIgnoreCase(filteredProductList.get(i).getProductCode())) {
                if (productRate != null && !productRate.equals("") && !productRate.equals("0")) {
                    filteredProductList.get(i).setProductRate(Float.valueOf(productRate));
                } else {
                    filteredProductList.get(i).setProductRate(Float.valueOf(0));
                }
            }
        }
        // Rebinding shows the new quantities; binding a nonzero quantity also fires each row's
        // quantity watcher.
        notifyDataSetChanged();
    }

    /**
     * Holds one item row's views and its two watchers, which are added once here and repointed on
     * each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name, tvAmount, tv_weight, tvAmountDeatil, tvAmountValue, tvCatogoryName;
        LinearLayout llMainLayout, llParantLayout;
        EditText tv_qty, etProductRate;
        Button btnIncrease, btnDecrease, btnEdit;
        CardView cvCardView;
        private MyRateEditTextListener myCustomEditTextListener;
        private MyQtyEditTextListener myQtyEditTextListener;
        RelativeLayout rlMainQtyLayout, editlayout;
        RecyclerViewClickListener productListner;

        public ViewHolder(View itemView, MyRateEditTextListener rateEditTextListener, MyQtyEditTextListener qtyEditTextListener, RecyclerViewClickListener productListener) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_qty = (EditText) itemView.findViewById(R.id.qty);
            btnEdit = (Button) itemView.findViewById(R.id.edit);
            tvAmountValue = (TextView) itemView.findViewById(R.id.amt);
            etProductRate = (EditText) itemView.findViewById(R.id.rate);
            btnIncrease = (Button) itemView.findViewById(R.id.plus);
            btnDecrease = (Button) itemView.findViewById(R.id.minus);
            tvAmount = (TextView) itemView.findViewById(R.id.amount);
            rlMainQtyLayout = (RelativeLayout) itemView.findViewById(R.id.main_qty_layout);
            editlayout = (RelativeLayout) itemView.findViewById(R.id.edit_layout);
            tvAmountDeatil = (TextView) itemView.findViewById(R.id.text_amount);
            llMainLayout = (LinearLayout) itemView.findViewById(R.id.main_view);
            llParantLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            myCustomEditTextListener = rateEditTextListener;
            // Attaching in the constructor rather than on bind keeps a single watcher per field,
            // however often the holder is rebound.
            etProductRate.addTextChangedListener(myCustomEditTextListener);
            myQtyEditTextListener = qtyEditTextListener;
            tv_qty.addTextChangedListener(myQtyEditTextListener);
            // Taps on the row body or the name go to the RecyclerViewClickListener; button taps go
            // to the adapter.
            llMainLayout.setOnClickListener(this);
            tv_name.setOnClickListener(this);
            productListner = productListener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while a data change is still
            // pending layout, and the listener receives that value as is.
            productListner.onClick(v, getAdapterPosition());
        }
    }

    /**
     * Header rows only show a category name inside a card whose visibility onBindViewHolder
     * controls.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductCategoryName;
        CardView categoryCardView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            categoryCardView = (CardView) itemView.findViewById(R.id.category_section);
            tvProductCategoryName = (TextView) itemView.findViewById(R.id.product_category_name);
        }
    }
}
