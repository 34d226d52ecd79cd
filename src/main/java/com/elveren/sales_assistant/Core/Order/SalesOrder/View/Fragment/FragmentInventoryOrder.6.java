package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

/**
 * Order preview fragment. It also acts as listener for search, close, clicks, spinner selection
 * and check changes.
 */
public class FragmentInventoryOrder extends Fragment implements
        SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {


    /**
     * An empty string means no delivery date. getData compares against "" and calls equals on it,
     * so this must never be null.
     */
    private String deliveryDate = "";
    private SetGetPartyName setGetPartyName;
    private ShoppingCart objShoppingCart;
    FragmentHelper objFragmentHelper;

    private ExtraViewModel objExtraViewModel;

    private String orderIdSeries, orderDate, currencySymbol;
    /**
     * Null means the order has no id number yet, and getData branches on this.
     */
    private Integer orderIdNo;

    /**
     * Null until configuration is loaded. Every builder below dereferences it, so it must be
     * assigned before any of them runs.
     */
    private SetGetConfig configurationData = null;



    private CustomerSearchableSpinner nameSpinner;

    /************************************************************************
     * Get All Data for Share in a string
     ************************************************************************/
    private String getData() {

        String shareText = "";
        String firmName;


        // Read once for the emptiness checks below. getFirmData reads the firm detail again
        // through its own view model.
        firmName = objExtraViewModel.getFirmDetail().getFirmName();
        Log.d("aa_orderId_series", "aa_orderId_No" + orderIdSeries + orderIdNo);

        // The selected spinner row is not always a SetGetPartyName, for example the hint row. An
        // empty SetGetPartyName stands in so the name check below runs on an object rather than on
        // null.
        if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName)
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        else {
            setGetPartyName = new SetGetPartyName();
        }
        Log.d("FSO", "aa_sharetext " + shareText);
        // A customer counts as chosen only when the name is non-null and differs from the spinner
        // hint text. Otherwise the customer line and the customer address are left out of the
        // share text.
        if (setGetPartyName.getPartyName() != null
                && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Log.d("FSO", "aa_orderIdSeries " + orderIdSeries);
            Log.d("FSO", "aa_orderId " + orderIdNo);
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    // firmName is dereferenced here, so getFirmName() must not return null
                    // whenever the firm name flag is on.
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                // shareText is still empty here, so getFirmData returns the firm
                                // block alone. The extra "\n" leaves a blank gap before the order
                                // lines.
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                // No firm block precedes these lines, so the leading "\n" puts a
                                // blank line before the id line.
                                shareText += "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText += "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText += "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText += "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        if (!deliveryDate.equals("")) {
                            shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                    + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                    + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }
                    } else {
                        if (!deliveryDate.equals("")) {
                            shareText += "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText += "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }
                    }
                }

                // The customer's address is appended only on this path, where a real customer is
                // selected.
                shareText = setAddressForShare(shareText, setGetPartyName);

            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
                            }
                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                // This branch builds the firm block itself, ending the customer
                                // line with "\n" before the address is appended.
                                shareText = getFirmData(shareText) + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
                            } else {
                                shareText = getFirmData(shareText) + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
                            }
                        }
                    }
                }

                shareText = setAddressForShare(shareText, setGetPartyName);

            }

        } else {
            // With no customer chosen, the text carries only firm, order id, order date and
            // delivery date lines. There is no customer line and no address.
            if (orderIdNo != null) {

                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        shareText = getFirmData(shareText);
                    }
                }

                // Without a series prefix the id prints as the bare number. With series "SO" and
                // number 12 the line reads "#SO12"; with an empty series it reads "#12".
                if (orderIdSeries != null && !orderIdSeries.equals("")) {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdNo + "\n"
                                + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    }
                }

                // The delivery date line comes last and is added only when a date has been set.
                if (!deliveryDate.equals("")) {
                    shareText += getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }

            } else {

                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                    + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = getFirmData(shareText) + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        }

                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                            shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                        }
                    }

                }
                if (!deliveryDate.equals(""))
                    shareText += getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
            }


        }

        return shareText;
    }

    /**
     * Appends the firm's details to shareText and returns the result. The input comes back
     * unchanged when the firm name flag is off. Each field is skipped when null or empty.
     */
    private String getFirmData(String shareText) {
        String firmName;
        String ptgst;
        String firmContactNo;
        String ptAddress;
        if (configurationData.getFirmNameVisible()) {
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmName = objExtraViewModel.getFirmDetail().getFirmName();
                shareText += getActivity().getString(R.string.firm_name_share_text) + " " + firmName + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                ptgst = objExtraViewModel.getFirmDetail().getGstNo();
                // The label of the tax line comes from the firm's tax type rather than a string
                // resource.
                shareText += objExtraViewModel.getFirmDetail().getTaxType() + " : " + ptgst + "\n";
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                firmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText += getActivity().getString(R.string.contact_no) + " " + firmContactNo + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText += getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmAddress();
                // Address parts are joined with ", " and only the country ends the line with "\n".
                // If the country is empty the block ends in ", ", for example "A, B, ", and the
                // caller's "\n" closes the line.
                shareText += getActivity().getString(R.string.firm_address) + " " + ptAddress + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText += ptAddress + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText += ptAddress + ", ";
            }

            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmState();
                shareText += ptAddress + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText += ptAddress + "\n";
            }
        }
        return shareText;
    }

    /**
     * Shows the total amount row as currencySymbol, a space and the converted price. The row is
     * shown only when the amount flag is on and the cart amount is non-zero.
     */
    private void setTotalAmountinPreview(final TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        String amount;
        if (configurationData.getTotalAmountVisible()) {
            amount = objShoppingCart.getSalesTotalAmount();
            // The zero test is a plain string comparison, so only the exact text "0" hides the
            // row. A value such as "0.00" is still shown.
            if (amount != null && !amount.equals("") && !amount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
                tvTotalAmount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(amount));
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

        // This runs after the branch above and overrides the divider set there. The divider stays
        // visible whenever any of the four totals flags is on, even if the amount row itself was
        // hidden for a zero or empty amount.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Shows the cart's total weight as the raw string followed by " Kg". The string is not
     * converted or formatted.
     */
    private void setTotalWeight(final TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
        String weight;

        if (configurationData.getTotalWeightVisible()) {
            weight = objShoppingCart.getSalesTotalWeight();

            // There is no else here. When the flag is on but the weight is null, empty or "0",
            // these views keep whatever visibility they had before this call.
            if (weight != null && !weight.equals("") && !weight.equals("0")) {
                tvtotalWeight.setVisibility(View.VISIBLE);
                tvtotalWeight.setText(weight + " Kg");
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

        // Same rule as for the amount row: the divider's final state depends only on the four
        // totals flags. It must stay after the branch above.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the cart's total volume as the raw string followed by " Ltr".
     */
    private void setTotalVolume(final TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
        String volume;

        if (configurationData.getVolumeVisible()) {
            volume = objShoppingCart.getSalesTotalVolume();
            // As with weight, a null, empty or "0" volume with the flag on leaves the views
            // untouched rather than hiding them.
            if (volume != null && !volume.equals("") && !volume.equals("0")) {
                tvtotalVolume.setVisibility(View.VISIBLE);
                tvtotalVolume.setText(volume + " Ltr");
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

        // The divider again follows the four totals flags, whatever the volume branch set.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }


}
