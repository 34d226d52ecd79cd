package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {
    private Order order;
    private String orderIdSeries;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    /**
     * Static, so every instance reads and writes the same order number.
     */
    public static int orderIdNo;
    /**
     * Hidden by the local taxAmount variables in createFinalTable and amountInWordTable.
     */
    private String taxAmount;

    /**
     * Adds two cells per attribute, key then value, so each attribute fills one row of a
     * two-column table. Keys containing "Image" are skipped.
     */
    private void createCellForOrderAttribute(PdfPTable attributeTable) {
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        if (orderAttributeList.size() > 0) {
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {
                    String orderAttribute = orderAttributeList.get(counter).getAttributeKey();
                    String orderAttributeValue = orderAttributeList.get(counter).getOrderAttributeValue();
                    // A null or the literal text "null" becomes a two-space placeholder, centred
                    // (alignment 1), so the row keeps its two cells.
                    if (orderAttribute != null && !orderAttribute.equals("null")) {
                        attributeTable.addCell(createCell1(orderAttribute, 0));
                    } else
                        attributeTable.addCell(createCell1("  ", 1));
                    if (orderAttributeValue != null && !orderAttributeValue.equals("null"))
                        attributeTable.addCell(createCell1(orderAttributeValue, 0));
                    else
                        attributeTable.addCell(createCell1("  ", 1));
                }
            }
        }
    }

    private PdfPCell createCell1(String content, int horizontalAlignment) {
        String FONT = getFontStyle();
        // Identity-H with embedding lets the font render any Unicode text in the chosen font
        // rather than a single-byte encoding.
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font1));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * Bold 13pt header cell with a 1pt bottom rule.
     */
    private PdfPCell createCell(String content, int colspan, float paddingBottom, float paddingRight, int horizontalAlignment, BaseColor backgroundColor,
                                int paddingLeft) {

        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);
        cell.setPaddingLeft(paddingLeft);
        // The order matters: borders are cleared first, then setting a bottom width turns that
        // side back on, leaving only the bottom rule.
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(backgroundColor);
        return cell;
    }

    /**
     * Builds the right-aligned totals block at 43% of the page width, split 5:4 (label about 56%,
     * amount about 44%). Every row must add exactly two cells, label then amount, or the rest of
     * the table shifts by one column.
     */
    private PdfPTable createFinalTable(Font font13, Font f13, Font font14, Font f14, Font font12, Font f12, Font font12bold, Font f12bold) {
        PdfPTable tableFinal = new PdfPTable(2);
        try {
            tableFinal.setWidthPercentage(43);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{5, 4});
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
            String discountAmount;
            String shippingAmount, shippingName;
            String totalAmount = order.getTotalAmount();
            // Only the exact string "0" skips the block, in which case the table is returned with
            // no rows. "0.00" still goes on.
            if (!totalAmount.equals("0")) {
                // This local Double hides the String field of the same name. A non-numeric amount
                // throws NumberFormatException, which the DocumentException catch does not handle.
                Double taxAmount = 0d;
                shippingAmount = "";
                discountAmount = "";
                shippingName = "";
                if (orderTotalDetailList.size() > 0) {
                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        // TAX is tested first, so a key containing both TAX and SHIPPING AND
                        // HANDLING counts as tax. For shipping and discount only the last matching
                        // entry is kept.
                        if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                            taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            shippingName = getSubString(orderTotalDetailList.get(count).getKey());
                            shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                        } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                            discountAmount = orderTotalDetailList.get(count).getKeyAmount();
                        }
                    }
                }
                String s;// TAX
                // Without a currency symbol only the plain total row is shown.
                if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                    if (!taxAmount.equals(0d)) {
                        if (totalAmount != null && !totalAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.sub_total_share), 0, 0));
                            getPdfPCell(tableFinal, totalAmount, font12, f12);
                        }
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.discount_share), 0, 0));
                            getPdfPCell(tableFinal, discountAmount, font12, f12);
                        }

                        // In this branch a shipping amount of "0" is still printed. The no-tax
                        // branch below hides it.
                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            tableFinal.addCell(createCell2(shippingName, 0, 0));
                            getPdfPCell(tableFinal, shippingAmount, font12, f12);
                        }

                        // With product-based tax ("1"), the tax lines come from the item totals
                        // rather than the order totals.
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                                        final String key = itemDetailList.get(counter).getKey();
                                        final int index = itemDetailList.get(counter).getKey().indexOf(":");
                                        // The label is the text after the first colon, e.g.
                                        // "TAX:GST 5%" gives "GST 5%". With no colon, indexOf is
                                        // -1 and the whole key is kept.
                                        final String finalKey = key.substring(index + 1, key.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        tableFinal.addCell(createCell2(finalKey, 0, 0));
                                        getPdfPCell(tableFinal, itemDetailList.get(counter).getKeyAmount(), font12, f12);
                                    }
                                }
                                // A bold total-tax row is added only when the summed tax is
                                // non-zero.
                                Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                                if (totalTaxAmount != 0d) {
                                    final String finalTax = getActivity().getString(R.string.tax_total) + " (";
                                    final String finalTax2 = objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
                                    // s is assigned on every path because the loop below needs it.
                                    // It makes that loop skip tax entries already printed above.
                                    s = "TAX";
                                    getfinaltaxcell(tableFinal, finalTax, finalTax2, font12bold, f12bold);
                                    // getfinaltaxcell adds only one cell, so this empty cell
                                    // completes the two-column row; without it every later label
                                    // would land in the amount column.
                                    final Phrase phrase3 = new Phrase("");
                                    tableFinal.addCell(createCell3(phrase3, 0, 0));
                                } else {
                                    s = "TAX";
                                }
                            } else {
                                s = "TAX";
                            }
                        } else {
                            s = "TAX";
                            if (orderTotalDetailList.size() > 0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains(s)) {
                                        final String key = orderTotalDetailList.get(counter).getKey();
                                        final int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        final String finalKey = key.substring(index + 1, key.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        tableFinal.addCell(createCell2(finalKey, 0, 0));
                                        getPdfPCell(tableFinal, orderTotalDetailList.get(counter).getKeyAmount(), font12, f12);
                                    }
                                }
                            }
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                // Prints every entry that is not tax, shipping or discount. Note
                                // that it uses getKeyValue, not getKeyAmount.
                                if (!((orderTotalDetailList.get(counter).getKey().contains(s)) || (orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING")) || (orderTotalDetailList.get(counter).getKey().contains("Discount")))) {
                                    String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    tableFinal.addCell(createCell2(orderTotalName, 0, 0));
                                    getPdfPCell(tableFinal, orderTotalNameValue, font12, f12);
                                }
                            }
                        }
                        // The grand total label has rules above and below to match the amount cell
                        // drawn by grandAmount.
                        tableFinal.addCell(createCell7(getString(R.string.grand_amount_share), 1f, 1f));
                        grandAmount(tableFinal, font13, f13);

                    } else {
                        s = "TAX";
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.discount_share), 0, 0));
                            getPdfPCell(tableFinal, discountAmount, font12, f12);
                        }

                        // Here a zero shipping amount is left out.
                        if (shippingAmount != null && !shippingAmount.equals("") && !shippingAmount.equals("0")) {
                            tableFinal.addCell(createCell2(shippingName, 0, 0));
                            getPdfPCell(tableFinal, shippingAmount, font12, f12);
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (!(orderTotalDetailList.get(counter).getKey().contains(s) || orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") ||
                                        orderTotalDetailList.get(counter).getKey().contains("Discount"))) {
                                    String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    tableFinal.addCell(createCell2(orderTotalName, 0, 0));
                                    getPdfPCell(tableFinal, orderTotalNameValue, font12, f12);
                                }
                            }
                        }
                        // A missing, empty or "0" grand total falls back to the total amount,
                        // drawn with only a bottom rule.
                        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0") && !order.getGrandTotalAmount().equals("")) {
                            tableFinal.addCell(createCell7(getString(R.string.grand_amount_share), 1f, 1f));
                            grandAmount(tableFinal, font13, f13);
                        } else {
                            tableFinal.addCell(createCell7(getString(R.string.total_amount), 0, 1f));
                            totalAmount(tableFinal, font13, f13, totalAmount);
                        }
                    }
                } else {
                    tableFinal.addCell(createCell7(getString(R.string.total_amount), 0, 1f));
                    totalAmount(tableFinal, font13, f13, totalAmount);
                }
            }

        } catch (DocumentException e) {

        }
        return tableFinal;
    }

    /**
     * The grand total is printed as stored. Unlike totalAmount, it is not passed through
     * getConvertedPrice.
     */
    private void grandAmount(PdfPTable tableFinal, Font font1, Font f1) {
        final Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f1);
        phrase3.add(new Chunk(order.getGrandTotalAmount(), font1));
        cell8(tableFinal, phrase3, 1f, 1f);
    }

    /**
     * Right-aligned amount cell. The top and bottom widths decide which rules are drawn: 1f/1f
     * boxes the grand total, and 0/1f underlines the plain total.
     */
    private void cell8(PdfPTable tableFinal, Phrase phrase3, float widthTop, float widthBottom) {
        final PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pCell.setPaddingBottom(6);
        pCell.setUseVariableBorders(true);
        pCell.setBorderWidthTop(widthTop);
        pCell.setBorderWidthBottom(widthBottom);
        pCell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        tableFinal.addCell(pCell);
    }

    private void totalAmount(PdfPTable tableFinal, Font font1, Font f1, String amount) {
        final Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f1);
        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(amount), font1));
        cell8(tableFinal, phrase3, 0, 1f);
    }

    /**
     * A width of 0 keeps that side off; 1f draws a rule in the same colour as the header cells.
     */
    private PdfPCell createCell7(String content, float widthTop, float widthBottom) {
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(6);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(widthTop);
        cell.setBorderWidthBottom(widthBottom);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    private PdfPCell createCell3(final Phrase phrase3, int horizontalAlignment, int paddingLeft) {
        final PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(horizontalAlignment);
        return pCell;
    }

    /**
     * The row text is "label (" + symbol + amount + ")". The symbol uses f1 and the rest uses
     * font1. Only one cell is added.
     */
    private PdfPCell getfinaltaxcell(PdfPTable tableFinal, String content,
                                     String finalTax2, Font font1, Font f1) {
        final Phrase phrase3 = new Phrase(content, font1);
        phrase3.add(new Chunk(order.getCurrencySymbol(), f1));
        phrase3.add(new Chunk(finalTax2, font1));

        final PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        tableFinal.addCell(pCell);
        return pCell;
    }

    /**
     * Right-aligned amount cell: the currency symbol in f1, then the converted price in font1.
     */
    private PdfPCell getPdfPCell(PdfPTable tableFinal, String content,
                                 Font font1, Font f1) {
        final Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f1);
        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(content), font1));
        final PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setPaddingBottom(5);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tableFinal.addCell(pCell);
        return pCell;
    }

    private PdfPCell createCell2(String content, int horizontalAlignment, int PaddingBottom) {
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell2 = new PdfPCell(new Phrase(content, font1));
        cell2.setPaddingBottom(PaddingBottom);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(horizontalAlignment);
        return cell2;
    }

    /**
     * Adds one cell with the amount in words to mainTable. If no branch matches, the cell holds an
     * empty phrase.
     */
    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13) throws DocumentException {
        ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        Phrase phrase = new Phrase();
        String totalAmount = order.getTotalAmount();
        final String grandTotalAmount = order.getGrandTotalAmount();
        String taxAmount = order.getTaxAmount();
        Log.d("order.getCurrenc", "" + order.getCurrencySymbol());
        String discountAmount = order.getDiscountAmount();
        String shippingAmount = order.getShippingAmount();
        if (orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                    taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                    getSubString(orderTotalDetailList.get(count).getKey());
                    shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    discountAmount = orderTotalDetailList.get(count).getKeyAmount();
                }
            }
        }
        if (!grandTotalAmount.equals("0") && !grandTotalAmount.equals("")) {
            if (!taxAmount.equals("0")) {
                // With tax present, the grand total is spelled only when it contains a decimal
                // point.
                if (grandTotalAmount.contains(".")) {
                    phrase = showAmountInWords(grandTotalAmount, phrase, font13Bold, f13Bold, font13);
                }
            } else {
                if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                    phrase = showAmountInWords(grandTotalAmount, phrase, font13Bold, f13Bold, font13);
                } else {
                    if (shippingAmount != null && !shippingAmount.equals("") && !shippingAmount.equals("0")) {
                        phrase = showAmountInWords(grandTotalAmount, phrase, font13Bold, f13Bold, font13);
                    }
                }
            }
        } else {
            // Commas are stripped before parsing, e.g. "1,250" becomes "1250".
            if (totalAmount.contains(",")) {
                totalAmount = totalAmount.replace(",", "");
                phrase = showAmountInWords(totalAmount, phrase, font13Bold, f13Bold, font13);
            }
            phrase = showAmountInWords(totalAmount, phrase, font13Bold, f13Bold, font13);
        }
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(phrase);
    }

    /**
     * The whole and fractional parts are spelled separately as integers. "125.50" gives
     * convert(125) + " point " + convert(50). "125.05" gives "point" followed by convert(5).
     * "125.00" drops the fraction. Each part must fit in an int, or parseInt throws.
     */
    private Phrase showAmountInWords(String amount, Phrase phrase, Font font13Bold, Font f13Bold, Font font13) {
        final String currencySymbol = order.getCurrencySymbol();
        String amountInWords;
        Phrase phrase1;
        if (amount.contains(".")) {
            final String arr[] = amount.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                amountInWords = convert(a);
                phrase1 = amountCurrency(phrase, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                final String amountInWords1 = convert(a);
                final String amountInWords2 = convert(b);
                amountInWords = (amountInWords1) + " point " + amountInWords2;
                phrase1 = amountCurrency(phrase, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
            }
        } else {
            Integer a = Integer.valueOf(amount);
            amountInWords = convert(a);
            phrase1 = amountCurrency(phrase, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
        }
        return phrase1;
    }

    /**
     * The incoming phrase is discarded. Each call returns a new phrase holding the label,
     * "(symbol) :" and the words.
     */
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, final String currencySymbol, final String amountInWords) {
        phrase3 = new Phrase();
        phrase3.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        phrase3.add(new Chunk("(" + currencySymbol + ") :", f13Bold));
        phrase3.add(new Chunk(" " + amountInWords, font13));
        return phrase3;
    }

    /**
     * Six columns weighted 1:2:2:2:2:2, so "#" takes 1/11 (about 9%) of the width and each other
     * column about 18%.
     */
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            // Only the "#" header gets 5pt left padding.
            tableProducts.addCell(createCell("#", 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // A blank white cell spanning all six columns closes the table below the product rows.
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

}
