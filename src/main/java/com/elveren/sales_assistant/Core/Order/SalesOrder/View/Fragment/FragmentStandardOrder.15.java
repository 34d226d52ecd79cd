package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Order-entry screen that collects party, addresses and dates, and builds the Order and its PDF
 * cells. It also listens for search, spinner-selection and checkbox events.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These dates are static, so every instance shares them and they outlive a recreated fragment.
     * An empty deliveryDate means no delivery date was chosen.
     */
    public static String orderDate;
    public static String deliveryDate = "";

    public CustomerSearchableSpinner nameSpinner;

    private String orderIdSeries;
    private Integer orderIdNo;


    private SetGetPartyName setGetPartyName;

    private String billingAddresForNewOrder;
    private String shippingAddresForNewOrder;

    private SetGetAddress billingAddress;
    private SetGetAddress shippingAddress;
    private SetGetConfig configurationData = null;


    private String currencySymbol;
    private ExtraViewModel objExtraViewModel;
    private CustomerViewModel objCustomerViewModel;
    private FragmentHelper objFragmentHelper;
    private SettingViewModel objSettingViewModel;
    private SupportLanguage objSupportLanguage;
    ShoppingCart objShoppingCart;



    EditText etOrderOfComment;


    /**
     * Builds the "amount in words" line from a plain decimal string. The integer part and the
     * fraction part are each converted as whole numbers. For "125.05", arr is {"125","05"} and b
     * becomes 5, so the fraction's leading zero is not kept. Digits outside int range, or
     * separators such as "1,250", make parseInt throw NumberFormatException.
     */
    private Phrase showAmountInWords(String amountvalue, Phrase amountInWordsPhrase, Font blueText, Font blackText, Font grayText) {

        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();

        if (amountvalue.contains(".")) {
            String[] arr = amountvalue.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);

            // A zero fraction such as "125.0" or "125.00" is dropped, so only the integer part is
            // spelled out.
            if (b == 0) {
                String amountInTextValue = convert(a);
                amountInWordsPhrase = amountCurrency(amountInWordsPhrase, blueText, blackText, grayText, currencySymbol, amountInTextValue);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String amountInTextValue1 = convert(a);
                String amountInTextValue2 = convert(b);
                String amountInTextValue = amountInTextValue1 + " point " + amountInTextValue2;

                amountInWordsPhrase = amountCurrency(amountInWordsPhrase, blueText, blackText, grayText, currencySymbol, amountInTextValue);

            }
        } else {
            // With no dot, the whole string must parse as an int.
            Integer amount = Integer.valueOf(amountvalue);

            String amountInTextValue = convert(amount);
            amountInWordsPhrase = amountCurrency(amountInWordsPhrase, blueText, blackText, grayText, currencySymbol, amountInTextValue);
        }

        return amountInWordsPhrase;
    }


    /**
     * The incoming phrase is never reused; a fresh Phrase is always built. The result reads:
     * label, then "(symbol) :", then the words.
     */
    private Phrase amountCurrency(Phrase amountInWordsPhrase, Font blueText, Font blackText, Font grayText, String currencySymbol, String amountInTextValue) {
        amountInWordsPhrase = new Phrase();
        amountInWordsPhrase.add(new Chunk(getString(R.string.amount_in_words), blueText));
        amountInWordsPhrase.add(new Chunk("("+currencySymbol+") :", blackText));
        amountInWordsPhrase.add(new Chunk(" "+amountInTextValue, grayText));

        return amountInWordsPhrase;
    }

    /**
     * Both addresses are reset to empty objects first. A party without addresses therefore still
     * yields non-null, blank billing and shipping values for the PDF.
     */
    private void setAddress(SetGetPartyName setGetPartyName) {

        billingAddress = new SetGetAddress();
        shippingAddress = new SetGetAddress();

        if (setGetPartyName.getAddresses() != null) {

            if (setGetPartyName.getAddresses().size() > 0) {
                for (int count = 0; count < setGetPartyName.getAddresses().size(); count++) {
                    // Later list entries overwrite earlier ones of the same type. Types other than
                    // these three are ignored.
                    switch (((SetGetAddress) setGetPartyName.getAddresses().get(count)).getType()) {
                        case "billing":
                            billingAddress = (SetGetAddress) setGetPartyName.getAddresses().get(count);
                            break;
                        case "shipping":
                            shippingAddress = (SetGetAddress) setGetPartyName.getAddresses().get(count);
                            break;
                        case "billingShippingSame":
                            billingAddress = (SetGetAddress) setGetPartyName.getAddresses().get(count);
                            shippingAddress = (SetGetAddress) setGetPartyName.getAddresses().get(count);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Needs setAddress to have run first, because it reads billingAddress and shippingAddress
     * without a null check. Non-blank parts are joined with newlines in a fixed order: address,
     * city, zip, state, country. Example: address "1 Main St", blank city, zip "10001" gives "1
     * Main St\n10001". The results are also stored in the fields, overwriting any comma-joined
     * values left by setAddressForSaveOrder.
     */
    private android.util.Pair<String, String> setAddressForPdf() {

        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";

        if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getAddress();
        }

        if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {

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

        // Same rules as billing, applied to the shipping address.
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
        android.util.Pair<String, String> address = new android.util.Pair<>(billingAddresForNewOrder, shippingAddresForNewOrder);

        return address;
    }

    /**
     * Always adds exactly three cells. PdfPTable fills rows by cell count, so a skipped cell would
     * shift every later cell into the wrong column.
     */
    private void addCellContent(PdfPTable table1, String content1, String content2, String content3) {

        // The literal text "null" is treated as missing, the same as a real null, and a single
        // space is written in its place.
        if (content1 != null && !content1.equals("null")) {
            table1.addCell(createCell1(content1, 0));
        } else {
            table1.addCell(createCell1(" ", 0));
        }
        if (content2 != null && !content2.equals("null")) {
            table1.addCell(createCell1(content2, 0));
        } else {
            table1.addCell(createCell1(" ", 1));
        }
        if (content3 != null && !content3.equals("null")) {
            table1.addCell(createCell1(content3, 0));
        } else {
            table1.addCell(createCell1(" ", 1));
        }

    }

    /**
     * Header-style cell. NO_BORDER followed by variable borders with a bottom width of 1 draws
     * only a bottom rule in the given colour.
     */
    private PdfPCell createCell(String content, int colspan, float paddingbottom, float paddingright, int alignment, BaseColor background) {
        final float FONTSIZE = 14.0f;
        Font font1;
        String path = getFontStyle();
        // IDENTITY_H with embedding set to true writes the glyphs into the PDF. The non-Latin
        // fonts picked by getFontStyle need this to render.
        font1 = FontFactory.getFont(path, BaseFont.IDENTITY_H, true, FONTSIZE, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(alignment);
        cell.setPaddingBottom(paddingbottom);
        cell.setPaddingRight(paddingright);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(background);
        return cell;
    }

    /**
     * Picks a font file by language code: "bn", "hi" and "guj" share FreeSans, "ko" uses the CJK
     * font, and any other code uses arial. A new code needs a branch here, or its text falls back
     * to arial.
     */
    private String getFontStyle() {
        String path;

        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        if (selectedLangauge.equals("bn")) {
            path = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("hi")) {
            path = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("guj")) {
            path = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            path = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            path = "assets/arial.ttf";
        }
        return path;
    }

    /**
     * Like createCell, but draws rules on both the top and the bottom edge, and has no background
     * colour.
     */
    private PdfPCell createCell5(String content, int colspan, int alignment) {
        final float FONTSIZE = 14.0f;
        Font font1;
        String path = getFontStyle();

        font1 = FontFactory.getFont(path, BaseFont.IDENTITY_H, true, FONTSIZE, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(alignment);
        cell.setPaddingBottom(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthTop(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));

        return cell;
    }

    private PdfPCell createCell2(String content, int alignmemtcenter, int padding) {
        final float FONTSIZE = 13.0f;
        Font font1;
        String path = getFontStyle();
        font1 = FontFactory.getFont(path, BaseFont.IDENTITY_H, true, FONTSIZE, Font.BOLD, BaseColor.DARK_GRAY);

        PdfPCell cell2 = new PdfPCell(new Phrase(content, font1));
        cell2.setPaddingBottom(padding);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(alignmemtcenter);
        return cell2;
    }

    private PdfPCell createCell1(String content, int alignmemtcenter) {
        Font font;
        String path = getFontStyle();
        final float FONTSIZE = 14.0f;
        font = FontFactory.getFont(path, BaseFont.IDENTITY_H, true, FONTSIZE, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(alignmemtcenter);
        return cell1;
    }


    private void addOrderSeries(Order order) {

        updateOrderSeries(order);

    }


    /**
     * Stores the next free number under the config key "sales_order_number". Example: saving order
     * number 41 stores "42".
     */
    private void updateOrderSeries(Order order) {


        // An order number of 0 leaves the stored series unchanged.
        if (order.getOrderIdNo() != 0) {

            int values = order.getOrderIdNo() + 1;

            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("sales_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);


            // This local shadows the field of the same name and is a SettingModel, not the
            // SettingViewModel field.
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            Boolean isAvailable = objSettingViewModel.checkifExist("sales_order_number");
            // Inserts the key when absent and otherwise updates it in place, so the key is never
            // added twice.
            if (!isAvailable) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();

                Log.d("FSO", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderNumber());

            } else {

                objSettingViewModel.setKey("sales_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FSO", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderNumber());


            }


        }

    }


    /**
     * Fills the comma-joined address strings that are saved with the order. A blank or null
     * customer code skips the lookup entirely. When no address rows are found, both strings stay
     * empty.
     */
    private void setAddressForSaveOrder(String customerCode) {

        SetGetAddress customerBillingAddress = new SetGetAddress();
        SetGetAddress customerShippingAddress = new SetGetAddress();
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";

        ArrayList<SetGetAddress> customerAddress = new ArrayList<>();

        if (customerCode != null && !customerCode.equals(""))
            customerAddress = objCustomerViewModel.getAddress(customerCode);

        if (customerAddress != null && customerAddress.size() > 0) {
            for (int count = 0; count < customerAddress.size(); count++) {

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
                }
            }

            // Only reached when at least one address row exists. A customer with only a billing
            // row gets an empty SetGetAddress for shipping, so the shipping string stays empty.
            setAddressForNewOrder(customerBillingAddress, customerShippingAddress);
        }
    }


    /**
     * Non-blank parts are joined with "," and no space, in the order address, city, zip, state,
     * country. Example: "1 Main St", blank city, zip "10001" gives "1 Main St,10001". A null
     * address leaves its string as set by the caller.
     */
    private void setAddressForNewOrder(SetGetAddress customerBillingAddress, SetGetAddress customerShippingAddress) {

        if (customerBillingAddress != null) {
            if (customerBillingAddress.getAddress() != null && !customerBillingAddress.getAddress().trim().equals("")) {
                billingAddresForNewOrder = customerBillingAddress.getAddress();
            }

            if (customerBillingAddress.getCity() != null && !customerBillingAddress.getCity().trim().equals("")) {

                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCity();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getCity();
                }

            }
            if (customerBillingAddress.getZipCode() != null && !customerBillingAddress.getZipCode().trim().equals("")) {

                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getZipCode();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getZipCode();
                }

            }
            if (customerBillingAddress.getState() != null && !customerBillingAddress.getState().trim().equals("")) {

                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getState();

                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getState();
                }

            }
            if (customerBillingAddress.getCountry() != null && !customerBillingAddress.getCountry().trim().equals("")) {

                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCountry();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getCountry();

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
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getCity();
                }

            }
            if (customerShippingAddress.getZipCode() != null && !customerShippingAddress.getZipCode().trim().equals("")) {

                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getZipCode();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getZipCode();
                }

            }
            if (customerShippingAddress.getState() != null && !customerShippingAddress.getState().trim().equals("")) {

                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getState();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getState();
                }

            }
            if (customerShippingAddress.getCountry() != null && !customerShippingAddress.getCountry().trim().equals("")) {

                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getCountry();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getCountry();
                }

            }
        }

    }

    /**
     * Requires configurationData, etOrderOfComment, objShoppingCart and nameSpinner to be set
     * before it runs, since none of them are null-checked.
     */
    private Order getNewSetGetOrder() {
        Order order = new Order();

        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setContactNo(setGetPartyName.getContactNo());
        order.setAlternateContactNo(setGetPartyName.getAltContactNo());
        order.setEmailId(setGetPartyName.getEmailId());
        order.setCity(setGetPartyName.getCity());
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        order.setRedirectPageKey("");
        order.setCustomerCode(setGetPartyName.getCustomerCode());
        order.setOrderCreatedBy("manual");

        // An empty delivery date is stored as "" and not passed to getDateForOrder.
        if(deliveryDate.equals("")){
            order.setDeliveryDate("");
        }else {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        }

        // Stock is marked for deduction only when both flags are on. Either one alone gives
        // "stock_not_deduct".
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }

        String totalAmount = "";
        // An empty cart total is stored as "0", so the saved amount is never an empty string.
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            totalAmount = "0";
        } else {
            totalAmount = objShoppingCart.getSalesTotalAmount();
        }
        // Fields set above this line come from the party held before it. Fields set below come
        // from the party currently selected in the spinner.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        order.setTotalAmount(totalAmount);
        order.setOrderStatus("Open");
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(setGetPartyName.getPartyName());
        order.setCustomerId(setGetPartyName.getId());
        // Tax, grand total, shipping and discount are always saved as "0" by this method.
        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setCustomerCode(setGetPartyName.getCustomerCode());
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");

        // With commission turned off, the commission amount is saved as "0" whatever the cart
        // holds. An empty cart commission is also saved as "0".
        if (configurationData.getCommissionEnable()) {


            String commissionAmount = "";
            if (objShoppingCart.getTotalCommAmount().equals("")) {
                commissionAmount = "0";
            } else {
                commissionAmount = objShoppingCart.getTotalCommAmount();
            }

            order.setTotalCommAmount(String.valueOf(commissionAmount));
        } else {

            order.setTotalCommAmount("0");
        }

        return order;
    }

    /**
     * Saves when inventory is not managed, or when stock is available. When stock is short, it
     * saves only if pre-order is allowed; otherwise it shows a toast and saves nothing.
     */
    private void updateOrder(Intent intent, String updateFrom) {
        // The stock check runs even when inventory is not managed, although its result is then
        // ignored.
        Boolean availability = checkStockData(false);
        if (configurationData.getManageInventory()) {
            if (availability) {
                updateOrderData(intent, updateFrom);
            } else {
                if (configurationData.getAllowPreOrder()) {
                    updateOrderData(intent, updateFrom);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            updateOrderData(intent, updateFrom);
        }
    }
}
