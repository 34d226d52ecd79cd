package com.elveren.sales_assistant.Core.Cart.View.Fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Cart screen; it receives both view clicks and spinner item selections.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable, AdapterView.OnItemSelectedListener {
    FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;
    ArrayList<Product> productList;
    private String currencySymbol;
    private CustomerViewModel objCustomerViewModel;
    private OrderViewModel objOrderViewModel;
    /**
     * The "ForNewOrder" strings are built from the customer's stored addresses. The
     * "ForUpdateOrder" strings are built from the addresses saved on the order.
     */
    private String billingAddresForNewOrder, shippingAddresForNewOrder, billingAddresForUpdateOrder, shippingAddresForUpdateOrder;
    private Integer orderIdNo;
    private String orderIdSeries;
    private Order order;
    private SetGetAddress billingAddress;
    private SetGetAddress shippingAddress;

    /**
     * Stays null until assigned elsewhere. setTotalVolume, setTotalAmountinPreview and
     * setTotalWeight call it with no null check and no catch, so it must be loaded before
     * previewData runs.
     */
    private SetGetConfig configurationData = null;

    //set address into order corresponding to customer

    private void setAddressForSaveOrder(String customerCode) {
        try {
            SetGetAddress customerBillingAddress = new SetGetAddress();
            SetGetAddress customerShippingAddress = new SetGetAddress();
            // Reset first so a missing customer code, an empty address list or a caught exception
            // leaves both strings empty, not stale.
            billingAddresForNewOrder = "";
            shippingAddresForNewOrder = "";
            ArrayList<SetGetAddress> customerAddress = new ArrayList<>();
            //fetch customer's address corresponding to customer code
            if (customerCode != null && !customerCode.equals("")) {
                customerAddress = objCustomerViewModel.getAddress(customerCode);
            }
            if (customerAddress != null && customerAddress.size() > 0) {
                //separates customer's billing and shipping addresses from list
                for (int count = 0; count < customerAddress.size(); count++) {
                    // A later entry overwrites an earlier one of the same role, so
                    // "billingShippingSame" after "billing" replaces the billing address. Unknown
                    // types are ignored. A null type throws in the string switch and lands in the
                    // catch below.
                    switch (customerAddress.get(count).getType()) {
                        case "billing":
                            customerBillingAddress = customerAddress.get(count);
                            break;
                        case "shipping":
                            customerShippingAddress = customerAddress.get(count);
                            break;
                        case "billingShippingSame":
                            customerBillingAddress = customerAddress.get(count);
                            customerShippingAddress = customerAddress.get(count);
                            break;
                        default:
                            break;
                    }

                }
                //separated address sent further to set into order
                setAddressForNewOrder(customerBillingAddress, customerShippingAddress);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method will set address into order corresponding to customer

    private void setAddressForNewOrder(SetGetAddress customerBillingAddress, SetGetAddress customerShippingAddress) {
        try {
            //Appending Address, city, zipcode, state and country in one string
            if (customerBillingAddress != null) {
                if (customerBillingAddress.getAddress() != null && !customerBillingAddress.getAddress().trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getAddress();
                }
                if (customerBillingAddress.getCity() != null && !customerBillingAddress.getCity().trim().equals("")) {
                    if (billingAddresForNewOrder.trim().equals("")) {
                        billingAddresForNewOrder = customerBillingAddress.getCity();
                    } else {
                        billingAddresForNewOrder = billingAddresForNewOrder + " , " + customerBillingAddress.getCity();
                    }
                }
                if (customerBillingAddress.getZipCode() != null && !customerBillingAddress.getZipCode().trim().equals("")) {
                    if (billingAddresForNewOrder.trim().equals("")) {
                        billingAddresForNewOrder = customerBillingAddress.getZipCode();
                    } else {
                        billingAddresForNewOrder = billingAddresForNewOrder + " , " + customerBillingAddress.getZipCode();
                    }
                }
                if (customerBillingAddress.getState() != null && !customerBillingAddress.getState().trim().equals("")) {
                    if (billingAddresForNewOrder.trim().equals("")) {
                        billingAddresForNewOrder = customerBillingAddress.getState();
                    } else {
                        billingAddresForNewOrder = billingAddresForNewOrder + " , " + customerBillingAddress.getState();
                    }
                }
                if (customerBillingAddress.getCountry() != null && !customerBillingAddress.getCountry().trim().equals("")) {
                    if (billingAddresForNewOrder.trim().equals("")) {
                        billingAddresForNewOrder = customerBillingAddress.getCountry();
                    } else {
                        billingAddresForNewOrder = billingAddresForNewOrder + " , " + customerBillingAddress.getCountry();
                    }
                }
            }
            if (customerShippingAddress != null) {
                if (customerShippingAddress.getAddress() != null && !customerShippingAddress.getAddress().trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getAddress();
                }
                if (customerShippingAddress.getCity() != null && !customerShippingAddress.getCity().trim().equals("")) {
                    if (shippingAddresForNewOrder.trim().equals("")) {
                        shippingAddresForNewOrder = customerShippingAddress.getCity();
                    } else {
                        shippingAddresForNewOrder = shippingAddresForNewOrder + " , " + customerShippingAddress.getCity();
                    }
                }
                if (customerShippingAddress.getZipCode() != null && !customerShippingAddress.getZipCode().trim().equals("")) {
                    if (shippingAddresForNewOrder.trim().equals("")) {
                        shippingAddresForNewOrder = customerShippingAddress.getZipCode();
                    } else {
                        shippingAddresForNewOrder = shippingAddresForNewOrder + " , " + customerShippingAddress.getZipCode();
                    }
                }
                if (customerShippingAddress.getState() != null && !customerShippingAddress.getState().trim().equals("")) {
                    if (shippingAddresForNewOrder.trim().equals("")) {
                        shippingAddresForNewOrder = customerShippingAddress.getState();
                    } else {
                        shippingAddresForNewOrder = shippingAddresForNewOrder + " , " + customerShippingAddress.getState();
                    }
                }
                if (customerShippingAddress.getCountry() != null && !customerShippingAddress.getCountry().trim().equals("")) {
                    if (shippingAddresForNewOrder.trim().equals("")) {
                        shippingAddresForNewOrder = customerShippingAddress.getCountry();
                    } else {
                        shippingAddresForNewOrder = shippingAddresForNewOrder + " , " + customerShippingAddress.getCountry();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Appends the order's billing and shipping addresses to the share text

    private String setAddressForUpdateOrderShare(String forwardOrder) {
        // setAddressForUpdateOrder assigns "" to both strings before any lookup, so the trim()
        // calls below see a string even when the lookup fails.
        setAddressForUpdateOrder();
        // Each non-blank address goes on its own labelled line; blank ones are left out of the
        // share text.
        if (!billingAddresForUpdateOrder.trim().equals("")) {
            forwardOrder = forwardOrder + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForUpdateOrder;
        }
        if (!shippingAddresForUpdateOrder.trim().equals("")) {
            forwardOrder = forwardOrder + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForUpdateOrder;
        }
        return forwardOrder;
    }

    private void setAddressForUpdateOrder() {
        try {
            // Replaces the order field on every call; it holds only the addresses fetched here.
            order = new Order();
            billingAddresForUpdateOrder = "";
            shippingAddresForUpdateOrder = "";
            // These locals shadow the SetGetAddress fields billingAddress and shippingAddress.
            // Assigning them here leaves the fields unchanged.
            SetGetOrderAddress billingAddress = new SetGetOrderAddress();
            SetGetOrderAddress shippingAddress = new SetGetOrderAddress();
            //Fetches order's address
            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            }
            if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                //separates billing and shipping addresses from list
                for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                    // The cast is needed because getOrderAddresses elements are read as
                    // SetGetOrderAddress here. Later entries overwrite earlier ones, as in
                    // setAddressForSaveOrder.
                    switch (((SetGetOrderAddress) order.getOrderAddresses().get(count)).getType()) {
                        case "billing":
                            billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                            break;
                        case "shipping":
                            shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                            break;
                        case "billingShippingSame":
                            billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                            shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                            break;
                        default:
                            break;
                    }
                }
                setAddressForModifyOrder(billingAddress, shippingAddress);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Appending Address, city, zipcode, state and country in one string

    private void setAddressForModifyOrder(SetGetOrderAddress billingAddress, SetGetOrderAddress shippingAddress) {
        try {

            if (billingAddress != null) {
                if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getAddress();
                }
                if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getCity();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + " , " + billingAddress.getCity();
                    }
                }
                if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getZipCode();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + " , " + billingAddress.getZipCode();
                    }
                }
                if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getState();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + " , " + billingAddress.getState();
                    }
                }
                if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getCountry();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + " , " + billingAddress.getCountry();
                    }
                }
            }
            if (shippingAddress != null) {
                if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getAddress();
                }
                if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getCity();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + " , " + shippingAddress.getCity();
                    }
                }
                if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getZipCode();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + " , " + shippingAddress.getZipCode();
                    }
                }
                if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getState();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + " , " + shippingAddress.getState();
                    }
                }
                if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getCountry();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + " , " + shippingAddress.getCountry();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Preview shopping cart's data and display them into preview dialog

    private void previewData() {
        String setTextData = getData();
        // This local list shadows the productList field of type Product; the preview uses the
        // order-product list only.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        FragmentActivity objFragmentActivity = getActivity();
        final Dialog dialog = new Dialog(objFragmentActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvShareData = dialog.findViewById(R.id.preview_text_data);
        LinearLayout linearLayoutContainer = dialog.findViewById(R.id.product_listview);
        TextView tvProductHeader = dialog.findViewById(R.id.product_header);
        TextView tvTotalAmount = dialog.findViewById(R.id.total_amount_value);
        TextView tvTotalQty = dialog.findViewById(R.id.total_qty_value);
        TextView tvTotalWeight = dialog.findViewById(R.id.total_weight_value);
        TextView tvOrderComment = dialog.findViewById(R.id.order_comment_value);
        TextView tvOrderCommentLabal = dialog.findViewById(R.id.text3);
        TextView tvAmountLabal = dialog.findViewById(R.id.text);
        TextView tvQtyLabal = dialog.findViewById(R.id.text1);
        TextView tvWeightLabal = dialog.findViewById(R.id.text2);
        LinearLayout llLayout = dialog.findViewById(R.id.discount_layout);
        // Discount, shipping, tax and grand total are always hidden in the cart preview.
        llLayout.setVisibility(View.GONE);
        LinearLayout llShippingLayout = dialog.findViewById(R.id.shipping_layout);
        llShippingLayout.setVisibility(View.GONE);
        LinearLayout llTaxLayout = dialog.findViewById(R.id.tax_layout);
        llTaxLayout.setVisibility(View.GONE);
        LinearLayout llGrandTotal = dialog.findViewById(R.id.tax_grandTotal_amount);
        llGrandTotal.setVisibility(View.GONE);
        View dividerLine = dialog.findViewById(R.id.horz_line3);
        View dividerFirstLine = dialog.findViewById(R.id.line1_divider);
        TextView tvTotalVolume = dialog.findViewById(R.id.total_volume_value);
        TextView tvVolumeLabel = dialog.findViewById(R.id.text4);
        LinearLayout rlVolumeLayout = dialog.findViewById(R.id.total_volume);
        LinearLayout rlAmountLayout = dialog.findViewById(R.id.amount_layout);
        LinearLayout rlQtyLayout = dialog.findViewById(R.id.Qty_layout);
        LinearLayout rlWeightLayout = dialog.findViewById(R.id.total_weight);
        RelativeLayout rlCommentLayout = dialog.findViewById(R.id.order_Comment_layout);


        Button dialogButton = dialog.findViewById(R.id.btn_close);
        ImageView ivClose = dialog.findViewById(R.id.btnClose_std);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                fabNotVisible();
            }
        });
        if (productList.size() == 0) {
            tvProductHeader.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
            linearLayoutContainer.setVisibility(View.GONE);
        } else {
            tvProductHeader.setVisibility(View.VISIBLE);
            linearLayoutContainer.setVisibility(View.VISIBLE);
            dividerFirstLine.setVisibility(View.VISIBLE);
            ProductDialogAdapter productlist = new ProductDialogAdapter(getActivity(), R.layout.adapter_product_dialog,
                    productList, false, currencySymbol);
            // Rows are inflated one by one into a plain LinearLayout, with no view recycling,
            // since a null convertView is passed for each position.
            for (int count = 0; count < productlist.getCount(); count++) {
                View item = productlist.getView(count, null, linearLayoutContainer);
                linearLayoutContainer.addView(item);
            }
        }

        tvShareData.setText(setTextData);
        // The comment row uses its own divider (horz_line3); the totals share dividerFirstLine.
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);
        setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);
        setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);
        // These four setters share dividerFirstLine, and each ends by setting it from all four
        // config flags, so the last call wins. That final rule also re-shows the divider hidden
        // above for an empty product list whenever any total flag is on.
        setTotalVolume(tvTotalVolume, tvVolumeLabel, rlVolumeLayout, dividerFirstLine);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fabNotVisible();
            }
        });
        // The dialog can't be dismissed by back or an outside touch. Only the close button and the
        // close icon dismiss it, and both also call fabNotVisible.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Shows the cart's total volume in litres when the volume flag is on. Otherwise it hides the
     * row, its label and the divider.
     */
    private void setTotalVolume(TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            // Only the exact string "0" counts as zero here; a value such as "0.00" is still
            // shown. When the flag is on but the value is blank or "0", visibility is left as the
            // layout had it.
            if ((totalVolume != null && !totalVolume.equals("")) && !totalVolume.equals("0")) {
                tvtotalVolume.setVisibility(View.VISIBLE);
                // The volume string is shown as stored, with only the unit appended.
                tvtotalVolume.setText(totalVolume + " Ltr");
                tvTotalVolumeLabel.setVisibility(View.VISIBLE);
                rlVolumeLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvtotalVolume.setVisibility(View.GONE);
            rlVolumeLayout.setVisibility(View.GONE);
            tvTotalVolumeLabel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        // Overrides the divider state set above: it is hidden only when all four totals are
        // switched off, even if the enabled ones had nothing to show.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    //sets total Amount

    private void setTotalAmountinPreview(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // Unlike weight and volume, a blank or "0" amount explicitly hides the row and the
            // divider.
            if ((totalAmount != null && !totalAmount.equals("")) && !totalAmount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
                // The currency symbol is prefixed to the price as converted by FragmentHelper.
                tvTotalAmount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount));
                rlAmountLayout.setVisibility(View.VISIBLE);
                tvAmountLabal.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                tvTotalAmount.setVisibility(View.GONE);
                rlAmountLayout.setVisibility(View.GONE);
                tvAmountLabal.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
        } else {
            tvTotalAmount.setVisibility(View.GONE);
            rlAmountLayout.setVisibility(View.GONE);
            tvAmountLabal.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    //sets Total Weight

    private void setTotalWeight(TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if ((totalWeight != null && !totalWeight.equals("")) && !totalWeight.equals("0")) {
                tvtotalWeight.setVisibility(View.VISIBLE);
                tvtotalWeight.setText(totalWeight + " Kg");
                tvTotalWeightLabel.setVisibility(View.VISIBLE);
                rlWeightLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvtotalWeight.setVisibility(View.GONE);
            rlWeightLayout.setVisibility(View.GONE);
            tvTotalWeightLabel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }
}
