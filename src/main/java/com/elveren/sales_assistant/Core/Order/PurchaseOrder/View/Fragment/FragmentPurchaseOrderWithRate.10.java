package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.core.content.FileProvider;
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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds a purchase order PDF that includes rates from the cart, configuration and firm details,
 * then offers it through the share chooser.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private FragmentHelper objFragmentHelper;
    private ShoppingCart objShoppingCart;
    private String orderDate;
    private Integer orderId;
    private String purchaseOrderIdSeries;
    private ExtraViewModel objExtraViewModel;
    private String string;
    private SetGetConfig configurationData = null;

    /**
     * Adds one two-column row: the amount in words on the left and the totals table on the right.
     * If neither total quantity nor total amount is visible, the row is never put into the
     * paragraph, and an empty paragraph is added.
     */
    private void amtWordsTotalAmtPara(Document document, Font font13,
                                      Font font13Bold, Font f13Bold, Font font14, Font f13,
                                      Font font14Bold) throws DocumentException {
        Paragraph amtTotalPara = new Paragraph();
        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100);
        // Zero is recognised only as the exact strings "0" and "0.0"; any other text goes on to be
        // parsed as a number.
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0") &&
                !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
            Phrase phrase3 = new Phrase();
            if (objShoppingCart.getPurchaseTotalAmount() != null) {

                phrase3 = showAmountInWords(objShoppingCart.getPurchaseTotalAmount(), phrase3, font13Bold, f13Bold, font13);
            }
            // addCell with a Phrase or String copies the default cell, so the border must be
            // cleared before adding, not after.
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(phrase3);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }

        if ((configurationData.getPurchaseTotalQtyVisible() || configurationData.getPurchaseTotalAmount())) {
            PdfPTable tableTotalqty = new PdfPTable(2);
            tableTotalqty = createTotalQtyTable(font13Bold, font13, font14Bold, f13, font14);
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableTotalqty);
            amtTotalPara.add(mainTable);
        }
        document.add(amtTotalPara);
    }

    private PdfPTable createTotalQtyTable(Font font13bold, Font font13, Font font14bold, Font f13, Font font14) {
        PdfPTable tableTotalQty = new PdfPTable(2);
        try {
            tableTotalQty.setWidthPercentage(38);
            tableTotalQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The widths are relative, so 3:3 gives two equal columns, each half of the table's
            // 38% page width.
            float totalqty[] = {3, 3};
            tableTotalQty.setWidths(totalqty);
            // First quantity and amount text...
            if (configurationData.getPurchaseTotalQtyVisible()) {
                tableTotalQty.addCell(cellSmallFont(getString(R.string.total_quantity), Element.ALIGN_LEFT, 0, 0, font13bold, 4));
                tableTotalQty.addCell(cellSmallFont(objShoppingCart.getPurchaseTotalQty(), Element.ALIGN_RIGHT, 0, 0, font13, 4));
            }
            if (configurationData.getPurchaseTotalAmount()) {
                // Here only null, "0.0" and empty skip the row. So a total of "0" still gets a
                // label and amount in this table, while the words cell stays blank.
                if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
                    tableTotalQty.addCell(cellSmallFont(getString(R.string.total_amount), Element.ALIGN_LEFT, 0, 0, font13bold, 4));
                    if (objShoppingCart.getPurchaseTotalAmount() != null) {

                        Phrase phrase3 = new Phrase(getString(R.string.Rs), f13);
                        String amount = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
                        phrase3.add(new Chunk(amount, font13));
                        tableTotalQty.addCell(createCell3(phrase3, Element.ALIGN_RIGHT, 4, 0));
                    }
                }
            }
            tableTotalQty.addCell(createCell3(" ", 2, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 1, 0, 0, 0));
        } catch (DocumentException e) {
            // the table is returned as built so far
        }
        return tableTotalQty;
    }

    /**
     * Header row with three columns. When the firm name is visible the order is firm details,
     * logo, id/date at 3:2:3 (37.5%, 25%, 37.5%). Otherwise it is logo slot, firm slot, id/date at
     * 2:3:3 (25%, 37.5%, 37.5%).
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4f);    // table spacing before
        mainTable.setSpacingAfter(2f);
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {

            float totalwidth[] = {3, 2, 3};
            mainTable.setWidths(totalwidth);
        } else {

            float totalwidth[] = {2, 3, 3};
            mainTable.setWidths(totalwidth);
        }

        // Each helper below adds exactly one cell in every branch. A PdfPTable writes a row only
        // once all three columns are filled, so each helper must keep to one cell.
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            getFirmDetailTable(mainTable, objExtraViewModel, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }

        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font13Bold);
        }
        getIdDateTable(mainTable, font13Bold, font13);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    /**
     * Adds one cell holding a one-column table. The order id row appears only when configured. For
     * example, series "PO-" with id 12 gives "#PO-12", and without a series it gives "#12".
     */
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        if (configurationData.getIsOrderIdVisible()) {
            if (purchaseOrderIdSeries != null && !purchaseOrderIdSeries.equals("")) {
                IdDateCell(billTable, getString(R.string.purchase_id), "#" + purchaseOrderIdSeries + orderId, font13Bold, font13);
            } else {
                IdDateCell(billTable, getString(R.string.purchase_id), "#" + orderId, font13Bold, font13);
            }
        }
        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }

    /**
     * Adds the logo cell, or an empty borderless cell when no logo path is set, so the column
     * count stays intact.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            // Scales the logo by its DPI and halves it. For example, 200 px at 72 dpi gives 7200.
            // The cell is built with fit set to true, so the image is then shrunk to the column
            // width anyway.
            float width1 = new Float(img.getWidth() * img.getDpiX() / 2);
            float height1 = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width1, height1);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    /**
     * Always adds exactly one cell. Without a visible firm name or a logo path, that cell is
     * empty.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(20);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width1 = new Float(img.getWidth() * img.getDpiX() / 2);
                float height1 = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width1, height1);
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
     * Passing true to PdfPCell scales the image to fit the cell width and keeps its aspect ratio.
     */
    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    /**
     * Produces "<label>(<symbol>) : <words>", for example "...($) : one hundred". The symbol chunk
     * uses the second font family.
     */
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, String currencySymbol, String amountInWords) {
        Phrase phrase = new Phrase();
        String amount = getString(R.string.amount_in_words);
        phrase.add(new Chunk(amount, font13Bold));
        phrase.add(new Chunk("(" + currencySymbol + ") :", f13Bold));
        phrase.add(new Chunk(" " + amountInWords, font13));
        return phrase;
    }

    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine, Font font1, Font font2, int alignH) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(firstLine, font1));
        phrase3.add(new Chunk("\n" + secondLine, font2));
        tableProduct.addCell(createCell3(phrase3, alignH, 0, 0));
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
        tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 0, 80));
    }


    private PdfPCell cellSmallFont(String content, int horizontalAlignment, int paddingLeft, int paddingRight, Font font, int paddingbottom) {
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setPaddingBottom(paddingbottom);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * Always adds exactly one cell. It lists the firm name, GST number, contact, email and
     * address, but only when a non-empty firm name exists; otherwise it holds a single blank row.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);

        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold, 0));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                // The contact number has no null check, so firm detail must supply a non-null
                // value here.
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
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
     * Converts the integer and fractional parts separately. "125.50" becomes convert(125) + "
     * point " + convert(50), and "125.0" becomes convert(125) alone. Each part must fit in an int,
     * or parsing throws NumberFormatException.
     */
    private Phrase showAmountInWords(String amount, Phrase phrase3, Font font13Bold, Font f13Bold, Font font13) {
        Phrase phrase;
        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        if (amount.contains(".")) {
            // The dot is escaped because split takes a regex, where "." would match every
            // character.
            String[] arr = amount.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                String amountInWords = convert(a);
                phrase = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String amountInWords_d = convert(a);
                String amountInWords_f = convert(b);
                String amountInWords = amountInWords_d + " point " + amountInWords_f;
                phrase = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
            }
        } else {
            // Thousands separators are removed only in this branch, so "1,250" parses as 1250, but
            // "1,250.50" would fail above.
            amount = amount.replace(",", "");
            Integer amt = Integer.valueOf(amount);
            String amountInWords = convert(amt);
            phrase = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
        }
        return phrase;
    }

    /**
     * Writes the PDF into the app's external files directory, shows a toast and opens the share
     * chooser. It returns the file name, or "" if an error occurs before the name is built.
     */
    private String saveSharePdf() {
        Document document;
        File saveFile;
        String filename = "";
        try {
            document = new Document();
            // App-specific external storage needs no storage permission, and Android creates the
            // directory if it is missing.
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
            String s = String.valueOf(fileSubDirectory);
            File subDir = new File(s);
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "PurchaseOrder" + dateTime + "#" + purchaseOrderIdSeries + orderId + ".pdf";
            saveFile = getFileObj(subDir, filename);
            // Avoids overwriting an earlier PDF by appending "(1)", "(2)" and so on until the name
            // is free.
            int num = 1;
            while (saveFile.exists()) {
                filename = "PurchaseOrder " + dateTime + "#" + purchaseOrderIdSeries + orderId + "(" + num + ").pdf";
                saveFile = new File(subDir, filename);
                num++;
            }
            String FONT = getFontStyle();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            // IDENTITY_H with embedding lets non-Latin text and currency glyphs render from the
            // embedded font.
            Font font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font13Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13Bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
            Font font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f = new Font(Font.FontFamily.TIMES_ROMAN, 13, Font.BOLD, BaseColor.BLACK);
            // The writer must be attached before open(), and content may only be added after
            // open().
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            document.open();
            try {
                createPdfTables(document, FONT, font13, font13Bold, f13Bold, font14, f13, font14Bold, font12, font10, f);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // close() flushes and closes the file stream, so it must run before the file is
            // shared.
            document.close();
            String toastMsg = filename + " " + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // This authority must match the FileProvider declared for the app, and saveFile must
            // lie under one of its configured paths.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filename;

    }

    private File getFileObj(File path, String filename) {
        File saveFile = new File(path, filename);
        saveFile.setReadable(true);
        saveFile.setExecutable(true);
        saveFile.setWritable(true);
        return saveFile;
    }


    /**
     * Full-width heading cell spanning the three header columns. Variable borders are switched on
     * before the widths are set, so the top and bottom widths re-enable just those two sides after
     * NO_BORDER cleared all of them.
     */
    private PdfPCell createCell(String content) {
        String FONT = getString();
        Font f = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, f));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPaddingBottom(6);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(1f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    private PdfPCell createCell1(String content, int horizontalAlignment, float paddingBottom) {
        String FONT = getString();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setHorizontalAlignment(horizontalAlignment);
        return cell;
    }

}
