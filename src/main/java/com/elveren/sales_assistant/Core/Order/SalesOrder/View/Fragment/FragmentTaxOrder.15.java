package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tax order form. The order and delivery dates are held as formatted strings and are also
 * written into the shopping cart whenever they change.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These public static fields are shared by every instance and by other classes, not kept per
     * fragment.
     */
    public static String productCode;
    public static String updateShippingName = "";
    int mYear, mMonth, mDay;
    private LinearLayout llDeliveryDate;
    private EditText etDiscount;
    private String orderDate;
    private String deliveryDate = "";
    private EditText etOrderComment;
    public static String productQty = "";
    private View view;
    Date strDate1, strDate;
    private String taxValue;
    SimpleDateFormat sdf;
    private Bundle bundle;
    private Order order;
    private Spinner spinnerTax;
    private CustomerSearchableSpinner nameSpinner;
    private SelectAgainSpinner spinnerShipping;
    private FragmentHelper objFragmentHelper;
    private ConversionHelper objConversionHelper;
    private SettingViewModel objSettingViewModel;
    public SwitchCompat scProductBasedTax;
    private DatabaseHandler objDatabaseHandler;
    private TextView tvOD, tvDD;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private SetGetConfig configurationData = null;

    private String string;
    private String specialPrice;
    ShoppingCart objShoppingCart;

    private void showDialogForDate() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_date);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView ivOrderDate = dialog.findViewById(R.id.img_calender);
        ImageView ivDeliveryDate = dialog.findViewById(R.id.delivery_img_calender);
        ImageView ibDeleteDate = dialog.findViewById(R.id.ib_delete_delivery_date);
        ImageView ivCross = dialog.findViewById(R.id.cross_dialog);

        Button btnOk = dialog.findViewById(R.id.ok);

        final TextView tvOrderDateValue = dialog.findViewById(R.id.date_value);
        final TextView tvDeliveryDateValue = dialog.findViewById(R.id.delivery_date_value);

        tvOrderDateValue.setText(orderDate);

        ivOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The configured format decides the field order: datetime_1 gives
                                // day/month/year and any other value gives month/day/year.
                                // DatePicker months are zero-based, so month index 2 is written as
                                // 3.
                                if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                                    String dateValue = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    setOrderDate(dateValue, tvOrderDateValue);
                                } else {
                                    String dateValue = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                                    setOrderDate(dateValue, tvOrderDateValue);
                                }
                                // The last picked date is kept so the next picker opens on it.
                                // Both pickers share these fields, so the delivery picker starts
                                // where the order picker left off and the reverse.
                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // The delete icon is shown only while a delivery date is set.
        if (!deliveryDate.equals("")) {
            tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
            ibDeleteDate.setVisibility(View.VISIBLE);
        } else {
            ibDeleteDate.setVisibility(View.GONE);
        }
        ivDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),

                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int monthofYear, int dayofMonth) {
                                // This uses the same format rule as the order date, so sdf can
                                // parse both strings in the OK handler.
                                if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                                    String dateValue = dayofMonth + "/" + (monthofYear + 1) + "/" + year;
                                    setDeliveryDate(dateValue, tvDeliveryDateValue);
                                } else {
                                    String dateValue = (monthofYear + 1) + "/" + dayofMonth + "/" + year;
                                    setDeliveryDate(dateValue, tvDeliveryDateValue);
                                }
                                ibDeleteDate.setVisibility(View.VISIBLE);
                                mYear = year;
                                mMonth = monthofYear;
                                mDay = dayofMonth;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        ibDeleteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the dialog text, the form text and the stored value together,
                // and hides the delivery row.
                deliveryDate = "";
                tvDeliveryDateValue.setText(deliveryDate);
                tvDD.setText(deliveryDate);
                llDeliveryDate.setVisibility(View.GONE);
                ibDeleteDate.setVisibility(View.GONE);
            }
        });

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // strDate1 is parsed only when a delivery date exists, and the comparison
                    // below is guarded by the same check.
                    strDate = sdf.parse(orderDate);
                    if (!deliveryDate.equals(""))
                        strDate1 = sdf.parse(deliveryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!deliveryDate.equals("")) {
                    if (!deliveryDate.equals("")) {
                        // A delivery date before the order date is rejected
                        if (!(strDate.getTime() <= strDate1.getTime())) {
                            tvDD.setText("");
                            deliveryDate = "";
                            tvDeliveryDateValue.setText(deliveryDate);
                            llDeliveryDate.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), R.string.delivery_date_msg, Toast.LENGTH_LONG).show();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
                // The dialog closes on every path, including after a rejected delivery date has
                // been cleared.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setDeliveryDate(String dateValue, TextView tvDeliveryDateValue) {
        tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        // The delivery date is read back from the formatted text, so it is stored in the same
        // format as the order date.
        deliveryDate = tvDeliveryDateValue.getText().toString().trim();
        objShoppingCart.addOrderDetails(tvDeliveryDateValue.getText().toString(), "std_order_delivery_date");
        tvDD.setText(deliveryDate);
        llDeliveryDate.setVisibility(View.VISIBLE);
    }

    private void setOrderDate(String dateValue, TextView tvOrderDateValue) {
        tvOrderDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        tvOD.setText(tvOrderDateValue.getText().toString());
        orderDate = tvOrderDateValue.getText().toString().trim();
        // The order date is stored in the cart under "std_order_date". The delivery date uses
        // "std_order_delivery_date".
        objShoppingCart.addOrderDetails(orderDate, "std_order_date");
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The scanner item is shown only when at least one customer exists.
        if (objDatabaseHandler.getAllCustomerCount() > 0) {
            menu.findItem(R.id.scanner).setVisible(true);
        } else {
            menu.findItem(R.id.scanner).setVisible(false);
        }
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        // This is posted so that it runs after the menu item views exist in the activity. The
        // listeners return false, so a long press is not consumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.scanner);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.help_guide:
                objConversionHelper.setSalesShoppingCart();
                // The shipping name shared through the static field is reset before moving to the
                // help screen.
                updateShippingName = null;
                Bundle bundle = new Bundle();
                bundle.putString("flag", "tax_order_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.scanner:
                barcodeScanner1();
                break;
            case R.id.setting:
                // Settings open only when the cart has at least one product.
                if (objShoppingCart.getCartCount() == 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_add_product_first), Toast.LENGTH_LONG).show();
                } else {
                    showDialogForSetting();
                }
                break;
        }
        return true;
    }

    private void showDialogForSetting() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_order_setting);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView btnCross = dialog.findViewById(R.id.ib_cross);
        scProductBasedTax = dialog.findViewById(R.id.Switch_product_based_tax);
        // The switch state is set before the listener is attached in the next line, so this
        // initial setChecked call never reaches onCheckedChanged.
        setTaxConfiguration();
        if (objShoppingCart.getCartCount() != 0) applyCheckListner();
        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void applyCheckListner() {
        scProductBasedTax.setOnCheckedChangeListener(this);
    }

    private void setTaxConfiguration() {
        configurationData = objSettingViewModel.get();
        try {
            // If reading the configuration throws, the switch keeps the state it had before.
            if (configurationData.getProductTaxVisible()) {
                scProductBasedTax.setChecked(true);
            } else {
                scProductBasedTax.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void barcodeScanner1() {
        // The scan result comes back to this fragment through the activity result, because the
        // scan is started with forSupportFragment.
        Analytics.getInstance().trackEvent("Sales Order", "Barcode Scan", "Tax Order Form", 1L);
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    /**
     * Only a non-empty cart is cleared and the form reloaded. An empty cart leaves the page as it
     * is.
     */
    private void resetPage() {
        int cartCount = objShoppingCart.getCartCount();
        if (cartCount > 0) {
            objShoppingCart.clearSalesCart();
            reloadContent();
        } else {
            Log.d("TOF", "aa_all_empty_qty= ");
        }
    }

    private void reloadContent() {
        // A new order resets every input to its first entry or to empty. An update restores the
        // order's tax rate, shipping and discount instead.
        if (!isUpdate.equals("update")) {
            spinnerTax.setSelection(0);
            nameSpinner.setSelection(0);
            spinnerShipping.setSelection(0);
            etOrderComment.setText("");
            etDiscount.setText("");
        } else {
            spinnerTax.setSelection(getTaxRateNameIndex(taxValue));
            setShippingValueDefault();
            setDiscountValueDefault();
        }
        // The form is shown again with the same bundle it was opened with.
        objFragmentHelper.navigateView("Tax Order Form", bundle);
    }

    /**
     * Builds order lines from the sales cart JSON, matching catalog products by trimmed,
     * case-insensitive short name. An item that throws while being read, such as one missing a
     * key, is logged and left out of the list, while the other items are still returned.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList(ArrayList<Product> productArray) {
        ArrayList<SetGetOrderProduct> productList = new ArrayList<SetGetOrderProduct>();
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        String productName, productQty, productCode, productUnit;
        String productRate = "", productAmount = "";
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    SetGetOrderProduct orderProduct = new SetGetOrderProduct();
                    productName = cartObj.getString("product_ShortName");
                    productQty = cartObj.getString("product_qty");
                    productUnit = cartObj.getString("unit_of_measurement");
                    try {
                        productCode = cartObj.getString("product_code");
                        orderProduct.setUnitOfMeasurement(productUnit);
                        orderProduct.setCode(productCode);
                        orderProduct.setShortName(productName);
                        orderProduct.setQty(productQty);
                        // An empty cart rate gives a rate and amount of "0", and the line gets no
                        // tax class, status or id.
                        if (cartObj.getString("product_rate").equals("")) {
                            orderProduct.setRate("0");
                            orderProduct.setAmount("0");
                        } else {
                            // On an update of a new order, the item is repriced from the catalog.
                            // Otherwise the rate and amount already stored in the cart are kept.
                            if (isUpdate.equals("update")) {
                                if (isNewOrder) {
                                    // Price the item from the catalog, preferring a non-zero special price
                                    for (int productCount = 0; productCount < productArray.size(); productCount++) {
                                        if (productArray.get(productCount)
                                                .getShortName().trim().toLowerCase()
                                                .equals(cartObj.getString("product_ShortName")
                                                        .trim().toLowerCase())) {

                                            // A special price is used only when it is set and
                                            // non-zero. Otherwise the regular product rate
                                            // applies.
                                            if (productArray.get(productCount).getSpecialPrice() != null && productArray.get(productCount)
                                                    .getSpecialPrice() != 0 && !productArray.get(productCount)
                                                    .getSpecialPrice().equals("")) {
                                                productRate = String.valueOf(productArray.get(productCount).getSpecialPrice());
                                            } else {
                                                productRate = String.valueOf(productArray.get(productCount)
                                                        .getProductRate());
                                            }
                                            // The amount is quantity times the chosen price. For
                                            // example, a quantity of 3 at a special price of 12.5
                                            // gives 37.5.
                                            Float tempQty = Float.valueOf(productQty);
                                            if (productArray.get(productCount).getSpecialPrice() != null && productArray.get(productCount)
                                                    .getSpecialPrice() != 0 && !productArray.get(productCount).getSpecialPrice().equals("")) {
                                                productAmount = String.valueOf(tempQty * productArray.get(productCount).getSpecialPrice());
                                            } else {
                                                productAmount = String.valueOf(tempQty
                                                        * productArray.get(productCount)
                                                        .getProductRate());
                                            }
                                        }
                                    }
                                } else if (!isNewOrder) {
                                    productRate = cartObj.getString("product_rate");
                                    productAmount = cartObj.getString("product_amount");
                                }
                            } else {
                                productRate = cartObj.getString("product_rate");
                                productAmount = cartObj.getString("product_amount");
                            }

                            Double temppp = Double.parseDouble(productRate);
                            // Formats to two decimals with the default half-even rounding and the
                            // default locale's separator. For example, 37.5 becomes "37.50" and
                            // 0.125 becomes "0.12".
                            DecimalFormat df = new DecimalFormat("0.00");
                            String required = df.format(temppp);
                            orderProduct.setRate(required);
                            Double tempamt = Double.parseDouble(productAmount);
                            DecimalFormat df1 = new DecimalFormat("0.00");
                            String required1 = df1.format(tempamt);

                            orderProduct.setAmount(required1);
                            // Tax fields come from the matching catalog product. If several names
                            // match, the last one wins, and with no match they stay unset.
                            for (int productCounter = 0; productCounter < productArray.size(); productCounter++) {
                                if (productArray.get(productCounter)
                                        .getShortName().trim().toLowerCase()
                                        .equals(cartObj.getString("product_ShortName")
                                                .trim().toLowerCase())) {
                                    orderProduct.setTaxClass(productArray.get(productCounter).getTaxClass());
                                    orderProduct.setTaxStatus(productArray.get(productCounter).getTaxStatus());
                                    orderProduct.setTaxClassId(productArray.get(productCounter).getTaxClassId());
                                }
                            }
                        }
                        productList.add(orderProduct);
                    } catch (Exception e) {
                        // A failure while filling one line drops only that line.
                        Log.d("JSONException", "" + e);
                    }
                } catch (Exception e) {
                    Log.d("JSONException", "" + e);
                }
            }
        }
        return productList;
    }
}
