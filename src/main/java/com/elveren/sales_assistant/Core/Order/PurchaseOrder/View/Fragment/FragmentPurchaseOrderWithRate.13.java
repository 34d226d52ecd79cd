package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Purchase order screen that works with rates. It builds the Order from the form, shows a preview
 * dialog and formats vendor addresses.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private ShoppingCart objShoppingCart;

    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;

    private String orderDate;

    private String currencySymbol;

    private EditText etComment;



    private SetGetConfig configurationData = null;

    private VendorSearchableSpinner vendorSpinner;

    private Integer vendorId;

    private String purchaseOrderIdSeries;

    private ArrayList<Product> productList;
    private Integer orderId;

    private Spinner spBroker;

    private Integer brokerId;

    private String deliveryDate;

    /**
     * Builds an Order from the current form state. isOrderCreate only decides the update date: it
     * is blank for a new order and the current database date for an edit.
     */
    private Order getSetGetOrder(boolean isOrderCreate) {
        Order setGetOrder = new Order();
        // The vendor comes from the spinner's selected item, so a vendor must be selected before
        // this runs.
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        String amount = objShoppingCart.getPurchaseTotalAmount();
        Log.d("amount", "" + amount);
        if (!amount.equals("") || !amount.equals("0")) {
            setGetOrder.setTotalAmount(amount);
        }

        setGetOrder.setNote(etComment.getText().toString().trim());
        if (isOrderCreate) {
            setGetOrder.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
            // An empty delivery date is stored as "" as it stands, without going through
            // getDateForOrder. Only a real date is converted.
            if (deliveryDate.equals("")) {
                setGetOrder.setDeliveryDate("");
            } else {
                setGetOrder.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
            }
        } else {
            setGetOrder.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
            if (deliveryDate.equals("")) {
                setGetOrder.setDeliveryDate("");
            } else {
                setGetOrder.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
            }

        }
        setGetOrder.setVendorContactNumber(vendor.getContactNo());
        setGetOrder.setVendorCity(vendor.getCity());
        setGetOrder.setCurrencySymbol(objDatabaseHandler.getActiveCurrency().getCurrencySymbol());
        setGetOrder.setTotalWeight(objShoppingCart.getPurchaseTotalWeight());
        setGetOrder.setTotalVolume(objShoppingCart.getPurchaseTotalVolume());
        setGetOrder.setTotalQty(objShoppingCart.getPurchaseTotalQty());
        setGetOrder.setPurchaseOrderIdSeries(purchaseOrderIdSeries);
        setGetOrder.setOrderId(orderId);
        setGetOrder.setFormTemplate("only_primary");

        // The stock flag follows the configuration alone. It is "stock_added" whenever
        // getAddStockOnPurchaseOrder() is true, for both create and update.
        if (isOrderCreate && configurationData.getAddStockOnPurchaseOrder()) {

            setGetOrder.setOrderStockDeduct("stock_added");
        } else if (configurationData.getAddStockOnPurchaseOrder()) {
            setGetOrder.setOrderStockDeduct("stock_added");

        } else {
            setGetOrder.setOrderStockDeduct("stock_not_added");

        }
        // A new order gets an empty update date. An edit gets the current date in database format.
        if (isOrderCreate) {
            setGetOrder.setUpdateOrderDate("");

        } else {
            setGetOrder.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());

        }
        setGetOrder.setOrderPartyName(vendor.getName());
        // For a purchase order, the vendor id is stored in the customer id field.
        setGetOrder.setCustomerId(vendorId);
        // The placeholder "please select broker" entry is saved as an empty broker name, not as
        // its display text.
        if (spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()) != null
                && spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_broker_name))) {
            setGetOrder.setOrderBrokerName("");
        } else {
            setGetOrder.setOrderBrokerName(spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString());

        }
        setGetOrder.setBrokerId(brokerId);


        return setGetOrder;
    }

    /**
     * Shows a read-only preview of the order in a dialog. The share text and the selected products
     * are gathered before any view is built.
     */
    private void previewData() {
        String shareText = getData();

        Dialog dialog;
        ArrayList<SetGetOrderProduct> productList;
        ProductDialogAdapter productDialogAdapter;
        LinearLayout linearLayoutContainer;
        FragmentActivity activity;
        TextView tvProductHeader, tvShareData;
        Button dialogButton;


        productList = getSelectedProductList();

        activity = getActivity();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The content view has to be set before the window layout and findViewById calls, which
        // all read from this layout.
        dialog.setContentView(R.layout.dialog_preview_layout);
        // Stretches the dialog to full width with height wrapping its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        tvShareData = (TextView) dialog.findViewById(R.id.preview_text_data);
        linearLayoutContainer = (LinearLayout) dialog.findViewById(R.id.product_listview);
        tvProductHeader = (TextView) dialog.findViewById(R.id.product_header);
        TextView tvTotalAmount;
        TextView tvTotalQty;
        TextView tvTotalWeight;
        TextView tvOrderComment;
        TextView tvOrderCommentLabal;
        TextView tvAmountLabal;
        TextView tvQtyLabal;
        TextView tvWeightLabal;
        LinearLayout llLayout, llShippingLayout, llTaxLayout, llGrandTotal;
        tvTotalAmount = (TextView) dialog.findViewById(R.id.total_amount_value);
        tvTotalQty = (TextView) dialog.findViewById(R.id.total_qty_value);
        tvTotalWeight = (TextView) dialog.findViewById(R.id.total_weight_value);
        tvOrderComment = (TextView) dialog.findViewById(R.id.order_comment_value);
        tvOrderCommentLabal = (TextView) dialog.findViewById(R.id.text3);
        tvAmountLabal = (TextView) dialog.findViewById(R.id.text);
        tvQtyLabal = (TextView) dialog.findViewById(R.id.text1);
        tvWeightLabal = (TextView) dialog.findViewById(R.id.text2);
        // Discount, shipping, tax and grand total rows are always hidden in this preview.
        llLayout = (LinearLayout) dialog.findViewById(R.id.discount_layout);
        llLayout.setVisibility(View.GONE);
        llShippingLayout = (LinearLayout) dialog.findViewById(R.id.shipping_layout);
        llShippingLayout.setVisibility(View.GONE);
        llTaxLayout = (LinearLayout) dialog.findViewById(R.id.tax_layout);
        llTaxLayout.setVisibility(View.GONE);
        llGrandTotal = (LinearLayout) dialog.findViewById(R.id.tax_grandTotal_amount);
        llGrandTotal.setVisibility(View.GONE);
        View dividerLine = (View) dialog.findViewById(R.id.horz_line3);

        View dividerFirstLine = (View) dialog.findViewById(R.id.line1_divider);
        TextView tvTotalVolume;
        TextView tvVolumeLabel;
        LinearLayout rlVolumeLayout;
        LinearLayout rlAmountLayout;
        LinearLayout rlQtyLayout;
        LinearLayout rlWeightLayout;
        RelativeLayout rlCommentLayout;
        tvTotalVolume = (TextView) dialog.findViewById(R.id.total_volume_value);
        tvVolumeLabel = (TextView) dialog.findViewById(R.id.text4);
        rlVolumeLayout = (LinearLayout) dialog.findViewById(R.id.total_volume);
        rlAmountLayout = (LinearLayout) dialog.findViewById(R.id.amount_layout);
        rlQtyLayout = (LinearLayout) dialog.findViewById(R.id.Qty_layout);
        rlWeightLayout = (LinearLayout) dialog.findViewById(R.id.total_weight);
        rlCommentLayout = (RelativeLayout) dialog.findViewById(R.id.order_Comment_layout);
        dialogButton = (Button) dialog.findViewById(R.id.btn_close);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.btnClose_std);
        // Both close controls dismiss the dialog and set isMainFabOn to true before calling
        // setMainFab().
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        // With no products, the product header, first divider and list container are hidden
        // instead of showing an empty section.
        if (productList.size() == 0) {
            tvProductHeader.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
            linearLayoutContainer.setVisibility(View.GONE);
        } else {
            tvProductHeader.setVisibility(View.VISIBLE);
            linearLayoutContainer.setVisibility(View.VISIBLE);

            dividerFirstLine.setVisibility(View.VISIBLE);
            productDialogAdapter = new ProductDialogAdapter(getActivity(), R.layout.dialog_adapter_product, productList, false, currencySymbol);
            // Each adapter row is inflated with a null convertView and added to the LinearLayout
            // directly, so every product gets its own view and is shown without a ListView.
            for (int count = 0; count < productDialogAdapter.getCount(); count++) {
                linearLayoutContainer.addView(productDialogAdapter.getView(count, null, linearLayoutContainer));
            }

        }

        tvShareData.setText(shareText);
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);
        setPurchaseTotalAmount(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);
        setPurchaseTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);
        setTotalVolume(tvTotalVolume, tvVolumeLabel, rlVolumeLayout, dividerFirstLine);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        // Back press and outside touches cannot close the dialog, so the two close controls are
        // the only way out, and each of them restores the main FAB.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a comma-separated address in the order address, city, zipcode, state, country. Null
     * and blank parts are skipped. For address and city, the literal text "null" is skipped too.
     * With address "12 Main St", city "Springfield", a blank zipcode, state "IL" and country
     * "USA", the result is "12 Main St,Springfield,IL,USA".
     */
    private String getAddress(Vendor vendor) {
        String address = "";
        if (vendor.getAddress() != null) {
            if (vendor.getAddress() != null) {
                // The full address is only built when the vendor has a non-empty code. Otherwise
                // the result stays "".
                if (vendor.getCode() != null && !vendor.getCode().equals("")) {
                    if (vendor.getAddress().getAddress() != null && !vendor.getAddress().getAddress().equals("null") && !vendor.getAddress().getAddress().trim().equals("")) {
                        address = vendor.getAddress().getAddress().trim();
                    }
                    if (vendor.getCity() != null && !vendor.getCity().equals("null") && !vendor.getCity().trim().equals("")) {
                        if (address.trim().equals("")) {
                            address = vendor.getCity().trim();
                        } else {
                            address = address + "," + vendor.getCity().trim();
                        }
                    }
                    if (vendor.getAddress().getZipcode() != null && !vendor.getAddress().getZipcode().trim().equals("")) {
                        if (address.trim().equals("")) {
                            address = vendor.getAddress().getZipcode().trim();
                        } else {
                            address = address + "," + vendor.getAddress().getZipcode().trim();
                        }
                    }
                    if (vendor.getAddress().getState() != null && !vendor.getAddress().getState().trim().equals("")) {
                        if (address.trim().equals("")) {
                            address = vendor.getAddress().getState().trim();
                        } else {
                            address = address + "," + vendor.getAddress().getState().trim();
                        }
                    }
                    if (vendor.getAddress().getCountry() != null && !vendor.getAddress().getCountry().trim().equals("")) {
                        if (address.trim().equals("")) {
                            address = vendor.getAddress().getCountry().trim();
                        } else {
                            address = address + "," + vendor.getAddress().getCountry().trim();
                        }
                    }
                }
            }
        } else if (vendor.getCity() != null && !vendor.getCity().equals("null") && !vendor.getCity().trim().equals("")) {
            if (address.trim().equals("")) {
                address = vendor.getCity().trim();
            } else {
                address = address + "," + vendor.getCity().trim();
            }
        }
        return address;
    }

    /**
     * Boxed Boolean, so it is null until a preview dialog sets it to true on close.
     */
    Boolean isMainFabOn;


}
