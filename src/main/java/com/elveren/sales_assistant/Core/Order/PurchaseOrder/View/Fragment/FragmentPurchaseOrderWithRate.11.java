package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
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
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {


    private SupportLanguage objSupportLanguage;
    private FragmentHelper objFragmentHelper;

    private VendorSearchableSpinner vendorSpinner;
    private PurchaseViewModel objPurchaseViewModel;

    private Integer orderId;
    private String purchaseOrderIdSeries;
    private ProductViewModel objProductViewModel;
    private SetGetConfig configurationData = null;
    private Vendor vendor;
    private String vendorCity;

    // Word tables used by the number-to-words conversion
    String[] st1;
    String[] st2;
    String[] st3;
    String[] st4;
    private String string;



    private PdfPCell createCell4(String content, int horizontalAlignment, float paddingBottom, float paddingRight) {
        Font font1 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(horizontalAlignment);
        return cell;
    }

    private PdfPCell createCell3(Phrase phrase3, int horizontalAlignment, float paddingBottom) {
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingBottom(paddingBottom);
        pCell.setHorizontalAlignment(horizontalAlignment);
        return pCell;
    }


    /**
     * Returns a font asset path for the selected language, not a string resource; the
     * getString(R.string...) calls use a different overload. The selected language must be
     * non-null, because equals() is called on it.
     */
    private String getString() {
        String FONT="";
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected",""+selectedLangauge);
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")){
            FONT = "assets/FreeSans.ttf";
        }else if (selectedLangauge.equals("ko")){
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        }else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    /**
     * A null cell value, or the literal text "null", becomes a single space. This way each of the
     * three cells is still added and the row keeps its column count.
     */
    private void addCellContent(PdfPTable table, String column1, String column2, String column3) {
        if (column1 != null && !column1.equals("null"))
            table.addCell(createCell4(column1, Element.ALIGN_LEFT, 0, 0));
        else
            table.addCell(createCell4(" ", Element.ALIGN_LEFT, 0, 0));

        if (column2 != null && !column2.equals("null"))
            table.addCell(createCell4(column2, Element.ALIGN_LEFT, 0, 0));
        else
            table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0, 0));

        if (column3 != null && !column3.equals("null"))
            table.addCell(createCell4(column3, Element.ALIGN_LEFT, 0, 0));
        else
            table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0, 0));
    }

    /**
     * Column count, the widths array and the header cells must all agree: 5, or 6 with the unit
     * column. The rows from createCellForProducts fit only when neither product code nor barcode
     * is enabled, since that is the only case where no code/barcode cell is added.
     */
    private PdfPTable createProductNoCodeTable(Font font14Bold, Font font12, Boolean purchaseUOMVisible) {
        PdfPTable tableProducts;
        if(purchaseUOMVisible)
            tableProducts = new PdfPTable(6);
        else
            tableProducts = new PdfPTable(5);

        // setWidths() throws DocumentException when the array length differs from the column
        // count. It is caught here and the table is returned as far as it got.
        try{
            tableProducts.setWidthPercentage(100);
            if(purchaseUOMVisible)
                tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            else
                tableProducts.setWidths(new int[]{1, 2, 2, 2, 2});


            // The int after the padding is an iText alignment constant: 0 is left, 1 is center and
            // 2 is right. A value of 1 in the colspan slot spans one column.
            tableProducts.addCell(createCell3("#", 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 5f));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableProducts.addCell(createCell3(getString(R.string.unit_price_table_pdf), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            if(purchaseUOMVisible)
                tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            tableProducts.addCell(createCell3(getString(R.string.amount), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 4f, 0f));

            createCellForProducts(tableProducts, font14Bold, font12, purchaseUOMVisible);

            // A closing cell spanning every column, with only a bottom border, draws the rule
            // under the last product row.
            if(purchaseUOMVisible)
                tableProducts.addCell(createCell3(" ", 6, 0, 1, BaseColor.WHITE, 0f, 1f, 0f, 0f));
            else
                tableProducts.addCell(createCell3(" ", 5, 0, 1, BaseColor.WHITE, 0f, 1f, 0f, 0f));

        }catch (DocumentException ignored){

        }
        return tableProducts;
    }

    private PdfPCell createCell1(String content, int horizontalAlignment) {
        String FONT = getString();

        // Identity-H with embedding on lets the chosen font render non-Latin scripts in the PDF.
        // Every cell loads the font again through getFont().
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(horizontalAlignment);
        return cell;
    }

    private PdfPCell createCell3(String content, int colspan, float paddingBottom, int horizontalAlignment, BaseColor backgroundColor, float borderTop, float borderBottom, float paddingRight, float paddingLeft) {
        String FONT = getString();

        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingRight(paddingRight);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(borderTop);
        cell.setBorderWidthBottom(borderBottom);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(backgroundColor);
        return cell;
    }

    private PdfPCell createCell5(String content, int colspan, int horizontal) {
        String FONT = getString();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontal);
        cell.setPaddingBottom(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthTop(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    private PdfPCell createCell3(Phrase phrase3, int horizontalAlignment, float paddingBottom, int paddingLeft) {
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingBottom(paddingBottom);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(horizontalAlignment);
        return pCell;
    }

    /**
     * The table has three columns per row (name, address, contact), each padded with two empty
     * cells. orderAddress must be non-null, because its getters are called without a check.
     */
    private PdfPTable createVendorDetailTable(Font font13bold, Font font12) {
        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);

        PdfPTable tableVendors = new PdfPTable(3);
        try {
            tableVendors.setWidthPercentage(100);
            tableVendors.setWidths(new int[]{3, 2, 2});
            tableVendors.addCell(createCell3(getString(R.string.vendor_detail), 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 5f));
            tableVendors.addCell(createCell3(" ", Element.ALIGN_CENTER, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableVendors.addCell(createCell3(" ", Element.ALIGN_CENTER, 6, 1, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            // The vendor is taken from the spinner's current selection and hides the field of the
            // same name.
            Vendor vendor = ((Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition()));

            tableVendors.addCell(cellSmallFont(vendor.getName(), Element.ALIGN_LEFT, 0, 0, font13bold, 0));///vendor name

            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font13bold, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font13bold, 0));

            String address = "";

            // The address parts are joined as address, city, zip, state and country, separated by
            // ", " and skipping empty ones. For example, "L1" with no city and zip "Z" gives "L1,
            // Z".
            if (orderAddress.getAddress() != null && !orderAddress.getAddress().equals("")) {
                address = orderAddress.getAddress().trim();
            }

            if (vendor.getCity() != null && !vendor.getCity().equals("")) {

                if (address.trim().equals("")) {
                    address = vendor.getCity().trim();
                } else {
                    address = address + ", " + vendor.getCity().trim();
                }
            } else {

                // The vendorCity field is used only when the selected vendor has no city of its
                // own. Unlike the other parts, it is added without trimming.
                if (vendorCity != null) {
                    if(!vendorCity.equals("")) {

                        if (address.trim().equals("")) {
                            address = vendorCity;
                        } else {
                            address = address + ", " + vendorCity;
                        }
                    }
                }

            }


            if (orderAddress.getZipCode() != null && !orderAddress.getZipCode().equals("")) {
                if (address.trim().equals("")) {
                    address = orderAddress.getZipCode().trim();
                } else {
                    address = address + ", " + orderAddress.getZipCode().trim();
                }
            }

            if (orderAddress.getState() != null && !orderAddress.getState().equals("")) {
                if (address.trim().equals("")) {
                    address = orderAddress.getState().trim();
                } else {
                    address = address + ", " + orderAddress.getState().trim();
                }
            }

            if (orderAddress.getCountry() != null && !orderAddress.getCountry().equals("")) {
                if (address.trim().equals("")) {
                    address = orderAddress.getCountry().trim();
                } else {
                    address = address + ", " + orderAddress.getCountry().trim();
                }
            }


            addCellContent(tableVendors, address, "", "");

            tableVendors.addCell(cellSmallFont(String.valueOf(vendor.getContactNo()), Element.ALIGN_LEFT, 0, 0, font12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font12, 0));
        } catch (DocumentException ignored) {

        }

        return tableVendors;
    }

    /**
     * Returns the value of the "Short Description" attribute in parentheses, or the passed-in
     * productDesc when the setting is off or no such attribute exists. If several match, the last
     * one wins, and an empty value yields "".
     */
    private String getProductDescription(String productCode, int i, String productDesc) {
        ArrayList<ProductAdditionalAttribute> productAdditionalAttributeArrayList = new ArrayList<>();
        // configurationData starts as null and must be loaded before a PDF is built.
        if (configurationData.getProductDescription()){
            productAdditionalAttributeArrayList = objProductViewModel.getProductAttributesByCode(productCode);
            for (int j = 0; j < productAdditionalAttributeArrayList.size(); j++) {
                if (productAdditionalAttributeArrayList.get(j).getKey().equals("Short Description")) {
                    if (productAdditionalAttributeArrayList.get(j).getValue() != null && !productAdditionalAttributeArrayList.get(j).getValue().equals("")) {
                        productDesc = "(" + productAdditionalAttributeArrayList.get(j).getValue() + ")";
                    } else {
                        productDesc = "";
                    }
                }
            }

        }
        return productDesc;
    }

    /**
     * Every row must add exactly as many cells as the table has columns, or the cells shift into
     * following rows. Missing or "null" values still get a blank placeholder cell for this reason.
     */
    private void createCellForProducts(PdfPTable tableProducts, Font font14Bold, Font font12, Boolean purchaseUOMVisible) {
        String productCode, barcode, productDesc;


        ArrayList<SetGetOrderProduct> mArrayList = getSelectedProductList();
        for (int i = 0; i < mArrayList.size(); i++) {

            productCode = mArrayList.get(i).getCode();

            barcode = objProductViewModel.getBarcodeForCode(mArrayList.get(i).getCode());

            productDesc = getProductDescription(productCode, i, "");

            tableProducts.addCell(cellSmallFont(String.valueOf(i + 1), Element.ALIGN_LEFT, 5, 0, font12, 0));

            if (mArrayList.get(i).getShortName() != null && !mArrayList.get(i).getShortName().equals("null")) {

             productFirstSecLine(tableProducts, mArrayList.get(i).getShortName(), productDesc, font14Bold, font12, Element.ALIGN_LEFT);

            } else {
                tableProducts.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }


            // All three branches produce the same cell. Only whether one is added depends on the
            // settings.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode() == true) {
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode() == true) {
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            }

            if (mArrayList.get(i).getQty() != null && !mArrayList.get(i).getQty().equals("null")) {
                tableProducts.addCell(cellSmallFont(mArrayList.get(i).getQty(), Element.ALIGN_RIGHT, 0, 0, font12, 0));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12, 0));
            }

            if (mArrayList.get(i).getRate() != null && !mArrayList.get(i).getRate().equals("null")) {

                String unitPrice = objFragmentHelper.getConvertedPrice(mArrayList.get(i).getRate());
                tableProducts.addCell(cellSmallFont(unitPrice, Element.ALIGN_RIGHT, 0, 0, font12, 0));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12, 0));
            }

            if(purchaseUOMVisible) {
                if (mArrayList.get(i).getUnitOfMeasurement() != null && !mArrayList.get(i).getUnitOfMeasurement().equals("null"))
                    tableProducts.addCell(cellSmallFont(mArrayList.get(i).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, font12, 0));
                else
                    tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, font12, 0));
            }

            // The amount cell is filled only when a rate is present, and then it shows
            // getAmount(). Without a rate, both the price cell and the amount cell stay blank.
            if (mArrayList.get(i).getRate() != null && !mArrayList.get(i).getRate().equals("null")) {
                 String amount = objFragmentHelper.getConvertedPrice(String.valueOf(mArrayList.get(i).getAmount()));
                tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, font12, 0));
            } else {
                tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 3, font12, 0));
            }

        }
    }

    /**
     * This variant has the extra code/barcode column (6, or 7 with unit). It matches rows only
     * when product code or barcode is enabled, because only then does createCellForProducts add
     * that cell.
     */
    private PdfPTable createProductDetailTable(Font font14Bold, Font font12, Boolean purchaseUOMVisible) {
        PdfPTable tableProducts;
        if(purchaseUOMVisible)
            tableProducts = new PdfPTable(7);
        else
            tableProducts = new PdfPTable(6);

        try {
            tableProducts.setWidthPercentage(100);
            if(purchaseUOMVisible)
                tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            else
                tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 2});

            tableProducts.addCell(createCell3("#", 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 5f));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            tableProducts.addCell(createCell3(getString(R.string.code) + "/" + getString(R.string.product_barcode), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableProducts.addCell(createCell3(getString(R.string.unit_price_table_pdf), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            if(purchaseUOMVisible)
                tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            tableProducts.addCell(createCell3(getString(R.string.amount), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 4f, 0f));

            createCellForProducts(tableProducts, font14Bold, font12, purchaseUOMVisible);

            if(purchaseUOMVisible)
                tableProducts.addCell(createCell3(" ", 7, 0, 1, BaseColor.WHITE, 0f, 1f, 0f, 0f));
            else
                tableProducts.addCell(createCell3(" ", 6, 0, 1, BaseColor.WHITE, 0f, 1f, 0f, 0f));

        } catch (DocumentException ignored) {

        }


        return tableProducts;
    }

    /**
     * The label and the "(symbol) :" suffix are separate runs, so the currency symbol can use a
     * different font.
     */
    private void amountCurrency(PdfPTable tableAmountInWords, Font font2, Font f1, String currencySymbol) {

        Phrase phrase3 = new Phrase(getString(R.string.amount_in_words), font2);
        phrase3.add(new Chunk("(" + currencySymbol + ") :", f1));
        tableAmountInWords.addCell(createCell3(phrase3, Element.ALIGN_RIGHT, 0));
    }

    private PdfPCell createCellAmtWords(String content, int horizontalAlignment) {

        String FONT = getString();

        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font1));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(horizontalAlignment);

        return cell1;
    }

    // Prepends the given text to the words built so far
    public void show(String v) {
        // Builds the result right to left. Every call puts v in front of the text so far, and
        // convert() resets the field before each run.
        String st = string;
        string = v;
        string += st;
    }

    /**
     * Appends the words for 0..99 through show(). Because show() prepends, the last call made here
     * reads first. st1 covers 0..9, st3 covers 10..19 offset by 10, and st4 covers the tens 20..90
     * offset by 2.
     */
    public void pass(int n) {
        int q;
        if (n < 10)
            show(st1[n]);

        if (n > 9 && n < 20)
            show(st3[n - 10]); // Notice the '-10' needed.

        if (n > 19) {
            int word = (n % 10);
            if (word == 0) {
                q = (n / 10);
                show(st4[q - 2]);
            } else {
                // The unit word is shown before the tens word so that, once prepended, the result
                // reads tens then unit. For example, 47 gives st4[2] + " " + st1[7].
                q = (n / 10);
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }

    /**
     * Spells out n in words, reading digit groups from the right: 2 digits, then 1, then 2, 2 and
     * 2 (st2[f-1] is the word for group f). Each part is prepended, so the highest group ends up
     * first. Example: 12345 splits into 45, 3 and 12, giving st3[2] st2[1] st1[3] st2[0] and_
     * st4[2] st1[5], with single spaces except around and_, whose spacing comes from the resource
     * text itself.
     */
    public String convert(int n) {
        string = "";
        int word, f;
        f = 0;
        // n == 0 never enters the loop and returns "". n must be non-negative, because a negative
        // remainder would index st1 with a negative number.
        while (n != 0) {
            switch (f) {
                // The lowest group is always passed, even when it is 0, so a value ending in 00
                // still emits st1[0].
                case 0: {
                    word = (n % 100);
                    pass(word);
                    // The and_ word goes in only when a higher group exists and the last two
                    // digits are not 00. So 100 gets no and_, while 101 does.
                    if (n > 100 && n % 100 != 0)
                        show(getString(R.string.and_));
                    n /= 100;
                    break;
                }
                // Group 1 is a single digit, so n shrinks by 10 here, not 100.
                case 1: {
                    word = (n % 10);
                    // A zero group is skipped entirely, with neither its scale word nor padding
                    // spaces.
                    if (word != 0) {
                        show(" ");
                        show(st2[f - 1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 10;
                    break;
                }
                case 2: {
                    word = (n % 100);
                    if (word != 0) {
                        show(" ");
                        show(st2[f - 1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                }
                case 3: {
                    word = (n % 100);
                    if (word != 0) {
                        show(" ");
                        show(st2[f - 1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                }
                case 4: {
                    word = (n % 100);
                    if (word != 0) {
                        show(" ");
                        show(st2[f - 1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                }
                // Only five groups (nine digits) are covered. From f == 5 on, n is no longer
                // reduced, so n must stay below 1,000,000,000.
                default:
                    break;
            }
            f = f + 1;
        }
        return string;
    }
}
