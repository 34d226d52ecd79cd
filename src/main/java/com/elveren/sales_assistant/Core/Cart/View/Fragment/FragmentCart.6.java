package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This fragment lays out the cart PDF: the firm header, the product table, the amount in words,
 * and the comment and signature row.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable,
        AdapterView.OnItemSelectedListener {

    FragmentHelper objFragmentHelper;
    ArrayList<Product> productList;

    /**
     * These are the word tables read by pass() and convert(). st1 is indexed by digit 0 to 9, st3
     * by n - 10 for 10 to 19, and st4 by tens - 2 for 20 to 90. st2 holds the scale words at
     * indexes 0 to 3.
     */
    String[] st1;
    String[] st2;
    String[] st3;
    String[] st4;

    /**
     * This is the buffer that show() prepends to. It is shared by convert(), pass() and show().
     */
    private String string;

    private SetGetConfig configurationData = null;
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;

    ShoppingCart objShoppingCart;

    EditText etComment;

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {

        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));

        // The left padding depends on whether a delivery date is set: 34 points with one, 80
        // without.
        if ((FragmentStandardOrder.deliveryDate != null && !FragmentStandardOrder.deliveryDate.equals(""))) {
            tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 34));
        } else
            tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 80));
    }

    private PdfPCell createCell3(Phrase phrase3, int alignment, int paddingLeft) {
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(0);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(alignment);
        return pCell;
    }

    /*Firm logo cell*/
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {

        // Each branch adds exactly one cell to mainTable, either the logo table or an empty cell.
        // This keeps the cells that follow in their columns.
        PdfPTable table = new PdfPTable(1);

        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null
                && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {

            table.setWidthPercentage(20f);

            table.setHorizontalAlignment(Element.ALIGN_CENTER);

            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());

            // The size in points is pixels times DPI divided by 2. A 100 px wide image at 72 dpi
            // gets 100 * 72 / 2 = 3600.
            float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);

            float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
            img.scaleAbsolute(width, height);

            img.setAbsolutePosition(200, 200);

            table.addCell(createImageCell(img, 0, 3, 3, 3));

            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }

    }

    /**
     * This is like getFirmImagePdf but left-aligned with no absolute position. It also adds
     * exactly one cell to mainTable.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {

        PdfPTable table = new PdfPTable(1);

        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null
                && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {

            table.setWidthPercentage(20f);

            table.setHorizontalAlignment(Element.ALIGN_LEFT);

            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());

            float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);

            float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
            img.scaleAbsolute(width, height);

            table.addCell(createImageCell(img, 0, 3, 3, 3));

            mainTable.getDefaultCell().setBorder(0);
            mainTable.getDefaultCell().setBorder(0);
            mainTable.getDefaultCell().setBorder(0);
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }

    }

    /**
     * This always adds exactly one cell to mainTable. When the name is hidden or empty, that cell
     * is a table holding one empty line. Otherwise it holds the name in bold, then GST, contact
     * and email when non-empty, and always the address.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50f);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);

                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim()
                        , Element.ALIGN_LEFT, 0, 0, font13Bold));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }

                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }


                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell(tableFirm);
            } else {
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell(tableFirm);
            }

        } else {
            tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell(tableFirm);
        }
    }

    private PdfPCell createCell1(String content, int alignment) {
        String font = getFontStyle();
        // IDENTITY_H with embedding on lets the PDF show Unicode glyphs without the font installed
        // on the reader's side.
        Font fonts = FontFactory.getFont(font, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, fonts));
        cell1.setBorder(0);
        cell1.setHorizontalAlignment(alignment);
        return cell1;
    }

    private PdfPCell cellSmallFont(String content, int alignment, int paddingLeft, int paddingRight, Font font) {

        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(0);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setHorizontalAlignment(alignment);
        return cell1;
    }

    /**
     * This table has six columns: #, name, qty, price, unit and amount. It fits rows that include
     * the unit cell but no code/barcode cell. The width array length must equal the column count,
     * or setWidths throws DocumentException. Widths 1:2:2:2:2:2 give # 1/11 of the width.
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

            // One cell spans every column to close the table with a blank, bottom-ruled row.
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, 1, BaseColor.WHITE, 0));

        } catch (DocumentException e) {

        }
        return tableProducts;
    }

    /**
     * Each row must add exactly as many cells as the table has columns, or later cells shift into
     * the wrong columns. A row always adds #, name, qty, rate and amount. It adds a code/barcode
     * cell only when either flag is on, and a unit cell only when UOM is visible.
     */
    private void createCellForProducts(PdfPTable tableProducts, Font f13Bold, Font font12, String isTax) {

        ArrayList<SetGetOrderProduct> orderItemList = getSelectedProductList();

        for (int count = 0; count < orderItemList.size(); count++) {

            String productCode = "";
            String barcode = "";
            String value = "";


            value = getProductDescription(orderItemList, count, value);

            tableProducts.addCell(cellSmallFont(String.valueOf(count + 1), Element.ALIGN_LEFT, 5, 0, font12));

            // Both null and the literal text "null" count as missing. In either case a filler cell
            // keeps the row's cell count.
            if (orderItemList.get(count).getShortName() != null
                    && !orderItemList.get(count).getShortName().equals("null")) {
                productFirstSecLine(tableProducts, orderItemList.get(count).getShortName(), value, f13Bold, font12, Element.ALIGN_LEFT);
            } else {
                tableProducts.addCell(createCell1(("  "), Element.ALIGN_CENTER));
            }

            // With both flags on, the code is the first line and the barcode the second. With one
            // flag on, the other line is left empty. With neither, no cell is added.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productCode = orderItemList.get(count).getCode();
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                productCode = orderItemList.get(count).getCode();

                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);

            } else if (configurationData.getProductBarcode()) {
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            }


            if (orderItemList.get(count).getQty() != null && !orderItemList.get(count).getQty().equals("null")) {
                String qty = orderItemList.get(count).getQty();
                tableProducts.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

            if (orderItemList.get(count).getRate() != null && !orderItemList.get(count).getRate().equals("null")) {
                // The rate is sent through Double before formatting, so "12" reaches
                // getConvertedPrice as "12.0". Non-numeric text throws NumberFormatException here.
                Double unitRate = Double.valueOf(orderItemList.get(count).getRate());
                Log.d("unitRate", "" + orderItemList.get(count).getRate());
                String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                tableProducts.addCell(cellSmallFont(rate, Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

            if (configurationData.getUOMVisible()) {

                if (orderItemList.get(count).getUnitOfMeasurement() != null && !orderItemList.get(count).getUnitOfMeasurement().equals("null")) {
                    tableProducts.addCell(cellSmallFont(orderItemList.get(count).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, font12));
                } else {
                    tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, font12));
                }
            }

            if (orderItemList.get(count).getAmount() != null && !orderItemList.get(count).getAmount().equals("null")) {
                String orderAmount = orderItemList.get(count).getAmount();
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, font12));

            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

        }
    }

    /**
     * Two lines go into one cell. The newline is added even when the second line is empty, so the
     * cell keeps two lines' height.
     */
    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine, Font font1, Font font2, int alignment) {

        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(firstLine, font1));
        phrase3.add(new Chunk("\n" + secondLine, font2));

        tableProduct.addCell(createCell3(phrase3, alignment, 0));

    }

    /**
     * The value passed in comes back unchanged when descriptions are off or no attribute matches.
     * Among matches, the last "Short Description" wins. A non-empty value is wrapped in
     * parentheses, so "Blue cotton" becomes "(Blue cotton)".
     */
    private String getProductDescription(ArrayList<SetGetOrderProduct> productList, int count, String value) {

        ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();

        if (configurationData.getProductDescription()) {
            productDescription = objProductViewModel.getProductAttributesByCode(productList.get(count).getCode());
            for (int counter = 0; counter < productDescription.size(); counter++) {
                if (productDescription.get(counter).getKey().equals("Short Description")) {
                    if (productDescription.get(counter).getValue() != null && !productDescription.get(counter).getValue().equals("")) {
                        value = "(" + productDescription.get(counter).getValue() + ")";
                    } else {
                        value = "";
                    }
                }
            }
        }

        return value;

    }

    /**
     * This is a bold 13pt header cell. Only the bottom edge gets a 1pt rule in the header colour;
     * the other sides stay off after setBorder(0).
     */
    private PdfPCell createCell(String content, int colSpan, float bottom, float right, int alignment, BaseColor baseColor, int left) {

        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(0);
        cell.setColspan(colSpan);
        cell.setHorizontalAlignment(alignment);
        cell.setPaddingBottom(bottom);
        cell.setPaddingRight(right);
        cell.setPaddingLeft(left);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1.0f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(baseColor);

        return cell;

    }

    /**
     * This is the five-column form with no unit column. It fits rows that have neither the unit
     * cell nor the code/barcode cell.
     */
    private PdfPTable createProDetlNoCodeNoUnitTable(Font f13Bold, Font font12, String isNoTax) {

        PdfPTable tableProducts = new PdfPTable(5);
        try {

            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));

            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);

            tableProducts.addCell(createCell(" ", 5, 0f, 0f, 1, BaseColor.WHITE, 0));

        } catch (DocumentException e) {

        }
        return tableProducts;
    }

    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13) throws DocumentException {
        Phrase phrase = new Phrase();
        String value = objShoppingCart.getSalesTotalAmount();

        // Grouping commas would make Integer.parseInt throw, so they are removed first. For
        // example, "1,250.50" becomes "1250.50".
        if (value.contains(",")) {
            value = value.replace(",", "");
        }

        phrase = showAmountInWords(value, phrase, font13Bold, f13Bold, font13);
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(phrase);
    }

    /**
     * The text is split on the decimal point and each side is parsed as an int. The fraction
     * digits are read as one whole number, so "1250.50" gives 1250 and 50. A fraction of 0 prints
     * only the integer words. Text that is not an int throws NumberFormatException.
     */
    private Phrase showAmountInWords(String value, Phrase phrase, Font font13Bold, Font f13Bold, Font font13) {

        String amount = objExtraViewModel.getActiveCurrency().getCurrencySymbol();


        if (value.contains(".")) {
            String[] arr = value.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                value = convert(a);

                phrase = amountCurrency(phrase, font13Bold, f13Bold, font13, amount, value);

            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String s = convert(a);
                String s1 = convert(b);
                value = s + " point " + s1;

                phrase = amountCurrency(phrase, font13Bold, f13Bold, font13, amount, value);

            }
        } else {

            Integer amt = Integer.valueOf(value);
            value = convert(amt);

            phrase = amountCurrency(phrase, font13Bold, f13Bold, font13, amount, value);

        }


        return phrase;
    }

    // Spells out the number in words from the st1..st4 word tables, building the text right to left.
    public String convert(int number) {
        // Each pass peels one digit group off the low end: two digits, then one, then pairs, with
        // n choosing the group. For 123456 the groups are 56, 4, 23 and 1. Zero skips the loop and
        // returns an empty string.
        int n = 1;
        int word;
        // The shared field is cleared here, so convert() must finish before it is called again.
        // Its result is only valid until the next call.
        string = "";
        while (number != 0) {
            switch (n) {
                case 1:
                    word = number % 100;
                    // This runs even when the last two digits are 0, so st1[0] is placed at the
                    // end of the text.
                    pass(word);
                    // The "and" word is prepended after the last two digits' words, so it reads
                    // just before them. It is added only when higher digits exist and the last two
                    // are not 00.
                    if (number > 100 && number % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    number /= 100;
                    break;
                case 2:
                    word = number % 10;
                    if (word != 0) {
                        // Because show() prepends, these four calls read in reverse. The result is
                        // the count words, a space, the st2 scale word, a space, and then the text
                        // built so far.
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(word);
                    }
                    number /= 10;
                    break;
                case 3:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
                case 4:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
                case 5:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
            }
            n++;
        }
        return string;
    }

    /**
     * This prepends s to the shared text, which is why convert() works from the lowest digits
     * upward.
     */
    public void show(String s) {
        String st;
        st = string;
        string = s;
        string += st;
    }

    /**
     * This takes 0 to 99. Below 10 it uses st1[n]; 10 to 19 use st3[n - 10]; 20 and up use
     * st4[tens - 2] plus st1 for a non-zero unit digit.
     */
    public void pass(int number) {
        String word;
        if (number < 10) {
            word = st1[number];
            show(word);
        }
        if (number > 9 && number < 20) {
            word = st3[number - 10];
            show(word);
        }
        if (number > 19) {
            int word1 = number % 10;
            if (word1 == 0) {
                int q = number / 10;
                word = st4[q - 2];
                show(word);
            } else {
                // The unit word is prepended first and the tens word last, so the text reads tens,
                // space, units. For 47 that is st4[2], " ", st1[7].
                int q = number / 10;
                word = st1[word1];
                show(word);
                show(" ");
                word = st4[q - 2];
                show(word);
            }
        }
    }

    /**
     * This builds a new phrase of the form label, "(" symbol ") :", and then the words. The phrase
     * passed in is not added to.
     */
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, String amount, String value) {
        Phrase phrase;
        phrase = new Phrase();

        phrase.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        phrase.add(new Chunk("(" + amount + ") :", f13Bold));
        phrase.add(new Chunk(" " + value, font13));
        return phrase;
    }

    /**
     * A blank comment with the signature off adds an empty table. Otherwise there are always two
     * cells: the comment on the left (or empty), and the signature on the right (or empty).
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5f);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100f);
        commentSignTable.setWidths(new int[]{2, 2});

        if (etComment.getText().toString() != null && (etComment.getText().toString().trim()).equals("")
                && (!configurationData.getFirmSignature())) {
            commentSignTable.getDefaultCell().setBorder(0);
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        } else {
            // The literal text "null" is treated the same as an empty comment.
            if (!(etComment.getText().toString().trim()).equals("") && !(etComment.getText().toString().trim()).equals("null")) {

                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font13Bold));
                phrase.add(new Chunk(" " + etComment.getText().toString().trim(), font13));

                commentSignTable.getDefaultCell().setBorder(0);
                commentSignTable.addCell(phrase);

            } else {
                commentSignTable.getDefaultCell().setBorder(0);
                commentSignTable.addCell("");
            }

            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13Bold);
            } else {
                commentSignTable.addCell("");
            }


            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);

        }
    }

}
