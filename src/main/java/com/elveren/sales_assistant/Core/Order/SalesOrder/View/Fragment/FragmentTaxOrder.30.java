package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    ShoppingCart objShoppingCart;
    private TextView tvGrandTotalValue;
    private OrderViewModel objOrderViewModel;
    private CustomerSearchableSpinner nameSpinner;
    private FragmentHelper objFragmentHelper;
    private String currencySymbol;
    private EditText etOrderComment;
    private Spinner spinnerTax;
    private SetGetConfig configurationData = null;
    private SelectAgainSpinner spinnerShipping;
    private Integer orderIdNo;
    private String orderIdSeries;
    private String comment;
    private String orderDate;
    private String deliveryDate = "";
    private String discountType;
    private String taxAmount;
    public static String productCode, shortName = "", productQty = "";
    private SetGetPartyName setGetPartyName;
    public static ArrayList<TaxClassRate> appliedTaxList;
    private ProductViewModel objProductViewModel;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private String billingAddresForNewOrder, shippingAddresForNewOrder;
    private SetGetAddress billingAddress, shippingAddress;
    private ArrayList<Product> updatedList;
    int count;

    // Builds the billing and shipping address texts, one non-empty part per line
    private android.util.Pair<String,String> setAddressForPdf() {
        // Both fields are reset on every call so parts from an earlier order never carry over;
        // they keep the new values after the method returns.
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";

        // The parts are added in a fixed order: address, city, zip code, state, country. A part
        // that is null or only whitespace is skipped, and a kept part is added untrimmed.
        if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getAddress();
        }
        if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            // The trim check on the text built so far decides the separator, so the first kept
            // part never gets a leading newline. For example, an empty address with city "C" and
            // zip "Z" gives "C\nZ".
            if (billingAddresForNewOrder.trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCity();
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCity();
            }
        }
        if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getZipCode();
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getZipCode();
            }
        }
        if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getState();
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getState();
            }
        }
        if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCountry();
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCountry();
            }
        }

        // The shipping text follows the same rules and order as the billing text. Both address
        // objects must be non-null.
        if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingAddresForNewOrder = shippingAddress.getAddress();
        }
        if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCity();
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCity();
            }
        }
        if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getZipCode();
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getZipCode();
            }
        }
        if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getState();
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getState();
            }
        }
        if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCountry();
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCountry();
            }
        }
        android.util.Pair<String, String> output = new android.util.Pair<>(billingAddresForNewOrder, shippingAddresForNewOrder);
        return output;
    }

    /**
     * Returns the passed-in description unchanged unless product descriptions are enabled in the
     * configuration. The attribute key must match "Short Description" exactly. If several
     * attributes match, the last one wins. A non-empty value comes back wrapped in parentheses,
     * and an empty or null value clears the description.
     */
    private String getProductDescription(ArrayList<SetGetOrderProduct> cartIteamList, int count, String productDescription) {
        ArrayList<ProductAdditionalAttribute> additionalAttributeList = new ArrayList<>();
        if (configurationData.getProductDescription()) {
            additionalAttributeList = objProductViewModel.getProductAttributesByCode(cartIteamList.get(count).getCode());
            for (int counter = 0; counter < additionalAttributeList.size(); counter++) {
                if (additionalAttributeList.get(counter).getKey().equals("Short Description")) {
                    if (additionalAttributeList.get(counter).getValue() != null &&
                            !additionalAttributeList.get(counter).getValue().equals("")) {
                        productDescription = "(" + additionalAttributeList.get(counter).getValue() + ")";
                    } else {
                        productDescription = "";
                    }
                }
            }
        }
        return productDescription;
    }

    /**
     * The `tax` parameter shadows the field of the same name. Only the value "isTax" adds the
     * per-item tax cell, so the cells a row adds depend on this flag and on the configuration
     * switches.
     */
    private void createCellForProducts(PdfPTable tableProduct, Font font1, Font font2, String tax) {
        ArrayList<SetGetOrderProduct> cartIteamList = getSelectedProductList(updatedList);

        for (int count = 0; count < cartIteamList.size(); count++) {
            // These locals shadow the static `productCode` field, so rendering a row never changes
            // the static field.
            String productCode = "";
            String productDescription = "";
            String productBarCode = "";

            productDescription = getProductDescription(cartIteamList, count, productDescription);
            // The serial number is 1-based.
            tableProduct.addCell(cellSmallFont(String.valueOf(count + 1), Paragraph.ALIGN_LEFT, 5, 0, font2));

            if (cartIteamList.get(count).getShortName() != null) {
                // The value can hold the literal text "null" as well as a real null, and both give
                // a blank cell.
                if (!cartIteamList.get(count).getShortName().equals("null")) {
                    String productName = cartIteamList.get(count).getShortName();
                    productFirstSecLine(tableProduct, productName, productDescription, font1, font2, Element.ALIGN_LEFT);
                } else {
                    tableProduct.addCell(createCell1("  ", Paragraph.ALIGN_CENTER));
                }
            } else {
                tableProduct.addCell(createCell1("  ", Paragraph.ALIGN_CENTER));
            }

            if (tax.equals("isTax")) {
                // Tax items are looked up by the current order series and number together with the
                // product code.
                ArrayList<OrderTotalItemDetail> taxItemList = objOrderViewModel.getItemDetailListWithProductCode(orderIdSeries,orderIdNo,cartIteamList.get(count).getCode());

                if (taxItemList == null || taxItemList.size() == 0)
                    tableProduct.addCell(createCell1("  ", Paragraph.ALIGN_CENTER));
                else {

                    String taxKey = "";
                    for (int counter = 0; counter < taxItemList.size(); counter++){

                        String stringTax = taxItemList.get(counter).getKey();
                        int index = 0;
                        // If there is no colon, `indexOf` returns -1, and `substring(0)` keeps the
                        // whole key.
                        index = stringTax.indexOf(":"); // Gets the first index of a colon
                        String finalTax = stringTax.substring(index + 1);
                        String keyRate1 = taxItemList.get(counter).getKeyValue();

                        // Each tax item becomes "@name(rate%) : amount". For example, key "A:B"
                        // with rate "9" and amount "18" gives "@B(9%) : 18". Only lines after the
                        // first get a newline in front.
                        if (taxKey.equals("")) taxKey = "@"+finalTax+ "(" + keyRate1+"%) : "+ taxItemList.get(counter).getKeyAmount();
                        else taxKey = taxKey + "\n"+ "@"+finalTax+"(" + keyRate1 +"%) : "+ taxItemList.get(counter).getKeyAmount();
                    }
                    tableProduct.addCell(cellSmallFont(taxKey, Paragraph.ALIGN_LEFT, 0, 0, font2));
                }
            }

            // The barcode is looked up only when the barcode switch is on. When only one switch is
            // on, the other value stays "".
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productCode = cartIteamList.get(count).getCode();
                productBarCode = objProductViewModel.getBarcodeForCode(cartIteamList.get(count).getCode());
                productFirstSecLine(tableProduct, productCode, productBarCode, font2, font2, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                productCode = cartIteamList.get(count).getCode();
                productFirstSecLine(tableProduct, productCode, productBarCode, font2, font2, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode()) {
                productBarCode = objProductViewModel.getBarcodeForCode(cartIteamList.get(count).getCode());
                productFirstSecLine(tableProduct, productCode, productBarCode, font2, font2, Element.ALIGN_RIGHT);
            }

            if (cartIteamList.get(count).getQty() != null && !cartIteamList.get(count).getQty().equals("null")) {
                String qty = cartIteamList.get(count).getQty();
                tableProduct.addCell(cellSmallFont(qty, Paragraph.ALIGN_RIGHT, 0, 0, font2));
            } else {
                tableProduct.addCell(cellSmallFont("  ", Paragraph.ALIGN_CENTER, 0, 0, font2));
            }

            if (cartIteamList.get(count).getRate() != null && !cartIteamList.get(count).getRate().equals("null")) {
                // `Double.valueOf` throws on non-numeric text. It also normalises the value before
                // price conversion, so "12" is passed on as "12.0".
                Double unitRateDouble = Double.valueOf(cartIteamList.get(count).getRate());
                Log.d("unitRate", "" + cartIteamList.get(count).getRate());
                String unitRate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRateDouble));
                tableProduct.addCell(cellSmallFont(unitRate, Paragraph.ALIGN_RIGHT, 0, 0, font2));
            } else {
                tableProduct.addCell(cellSmallFont("  ", Paragraph.ALIGN_CENTER, 0, 0, font2));
            }

            if (configurationData.getUOMVisible()) {
                if (cartIteamList.get(count).getUnitOfMeasurement() != null && !cartIteamList.get(count).getUnitOfMeasurement().equals("null")) {
                    tableProduct.addCell(cellSmallFont(cartIteamList.get(count).getUnitOfMeasurement(), Paragraph.ALIGN_RIGHT, 0, 0, font2));
                } else {
                    tableProduct.addCell(cellSmallFont(" ", Paragraph.ALIGN_RIGHT, 0, 0, font2));
                }
            }

            if (cartIteamList.get(count).getAmount() != null && !cartIteamList.get(count).getAmount().equals("null")) {
                String amountInt = cartIteamList.get(count).getAmount();
                String amount = objFragmentHelper.getConvertedPrice(amountInt);
                tableProduct.addCell(cellSmallFont(amount, Paragraph.ALIGN_RIGHT, 0, 3, font2));
            } else {
                tableProduct.addCell(cellSmallFont("  ", Paragraph.ALIGN_CENTER, 0, 0, font2));
            }
        }
    }

    //region ===============================================SHARE_MESSAGE==============================================================================
    private String tax = "",
            shippingAmount = "", discount = "";

    /**
     * Builds a plain-text order summary and hands it to an ACTION_SEND intent. Every section below
     * appears only when its configuration switch is on.
     */
    private void shareMessage() {

        String msg = "";
        String firmName;
        firmName = configurationData.getFirmName();

        // The party is read from the spinner's current selection each time and stored in the
        // field.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        // The firm data is added only when the firm name is visible and non-empty. Without the
        // order id, the firm block gets a leading newline, and if the firm block is also omitted
        // the message starts empty. `firmName` must be non-null.
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    msg = getFirmData(msg);
                    msg = msg + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    msg = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                msg = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    msg = "\n" + getFirmData(msg);
                }
            }
        }

        // The delivery date line appears only when a date is set. Note that the customer line ends
        // with " \n" only in the branch without a delivery date.
        if (!deliveryDate.equals("")) {
            msg = msg + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + " \n" +
                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        } else {
            msg = msg + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + " \n";
        }

        msg = setAddressForShare(msg, setGetPartyName);

        // Each cart item is read on its own. A missing key, such as "unit_of_measurement" while
        // units are visible, or a rate that does not parse, skips only that item and logs it.
        JSONArray items = objShoppingCart.getSalesCartItem();
        if (items.length() > 0) {
            msg = msg + "\n" + getActivity().getString(R.string.order_products);
            for (int counter = 0; counter < items.length(); counter++) {
                JSONObject cart;
                try {
                    cart = items.getJSONObject(counter);
                    String productQty = cart.getString("product_qty");
                    String productName = cart.getString("product_ShortName");
                    String productUnit = "";
                    if (configurationData.getUOMVisible()) {
                        productUnit = cart.getString("unit_of_measurement");
                    }

                    // An item with an empty rate shows only its name, quantity and unit.
                    if (cart.getString("product_rate").equals("")) {
                        msg = msg + "\n" + productName + " - " + productQty + " " + productUnit;
                    } else {
                        String productRate = cart.getString("product_rate");
                        String productAmount = cart.getString("product_amount");
                        // The rate is formatted to two decimals, so "12.5" becomes "12.50". The
                        // row amount is shown as stored.
                        Double value = Double.parseDouble(productRate);
                        DecimalFormat format = new DecimalFormat("0.00");
                        String price = format.format(value);
                        if (configurationData.getRowAmountVisible()) {
                            msg = msg + "\n" + productName + " - " + productQty + " " + productUnit +
                                    " - @" + price + "=" + currencySymbol + productAmount;
                        } else {
                            msg = msg + "\n" + productName + " - " + productQty + " " + productUnit +
                                    " - @" + price;
                        }
                    }

                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }

        if (configurationData.getTotalAmountVisible()) {
            String total_amount = objShoppingCart.getSalesTotalAmount();

            // The whole money section depends on the subtotal. A null, empty or exactly "0"
            // subtotal drops the tax, shipping, discount, tax list and grand total lines as well.
            // Text such as "0.0" is not treated as zero here.
            if (total_amount != null && !total_amount.equals("") && !total_amount.equals("0")) {
                if (!objFragmentHelper.getConvertedPrice(total_amount).equals(""))
                    msg = msg + "\n" + getActivity().getString(R.string.sub_total_share) + " " + currencySymbol +
                            objFragmentHelper.getConvertedPrice(total_amount);

                if (!tax.equals("") && !objFragmentHelper.getConvertedPrice(tax).equals("")) {
                    // The tax label comes from the spinner's current selection, not from the
                    // stored amount.
                    Tax taxData = (Tax) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
                    msg = msg + "\n" + taxData.getDescription() + " " + currencySymbol +
                            objFragmentHelper.getConvertedPrice(tax);
                }

                if (!shippingAmount.equals("") && !objFragmentHelper.getConvertedPrice(shippingAmount).equals("")) {
                    ShippingHandling shippingData = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                    msg = msg + "\n" + shippingData.getshippingLabel() + " " +
                            currencySymbol + objFragmentHelper.getConvertedPrice(shippingAmount);
                }

                if (!discount.equals("")) {
                    // For a percent discount, amount = converted subtotal × discount / 100,
                    // computed in float. For example, subtotal "200.00" with discount "10" gives
                    // 20.0. Both texts must parse as floats, because this block catches no
                    // exception.
                    if (discountType.equals(getResources().getString(R.string.percent_key))) {
                        if (!objFragmentHelper.getConvertedPrice(String.valueOf(total_amount)).equals("")) {
                            Float amount = Float.valueOf(objFragmentHelper.getConvertedPrice(String.valueOf(total_amount)))
                                    * (Float.valueOf(discount) / 100);
                            if (!objFragmentHelper.getConvertedPrice(String.valueOf(amount)).equals(""))
                                msg = msg + "\n" + getActivity().getString(R.string.discount_share) + " " +
                                        currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(amount));
                        }

                    } else {
                        // A fixed discount is shown as entered, after price conversion.
                        if (!objFragmentHelper.getConvertedPrice(String.valueOf(total_amount)).equals("") &&
                                !objFragmentHelper.getConvertedPrice(String.valueOf(discount)).equals(""))
                            msg = msg + "\n" + getActivity().getString(R.string.discount_share) + " " +
                                    currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(discount));
                    }
                }

                // The static applied-tax list takes precedence. The order-based list is used only
                // when the applied list is empty, and the size check keeps `get(0)` in range.
                // `taxAmount` must be non-null for the applied branch.
                if (appliedTaxList.size() == 0) {
                    if (orderBasedTaxList.size() > 0) {

                        for (int counter = 0; counter < orderBasedTaxList.size(); counter++)
                            msg = msg + "\n" + orderBasedTaxList.get(counter).getTaxName() + " :" + currencySymbol + " " +
                                    objFragmentHelper.getConvertedPrice(orderBasedTaxList.get(counter).getTaxPrice());

                        String taxTotal = orderBasedTaxList.get(0).getTaxPrice();
                        if (!taxTotal.equals("")) {
                            msg = msg + "\n" + getActivity().getString(R.string.tax_total) + " :" + currencySymbol +
                                    " " + objFragmentHelper.getConvertedPrice(String.valueOf(taxTotal));
                        }
                    }
                } else {
                    for (int counter = 0; counter < appliedTaxList.size(); counter++) {
                        msg = msg + "\n" + appliedTaxList.get(counter).getTaxName() + " :" + currencySymbol + " " +
                                objFragmentHelper.getConvertedPrice(appliedTaxList.get(counter).getTaxPrice());
                    }
                    if (!taxAmount.equals("")) {
                        msg = msg + "\n" + getActivity().getString(R.string.tax_total) + " :" + currencySymbol + " " +
                                objFragmentHelper.getConvertedPrice(String.valueOf(taxAmount));
                    }
                }

                // Extra order totals are printed with the currency symbol in front of their stored
                // value.
                if (filteredOrderTotalList.size() != 0) {
                    String orderTotalNameValue = "";
                    for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                        String orderTotalTitle = filteredOrderTotalList.get(count).getKey();
                        orderTotalNameValue = filteredOrderTotalList.get(count).getKeyValue();
                        msg = msg + "\n" + orderTotalTitle + ": " + currencySymbol + orderTotalNameValue;
                    }
                }

                // The grand total is read from the displayed text. The line is added only when
                // that text contains the currency symbol, and the symbol is stripped and put back
                // so it appears once, in front of the amount.
                if (tvGrandTotalValue.getText().toString().contains(currencySymbol)) {
                    String grandAmount = tvGrandTotalValue.getText().toString().replace(currencySymbol, "");

                    msg = msg + "\n" + getActivity().getString(R.string.grand_amount_share) + " " +
                            currencySymbol + grandAmount;
                }
            }
        }

        if (configurationData.getTotalQtyVisible()) {
            // The total quantity is shown even when it is "0", unlike weight and volume below,
            // which skip "0".
            String total_qty = objShoppingCart.getSalesTotalQty();
            if (total_qty != null && !total_qty.equals(""))
                msg = msg + "\n" + getActivity().getString(R.string.total_qty) + " " + total_qty;
        }

        if (configurationData.getTotalWeightVisible()) {
            String total_weight = objShoppingCart.getSalesTotalWeight();
            if (total_weight != null && !total_weight.equals("")&& !total_weight.equals("0"))
                msg = msg + "\n" + getActivity().getString(R.string.total_weight) + " " + total_weight + "Kg";
        }
        if (configurationData.getVolumeVisible()) {
            String total_volume = objShoppingCart.getSalesTotalVolume();
            if (total_volume != null && !total_volume.equals("")&& !total_volume.equals("0"))
                msg = msg + "\n" + getActivity().getString(R.string.total_volume) + " " + total_volume + "Ltr";
        }


        // `AttributeDetailList` is static and must be non-null here.
        if (AttributeDetailList.size() != 0) {
            String orderAttributeValue = "";
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                String orderAttributeName = AttributeDetailList.get(count).getAttributeKey();

                orderAttributeValue = AttributeDetailList.get(count).getOrderAttributeValue();

                msg = msg + "\n" + orderAttributeName + ": " + orderAttributeValue;
            }
        }

        // The emptiness check uses the untrimmed text, so a comment of only spaces still adds the
        // comment label with an empty value.
        if (!etOrderComment.getText().toString().equals("")) {
            String comment = etOrderComment.getText().toString().trim();
            msg = msg + "\n" + getActivity().getString(R.string.comment) + " " + comment;
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        // The chooser is started through the static `MainActivity.instance` with request code 1,
        // so that instance must be set.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);
    }
    //endregion
}
