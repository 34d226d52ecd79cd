package com.elveren.sales_assistant.Core.Cart.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A cart fragment that assembles both the on-screen order summary and the plain-text order for
 * sharing. It listens for its own clicks and spinner selections.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable, AdapterView.OnItemSelectedListener {

    private String city;
    private String comment;
    EditText etComment;
    private ExtraViewModel objExtraViewModel;
    FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;
    private String orderDate;
    private Integer orderIdNo;
    private String orderIdSeries;
    ArrayList<Product> productList;
    private SetGetPartyName setGetPartyName;
    /**
     * Stays null until configuration is loaded. Every visibility and share method reads its flags
     * without a null check.
     */
    private SetGetConfig configurationData = null;

    private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {
        // configurationData starts as null and must be assigned before this runs, or the flag read
        // throws.
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            // With the flag on but an empty or null total, nothing here changes visibility, so the
            // row keeps whatever state the layout already had.
            if (totalQty != null && !totalQty.equals("")) {
                // Grouping commas are removed before display, so a total of "1,250" is shown as
                // "1250".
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

        // This check runs last and overrides any divider setting made above. The divider shows
        // whenever any one of the quantity, weight, volume or amount totals is enabled, even if
        // the quantity row itself is hidden.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {
        // The section is hidden only when both the stored comment and the field are blank. It
        // shows if either one has text, but the text shown always comes from the trimmed field.
        // comment must be non-null here.
        if (comment.equals("") && etComment.getText().toString().trim().equals("")) {
            orderComment.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
            tvOrderComment.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            rlCommentLayout.setVisibility(View.VISIBLE);
            orderComment.setVisibility(View.VISIBLE);
            orderComment.setText(etComment.getText().toString().trim());
            tvOrderComment.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds display rows from the cart JSON. Rate and amount are kept as formatted strings, and
     * the result is empty when the cart has no items.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        // This local list shadows the productList field; the field is never touched here.
        ArrayList<SetGetOrderProduct> productList = new ArrayList<>();
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        // Each cart entry is converted on its own. A missing key or an unparsable number in one
        // entry skips only that entry, logs it, and keeps the rest of the list.
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {

                    JSONObject cartObj = productsArray.getJSONObject(counter);

                    SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);
                    // An empty rate sets both rate and amount to "0", and product_amount is not
                    // read in that case. With a non-empty rate, product_amount must also parse as
                    // a number, or the entry is dropped.
                    if (cartObj.getString("product_rate").equals("")) {
                        setGetOrderProduct.setRate("0");
                        setGetOrderProduct.setAmount("0");
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        Double price  = Double.parseDouble(productPrice);
                        // Two fixed decimals, so a rate of "12.5" becomes "12.50" and "3.456"
                        // becomes "3.46". DecimalFormat built this way uses the default locale's
                        // symbols, so the separator follows the device locale.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        setGetOrderProduct.setRate(finalPrice);
                        String productAmount = cartObj.getString("product_amount");
                        // The amount is parsed independently of the rate and formatted the same
                        // way, so "100" becomes "100.00".
                        Double priceAmount  = Double.parseDouble(productAmount);
                        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
                        String finalPriceAmount = decimalFormat2.format(priceAmount);
                        setGetOrderProduct.setAmount(finalPriceAmount);
                    }

                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    setGetOrderProduct.setUnitOfMeasurement(unitOfMeasurement);
                    productList.add(setGetOrderProduct);
                } catch (Exception je) {
                    // Only the exception text is logged. The entry is left out of the returned
                    // list without any other signal to the caller.
                    Log.d("JSONException", "" + je);
                }
            }
        }
        return productList;
    }

    // Builds the order header for the share text: firm details, order id, dates and customer.
    private String getData() {
        // The text is built up from empty, so every path returns a string and never null. All of
        // getActivity() calls here need the fragment to be attached, since getActivity() is null
        // once it is detached.
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        // A customer counts as chosen only when the name is non-null and differs from the
        // spinner's hint text. Only that branch adds the customer line and the address through
        // setAddressForShare.
        if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Log.d("FSO", "aa_orderIdSeries " + orderIdSeries);
            Log.d("FSO", "aa_orderId " + orderIdNo);
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    // firmName comes from the objExtraViewModel field and is compared without a
                    // null check, so the firm detail must hold a non-null name whenever the firm
                    // name flag is on. getFirmData itself reads from a separate instance and does
                    // check for null.
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            // The delivery date is read from the static
                            // FragmentStandardOrder.deliveryDate, which is shared state. It must
                            // be non-null here, and its line is added only when it is non-empty.
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                // The order number is the series followed by the number with no
                                // separator. A series of "SO-" and number 42 gives "#SO-42".
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        }
                    }

                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        if (!FragmentStandardOrder.deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }

                    } else {
                        if (!FragmentStandardOrder.deliveryDate.equals("")) {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }

                    }


                }

                // The address is appended after the customer line, so the customer name always
                // comes before it in the shared text.
                shareText = setAddressForShare(shareText, setGetPartyName);


            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
                            }
                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName()
                                        + "\n";
                            } else {
                                shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName()
                                        + "\n";
                            }

                        }
                    }
                }

                shareText = setAddressForShare(shareText, setGetPartyName);
            }
        } else {
            // With no customer chosen, the header is built step by step instead of through the
            // full branch table. No customer line and no address are added.
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        shareText = getFirmData(shareText);
                    }
                }

                // An empty or null series leaves just the number, so 42 alone gives "#42".
                if (orderIdSeries != null && !orderIdSeries.equals("")) {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + (getActivity()).getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + (getActivity()).getString(R.string.purchase_id) + "#" + orderIdNo + "\n" +
                                getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    }
                }

                // The delivery date is appended last in this branch, after the order date line.
                if (!FragmentStandardOrder.deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n";
                }
            } else {
                // When the firm name flag is off in this branch, only the delivery date line can
                // be added.
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                        }
                    }
                }

                if (!FragmentStandardOrder.deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n";
                }
            }
        }

        return shareText;
    }

    /**
     * Returns the input unchanged when the firm name flag is off. Otherwise it appends each firm
     * field that is non-null and non-empty, in a fixed order: name, tax number, contact, email,
     * then address parts.
     */
    private String getFirmData(String shareText) {
        if (configurationData.getFirmNameVisible()) {
            // A fresh ExtraViewModel is built from the activity for each call instead of using the
            // objExtraViewModel field.
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                // The label for this line is the firm's tax type value itself, not a string
                // resource, so the text reads as the tax type followed by the number.
                shareText = shareText + objExtraViewModel.getFirmDetail().getTaxType() + " " + gst + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText = shareText + getActivity().getString(R.string.contact_no) + " " + contact + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText =shareText + getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }

            // Address parts are joined with ", " and only the country ends the line. For example,
            // address "A", city "B" and zip "C" with no state or country leave "A, B, C, " with no
            // trailing newline.
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                shareText = shareText + getActivity().getString(R.string.firm_address) + " " + address + ", ";
            }

            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                // This local city shadows the city field; the field is not changed.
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
                // The newline after the country is the only line break in the address block, so
                // later text follows on a new line only when a country is set.
                shareText = shareText + country + "\n";
            }
        }
        return shareText;
    }


}
