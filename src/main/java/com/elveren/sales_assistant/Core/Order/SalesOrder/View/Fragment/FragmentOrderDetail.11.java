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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.util.ArrayList;

public class FragmentOrderDetail extends Fragment implements View.OnClickListener {

    /**
     * These fields are static, so every instance reads rows for the same order series and number.
     */
    public static String orderIdSeries;
    public static int orderIdNo;
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private SupportLanguage objSupportLanguage;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private Order order;
    private String taxAmount;

    private PdfPTable createFinalTable(Font font_13_bold, Font currency13, Font font14, Font currency14, Font font12, Font currency12, Font font_12_bold, Font currency_12_bold) {

        // Two columns: a label on the left, an amount on the right. Every row must add exactly two
        // cells, or all later rows fall out of line.
        PdfPTable finalTable = new PdfPTable(2);
        try {
            finalTable.setWidthPercentage(43);
            finalTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Column ratio 5:4, so labels take about 56% of the 43%-wide table. setWidths throws
            // DocumentException if the array length differs from the column count.
            finalTable.setWidths(new int[]{5, 4});

            // These locals shadow the fields of the same name, so the fields are never filled by
            // this method.
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);

            String grand_total_amount = order.getTotalAmount();
            // Only the exact string "0" skips the block and returns an empty table. The null check
            // on grand_total_amount below comes after this call.
            if (!grand_total_amount.equals("0")) {
                Double totalTaxAmount = 0.0;
                String shipping_handling_amount = "";
                String discount_amount = "";
                String shipping_handling_name = "";
                if (orderTotalDetailList.size() > 0) {
                    // Keys are matched by case-sensitive substring: "TAX", "SHIPPING AND HANDLING"
                    // and "Discount". If several entries match shipping or discount, the last one
                    // wins.
                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                            totalTaxAmount = totalTaxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {

                            shipping_handling_name = getSubString(orderTotalDetailList.get(count).getKey());
                            shipping_handling_amount = orderTotalDetailList.get(count).getKeyAmount();
                        } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                            discount_amount = orderTotalDetailList.get(count).getKeyAmount();
                        }

                    }
                }
                // Without a currency symbol, only the total row is printed, and the tax, discount
                // and shipping rows are skipped.
                if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                    if (!totalTaxAmount.equals(0.0)) {

                        if (grand_total_amount != null && !grand_total_amount.equals("0")) {
                            // The subtotal row shows order.getTotalAmount(), which is the same
                            // value tested above.
                            finalTable.addCell(createCell2(getString(R.string.sub_total_share), Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, grand_total_amount, font12, currency12);

                        }

                        if (discount_amount != null && !discount_amount.equals("") && !discount_amount.equals("0")) {
                            finalTable.addCell(createCell2(getString(R.string.discount_share), Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, discount_amount, font12, currency12);

                        }

                        if (shipping_handling_amount != null && !shipping_handling_amount.equals("")) {
                            finalTable.addCell(createCell2(shipping_handling_name, Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, shipping_handling_amount, font12, currency12);

                        }

                        String dataListKey = "TAX";
                        // When product-based tax is "1", tax rows come from the per-item list and
                        // end with a bold tax total. Otherwise they come from the order-level
                        // list.
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                                        String key_name = itemDetailList.get(counter).getKey();
                                        // Keeps the text after the first colon. "TAX:GST 5%"
                                        // becomes "GST 5%". With no colon, indexOf gives -1, so
                                        // the whole key is kept.
                                        int value_lio = itemDetailList.get(counter).getKey().indexOf(":");
                                        String final_key = key_name.substring(value_lio + 1, key_name.length());
                                        Log.d("finalKey", "::" + final_key);
                                        finalTable.addCell(createCell2(final_key, Element.ALIGN_LEFT, 0));
                                        getPdfPCell(finalTable, itemDetailList.get(counter).getKeyAmount(), font12, currency12);
                                    }
                                }
                                // This row is added only when the item list is non-empty and the
                                // summed item tax is non-zero. getActivity() requires the fragment
                                // to be attached.
                                Double itemTaxTotal = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                                if (itemTaxTotal != 0.0) {
                                    String firstWord = getActivity().getString(R.string.tax_total) + " (";
                                    String secondWord = objFragmentHelper.getConvertedPrice(String.valueOf(itemTaxTotal)) + ")";

                                    getfinaltaxcell(finalTable, firstWord, secondWord, font_12_bold, currency_12_bold);
                                    // getfinaltaxcell adds only one cell, so this empty cell fills
                                    // the amount column. Without it every later label would shift
                                    // into the right-hand column.
                                    Phrase p3 = new Phrase("");
                                    finalTable.addCell(createCell3(p3, Element.ALIGN_LEFT, 0));
                                }

                            }
                        } else if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (orderTotalDetailList.get(counter).getKey().contains(dataListKey)) {
                                    String key_name = orderTotalDetailList.get(counter).getKey();
                                    int value_lio = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                    String final_key = key_name.substring(value_lio + 1, key_name.length());
                                    Log.d("finalKey", "::" + final_key);
                                    finalTable.addCell(createCell2(final_key, Element.ALIGN_LEFT, 0));
                                    getPdfPCell(finalTable, orderTotalDetailList.get(counter).getKeyAmount(), font12, currency12);
                                }
                            }
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {

                                // Any entry that is not tax, shipping or discount is shown with
                                // getKeyValue rather than getKeyAmount.
                                if (!orderTotalDetailList.get(counter).getKey().contains(dataListKey) && !orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                    String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();

                                    finalTable.addCell(createCell2(orderTotalName, Element.ALIGN_LEFT, 0));
                                    getPdfPCell(finalTable, orderTotalNameValue, font12, currency12);
                                }
                            }

                        }


                        // Top and bottom rules of width 1 frame the grand-total row. grandAmount
                        // uses the same widths so both cells line up.
                        finalTable.addCell(createCell7(getString(R.string.grand_amount_share), 1, 1));
                        grandAmount(finalTable, font_13_bold, currency13);
                    } else {
                        // Unlike the tax branch, this no-tax branch has no subtotal row and also
                        // hides a shipping amount of "0".
                        if (discount_amount != null && !discount_amount.equals("") && !discount_amount.equals("0")) {
                            finalTable.addCell(createCell2(getString(R.string.discount_share), Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, discount_amount, font12, currency12);

                        }
                        if (shipping_handling_amount != null && !shipping_handling_amount.equals("") && !shipping_handling_amount.equals("0")) {
                            finalTable.addCell(createCell2(shipping_handling_name, Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, shipping_handling_amount, font12, currency12);

                        }

                        String dataListKey = "TAX";
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {

                                if (!orderTotalDetailList.get(counter).getKey().contains(dataListKey) && !orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                    String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();

                                    finalTable.addCell(createCell2(orderTotalName, Element.ALIGN_LEFT, 0));
                                    getPdfPCell(finalTable, orderTotalNameValue, font12, currency12);
                                }
                            }

                        }
                        // With no stored grand total, the order total amount is shown under a
                        // "total" label with no top rule.
                        if (order.getGrandTotalAmount() == null || order.getGrandTotalAmount().equals("0")) {
                            finalTable.addCell(createCell7(getString(R.string.total_amount), 0, 1));
                            totalAmount(finalTable, font_13_bold, currency13, grand_total_amount);
                        } else {
                            finalTable.addCell(createCell7(getString(R.string.grand_amount_share), 1, 1));
                            grandAmount(finalTable, font_13_bold, currency13);
                        }
                    }
                } else {
                    finalTable.addCell(createCell7(getString(R.string.total_amount), 0, 1));
                    totalAmount(finalTable, font_13_bold, currency13, grand_total_amount);
                }
            }
        } catch (DocumentException e) {
        }
        return finalTable;
    }

    private void grandAmount(PdfPTable finalTable, Font font14, Font currency14) {
        Phrase p3 = new Phrase(order.getCurrencySymbol(),currency14);
        // The grand total is printed as stored, while totalAmount and getPdfPCell pass values
        // through getConvertedPrice.
        p3.add(new Chunk(order.getGrandTotalAmount(), font14));
        cell8(finalTable, p3, 1, 1);
    }


    private void totalAmount(PdfPTable finalTable, Font font14, Font currency14, String grand_total_amount) {
        Phrase p3 = new Phrase(order.getCurrencySymbol(),currency14);
        p3.add(new Chunk(objFragmentHelper.getConvertedPrice(grand_total_amount), font14));
        cell8(finalTable, p3, 0, 1);
    }

    /**
     * v is the top border width and v2 the bottom, in points. Right-aligned like every amount
     * cell.
     */
    private void cell8(PdfPTable finalTable, Phrase p3, float v, float v2) {
        PdfPCell cell8 = new PdfPCell(p3);
        cell8.setBorder(PdfPCell.NO_BORDER);
        cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell8.setPaddingBottom(6);
        cell8.setUseVariableBorders(true);
        cell8.setBorderWidthTop(v);
        cell8.setBorderWidthBottom(v2);
        // The same CMYK border colour is used by createCell, createCell5 and createCell7, so all
        // rules match.
        cell8.setBorderColor(new CMYKColor(0, 13, 87, 3));
        finalTable.addCell(cell8);
    }


    /**
     * The cell is already added to finalTable here. Callers must not add the returned cell again,
     * or the row would be duplicated.
     */
    private PdfPCell getPdfPCell(PdfPTable finalTable, String value, Font font14, Font currency14) {
        Phrase p3 = new Phrase(order.getCurrencySymbol(),currency14);
        p3.add(new Chunk(objFragmentHelper.getConvertedPrice(value), font14));
        PdfPCell cell_11 = new PdfPCell(p3);
        cell_11.setPaddingBottom(5);
        cell_11.setBorder(PdfPCell.NO_BORDER);
        cell_11.setHorizontalAlignment(Element.ALIGN_RIGHT);
        finalTable.addCell(cell_11);
        return cell_11;
    }

    /**
     * A left-aligned single cell: the label, then the currency symbol in its own font, then the
     * amount.
     */
    private PdfPCell getfinaltaxcell(PdfPTable finalTable, String firstWord, String secondWord, Font font14, Font currency14) {
        Phrase p3 = new Phrase(firstWord, font14);
        p3.add(new Chunk(order.getCurrencySymbol(), currency14));
        p3.add(new Chunk(secondWord, font14));
        PdfPCell cell_11 = new PdfPCell(p3);
        cell_11.setBorder(PdfPCell.NO_BORDER);
        finalTable.addCell(cell_11);
        return cell_11;
    }


    // Bengali, Hindi and Gujarati need FreeSans, Korean needs a CJK font
    private String getFontStyle(){
        String FONT = ""; 
        // The language must not be null, since equals is called on it. Codes are compared exactly,
        // so "guj" matches but "gu" falls through to Arial.
        String selected_lang = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selected_lang);
        if (selected_lang.equals("bn") || selected_lang.equals("hi") || selected_lang.equals("guj")) {
            FONT = "assets/FreeSans.ttf";
        } else if(selected_lang.equals("ko")) {
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    /**
     * i is the column span, p the bottom padding, r the right padding, left the alignment and z
     * the left padding. A 1pt bottom rule is drawn under a filled background.
     */
    private PdfPCell createCell(String string, int i, float p, float r, int left, BaseColor lightGray, int z) {

        String FONT = getFontStyle();
        // IDENTITY_H with embedding on lets the font draw non-Latin scripts. The font is looked up
        // again on every call.
        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(string, font));
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setColspan(i);
        cell.setHorizontalAlignment(left);
        cell.setPaddingBottom(p);
        cell.setPaddingRight(r);
        cell.setPaddingLeft(z);

        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(lightGray);
        return cell;
    }

    private PdfPCell createCell1(String string, int right) {

        String FONT = getFontStyle();
        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPCell cell1 = new PdfPCell(new Phrase(string, font));
        cell1.setBorder(PdfPCell.NO_BORDER);
        cell1.setHorizontalAlignment(right);
        return cell1;
    }


    /**
     * A bold 13pt dark-gray label with no border. The last argument is the bottom padding.
     */
    private PdfPCell createCell2(String string, int right, int PaddingBottom) {

        String FONT = getFontStyle();

        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell2 = new PdfPCell(new Phrase(string, font));
        cell2.setPaddingBottom(PaddingBottom);
        cell2.setBorder(PdfPCell.NO_BORDER);
        cell2.setHorizontalAlignment(right);
        return cell2;
    }


    private PdfPCell createCell3(Phrase p3, int right, int po8) {
        PdfPCell cell3 = new PdfPCell(p3);
        cell3.setBorder(PdfPCell.NO_BORDER);
        cell3.setPaddingLeft(po8);
        cell3.setHorizontalAlignment(right);
        return cell3;
    }


    /**
     * A header cell spanning i columns, with 1pt rules above and below.
     */
    private PdfPCell createCell5(String fix, int i, int right) throws IOException, DocumentException {
        String FONT = getFontStyle();
        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell5 = new PdfPCell(new Phrase(fix, font));
        cell5.setColspan(i);
        cell5.setHorizontalAlignment(right);
        cell5.setPaddingBottom(6);
        cell5.setBorder(PdfPCell.NO_BORDER);
        cell5.setUseVariableBorders(true);
        cell5.setBorderWidthBottom(1);
        cell5.setBorderWidthTop(1);
        cell5.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell5;
    }

    /**
     * A bold 14pt total label. v and v2 set the top and bottom rule widths to pair with cell8.
     */
    private PdfPCell createCell7(String grand_amount, float v, float v2) {
        String FONT = getFontStyle();
        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);

        PdfPCell cell7 = new PdfPCell(new Phrase(grand_amount, font));
        cell7.setBorder(PdfPCell.NO_BORDER);
        cell7.setPaddingBottom(6);
        cell7.setUseVariableBorders(true);
        cell7.setBorderWidthTop(v);
        cell7.setBorderWidthBottom(v2);
        cell7.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell7;
    }
}
