/*
 * Renders each order preview in the list as one read-only card showing the header fields (dates,
 * party, contact, addresses, order id, firm, comment), the configurable totals, the product rows,
 * the tax breakdown, the order totals and the attributes. The configuration is loaded once in the
 * constructor, and its flags decide on every bind which total rows are shown. Nested sections are
 * not nested RecyclerViews: a child list adapter is built for each one, and each row it returns
 * from getView is added to a LinearLayout in the holder. Holders are recycled, so most sections
 * clear their container or set visibility both ways on each bind. Strings and child adapter
 * contexts partly come from the static MainActivity.instance, so that activity must already exist
 * when binding happens.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProductPreview;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * This is class of order preview adapter
 * And extends from RecyclerView.adapter.
 */

public class PreviewMessageAdapter extends RecyclerView.Adapter<PreviewMessageAdapter.PreviewMessageHolder> {
    /**
     * Previews shown as cards, one card per entry. The list is held by reference, so getItemCount
     * and onBindViewHolder read the caller's current contents.
     */
    private ArrayList<SetGetOrderProductPreview> orderDetails;
    /**
     * Used for the purchase id and sub total strings, for the product row adapter, and to build
     * the helper and the two view models.
     */
    private Context context;
    /**
     * Used only in setTotalTaxPreview, to fetch the total tax for an order by its series and
     * number.
     */
    private OrderViewModel objOrderViewModel;
    /**
     * Settings snapshot loaded in the constructor. Every bind reads the visibility flags and firm
     * name from it, so settings changed later are not seen until a new adapter is created.
     */
    private SetGetConfig configurationData = null;
    /**
     * Supplies the active currency symbol when an order carries none of its own.
     */
    private ExtraViewModel objExtraViewModel;
    /**
     * Shared helper for trimming dates, formatting prices and loading the configuration.
     */
    private FragmentHelper objFragmentHelper;

    /**
     * Constructor for initialize this adapter.
     *
     * @param context      is object used to access resource.
     * @param orderDetails is array of product details.
     */

    public PreviewMessageAdapter(Context context, ArrayList<SetGetOrderProductPreview> orderDetails) {
        // All collaborators are created here before any bind. onBindViewHolder depends on
        // configurationData and both view models being ready.
        this.context = context;
        this.orderDetails = orderDetails;
        /*Create object of fragment helper class*/
        objFragmentHelper = new FragmentHelper(context);
        /*Create object of setGetConfiguration*/
        configurationData = new SetGetConfig();
        // The default SetGetConfig made just above is replaced by the stored configuration. The
        // bind code calls methods on the result directly, so this call must return an object.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // Both view models are built with the adapter's context and kept for the adapter's
        // lifetime.
        objOrderViewModel = new OrderViewModel(context);
        objExtraViewModel = new ExtraViewModel(context);

    }

    /**
     * creating the layout view.
     *
     * @param parent   is parent ViewGroup in which this layout is embedded.
     * @param viewType is view type of new View.
     * @return holder object.
     */
    @Override
    public PreviewMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself. Passing
        // parent still lets the layout params from adapter_preview_message apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preview_message, parent, false);
        return new PreviewMessageHolder(view);
    }

    /**
     * Set the data to layout view.
     *
     * @param holder   is object of holder class.
     * @param position is position of this view.
     */
    @Override
    public void onBindViewHolder(PreviewMessageHolder holder, int position) {

        // The order date row appears only for a non-null, non-empty value. getDateWithNoTime trims
        // the value to its date part. When the helper returns null or empty, the raw stored value
        // is shown instead, so a value the helper cannot handle still appears.
        if (orderDetails.get(position).getDate() != null && !orderDetails.get(position).getDate().equals("")) {
            String date = objFragmentHelper.getDateWithNoTime(orderDetails.get(position).getDate());
            holder.tvOrderDate.setVisibility(View.VISIBLE);
            if (date != null && !date.equals("")) {
                // The label string is read through MainActivity.instance rather than the adapter's
                // context.
                holder.tvOrderDate.setText(MainActivity.instance.getString(R.string.order_date_export_collon) + " " + date);
            } else {
                holder.tvOrderDate.setText(MainActivity.instance.getString(R.string.order_date_export_collon) + " " + orderDetails.get(position).getDate());
                // Debug logging of the raw value when trimming gave nothing usable.
                Log.d("aa_order_date1", "" + orderDetails.get(position).getDate());
            }
            Log.d("aa_order_date2", "" + date);

        } else {
            holder.tvOrderDate.setVisibility(View.GONE);
        }

        // The delivery date follows the same rule as the order date: hidden when absent, trimmed
        // when possible, raw text otherwise.
        if (orderDetails.get(position).getDeliveryDate() != null && !orderDetails.get(position).getDeliveryDate().equals("")) {
            String deliveryDate = objFragmentHelper.getDateWithNoTime(orderDetails.get(position).getDeliveryDate());
            holder.tvOrderDeliveryDate.setVisibility(View.VISIBLE);
            if (deliveryDate != null && !deliveryDate.equals("")) {
                holder.tvOrderDeliveryDate.setText(MainActivity.instance.getString(R.string.delivery_date_collon) + " " + deliveryDate);
            } else {
                holder.tvOrderDeliveryDate.setText(MainActivity.instance.getString(R.string.delivery_date_collon) + " " + orderDetails.get(position).getDeliveryDate());
                Log.d("aa_delivry_date1", "" + orderDetails.get(position).getDeliveryDate());
                Log.d("aa_delivry_date2", "" + deliveryDate);
            }

        } else {
            holder.tvOrderDeliveryDate.setVisibility(View.GONE);
        }
        /*Set the party name in the dialog.*/
        holder.tvOrderPartyName.setText(orderDetails.get(position).getPartyName());
        // The contact number is hidden when it is blank or "0" after trimming. For example, " 0 "
        // trims to "0" and is hidden. trim() is called directly, so getContactNo must not return
        // null.
        if (!orderDetails.get(position).getContactNo().trim().equals("0") && !orderDetails.get(position).getContactNo().trim().equals("")) {
            holder.tvOrderContactNo.setText(orderDetails.get(position).getContactNo());
            holder.tvOrderContactNo.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrderContactNo.setVisibility(View.GONE);
        }
        // The address is hidden when null or when it contains only whitespace. The untrimmed text
        // is what gets displayed.
        if (orderDetails.get(position).getBillingAddress() != null && !orderDetails.get(position).getBillingAddress().trim().equals("")) {
            holder.tvOrderBillingAddress.setText(orderDetails.get(position).getBillingAddress());
            holder.tvOrderBillingAddress.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrderBillingAddress.setVisibility(View.GONE);
        }
        // The shipping address uses the same null and whitespace rule as the billing address.
        if (orderDetails.get(position).getShippingAddress() != null && !orderDetails.get(position).getShippingAddress().trim().equals("")) {
            holder.tvOrderShippingAddress.setText(orderDetails.get(position).getShippingAddress());
            holder.tvOrderShippingAddress.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrderShippingAddress.setVisibility(View.GONE);
        }
        // The id text is the purchase_id string, then "#", then the series and the number joined
        // with no separator. For example, series "SO" with number 15 gives "...#SO15".
        holder.tvOrderIdValue.setText(context.getString(R.string.purchase_id) + "#" + orderDetails.get(position).getOrderIdSeries() + String.valueOf(orderDetails.get(position).getOrderIdNo()));

        /*check firm name is empty then not show this data in preview dialog.*/
        if (!configurationData.getFirmName().equals("")) {
            // The firm name comes from the configuration, not from the order, so every card shows
            // the same firm. An empty name hides the row.
            holder.tvOrderFirmName.setVisibility(View.VISIBLE);
            holder.tvOrderFirmName.setText(configurationData.getFirmName());
        } else {
            holder.tvOrderFirmName.setVisibility(View.GONE);
        }

        /*check order comment is empty or "null" then not visible */
        if (!orderDetails.get(position).getOrderComment().equals("") && !orderDetails.get(position).getOrderComment().equals("null")) {
            /*set order comment to the Text View*/
            holder.tvOrderComment.setVisibility(View.VISIBLE);
            // Both "" and the literal text "null" count as having no comment. The label and the
            // value are shown or hidden together.
            holder.tvOrderComment.setText(orderDetails.get(position).getOrderComment());
            holder.tvOrderCommentLable.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrderCommentLable.setVisibility(View.GONE);
            holder.tvOrderComment.setVisibility(View.GONE);
        }
        /*check total weight visibility setting are Visible in setting then show the total weight field.*/
        if (configurationData.getTotalWeightVisible()) {
            /*check total weight are not available then not show in preview .*/
            if (orderDetails.get(position).getTotalWeight() != null && !orderDetails.get(position).getTotalWeight().equals("") && !orderDetails.get(position).getTotalWeight().equals("0")) {
                // The weight row needs the weight setting to be on and a value other than null,
                // "", or exactly "0". A weight of "12.5" is shown as "12.5 Kg". The separator,
                // label and value move together.
                holder.tvEqual4.setVisibility(View.VISIBLE);
                holder.tvTotalWeightLable.setVisibility(View.VISIBLE);
                holder.tvTotalWeightValue.setVisibility(View.VISIBLE);
                holder.tvTotalWeightValue.setText(orderDetails.get(position).getTotalWeight() + " Kg");
            } else {
                holder.tvEqual4.setVisibility(View.GONE);
                holder.tvTotalWeightValue.setVisibility(View.GONE);
                holder.tvTotalWeightLable.setVisibility(View.GONE);
            }

        } else {
            // When the weight setting is off, the row is hidden whatever value the order holds.
            holder.tvEqual4.setVisibility(View.GONE);
            holder.tvTotalWeightValue.setVisibility(View.GONE);
            holder.tvTotalWeightLable.setVisibility(View.GONE);
        }

        /*check configuration total volume is visible then check the total volume is not available then not show volume detail in preview*/
        if (configurationData.getVolumeVisible()) {
            // Volume uses the same rule as weight: setting on, and a value other than null, "" or
            // "0". A volume of "3" is shown as "3 Ltr".
            if (orderDetails.get(position).getTotalVolume() != null && !orderDetails.get(position).getTotalVolume().equals("") && !orderDetails.get(position).getTotalVolume().equals("0")) {
                holder.tvEqual5.setVisibility(View.VISIBLE);
                holder.tvTotalVolumeLable.setVisibility(View.VISIBLE);
                holder.tvTotalVolumeValue.setVisibility(View.VISIBLE);
                holder.tvTotalVolumeValue.setText(orderDetails.get(position).getTotalVolume() + " Ltr");
            } else {
                holder.tvEqual5.setVisibility(View.GONE);
                holder.tvTotalVolumeValue.setVisibility(View.GONE);
                holder.tvTotalVolumeLable.setVisibility(View.GONE);
            }

        } else {
            // When the volume setting is off, the volume row is hidden regardless of the value.
            holder.tvEqual5.setVisibility(View.GONE);
            holder.tvTotalVolumeValue.setVisibility(View.GONE);
            holder.tvTotalVolumeLable.setVisibility(View.GONE);
        }

        /*check configuration total amount*/
        if (configurationData.getTotalAmountVisible()) {
            /*Here we show the divider view*/
            holder.dividerLine3.setVisibility(View.VISIBLE);
            // When the amount setting is on, the dividers and the amount row are made visible
            // before the amount itself is checked. So when the amount is "0", the dividers stay
            // visible.
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.tvTotalAmountLable.setVisibility(View.VISIBLE);
            holder.tvTotalAmountValue.setVisibility(View.VISIBLE);
            holder.tvEqual.setVisibility(View.VISIBLE);
            /*Get The Total amount.*/
            String amount = orderDetails.get(position).getTotalAmount();
            // Only the exact text "0" hides the amount rows. getTotalAmount must not return null.
            // Commas are stripped so the price formatter gets a plain number: "1,250.50" becomes
            // "1250.50".
            if (!amount.equals("0")) {
                if (amount.contains(",")) {
                    amount = amount.replace(",", "");
                }
                orderDetails.get(position).getTaxAmount();

                /*check the currency symbol is not null or empty then show the order details with it, otherwise show the total amount with the active currency.*/
                if (orderDetails.get(position).getCurrencySymbol() != null && !orderDetails.get(position).getCurrencySymbol().equals("")) {
                    // The discount row shows whenever the discount text is non-empty, prefixed by
                    // the order's currency symbol. The stored text is shown as is, without
                    // getConvertedPrice.
                    if (orderDetails.get(position).getDiscount() != null && !orderDetails.get(position).getDiscount().equals("")) {
                        holder.tvEqualDiscount.setVisibility(View.VISIBLE);
                        holder.tvDiscountLabel.setVisibility(View.VISIBLE);
                        holder.tvDiscountValue.setText(orderDetails.get(position).getCurrencySymbol() + " " + orderDetails.get(position).getDiscount());
                        holder.tvDiscountValue.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvEqualDiscount.setVisibility(View.GONE);
                        holder.tvDiscountLabel.setVisibility(View.GONE);
                        holder.tvDiscountValue.setVisibility(View.GONE);
                    }
                    // The shipping row follows the same rule as discount: non-empty text with the
                    // order's symbol, shown unformatted.
                    if (orderDetails.get(position).getShippingAmount() != null && !orderDetails.get(position).getShippingAmount().equals("")) {
                        holder.tvEqualShippping.setVisibility(View.VISIBLE);
                        holder.tvShippingLabel.setVisibility(View.VISIBLE);
                        holder.tvShippingValue.setText(orderDetails.get(position).getCurrencySymbol() + " " + orderDetails.get(position).getShippingAmount());
                        holder.tvShippingValue.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvEqualShippping.setVisibility(View.GONE);
                        holder.tvShippingValue.setVisibility(View.GONE);
                        holder.tvShippingLabel.setVisibility(View.GONE);
                    }

                    /*Check Tax availble*/
                    ArrayList<OrderTotalDetail> taxList = orderDetails.get(position).getOrderTaxDetailList();
                    // A non-empty tax list switches the amount row to a sub total. It then adds
                    // tax and grand total rows, whose values are shown as stored. Without taxes,
                    // the amount row is labelled as the total and the tax and grand total rows are
                    // hidden.
                    if (taxList != null && !taxList.isEmpty() && !taxList.equals("") && !taxList.equals("0")) {
                        holder.tvTotalAmountLable.setText(context.getString(R.string.sub_total));
                        holder.tvEqual1.setVisibility(View.VISIBLE);
                        holder.tvTaxLable.setVisibility(View.VISIBLE);
                        // Only the sub total goes through getConvertedPrice, using the
                        // comma-stripped amount.
                        holder.tvTotalAmountValue.setText(orderDetails.get(position).getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(amount));
                        holder.tvEqual2.setVisibility(View.VISIBLE);
                        holder.tvTaxValue.setText(orderDetails.get(position).getCurrencySymbol() + " " + orderDetails.get(position).getTaxAmount());
                        holder.tvTaxValue.setVisibility(View.VISIBLE);
                        holder.tvGrandAmount.setVisibility(View.VISIBLE);
                        holder.tvGrandAmount.setText(orderDetails.get(position).getCurrencySymbol() + " " + orderDetails.get(position).getGrandTotalAmount());
                    } else {
                        // In the no-tax branch, the single amount row is labelled
                        // total_amount_no_space and formatted the same way as the sub total.
                        holder.tvTotalAmountLable.setText(context.getString(R.string.total_amount_no_space));
                        holder.tvTaxLable.setVisibility(View.GONE);
                        holder.tvTaxValue.setVisibility(View.GONE);
                        holder.tvEqual1.setVisibility(View.GONE);
                        holder.tvEqual2.setVisibility(View.GONE);
                        holder.tvGrandAmount.setVisibility(View.GONE);
                        holder.tvTotalAmountValue.setText(orderDetails.get(position).getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(amount));
                    }
                } else {
                    // An order with no currency symbol uses the active currency and shows the
                    // comma-stripped amount unformatted. This branch does not touch the discount,
                    // shipping, tax or grand total rows, so they keep whatever visibility this
                    // holder last had.
                    holder.tvTotalAmountValue.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + amount);
                }


            } else {
                // A zero total hides the amount row and every sub-row: tax, grand total, shipping
                // and discount.
                holder.tvEqual.setVisibility(View.GONE);
                holder.tvTotalAmountLable.setVisibility(View.GONE);
                holder.tvTotalAmountValue.setVisibility(View.GONE);
                holder.tvTaxLable.setVisibility(View.GONE);
                holder.tvTaxValue.setVisibility(View.GONE);
                holder.tvEqual1.setVisibility(View.GONE);
                holder.tvGrandAmount.setVisibility(View.GONE);
                holder.tvEqual2.setVisibility(View.GONE);
                holder.tvEqualShippping.setVisibility(View.GONE);
                holder.tvShippingValue.setVisibility(View.GONE);
                holder.tvShippingLabel.setVisibility(View.GONE);
                holder.tvEqualDiscount.setVisibility(View.GONE);
                holder.tvDiscountLabel.setVisibility(View.GONE);
                holder.tvDiscountValue.setVisibility(View.GONE);

            }
        } else {
            // When the amount setting is off, everything in the totals block is hidden, including
            // both dividers.
            holder.dividerLine3.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.tvEqual.setVisibility(View.GONE);
            holder.tvTotalAmountLable.setVisibility(View.GONE);
            holder.tvTotalAmountValue.setVisibility(View.GONE);
            holder.tvTaxLable.setVisibility(View.GONE);
            holder.tvTaxValue.setVisibility(View.GONE);
            holder.tvEqual1.setVisibility(View.GONE);
            holder.tvGrandAmount.setVisibility(View.GONE);
            holder.tvEqual2.setVisibility(View.GONE);
            holder.tvEqualShippping.setVisibility(View.GONE);
            holder.tvShippingValue.setVisibility(View.GONE);
            holder.tvShippingLabel.setVisibility(View.GONE);
            holder.tvEqualDiscount.setVisibility(View.GONE);
            holder.tvDiscountLabel.setVisibility(View.GONE);
            holder.tvDiscountValue.setVisibility(View.GONE);

        }

        /*check configuration total quantity is visible then show the total qty in preview dialog*/
        if (configurationData.getTotalQtyVisible()) {
            // The total quantity row depends only on its setting. Unlike weight and volume, the
            // value is not checked for empty or zero.
            holder.tvEqual3.setVisibility(View.VISIBLE);
            holder.tvTotalQtyLable.setVisibility(View.VISIBLE);
            holder.tvTotalQtyValue.setVisibility(View.VISIBLE);
            holder.tvTotalQtyValue.setText(orderDetails.get(position).getTotalQty());
        } else {
            holder.tvEqual3.setVisibility(View.GONE);
            holder.tvTotalQtyLable.setVisibility(View.GONE);
            holder.tvTotalQtyValue.setVisibility(View.GONE);
        }
        /*set the order product list in Group view.*/
        ArrayList<SetGetOrderProduct> orderProductList = new ArrayList<>();
        // The empty list created above is replaced by the order's own item list, which may be
        // null. The next check allows for that.
        orderProductList = orderDetails.get(position).getOrderItemDetails();
        /*check updated list count is greater then 0 then enable the product list*/
        holder.llProductLinearLayout.removeAllViews();
        if (orderProductList != null && orderProductList.size() > 0) {
            holder.tvProductHeader.setVisibility(View.VISIBLE);
            /*Get the currency symbol which are we can set the product wise in alert dialog.*/
            String currencySymbol = "";
            // The order's own currency symbol is preferred. If it is null or empty, product rows
            // use the active currency instead.
            if (orderDetails.get(position).getCurrencySymbol() != null && !orderDetails.get(position).getCurrencySymbol().equals("")) {
                currencySymbol = orderDetails.get(position).getCurrencySymbol();
            } else {
                currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
            }

            /*set the product details in product details adapter*/
            ProductDialogAdapter productDialogAdapter = new ProductDialogAdapter(context, R.layout.dialog_adapter_product, orderProductList, true, currencySymbol);
            /*create count to the product list get count value*/
            Log.d("TotalCount", "" + productDialogAdapter.getCount());
            // Each product row is inflated by calling getView with a null convertView and added
            // directly. No views are reused, so every product row is rebuilt on every bind.
            for (int count = 0; count < productDialogAdapter.getCount(); count++) {
                holder.llProductLinearLayout.addView(productDialogAdapter.getView(count, null, holder.llProductLinearLayout));
            }
        } else {
            holder.tvProductHeader.setVisibility(View.GONE);
        }

        // The tax breakdown is filled independently of the amount setting. It reads both of the
        // order's tax lists.
        setTotalTaxPreview(holder, position);


        /*Set the order total details*/
        ArrayList<OrderTotalDetail> totalDetailList = new ArrayList<>();
        // The order's total details list must not be null, because size() is called on it
        // directly.
        totalDetailList = orderDetails.get(position).getOrderTotalDetailList();
        if (totalDetailList.size() != 0) {
            // This passes the order's currency symbol as stored, without the active-currency
            // fallback used for product rows. When the list is empty, this call is skipped, so the
            // totals layout is neither cleared nor hidden on this bind.
            setOrderTotalPreview(holder, totalDetailList, orderDetails.get(position).getCurrencySymbol());
        }

        /*Set the order attribute details*/
        ArrayList<OrderAttributeDetail> orderAttributeDetailList = new ArrayList<>();
        // The attribute list must not be null. Like the totals, it is only passed on when
        // non-empty.
        orderAttributeDetailList = orderDetails.get(position).getOrderAttributeDetailList();
        if (orderAttributeDetailList.size() != 0) {
            // Fills the attribute section and shows its divider line.
            setOrderAttributePreview(holder, orderAttributeDetailList);
        }

    }

    /**
     * initialize the views of layout view.
     */
    public class PreviewMessageHolder extends RecyclerView.ViewHolder {
        /**
         * View references are looked up once per holder and reused on every bind of that holder.
         */
        TextView tvOrderContactNo, tvOrderPartyName, tvOrderBillingAddress, tvOrderShippingAddress, tvOrderIdValue, tvOrderDate, tvOrderDeliveryDate, tvOrderFirmName, tvOrderComment, tvOrderCommentLable;
        TextView tvProductHeader;
        TextView tvTotalAmountValue, tvTotalAmountLable, tvTotalQtyValue, tvTotalWeightValue, tvTotalWeightLable, tvTotalQtyLable;
        LinearLayout llProductLinearLayout, llTotalTaxPreview,llTaxtotal, llOrderTotalPreview, llOrderAttributePreview;
        View dividerView, dividerLine3, dividerLine2, lineDivider;
        TextView tvTaxLable, tvTaxValue, tvEqual, tvEqual1, tvEqual2, tvEqual3, tvEqual4, tvGrandAmountLable, tvGrandAmount,tvTotalTaxValue;
        TextView tvShippingLabel, tvShippingValue, tvEqual5, tvTotalVolumeValue, tvTotalVolumeLable, tvDiscountValue, tvDiscountLabel;
        TextView tvEqualShippping, tvEqualDiscount;

        /**
         * Here Inilize the view during the object creation.
         *
         * @param view is View Object of the layout.
         */
        public PreviewMessageHolder(View view) {
            // The ViewHolder superclass keeps the inflated view as itemView.
            super(view);

            // All ids below must exist in adapter_preview_message, otherwise the casts or later
            // calls fail on null.
            tvProductHeader = (TextView) view.findViewById(R.id.product_header);
            tvOrderContactNo = (TextView) view.findViewById(R.id.order_contact_number);
            tvOrderBillingAddress = (TextView) view.findViewById(R.id.order_billing_address);
            tvOrderShippingAddress = (TextView) view.findViewById(R.id.order_shipping_address);
            dividerLine3 = view.findViewById(R.id.divider3);
            dividerView = view.findViewById(R.id.divider1);
            tvOrderFirmName = (TextView) view.findViewById(R.id.order_firm_name);
            tvOrderPartyName = (TextView) view.findViewById(R.id.order_party_name);
            tvOrderIdValue = (TextView) view.findViewById(R.id.order_id_no);
            tvOrderDate = (TextView) view.findViewById(R.id.order_date_value);
            tvOrderDeliveryDate = (TextView) view.findViewById(R.id.order_dd_date_value);
            tvOrderComment = (TextView) view.findViewById(R.id.order_comment_value);
            tvTotalAmountLable = (TextView) view.findViewById(R.id.amount_lable);
            tvTotalWeightLable = (TextView) view.findViewById(R.id.weight_lable);
            tvTotalQtyLable = (TextView) view.findViewById(R.id.qty_lable);
            tvTotalAmountValue = (TextView) view.findViewById(R.id.total_amount_value);
            tvTotalWeightValue = (TextView) view.findViewById(R.id.total_weight_value);
            tvTotalQtyValue = (TextView) view.findViewById(R.id.total_qty_value);
            tvOrderCommentLable = (TextView) view.findViewById(R.id.comment_lable);
            dividerLine2 = view.findViewById(R.id.divider2);
            llProductLinearLayout = (LinearLayout) view.findViewById(R.id.order_details_product);
            tvTaxLable = (TextView) view.findViewById(R.id.tax_lable);
            tvTaxValue = (TextView) view.findViewById(R.id.tax_Amount);
            tvShippingLabel = (TextView) view.findViewById(R.id.shipping_lable);
            tvShippingValue = (TextView) view.findViewById(R.id.shipping_Amount);
            tvTotalVolumeLable = (TextView) view.findViewById(R.id.volume_lable);
            tvTotalVolumeValue = (TextView) view.findViewById(R.id.total_volume_value);

            tvDiscountLabel = (TextView) view.findViewById(R.id.discount_lable);
            tvDiscountValue = (TextView) view.findViewById(R.id.discount_Amount);
            tvGrandAmountLable = (TextView) view.findViewById(R.id.grand_amount_lable);
            tvGrandAmount = (TextView) view.findViewById(R.id.grand_total_amount_value);
            // The "equal" views are separators paired with a label and value. Bind code always
            // changes their visibility together with their row.
            tvEqual = (TextView) view.findViewById(R.id.equal);
            tvEqual1 = (TextView) view.findViewById(R.id.equal1);
            tvEqual2 = (TextView) view.findViewById(R.id.equal2);
            tvEqual3 = (TextView) view.findViewById(R.id.equal3);
            tvEqual4 = (TextView) view.findViewById(R.id.equal4);
            tvEqual5 = (TextView) view.findViewById(R.id.equal5);
            tvEqualShippping = (TextView) view.findViewById(R.id.equal_shipping);
            tvEqualDiscount = (TextView) view.findViewById(R.id.equal_discount);

            /*initialize Total details*/
            llOrderTotalPreview = (LinearLayout) view.findViewById(R.id.orderTotalDetail_preview);

            //Initialize Order total tax details
            llTotalTaxPreview = (LinearLayout) view.findViewById(R.id.orderTotalTax_preview);

            /*initialize order attribute details*/
            llOrderAttributePreview = (LinearLayout) view.findViewById(R.id.orderAttribute_preview);

            /*initialize line divider*/
            lineDivider = view.findViewById(R.id.dividerline);

            /*Initialize tax total*/
            llTaxtotal = (LinearLayout)view.findViewById(R.id.ll_total_tax);
            // This header sits inside llTaxtotal. It is shown only for item-level taxes with a
            // non-zero total.
            tvTotalTaxValue = (TextView)view.findViewById(R.id.tv_total_tax_header);
        }
    }

    /**
     * set the order attribute preview in linear layout.
     *
     * @param holder                 object of Holder class.
     * @param orderAttributeDetailArrayList array of Order Attribute.
     */
    private void setOrderAttributePreview(PreviewMessageHolder holder, ArrayList<OrderAttributeDetail> orderAttributeDetailArrayList) {
        // With no attributes, the section and its divider are hidden. Otherwise the section is
        // cleared and rebuilt from scratch, so rows never pile up across binds.
        if (orderAttributeDetailArrayList.size() == 0) {
            /*visibility gone of order attribute details linear layout*/
            holder.llOrderAttributePreview.setVisibility(View.GONE);
            holder.lineDivider.setVisibility(View.GONE);
        } else {
            /*visibility visible of order attribute details linear layout*/
            holder.llOrderAttributePreview.setVisibility(View.VISIBLE);
            holder.lineDivider.setVisibility(View.VISIBLE);
            /*Set the order attribute details.*/
            holder.llOrderAttributePreview.removeAllViews();
            // The child adapter is built with MainActivity.instance and the order_total_preview
            // layout, the same row layout the totals section uses.
            OrderAttributePreviewAdapter orderAttributePreviewAdapter = new OrderAttributePreviewAdapter(MainActivity.instance, R.layout.order_total_preview, orderAttributeDetailArrayList);
            // One row is inflated per attribute, with no convertView, and appended in list order.
            for (int count = 0; count < orderAttributePreviewAdapter.getCount(); count++) {
                //add every holder into parent linear Layout
                holder.llOrderAttributePreview.addView(orderAttributePreviewAdapter.getView(count, null, holder.llOrderAttributePreview));
            }
        }

    }

    /**
     * set the order total preview in linear layout.
     *
     * @param holder                 object of Holder class.
     * @param orderTotalDetailArrayList array of Order Total.
     * @param currencySymbol         set the currency symbol
     */
    private void setOrderTotalPreview(PreviewMessageHolder holder, ArrayList<OrderTotalDetail> orderTotalDetailArrayList, String currencySymbol) {
        // An empty list hides the totals section. The caller only passes non-empty lists, so the
        // visible branch is the one that runs.
        if (orderTotalDetailArrayList.size() == 0) {
            /*visibility gone of order total details linear layout*/
            holder.llOrderTotalPreview.setVisibility(View.GONE);
        } else {
            /*visibility visible of order total details linear layout*/
            holder.llOrderTotalPreview.setVisibility(View.VISIBLE);
            /*Set the order total details.*/
            holder.llOrderTotalPreview.removeAllViews();
            // Rows use the currency symbol passed in, which may be null or empty when the order
            // has none.
            PreviewOrderTotalAdapter previewOrderTotalAdapter = new PreviewOrderTotalAdapter(MainActivity.instance, R.layout.order_total_preview, orderTotalDetailArrayList, currencySymbol);
            // One row per total detail, appended in list order after the container was cleared.
            for (int count = 0; count < previewOrderTotalAdapter.getCount(); count++) {
                //add every holder into parent linear Layout
                holder.llOrderTotalPreview.addView(previewOrderTotalAdapter.getView(count, null, holder.llOrderTotalPreview));
            }
        }
    }

    /**
     * set the TaxList in LinearLayout Preview dialog
     *
     * @param holder   Object of adapter class.
     * @param position Current Position of order.
     */
    private void setTotalTaxPreview(PreviewMessageHolder holder, int position) {
        /*Set the currency symbol*/
        String currencySymbol = orderDetails.get(position).getCurrencySymbol();

        /*Set the tax list in linear layout of the adapter view.*/
        ArrayList<OrderTotalDetail> orderDetailTaxList = orderDetails.get(position).getOrderTaxDetailList();
        // Item-level tax details take priority over order-level taxes. Both lists must not be
        // null, since size() is called on them directly.
        ArrayList<OrderTotalItemDetail> orderTotalItemDetailList = orderDetails.get(position).getItemDetailList();
        // Cleared before either tax mode adds rows, so a recycled holder starts empty.
        holder.llTotalTaxPreview.removeAllViews();
        // Without item-level details, the total tax header is hidden and the order-level tax list
        // is shown instead. The whole tax block is hidden only when both lists are empty.
        if (orderTotalItemDetailList.size()==0) {
            holder.llTaxtotal.setVisibility(View.GONE);
            if (orderDetailTaxList.size() > 0) {
                setOrderBasedTaxList(holder, currencySymbol, orderDetailTaxList);
            } else {
                holder.llTotalTaxPreview.setVisibility(View.GONE);
            }
        } else if (orderTotalItemDetailList.size() > 0) {
            // Item-level taxes are listed first, then a total tax header is computed from storage
            // for this order's series and number.
            setProductBasedTaxList(holder, currencySymbol, orderTotalItemDetailList);

            /*Set Total tax heading*/
            Double TotalTaxValue = objOrderViewModel.getTotalTaxAmount(orderDetails.get(position).getOrderIdSeries(),orderDetails.get(position).getOrderIdNo());
            // The total is unboxed for this comparison, so getTotalTaxAmount must not return null.
            // A total of exactly 0.0 hides the header. Any other value shows the tax_total label
            // followed by the symbol and formatted amount in brackets.
            if(TotalTaxValue != 0.0){
                holder.llTaxtotal.setVisibility(View.VISIBLE);
                holder.tvTotalTaxValue.setText(MainActivity.instance.getString(R.string.tax_total)+"("+orderDetails.get(position).getCurrencySymbol()+objFragmentHelper.getConvertedPrice(String.valueOf(TotalTaxValue))+")");
            }else {
                holder.llTaxtotal.setVisibility(View.GONE);
            }

        } else {
            holder.llTotalTaxPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Preview Product Based Tax list
     *
     * @param holder                 Object of SalesOrder Preview.
     * @param currencySymbol         Object of currency symbol.
     * @param orderTotalItemDetaList Contains Array list of Total Item Details.
     */
    private void setProductBasedTaxList(PreviewMessageHolder holder, String currencySymbol, ArrayList<OrderTotalItemDetail> orderTotalItemDetaList) {
        // Makes the tax block visible and adds one row per item-level tax detail, using the
        // order_tax_preview layout.
        holder.llTotalTaxPreview.setVisibility(View.VISIBLE);

            // The same tax row adapter is built here from item-level details and, in
            // setOrderBasedTaxList, from order-level details, so it accepts both list types.
            PreviewOrderTaxAdapter previewOrderTaxAdapter = new PreviewOrderTaxAdapter(MainActivity.instance, R.layout.order_tax_preview, orderTotalItemDetaList, currencySymbol);
            for (int count = 0; count < previewOrderTaxAdapter.getCount(); count++) {
                //add every holder into parent linear Layout
                holder.llTotalTaxPreview.addView(previewOrderTaxAdapter.getView(count, null, holder.llTotalTaxPreview));
            }
    }

    /**
     * Set Tax List which are Apply at order level
     *
     * @param holder             Object of SalesOrder Preview.
     * @param currencySymbol     Object of currency symbol.
     * @param orderTaxDetailList Contains Array list of Total Details.
     */
    private void setOrderBasedTaxList(PreviewMessageHolder holder, String currencySymbol, ArrayList<OrderTotalDetail> orderTaxDetailList) {
        // Makes the tax block visible and adds one row per order-level tax entry. The caller has
        // already cleared the container.
        holder.llTotalTaxPreview.setVisibility(View.VISIBLE);

            PreviewOrderTaxAdapter previewOrderTaxAdapter = new PreviewOrderTaxAdapter(MainActivity.instance, R.layout.order_tax_preview, orderTaxDetailList, currencySymbol);
            for (int count = 0; count < previewOrderTaxAdapter.getCount(); count++) {
                //add every holder into parent linear Layout
                holder.llTotalTaxPreview.addView(previewOrderTaxAdapter.getView(count, null, holder.llTotalTaxPreview));
            }
    }

    /**
     * This method get the size of ArrayList.
     *
     * @return size of ArrayList.
     */
    @Override
    public int getItemCount() {
        // One card per preview entry, taken from the list's current size.
        return orderDetails.size();
    }
}
