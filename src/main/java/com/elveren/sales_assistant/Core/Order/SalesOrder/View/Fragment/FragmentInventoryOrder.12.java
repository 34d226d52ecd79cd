package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;

/**
 * The members shown build the sales order PDF with iText, reading layout switches from
 * configurationData and totals from objShoppingCart.
 */
public class FragmentInventoryOrder extends Fragment  implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    EditText etOrderOfComment;
    FragmentHelper objFragmentHelper;
    private String orderIdSeries, orderDate;
    private Integer orderIdNo;
    private ShoppingCart objShoppingCart;
    /**
     * An empty string means no delivery date. It suppresses the delivery row and changes the
     * argument IdDateCell passes to createCell3.
     */
    private String deliveryDate = "";

    /**
     * This is null until set. Every PDF step dereferences it without a check, so it must be loaded
     * before createTablesOfPdf runs.
     */
    private SetGetConfig configurationData = null;


    /**
     * Sections are added in page order: heading, firm/logo/id block, customer, products, totals,
     * comment and signature, then thank-you. Reordering the document.add calls reorders the PDF.
     */
    private void createTablesOfPdf(Document document, String FONT, Font font13, Font f13, Font font13Bold, Font f13Bold, Font font14, Font f14, Font font14Bold, Font font12, Font f12, Font font10, Font font12Bold, Font f12bold) throws IOException, DocumentException {
        //PDF TABLES
        PdfPTable headingTable = new PdfPTable(1);
        headingTable.setWidthPercentage(100);
        headingTable.addCell(createCell5(getString(R.string.Sales_order), 1, 1));
        document.add(headingTable);


        //ALL OBJECT CLASSES
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());

        //MAIN TABLE
        getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13);

        //CUSTOMER DETAIL TABLE
        PdfPTable tableCustomer = new PdfPTable(3);
        PdfPTable tableCustomerDetail = createCustomerDetailTable(font14Bold, font13Bold);
        document.add(tableCustomerDetail);

        //PRODUCTS DETAIL TABLE
        PdfPTable tableProducts = new PdfPTable(3);
        PdfPTable tableProductsDetail;
        String isNoTax = "isNoTax";

        // Four layouts are chosen by unit visibility and by whether a barcode or product code is
        // shown. With both, the table has 7 columns. Unit without code gives 6, and neither gives
        // 5. Every variant must produce header and body cells matching its own column count.
        if (configurationData.getUOMVisible()) {
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                tableProductsDetail = createProductDetailTable(f13Bold, font10, isNoTax);
            } else {
                tableProductsDetail = createProDetlNoCodeTable(f13Bold, font10, isNoTax);
            }
        } else {
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                tableProductsDetail = createProductDetailTableWithNoUnit(f13Bold, font10, isNoTax);
            } else {
                tableProductsDetail = createProDetlNoCodeNoUnitTable(f13Bold, font10, isNoTax);
            }
        }
        tableProductsDetail.setSpacingAfter(2);
        document.add(tableProductsDetail);


        //AMOUNT TOTAL TABLE
        Paragraph amtTotalPara = new Paragraph();
        amtTotalPara.setSpacingAfter(2);

        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100f);

        //AMOUNT IN WORD TABLE
        amountInWordTable(mainTable, font13Bold, f13Bold, font13);

        //FINAL TABLE
        PdfPTable tableFinal = new PdfPTable(2);
        tableFinal = createFinalTable(font13, f13, font14, f14, font12, f12, font12Bold, f12bold);

        // The border must be set before addCell, because a nested table is wrapped using the
        // default cell's settings at the moment it is added. Amount in words fills column one and
        // this totals table fills column two, which completes the row.
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(tableFinal);


        // The table is wrapped in a paragraph so the paragraph's spacing after applies below the
        // totals block.
        amtTotalPara.add(mainTable);
        document.add(amtTotalPara);


        //COMMENT AND SIGN TABLE
        CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);

        // Identity-H with embedding lets the localized thank-you text render glyphs outside the
        // standard PDF encodings.
        Font thankFont = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
        Paragraph paragraph = new Paragraph(getString(R.string.thank_you), thankFont);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
    }


    /**
     * This is the five-column layout with no code and no unit column.
     */
    private PdfPTable createProDetlNoCodeNoUnitTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(5);
        try {
            tableProducts.setWidthPercentage(100f);
            // The widths array length must equal the column count (5). A mismatch throws
            // DocumentException, which is swallowed below, and the table then keeps equal column
            // widths.
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // This spacer row spans all five columns, which closes the table with one complete
            // blank row.
            tableProducts.addCell(createCell(" ", 5, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * This is the six-column layout with a unit column but no code column.
     */
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // This spacer row spans all six columns to match this layout.
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100f);
        commentSignTable.setWidths(new int[]{2, 2});
        // With a blank comment and the signature off, an empty table is added and nothing visible
        // is printed. Any other combination goes through the branch below, which always adds
        // exactly two cells.
        if ((etOrderOfComment.getText().toString() != null && etOrderOfComment.getText().toString().trim().equals("")) && configurationData.getFirmSignature() == false) {
            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        } else {

            // A comment holding the literal text "null" is treated the same as an empty one.
            if (etOrderOfComment.getText().toString().trim().equals("") || etOrderOfComment.getText().toString().trim().equals("null")) {
                //Empty Comment
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                // This placeholder cell keeps the two-column row complete. iText does not render
                // an incomplete last row, so the signature cell would be lost without it.
                commentSignTable.addCell("");
            } else {
                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font13Bold));
                phrase.add(new Chunk(" " + etOrderOfComment.getText().toString().trim(), font13));
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell(phrase);
            }

            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13Bold);
            } else {
                // This is the second column's placeholder when no signature is printed. Without it
                // the comment row would be incomplete and not drawn.
                commentSignTable.addCell("");
            }
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        }
    }

    /**
     * This builds a right-aligned nested table at 40% width, holding a label and then either the
     * signature image or a blank cell. It is appended as the second column of the comment table.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        float width, height;

        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40f);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);

        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2));

        if (objExtraViewModel.getFirmDetail().getFirmSignature() == null || objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2));
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        } else {
            // The string is read as a file name or URL. An unreadable image throws IOException,
            // which aborts the whole PDF build.
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // The size is pixel size times DPI halved. For example, a 200 px wide image at 96 dpi
            // gives 200 * 96 / 2 = 9600. An image with no DPI metadata reports 0, so both sizes
            // become 0. The cell is built with fit enabled, which sizes the image to the cell
            // width at layout.
            width = new Float(img.getWidth() * img.getDpiX() / 2);
            height = new Float(img.getHeight() * img.getDpiY() / 2);

            img.scaleAbsolute(width, height);

            table.addCell(createImageCell(img, 3, 0, 2, 0));
        }

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.addCell(table);
        return commentSignTable;
    }

    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        // With fit set to true, the image is scaled to the cell width instead of keeping its
        // absolute size.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }


    private PdfPCell cellSmallFont(String content, int horizontalAlignment, int paddingLeft, int paddingRight, Font font) {
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }


    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13) throws DocumentException {
        Phrase phrase = new Phrase();
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        // Thousands separators are stripped before conversion to words, so "1,234.50" becomes
        // "1234.50".
        if (totalAmount.contains(",")) {
            totalAmount = totalAmount.replace(",", "");
        }
        phrase = showAmountInWords(totalAmount, phrase, font13Bold, f13Bold, font13);
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(phrase);
    }

    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100f);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        // When the firm name is visible, the columns are firm details, logo and id/date in a 3:2:3
        // ratio. Otherwise they are 2:3:3. In both cases each helper below adds exactly one cell,
        // so the three-column row stays complete.
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            mainTable.setWidths(new float[]{3, 2, 3});
        } else {
            mainTable.setWidths(new float[]{2, 3, 3});
        }
        // FirmDetailTable

        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }

        // IMAGE TABLE
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        }


        //purchase id AND DATE AND delivery Date
        getIdDateTable(mainTable, font13Bold, font13);

        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) throws DocumentException {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50f);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        if (configurationData.getSalesOrderIdVisible()) {
            // Series and number are concatenated as strings, so series "SO" with number 15 prints
            // "#SO15".
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + String.valueOf(orderIdSeries + orderIdNo), font13Bold, font13);
        }
        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }
        // The delivery date row is only added when a date was set. The order date row above is
        // always printed, even when empty.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            IdDateCell(billTable, getString(R.string.delivery_date_collon), objFragmentHelper.getCustomDateWithNoTime(deliveryDate), font13Bold, font13);

        }
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
        // The last argument depends only on whether a delivery date is set. That means the id and
        // order date rows use the same value as the delivery date row.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            tableIdDate.addCell(createCell3(phrase3, 0, 34));
        } else {
            tableIdDate.addCell(createCell3(phrase3, 0, 80));
        }

    }

    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        float width;
        float height;

        PdfPTable table = new PdfPTable(1);
        // Without a logo, a bare empty cell still fills the middle column so the row stays
        // complete.
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20f);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            width = new Float(img.getWidth() * img.getDpiX() / 2);
            height = new Float(img.getHeight() * img.getDpiY() / 2);

            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200, 200);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }

    }

    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        float height, width;
        PdfPTable table = new PdfPTable(1);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                table.setWidthPercentage(20f);
                table.setHorizontalAlignment(Element.ALIGN_LEFT);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                width = new Float(img.getWidth() * img.getDpiX() / 2);
                height = new Float(img.getHeight() * img.getDpiY() / 2);

                img.scaleAbsolute(width, height);
                table.addCell(createImageCell(img, 0, 3, 3, 3));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(table);

            } else {
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell("");
            }
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }

    }

    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50f);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold));

                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }

                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }
                // The address row is always added, even when the address is empty. Contact, GST
                // and email rows are added only when present.
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                // A blank cell is added even without a firm name, so the outer three-column row
                // stays aligned.
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }
    }


    /**
     * This is the seven-column layout with both code/barcode and unit columns.
     */
    private PdfPTable createProductDetailTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100f);
            // The weights sum to 15, so the product name column gets 5/15, a third of the page
            // width, and the code/barcode column gets 3/15.
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));


            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);

            // This spacer row spans all seven columns to match this layout.
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }


}
