package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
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
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private SetGetPartyName setGetPartyName;
    private CustomerSearchableSpinner nameSpinner;
    private Order order;
    private String string, isUpdate = "", billingAddresForNewOrder, shippingAddresForNewOrder;
    private Integer orderIdNo;
    private String orderIdSeries;
    private SetGetAddress billingAddress, shippingAddress;

    /**
     * pass and convert require st1 and st3 to hold at least 10 entries, st4 at least 8 and st2 at
     * least 4.
     */
    String[] st1;
    String[] st2;
    String[] st3;
    String[] st4;

    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private Boolean isNewOrder = true;
    private FragmentHelper objFragmentHelper;
    private SupportLanguage objSupportLanguage;
    int count;



    private String saveSharePdf() {
        String share_pdf = "";
        String FONT, FONT1;
        Font font13, f13, font13Bold, f13Bold, font14Bold, font14, font12, font12Bold, f14, font10, f12, f12bold;
        Document document;
        try {
            document = new Document();
            Environment.getExternalStorageDirectory().getAbsoluteFile();
            FONT = getFontStyle();
            FONT1 = "assets/PlayfairDisplay-Regular.ttf";

            // IDENTITY_H with embedding set to true lets glyphs of the selected language's script
            // render without fonts on the viewer's side. FONT1 stays the same whatever the
            // language.
            font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            f13 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);

            font13Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            f13Bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);

            font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            f14 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            font14Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);

            font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            f12 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            font12Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);

            f12bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);

            File fileSubDirectory =
                    getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");

            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();

            // The loop below appends "(1)", "(2)" and so on until no file with that name exists,
            // so an earlier PDF for the same order and time stamp is never overwritten.
            share_pdf = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".pdf";
            File saveFile = new File(subDir, share_pdf);
            int num = 1;
            while (saveFile.exists()) {
                share_pdf = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ")" + ".pdf";
                saveFile = new File(subDir, share_pdf);
                num++;
            }

            new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 14,
                    com.itextpdf.text.Font.BOLD, BaseColor.BLACK);
            // The file is created here. If writing fails after this point, the caught exception
            // still leaves share_pdf holding the chosen name, and that name is returned.
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            document.open();
            createTablesOfPdf(document, FONT, font13, f13, font13Bold, f13Bold, font14, f14, font14Bold, font12, f12,
                    font10, font12Bold, f12bold);
            // The document is closed before the URI is built and the chooser opens, so the
            // receiving app gets a complete file.
            document.close();
            String toastMsg = share_pdf + " " + getString(R.string.pdfGenerated);

            Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
            Log.d("document", "document");

            // share the generated pdf
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));

            return share_pdf;
        } catch (DocumentException de) {
            de.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return share_pdf;
    }


    /**
     * Two lines in one borderless cell, the second line in font2.
     */
    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine,
                                     Font font1, Font font2, int alignment) {
        Chunk chunk1 = new Chunk(firstLine, font1);
        Chunk chunk2 = new Chunk("\n" + secondLine, font2);
        Phrase phrase3 = new Phrase();
        phrase3.add(chunk1);
        phrase3.add(chunk2);
        PdfPCell cell = createCell3(phrase3, alignment, 0);
        tableProduct.addCell(cell);
    }

    private PdfPCell createCell3(Phrase phrase3, int align, int padding) {
        PdfPCell cells = new PdfPCell(phrase3);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setPaddingLeft(padding);
        cells.setHorizontalAlignment(align);
        return cells;
    }


    // prepends s, as the words are built from the lowest place value upwards
    public void show(String s) {
        string = s + string;
    }


    /**
     * Expects 0 to 99. For 20 and up, st4 is indexed by tens minus 2, so it needs eight entries,
     * and the units word is shown first so that it ends up after the tens word. Example 47 gives
     * st4[2] + " " + st1[7].
     */
    public void pass(int number) {
        if (number < 10)
            show(st1[number]);

        if (number > 9 && number < 20)
            show(st3[number - 10]);

        if (number > 19) {
            int word = number % 10;
            if (word == 0) {
                int q = number / 10;
                show(st4[q - 2]);
            } else {
                int q = number / 10;
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }


    /**
     * Spells out a non-negative int by taking digit groups from the right in the order 2, 1, 2, 2,
     * 2, labelled by st2[0] to st2[3] above the lowest group. Only nine digits are covered, so
     * callers must pass values below 1,000,000,000. A negative value would index st1 with a
     * negative number. Zero returns "".
     */
    public String convert(int number) {
        int word, incr = 1;
        string = "";
        while (number != 0) {
            // Each step prepends text. So within a group the label is shown before the number
            // words, and in the result it reads after them. Example 123456: 56, then 4 with
            // st2[0], then 23 with st2[1], then 1 with st2[2], each group ending up left of the
            // one before.
            switch (incr) {
                case 1:
                    word = number % 100;
                    pass(word);
                    // The "and" word is only put before a non-zero last pair that has higher
                    // digits in front. 101 gets it; 100 and 99 do not.
                    if (number > 100 && (number % 100) != 0)
                        show(getString(R.string.and_));
                    number /= 100;
                    break;
                case 2:
                    word = number % 10;
                    // Zero groups above the lowest are skipped entirely, so 1,000,005 has no empty
                    // labels between its words.
                    if (word != 0) {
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
            incr++;
        }
        return (string);
    }


    /**
     * Each of these cell builders resolves the language font again on every call, so a language
     * change is picked up by the next PDF.
     */
    private PdfPCell createCellAmtWords(String word, int align) {
        String FONT = getFontStyle();
        Font f1;
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setHorizontalAlignment(align);
        return cells;
    }


    /**
     * The cell reads totalPrice, then the currency symbol, then tax. It is already added to
     * tabale, so adding the returned cell again would fill a second column.
     */
    private PdfPCell getfinaltaxcell(PdfPTable tabale, String totalPrice, String tax, Font f1, Font font) {
        Chunk cHead = new Chunk(order.getCurrencySymbol(), font);
        Chunk c2 = new Chunk(tax, f1);
        Phrase p2 = new Phrase(totalPrice, f1);
        p2.add(cHead);
        p2.add(c2);
        PdfPCell cell = new PdfPCell(p2);
        cell.setBorder(Rectangle.NO_BORDER);
        tabale.addCell(cell);
        return cell;
    }


    //total amount
    private void totalAmount(PdfPTable table, Font f1, Font f, String text) {
        Chunk cCost = new Chunk(objFragmentHelper.getConvertedPrice(text), f1);
        Phrase p5 = new Phrase(order.getCurrencySymbol(), f);
        p5.add(cCost);
        cell8(table, p5, 0, 1);
    }


    /**
     * Setting a side's width turns that border on despite NO_BORDER, and a width of 0 keeps it
     * off. Pass 1 and 1 for a ruled total, 0 and 1 for a bottom rule only.
     */
    private void cell8(PdfPTable table, Phrase p5, float top, float bottom) {
        PdfPCell cell = new PdfPCell(p5);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setPaddingBottom(6);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(top);
        cell.setBorderWidthBottom(bottom);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        table.addCell(cell);
    }


    /**
     * The updated order is used only when isUpdate is "update" and isNewOrder is false. The
     * currency symbol comes from the active currency, not from the order, and the total is not
     * passed through getConvertedPrice.
     */
    private void grandAmount(PdfPTable table, Font f1, Font f) {
        Order objOrder;
        if (isUpdate.equals("update") && isNewOrder == false) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        Chunk cCost = new Chunk(objOrder.getGrandTotalAmount(), f1);
        Phrase p5 = new Phrase(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), f);
        p5.add(cCost);
        cell8(table, p5, 1, 1);
    }


    private PdfPCell createCell7(String word, float top, float bottom) {
        Font f1;
        String FONT = getFontStyle();
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setPaddingBottom(6);
        cells.setUseVariableBorders(true);
        cells.setBorderWidthTop(top);
        cells.setBorderWidthBottom(bottom);
        cells.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cells;
    }


    /**
     * Adds a right-aligned amount cell to tabale and also returns it. Callers must not add it a
     * second time.
     */
    private PdfPCell getPdfPCell(PdfPTable tabale, String totalPrice, Font f1, Font font) {
        Chunk c2 = new Chunk(objFragmentHelper.getConvertedPrice(totalPrice), f1);
        Phrase p1 = new Phrase(order.getCurrencySymbol(), font);
        p1.add(c2);
        PdfPCell cell = new PdfPCell(p1);
        cell.setPaddingBottom(5);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tabale.addCell(cell);
        return cell;
    }


    /**
     * The font file follows the selected language: FreeSans for "bn" and "hi", the CJK font for
     * "ko", Arial otherwise. The language must be non-null, because equals is called on it.
     */
    private String getFontStyle() {
        String FONT;
        String language = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + language);
        if (language.equals("bn") || language.equals("hi")) {
            FONT = "assets/FreeSans.ttf";
        } else {
            if (language.equals("ko")) {
                FONT = "assets/NotoSansCJKsc-Regular.otf";
            } else {
                FONT = "assets/arial.ttf";
            }
        }
        return FONT;
    }


    /**
     * Bold black text with both top and bottom rules, used for header rows that span columns.
     */
    private PdfPCell createCell5(String word, int span, int align) {
        Font f1;
        String FONT = getFontStyle();
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setColspan(span);
        cells.setHorizontalAlignment(align);
        cells.setPaddingBottom(6);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setUseVariableBorders(true);
        cells.setBorderWidthBottom(1f);
        cells.setBorderWidthTop(1f);
        cells.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cells;
    }


    private PdfPCell createCell2(String word, int align, int paddingBottom) {
        Font f1;
        String FONT = getFontStyle();
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setPaddingBottom(paddingBottom);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setHorizontalAlignment(align);
        return cells;
    }


    private PdfPCell createCell1(String word, int align) {
        Font f1;
        String font;
        font = getFontStyle();
        f1 = FontFactory.getFont(font, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setHorizontalAlignment(align);
        return cells;
    }


    // bold cell with a bottom border and a background color
    private PdfPCell createCell(String word, int span, float paddingBottom, float paddingRight, int align, BaseColor color) {
        Font f1;
        String FONT = getFontStyle();
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setColspan(span);
        cells.setHorizontalAlignment(align);
        cells.setPaddingBottom(paddingBottom);
        cells.setPaddingRight(paddingRight);
        cells.setUseVariableBorders(true);
        cells.setBorderWidthBottom(1f);
        cells.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cells.setBackgroundColor(color);
        return cells;
    }


    /**
     * Always adds exactly three cells, which fills one row of the three-column table. Null values
     * and the literal text "null" become a blank cell so that the columns stay aligned.
     */
    private void addCellContent(PdfPTable table, String partyName, String billingText, String shippingText) {
        if (partyName != null && !partyName.equals("null")) {
            table.addCell(createCell1(partyName, Element.ALIGN_LEFT));
        } else {
            table.addCell(createCell1(" ", Element.ALIGN_LEFT));
        }
        if (billingText != null && !billingText.equals("null")) {
            table.addCell(createCell1(billingText, Element.ALIGN_LEFT));
        } else {
            table.addCell(createCell1(" ", Element.ALIGN_CENTER));
        }
        if (shippingText != null && !shippingText.equals("null")) {
            table.addCell(createCell1(shippingText, Element.ALIGN_LEFT));
        } else {
            table.addCell(createCell1(" ", Element.ALIGN_CENTER));
        }
    }


    /**
     * If several addresses share a type, the last one wins. "billingShippingSame" fills both
     * slots, and other types are ignored. Slots with no match keep a fresh empty SetGetAddress.
     * Each type must be non-null for the string switch.
     */
    private void setAddress(SetGetPartyName objSetGetPartyName) {
        billingAddress = new SetGetAddress();
        shippingAddress = new SetGetAddress();
        if (objSetGetPartyName.getAddresses() != null && objSetGetPartyName.getAddresses().size() > 0) {
            for (int i = 0; i < objSetGetPartyName.getAddresses().size(); i++) {
                switch (objSetGetPartyName.getAddresses().get(i).getType()) {
                    case "billing":
                        billingAddress = objSetGetPartyName.getAddresses().get(i);
                        break;
                    case "shipping":
                        shippingAddress = objSetGetPartyName.getAddresses().get(i);
                        break;
                    case "billingShippingSame":
                        billingAddress = objSetGetPartyName.getAddresses().get(i);
                        shippingAddress = objSetGetPartyName.getAddresses().get(i);
                        break;
                }
            }
        }
    }


    /**
     * The first row holds three headers with equal widths, the next row holds the party name in
     * every column, and the row after that holds contact, billing and shipping text. The widths
     * array must have three entries, or setWidths throws and the table is returned with no cells.
     */
    private PdfPTable createCustomerDetailTable() {
        PdfPTable table = null;
        try {
            table = new PdfPTable(3);
            table.setWidthPercentage(100);
            table.setWidths(new int[]{2, 2, 2});
            String customerDetailsTableHead = getString(R.string.customerDetails_table_pdf);
            table.addCell(createCell(customerDetailsTableHead, 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            String billingDetailsTableHead = getString(R.string.billingDetails_table_pdf);
            table.addCell(createCell(billingDetailsTableHead, 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            String shippingDetailsTableHead = getString(R.string.shippingDetails_table_pdf);
            table.addCell(createCell(shippingDetailsTableHead, 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            String partyName = setGetPartyName.getPartyName();
            String billingText = setGetPartyName.getPartyName();
            String shippingText = setGetPartyName.getPartyName();
            addCellContent(table, partyName, billingText, shippingText);

            String contactName = "";
            // Phone and email go on two lines when both are present. Otherwise whichever one
            // exists is used, or an empty string.
            if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
                contactName = String.valueOf(setGetPartyName.getContactNo());
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                    contactName = contactName + "\n" + setGetPartyName.getEmailId();
                }
            } else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                contactName = setGetPartyName.getEmailId();
            }

            setAddress(setGetPartyName);
            // This replaces the order field. Later helpers that read order.getCurrencySymbol() see
            // this new Order, not an earlier one.
            order = new Order();

            // These locals hide the fields with the same names, so the fields are not updated
            // here.
            String billingAddresForNewOrder = setAddressForPdf().first;
            String shippingAddresForNewOrder = setAddressForPdf().second;

            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            }

            if (order.getOrderAddresses().size() > 0) {
                addCellContent(table, contactName, billingAddresForNewOrder, shippingAddresForNewOrder);
                // A blank white cell spanning all three columns adds vertical space below the
                // customer block.
                table.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
            } else {
                addCellContent(table, contactName, billingAddresForNewOrder, shippingAddresForNewOrder);
                table.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
            }
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }
        return table;
    }


}
