package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;

/**
 * Purchase Order With Rate
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private Vendor vendor;
    private SetGetConfig configurationData = null;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Starts true, so the next id is computed even for an "update" order until this flag is
     * cleared.
     */
    private Boolean isNewOrder = true;

    /**
     * purchaseOrderIdSeries is written directly in front of orderId, with no separator.
     */
    private String purchaseOrderIdSeries, currencySymbol;
    private Integer orderId;
    private ShoppingCart objShoppingCart;
    private String isUpdate;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private Spinner spBroker;
    private String string;
    private VendorSearchableSpinner vendorSpinner;


    /**
     * These are already formatted strings. deliveryDate must be non-null, and an empty value drops
     * the delivery line.
     */
    private String orderDate, deliveryDate;


    /**
     * Builds the plain-text header shared for this purchase order: optional firm block, purchase
     * id, order date, optional delivery date, then vendor, address and broker lines. The layout
     * depends on four things: whether a real vendor is selected, whether the last stored purchase
     * order has an id, whether the firm name is shown and whether the order id is shown.
     */
    private String getData() {
        String shareText = "";
        // objOrder must be non-null, since getOrderId is read on it in both branches without a
        // check.
        Order objOrder = objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        Log.d("purchaseOrderIdSeries", "purchaseOrderIdSeries" + purchaseOrderIdSeries + orderId);
        // The selected spinner entry may not be a Vendor, for example a prompt row. An empty
        // Vendor then stands in, and its null name sends the flow to the no-vendor branch below.
        if (vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition()) instanceof Vendor) {
            vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        } else {
            vendor = new Vendor();
        }
        // A vendor counts as chosen only when its name is non-null and differs from the "please
        // select vendor" prompt. Only then are the vendor and address lines added.
        if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            Log.d("aa_orderId", "" + objOrder.getOrderId());
            if (objOrder.getOrderId() != null) {
                // A fresh order, or any order while isNewOrder is true, takes the next id after
                // the last stored row. For example, a last id of 41 makes orderId 42, printed as
                // purchaseOrderIdSeries directly followed by 42. An order being updated keeps its
                // own orderId. isUpdate must be non-null here because equals is called on it.
                if (!isUpdate.equals("update") || isNewOrder) {
                    orderId = objOrder.getOrderId() + 1;
                }
                if (configurationData.getFirmNameVisible()) {
                    // The firm block needs both the firm-name setting and a non-empty firm name.
                    // firmName must be non-null because equals is called on it.
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            // getFirmData receives the still-empty shareText, so it returns just
                            // the firm block, and the next lines are appended after it.
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        } else {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        }

                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        }

                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                        shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                        shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                    }
                }
            } else {
                // With no id on the last stored row, orderId is used as it stands, without the +1
                // step.
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        } else {
                            // In this branch the newline is placed before the firm block rather
                            // than after it, so the text starts with a blank line.
                            shareText = "\n" + getFirmData(shareText);
                            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        }

                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        } else {
                            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        }

                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                        shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                    } else {
                        shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                        shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                    }
                }
            }
            // getAddress is called twice, and its result must be non-null for the equals check.
            // The address line is left out when it is empty.
            if (!getAddress(vendor).equals("")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.address_label) + getAddress(vendor);
            }
            //for broker
            if (spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()) != null) {
                if (!spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
                }
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
            }

        } else {
            // This mirrors the branch above, without the vendor and address lines. The broker line
            // is still appended.
            if (objOrder.getOrderId() != null) {
                if (!isUpdate.equals("update") || isNewOrder) {
                    orderId = objOrder.getOrderId() + 1;
                }
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        } else {
                            shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        }
                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        }
                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                    }
                }
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        } else {
                            shareText = getFirmData(shareText);
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        }
                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = shareText + "\n" + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        }
                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                    }
                }
            }
            //for broker
            if (spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()) != null) {
                if (!spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
                }
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
            }
        }

        return shareText;
    }

    /**
     * Appends each firm detail only when it is non-null and non-empty. When the firm-name setting
     * is off, shareText comes back unchanged.
     */
    private String getFirmData(String shareText) {

        if (configurationData.getFirmNameVisible()) {
            // Uses its own ExtraViewModel instance rather than the objExtraViewModel field.
            final ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            String firmNameDetail;
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                // The label before the number comes from the firm's tax type, so it follows
                // whatever tax type is stored, not a fixed string.
                shareText = shareText + objExtraViewModel.getFirmDetail().getTaxType() + " : " + gst + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText = shareText + getActivity().getString(R.string.contact_no) + " " + contact + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText = shareText + getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                // Address parts are joined with ", " and only the country ends the line. With
                // address A, city C, zip Z, state S and country N the result is "label A, C, Z, S,
                // N\n". If the country is empty, the text ends in ", " with no newline.
                shareText = shareText + getActivity().getString(R.string.firm_address) + " " + address + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                String city = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText = shareText + city + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText = shareText + zip + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                String state = objExtraViewModel.getFirmDetail().getFirmState();
                shareText = shareText + state + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText = shareText + country + "\n";
            }
        }
        return shareText;
    }

    /**
     *Show or hide purchase total amount based on app settings
     *
     * @param tvTotalAmount  TextView to set total amount
     * @param tvAmountLabal  TextView to set total amount label
     * @param rlAmountLayout  LinearLayout to contain total amount view
     * @param dividerLine Horizontal line
     */
    private void setPurchaseTotalAmount(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        // A null setting is treated the same as false, so the amount row stays hidden.
        if (configurationData.getPurchaseTotalAmount() != null && configurationData.getPurchaseTotalAmount()) {
            final String totalAmount = objShoppingCart.getPurchaseTotalAmount();
            // Only an exact "0" or an empty string counts as no amount. This is a plain string
            // comparison, so "0.00" would still be shown.
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
                // The cart total goes through getConvertedPrice and is prefixed with the currency
                // symbol and a space.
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
        // The divider stays visible when any of the total quantity, weight, volume or amount
        // settings is on, even if the amount row itself was hidden above. It is hidden only when
        // all four are off, with a null amount setting counted as off.
        if (!configurationData.getPurchaseTotalQtyVisible() && !configurationData.getPurchaseTotalWeight() && !configurationData.getPurchaseVolumeVisible() && (configurationData.getPurchaseTotalAmount() == null || !configurationData.getPurchaseTotalAmount())) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

}
