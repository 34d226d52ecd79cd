package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxProductListAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxRateAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen where taxes, shipping and discount are applied to the products in the sales cart.
 * Rows are removed here, and each removal also updates the stored cart.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static String updateShippingName = "";
    private Button dialogButton, dialogButtonCancel;
    private ImageView ivMenu;
    private SelectAgainSpinner spinnerShipping;
    private EditText etDiscount, etQty, etRate;
    private Button btnMinus, btnPlus;
    private TaxProductListAdapter taxProductListAdapter;
    /**
     * Static, so it lives beyond this fragment. A null or empty list makes every row's rate list
     * empty; deleting the last row replaces it with a new empty list.
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    public static String shortName = "", productQty = "", productRate = "";
    private View view, shadowView;
    private String isUpdate = "";
    private Integer orderIdNo;
    private String orderIdSeries,specialPrice;
    private Boolean isNewOrder = true;
    private SetGetConfig configurationData = null;
    private Spinner spinnerDiscountType;
    private CustomerSearchableSpinner nameSpinner;
    private Order order;
    private RecyclerView recyclerView;
    private ArrayList<Product> updatedList;
    private SetGetPartyName setGetPartyName;
    private ArrayList<Stock> stockList;
    private TextInputLayout tilDiscount;
    private EditText etOrderComment;
    private ArrayList<SetGetOrderProduct> previewProductList;
    ShoppingCart objShoppingCart;
    private String orderDate;
    private String currencySymbol;
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;
    private OrderViewModel objOrderViewModel;
    private String comment;
    private TextView tvProductName;
    private String dateString;
    private String string;
    int count;


    private void setQtyInDialog(Product objProduct) {
        float quantity = objProduct.getQty();

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);

        // Whole quantities format without a decimal point, e.g. 2.0 becomes "2". The field then
        // shows 3, one more than the stored quantity.
        String totalAmount = decimalFormat.format(quantity);

        Log.d("quantity", "" + quantity);
        int i = Integer.parseInt(totalAmount) + 1;
        Log.d("jdkl", "" + i);

        etQty.setText(String.valueOf(i));

        // Keeps the raw float text, e.g. "2.0", which is why the zero check below compares against
        // "0.0".
        productQty = String.valueOf(objProduct.getQty());
        if (productQty.equals("0.0")) {
            etQty.setText("1");
        } else {
            etQty.setText(String.valueOf(i));
        }
    }

    private void setRateInDialog(Product objProduct) {

        specialPrice=String.valueOf(objProduct.getSpecialPrice());
        productRate = String.valueOf(objProduct.getProductRate());
        Log.d("rate", "" + objProduct.getProductRate());
        // Rate order of preference: a special price from the product detail screen unless it is
        // empty or "0.0", then that screen's rate, then the product's own rate.
        if (FragmentProductDetail.specialPrice != null && !FragmentProductDetail.specialPrice.equals("") && !FragmentProductDetail.specialPrice.equals("0.0")) {
            etRate.setText(FragmentProductDetail.specialPrice);
        } else if (FragmentProductDetail.rate != null && !FragmentProductDetail.rate.equals("")) {
            etRate.setText(FragmentProductDetail.rate);
        } else {
            etRate.setText(productRate);
        }
    }

    private void setNameInDialog(Product objProduct) {

        shortName = objProduct.getShortName();
        Log.d("name", "" + objProduct.getShortName());

        // A name from the product detail screen wins over the product's short name when it is
        // non-empty.
        if (FragmentProductDetail.name != null && !FragmentProductDetail.name.equals("")) {
            tvProductName.setText(FragmentProductDetail.name);
        } else {
            tvProductName.setText(shortName);

        }
    }

    private void initializationVariable(Dialog dialogProduct) {

        tvProductName = dialogProduct.findViewById(R.id.product_data);
        ivMenu = dialogProduct.findViewById(R.id.btn_menu);
        etRate = dialogProduct.findViewById(R.id.rate);
        btnMinus = dialogProduct.findViewById(R.id.minus);
        etQty = dialogProduct.findViewById(R.id.qty);
        btnPlus = dialogProduct.findViewById(R.id.plus);
        dialogButton = dialogProduct.findViewById(R.id.btn_close);
        dialogButtonCancel = dialogProduct.findViewById(R.id.btn_Close_dialog);

    }

    /**
     * Order matters. The product collection must be loaded before the selected rows are built from
     * updatedList. Tax restore sets currencySymbol and appliedTaxList, which the adapter below
     * takes.
     */
    private void setDefaultAdapter() {

        getProductDataCollection();
        handleTaxDataForUpdate();

        ArrayList<SetGetOrderProduct> setGetOrderProductArrayList = getSelectedProductList(updatedList);
        // The same list object as setGetOrderProductArrayList, so the indexes match and the
        // removal on delete shows in both.
        previewProductList = setGetOrderProductArrayList;

        RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

                switch (view.getId()) {

                    case R.id.add_tax:
                        handleAddTax(position, setGetOrderProductArrayList);
                        break;
                    case R.id.show_deatil_tax:
                        handleTaxInfo(position, setGetOrderProductArrayList);
                        break;
                    case R.id.ll_tax_product_name_view:
                        fabHideShowOnTouch();
                        break;
                    case R.id.ib_delete_tax_product:
                        // Clears the shared shipping name so it is not carried past a deleted row.
                        updateShippingName=null;

                        objShoppingCart = new ShoppingCart(MainActivity.instance);
                        deleteFromTaxList(setGetOrderProductArrayList.get(position).getCode());

                        String productName=setGetOrderProductArrayList.get(position).getShortName();

                        ArrayList<OrderItem> list=objOrderViewModel.getAllOrderItems();

                        // Store the removed product with its ordered quantity as a zero cart item
                        for (int count=0; count<list.size();count++)
                        {
                            if(list.get(count).getProductCode().equalsIgnoreCase(previewProductList.get(position).getCode()))
                            {
                                JSONArray cart_item = new JSONArray();
                                JSONObject cart = new JSONObject();
                                try {
                                    cart.put("product_qty", list.get(count).getOrderQty());
                                    cart.put("product_ShortName", previewProductList.get(position).getShortName());
                                    cart.put("product_code", previewProductList.get(position).getCode());
                                    cart_item.put(cart);
                                    String cartItem = cart_item.toString();
                                    objShoppingCart.addCartItemZero(cartItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        objShoppingCart.deleteSalesProduct(productName, "cart_item");
                        setGetOrderProductArrayList.remove(position);
                        taxProductListAdapter.notifyDataSetChanged();
                        loadTax();
                        // When the last row goes, shipping and discount return to their first
                        // choice, applied taxes are dropped, the cart is cleared and payment
                        // details are hidden.
                        if (setGetOrderProductArrayList.size() == 0) {
                            spinnerShipping.setSelection(0);
                            if (spinnerDiscountType != null && etDiscount != null) {
                                spinnerDiscountType.setSelection(0);
                                etDiscount.setText("");
                            }
                            appliedTaxList = new ArrayList<>();
                            objShoppingCart.clearSalesCart();
                            setPaymentDetailsVisibility(View.GONE);
                        }

                        // Discount and shipping are reloaded before the total is recomputed, so
                        // the total reflects the reduced list.
                        loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
                        loadShippingAmount();

                        setTaxOrderTotal();

                        Toast.makeText(MainActivity.instance, R.string.product_deleted_from_list, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // Rate lists are attached before the adapter is built, so the first render already shows
        // each row's taxes.
        addTaxDataInOrderProductList(setGetOrderProductArrayList);

        taxProductListAdapter = new TaxProductListAdapter(MainActivity.instance, setGetOrderProductArrayList, currencySymbol, recyclerViewClickListener, appliedTaxList);
        recyclerView.setAdapter(taxProductListAdapter);

    }

    private void handleTaxDataForUpdate() {
        currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        JSONArray additionalCharges = objShoppingCart.getTaxOrder("additional_charges");
        JSONArray taxProductArray = objShoppingCart.getTaxOrder("order_product_tax");

        // A fresh order is one with no stored tax name, no update flag, no additional charges and
        // no product taxes. It only gets a number, a date and, if a shipping name is stored, the
        // default shipping.
        if (objShoppingCart.getOrderDetails("order_tax_name").equals("") && !isUpdate.equals("update") && additionalCharges.length() <= 0 && taxProductArray.length() <= 0) {
            setOrderNumber();
            currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
            orderDate = dateString;
            if (objShoppingCart.getOrderDetails("order_shipping_name") != null && !objShoppingCart.getOrderDetails("order_shipping_name").equals("")) {
                setShippingValueDefault();
            }
        } else {

            // Additional charges alone do not restore applied taxes. A tax name, an update or
            // product taxes do.
            if (!objShoppingCart.getOrderDetails("order_tax_name").equals("") || isUpdate.equals("update") || taxProductArray.length() > 0) {
                setAppliedTaxListData();
            }

            // Only a new order checks whether its order id already exists. Both paths bind the
            // total spinner the same way.
            if (isNewOrder) {
                bindOrderTotalSpinner("load", "fromView");
                checkIsOrderIdExist();
            } else {
                bindOrderTotalSpinner("load", "fromView");
            }
            setOrderNumber();

            setShippingValueDefault();

            setDiscountValueDefault();
            etOrderComment.setText(comment);
            // The comment field is revealed only if it is hidden, now holds restored text and the
            // shadow view is gone.
            if (etOrderComment.getVisibility() == View.GONE) {
                if (!etOrderComment.getText().toString().equals("") && shadowView.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                }
            }

        }
    }



    private void setEtCommentVisible() {
        etOrderComment.setVisibility(View.VISIBLE);
        etOrderComment.setPressed(true);
        etOrderComment.setActivated(true);
    }

    private void getProductDataCollection() {
        // This initial pair is always replaced by the view model result below.
        Pair<ArrayList<Product>, ArrayList<Stock>> pair;
        pair = new Pair<>(updatedList, stockList);
        if (configurationData.getProductBySortOrder().equals(true)) {
            // The order context (flag, id, series, new/draft state) is set on the view model
            // before getCollections is called.
            objProductViewModel.setFlag(isUpdate);
            objProductViewModel.setOrderId(orderIdNo);
            objProductViewModel.setOrderSeries(orderIdSeries);
            objProductViewModel.setIsNewOrder(isNewOrder);
            objProductViewModel.setIsDraft(false);
            pair = objProductViewModel.getCollections("from tax order", "forAdapter", "from tax order", null, null, false);
            updatedList = pair.first;
            stockList = pair.second;
        } else {
            objProductViewModel.setFlag(isUpdate);
            objProductViewModel.setOrderId(orderIdNo);
            objProductViewModel.setOrderSeries(orderIdSeries);
            objProductViewModel.setIsNewOrder(isNewOrder);
            objProductViewModel.setIsDraft(false);
            pair = objProductViewModel.getCollections("from tax order", "forAdapter", "from tax order", null, null, false);
            updatedList = pair.first;
            stockList = pair.second;
        }
    }



    /**
     * True when any applied tax carries this row's product code. An empty applied list gives
     * false.
     */
    private Boolean checkIfTaxAdded(int position, ArrayList<SetGetOrderProduct> setGetOrderProductArrayList) {
        Boolean isExist = false;
        for (int counter = 0; counter < appliedTaxList.size(); counter++) {
            if (setGetOrderProductArrayList.get(position).getCode().equals(appliedTaxList.get(counter).getProductCode())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    private void showTaxDetailDialog(int position, ArrayList<SetGetOrderProduct> setGetOrderProductArrayList) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_detail);
        // A tax list with nothing checked. It can be closed only with OK, since cancel and outside
        // touch are turned off after show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_tax_detail);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        SetGetOrderProduct setGetOrderProduct = setGetOrderProductArrayList.get(position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        TaxDetailAdapter taxDetailAdapter = new TaxDetailAdapter(getActivity(), appliedTaxList, setGetOrderProduct);
        recyclerView.setAdapter(taxDetailAdapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showTaxDialog(int position, ArrayList<SetGetOrderProduct> setGetOrderProductArrayList) {
        // Tax class name to id to rates. A null or empty rate list shows a message instead of the
        // dialog.
        String taxClass = setGetOrderProductArrayList.get(position).getTaxClass();
        int id = objOrderViewModel.getIdByClassName(taxClass);
        ArrayList<TaxClassRate> taxRateList = objOrderViewModel.getTaxCollectionById(id);
        if (taxRateList != null && taxRateList.size() > 0) {
            showDialogTax(taxRateList, setGetOrderProductArrayList.get(position));
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_tax_list), Toast.LENGTH_LONG).show();
        }

    }

    private void showDialogTax(final ArrayList<TaxClassRate> taxRateList, final SetGetOrderProduct setGetOrderProduct) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = dialog.findViewById(R.id.tax_recycler);
        Button btnOk = dialog.findViewById(R.id.btn_OK);
        Button btnCancel = dialog.findViewById(R.id.btn_Cancel);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        TaxRateAdapter taxRateAdapter = new TaxRateAdapter(getActivity(), taxRateList, setGetOrderProduct, setGetPartyName);
        recyclerView.setAdapter(taxRateAdapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Outside the "Sales Assist" mode, taxes are recomputed from the selected party's
                // address. Inside it, only the total is recomputed.
                if (!getActivity().getString(R.string.Tax_working_flag).equals("Sales Assist")) {
                    setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

                    ArrayList<SetGetAddress> addressList = setGetPartyName.getAddresses();
                    SetGetAddress setGetAddress = new SetGetAddress();
                    if (addressList != null && addressList.size() > 0) {
                        // The last address of type shipping or billingShippingSame wins. If none
                        // matches, an empty SetGetAddress is passed on.
                        for (int count = 0; count < addressList.size(); count++) {
                            String type = addressList.get(count).getType();
                            if (type.equals("shipping") || type.equals("billingShippingSame")) {
                                setGetAddress = addressList.get(count);
                            }
                        }
                    }
                    getValidTaxCollection(setGetAddress, setGetOrderProduct);
                }
                if (getActivity().getString(R.string.Tax_working_flag).equals("Sales Assist")) {
                    setTaxOrderTotal();
                }
                // Rows are refreshed for both modes, so their rate lists follow any change the
                // dialog made to appliedTaxList.
                addTaxDataInOrderProductList(previewProductList);
                taxProductListAdapter.notifyDataSetChanged();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Every row gets a rate list either way, so a stale list is never left on a row.
     */
    private void addTaxDataInOrderProductList(ArrayList<SetGetOrderProduct> setGetOrderProduct) {
        if (appliedTaxList != null && appliedTaxList.size() > 0) {
            addProductTaxDataInList(setGetOrderProduct);
        } else {
            removeProductTaxData(setGetOrderProduct);
        }
    }

    private void addProductTaxDataInList(ArrayList<SetGetOrderProduct> setGetOrderProduct) {
        for (int counter = 0; counter < setGetOrderProduct.size(); counter++) {
            ArrayList<TaxClassRate> templist = new ArrayList<>();
            Boolean isEXist = false;
            for (int count = 0; count < appliedTaxList.size(); count++) {
                // A product can match several applied taxes, and all of them go into its list.
                // Rows with no match get a new empty list, not null.
                if (appliedTaxList.get(count).getProductCode().equals(setGetOrderProduct.get(counter).getCode())) {
                    isEXist = true;
                    templist.add(appliedTaxList.get(count));
                }
            }
            if (isEXist) {
                setGetOrderProduct.get(counter).setRateList(templist);
            } else {
                ArrayList<TaxClassRate> tempTaxlist = new ArrayList<>();
                setGetOrderProduct.get(counter).setRateList(tempTaxlist);
            }
        }
    }

    private void removeProductTaxData(ArrayList<SetGetOrderProduct> setGetOrderProduct) {
        for (int counter = 0; counter < setGetOrderProduct.size(); counter++) {
            ArrayList<TaxClassRate> templist = new ArrayList<>();
            setGetOrderProduct.get(counter).setRateList(templist);
        }
    }

}
