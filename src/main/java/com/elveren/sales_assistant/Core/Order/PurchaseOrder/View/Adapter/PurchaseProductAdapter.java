/*
 * Backs a RecyclerView of products on the purchase order screen, where each row shows a product
 * name, a quantity box with plus and minus buttons, and a unit spinner. Typed quantities go into
 * mQtyArray, and the spinner indexes go into positionList. Both arrays are indexed by position in
 * filteredProductList. Each holder's MyQtyEditTextListener turns each quantity or unit change into
 * a write to, or a delete from, the "purchase_cart_item" entries of ShoppingCart. filter() matches
 * products on a worker thread and swaps the shown list on MainActivity's UI thread.
 * updateListByBarcode() raises a quantity in the arrays directly and then rebinds every row.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter;

import android.app.assist.AssistStructure;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Cart.View.Fragment.FragmentPurchaseCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderForm;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the plus and minus buttons of every row itself; the holder rides on each
 * button's tag so onClick can find its row.
 */
public class PurchaseProductAdapter extends RecyclerView.Adapter<PurchaseProductAdapter.PurchaseViewHolder> implements View.OnClickListener {

    /**
     * Rows currently shown. getItemCount, binding and both index arrays all follow this list, not
     * productList.
     */
    public ArrayList<Product> filteredProductList;
    /**
     * Caches one row's views and owns that row's text watcher. Clicks on the name area are
     * forwarded with the holder's adapter position.
     */
    public class PurchaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Button btnIncrement, btnDecrement;
        private EditText etProductQty;
        private TextView tvProductName, tvPrimary, tvSecondary;
        LinearLayout llMainLayout, llSecondaryLayout, llPurchaseProductListView;
        private MyQtyEditTextListener myQtyEditTextListener;
        private LinearLayout llParantLayout;
        Spinner purchaseUnitSpinner;
        public AssistStructure.ViewNode tv_qty;

        RecyclerViewClickListener productListner;

        /**
         * The watcher is passed in rather than built here, so the adapter's inner listener class
         * can reach mQtyArray, positionList and the cart.
         */
        public PurchaseViewHolder(View itemView, MyQtyEditTextListener myQtyEditTextListener,
                                  RecyclerViewClickListener rvClickListener) {
            super(itemView);
            btnIncrement = (Button) itemView.findViewById(R.id.plus_purchase);
            btnDecrement = (Button) itemView.findViewById(R.id.minus_purchase);
            etProductQty = (EditText) itemView.findViewById(R.id.qty_purchase);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_name_purchase);
            llMainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            llSecondaryLayout = (LinearLayout) itemView.findViewById(R.id.sub_layout);
            tvPrimary = (TextView) itemView.findViewById(R.id.tv_primary);
            tvSecondary = (TextView) itemView.findViewById(R.id.tv_secondary);
            this.myQtyEditTextListener = myQtyEditTextListener;

            llParantLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            purchaseUnitSpinner = itemView.findViewById(R.id.spinner_purchase_unit);
            // The watcher is attached once per holder; onBindViewHolder re-points it at the
            // current row before any text is set.
            etProductQty.addTextChangedListener(myQtyEditTextListener);

            llPurchaseProductListView = itemView.findViewById(R.id.ll_product_name_view);
            llPurchaseProductListView.setOnClickListener(this);

            productListner = rvClickListener;
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position, which can be RecyclerView.NO_POSITION if the row is no
            // longer bound.
            productListner.onClick(v,getAdapterPosition());
        }
    }

    private Context context;
    /**
     * Full source list. updateProductListWithFilteredProducts replaces it on each filter call, so
     * it is not the same object the caller passed in.
     */
    private ArrayList<Product> productList;
    private String selectedTemplate;
    private ConversionHelper objConversionHelper;
    private UserManagement objUserManagment;
    private DatabaseHandler objDatabaseHandlar;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    /**
     * Quantity text per filtered row, "0" meaning none. Binding shows "0" as a hint and any other
     * value as text.
     */
    private String[] mQtyArray;
    private String currencySymbol, sortBy;
    /**
     * Sized once in the constructor and read by updateListByBarcode as the rate for the same
     * index.
     */
    private String [] mRateArray;
    private SetGetConfig configurationData = null;
    private ProductViewModel objProductViewModel;
    /**
     * Selected index into unitList for each filtered row. It is rebuilt by initQtyForFilter and
     * updated by the spinner listener.
     */
    private Integer[] positionList;
    /**
     * Counts filter() calls so that a slow worker thread cannot overwrite the result of a newer
     * search.
     */
    private volatile int filterGeneration = 0;

    /**
     * Unit names in the order the spinner shows them. Every positionList value is an index into
     * this list.
     */
    private ArrayList<String> unitList = new ArrayList<String>();

    private RecyclerViewClickListener productListner;

    /**
     * Builds every helper, reads configuration from the database, then fills the index arrays from
     * a copy of productList.
     */
    public PurchaseProductAdapter(Context context, ArrayList<Product> productList, String selectedTemplate, RecyclerViewClickListener productListners) {
        this.context = context;
        this.productListner = productListners;
        this.productList = productList;
        filteredProductList = new ArrayList<>();
        filteredProductList.addAll(this.productList);
        objConversionHelper = new ConversionHelper(context);
        objUserManagment = new UserManagement(context);
        objFragmentHelper = new FragmentHelper(context);
        objDatabaseHandlar = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        // Both arrays start at productList's size; that equals filteredProductList's size here
        // because of the addAll just above.
        mQtyArray = new String[productList.size()];
        positionList = new Integer[productList.size()];
        configurationData = new SetGetConfig();
        objProductViewModel = new ProductViewModel(context);
        // Overwrites the empty config made two lines earlier. The UOM sort flag picks the column
        // the unit list is sorted by.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (configurationData.getUOMSortOrder()) {
            sortBy = "sort_order";
        } else {
            sortBy = "name";
        }

        mRateArray = new String[filteredProductList.size()];

        // Must be loaded before initPositionSpinner, which searches this list for each product's
        // unit.
        unitList = objDatabaseHandlar.getAllUnitOfMeasurement(sortBy);

        initQtyArray();
        initPositionSpinner();
        setTemplate(selectedTemplate);
    }

    /**
     * Sets each row's starting spinner index from the product's unit, using "Kg" when the product
     * has none.
     */
    private void initPositionSpinner() {
        for (int count = 0; count < positionList.length; count++) {
            // A null unit must not reach getPositionForUnit, which calls equalsIgnoreCase on its
            // argument.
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
     * Looks up a unit name case-insensitively. If it is missing, the index of "Kg" is used, and
     * index 0 if "Kg" is missing too.
     */
    private int getPositionForUnit(String uom) {
        int positionToSet = 0;
        Boolean isExist = false;
        // The loop does not stop at a match, so the last matching entry wins. With units
        // ["Box","Kg","Pcs"], "pcs" gives 2 and an unknown "Litre" gives 1.
        for (int i = 0; i < unitList.size(); i++) {
            if (uom.equalsIgnoreCase(unitList.get(i))) {
                positionToSet = i;
                isExist = true;
            }
        }
        // When uom is itself "Kg" and not found, no second lookup runs and positionToSet stays 0.
        if (!isExist) {
            if (!uom.equalsIgnoreCase("Kg")) {
                String defaultUnit = "Kg";
                positionToSet = getCountPosition(defaultUnit, unitList);
            }
        }
        return positionToSet;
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
     * Only stores the key; the rows show the change when they are next bound.
     */
    public void setTemplate(String template) {
        selectedTemplate = template;
    }

    /**
     * Fills mQtyArray from each product's stored quantity, assuming filteredProductList is at
     * least as long as the array.
     */
    public void initQtyArray() {
        for (int i = 0; i < mQtyArray.length; i++) {
            if (filteredProductList.get(i).getQty() == 0.0) {
                mQtyArray[i] = "0";
            } else {
                // The default DecimalFormat uses the device locale with grouping, so in a US
                // locale 1234.5 becomes "1,234.5" before the comma is stripped to "1234.5".
                DecimalFormat decim = new DecimalFormat();
                decim.setDecimalSeparatorAlwaysShown(false);

                String qtyValue;
                qtyValue = String.valueOf(decim.format(filteredProductList.get(i).getQty()));

                if (qtyValue.contains(",")) {
                    qtyValue = qtyValue.replace(",", "");
                }
                mQtyArray[i] = qtyValue;
            }
        }
    }

    @NonNull
    @Override
    public PurchaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its own new watcher, because the watcher remembers one row's position
        // and holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_purchase_product, parent, false);
        return new PurchaseViewHolder(view, new MyQtyEditTextListener(), productListner);
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseViewHolder holder, int position) {

        try {
            // Holders are marked not recyclable, so each bound row keeps its own views, watcher
            // state and spinner listener.
            holder.setIsRecyclable(false);

            // Template keys choose between a single name line (llMainLayout) and a two-line
            // primary/secondary layout. A key matching no case sets no name text.
            switch (selectedTemplate) {
                // Shows only the short name on the single line.
                case "only_primary":
                    holder.tvProductName.setText(filteredProductList.get(position).getShortName());
                    setLayoutVisibility(holder, View.VISIBLE, View.GONE);
                    break;
                // Shows the defined value if one is present, otherwise the short name.
                case "only_secondary":
                    if (filteredProductList.get(position).getDefinedValue() != null
                            && !filteredProductList.get(position).getDefinedValue().equals("")) {
                        holder.tvProductName.setText(filteredProductList.get(position).getDefinedValue());
                    } else {
                        holder.tvProductName.setText(filteredProductList.get(position).getShortName());
                    }
                    setLayoutVisibility(holder, View.VISIBLE, View.GONE);
                    break;
                // Shows the short name on top and the defined value below; the second line is
                // hidden when there is no defined value.
                case "primary_secondary":
                    if (filteredProductList.get(position).getDefinedValue() != null
                            && !filteredProductList.get(position).getDefinedValue().equals("")) {
                        holder.tvPrimary.setText(filteredProductList.get(position).getShortName());
                        holder.tvPrimary.setVisibility(View.VISIBLE);
                        holder.tvSecondary.setText(filteredProductList.get(position).getDefinedValue());
                        holder.tvSecondary.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvPrimary.setText(filteredProductList.get(position).getShortName());
                        holder.tvPrimary.setVisibility(View.VISIBLE);
                        holder.tvSecondary.setVisibility(View.GONE);
                    }
                    setLayoutVisibility(holder, View.GONE, View.VISIBLE);
                    break;
                // Shows the defined value on top, falling back to the short name, and shows the
                // alias below only if one exists.
                case "secondary_alias":
                    if (filteredProductList.get(position).getDefinedValue() != null
                            && !filteredProductList.get(position).getDefinedValue().equals("")) {
                        holder.tvPrimary.setText(filteredProductList.get(position).getDefinedValue());
                        holder.tvPrimary.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvPrimary.setText(filteredProductList.get(position).getShortName());
                        holder.tvPrimary.setVisibility(View.VISIBLE);
                    }
                    if (filteredProductList.get(position).getProductAlise() != null
                            && !filteredProductList.get(position).getProductAlise().equals("")) {
                        holder.tvSecondary.setText(filteredProductList.get(position).getProductAlise());
                        holder.tvSecondary.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvSecondary.setVisibility(View.GONE);
                    }
                    setLayoutVisibility(holder, View.GONE, View.VISIBLE);
                    break;
                // Shows the short name on top and the alias below only if one exists.
                case "primary_alias":
                    holder.tvPrimary.setText(filteredProductList.get(position).getShortName());
                    holder.tvPrimary.setVisibility(View.VISIBLE);
                    if (filteredProductList.get(position).getProductAlise() != null
                            && !filteredProductList.get(position).getProductAlise().equals("")) {
                        holder.tvSecondary.setText(filteredProductList.get(position).getProductAlise());
                        holder.tvSecondary.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvSecondary.setVisibility(View.GONE);
                    }
                    setLayoutVisibility(holder, View.GONE, View.VISIBLE);
                    break;
            }
            // Tags and click listeners are set again on each bind so the shared onClick finds the
            // holder of the row being bound.
            addTag(holder);
            setClickListner(holder);

            // The watcher must point at this position before setText below, because setText fires
            // afterTextChanged, which writes mQtyArray and the cart at the watcher's position.
            holder.myQtyEditTextListener.updateQtyPosition(position, holder);
            if (mQtyArray != null && mQtyArray.length > 0) {
                // A "0" is shown as a hint, not as text, so the field stays empty and the watcher
                // is not fired for an empty quantity.
                if (mQtyArray[position].equals("0")) {
                    holder.etProductQty.setHint(mQtyArray[position]);
                } else {
                    holder.etProductQty.setText(mQtyArray[position]);
                }
            } else {
                holder.etProductQty.setHint("0");
            }
            // A new spinner adapter is made on each bind over the shared unitList.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, unitList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            holder.purchaseUnitSpinner.setAdapter(dataAdapter);
            // The selection is applied before setUnitSpinner adds its listener.
            holder.purchaseUnitSpinner.setSelection(positionList[position]);
            // The listener is attached after the selection so it records changes made by the user
            // against this row's index.
            setUnitSpinner(position, holder);
        } catch (Exception ex) {
            Log.d("PurchaseProdAdapter", "Exception0: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Toggles between the single-line layout and the two-line primary/secondary layout.
     */
    private void setLayoutVisibility(PurchaseViewHolder holder, int mainLayoutVisibility, int subLayoutVisibility) {
        holder.llMainLayout.setVisibility(mainLayoutVisibility);
        holder.llSecondaryLayout.setVisibility(subLayoutVisibility);
    }

    private void setClickListner(PurchaseViewHolder holder) {
        holder.btnDecrement.setOnClickListener(this);
        holder.btnIncrement.setOnClickListener(this);
    }

    /**
     * Stores the holder on both buttons; onClick reads it back from the view's tag.
     */
    private void addTag(PurchaseViewHolder holder) {
        holder.btnIncrement.setTag(holder);
        holder.btnDecrement.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return filteredProductList.size();
    }

    /**
     * Handles the shared plus and minus buttons. Each changes only the quantity text, and the
     * row's watcher then writes to the cart. The cart total is refreshed after that.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The tag is set in addTag during binding, so only views from a bound row carry a holder.
        PurchaseViewHolder purchaseViewHolder = (PurchaseViewHolder) view.getTag();
        // Uses the holder's layout position, which is the index into mQtyArray and
        // filteredProductList.
        int position = purchaseViewHolder.getPosition();
        switch (id) {
            case R.id.plus_purchase:
                addProductToCart(purchaseViewHolder, position);
                // Runs after the text change, so the total includes the cart write already made by
                // the watcher.
                FragmentPurchaseCart.setTotalAmount();
                break;
            case R.id.minus_purchase:
                updateProductTocart(purchaseViewHolder, position);
                FragmentPurchaseCart.setTotalAmount();
                break;
        }
    }

    /**
     * Lowers the quantity by one but never below zero. Values below 1 are left as they are, so
     * "0.5" stays and "2.5" becomes "1.5".
     */
    private void updateProductTocart(PurchaseViewHolder purchaseViewHolder, int position) {
        try {
            // An empty box means nothing to decrease, so nothing happens.
            if (!purchaseViewHolder.etProductQty.getText().toString().equals("")) {
                String verifyQty;
                if (purchaseViewHolder.etProductQty.getText().toString().contains(",")) {
                    verifyQty = purchaseViewHolder.etProductQty.getText().toString().replace(",", "");
                } else {
                    verifyQty = purchaseViewHolder.etProductQty.getText().toString();
                }
                Log.d("verifyQty", "" + verifyQty);
                Double decreaseCount = Double.parseDouble(verifyQty);
                if (decreaseCount > 0) {
                    try {
                        // Guards the subtraction so a fraction such as 0.3 is never pushed
                        // negative.
                        if (decreaseCount >= 1) {
                            decreaseCount = decreaseCount - 1;
                            try {
                                DecimalFormat decim = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                                decim.setDecimalSeparatorAlwaysShown(false);

                                // The US format groups thousands, so 1234 would show as "1,234";
                                // the comma is removed so that Double.parseDouble can read the
                                // text back.
                                if (String.valueOf(decim.format(decreaseCount)).contains(",")) {
                                    purchaseViewHolder.etProductQty.setText(String.valueOf(decim.format(decreaseCount)).replace(",", ""));
                                } else {
                                    purchaseViewHolder.etProductQty.setText(String.valueOf(decim.format(decreaseCount)));
                                }
                            } catch (Exception je) {
                                Log.d("Exception", "" + je);
                                purchaseViewHolder.etProductQty.setText(String.valueOf(decreaseCount));
                            }

                            // When the value reaches zero the product is removed from the cart by
                            // short name. The setText("0") above also reaches the watcher's delete
                            // branch.
                            if (decreaseCount == 0) {
                                ShoppingCart objShoppingCart = new ShoppingCart(context);
                                String productName = filteredProductList.get(position).getShortName();
                                if (objShoppingCart.getPurchaseCartCount() > 0) {
                                    objShoppingCart.deletePurchaseProduct(productName, "purchase_cart_item");
                                }
                            }
                        }
                    } catch (Exception je) {
                        Log.d("Exception", "" + je);
                        je.printStackTrace();
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Raises the quantity by one, starting from 1 when the box is empty. The watcher then writes
     * the new value to the cart.
     */
    private void addProductToCart(PurchaseViewHolder viewHolder, int position) {
        try {
            String verifyQty;
            Double increaseCount = 0.0;
            // An exact text of "999999" stops the increase and shows the quantity message instead.
            if (!viewHolder.etProductQty.getText().toString().equals("999999")) {
                // An empty box counts as zero, so the first press sets 1.
                if (viewHolder.etProductQty.getText().toString().equals("")) {
                    increaseCount = increaseCount + 1;
                } else {
                    if (viewHolder.etProductQty.getText().toString().contains(",")) {
                        verifyQty = viewHolder.etProductQty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = viewHolder.etProductQty.getText().toString();
                    }
                    // A value that cannot be parsed throws here and is caught by the outer catch,
                    // leaving the text unchanged.
                    increaseCount = Double.parseDouble(verifyQty);
                    increaseCount = increaseCount + 1;
                }

                try {
                    DecimalFormat decim = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    decim.setDecimalSeparatorAlwaysShown(false);

                    // For example "1,000" parses as 1000, rises to 1001, formats as "1,001" and is
                    // stored as "1001".
                    if (String.valueOf(decim.format(increaseCount)).contains(",")) {
                        viewHolder.etProductQty.setText(String.valueOf(decim.format(increaseCount)).replace(",", ""));
                    } else {
                        viewHolder.etProductQty.setText(String.valueOf(decim.format(increaseCount)));
                    }
                } catch (Exception e) {
                    viewHolder.etProductQty.setText(String.valueOf(increaseCount));
                }
            } else {
                // Shown only when the box holds exactly "999999".
                Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Matching runs on a new thread into a separate list. filteredProductList is refilled from it
     * and the views updated on MainActivity's UI thread.
     */
    public void filter(String text) {
        // Each call takes a new generation number before starting its thread. Only the thread
        // holding the latest number may apply its result on the UI thread.
        final int generation = ++filterGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread and replaces productList before matching, so
                    // matching uses the refreshed products.
                    updateProductListWithFilteredProducts();
                    final ArrayList<Product> result = new ArrayList<>();
                    // An empty query brings back every product.
                    if (TextUtils.isEmpty(text)) {
                        result.addAll(productList);
                    } else {
                        for (Product item : productList) {
                            // Products whose short name is null, the text "null" or empty never
                            // match a non-empty query.
                            if (item.getShortName() != null && !item.getShortName().equals("null") && !item.getShortName().equals("")) {
                                // Products with a code can match on short name, code, rate text,
                                // category name or special price. Products without a code can
                                // match on short name only.
                                if (item.getProductCode() != null && !item.getProductCode().equals("null") && !item.getProductCode().equals("")) {
                                    if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase())
                                            || item.getProductCode().trim().toLowerCase().contains(text.toLowerCase())) {
                                        result.add(item);
                                    } else if (item.getProductRate().toString().contains(text.toLowerCase())) {
                                        result.add(item);
                                    } else if (item.getCatgoryName().trim().toLowerCase().contains(text.toLowerCase())) {
                                        result.add(item);
                                    } else if (item.getSpecialPrice().toString().contains(text.toLowerCase())) {
                                        result.add(item);
                                    }
                                } else {
                                    // Short-name match only for products without a usable code;
                                    // the name is trimmed and lower-cased, like the query.
                                    if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase())) {
                                        result.add(item);
                                    }
                                }
                            }
                        }
                    }
                    // The list is replaced on the UI thread. Quantity and unit arrays are rebuilt
                    // there, before notifyDataSetChanged, because binding indexes mQtyArray and
                    // positionList by the new filtered positions.
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result if filter() was called again while this thread was
                            // running, so only the newest query changes the list.
                            if (generation != filterGeneration) {
                                return;
                            }
                            filteredProductList.clear();
                            filteredProductList.addAll(result);
                            initQtyForFilter();
                            notifyDataSetChanged();

                            // The no-products label appears only when there are products but none
                            // matched. An empty source list keeps it hidden.
                            if (productList.size() > 0 && filteredProductList.size() == 0) {
                                FragmentPurchaseOrderForm.tvNoProducts.setVisibility(View.VISIBLE);
                            } else {
                                FragmentPurchaseOrderForm.tvNoProducts.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Rebuilds mQtyArray and positionList to match the new filteredProductList, taking each row's
     * quantity and unit from the Product. Values typed into the old arrays are not carried over.
     */
    private void initQtyForFilter() {
        int position;
        // New arrays are made, not resized, so their length always equals the filtered list size
        // that binding indexes by.
        mQtyArray = new String[filteredProductList.size()];
        positionList = new Integer[filteredProductList.size()];
        for (int i = 0; i < mQtyArray.length; i++) {
            // Zero quantity is stored as "0", which binding shows as a hint, not as text.
            if (filteredProductList.get(i).getQty() == 0.0) {
                mQtyArray[i] = "0";
                if (filteredProductList.get(i).getUnitOfMeasurement() == null) {
                    position = getPositionForUnit("Kg");
                    positionList[i] = position;
                } else {
                    position = getPositionForUnit(filteredProductList.get(i).getUnitOfMeasurement());
                    positionList[i] = position;
                }
            } else {
                DecimalFormat decim = new DecimalFormat();
                decim.setDecimalSeparatorAlwaysShown(false);

                String qtyValue;
                qtyValue = String.valueOf(decim.format(filteredProductList.get(i).getQty()));
                if (qtyValue.contains(",")) {
                    qtyValue = qtyValue.replace(",", "");
                }

                // Same unit fallback as initPositionSpinner: a null unit is looked up as "Kg".
                if (filteredProductList.get(i).getUnitOfMeasurement() == null) {
                    position = getPositionForUnit("Kg");
                    positionList[i] = position;
                } else {
                    position = getPositionForUnit(filteredProductList.get(i).getUnitOfMeasurement());
                    positionList[i] = position;
                }
                mQtyArray[i] = qtyValue;
            }
        }
    }

    /**
     * Replaces productList with a list from ConversionHelper. The default-rate setting picks which
     * helper method builds it. Any exception is only printed.
     */
    private void updateProductListWithFilteredProducts() {
        try {
            ArrayList<Product> list = new ArrayList<Product>();
            // With default rate on, the purchase-specific selection method is called with two
            // empty strings; otherwise the default-product update is used.
            if (configurationData.getDefaultRate()) {
                list = objConversionHelper.setSelectedProductsForPurchaseProductList(productList,"","");
            } else {
                list = objConversionHelper.getUpdateListForDefaultProduct(productList);
            }
            // A new list is assigned rather than changing the old one, so the list the caller
            // passed in is left as it was.
            productList = new ArrayList<>();
            productList.addAll(list);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Records the user's unit choice for this row and writes the cart again, so the stored entry
     * carries the new unit name.
     */
    private void setUnitSpinner(int productPosition, PurchaseViewHolder holder) {
        holder.purchaseUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // productPosition was captured at bind time, so the index is the row position from
                // the last bind.
                positionList[productPosition] = position;
                holder.myQtyEditTextListener.updateQtyPosition(productPosition, holder);
                // Re-runs the cart write with the current text, because a unit change alone does
                // not fire the text watcher.
                holder.myQtyEditTextListener.addProduct(holder.etProductQty.getEditableText());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * One per holder: it remembers which row it serves and turns each quantity edit into a cart
     * write or a cart delete.
     */
    private class MyQtyEditTextListener implements TextWatcher {
        private int position;
        private PurchaseViewHolder purchaseViewHolder;

        /**
         * Must be called on each bind and before any programmatic setText, or edits would be saved
         * under a different row's index.
         */
        public void updateQtyPosition(int position, PurchaseViewHolder viewHolder) {
            this.position = position;
            this.purchaseViewHolder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Fires on every change, including setText calls from binding and from the plus and minus
         * buttons.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            addProduct(editable);
        }

        /**
         * Saves the text to mQtyArray, then either writes a one-item cart entry for a non-zero
         * quantity or deletes the product for zero or empty. It then sets the row highlight to
         * match.
         */
        private void addProduct(Editable editable) {
            try {
                // Stored before parsing, so text that cannot be parsed, such as "1.2.3", still
                // reaches mQtyArray even though the parse below throws and is caught.
                mQtyArray[position] = editable.toString();
                String qty = purchaseViewHolder.etProductQty.getText().toString();
                Double countQty = 0.0;
                // An empty box or a lone "." counts as zero instead of failing to parse.
                if (!qty.equals("") && !qty.equals(".")) {
                    countQty = Double.parseDouble(qty);
                }
                // Both an empty box and any text that parses to zero, such as "0.0", go to the
                // delete branch.
                if (!qty.equals("") && countQty != 0) {
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    cart.put("product_qty", qty);
                    Log.d("productdefined", "" + filteredProductList.get(position).getDefinedValue());
                    // A defined value that is null, empty or the text "null" is saved as an empty
                    // string.
                    if (filteredProductList.get(position).getDefinedValue() != null
                            && !filteredProductList.get(position).getDefinedValue().equals("")
                            && !(filteredProductList.get(position).getDefinedValue().equals("null"))) {
                        cart.put("defined", filteredProductList.get(position).getDefinedValue());
                    } else {
                        cart.put("defined", "");
                    }
                    cart.put("product_code", filteredProductList.get(position).getProductCode());
                    cart.put("product_ShortName", filteredProductList.get(position).getShortName());
                    // Totals scale the product's unit weight and volume by the quantity; a weight
                    // of 0.5 and a quantity of "3" give total_weight 1.5.
                    Double totalWeight = filteredProductList.get(position).getWeight() * Double.parseDouble(qty);
                    Double totalVolume = filteredProductList.get(position).getVolume() * Double.parseDouble(qty);
                    if (!qty.equals("")) {
                        cart.put("total_weight", totalWeight);
                        cart.put("product_amount", "0");
                        cart.put("product_rate", "0");
                        cart.put("total_volume", totalVolume);
                        // The unit name is taken from this row's spinner index in positionList,
                        // not from the Product's own unit.
                        cart.put("unit_of_measurement", unitList.get(positionList[position]));
                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        Log.d("cartItem", "" + cartItem);
                        // Rate and amount are saved as "0" in purchase entries written from this
                        // listener.
                        objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                    }
                } else {
                    // The delete is keyed on the short name and skipped when the purchase cart is
                    // empty.
                    ShoppingCart objShoppingCart = new ShoppingCart(context);
                    String productName = filteredProductList.get(position).getShortName();
                    if (objShoppingCart.getPurchaseCartCount() > 0) {
                        objShoppingCart.deletePurchaseProduct(productName, "purchase_cart_item");
                    }
                    purchaseViewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    purchaseViewHolder.etProductQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }
                // Highlights the row only for a non-zero parsed quantity; "0.0" fails countQty !=
                // 0 and stays white.
                if (!qty.equals("0") && !qty.equals("") && countQty != 0) {
                    purchaseViewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                    purchaseViewHolder.etProductQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_rounded_background));
                } else {
                    purchaseViewHolder.llParantLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
                    purchaseViewHolder.etProductQty.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rounded_color));
                }
            } catch (Exception je) {
                Log.d("Exception", "" + je);
                je.printStackTrace();
            }
        }
    }

    /**
     * Raises by one the quantity of each shown product whose code equals the scanned code. It
     * writes a cart entry with amount and commission, then rebinds all rows so the new values
     * appear.
     */
    public void updateListByBarcode(String productCode) {
        for (int i = 0; i < filteredProductList.size(); i++) {
            Product objProduct = filteredProductList.get(i);
            // Exact, case-sensitive match on product code, searched only among the rows currently
            // shown.
            if (objProduct.getProductCode().equals(productCode)) {
                Log.d("aa_getShortName", "" + objProduct.getShortName());
                try {
                    String verifyQty;
                    Double increaseCount = 0.0;
                    // Works on mQtyArray instead of the row's EditText, because the matching row
                    // may not be on screen.
                    if (!mQtyArray[i].equals("999999")) {
                        if (mQtyArray[i].equals("")) {
                            increaseCount = increaseCount + 1;
                        } else {
                            if (String.valueOf(mQtyArray[i]).contains(",")) {
                                verifyQty = String.valueOf(mQtyArray[i]).replace(",", "");
                            } else {
                                verifyQty = String.valueOf(mQtyArray[i]);
                            }
                            increaseCount = Double.parseDouble(verifyQty);
                            increaseCount = increaseCount + 1;
                        }
                        try {
                            // Same US formatting and comma removal as the plus button, so "1,000"
                            // becomes "1001".
                            DecimalFormat decim = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                            decim.setDecimalSeparatorAlwaysShown(false);
                            if (String.valueOf(decim.format(increaseCount)).contains(",")) {
                                mQtyArray[i] = String.valueOf(decim.format(increaseCount)).replace(",", "");
                            } else {
                                mQtyArray[i] = String.valueOf(decim.format(increaseCount));
                            }
                        } catch (Exception je) {
                            Log.d("aa_Exception", "" + je.getMessage());
                            mQtyArray[i] = increaseCount + "1";
                        }

                        // A new cart entry is built from the Product and the new quantity, not
                        // from the row's spinner.
                        ShoppingCart objShoppingCart = new ShoppingCart(context);
                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();
                        cart.put("product_qty", mQtyArray[i]);
                        cart.put("product_ShortName", objProduct.getShortName());
                        cart.put("product_code", objProduct.getProductCode());
                        // The price text has the currency symbol removed before it is saved.
                        cart.put("product_rate", objFragmentHelper.getRemovedPriceSymbol(objProduct.getProductRate().toString(), currencySymbol));
                        // Uses the Product's own unit, which can differ from what the row's
                        // spinner shows.
                        cart.put("unit_of_measurement", objProduct.getUnitOfMeasurement());

                        // The amount is the new quantity times the rate stored at the same index
                        // in mRateArray.
                        Float amt = Float.valueOf(mQtyArray[i]) * Float.valueOf(mRateArray[i]);
                        if (amt.equals("") || objProduct.getProductRate().equals("") || objProduct.getProductRate().equals(currencySymbol)) {
                            cart.put("product_amount", "0");
                        } else {
                            cart.put("product_amount", amt);
                        }

                        // Weight and volume are converted to float before they are multiplied by
                        // the new count.
                        Double totalWeight = objProduct.getWeight().floatValue() * increaseCount;
                        cart.put("total_weight", totalWeight);

                        Double totalVolume = objProduct.getVolume().floatValue() * increaseCount;
                        cart.put("total_volume", totalVolume);

                        String amount = String.valueOf(amt);
                        Log.d("aa_Amount", "" + amount);
                        Double commAmount = 0.0;

                        // Commission is fixed per unit when the type is "fixed" (2 per unit at
                        // quantity 3 gives 6). Otherwise it is a percentage of the amount (5 on
                        // 200 gives 10).
                        Float commValue = objProduct.getProductComm();
                        String commType = objProduct.getCommType();
                        // The type check ignores case, so "Fixed" also counts as per-unit.
                        if (commType != null && commType.equalsIgnoreCase("fixed")) {
                            Log.d("aa_FixedCommValue", "" + commValue.doubleValue());
                            Log.d("aa_FixedCommQTY", "" + Double.valueOf(mQtyArray[i]));
                            commAmount = commValue.doubleValue() * Double.valueOf(mQtyArray[i]);
                        } else if (amount != null && amount != "" && commValue != null && commType != null) {
                            commAmount = Double.parseDouble(amount) * commValue / 100.0;
                        }
                        Log.d("aa_Test_addPro_commAmt", "" + commAmount);
                        cart.put("product_comm", commAmount);
                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        Log.d("aa_cartItem_ProductCode", "" + cartItem);
                        objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                    } else {
                        Toast.makeText(context, context.getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
        // Runs once after the loop, even when nothing matched, so every row rebinds from
        // mQtyArray.
        notifyDataSetChanged();
    }
}
