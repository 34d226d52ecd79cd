package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static String productCode;

    private ShoppingCart objShoppingCart;
    private CustomerSearchableSpinner nameSpinner;
    private ExtraViewModel objExtraViewModel;
    private OrderViewModel objOrderViewModel;
    private Order order;
    private String orderIdSeries;
    private Integer orderIdNo;
    private SetGetConfig configurationData = null;
    private SetGetPartyName setGetPartyName;
    private SetGetAddress billingAddress;
    private SetGetAddress shippingAddress;
    private String billingAddresForNewOrder;
    private String shippingAddresForNewOrder;
    private SupportLanguage objSupportLanguage;
    private ProductViewModel objProductViewModel;
    FragmentHelper objFragmentHelper;

    private PdfPTable createProductDetailTableWithNoUnit(Font f1_18B, Font f1_12, String bit) {
        // PdfPTable wraps cells into rows of six, so each product row stays under its header only
        // when the branches in createCellForProducts add six cells in total.
        PdfPTable table1 = new PdfPTable(6);
        try {
            table1.setWidthPercentage(100.0f);
            // setWidths throws DocumentException when the array length differs from the column
            // count; the catch below then returns the table as built so far.
            table1.setWidths(new int[]{1, 5, 3, 1, 2, 2});
            CMYKColor colorGray = new CMYKColor(0, 13, 87, 3);
            table1.addCell(createCell("#", 1, 6, 0, Element.ALIGN_LEFT, colorGray, 5));
            table1.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, Element.ALIGN_LEFT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.code_barcode), 1, 6, 0, Element.ALIGN_RIGHT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, Element.ALIGN_RIGHT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.price), 1, 6, 0, Element.ALIGN_RIGHT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.amount), 1, 6, 0, Element.ALIGN_RIGHT, colorGray, 0));
            createCellForProducts(table1, f1_18B, f1_12, bit);
            // A blank spacer spanning all six columns closes the product table.
            table1.addCell(createCell(" ", 6, 0, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return table1;
    }

    private String getProductDescription(ArrayList<SetGetOrderProduct> orderProductList, int i, String description) {
        ArrayList<ProductAdditionalAttribute> prodAttributes = new ArrayList<>();
        // When the setting is off or no "Short Description" attribute exists, the description
        // passed in is returned unchanged.
        if (configurationData.getProductDescription()) {
            prodAttributes = objProductViewModel.getProductAttributesByCode(orderProductList.get(i).getCode());
            for (int j = 0; j < prodAttributes.size(); j++) {
                // Later matches overwrite earlier ones, so the last "Short Description" attribute
                // wins. A null or empty value clears the description instead of keeping the
                // earlier one.
                if (prodAttributes.get(j).getKey().equals("Short Description")) {
                    if (prodAttributes.get(j).getValue() != null && !prodAttributes.get(j).getValue().equals("")) {
                        description = "(" + prodAttributes.get(j).getValue() + ")";
                    } else {
                        description = "";
                    }

                }
            }
        }
        return description;
    }

    private void createCellForProducts(PdfPTable table1, Font f1_18B, Font f1_12, String bit) {
        ArrayList<SetGetOrderProduct> orderProductList = getSelectedProductList();
        for (int i = 0; i < orderProductList.size(); i++) {
            // These locals shadow the static productCode field, which this loop leaves unchanged.
            String productCode = "", barcode = "", description = "";
            // Index column starts at 1 with left padding 5, the same padding as the "#" header.
            description = getProductDescription(orderProductList, i, description);
            table1.addCell(cellSmallFont(String.valueOf(i + 1), Element.ALIGN_LEFT, 5, 0, f1_12));
            // Fields are compared with the text "null" as well as null, so a literal "null" string
            // is treated as missing.
            if (orderProductList.get(i).getShortName() != null && !orderProductList.get(i).getShortName().equals("null")) {
                productFirstSecLine(table1, orderProductList.get(i).getShortName(), description, f1_18B, f1_12, Element.ALIGN_LEFT);
            } else {
                table1.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            // When both code and barcode are switched off, this column gets no cell for the row.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productCode = orderProductList.get(i).getCode();
                barcode = objProductViewModel.getBarcodeForCode(orderProductList.get(i).getCode());
                productFirstSecLine(table1, productCode, barcode, f1_12, f1_12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                productCode = orderProductList.get(i).getCode();
                productFirstSecLine(table1, productCode, barcode, f1_12, f1_12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode()) {
                barcode = objProductViewModel.getBarcodeForCode(orderProductList.get(i).getCode());
                productFirstSecLine(table1, productCode, barcode, f1_12, f1_12, Element.ALIGN_RIGHT);
            }
            if (orderProductList.get(i).getQty() != null && !orderProductList.get(i).getQty().equals("null")) {
                String qty;
                qty = orderProductList.get(i).getQty();
                table1.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 0, f1_12));
            } else {
                table1.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, f1_12));
            }
            if (orderProductList.get(i).getRate() != null && !orderProductList.get(i).getRate().equals("null")) {
                String rate;

                // The rate goes through Double, so "12" reaches getConvertedPrice as "12.0". A
                // non-numeric rate throws NumberFormatException.
                Double unitRate = Double.valueOf(orderProductList.get(i).getRate());
                Log.d("unitRate", orderProductList.get(i).getRate() + "");
                rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                table1.addCell(cellSmallFont(rate, Element.ALIGN_RIGHT, 0, 0, f1_12));
            } else {
                table1.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, f1_12));
            }

            // The UOM cell is only added when the setting is on.
            if (configurationData.getUOMVisible()) {
                if (orderProductList.get(i).getUnitOfMeasurement() != null && !orderProductList.get(i).getUnitOfMeasurement().equals("null")) {
                    table1.addCell(cellSmallFont(orderProductList.get(i).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, f1_12));
                } else {
                    table1.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, f1_12));
                }
            }
            if (orderProductList.get(i).getAmount() != null && !orderProductList.get(i).getAmount().equals("null")) {
                String orderAmount, amount = "";
                orderAmount = orderProductList.get(i).getAmount();
                amount = objFragmentHelper.getConvertedPrice(orderAmount);
                // Right padding 3 keeps the amount off the table's right edge.
                table1.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, f1_12));
            } else {
                table1.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, f1_12));
            }
        }
    }

    // Adds one cell holding two lines, each in its own font.
    private void productFirstSecLine(PdfPTable table1, String productName, String description, Font font1, Font font2, int dataAlignment) {
        Phrase p1 = new Phrase();
        p1.add(new Chunk(productName, font1));
        // The second line always starts with "\n", so an empty description still leaves an empty
        // second line.
        p1.add(new Chunk("\n" + description, font2));
        table1.addCell(createCell3(p1, dataAlignment, 0));
    }

    private PdfPTable createFinalTable(Font f2, Font f2_18B, Font f1, Font f1_18B, Font f2_12, Font f1_12, Font f2_12B, Font f1_12B) {

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        PdfPTable table3 = new PdfPTable(2);
        try {
            // The totals table takes 43% of the page width and sits on the right, with label and
            // value columns in a 5:4 ratio.
            table3.setWidthPercentage(43);
            table3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table3.setWidths(new int[]{5, 4});
            // Each total is added as a label cell plus a value cell, so the two-column rows stay
            // paired.
            if (configurationData.getTotalQtyVisible()) {
                table3.addCell(createCell2(getString(R.string.total_quantity), 0, 0));
                table3.addCell(createCell2(objShoppingCart.getSalesTotalQty(), Element.ALIGN_RIGHT, 0));
            }
            if (configurationData.getTotalAmountVisible()) {
                table3.addCell(createCell7(getString(R.string.total_amount), 0, 1));
                // Arguments are positional: inside totalAmount, f2 becomes the amount font and
                // f2_18B the currency-symbol font.
                totalAmount(table3, f2, f2_18B, totalAmount);
            }
        } catch (DocumentException e) {

        }
        return table3;
    }

    private Phrase showAmountInWords(String totalAmount, Phrase p1, Font f2_12B, Font f1_12B, Font f2_12) {
        Phrase p2;

        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();

        // Whole and fractional parts are parsed and converted as separate integers, so "12.50"
        // gives a=12 and b=50, while "12.00" has b=0 and converts only 12. Each part must be plain
        // digits within int range, or Integer.parseInt throws NumberFormatException.
        if (totalAmount.contains(".")) {
            String[] arr;
            arr = totalAmount.split("\\.");
            int a = 0, b = 0;
            int[] arr1 = new int[2];
            arr1[0] = Integer.parseInt(arr[0]);
            a = arr1[0];
            arr1[1] = Integer.parseInt(arr[1]);
            b = arr1[1];
            if (b == 0) {
                int nun = 0;
                nun = a;

                totalAmount = convert(nun);
                p2 = amountCurrency(p1, f2_12B, f1_12B, f2_12, currencySymbol, totalAmount);

            } else {
                arr1[0] = Integer.parseInt(arr[0]);
                a = arr1[0];
                int nun1 = 0;
                nun1 = a;
                arr1[1] = Integer.parseInt(arr[1]);
                b = arr1[1];
                int nun2 = 0;
                nun2 = b;
                String num1 = "", num2 = "";
                num1 = convert(nun1);
                num2 = convert(nun2);
                totalAmount = num1 + " point " + num2;
                p2 = amountCurrency(p1, f2_12B, f1_12B, f2_12, currencySymbol, totalAmount);

            }
        } else {
            // Without a decimal point the whole string must parse as an int, so a grouping
            // separator or a value beyond int range throws here.
            Integer amt = Integer.valueOf(totalAmount);
            totalAmount = convert(amt);
            p2 = amountCurrency(p1, f2_12B, f1_12B, f2_12, currencySymbol, totalAmount);

        }
        return p2;
    }

    /**
     * The p2 argument is not read; a new phrase is built from the label, the bracketed symbol and
     * the words.
     */
    private Phrase amountCurrency(Phrase p2, Font f2_12B, Font f1_12B, Font f2_12, String currencySymbol, String totalAmount) {
        Phrase p3 = new Phrase();
        p3.add(new Chunk(getString(R.string.amount_in_words), f2_12B));
        p3.add(new Chunk("(" + currencySymbol + ") :", f1_12B));
        p3.add(new Chunk(" " + totalAmount, f2_12));
        return p3;
    }

    private PdfPCell createCell3(Phrase p1, int alignment, int paddingLeft) {
        PdfPCell pCell = new PdfPCell(p1);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(alignment);
        return pCell;
    }

    private PdfPTable createCustomerDetailTable(Font f1_14, Font f1_12) {
        PdfPTable table1 = new PdfPTable(3);
        SetGetPartyName customer;
        try {

            table1.setWidthPercentage(100.0f);
            table1.setWidths(new int[]{2, 2, 2});

            CMYKColor colorGray = new CMYKColor(0, 13, 87, 3);
            table1.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, colorGray, 0));
            String customerDetail = "", contact = "";
            // The selected spinner item is cast to SetGetPartyName and kept in setGetPartyName for
            // later use.
            customer = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            setGetPartyName = customer;
            // The party name heads all three columns: customer, billing and shipping.
            table1.addCell(cellSmallFont(customer.getPartyName(), Element.ALIGN_LEFT, 0, 0, f1_12));
            table1.addCell(cellSmallFont(customer.getPartyName(), Element.ALIGN_LEFT, 0, 0, f1_12));
            table1.addCell(cellSmallFont(customer.getPartyName(), Element.ALIGN_LEFT, 0, 0, f1_12));

            // Contact, city and email go on separate lines in that order, with empty or null parts
            // skipped.
            if (customer.getContactNo() != null && !customer.getContactNo().equals("")) {
                contact = String.valueOf(customer.getContactNo());
                if (customer.getCity() != null && !customer.getCity().equals(""))
                    contact = contact + "\n" + customer.getCity();
                if (customer.getEmailId() != null && !customer.getEmailId().equals(""))
                    contact = contact + "\n" + customer.getEmailId();
                customerDetail = contact;
            } else {
                if (customer.getCity() != null && !customer.getCity().equals(""))
                    contact = contact + customer.getCity();
                if (customer.getEmailId() != null && !customer.getEmailId().equals(""))
                    contact = contact + "\n" + customer.getEmailId();
                customerDetail = contact;
            }
            // setAddress must run before setAddressForPdf, which reads billingAddress and
            // shippingAddress.
            setAddress(customer);
            order = new Order();
            // Each call rebuilds both strings from the current addresses, so the two calls return
            // the same pair.
            String billing = setAddressForPdf().first;
            String shipping = setAddressForPdf().second;
            // A fresh Order gets the saved addresses for the current orderIdSeries and orderIdNo
            // when there are any.
            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            }
            if (order.getOrderAddresses().size() > 0) {

                addCellContent(table1, customerDetail, billing, shipping);
                // A spacer spanning all three columns separates this table from the next.
                table1.addCell(createCell(" ", 3, 0, 0, 1, BaseColor.WHITE, 0));
            } else {
                addCellContent(table1, customerDetail, billing, shipping);
                table1.addCell(createCell(" ", 3, 0, 0, 1, BaseColor.WHITE, 0));
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return table1;
    }

    private void setAddress(SetGetPartyName customer) {
        // Both addresses are reset first, so a customer with no addresses leaves two fresh objects
        // rather than the previous customer's.
        billingAddress = new SetGetAddress();
        shippingAddress = new SetGetAddress();
        if (customer.getAddresses() != null && customer.getAddresses().size() > 0) {
            for (int j = 0; j < customer.getAddresses().size(); j++) {
                // A switch on a String throws NullPointerException when the type is null. Unknown
                // types are ignored, and a later address of the same type replaces an earlier one.
                switch (((SetGetAddress) customer.getAddresses().get(j)).getType()) {
                    case "billing":
                        billingAddress = (SetGetAddress) customer.getAddresses().get(j);
                        break;
                    case "shipping":
                        shippingAddress = (SetGetAddress) customer.getAddresses().get(j);
                        break;
                    // "billingShippingSame" fills both slots with the same object.
                    case "billingShippingSame":
                        billingAddress = (SetGetAddress) customer.getAddresses().get(j);
                        shippingAddress = (SetGetAddress) customer.getAddresses().get(j);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private PdfPCell createCell(String content, int colspan, float paddingBottom, float paddingRight, int alignment, BaseColor colorGray, int left) {

        String FONT = getFontStyle();
        // The font is built for each cell from the language-specific file. IDENTITY_H with
        // embedding keeps non-Latin glyphs in the PDF.
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font1));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setColspan(colspan);
        cell1.setHorizontalAlignment(alignment);
        cell1.setPaddingBottom(paddingBottom);
        cell1.setPaddingRight(paddingRight);
        cell1.setPaddingLeft(left);
        // Variable borders let the 1pt bottom line differ from the other sides.
        cell1.setUseVariableBorders(true);
        cell1.setBorderWidthBottom(1f);
        cell1.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell1.setBackgroundColor(colorGray);
        return cell1;
    }

    // Builds the billing and shipping address texts, one non-empty part per line.
    private android.util.Pair<String, String> setAddressForPdf() {
        // Parts are joined in the order address, city, zip, state, country, and blank or
        // whitespace-only parts are skipped. For example, an empty address with city C and zip Z
        // gives "C\nZ".
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";
        if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals(""))
            billingAddresForNewOrder = billingAddress.getAddress();

        if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            // The first non-blank part starts the text, so it never begins with a newline.
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getCity();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCity();

        }
        if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getZipCode();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getZipCode();
        }
        if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getState();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getState();
        }
        if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getCountry();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCountry();
        }

        // The results are also kept in the two fields.
        if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals(""))
            shippingAddresForNewOrder = shippingAddress.getAddress();

        if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getCity();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCity();
        }
        if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getZipCode();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getZipCode();
        }
        if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getState();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getState();
        }
        if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getCountry();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCountry();
        }

        android.util.Pair<String, String> addresspair = new android.util.Pair<>(billingAddresForNewOrder, shippingAddresForNewOrder);

        return addresspair;
    }

    private void totalAmount(PdfPTable table3, Font f2_12, Font f1_12, String totalAmount) {
        // The currency symbol comes from the order created in createCustomerDetailTable, so that
        // table must be built before the total.
        Phrase p1 = new Phrase(order.getCurrencySymbol(), f1_12);
        p1.add(new Chunk(objFragmentHelper.getConvertedPrice(totalAmount), f2_12));
        cell8(table3, p1, 0, 1);
    }

    private void cell8(PdfPTable table3, Phrase p1, float top, float bottom) {
        PdfPCell pCell = new PdfPCell(p1);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pCell.setPaddingBottom(6);

        pCell.setUseVariableBorders(true);
        // Only the top and bottom widths are set. Callers pass 0 and 1 to draw just a bottom line.
        pCell.setBorderWidthTop(top);
        pCell.setBorderWidthBottom(bottom);
        pCell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        table3.addCell(pCell);
    }

    // Picks a font file that can render the selected language's script.
    private String getFontStyle() {
        String FONT;
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", selectedLangauge + "");
        // "bn" and "hi" use FreeSans, and "ko" uses the CJK font. Every other language falls back
        // to arial. A null selected language throws NullPointerException on equals.
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")) {
            FONT = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }
}
