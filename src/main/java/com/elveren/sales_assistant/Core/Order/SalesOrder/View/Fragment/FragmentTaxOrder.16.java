package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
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
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAttributePreviewAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderTaxPreviewAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderTotalPreviewAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Order fragment that builds a read-only preview dialog from the screen's current fields and the
 * cart's sales totals. Listener callbacks for clicks, spinner selection and check changes are
 * declared on this class.
 */
public class FragmentTaxOrder extends Fragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

  private TextView tvGrandTotalValue, tvShippingValue,
      tvDiscountValue;
  ShoppingCart objShoppingCart;
  private EditText etDiscount, etOrderComment;
  private SelectAgainSpinner spinnerShipping;
  private String comment, currencySymbol;
  private ArrayList<TaxClassRate> orderBasedTaxList;
  private FragmentHelper objFragmentHelper;
  /**
   * Static, so it is shared by every instance. previewData reads it directly, so it must be filled
   * before the preview opens.
   */
  public static ArrayList<TaxClassRate> appliedTaxList;
  /**
   * Static like appliedTaxList. Its size is read without a null check, so it must be non-null when
   * previewData runs.
   */
  public static ArrayList<OrderAttributeDetail> AttributeDetailList;
  private ArrayList<OrderTotal> filteredOrderTotalList;
  private ArrayList<SetGetOrderProduct> previewProductList;
  private SetGetConfig configurationData = null;
  private String taxAmount, string;
  public LinearLayout llTotalTax;
  int count;

  /**
   * A new Dialog is inflated on every call, so the rows added below never pile up across previews.
   * Before calling, previewProductList, filteredOrderTotalList, appliedTaxList,
   * AttributeDetailList and taxAmount must all be non-null.
   */
  private void previewData() {
    final String shareText = getData();
    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_preview_layout);
    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT);

    TextView tvShareData = (TextView) dialog
        .findViewById(R.id.preview_text_data);

    final LinearLayout linearLayoutContainer = (LinearLayout) dialog
        .findViewById(R.id.product_listview);

    final TextView tvProductHeader = (TextView) dialog
            .findViewById(R.id.product_header);

    TextView tvTotalAmount = (TextView) dialog
            .findViewById(R.id.total_amount_value);

    TextView tvTotalQty = (TextView) dialog
            .findViewById(R.id.total_qty_value);

    TextView tvTotalWeight = (TextView) dialog
            .findViewById(R.id.total_weight_value);

    TextView tvTotalVolume = (TextView) dialog
            .findViewById(R.id.total_volume_value);

    TextView tvOrderComment = (TextView) dialog
            .findViewById(R.id.order_comment_value);

    TextView tvOrderCommentLabal = (TextView) dialog
            .findViewById(R.id.text3);

    TextView tvAmountLabal = (TextView) dialog
            .findViewById(R.id.text);

    TextView tvQtyLabal = (TextView) dialog
            .findViewById(R.id.text1);

    TextView tvWeightLabal = (TextView) dialog
            .findViewById(R.id.text2);

    TextView tvVolumeLabal = (TextView) dialog
            .findViewById(R.id.text4);

    TextView tvTaxLable = (TextView) dialog
            .findViewById(R.id.tax_head);

    TextView tvTaxAmount = (TextView) dialog
            .findViewById(R.id.tax_value);

    TextView tvEqual = (TextView) dialog
            .findViewById(R.id.equal1);

    TextView tvGrandAmountLable = (TextView) dialog
            .findViewById(R.id.grand_total_head);

    TextView tvEqualGrandTotal = (TextView) dialog
            .findViewById(R.id.grand_total_equal);

    TextView tvGrandAmountValue = (TextView) dialog
            .findViewById(R.id.grand_total);

    View dividerGrandTotalLine = (View)dialog
            .findViewById(R.id.horz_line4);

    View dividerLine = (View)dialog
            .findViewById(R.id.horz_line3);

    View dividerFirstLine = (View)dialog
            .findViewById(R.id.line1_divider);

    TextView tvShippingLable = (TextView) dialog
            .findViewById(R.id.shipping_head);

    TextView tvShippingAmount = (TextView) dialog
            .findViewById(R.id.shipping_value);

    TextView tvShippingEqual = (TextView) dialog
            .findViewById(R.id.equal_shipping);

    TextView tvDiscountLable = (TextView) dialog
            .findViewById(R.id.discount_head);

    TextView tvDiscountAmount = (TextView) dialog
            .findViewById(R.id.discount_value);

    TextView tvDiscountEqual = (TextView) dialog
            .findViewById(R.id.equal_discount);

    LinearLayout rlAmountLayout = (LinearLayout) dialog
            .findViewById(R.id.amount_layout);

    LinearLayout rlQtyLayout = (LinearLayout) dialog
            .findViewById(R.id.Qty_layout);

    LinearLayout rlWeightLayout = (LinearLayout) dialog
            .findViewById(R.id.total_weight);

    LinearLayout rlVolumeLayout = (LinearLayout) dialog
            .findViewById(R.id.total_volume);

    RelativeLayout rlCommentLayout = (RelativeLayout) dialog
            .findViewById(R.id.order_Comment_layout);

    LinearLayout llTotal = (LinearLayout)dialog.findViewById(R.id.tax_grandTotal_amount);
    LinearLayout llTax = (LinearLayout)dialog.findViewById(R.id.tax_layout);
    Button dialogButton = (Button) dialog.findViewById(R.id.btn_close);

    ImageView ivClose = (ImageView) dialog.findViewById(R.id.btnClose_std);
    LinearLayout llOrderTotalDetailPreview = (LinearLayout) dialog
            .findViewById(R.id.orderTotalDetail_preview);

    LinearLayout llOrderTaxPreview = (LinearLayout) dialog
            .findViewById(R.id.orderTotalTax_preview);

    LinearLayout llOrderAttributePreview = (LinearLayout) dialog
            .findViewById(R.id.orderAttribute_preview);
    View lineDivider = dialog.findViewById(R.id.line_divider);

    LinearLayout llTaxTotal = (LinearLayout) dialog.findViewById(R.id.ll_total_tax);
    TextView tvTotalTax = (TextView) dialog.findViewById(R.id.tv_total_tax_header);

    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // The product divider's visibility set here is not final. The setTotal* calls further down
    // each set dividerFirstLine again, and the last of them decides.
    if (previewProductList.size() == 0) {
      tvProductHeader.setVisibility(View.GONE);
      dividerFirstLine.setVisibility(View.GONE);
      linearLayoutContainer.setVisibility(View.GONE);
    }
    else {
      tvProductHeader.setVisibility(View.VISIBLE);
      linearLayoutContainer.setVisibility(View.VISIBLE);
      dividerFirstLine.setVisibility(View.VISIBLE);
      ProductDialogAdapter productDialogAdapter = new ProductDialogAdapter(
              getActivity(), R.layout.dialog_adapter_product,
              previewProductList, false, currencySymbol);

      // Rows are inflated through the adapter with a null convertView and added by hand, so each
      // row is a new view and every row shows inside the dialog's container.
      for (int i = 0; i < productDialogAdapter.getCount(); i++) {
        View view = productDialogAdapter.getView(i, null,
                linearLayoutContainer);
        linearLayoutContainer.addView(view);
      }

    }

    // When applied tax rows exist, they are listed here. The single tax line further down is only
    // filled when this list is empty.
    if (FragmentTaxOrder.appliedTaxList.size()==0) {
      llOrderTaxPreview.setVisibility(View.GONE);
    } else {
      llOrderTaxPreview.setVisibility(View.VISIBLE);
      // taxAmount must not be null. An empty string hides the tax total header rather than showing
      // a converted blank.
      if (!taxAmount.equals("")) {
        llTaxTotal.setVisibility(View.VISIBLE);
        tvTotalTax.setText(getActivity().getString(R.string.tax_total) + "(" + objFragmentHelper.getConvertedPrice(taxAmount) + ")");
      } else {
        llTaxTotal.setVisibility(View.GONE);
      }
      OrderTaxPreviewAdapter orderTaxPreview = new OrderTaxPreviewAdapter(
              getActivity(), R.layout.order_tax_preview,
              FragmentTaxOrder.appliedTaxList,
              currencySymbol);

      for (int i = 0; i < orderTaxPreview.getCount(); i++) {
        View view = orderTaxPreview.getView(i, null,
                llOrderTaxPreview);
        llOrderTaxPreview.addView(view);
      }
    }

    if (filteredOrderTotalList.size() == 0) {
      llOrderTotalDetailPreview.setVisibility(View.GONE);
    } else {
      llOrderTotalDetailPreview.setVisibility(View.VISIBLE);
      OrderTotalPreviewAdapter orderTotalPreview = new OrderTotalPreviewAdapter(
              getActivity(), R.layout.order_total_preview,
              filteredOrderTotalList,
              currencySymbol);

      for (int i = 0; i < orderTotalPreview.getCount(); i++) {
        View view = orderTotalPreview.getView(i, null,
                llOrderTotalDetailPreview);
        llOrderTotalDetailPreview.addView(view);
      }
    }
    if (AttributeDetailList.size()==0) {
      llOrderAttributePreview.setVisibility(View.GONE);
      lineDivider.setVisibility(View.GONE);
    } else {
      llOrderAttributePreview.setVisibility(View.VISIBLE);
      lineDivider.setVisibility(View.VISIBLE);
      // Attribute rows reuse the order_total_preview row layout, the same one the order total rows
      // use.
      OrderAttributePreviewAdapter orderAttributePreview = new OrderAttributePreviewAdapter(
              getActivity(), R.layout.order_total_preview,
              AttributeDetailList) ;

      for (int i = 0; i < orderAttributePreview.getCount(); i++) {
        View view = orderAttributePreview.getView(i, null,
                llOrderAttributePreview);
        llOrderAttributePreview.addView(view);
      }
    }

    tvShareData.setText(shareText);
    // Each setter below only changes visibility when its config flag or value says so. A widget
    // that is left alone keeps the visibility it has in dialog_preview_layout.
    setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);

    setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);

    setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);

    setTotalVolume(tvTotalVolume, tvVolumeLabal, rlVolumeLayout, dividerFirstLine);

    // This must run last of the setTotal* calls, because all four write dividerFirstLine and the
    // same closing rule decides its final state.
    setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);

    if (appliedTaxList != null && appliedTaxList.size() == 0) {
      setTax(tvTaxLable, tvTaxAmount, dividerFirstLine, tvEqual);
    }

    setShippingAmount(tvShippingLable, tvShippingAmount, tvShippingEqual);

    setGrandAmount(tvGrandAmountLable, tvGrandAmountValue, dividerGrandTotalLine, tvEqualGrandTotal);

    setDiscount(tvDiscountLable, tvDiscountAmount, tvDiscountEqual);

    dialogButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // Back and outside taps do not close the dialog. Only btn_close and btnClose_std dismiss it.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Copies the discount text already shown on the fragment, so the preview matches the screen and
   * nothing is recomputed. The total is compared as a string, so "0" hides nothing here while
   * "0.00" passes the check. If the total is null, empty or "0", the widgets keep their layout
   * default.
   */
  private void setDiscount(TextView tvDiscountLable, TextView tvDiscountAmount, TextView tvDiscountEqual) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {
        {
          // The check is on the raw discount field, but the value shown comes from
          // tvDiscountValue.
          if (etDiscount.getText().toString().equals("")) {
            tvDiscountEqual.setVisibility(View.GONE);
            tvDiscountLable.setVisibility(View.GONE);
            tvDiscountAmount.setVisibility(View.GONE);
          }
          else {
            tvDiscountEqual.setVisibility(View.VISIBLE);
            tvDiscountLable.setVisibility(View.VISIBLE);
            tvDiscountAmount.setVisibility(View.VISIBLE);
            tvDiscountAmount.setText(tvDiscountValue.getText().toString());
          }
        }
      }
    } else {
      tvDiscountLable.setVisibility(View.GONE);
      tvDiscountAmount.setVisibility(View.GONE);
      tvDiscountEqual.setVisibility(View.GONE);
    }
  }

  /**
   * Mirrors tvGrandTotalValue's current text. When the amount is visible but the total is null,
   * empty or "0", nothing changes, including the divider.
   */
  private void setGrandAmount(TextView tvGrandAmountLable, TextView tvGrandAmountValue, View dividerLine, TextView tvEqualGrandTotal) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {
        tvEqualGrandTotal.setVisibility(View.VISIBLE);
        tvGrandAmountLable.setVisibility(View.VISIBLE);
        tvGrandAmountValue.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        tvGrandAmountValue.setText(tvGrandTotalValue.getText().toString());
      }
    } else {
      tvEqualGrandTotal.setVisibility(View.GONE);
      dividerLine.setVisibility(View.GONE);
      tvGrandAmountLable.setVisibility(View.GONE);
      tvGrandAmountValue.setVisibility(View.GONE);
    }
  }

  /**
   * Reached from previewData only when appliedTaxList is empty. The tax shown then is the first
   * entry's total from orderBasedTaxList.
   */
  private void setTax(TextView tvTaxLable, TextView tvTaxAmount, View line, TextView tvEqual) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {
        if (appliedTaxList.size() > 0) {
          tvTaxLable.setVisibility(View.VISIBLE);
          tvEqual.setVisibility(View.VISIBLE);
          tvTaxAmount.setVisibility(View.VISIBLE);
          tvTaxAmount.setText(objFragmentHelper
                  .getConvertedPrice(taxAmount));
        } else if (orderBasedTaxList.size() > 0) {
          tvTaxLable.setVisibility(View.VISIBLE);
          tvEqual.setVisibility(View.VISIBLE);
          tvTaxAmount.setVisibility(View.VISIBLE);
          tvTaxAmount.setText(objFragmentHelper
                  .getConvertedPrice(orderBasedTaxList.get(0)
                          .getTotalTaxPrice()));
        } else {
          tvEqual.setVisibility(View.GONE);
          tvTaxLable.setVisibility(View.GONE);
          tvTaxAmount.setVisibility(View.GONE);
        }
      }
    } else {
      tvTaxLable.setVisibility(View.GONE);
      tvTaxAmount.setVisibility(View.GONE);
      tvEqual.setVisibility(View.GONE);
    }
  }

  /**
   * Needs a selected spinner item. The selection is cast to ShippingHandling and used without a
   * null check.
   */
  private void setShippingAmount(TextView tvShippingLabel, TextView tvShippingAmount, TextView tvShippingEqual) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {

        ShippingHandling obj = (ShippingHandling) spinnerShipping
                .getItemAtPosition(spinnerShipping
                        .getSelectedItemPosition());

        // The hint entry and the "no shipping" entry are matched by comparing the translated code
        // with localized strings, so both the strings and the codes must stay in step for every
        // locale.
        if (obj.getTranslatedCode().equals(getActivity().getString(R.string.hint_shipping_spinner))
                || obj.getTranslatedCode().equals(
                getActivity().getString(R.string.no_shipping))) {
          tvShippingEqual.setVisibility(View.GONE);
          tvShippingLabel.setVisibility(View.GONE);
          tvShippingAmount.setVisibility(View.GONE);
        } else {
          tvShippingLabel.setText(obj.getshippingLabel());
          tvShippingLabel.setVisibility(View.VISIBLE);
          tvShippingEqual.setVisibility(View.VISIBLE);
          tvShippingAmount.setVisibility(View.VISIBLE);
          // Copies the shipping text shown on the fragment rather than recomputing it.
          tvShippingAmount.setText(tvShippingValue.getText()
                  .toString());
        }
      }
    } else {
      tvShippingLabel.setVisibility(View.GONE);
      tvShippingAmount.setVisibility(View.GONE);
      tvShippingEqual.setVisibility(View.GONE);
    }
  }

  /**
   * Here orderComment is the value view and tvOrderComment is the label, matching how previewData
   * passes them.
   */
  private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {
    // The emptiness test uses the untrimmed text, so a comment of only spaces still shows the row,
    // with an empty value.
    if (!etOrderComment.getText().toString().equals("")) {
      String comment = etOrderComment.getText().toString().trim();

      dividerLine.setVisibility(View.VISIBLE);
      rlCommentLayout.setVisibility(View.VISIBLE);
      orderComment.setVisibility(View.VISIBLE);
      orderComment.setText(comment);
      tvOrderComment.setVisibility(View.VISIBLE);

    } else {
      orderComment.setVisibility(View.GONE);
      dividerLine.setVisibility(View.GONE);
      rlCommentLayout.setVisibility(View.GONE);
      tvOrderComment.setVisibility(View.GONE);
    }
  }

  /**
   * Example: a total of "1500" is shown as currencySymbol + " " + getConvertedPrice("1500"). If
   * the converted price is empty, the text keeps its layout default.
   */
  private void setTotalAmountinPreview(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {
        tvTotalAmount.setVisibility(View.VISIBLE);
        if (!objFragmentHelper.getConvertedPrice(totalAmount).equals("")) {
          tvTotalAmount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount));
        }
        rlAmountLayout.setVisibility(View.VISIBLE);
        tvAmountLabal.setVisibility(View.VISIBLE);
        tvAmountLabal.setText(getActivity().getString(R.string.sub_total));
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

    // Shared rule: the divider is hidden only when quantity, weight, volume and amount are all
    // disabled in config, and shown if any one is enabled. It overrides the visibility set above,
    // whatever the values are.
    if (!configurationData.getTotalQtyVisible()) {
      if (!configurationData.getTotalWeightVisible()) {
        if (!configurationData.getVolumeVisible()) {
          if (!configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
          } else {
            dividerLine.setVisibility(View.VISIBLE);
          }
        } else {
          dividerLine.setVisibility(View.VISIBLE);
        }
      } else {
        dividerLine.setVisibility(View.VISIBLE);
      }
    } else {
      dividerLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shown only when enabled and the weight string is not null, empty or "0". The unit is a fixed "
   * Kg", so "12.5" reads "12.5 Kg".
   */
  private void setTotalWeight(TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
    if (configurationData.getTotalWeightVisible()) {
      String totalWeight = objShoppingCart.getSalesTotalWeight();
      if (totalWeight != null && !totalWeight.equals("")
              && !totalWeight.equals("0")) {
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

    // Same divider rule as in setTotalAmountinPreview. Whatever this sets is overwritten by the
    // later calls.
    if (!configurationData.getTotalQtyVisible()) {
      if (!configurationData.getTotalWeightVisible()) {
        if (!configurationData.getVolumeVisible()) {
          if (!configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
          } else {
            dividerLine.setVisibility(View.VISIBLE);
          }
        } else {
          dividerLine.setVisibility(View.VISIBLE);
        }
      } else {
        dividerLine.setVisibility(View.VISIBLE);
      }
    } else {
      dividerLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shown only when enabled and the volume string is not null, empty or "0". The unit is a fixed "
   * Ltr", so "3" reads "3 Ltr".
   */
  private void setTotalVolume(TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
    if (configurationData.getVolumeVisible()) {
      String totalVolume = objShoppingCart.getSalesTotalVolume();
      if (totalVolume != null && !totalVolume.equals("")
              && !totalVolume.equals("0")) {
        tvtotalVolume.setVisibility(View.VISIBLE);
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

    // Same divider rule. setTotalAmountinPreview runs after this and has the final say.
    if (!configurationData.getTotalQtyVisible()) {
      if (!configurationData.getTotalWeightVisible()) {
        if (!configurationData.getVolumeVisible()) {
          if (!configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
          } else {
            dividerLine.setVisibility(View.VISIBLE);
          }
        } else {
          dividerLine.setVisibility(View.VISIBLE);
        }
      } else {
        dividerLine.setVisibility(View.VISIBLE);
      }
    } else {
      dividerLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Unlike the other totals, "0" is not excluded, so a zero quantity is still shown.
   */
  private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {
    if (configurationData.getTotalQtyVisible()) {
      String totalQty = objShoppingCart.getSalesTotalQty();
      if (totalQty != null && !totalQty.equals("")) {

        // Grouping commas are removed, so "1,250" is shown as "1250".
        if (totalQty.contains(",")) {
          totalQty = totalQty.replace(",", "");
        }
        rlQtyLayout.setVisibility(View.VISIBLE);
        tvTotalQty.setVisibility(View.VISIBLE);
        tvTotalQty.setText(totalQty);
        tvTotalQtyLabal.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
      }

    } else {
      tvTotalQty.setVisibility(View.GONE);
      rlQtyLayout.setVisibility(View.GONE);
      tvTotalQtyLabal.setVisibility(View.GONE);
      dividerLine.setVisibility(View.GONE);
    }

    // Same divider rule. Later calls overwrite whatever this sets.
    if (!configurationData.getTotalQtyVisible()) {
      if (!configurationData.getTotalWeightVisible()) {
        if (!configurationData.getVolumeVisible()) {
          if (!configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
          } else {
            dividerLine.setVisibility(View.VISIBLE);
          }
        } else {
          dividerLine.setVisibility(View.VISIBLE);
        }
      } else {
        dividerLine.setVisibility(View.VISIBLE);
      }
    } else {
      dividerLine.setVisibility(View.VISIBLE);
    }
  }
}
