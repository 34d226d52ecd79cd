package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;


    private String orderIdSeries;
    private String orderDate;
    private Integer orderIdNo;


    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;

    private String taxAmount;
    private String shippingAmount = "";

    private ArrayList<OrderAttribute> orderAttributeList;

    private String isUpdate = "";
    private String emailIntialize ="";
    int count;
    private String addressInitialize ="";
    private Boolean isNewOrder = true;
    private SetGetConfig configurationData = null;

    /**
     * Writes one header row at index i. Column 0 gets the first non-empty of GST number (where "0"
     * counts as empty), contact number, email or joined address, merged over columns 0 to 2;
     * column j gets the order date, merged through column 8. Returns i + 1, the next free row.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int i, ExtraViewModel objExtraViewModel, int j) {
        HSSFRow hssfRow = spreadsheet.createRow(i);
        HSSFCell cell = hssfRow.createCell(0);
        Log.d("eeeeee", "" + objExtraViewModel.getFirmDetail().getGstNo());
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {
            cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            Boolean isdata = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, (short) 0, (short) 2));
        } else {
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
                Boolean isdata = true;
                spreadsheet.addMergedRegion(new CellRangeAddress(i, i, (short) 0, (short) 2));
            } else {
                Boolean isdata = false;
                if (!isdata) {
                    if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                        cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                        // Records that the email, not the GST number or contact number, filled the
                        // header cell.
                        emailIntialize = "yes";
                        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, (short) 0, (short) 2));
                    } else {
                        // Any one non-empty part selects the address, but all five parts are still
                        // joined, so address "A" with only city "B" prints "A,B,,,".
                        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                                (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                                (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                                (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                                (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))){
                            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmState() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmZipCode());
                            addressInitialize = "yes";
                            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, (short) 0, (short) 2));
                        }else {

                            // With nothing to show, column 0 stays blank and is not merged.
                            cell.setCellValue("");
                        }
                    }
                }
            }
        }

        HSSFCell cell1 = hssfRow.createCell(j);
        // getString needs the fragment attached to a context.
        cell1.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));
        // The date range j to 8 must stay clear of columns 0 to 2 merged above, so j is expected
        // to lie between 3 and 8.
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, j, (short) 8));
        i++;
        return i;
    }

    /**
     * Writes the sales order PDF body. The order of the document.add calls fixes the page order:
     * title, firm table, customer table, products, amount in words beside the totals, optional
     * additional information, comment and sign block, thank-you line.
     */
    private void createTablesOfPdf(Document document,
                                   String FONT,
                                   Font font13, Font f13,
                                   Font font13Bold, Font f13Bold,Font font14,
                                   Font f14, Font font14Bold,
                                   Font font12, Font f12, Font font10, Font font12Bold, Font f12bold) throws IOException, DocumentException {
        PdfPTable amtTable = new PdfPTable(1);
        amtTable.setWidthPercentage(100);
        amtTable.addCell(createCell5(getString(R.string.Sales_order), 1, PdfPTable.ALIGN_CENTER));
        document.add(amtTable);
        // This new local ExtraViewModel, not the field, feeds getMainTable and CommentSignTable;
        // createFinalTable reads the field objExtraViewModel.
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        getMainTable(document, objExtraViewModel, font14Bold, font14,font13Bold,font13);

        PdfPTable mainTableCustomerDetail = new PdfPTable(3);
        mainTableCustomerDetail = createCustomerDetailTable(font14Bold, font13Bold);
        document.add(mainTableCustomerDetail);

        PdfPTable tableProductsDetail = new PdfPTable(3);
        Boolean isOrderIdExist = false;
        // Tax columns appear only when product tax is visible in settings and the order has rows
        // in the item detail table; otherwise isOrderIdExist stays false.
        if (configurationData.getProductTaxVisible()) {
            isOrderIdExist = objOrderViewModel.isIdExistInItemDetailTable(orderIdNo, orderIdSeries);
        }
        // Picks one of eight layouts: unit column shown or not, a code/barcode column when either
        // setting is on, and a tax column per isOrderIdExist.
        if (configurationData.getUOMVisible() == true) {
            if (configurationData.getProductBarcode() == false && configurationData.getProductCode() == false) {
                if (isOrderIdExist == true) {
                    tableProductsDetail = createProDetlTaxNoCodeTable(f13Bold, font10, "isTax");
                } else {
                    tableProductsDetail = createProDetlNoCodeTable(f13Bold, font10, "isNoTax");
                }

            } else {
                if (isOrderIdExist == true) {
                    tableProductsDetail = createProductWithTaxDetailTable(f13Bold, font10, "isTax");
                } else {
                    tableProductsDetail = createProductDetailTable(f13Bold, font10, "isNoTax");
                }
            }
        } else {
            if (configurationData.getProductBarcode() == false && configurationData.getProductCode() == false) {
                if (isOrderIdExist == true) {
                    tableProductsDetail = createProDetlTaxNoCodeNoUnitTable(f13Bold, font10, "isTax");
                } else {
                    tableProductsDetail = createProDetlNoCodeNoUnitTable(f13Bold, font10, "isNoTax");
                }
            } else {
                if (isOrderIdExist == true) {
                    tableProductsDetail = createProductDetailTableWithTaxNoUnit(f13Bold, font10, "isTax");
                } else {
                    tableProductsDetail = createProductDetailTableWithNoUnit(f13Bold, font10, "isNoTax");
                }
            }
        }
        tableProductsDetail.setSpacingAfter(2f);
        document.add(tableProductsDetail);
        Paragraph amtTotalPara = new Paragraph();
        amtTotalPara.setSpacingAfter(2f);
        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100);
        Order objOrder;
        // Updated order data is read only for an update of an existing order; a new order, or any
        // isUpdate other than "update", uses the new-order data.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        amountInWordTable(mainTable, font13Bold, f13Bold, font13, objOrder);
        PdfPTable tableFinal = new PdfPTable(2);
        tableFinal = createFinalTable(font13, f13, font14, f14, font12, f12, font12Bold, f12bold, objOrder);
        // The border must be cleared before addCell, because the nested table is wrapped in a cell
        // copied from the default cell. The totals go into the next free cell after what
        // amountInWordTable added.
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(tableFinal);


        // Wrapping in a Paragraph gives the whole totals block the 2pt spacing set above.
        amtTotalPara.add(mainTable);
        document.add(amtTotalPara);
        ArrayList<OrderAttributeDetail> orderAttributeList;
        orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        // The additional-information block is added only when the order has attributes.
        if (orderAttributeList.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            // Label to value 3:8, about 27% and 73% of the width; the heading cell below spans
            // both columns.
            table.setWidths(new float[]{3, 8});
            table.addCell(createCell(getString(R.string.additional_information_colon), 2, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            createCellForOrderAttribute(table);
            table.setSpacingAfter(10f);
            document.add(table);

        }

        CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);

        String str_thank = getString(R.string.thank_you);
        // IDENTITY_H with embedding lets the thank-you text use any glyph in the font file at
        // FONT.
        Font font_thank = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);
        Paragraph paragraph = new Paragraph(str_thank, font_thank);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
    }

    /**
     * Six-column product table without unit or tax: widths 1:5:3:1:2:2 of 14, so the name takes
     * about 36% and the # and qty columns about 7% each. setWidths throws DocumentException unless
     * the array has exactly six entries, and the table is then returned without headers or rows.
     */
    private PdfPTable createProductDetailTableWithNoUnit(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 2});
            // The six header cells fill exactly one row, so product rows from
            // createCellForProducts start in the first column.
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // A blank cell spanning all six columns closes the table with an empty row; the span
            // must match the column count.
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Seven-column variant with a tax column after the name: widths 1:3:3:3:1:2:2 of 15, each of
     * the three middle columns 20%. The caller passes "isTax" in the parameter named isNoTax, and
     * it reaches createCellForProducts unchanged.
     */
    private PdfPTable createProductDetailTableWithTaxNoUnit(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 3, 3, 3, 1, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // The span of 7 matches the column count and must change with it.
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Builds the right-hand totals block: two columns, label to value 5:4 (about 56% and 44%),
     * taking 43% of the page width and aligned right. A DocumentException leaves the table as
     * filled so far and it is still returned.
     */
    private PdfPTable createFinalTable(Font font13, Font f13, Font font14, Font f14, Font font12, Font f12, Font font12bold, Font f12bold, Order order) {
        PdfPTable tableFinal = new PdfPTable(2);
        try {
            tableFinal.setWidthPercentage(43);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{5, 4});
            ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
            String subTotalAmount = objShoppingCart.getSalesTotalAmount();
            // A subtotal of exactly "0" returns the table with no rows at all.
            if (!subTotalAmount.equals("0")) {
                // Starts from the order's own discount; a "Discount" row replaces it, and the last
                // such row wins.
                String discountAmount = order.getDiscountAmount();
                String shipping = "";
                if (orderTotalDetailList.size() > 0) {
                    for (int i = 0; i < orderTotalDetailList.size(); i++) {

                        // Keys are sorted by case-sensitive substring in this order, so a key
                        // holding both "TAX" and "Discount" counts only as tax, and "discount" in
                        // lower case falls through to the other-rows list.
                        if (orderTotalDetailList.get(i).getKey().contains("TAX")) {
                            // string concatenation: any tax entry makes taxAmount differ from "0"
                            taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(i).getKeyAmount());
                        } else if (orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING")) {
                            shipping = getSubString(orderTotalDetailList.get(i).getKey());
                            // shippingAmount is a field, so when no shipping row is present it
                            // keeps whatever an earlier call stored.
                            shippingAmount = orderTotalDetailList.get(i).getKeyAmount();
                        } else if (orderTotalDetailList.get(i).getKey().contains("Discount")) {
                            discountAmount = orderTotalDetailList.get(i).getKeyAmount();
                        }
                    }
                }


                // Without an active currency symbol only the plain total row is shown, whatever
                // tax, discount or shipping rows exist.
                if (objExtraViewModel.getActiveCurrency().getCurrencySymbol() != null && !objExtraViewModel.getActiveCurrency().getCurrencySymbol().equals("")) {
                    // This branch lists subtotal, discount, shipping, tax lines and other rows,
                    // and always ends with the grand total.
                    if (!taxAmount.equals("0")) {
                        if (subTotalAmount != null && !subTotalAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.sub_total_share), 0, 0));
                            getPdfPCell(tableFinal, subTotalAmount, font12, f12);
                        }

                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.discount_share), 0, 0));
                            getPdfPCell(tableFinal, discountAmount, font12, f12);
                        }

                        // Unlike the no-tax branch, a shipping amount of "0" is still listed here;
                        // only null or empty is skipped.
                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            tableFinal.addCell(createCell2(shipping, 0, 0));
                            getPdfPCell(tableFinal, shippingAmount, font12, f12);
                        }


                        // "1" lists tax per item from the item total table and adds a tax total;
                        // any other value lists the order-level TAX rows instead.
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int i = 0; i < itemDetailList.size(); i++) {

                                    if (itemDetailList.get(i).getKey().contains("TAX")) {
                                        String finalKey = "";

                                        String key = itemDetailList.get(i).getKey();
                                        // The label is the text after the first colon, e.g.
                                        // "TAX:VAT 5%" prints "VAT 5%"; with no colon indexOf
                                        // gives -1 and substring(0) keeps the whole key.
                                        int value = itemDetailList.get(i).getKey().indexOf(":");

                                        finalKey = key.substring(value + 1);
                                        Log.d("finalKey", "::" + finalKey);
                                        tableFinal.addCell(createCell2(finalKey, 0, 0));
                                        getPdfPCell(tableFinal, itemDetailList.get(i).getKeyAmount(), font12, f12);
                                    }
                                }
                                Double taxTotal = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                                // The tax total row is added only for a nonzero sum; the converted
                                // amount closes the parenthesis opened in the label.
                                if (taxTotal != 0) {
                                    String tax = getActivity().getString(R.string.tax_total) + " (";
                                    String total = objFragmentHelper.getConvertedPrice(String.valueOf(taxTotal)) + ")";
                                    getfinaltaxcell(tableFinal, tax, total, font12bold, f12bold);
                                    Phrase phrase3 = new Phrase("");
                                    PdfPCell cell2 = createCell3(phrase3, 0, 0);
                                    tableFinal.addCell(cell2);

                                }


                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int i = 0; i < orderTotalDetailList.size(); i++) {

                                    if (orderTotalDetailList.get(i).getKey().contains("TAX")) {
                                        String finalKey = "";

                                        String key = orderTotalDetailList.get(i).getKey();
                                        // Same label rule as the item branch: the text after the
                                        // first colon, or the whole key when it has none.
                                        int value = orderTotalDetailList.get(i).getKey().indexOf(":");

                                        finalKey = key.substring(value + 1);
                                        Log.d("finalKey", "::" + finalKey);
                                        tableFinal.addCell(createCell2(finalKey, 0, 0));
                                        getPdfPCell(tableFinal, orderTotalDetailList.get(i).getKeyAmount(), font12, f12);
                                    }
                                }
                            }
                        }

                        if (orderTotalDetailList.size() > 0) {
                            for (int i = 0; i < orderTotalDetailList.size(); i++) {

                                // Any row that is not tax, shipping or discount is printed under
                                // its own key, and its value comes from getKeyValue rather than
                                // getKeyAmount.
                                if (!(orderTotalDetailList.get(i).getKey().contains("TAX")) && !(orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING")) && !(orderTotalDetailList.get(i).getKey().contains("Discount"))) {
                                    String discountName = orderTotalDetailList.get(i).getKey();
                                    String discountValue = orderTotalDetailList.get(i).getKeyValue();
                                    PdfPCell cell1 = createCell2(discountName, 0, 0);
                                    tableFinal.addCell(cell1);
                                    getPdfPCell(tableFinal, discountValue, font12, f12);
                                }
                            }
                        }

                        PdfPCell cell10 = createCell7(getString(R.string.grand_amount_share), 1f, 1f);
                        tableFinal.addCell(cell10);
                        grandAmount(tableFinal, font13, f13);
                    } else {
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.discount_share), 0, 0));
                            getPdfPCell(tableFinal, discountAmount, font12, f12);
                        }
                        if (shippingAmount != null && !shippingAmount.equals("") && !shippingAmount.equals("0")) {
                            tableFinal.addCell(createCell2(shipping, 0, 0));
                            getPdfPCell(tableFinal, shippingAmount, font12, f12);
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int i = 0; i < orderTotalDetailList.size(); i++) {

                                if (!(orderTotalDetailList.get(i).getKey().contains("TAX")) && !(orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING")) && !(orderTotalDetailList.get(i).getKey().contains("Discount"))) {
                                    String discountName = orderTotalDetailList.get(i).getKey();
                                    String discountValue = orderTotalDetailList.get(i).getKeyValue();
                                    PdfPCell cell1 = createCell2(discountName, 0, 0);
                                    tableFinal.addCell(cell1);
                                    getPdfPCell(tableFinal, discountValue, font12, f12);
                                }
                            }
                        }

                        // Without tax, a missing or "0" grand total falls back to the total built
                        // from the subtotal.
                        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                            PdfPCell cell10 = createCell7(getString(R.string.grand_amount_share), 1f, 1f);
                            tableFinal.addCell(cell10);
                            grandAmount(tableFinal, font13, f13);
                        } else {
                            PdfPCell cell10 = createCell7(getString(R.string.total_amount), 0f, 1f);
                            tableFinal.addCell(cell10);
                            totalAmount(tableFinal, font13, f13, subTotalAmount);
                        }
                    }
                } else {
                    PdfPCell cell10 = createCell7(getString(R.string.total_amount), 0f, 1f);
                    tableFinal.addCell(cell10);
                    totalAmount(tableFinal, font13, f13, subTotalAmount);
                }
            }
        } catch (DocumentException e) {
        }


        return tableFinal;
    }


}
