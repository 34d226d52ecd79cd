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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Fragment for entering a standard sales order and previewing it as shareable text. The header
 * text depends on configuration flags, the selected customer, the order or quote id and the
 * delivery date.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These are static, so all instances of this fragment share one order date and one delivery
     * date. A value set for one order is still present for the next order until it is overwritten.
     */
    public static String orderDate;
    /**
     * An empty string means "no delivery date" and drops the delivery line from the header.
     * getData calls equals on this value, so it must never be null.
     */
    public static String deliveryDate = "";

    private ImageView ivMenu;
    private TextView tvProductName;

    public CustomerSearchableSpinner nameSpinner;
    EditText etQty;
    EditText etRate;
    Button btnPlus;
    Button dialogButton;
    Button dialogButtonCancel;
    Button btnMinus;

    private String currencySymbol;

    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    /**
     * Zero means no quote. Any other value replaces the order id in the share text.
     */
    private int quoteId;

    /**
     * This starts null. getData reads its visibility flags without a null check, so the
     * configuration must be loaded before any preview or share text is built.
     */
    private SetGetConfig configurationData=null;

    /**
     * Null means no order number has been assigned yet. getData uses this to choose between its
     * two header layouts.
     */
    private Integer orderIdNo;

    private String orderIdSeries;

    // Both the main FAB flag and the draft flag start out false
    private Boolean isMainFabOn = isDraftOrder = false;


    private String toast;


    private SetGetPartyName setGetPartyName;


    /**
     * Binds the product-entry controls from the given dialog into fields. The fields then point at
     * the views of the most recent dialog, and any earlier dialog's views are no longer reachable
     * through them.
     */
    private void initializationVariable(Dialog d) {
        tvProductName = d.findViewById(R.id.product_data);
        ivMenu = d.findViewById(R.id.btn_menu);
        etRate = d.findViewById(R.id.rate);
        btnMinus = d.findViewById(R.id.minus);
        etQty = d.findViewById(R.id.qty);
        btnPlus = d.findViewById(R.id.plus);
        dialogButton = d.findViewById(R.id.btn_close);
        dialogButtonCancel = d.findViewById(R.id.btn_Close_dialog);
    }


    /**
     * Shows a pending message once and then clears it, so a repeat call shows nothing. When the
     * fragment is detached, the message is kept for a later call.
     */
    private void displayToast() {
        if (getActivity() != null) {
            if (toast != null) {
                Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                toast = null;
            }
        }
    }


    /**
     * getData runs before any view is touched. It may overwrite orderIdNo and orderIdSeries and
     * set setGetPartyName, and the preview shows the result.
     */
    private void previewData() {
        String shareText = getData();
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        FragmentActivity activity = getActivity();
        final Dialog dialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView. Moving this line
        // below the content call throws an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_layout);
        // The dialog fills the screen width, and its height grows with the product rows added
        // below.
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
        // Discount, shipping, tax and grand-total rows are always hidden in this preview, whatever
        // the order holds.
        LinearLayout llLayout = dialog.findViewById(R.id.discount_layout);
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
        // Closing must set isMainFabOn before setMainFab so the FAB is shown again. The close
        // button below repeats this, and both paths must stay in step.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        //************************************product************************************
        if (productList.size() == 0) {
            tvProductHeader.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);

            linearLayoutContainer.setVisibility(View.GONE);
        } else {
            tvProductHeader.setVisibility(View.VISIBLE);
            linearLayoutContainer.setVisibility(View.VISIBLE);
            dividerFirstLine.setVisibility(View.VISIBLE);

            ProductDialogAdapter productDialogAdapter = new ProductDialogAdapter(getActivity(), R.layout.dialog_adapter_product, productList, false, currencySymbol);
            // Rows are inflated one by one into a plain LinearLayout, not a list view. A null
            // convertView gives each position its own view, and all rows exist at once, so a long
            // order builds every row up front.
            for (int i = 0; i < productDialogAdapter.getCount(); i++) {
                // Add the view to the parent layout (linearLayoutContainer)
                linearLayoutContainer.addView(productDialogAdapter.getView(i, null, linearLayoutContainer));
            }
        }

        //*****************************preview*********************************************************
        tvShareData.setText(shareText);
        //setData
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);

        // The same first divider is passed to each totals setter. These calls run after the
        // product section, so their handling of it wins over the visibility set above.
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);

        setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);

        setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);

        setTotalVolume(tvTotalVolume, tvVolumeLabel, rlVolumeLayout, dividerFirstLine);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        // The dialog cannot be dismissed by back press or an outside touch. This forces exit
        // through the close icon or button, which are the only paths that restore the main FAB.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Builds the header for sharing and preview. The firm block appears only if the firm-name flag
     * is on and the name is non-empty. The "#series+number" line appears only if the order-id flag
     * is on. The delivery line appears only if deliveryDate is non-empty. The customer line
     * appears only when a real customer is selected.
     */
    private String getData() {
        String shareText = "";
        // getData calls equals on the firm name, so getFirmDetail and its firm name must both be
        // non-null here.
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        Log.d("aa_orderId_series", "aa_orderId_No" + orderIdSeries + orderIdNo);
        // A non-zero quote id overwrites the order id and clears the series. Because these are
        // fields, every later call also shows the quote number with no series prefix, even if
        // quoteId is reset afterwards.
        if (quoteId != 0) {
            orderIdNo = quoteId;
            orderIdSeries = "";
        }
        // The selected row may not be a party entity. In that case an empty party is used, so the
        // name check below treats it as "no customer" and no cast failure occurs.
        if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        } else {
            setGetPartyName = new SetGetPartyName();
        }
        Log.d("FSO","aa_sharetext "+shareText);
        // A null party name, or the spinner's hint text, counts as "no customer". That path leaves
        // out the customer line and the address and uses a shorter header.
        if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {

            Log.d("FSO","aa_orderIdSeries "+orderIdSeries);
            Log.d("FSO","aa_orderId "+orderIdNo);
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                        + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                        + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate
                                        + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                        + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                        + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field)
                                        + " " + setGetPartyName.getPartyName();


                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " "
                                        + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        }

                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                        + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                        + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " "
                                        + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                        + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate
                                        + "\n" + getActivity().getString(R.string.customer_field)
                                        + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " "
                                        + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                        + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        }

                    }

                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                    + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                    + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field)
                                    + " " + setGetPartyName.getPartyName();


                        } else {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                    + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                    + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                        }

                    } else {
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " "
                                    + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                    + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate
                                    + "\n" + getActivity().getString(R.string.customer_field)
                                    + " " + setGetPartyName.getPartyName();


                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " "
                                    + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                    + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }

                    }

                }

                // The customer's address is appended only when a customer is selected, after the
                // header is complete. The no-id path below does the same.
                shareText = setAddressForShare(shareText, setGetPartyName);

            }
            //***************no id*******************
            else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo +
                                        "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

                            }

                        }

                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

                            } else {
                                shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

                            }

                        }

                    }

                }

                shareText = setAddressForShare(shareText, setGetPartyName);


            }

        } else {
            // No customer is selected here. The firm block, id or date line, and optional delivery
            // line are built in separate steps, each ending in a newline, so the optional parts
            // can be skipped on their own.
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        shareText = getFirmData(shareText);
                    }

                }

                // A null or empty series prints only the number. For example, number 42 with
                // series "SO-" prints "#SO-42", and with no series it prints "#42", never
                // "#null42".
                if (orderIdSeries == null || orderIdSeries.equals("")) {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    }


                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    }

                }

                // The delivery date follows the order date line, which already ends in a newline,
                // so no separator is added before it.
                if (!deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);

                        } else {
                            shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);

                        }

                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);

                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                        }

                    }

                }

                if (!deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";

                }
            }
        }

        return shareText;
    }


}
