package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FragmentSalesOrderList extends Fragment implements  CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private ProductViewModel objProductViewModel;
    private SetGetConfig configurationData = null;
    ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();



    /**
     * The result reads as the label, then "(" + symbol + ") :", then a space and the words, each
     * part in its own font.
     */
    private Phrase amountCurrency(Phrase content, Font h1Bold, Font h2Bold, Font hLight, String currencySymbol, String amountInWords) {
        Phrase phase = new Phrase();

        //amount currency
        phase.add(new Chunk(getString(R.string.amount_in_words), h1Bold));
        phase.add(new Chunk("(" + currencySymbol + ") :", h2Bold));
        phase.add(new Chunk(" " + amountInWords, hLight));
        return phase;
    }

    //create product first line and second line
    private void productFirstSecLine(PdfPTable tableProducts, String firstLine, String secondLine, Font font13Bold, Font font12, int alignH) {
        Phrase phaserFirLine3 = new Phrase();
        phaserFirLine3.add(new Chunk(firstLine, font13Bold));
        phaserFirLine3.add(new Chunk("\n" + secondLine, font12));
        tableProducts.addCell(createCell3(phaserFirLine3, alignH, 0));
    }


    private void IdDateCell(PdfPTable tableIdDate, String title, String id, Font font13Bold, Font font12, Order order) {
        Phrase phaserIdDate = new Phrase();
        phaserIdDate.add(new Chunk(title, font13Bold));
        phaserIdDate.add(new Chunk(" " + id, font12));
        // A null or empty delivery date selects 80 as the last createCell3 argument; otherwise 34
        // is used.
        if (order.getDeliveryDate() == null || order.getDeliveryDate().equals("")) {
            tableIdDate.addCell(createCell3(phaserIdDate, 0, 80));
        } else {
            tableIdDate.addCell(createCell3(phaserIdDate, 0, 34));
        }
    }

    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13, Order order)
            throws DocumentException {
        String amount;
        Phrase amountInWordPhrase = new Phrase();
        String totalAmount = order.getTotalAmount();
        String grandTotal = order.getGrandTotalAmount();
        Log.d("order.getCurrenc", "" + order.getCurrencySymbol());
        String discountAmt = order.getDiscountAmount();
        String shippingAmt = order.getShippingAmount();
        // Only the zero-grand-total branch strips grouping commas, e.g. "1,250.50" becomes
        // "1250.50" before it is spelled out. A non-zero grand total is used only when a discount
        // or shipping amount is set; otherwise the phrase stays empty and an empty cell is still
        // added. grandTotal must not be null here.
        if (!grandTotal.equals("0")) {
            if ((discountAmt != null && !discountAmt.equals("") &&
                    !discountAmt.equals("0"))) {
                amount = grandTotal;
                amountInWordPhrase = showAmountInWords(amount, amountInWordPhrase, font13Bold, f13Bold, font13, order);
            } else if ((shippingAmt != null && !shippingAmt.equals("") &&
                    !shippingAmt.equals("0"))) {
                amount = grandTotal;
                amountInWordPhrase = showAmountInWords(amount, amountInWordPhrase, font13Bold, f13Bold, font13, order);
            }
        } else {
            if (totalAmount.contains(",")) {
                String result = totalAmount.replace(",", "");
                amount = result;
            } else {
                amount = totalAmount;
            }
            amountInWordPhrase = showAmountInWords(amount, amountInWordPhrase, font13Bold, f13Bold, font13, order);
        }
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(amountInWordPhrase);
    }


    //print each product 's data in alignment
    private void getProductTableValue(String FONT, Font font14Bold,
                                      Font font13Bold, Document document,
                                      Order order, PdfPTable tableProducts, String isTax) throws DocumentException {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        ArrayList<OrderTotalItemDetail> itemList;
        orderItemList = objOrderViewModel.getOrderItems(order.getOrderIdSeries(),
                order.getOrderIdNo());
        //Product name
        Font product_font = FontFactory.getFont(FONT, "Identity-H", true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
        /* Product list */
        for (int itemIndex = 0; itemIndex < orderItemList.size(); itemIndex++) {
            String productDes = "";
            String barcode = "";
            String code = "";
            // If several attributes have the key "Short Description", the last one wins. An empty
            // value leaves the description blank rather than showing "()".
            if (configurationData.getProductDescription()) {
                productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(itemIndex).
                        getProductCode());
                for (int i = 0; i < productDescription.size(); i++) {
                    if (productDescription.get(i).getKey().equals("Short Description")) {
                        if (productDescription.get(i).getValue() != null && !productDescription.get(i).getValue().equals("")) {
                            productDes = "(" + productDescription.get(i).getValue() + ")";
                        } else {
                            productDes = "";
                        }
                    }
                }

            }
            // Row numbers are 1-based, so the first item is printed as "1".
            tableProducts.addCell(cellSmallFont((String.valueOf(itemIndex + 1)), Element.ALIGN_LEFT,
                    5, 0, product_font));
            if (orderItemList.get(itemIndex).getOrderItem() != null) {
                if (!orderItemList.get(itemIndex).getOrderItem().equals("null")) {
                    productFirstSecLine(tableProducts, orderItemList.get(itemIndex).getOrderItem(), productDes,
                            font13Bold, product_font, Element.ALIGN_LEFT);
                } else {

                    tableProducts.addCell(createCell1("  ", 1));
                }
            } else {
                tableProducts.addCell(createCell1("  ", 1));
            }
            // The tax column exists only when isTax is exactly the string "isTax". The caller must
            // pick the matching WithTax header table.
            if (isTax.equals("isTax")) {
                itemList = objOrderViewModel.getItemDetailListWithProductCode(FragmentOrderDetail.orderIdSeries,
                        FragmentOrderDetail.orderIdNo, orderItemList.get(itemIndex).getProductCode());
                String final_value = "";
                if (itemList != null) {
                    if (itemList.size() != 0) {
                        for (int i = 0; i < itemList.size(); i++) {

                            // Each tax entry becomes one line of the form "@" + name + "(" + rate
                            // + "%) : " + amount. For example, key "Tax:CGST", value "9" and
                            // amount "4.50" give "@CGST(9%) : 4.50". Entries are joined by
                            // newlines inside a single cell.
                            String finalKey = getSubString(itemList.get(i).getKey());

                            String str = finalKey;
                            String value = itemList.get(i).getKeyValue();
                            if (final_value.equals("")) {
                                final_value = "@" + str + "(" + value + "%) : " +
                                        itemList.get(i).getKeyAmount();
                            } else {
                                final_value = final_value + "\n@" + str + "(" + value + "%) : " +
                                        itemList.get(i).getKeyAmount();

                            }

                        }
                        tableProducts.addCell(cellSmallFont(final_value, Element.ALIGN_LEFT,
                                0, 0, product_font));
                    } else

                    {
                        tableProducts.addCell(createCell1("  ", 1));
                    }
                } else {
                    tableProducts.addCell(createCell1("  ", 1));
                }

            }

            // The code/barcode cell is added only when at least one of the two flags is on. This
            // matches the "NoCode" header tables, which leave out that column. With only one flag
            // on, the other line stays "", so the cell still carries an empty second line.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                code = orderItemList.get(itemIndex).getProductCode();
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(itemIndex).getProductCode());
                productFirstSecLine(tableProducts, code, barcode,
                        product_font, product_font, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                code = orderItemList.get(itemIndex).getProductCode();
                productFirstSecLine(tableProducts, code, barcode,
                        product_font, product_font, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode()) {
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(itemIndex).getProductCode());
                productFirstSecLine(tableProducts, code, barcode,
                        product_font, product_font, Element.ALIGN_RIGHT);
            }

            // Order quantity
            if (orderItemList.get(itemIndex).getOrderQty() != null && !orderItemList.get(itemIndex).getOrderItem()
                    .equals("null")) {

                // With the separator hidden, a whole quantity prints without a decimal part, e.g.
                // 2.0 gives "2" and 2.5 gives "2.5". The default DecimalFormat keeps at most three
                // fraction digits and groups thousands using the default locale.
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String quantity = df.format(orderItemList.get(itemIndex).getOrderQty());

                tableProducts.addCell(cellSmallFont(quantity, Element.ALIGN_RIGHT, 0, 0,
                        product_font));
            }

            if (orderItemList.get(itemIndex).getOrderRate() != null && !orderItemList.get(itemIndex).getOrderRate().equals("null")) {
                Double unitPrice = orderItemList.get(itemIndex).getOrderRate();

                Log.d("unitRate", "" + orderItemList.get(itemIndex).getOrderRate());
                String orderRate = objFragmentHelper.getConvertedPrice(String.valueOf(unitPrice));
                tableProducts.addCell(cellSmallFont(orderRate, Element.ALIGN_RIGHT, 0, 0,
                        product_font));
            }

            if (orderItemList.get(itemIndex).getUnitOfMeasurement() != null && !orderItemList.get(itemIndex).getUnitOfMeasurement()
                    .equals("null")) {
                tableProducts.addCell(cellSmallFont(orderItemList.get(itemIndex).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0,
                        product_font));
            }
            if (orderItemList.get(itemIndex).getOrderAmount() != null && !orderItemList.get(itemIndex).getOrderAmount()
                    .equals("null")) {
                String orderAmount = orderItemList.get(itemIndex).getOrderAmount();
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 0,
                        product_font));
            }
        }
        // The second argument matches the column count of the header table picked by the same tax
        // and code flags (6, 7, 7 or 8). This makes the closing blank cell span the whole row.
        if (isTax.equals("isTax")) {
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                tableProducts.addCell(createCell(" ", 7, 0, 0, 1, 1, BaseColor.WHITE, 0));
            } else {
                tableProducts.addCell(createCell(" ", 8, 0, 0, 1, 1, BaseColor.WHITE, 0));
            }
        } else
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
            tableProducts.addCell(createCell(" ", 6, 0, 0, 1, 1, BaseColor.WHITE, 0));
        } else {
            tableProducts.addCell(createCell(" ", 7, 0, 0, 1, 1, BaseColor.WHITE, 0));
        }
        document.add(tableProducts);
    }

    //create table heading for product list
    private PdfPTable getProHeadingTable() throws DocumentException {
        // Column widths are relative: {1, 5, 3, 1, 2, 1, 2} sums to 15, so "#" gets 1/15 of the
        // width and the product name gets 5/15. The headers added below must stay in the same
        // order as the row cells.
        PdfPTable tableProducts = new PdfPTable(7);
        tableProducts.setSpacingAfter(2);
        tableProducts.setWidthPercentage(100);
        tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
        //Product list Heading
        tableProducts.addCell(createCell("#", 1, 6, 0, 0, 1, new CMYKColor(0, 13, 87, 3), 3));
        tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 10, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        return tableProducts;
    }

    //create table heading for product list
    private PdfPTable getProHeadingTableWithTax() throws DocumentException {
        // Same layout as the plain heading with a tax column added after the product name. The
        // widths sum to 18, so the name gets 5/18 of the width.
        PdfPTable tableProducts = new PdfPTable(8);
        tableProducts.setSpacingAfter(2);
        tableProducts.setWidthPercentage(100);
        tableProducts.setWidths(new int[]{1, 5, 3, 3, 1, 2, 1, 2});
        //Product list Heading
        tableProducts.addCell(createCell("#", 1, 6, 0, 0, 1, new CMYKColor(0, 13, 87, 3), 3));
        tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.tax), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));

        tableProducts.addCell(createCell(getString(R.string.code_barcode), 1,
                6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0,
                2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 10,
                2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        return tableProducts;
    }


    //create table heading for product list having no product code
    private PdfPTable getProHeadingNoCodeTable() throws DocumentException {

        // The code/barcode column is dropped. The widths sum to 11, so "#" gets 1/11 and every
        // other column gets 2/11.
        PdfPTable tableProducts = new PdfPTable(6);
        tableProducts.setSpacingAfter(2);
        tableProducts.setWidthPercentage(100);
        tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2,});
        //Product list Heading

        tableProducts.addCell(createCell("#", 1, 6, 0, 0, 1, new CMYKColor(0, 13, 87, 3), 3));
        tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));

        tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 10,
                2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        return tableProducts;
    }


    //create table heading for product list having no product code
    private PdfPTable getProHeadingNoCodeTableWithTax() throws DocumentException {

        // The tax column sits after the product name, in the same place as in the coded tax table.
        // The widths sum to 14.
        PdfPTable tableProducts = new PdfPTable(7);
        tableProducts.setSpacingAfter(2);
        tableProducts.setWidthPercentage(100);
        tableProducts.setWidths(new int[]{1, 2, 3, 2, 2, 2, 2});
        //Product list Heading

        tableProducts.addCell(createCell("#", 1, 6, 0, 0, 1, new CMYKColor(0, 13, 87, 3), 3));
        tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.tax), 1, 6, 0, 0, 1,
                new CMYKColor(0, 13, 87, 3), 0));

        tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, 2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 10,
                2, 1,
                new CMYKColor(0, 13, 87, 3), 0));
        return tableProducts;
    }

    //create cell for Attributes
    private void createCellForOrderAttribute(PdfPTable table, int idNo,
                                             String Series) {

        // Each attribute adds exactly two cells, title then value, so the table needs an even
        // column count to keep titles and values paired. A missing or "null" entry becomes a blank
        // cell instead of being skipped, which keeps the pairing. Keys containing "Image" are left
        // out entirely.
        String title;
        String value;
        ArrayList<OrderAttributeDetail> orderAttributeList =
                objOrderViewModel.getOrderAttributesDetail(idNo, Series, "update");
        if (orderAttributeList.size() > 0) {
            for (int i = 0; i < orderAttributeList.size(); i++) {
                if (!orderAttributeList.get(i).getAttributeKey().trim().contains("Image")) {
                    title = orderAttributeList.get(i).getAttributeKey();
                    value = orderAttributeList.get(i).getOrderAttributeValue();

                    if (title != null && !title.equals("null")) {
                        table.addCell(createCell1(title, 0));
                    } else {
                        table.addCell(createCell1("  ", 1));
                    }
                    if (value != null && !value.equals("null")) {
                        table.addCell(createCell1(value, 0));
                    } else {
                        table.addCell(createCell1("  ", 1));
                    }
                }
            }
        }
    }

    /**
     * Returns the text after the first colon, e.g. "Tax:CGST" gives "CGST". A key with no colon
     * has indexOf -1, so substring(0) returns the whole key.
     */
    private String getSubString(String key) {
        int index = (key.indexOf(":"));
        String finalKey = key.substring(index + 1);
        return finalKey;
    }

    private PdfPCell getPdfPCell(PdfPTable tableFinal, Phrase tablePhrase7, Font font, Font f1) {
        PdfPCell cell0 = new PdfPCell(tablePhrase7);
        cell0.setPaddingBottom(5);
        cell0.setBorder(0);
        cell0.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tableFinal.addCell(cell0);
        return cell0;
    }

    /**
     * setBorder(0) clears every side first. A positive top or bottom width then turns just that
     * side back on, while a width of 0 keeps it off, so the cell can draw a rule above, below,
     * both or neither.
     */
    private void cell8(PdfPTable tableFinal, Phrase tablePhrase, float borderTopSize, float borderBottomSize, BaseColor borderColor) {
        PdfPCell cell8 = new PdfPCell(tablePhrase);
        cell8.setBorder(0);
        cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell8.setPaddingBottom(6f);
        cell8.setUseVariableBorders(true);
        cell8.setBorderWidthTop(borderTopSize);
        cell8.setBorderWidthBottom(borderBottomSize);
        cell8.setBorderColor(borderColor);
        tableFinal.addCell(cell8);
    }

    //add word to number
    private Phrase showAmountInWords(String amount, Phrase amountInWordPhrase, Font font13Bold,
                                     Font f13Bold, Font font13, Order order) {
        String amtinwrd;
        Integer amt;
        int amountLength;
        int amountInteger;
        String currency = order.getCurrencySymbol();
        // The amount must be plain digits with at most one dot and no grouping commas, or
        // Integer.parseInt throws NumberFormatException. The part after the dot is read as a whole
        // number, so "12.05" gives "twelve point five", "12.50" gives "twelve point fifty", and
        // "12.00" gives only "twelve".
        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");//split amount in two string as integer
            amountLength = Integer.parseInt(arr[0]);//first string is integer part
            amountInteger = Integer.parseInt(arr[1]);//second string is decimal part of amount
            if (amountInteger == 0) {
                amt = Integer.parseInt(arr[0]);//convert string part to integer for word conversion
                amtinwrd = convert(amt);//convert amount to words
                amountInWordPhrase = amountCurrency(amountInWordPhrase, font13Bold, f13Bold, font13, currency, amtinwrd);//make adjustment of fonts and  currency of the amount in words
            } else {
                amountLength = Integer.parseInt(arr[0]);//first string is integer part
                amountInteger = Integer.parseInt(arr[1]);//second string is decimal part of amount
                String amtinwrd1 = convert(amountLength);//convert integer part to words
                String amtinwrd2 = convert(amountInteger);//convert decimal part to words

                amtinwrd = (amtinwrd1 + " point " + amtinwrd2);//concatenate both the amount part in word
                amountInWordPhrase = amountCurrency(amountInWordPhrase, font13Bold, f13Bold, font13, currency, amtinwrd);
                //make adjustment of fonts and currency of the amount in words
            }
        } else {
            amt = Integer.valueOf(amount);//convert string number to int type
            amtinwrd = convert(amt);//convert amount to words
            amountInWordPhrase = amountCurrency(amountInWordPhrase, font13Bold, f13Bold, font13, currency, amtinwrd);
        }
        return amountInWordPhrase;
    }
}
