package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;

/**
 * Fragment that builds the sections of a sales-order PDF with iText. The builders read
 * configurationData, nameSpinner, objOrderViewModel, objFragmentHelper and the order id and date
 * fields, so these must be set before any builder runs. configurationData starts as null.
 */
public class FragmentTaxOrder extends Fragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private SetGetConfig configurationData = null;
    private CustomerSearchableSpinner nameSpinner;
    private String deliveryDate = "";
    private SetGetPartyName setGetPartyName;
    private FragmentHelper objFragmentHelper;
    private Integer orderIdNo;
    private String orderIdSeries;
    private String orderDate;
    private SetGetAddress billingAddress, shippingAddress;
    private Order order;
    private OrderViewModel objOrderViewModel;

    /**
     * Seven-column product table: #, name, code, quantity, price, unit, amount. setWidths needs
     * exactly one entry per column, or iText throws a DocumentException. That exception is caught
     * here, and the table is returned as far as it was built.
     */
    private com.itextpdf.text.pdf.PdfPTable createProductDetailTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100);
            // The widths are relative. They sum to 15, so the name column gets 5/15, about a third
            // of the page width, and "#" gets 1/15.
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            // The product rows must fill all seven columns in every row. iText does not render an
            // incomplete last row.
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // The second argument equals the column count (7 here) on this closing row, while the
            // headers pass 1. Keep it in step if columns change.
            tableProducts.addCell(createCell(" ", 7, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Same as the product table, but with a tax column after the name. That gives eight columns
     * and eight widths summing to 18. The rows and the closing row must match 8.
     */
    private com.itextpdf.text.pdf.PdfPTable createProductWithTaxDetailTable(Font f13Bold, Font font12, String isTax) {
        PdfPTable tableProducts = new PdfPTable(8);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 2, 2, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isTax);
            tableProducts.addCell(createCell(" ", 8, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private PdfPTable createCustomerDetailTable(Font font14Bold, Font font13Bold) {
        PdfPTable table = new PdfPTable(3);
        try {
            table.setWidthPercentage(100);
            table.setWidths(new int[]{2, 2, 2});
            table.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            table.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            table.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            String customerDetails = "";
            // A party must be selected in nameSpinner, because its name is read right away. This
            // overwrites the setGetPartyName field.
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            // The party name opens all three columns: customer, billing and shipping.
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(), 0, 0, 0, font13Bold));
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(), 0, 0, 0, font13Bold));
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(), 0, 0, 0, font13Bold));
            // Contact, city and email go one per line, contact first. When there is no contact,
            // the city leads with no newline before it.
            if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
                customerDetails = String.valueOf(setGetPartyName.getContactNo());
                if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))
                    customerDetails = customerDetails + "\n" + setGetPartyName.getCity();
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))
                    customerDetails = customerDetails + "\n" + setGetPartyName.getEmailId();
            } else {
                if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))
                    customerDetails = customerDetails + setGetPartyName.getCity();
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))
                    customerDetails = customerDetails + "\n" + setGetPartyName.getEmailId();
            }
            setAddress(setGetPartyName);
            order = new Order();
            String billingAddress = setAddressForPdf().first;
            String shippingAddress = setAddressForPdf().second;
            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null)
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            // Both branches add the same cells. The table therefore always has header, details and
            // closing rows, whether or not saved order addresses exist.
            if (order.getOrderAddresses().size() > 0) {
                addCellContent(table, customerDetails, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0f, 0, 1, BaseColor.WHITE, 0));
            } else {
                addCellContent(table, customerDetails, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0f, 0, 1, BaseColor.WHITE, 0));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return table;
    }

    /**
     * Builds one header row of three cells. Each helper called here adds exactly one cell to
     * mainTable, so the calls must stay one per column, in this order.
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel,
                              Font font14Bold, Font font14, Font font13Bold, Font font13)
            throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        // With the firm name shown, {3, 2, 3} gives 37.5%, 25% and 37.5%. Otherwise {2, 3, 3}
        // gives 25%, 37.5% and 37.5%. In both layouts the logo sits in the narrower column.
        float widthBill[] = {2, 3, 3};
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null)
            widthBill = new float[]{3, 2, 3};
        // With the firm name shown: firm details, then logo; otherwise logo column, then firm details
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            mainTable.setWidths(widthBill);
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        } else {
            mainTable.setWidths(widthBill);
            // This is reached only when the firm name is hidden, so getFirmImageNoFirmDetail adds
            // its empty cell.
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        getIdDateTable(mainTable, font13Bold, font13);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        // In iText, alignment 2 is right-aligned. The block takes half the width of its cell.
        billTable.setHorizontalAlignment(2);
        // The id joins series and number as strings. For example, series "SO" and number 12 print
        // as "#SO12".
        if (configurationData.getSalesOrderIdVisible())
            IdDateCell(billTable, getString(R.string.purchase_id),
                    "#" + String.valueOf(orderIdSeries + orderIdNo), font13Bold, font13);
        // The date row is always added, even when the formatted date is empty.
        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals(""))
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        else
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        // A delivery-date row appears only when deliveryDate is non-empty. Its default of "" means
        // no such row.
        if (deliveryDate != null && !deliveryDate.equals(""))
            IdDateCell(billTable, getString(R.string.delivery_date_collon),
                    objFragmentHelper.getCustomDateWithNoTime(deliveryDate), font13Bold, font13);

        // addCell with a table takes the default cell's settings, so the border must be cleared
        // before the add.
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }

    /**
     * Heading in bold, then the value after one space. The last createCell3 argument is 34 when a
     * delivery date exists and 80 otherwise. Every row in the block therefore uses the same value,
     * chosen by deliveryDate at the time of the call.
     */
    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
        if (deliveryDate != null && !deliveryDate.equals(""))
            tableIdDate.addCell(createCell3(phrase3, 0, 34));
        else
            tableIdDate.addCell(createCell3(phrase3, 0, 80));
    }

    /**
     * Logo column. It always adds exactly one cell: the centred logo, or an empty string when
     * there is no logo.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);
            table.setHorizontalAlignment(1);
            // The logo string goes to Image.getInstance as a file name or URL. A read failure
            // surfaces as the IOException this method throws.
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            // Each side is scaled by pixels × dpi / 2. A 120 px wide image at 72 dpi gets 120 × 72
            // / 2 = 4320. An image reporting 0 dpi gets size 0.
            float width = new Float(img.getWidth() * img.getDpiX() / 2f);
            float height = new Float(img.getHeight() * img.getDpiY() / 2f);
            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200f, 200f);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            // The border is cleared before addCell, because the string cell is built from the
            // default cell.
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    /**
     * The logo is drawn left-aligned only when the firm name is visible. Every path adds exactly
     * one cell to mainTable.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                table.setWidthPercentage(20);
                table.setHorizontalAlignment(0);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = new Float(img.getWidth() * img.getDpiX() / 2f);
                float height = new Float(img.getHeight() * img.getDpiY() / 2f);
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

    /**
     * Firm block: name in bold, then GST number, contact and email when present, then the address.
     * Every path adds exactly one cell to mainTable.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(0);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), 0, 0, 0, font13Bold));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), 0));
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), 0));
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), 0));
                // The address row is added even when the address is empty.
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, 0));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                // A one-cell table with empty text still fills this column, so the header row
                // stays complete.
                tableFirm.addCell(createCell1("", 0));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", 0));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }
    }

    /**
     * Six columns without the code column. The widths sum to 11, so "#" gets 1/11 and each other
     * column 2/11. The rows and the closing row must match 6.
     */
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 6, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Seven columns: tax replaces code. The name gets 5/17 of the width. The rows and the closing
     * row must match 7.
     */
    private PdfPTable createProDetlTaxNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 7, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Five columns without code or unit. "#" gets 1/9 of the width. The rows and the closing row
     * must match 5.
     */
    private PdfPTable createProDetlNoCodeNoUnitTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(5);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 5, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Six columns: tax, but no code or unit. The widths sum to 11. The rows and the closing row
     * must match 6.
     */
    private PdfPTable createProDetlTaxNoCodeNoUnitTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 6, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

}
