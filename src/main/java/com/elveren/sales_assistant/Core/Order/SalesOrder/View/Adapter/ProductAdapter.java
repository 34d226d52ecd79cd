/*
 * Backs a RecyclerView of products on an order form or cart, where each row lets the user type or
 * step a quantity and a rate, and rows that have a quantity are written into the ShoppingCart as
 * one-item JSON arrays. The adapter keeps the full productList, the shown filteredProductList and
 * the arrays mRateArray, mQtyArray and positionList, which are indexed by shown row. Binding
 * copies array values into the row's fields, and the two per-holder TextWatchers copy edits back,
 * rebuild the cart entry and refresh productList through ConversionHelper. Totals are recalculated
 * through static setTotalAmount calls on FragmentStandardOrder or FragmentCart, chosen by the
 * isStandardOrderForm string. filter matches on a worker thread and hands its result to the UI
 * thread through MainActivity.instance, where the arrays are rebuilt before notifyDataSetChanged.
 * Most methods catch and log their own exceptions, so a bad number stops only the current update.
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
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so one instance handles the plus and minus buttons of
 * every row; addTag stores each row's ViewHolder on its buttons so onClick can find the row that
 * was tapped.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> implements View.OnClickListener {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Rows actually shown; getItemCount and every position-based lookup use this list. filter
     * clears and refills this same object instead of assigning a new one, so references held
     * elsewhere stay current.
     */
    public ArrayList<Product> filteredProductList;
    /**
     * Set from outside. When non-null, the quantity watcher takes the customer group name from its
     * selected SetGetPartyName, and the group id too if groupNameId is still null; otherwise it
     * uses groupName.
     */
    public CustomerSearchableSpinner customerSpinner;
    /**
     * Debounce timer for the standard order form: each quantity edit made while the cart is empty
     * cancels the previous Timer and schedules timerTask one second later.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Created once in the constructor; initRateArray and the debounce check in the quantity
     * watcher read its cart count, while the cart writes use their own local ShoppingCart.
     */
    ShoppingCart objShoppingCart;
    private SetGetConfig configurationData = null;
    private Context context;
    /**
     * Full list the filter searches. updateProductListWithFilteredProducts replaces this reference
     * with a new list built by ConversionHelper, so after the first update it is no longer the
     * list passed to the constructor.
     */
    private ArrayList<Product> productList;
    private ConversionHelper objConversionHelper;
    /**
     * True selects the adapter_product layout, converted prices in initRateArray and all-zero
     * quantities in initQtyArray; false selects the tax layout and keeps the products' own
     * quantities.
     */
    private Boolean isShowStdOrderForm;
    /**
     * Compared with "std_order_form" and "cart" to decide which fragment's static setTotalAmount
     * recalculates the total; the timer task treats any value other than "cart" as the standard
     * form.
     */
    private String isStandardOrderForm;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandlar;
    private ExtraViewModel objExtraViewModel;
    /**
     * Computes tier prices for the customer group in the quantity watcher.
     */
    private ProductViewModel objProductViewModel;
    /**
     * Supplies the saved order items that are passed to addCartItemZero when a product's quantity
     * drops to zero.
     */
    private OrderViewModel objOrderViewModel;
    /**
     * Quantity text per shown row, indexed like filteredProductList; "0" means no quantity and is
     * shown only as a hint when binding.
     */
    private String[] mQtyArray;
    /**
     * Rate text per shown row; a null or empty slot leaves the rate field as inflated when
     * binding.
     */
    private String[] mRateArray;
    /**
     * Unit names searched by getPositionForUnit; it starts empty, and while it has no entries
     * every lookup returns 0.
     */
    private ArrayList<String> unitList = new ArrayList<>();
    /**
     * Index into unitList of each shown row's unit of measurement, rebuilt together with the
     * quantities after each filter.
     */
    private Integer[] positionList;
    /**
     * Stripped from rate text by getRemovedPriceSymbol before parsing and drawn as the rate
     * field's left drawable; a rate field holding only this symbol counts as empty.
     */
    private String currencySymbol;
    private String groupName;
    /**
     * May start null; the quantity watcher then fills it once from the spinner's selected party
     * and keeps that value afterwards.
     */
    private Integer groupNameId;
    private RecyclerViewClickListener productListner;
    /**
     * Incremented per filter call and compared on the UI thread: a search applies its result only
     * if no newer call has started, so when the search for "ab" finishes after the one for "abc"
     * began, the "ab" result is dropped.
     */
    private volatile int filterGeneration = 0;


    /**
     * Order matters: filteredProductList must be filled before positionList and the two text
     * arrays are sized from it, and configurationData must be loaded before initRateArray reads
     * getDefaultRate. Right after addAll both lists hold the same Product objects, so a rate
     * changed through either list shows in both. Any exception is only printed, which can leave
     * later fields null and the adapter partly built.
     */
    public ProductAdapter(Context context, ArrayList<Product> productlist, Boolean isShowStdOrderForm, String currencySymbol, String isStandardOrderForm, String groupName, Integer groupNameId, RecyclerViewClickListener productListner) {
        try {
            this.productListner = productListner;
            this.context = context;
            productList = productlist;
            filteredProductList = new ArrayList<>();
            filteredProductList.addAll(productList);
            objConversionHelper = new ConversionHelper(context);
            this.isShowStdOrderForm = isShowStdOrderForm;
            this.isStandardOrderForm = isStandardOrderForm;
            objFragmentHelper = new FragmentHelper(context);
            objDatabaseHandlar = new DatabaseHandler(context);
            objExtraViewModel = new ExtraViewModel(context);
            objShoppingCart = new ShoppingCart(context);
            configurationData = new SetGetConfig();
            // Replaces the placeholder created just above with the stored configuration; its
            // getDefaultRate and getCategoryVisible steer rate setup, product list updates and
            // category headers.
            configurationData = objFragmentHelper.getConfigDataFromDB();
            this.objProductViewModel = new ProductViewModel(context);
            this.objOrderViewModel = new OrderViewModel(context);

            // Sized from productList, which has the same size as the filtered list at this point,
            // then filled with one unit index per row.
            positionList = new Integer[productList.size()];
            initPositionSpinner();


            // A null or empty symbol falls back to the symbol of the active currency from
            // ExtraViewModel.
            if (currencySymbol != null && !currencySymbol.equals("")) {
                this.currencySymbol = currencySymbol;
            } else {
                this.currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
            }

            this.groupName = groupName;
            this.groupNameId = groupNameId;

            // Both arrays get one slot per shown row before the two init methods fill them.
            mRateArray = new String[filteredProductList.size()];
            mQtyArray = new String[filteredProductList.size()];

            initQtyArray();


            initRateArray();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Spinner setup in list
     **/

    private void initPositionSpinner() {

        // A product without a unit of measurement is looked up as "Kg", so getPositionForUnit
        // never receives null from here.
        for (int count = 0; count < positionList.length; count++) {
            if (filteredProductList.get(count).getUnitOfMeasurement() == null) {
                int position = getPositionForUnit("Kg");
                positionList[count] = position;

            } else {
                int counter = getPositionForUnit(filteredProductList.get(count).getUnitOfMeasurement());
                positionList[count] = counter;
            }

        }
    }

    /**
     * Returns the index of the last case-insensitive match of uom in unitList, or 0 when nothing
     * matches, so a missing unit cannot be told apart from a match at index 0. Example: for ["Kg",
     * "Box", "kg"], "KG" gives 2. uom must not be null.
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
     * Same last-match search as getCountPosition, but an unknown unit other than "Kg" falls back
     * to the position of "Kg". Example: for ["Box", "Kg"], "Crate" gives 1, while an unknown unit
     * in a list without "Kg" gives 0.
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
        // Skipping the fallback when uom is "Kg" avoids a second search for a unit already known
        // to be absent.
        if (isExist == false && (!(uom.equalsIgnoreCase("Kg")))) {
            position = getCountPosition("Kg", unitList);
        }
        return position;
    }

    /**
     * Rate Data initilized
     **/
    public void initRateArray() {
        try {
            // With default rates enabled, each nonzero product rate becomes the row's rate text,
            // converted through getConvertedPrice on the standard form or as the plain float
            // string on the tax form (12.5f gives "12.5"); rows with a zero rate keep a null slot.
            Boolean isDefaultRateVisible = configurationData.getDefaultRate();

            if (isDefaultRateVisible) {
                for (int count = 0; count < filteredProductList.size(); count++) {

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

                // Without default rates the standard form always starts with empty rates, and so
                // does the tax form while the cart is empty; with items in the cart the tax form
                // keeps any nonzero rate already on the product. Clearing also resets the rate to
                // 0 in both lists. productList is indexed by the filtered row, which lines up only
                // while both lists have the same order, as they do right after construction.
                for (int count = 0; count < filteredProductList.size(); count++) {
                    if (isShowStdOrderForm) {
                        mRateArray[count] = "";
                        productList.get(count).setProductRate(0f);
                        filteredProductList.get(count).setProductRate(0f);
                    } else {
                        // The cart count decides whether the tax form keeps the rates of an order
                        // already in progress.
                        if (objShoppingCart.getCartCount() == 0) {
                            productList.get(count).setProductRate(0f);
                            filteredProductList.get(count).setProductRate(0f);
                            mRateArray[count] = "";
                        } else {
                            if (filteredProductList.get(count).getProductRate() != 0) {
                                mRateArray[count] = String.valueOf(filteredProductList.get(count).getProductRate());
                            } else {
                                mRateArray[count] = "";
                                productList.get(count).setProductRate(0f);
                                filteredProductList.get(count).setProductRate(0f);
                            }
                        }
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Qty Data Initilized
     **/
    public void initQtyArray() {
        try {
            // The standard form always starts every row at "0"; the tax form shows each product's
            // stored quantity.
            for (int count = 0; count < mQtyArray.length; count++) {
                if (isShowStdOrderForm) {
                    mQtyArray[count] = "0";
                } else {

                    if (filteredProductList.get(count).getQty() == 0) {
                        mQtyArray[count] = "0";
                    } else {

                        // This DecimalFormat uses the default locale and drops a trailing ".0"
                        // because the decimal point is not forced; where that locale groups with
                        // commas, 1500.0 formats as "1,500" and is stored as "1500", while 2.5
                        // stays "2.5".
                        DecimalFormat format = new DecimalFormat();
                        format.setDecimalSeparatorAlwaysShown(false);
                        String qtyValue = String.valueOf(format.format(filteredProductList.get(count).getQty()));

                        if (qtyValue.contains(",")) {
                            qtyValue = qtyValue.replace(",", "");
                        }

                        mQtyArray[count] = qtyValue;
                    }
                }


            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


    @Override
    public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View for Tax order form or Standard Order Form
        View itemView;
        // Both layouts must provide every id the ViewHolder looks up. Each holder gets its own new
        // pair of TextWatchers, so a watcher only ever edits the holder it was created with;
        // binding just points it at a row.
        if (this.isShowStdOrderForm) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_product, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_tax_products, viewGroup, false);
        }

        return new ProductAdapter.ViewHolder(itemView,
                new ProductAdapter.MyRateEditTextListener(),
                new ProductAdapter.MyQtyEditTextListener(), productListner);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // Keeps this holder out of the recycle pool, so its fields and watchers are not handed
            // to another row while still holding this row's text.
            viewHolder.setIsRecyclable(false);

            // A category card appears only when categories are enabled in the configuration and
            // this product is flagged as a category header with a non-empty category name.
            if (configurationData.getCategoryVisible()) {

                if ((filteredProductList.get(position).getCategoryHeader() == true) && (!filteredProductList.get(position).getCatgoryName().equals(""))) {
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


            viewHolder.tv_name.setText(filteredProductList.get(position).getShortName());
            // The buttons carry the holder as their tag and share this adapter as click listener;
            // onClick depends on that tag to find the row.
            addTag(viewHolder);
            setClickListner(viewHolder);
            // The rate watcher must point at this row before the rate field is set below, because
            // setText fires it at once and it writes mRateArray[position] and may send a cart
            // entry.
            viewHolder.myCustomEditTextListener.updatePosition(position, viewHolder);


            try {
                if ((mRateArray != null) && (mRateArray.length > 0)) {
                    Log.d("ProdAdapter", "aa_Value " + mRateArray[position]);

                    // Only a non-empty stored rate is shown; otherwise the field keeps whatever
                    // the layout holds.
                    if ((mRateArray[position] != null && !mRateArray[position].equals(""))) {

                        Float specialPrice = filteredProductList.get(position).getSpecialPrice();
                        Float productRate = filteredProductList.get(position).getDefaultRate();
                        String productCode = filteredProductList.get(position).getProductCode();

                        String editedRate = mRateArray[position];

                        // Rates are compared as strings, so they must share the same float text
                        // form, such as "8.0". Example with default 10.0 and special 8.0: stored
                        // "10.0" shows the special 8.0, stored "8.0" shows 8.0, and a typed "9"
                        // stays 9.
                        if ((specialPrice != null) && (!specialPrice.equals("")) && (specialPrice != 0)) {
                            // Special Price availabale

                            Log.d("ProdAdapter", "editedRate: " + (!editedRate.equals(String.valueOf(specialPrice))));

                            // Current rate differs from the special rate
                            if (!editedRate.equals(String.valueOf(specialPrice))) {

                                // Rate still equals the default rate: show the special price
                                if (editedRate.equals(String.valueOf(productRate))) {
                                    viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(specialPrice)));
                                } else {
                                    viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(editedRate));
                                }

                            } else {

                                viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(specialPrice)));
                            }


                        } else {

                            // With no special price, the stored rate is shown through
                            // getConvertedPrice.
                            if ((mRateArray[position] != null && !mRateArray[position].equals(""))) {
                                viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(mRateArray[position]));
                            }

                        }

                    }
                }
            } catch (Exception error) {
                Log.d("ProdAdapter", "Exception1: " + error);
                error.printStackTrace();
            }

            // Pointed at this row after the rate is set and before the quantity text, so the
            // setText below stores the quantity and cart entry for the right row.
            viewHolder.myQtyEditTextListener.updateQtyPosition(position, viewHolder);

            try {
                if ((mQtyArray != null) && (mQtyArray.length > 0)) {
                    Log.d("aa_data", "" + mQtyArray[position]);

                    // A "0" quantity is shown only as a hint, so the field stays empty and the
                    // quantity layout is shown instead of the edit layout; any other value becomes
                    // real text, which runs the quantity watcher.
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
            } catch (Exception error) {
                Log.d("ProdAdapter", "Exception2: " + error);
                error.printStackTrace();
            }

        } catch (Exception error) {
            Log.d("ProdAdapter", "Exception0: " + error);
            error.printStackTrace();
        }
    }

    /**
     * Perform click Events Here :
     **/
    private void setClickListner(ViewHolder viewHolder) {
        viewHolder.btnDecrease.setOnClickListener(this);
        viewHolder.btnIncrease.setOnClickListener(this);
        viewHolder.btnEdit.setOnClickListener(this);
    }

    private void addTag(ViewHolder viewHolder) {
        // The tag is what lets the shared onClick find the row; addTag and setClickListner are
        // called together on each bind.
        viewHolder.btnDecrease.setTag(viewHolder);
        viewHolder.btnIncrease.setTag(viewHolder);
        viewHolder.btnEdit.setTag(viewHolder);
    }

    @Override
    public int getItemCount() {
        // A null list, as after a constructor that failed before creating it, counts as zero rows.
        return (filteredProductList != null) ? filteredProductList.size() : 0;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // The holder's layout position at click time, used as the index into filteredProductList.
        int position = viewHolder.getPosition();
        switch (id) {
            // Plus goes to addProductToCart; the quantity text it sets runs the quantity watcher.
            case R.id.plus:
                addProductToCart(viewHolder, position);
                break;
            case R.id.minus:

                try {
                    // Commas are stripped before parsing, so "1,200" parses as 1200.
                    if (!(viewHolder.tv_qty.getText().toString().equals(""))) {
                        double count;
                        String verifyQty;
                        if (viewHolder.tv_qty.getText().toString().contains(",")) {
                            verifyQty = viewHolder.tv_qty.getText().toString().replace(",", "");
                        } else {
                            verifyQty = viewHolder.tv_qty.getText().toString();
                        }

                        Log.d("aa_verifyQty", "" + verifyQty);
                        count = Double.parseDouble(verifyQty);

                        // Only quantities of at least 1 are decremented, so 0.5 is left unchanged
                        // and the count never goes below 0; for example 2.5 becomes 1.5.
                        if ((count > 0) && (count >= 1)) {
                            try {
                                count -= 1;
                                try {
                                    // The US-locale format keeps "." as decimal separator and
                                    // drops a trailing ".0" (3.0 shows "3"), and grouping commas
                                    // are removed. Setting this text runs the quantity watcher at
                                    // once, which recalculates tvAmount and sends or removes the
                                    // cart entry before the code below reads the row.
                                    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                                    format.setDecimalSeparatorAlwaysShown(false);


                                    if (String.valueOf(format.format(count)).contains(",")) {
                                        viewHolder.tv_qty.setText(String.valueOf(format.format(count)).replace(",", ""));
                                    } else {
                                        viewHolder.tv_qty.setText(String.valueOf(format.format(count)));
                                    }

                                } catch (Exception ex) {
                                    Log.d("aa_Exception", "" + ex);
                                    viewHolder.tv_qty.setText(String.valueOf(count));
                                }

                                // At zero the product leaves the cart while it has items: each
                                // saved order item with the same product code is first passed to
                                // addCartItemZero with its recorded quantity, then the product is
                                // deleted by short name, and the total is recalculated for the
                                // current screen.
                                if (count == 0) {

                                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                                    String productName = filteredProductList.get(position).getShortName();
                                    if (objShoppingCart.getCartCount() > 0) {
                                        ArrayList<OrderItem> orderItems = objOrderViewModel.getAllOrderItems();

                                        for (int count1 = 0; count1 < orderItems.size(); count1++) {
                                            if ((orderItems.get(count1).getProductCode()).equalsIgnoreCase(filteredProductList.get(position).getProductCode())) {
                                                JSONArray cart_item = new JSONArray();
                                                JSONObject cart = new JSONObject();

                                                cart.put("product_qty", orderItems.get(count1).getOrderQty());
                                                cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                                                cart.put("product_code", filteredProductList.get(position).getProductCode());

                                                cart_item.put(cart);
                                                String cartItem = cart_item.toString();
                                                objShoppingCart.addCartItemZero(cartItem);
                                            }
                                        }
                                        objShoppingCart.deleteSalesProduct(productName, "cart_item");
                                    }

                                    if (isStandardOrderForm.equals("std_order_form")) {
                                        FragmentStandardOrder.setTotalAmount();
                                    } else if (isStandardOrderForm.equals("cart")) {
                                        FragmentCart.setTotalAmount();
                                    }
                                    updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());
                                } else {

                                    // Above zero, a cart entry is sent to addCartItem with the new
                                    // quantity, the rate without currency symbol, the amount shown
                                    // in the row (or "0" when the amount or rate is empty or the
                                    // rate is only the symbol), weight and volume times the new
                                    // count, and the commission.
                                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                                    JSONArray cart_item = new JSONArray();
                                    JSONObject cart = new JSONObject();

                                    cart.put("product_qty", viewHolder.tv_qty.getText().toString());
                                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                                    cart.put("unit_of_measurement", filteredProductList.get(position).getUnitOfMeasurement());

                                    if ((!viewHolder.tvAmount.getText().toString().equals("")) && (!viewHolder.etProductRate.getText().toString().equals("")) && (!viewHolder.etProductRate.getText().toString().equals(currencySymbol))) {
                                        cart.put("product_amount", viewHolder.tvAmount.getText().toString());
                                    } else {
                                        cart.put("product_amount", "0");
                                    }

                                    // Weight and volume are per unit, so 0.25 times a count of 4
                                    // gives 1.0.
                                    Double totalWeight = filteredProductList.get(position).getWeight() * count;
                                    cart.put("total_weight", totalWeight);

                                    Double totalVolume = filteredProductList.get(position).getVolume() * count;
                                    cart.put("total_volume", totalVolume);

                                    String amount = viewHolder.tvAmount.getText().toString();

                                    Log.d("aa_Amount", "" + amount);

                                    Double commAmount;
                                    Float commValue = filteredProductList.get(position).getProductComm();
                                    String commType = filteredProductList.get(position).getCommType();

                                    // Commission is 0 when the amount reads "Amount". A "fixed"
                                    // type pays per unit (2.0 × quantity 3 = 6.0); any other
                                    // non-null type is a percentage of the row amount (5 of
                                    // "150.00" gives 7.5).
                                    if (!amount.equals("Amount")) {

                                        if ((commType != null) && (commType.equalsIgnoreCase("fixed"))) {
                                            Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                                            Log.d("aa_FixedCommQTY", "" + Double.valueOf((viewHolder.tv_qty.getText().toString())));

                                            commAmount = Double.valueOf(commValue) * Double.valueOf((viewHolder.tv_qty.getText().toString()));
                                        } else {
                                            if ((amount != null) && (!amount.equals("")) && (commValue != null) && (commType != null)) {
                                                commAmount = (Double.parseDouble(amount) * commValue) / 100;

                                            } else {
                                                commAmount = 0.0;
                                            }
                                        }
                                        Log.d("aa_commAmount", "" + commAmount);


                                    } else {
                                        commAmount = 0.0;
                                    }

                                    cart.put("product_comm", commAmount);

                                    cart_item.put(cart);
                                    String cartItem = cart_item.toString();
                                    Log.d("aa_cartItem", "" + cartItem);
                                    objShoppingCart.addCartItem(cartItem, "cart_item");
                                    updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());
                                }
                            } catch (Exception ex) {
                                Log.d("aa_Exception", "" + ex);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
        }

    }

    /**
     * Raises the row's quantity by one: an empty field becomes 1, "2" becomes "3" and "1,234"
     * becomes "1235". The new text runs the quantity watcher, which sends the cart entry and
     * updates the totals, so this method only refreshes productList afterwards.
     */
    private void addProductToCart(ViewHolder viewHolder, int position) {
        try {

            Double count = 0.0;

            // The exact text "999999" is treated as the cap and only shows a toast; any other text
            // is incremented.
            if (!viewHolder.tv_qty.getText().toString().equals("999999")) {
                if (viewHolder.tv_qty.getText().toString().equals("")) {
                    count += 1.0;
                } else {
                    String verifyQty;
                    if (viewHolder.tv_qty.getText().toString().contains(",")) {
                        verifyQty = viewHolder.tv_qty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = viewHolder.tv_qty.getText().toString();
                    }

                    count = Double.parseDouble(verifyQty);
                    count += 1;

                }

                try {
                    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    format.setDecimalSeparatorAlwaysShown(false);
                    if (String.valueOf(format.format(count)).contains(",")) {
                        viewHolder.tv_qty.setText(String.valueOf(format.format(count)).replace(",", ""));
                    } else {
                        viewHolder.tv_qty.setText(String.valueOf(format.format(count)));
                    }

                } catch (Exception ex) {
                    Log.d("aa_Exception", "" + ex.getMessage());
                    viewHolder.tv_qty.setText(String.valueOf(count));

                }
                updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());

            } else {
                Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
            }

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Builds a fresh task for each scheduling, since a TimerTask cannot be scheduled twice. The
     * task runs on the Timer's background thread, so it posts the total recalculation to the UI
     * thread through MainActivity.instance, which must be set by then.
     */
    private void initializeTimerTask() {
        try {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Recalculate the total on the UI thread
                    MainActivity.instance.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if (isStandardOrderForm.equals("cart")) {
                                FragmentCart.setTotalAmount();
                            } else {

                                FragmentStandardOrder.setTotalAmount();
                            }
                        }
                    });
                }
            };
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Filter products by the search text
     **/
    public void filter(final String text, final boolean shortNameOnly) {
        // Run this code in worker thread

        final int generation = ++filterGeneration;
        // Matching runs on a new thread for each call; the generation captured above is checked
        // once the result reaches the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Refreshes productList through ConversionHelper with no selected product
                    // before searching it; this runs on the worker thread.
                    updateProductListWithFilteredProducts("", "");
                    final ArrayList<Product> result = new ArrayList<>();

                    // Empty or null text restores every product.
                    if (TextUtils.isEmpty(text)) {

                        result.addAll(productList);


                    } else {

                        for (Product product : productList) {
                            // shortNameOnly matches a case-insensitive prefix of the trimmed short
                            // name: "ap" finds "Apple" but not "Pineapple".
                            if (shortNameOnly) {
                                if (product.getShortName().trim().toLowerCase().startsWith(text.toLowerCase())) {
                                    result.add(product);
                                }
                            } else {
                                // Products whose short name is null, "null" or empty are never
                                // matched in this mode.
                                if (product.getShortName() != null && !product.getShortName().equals("null") && !product.getShortName().equals("")) {
                                    // With a usable product code, a product matches on a name or
                                    // code substring, then on the rate text, the category name or
                                    // the special price text; rates match on their float string,
                                    // so a rate of 12.5 matches "2.5". Without a usable code only
                                    // the name is searched.
                                    if (product.getProductCode() != null && !product.getProductCode().equals("null") && !product.getProductCode().equals("")) {
                                        if ((product.getShortName().trim().toLowerCase().contains(text.toLowerCase()) || product.getProductCode().trim().toLowerCase().contains(text.toLowerCase()))) {
                                            result.add(product);
                                        } else {

                                            if (product.getProductRate().toString().contains(text.toLowerCase())) {
                                                result.add(product);
                                            } else if (product.getCatgoryName().trim().toLowerCase().contains(text.toLowerCase())) {
                                                result.add(product);
                                            } else {
                                                if (product.getSpecialPrice().toString().contains(text.toLowerCase())) {
                                                    result.add(product);
                                                }
                                            }


                                        }
                                    } else {
                                        if (product.getShortName().trim().toLowerCase().contains(text.toLowerCase())) {
                                            result.add(product);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The result is applied on the UI thread, where the adapter's lists and views
                    // may change; a result whose generation is no longer current is dropped before
                    // anything is touched.
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != filterGeneration) {
                                return;
                            }
                            // The same list object is cleared and refilled, then the rate and
                            // quantity arrays are rebuilt from it before the views are notified,
                            // because binding indexes those arrays by the new positions.
                            filteredProductList.clear();
                            filteredProductList.addAll(result);
                            initRateForFilter();
                            initQtyForFilter();

                            // Each order fragment is found by its tag; its "no product" label is
                            // shown only when products exist but none match, and hidden otherwise.
                            FragmentStandardOrder fragmentStandardOrder = (FragmentStandardOrder) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Standard Order Form");
                            FragmentTaxOrder fragmentTaxOrder = (FragmentTaxOrder) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Tax Order Form");

                            if (fragmentStandardOrder != null && fragmentStandardOrder.isAdded()) {
                                if (productList.size()>0 && filteredProductList.size() == 0) {
                                    FragmentStandardOrder.tvNoProduct.setVisibility(View.VISIBLE);
                                } else {
                                    FragmentStandardOrder.tvNoProduct.setVisibility(View.GONE);
                                }
                            }

                            if (fragmentTaxOrder != null && fragmentTaxOrder.isAdded()) {
                                try {
                                    if (productList.size()>0 && filteredProductList.size() == 0) {
                                        FragmentTaxOrder.tvNoProduct.setVisibility(View.VISIBLE);
                                    } else {
                                        FragmentTaxOrder.tvNoProduct.setVisibility(View.GONE);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // Each rebind sets field text, which runs the rows' watchers and can
                            // send cart entries again.
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * update Rate Value in product list :: Filtered Products
     **/
    private void updateRateValueInProductList(String shortName, String rate) {
        try {
            // Updates every shown product whose trimmed short name equals shortName exactly, case
            // included; an empty rate sets 0, and unparsable text ends the loop through the catch.
            for (int count = 0; count < filteredProductList.size(); count++) {

                if (filteredProductList.get(count).getShortName().trim().equals(shortName)) {
                    if (!rate.equals("")) {
                        filteredProductList.get(count).setProductRate(Float.parseFloat(rate));
                    } else {
                        filteredProductList.get(count).setProductRate(0f);
                    }

                }
            }

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Rebuild the product list through the conversion helper
     **/
    private void updateProductListWithFilteredProducts(String productName, String productCode) {
        // With default rates on, ConversionHelper receives the product name and code along with
        // the list; otherwise it receives only the list. Its result is copied into a new list
        // assigned to productList, so filteredProductList and its arrays stay as they are until
        // the next filter.
        try {
            ArrayList<Product> updatedList = new ArrayList<>();

            if (configurationData.getDefaultRate()) {
                updatedList = objConversionHelper.setSelectedProductsForSalesProductList(productList, productName, productCode);
            } else {
                updatedList = objConversionHelper.getUpdateListForDefaultProduct(productList);
            }


            productList = new ArrayList<>();
            productList.addAll(updatedList);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


    /**
     * Rebuild qty and unit position arrays for the filtered list
     **/
    private void initQtyForFilter() {
        // Both arrays are reallocated to the new row count; every row gets a unit position,
        // whether or not it has a quantity.
        mQtyArray = new String[filteredProductList.size()];
        positionList = new Integer[filteredProductList.size()];

        for (int count = 0; count < mQtyArray.length; count++) {

            if (filteredProductList.get(count).getQty() == 0) {
                mQtyArray[count] = "0";

                if (filteredProductList.get(count).getUnitOfMeasurement() == null) {
                    int position = getPositionForUnit("Kg");
                    positionList[count] = position;

                } else {
                    int position = getPositionForUnit(filteredProductList.get(count).getUnitOfMeasurement());
                    positionList[count] = position;

                }
            } else {


                // Same formatting as initQtyArray: default-locale DecimalFormat, no forced decimal
                // point, grouping commas removed.
                DecimalFormat format = new DecimalFormat();
                format.setDecimalSeparatorAlwaysShown(false);
                String qtyValue = String.valueOf(format.format(filteredProductList.get(count).getQty()));

                if (qtyValue.contains(",")) {
                    qtyValue = qtyValue.replace(",", "");
                }
                if (filteredProductList.get(count).getUnitOfMeasurement() == null) {
                    int position = getPositionForUnit("Kg");
                    positionList[count] = position;

                } else {
                    int position = getPositionForUnit(filteredProductList.get(count).getUnitOfMeasurement());
                    positionList[count] = position;

                }
                mQtyArray[count] = qtyValue;
            }
        }
    }


    /**
     * Set rates of the filtered list
     **/

    private void initRateForFilter() {
        try {
            // Whether or not default rates are enabled, a nonzero product rate becomes its plain
            // float text, such as "12.5", and a zero rate becomes ""; onBindViewHolder converts
            // the text for display.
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
        } catch (Exception error) {
            error.printStackTrace();
        }

    }


    /**
     * Update Product List Base on Barcode Scanner Items
     **/

    public void updateListByBarcode(String productCode, String productQty, String productRate) {
        // Applies a scanned quantity and rate to each shown row whose product code equals
        // productCode exactly; a row already at "999999" only shows a toast. Errors inside one row
        // are caught so the loop carries on, and the views are refreshed once at the end.
        for (int count = 0; count < filteredProductList.size(); count++) {
            Product objProduct = filteredProductList.get(count);

            if (objProduct.getProductCode().equals(productCode)) {
                Log.d("aa_getShortName", "" + objProduct.getShortName());

                try {
                    Double count1 = 0.0;
                    if (mQtyArray[count].equals("999999")) {
                        Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_SHORT).show();
                    } else {

                        // A zero scan is stored as "0.0"; any other value is stored as the scanned
                        // text.
                        if (Double.valueOf(productQty) == 0) {
                            mQtyArray[count] = String.valueOf(0.0);
                        } else {
                            mQtyArray[count] = String.valueOf(productQty);
                        }

                        if (mQtyArray[count].equals("")) {
                            count1 = Double.valueOf(productQty);
                        } else {
                            // A quantity other than "1.0" is read back from the stored text with
                            // commas removed; count1 is the numeric quantity used for weight and
                            // volume.
                            if (!(productQty.equals("1.0"))) {
                                if (String.valueOf(mQtyArray[count]).contains(",")) {
                                    productQty = String.valueOf(mQtyArray[count]).replace(",", "");
                                } else {
                                    productQty = String.valueOf(mQtyArray[count]);
                                }
                            }

                            count1 = Double.parseDouble(productQty);
                            count1 = Double.valueOf(productQty);
                        }

                        // If the formatting below throws, the catch stores the scanned quantity
                        // text unchanged.
                        try {
                            DecimalFormat format = new DecimalFormat();
                            format.setDecimalSeparatorAlwaysShown(false);
                            if (String.valueOf(format.format(count1)).contains(",")) {
                                mQtyArray[count] = String.valueOf(format.format(productQty)).replace(",", "");
                            } else {
                                mQtyArray[count] = String.valueOf(format.format(productQty));
                            }

                        } catch (Exception ex) {
                            Log.d("aa_Exception", "" + ex.getMessage());
                            mQtyArray[count] = String.valueOf(productQty);
                        }

                        ShoppingCart objShoppingCart = new ShoppingCart(context);
                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();

                        cart.put("product_qty", mQtyArray[count]);
                        cart.put("product_ShortName", objProduct.getShortName());
                        cart.put("product_code", objProduct.getProductCode());
                        cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(objProduct.getProductRate().toString(), currencySymbol));
                        cart.put("unit_of_measurement", objProduct.getUnitOfMeasurement());

                        // The amount is stored quantity times stored rate as floats, so "3" and
                        // "12.5" give 37.5. The rate comes from mRateArray, while the cart's
                        // product_rate comes from the product itself.
                        Float amt = (Float.valueOf(mQtyArray[count]) * Float.valueOf(mRateArray[count]));
                        if (!(amt.equals("")) && (!(objProduct.getProductRate().equals(""))) && (!(objProduct.getProductRate().equals(currencySymbol)))) {
                            cart.put("product_amount", amt);
                        } else {
                            cart.put("product_amount", "0");
                        }

                        Double totalWeight = objProduct.getWeight() * count1;
                        cart.put("total_weight", totalWeight);

                        Double totalVolume = objProduct.getVolume() * count1;
                        cart.put("total_volume", totalVolume);

                        String amount = String.valueOf(amt);
                        Log.d("aa_Amount", "" + amount);

                        // Commission follows the same rule as the manual edits: per unit for
                        // "fixed", otherwise a percentage of the amount, so 4 of 37.5 gives 1.5.
                        Double commAmount = 0.0;
                        Float commValue = objProduct.getProductComm();
                        String commType = objProduct.getCommType();
                        if ((commType != null) && (commType.equalsIgnoreCase("fixed"))) {
                            Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf((mQtyArray[count])));
                            commAmount = Double.valueOf(commValue) * Double.valueOf((mQtyArray[count]));
                        } else {

                            if ((amount != null) && (amount != "") && (commValue != null) && (commType != null)) {
                                commAmount = (Double.parseDouble(amount) * commValue) / 100;
                            }
                        }

                        Log.d("aa_Test_addPro_commAmt", "" + commAmount);
                        cart.put("product_comm", commAmount);

                        cart_item.put(cart);

                        String cartItem = cart_item.toString();
                        Log.d("aa_cartItem_ProductCode", "" + cartItem);
                        objShoppingCart.addCartItem(cartItem, "cart_item");
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Apart from the cart update, a case-insensitive code match sets the product's rate
            // from productRate, with null, "" or "0" giving 0.
            if (productCode.equalsIgnoreCase(filteredProductList.get(count).getProductCode())) {
                if ((productRate != null) && (!productRate.equals("")) && (!productRate.equals("0"))) {
                    filteredProductList.get(count).setProductRate(Float.valueOf(productRate));
                } else {
                    filteredProductList.get(count).setProductRate(0f);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Quantity watcher for one holder; updateQtyPosition points it at a row on every bind, and
     * each text change recalculates the row amount, then stores the text and sends or clears the
     * cart entry.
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
                Double productPrice = 0.0, productQty, productRate;

                // Amount is quantity times the rate without currency symbol, formatted with two
                // decimals and a "." separator: quantity "3" and rate "12.5" give "37.50". An
                // empty rate, a rate showing only the symbol, or a quantity of "" or "." leaves
                // the "Amount" hint instead; unparsable text is only logged.
                if ((!viewHolder.etProductRate.getText().toString().equals("")) && (!(viewHolder.tv_qty.getText().toString().equals("."))) && (!(viewHolder.tv_qty.getText().toString().equals(""))) && (!(viewHolder.etProductRate.getText().toString().equals(currencySymbol)))) {
                    productQty = Double.parseDouble(viewHolder.tv_qty.getText().toString());


                    if (viewHolder.etProductRate.getText().toString().equals("")) {
                        productRate = 0.0;
                        viewHolder.tvAmount.setText("0");
                    } else {
                        productRate = Double.parseDouble(objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    }

                    productPrice = productQty * productRate;

                    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));


                    String finalPrice = decimalFormat.format(productPrice);


                    viewHolder.tvAmount.setText(finalPrice);
                } else {
                    viewHolder.tvAmount.setHint("Amount");
                }
            } catch (Exception error) {
                Log.d("aa_NumberFormat", "" + error.getMessage());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            addProduct(s);
        }

        private void addProduct(Editable s) {

            try {
                // The raw text is stored first, so the row keeps it on the next bind even if the
                // cart update below fails.
                mQtyArray[position] = s.toString();
                String qty = viewHolder.tv_qty.getText().toString();
                double countQty = 0.0;
                // "" and "." stay 0, so they count as no quantity without being parsed.
                if (!qty.equals("") && !qty.equals(".")) {
                    countQty = Double.parseDouble(qty);
                }
                // Only a non-empty, nonzero quantity updates the cart; anything else takes the
                // removal branch.
                if (!qty.equals("") && countQty != 0.0) {

                    /**
                     * Fetch Customer name and check Customer group name is refer to which
                     * Item from product list
                     **/
                    String customerGroupName = "";

                    // The customer group comes from the spinner's selected party when a spinner is
                    // set, otherwise from the groupName passed to the constructor.
                    if (customerSpinner != null) {
                        SetGetPartyName objSetGetPartyName = ((SetGetPartyName) (customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition())));
                        customerGroupName = objSetGetPartyName.getCustomerGroupName();

                        if (groupNameId == null) {
                            groupNameId = objSetGetPartyName.getGroupNameId();
                        }
                    } else {
                        customerGroupName = groupName;
                    }

                    Log.d("customerGroupName", "spinner: " + customerGroupName);

                    String productListPrice = "";
                    String productCode = filteredProductList.get(position).getProductCode();
                    Float defaultRate = filteredProductList.get(position).getDefaultRate();


                    // With a customer group, setTierPrice picks a rate from the group, quantity,
                    // product code, default rate, group id and special price, and a non-null
                    // result overwrites the rate field. That setText runs the rate watcher at
                    // once, which recalculates tvAmount before it is read below and also sends its
                    // own cart entry.
                    if ((customerGroupName != null) && (!customerGroupName.equals(""))) {

                        Float specialPrice = filteredProductList.get(position).getSpecialPrice();
                        productListPrice = objProductViewModel.setTierPrice(customerGroupName, qty, productCode, String.valueOf(defaultRate), groupNameId, specialPrice);

                        if (productListPrice != null) {
                            viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(productListPrice));
                        }
                    } else {
                        // Without a group, only a rate still equal to the default rate's float
                        // text is rewritten in converted form; a rate the user typed is kept.
                        if (viewHolder.etProductRate.getText().toString().equals(filteredProductList.get(position).getDefaultRate().toString())) {

                            productListPrice = String.valueOf(filteredProductList.get(position).getDefaultRate());
                            viewHolder.etProductRate.setText(objFragmentHelper.getConvertedPrice(productListPrice));
                        }
                    }

                    ShoppingCart objShoppingCart = new ShoppingCart(context);

                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();

                    // The entry carries quantity, name, code, the rate without currency symbol,
                    // unit, amount, commission, and total weight and volume; the amount falls back
                    // to "0" when the amount or rate is empty or the rate is just the symbol.
                    cart.put("product_qty", qty);
                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    cart.put("unit_of_measurement", filteredProductList.get(position).getUnitOfMeasurement());

                    if ((!viewHolder.tvAmount.getText().toString().equals("")) && (!viewHolder.etProductRate.getText().toString().equals("")) && (!viewHolder.etProductRate.getText().toString().equals(currencySymbol))) {

                        cart.put("product_amount", viewHolder.tvAmount.getText().toString());
                    } else {
                        cart.put("product_amount", "0");
                    }

                    String amount = viewHolder.tvAmount.getText().toString();
                    Log.d("aa_Amount", "" + amount);

                    Double commAmount = 0.0;
                    Float commValue = filteredProductList.get(position).getProductComm();
                    String commType = filteredProductList.get(position).getCommType();
                    // Commission: "fixed" is per unit (1.5 × quantity 4 = 6.0), any other non-null
                    // type is a percentage of the amount text, and it stays 0 when the amount
                    // reads "Amount".
                    if (!amount.equals("Amount")) {
                        if ((commType != null) && (commType.equalsIgnoreCase("fixed"))) {
                            Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf((qty)));
                            commAmount = Double.valueOf(commValue) * Double.valueOf((qty));
                        } else {
                            if ((amount != null) && (!amount.equals("")) && (commValue != null) && (commType != null)) {
                                commAmount = (Double.parseDouble(amount) * commValue) / 100;

                            } else {
                                commAmount = 0.0;
                            }
                        }
                        Log.d("aa_Test_aftrtxtChnaged", "" + commAmount);
                        cart.put("product_comm", commAmount);
                    } else {
                        cart.put("product_comm", commAmount);
                    }

                    if (!qty.equals("")) {
                        Double totalWeight = (filteredProductList.get(position).getWeight()) * Double.parseDouble(qty);
                        cart.put("total_weight", totalWeight);

                        Double totalVolume = (filteredProductList.get(position).getVolume()) * Double.parseDouble(qty);
                        cart.put("total_volume", totalVolume);

                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        objShoppingCart.addCartItem(cartItem, "cart_item");

                        updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());
                    }
                } else {
                    // An empty or zero quantity removes the product while the cart has items:
                    // saved order items with the same code go through addCartItemZero with their
                    // recorded quantity, then the product is deleted by short name. Its rate
                    // resets to the special price when nonzero, else the default rate, and that
                    // setText runs the rate watcher, which with no quantity only updates the
                    // product's rate.
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    String productName = filteredProductList.get(position).getShortName();
                    String productCode = filteredProductList.get(position).getProductCode();
                    if (objShoppingCart.getCartCount() > 0) {

                        ArrayList<OrderItem> orderItems = objOrderViewModel.getAllOrderItems();
                        for (int count = 0; count < orderItems.size(); count++) {

                            if ((orderItems.get(count).getProductCode()).equalsIgnoreCase(productCode)) {
                                JSONArray cart_item = new JSONArray();
                                JSONObject cart = new JSONObject();

                                cart.put("product_qty", orderItems.get(count).getOrderQty());
                                cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                                cart.put("product_code", filteredProductList.get(position).getProductCode());

                                cart_item.put(cart);
                                String cartItem = cart_item.toString();
                                objShoppingCart.addCartItemZero(cartItem);
                            }
                        }
                        objShoppingCart.deleteSalesProduct(productName, "cart_item");

                        updateProductListWithFilteredProducts(productName, productCode);


                        Float specialPrice = filteredProductList.get(position).getSpecialPrice();
                        if ((specialPrice != null) && (specialPrice != 0.0)) {
                            mRateArray[position] = String.valueOf(filteredProductList.get(position).getSpecialPrice());

                        } else {
                            mRateArray[position] = String.valueOf(filteredProductList.get(position).getDefaultRate());
                        }

                        viewHolder.etProductRate.setText(mRateArray[position]);
                        // Zeroing the stored quantity keeps initQtyForFilter from bringing the old
                        // quantity back after the next filter.
                        filteredProductList.get(position).setQty(0f);
                    }

                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_color));
                    viewHolder.tv_qty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }

                // The row is highlighted only for a positive quantity; "0", "0.0", "" and "."
                // leave it white with the plain bordered field.
                if (!qty.equals("0") && !qty.equals("") && countQty != 0.0) {
                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                    viewHolder.tv_qty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_rounded_background));
                } else {
                    viewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    viewHolder.tv_qty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }

                // On the standard form an empty cart defers the total by one second, and each new
                // edit cancels the pending timer, so a burst of keystrokes leads to one
                // recalculation; otherwise the total is recalculated at once. objShoppingCart here
                // is the adapter's field from the constructor.
                if (isStandardOrderForm.equals("std_order_form")) {
                    if (objShoppingCart.getCartCount() == 0) {
                        if (timer != null) {
                            timer.cancel();
                        }

                        timer = new Timer();
                        initializeTimerTask();
                        timer.schedule(timerTask, 1000);
                    } else {
                        FragmentStandardOrder.setTotalAmount();
                    }
                } else if (isStandardOrderForm.equals("cart")) {
                    FragmentCart.setTotalAmount();
                }


            } catch (Exception error) {
                Log.d("aa_Exception", "" + error);

            }


        }
    }


    /**
     * Rate watcher for one holder, pointed at a row on each bind through updatePosition; its
     * amount calculation matches the quantity watcher's.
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
                Double productQty, productRate, productPrice = 0.0;

                // Same amount rule as the quantity watcher: quantity "2" and rate "7.25" show
                // "14.50", and missing input shows the "Amount" hint.
                if ((!viewHolder.etProductRate.getText().toString().equals("")) && (!(viewHolder.tv_qty.getText().toString().equals("."))) && (!(viewHolder.tv_qty.getText().toString().equals(""))) && (!(viewHolder.etProductRate.getText().toString().equals(currencySymbol)))) {

                    productQty = Double.parseDouble(viewHolder.tv_qty.getText().toString());
                    if (viewHolder.etProductRate.getText().toString().equals("")) {
                        productRate = 0.0;
                        viewHolder.tvAmount.setText("0");
                    } else {
                        productRate = Double.parseDouble(objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    }
                    productPrice = productQty * productRate;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));


                    String finalPrice = decimalFormat.format(productPrice);


                    viewHolder.tvAmount.setText(finalPrice);

                } else {
                    viewHolder.tvAmount.setHint("Amount");
                }
            } catch (Exception error) {
                Log.d("aa_Exception", "" + error.getMessage());
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String qty = viewHolder.tv_qty.getText().toString();

                String currency = currencySymbol;

                // The raw text is stored so the next bind shows what was typed.
                mRateArray[position] = s.toString();
                // The currency symbol is drawn as a left drawable rather than typed text, with 7
                // px of padding per character, so a two-character symbol gets 14.
                viewHolder.etProductRate.setCompoundDrawablesWithIntrinsicBounds(new CustmeEditText(currency), null, null, null);
                viewHolder.etProductRate.setCompoundDrawablePadding(currency.length() * 7);


                // "", "." and any zero value such as "0" or "0.0" count as no quantity here.
                if ((qty.equals(""))
                        || (qty.equals("0"))
                        || (qty.equals("."))
                        || (Double.parseDouble(qty) == 0)) {

                    // Without a quantity only the product's rate is updated, matched by the name
                    // shown in the row, and nothing is sent to the cart.
                    updateRateValueInProductList(viewHolder.tv_name.getText().toString(), objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                } else {
                    // With a quantity the cart entry is rebuilt from the row's current quantity,
                    // rate, amount, weight, volume and commission, as in the quantity watcher.
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();

                    cart.put("product_qty", String.valueOf(viewHolder.tv_qty.getText().toString()));
                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                    cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(viewHolder.etProductRate.getText().toString(), currencySymbol));
                    cart.put("unit_of_measurement", filteredProductList.get(position).getUnitOfMeasurement());

                    if ((!viewHolder.tvAmount.getText().toString().equals("")) && (!viewHolder.etProductRate.getText().toString().equals("")) && (!viewHolder.etProductRate.getText().toString().equals(currencySymbol))) {
                        cart.put("product_amount", viewHolder.tvAmount.getText().toString());
                    } else {
                        cart.put("product_amount", "0");
                    }

                    if (!viewHolder.tv_qty.getText().toString().equals("")) {

                        Double totalWeight = (filteredProductList.get(position).getWeight()) * Double.parseDouble(viewHolder.tv_qty.getText().toString());
                        cart.put("total_weight", totalWeight);

                        Double totalVolume = (filteredProductList.get(position).getVolume()) * Double.parseDouble(viewHolder.tv_qty.getText().toString());
                        cart.put("total_volume", totalVolume);

                        String amount = viewHolder.tvAmount.getText().toString();
                        Log.d("aa_Amount", "" + amount);

                        Double commAmount = 0.0;
                        Float commValue = filteredProductList.get(position).getProductComm();
                        String commType = filteredProductList.get(position).getCommType();
                        if (!amount.equals("Amount")) {
                            if ((commType != null) && (commType.equalsIgnoreCase("fixed"))) {
                                Log.d("aa_FixedCommValue", "" + Double.valueOf(commValue));
                                Log.d("aa_FixedCommQTY", "" + Double.valueOf((qty)));
                                commAmount = Double.valueOf(commValue) * Double.valueOf((qty));
                            } else {
                                if ((amount != null) && (!amount.equals("")) && (commValue != null) && (commType != null)) {
                                    commAmount = (Double.parseDouble(amount) * commValue) / 100;
                                }
                            }
                            Log.d("aa_commAmount", "" + commAmount);

                        }
                        cart.put("product_comm", commAmount);

                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        Log.d("aa_cartItem", "" + cartItem);
                        objShoppingCart.addCartItem(cartItem, "cart_item");

                        updateProductListWithFilteredProducts(filteredProductList.get(position).getShortName(), filteredProductList.get(position).getProductCode());
                    }

                }

                /**  Product Total Amount
                 *  **/
                if (isStandardOrderForm.equals("std_order_form")) {
                    // Totals are recalculated at once after every rate change, without the timer.
                    FragmentStandardOrder.setTotalAmount();
                } else if (isStandardOrderForm.equals("cart")) {
                    FragmentCart.setTotalAmount();
                }
            } catch (Exception error) {
                error.printStackTrace();

            }

        }
    }

    /**
     * Looks up each row view by id in whichever layout was inflated and registers the two watchers
     * once; binding only changes the row they point at. Taps on the row body, category card and
     * name go to the RecyclerViewClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_name, tvCatogoryName, tvAmountValue, tvAmount, tvAmountDeatil, tv_weight;
        Button btnDecrease, btnIncrease, btnEdit;
        CardView cvCardView;
        EditText tv_qty, etProductRate;
        RelativeLayout rlMainQtyLayout, editlayout;
        LinearLayout llMainLayout, llParantLayout;
        RecyclerViewClickListener productListner;
        private MyRateEditTextListener myCustomEditTextListener;
        private MyQtyEditTextListener myQtyEditTextListener;


        public ViewHolder(View view, MyRateEditTextListener myRateEditTextListener, MyQtyEditTextListener myQtyEditTextListener, RecyclerViewClickListener productListner) {
            super(view);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tvCatogoryName = (TextView) view.findViewById(R.id.category_name);
            tv_qty = (EditText) view.findViewById(R.id.qty);
            btnEdit = (Button) view.findViewById(R.id.edit);
            tvAmountValue = (TextView) view.findViewById(R.id.amt);
            cvCardView = (CardView) view.findViewById(R.id.category_view);
            etProductRate = (EditText) view.findViewById(R.id.rate);
            btnIncrease = (Button) view.findViewById(R.id.plus);
            btnDecrease = (Button) view.findViewById(R.id.minus);
            tvAmount = (TextView) view.findViewById(R.id.amount);
            rlMainQtyLayout = (RelativeLayout) view.findViewById(R.id.main_qty_layout);
            editlayout = (RelativeLayout) view.findViewById(R.id.edit_layout);
            tvAmountDeatil = (TextView) view.findViewById(R.id.text_amount);
            llMainLayout = (LinearLayout) view.findViewById(R.id.main_view);
            llParantLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
            this.myCustomEditTextListener = myRateEditTextListener;
            // Attached in the constructor, so a holder that is bound again never gets a second
            // copy of a watcher.
            this.etProductRate.addTextChangedListener(myCustomEditTextListener);

            this.myQtyEditTextListener = myQtyEditTextListener;
            this.tv_qty.addTextChangedListener(myQtyEditTextListener);


            llMainLayout.setOnClickListener(this);
            cvCardView.setOnClickListener(this);
            tv_name.setOnClickListener(this);
            this.productListner = productListner;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the data is changing, and
            // the listener receives it unchanged.
            productListner.onClick(v, getAdapterPosition());
        }
    }


}
