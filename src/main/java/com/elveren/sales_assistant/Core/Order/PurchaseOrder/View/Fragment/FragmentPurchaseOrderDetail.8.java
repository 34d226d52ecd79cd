package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.IOException;

/**
 * Purchase order detail screen. Holds, among others, the PDF layout helpers for the
 * purchase order: tables for firm details, logo, identifiers, dates, totals
 * and amounts in words, plus small number-to-words utilities.
 */
public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {

    private FragmentHelper objFragmentHelper;
    private Order order;
    private String deliveryDate = "";
    private SetGetConfig configurationData = null;

    /**
     * Builds a right-aligned block at 40% width, with the label and signature in a 2 to 5 split,
     * and appends it as one cell of the given table, which is then returned.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        int[] width3 = {2, 5};
        table.setWidths(width3);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2, 0));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // Pixel size times DPI, halved: a 100 by 50 image at 96 DPI becomes 4800 by 2400. The
            // cell is built with fit set to true, so the image is still scaled to the column
            // width.
            float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);
            float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 3, 0, 2, 0));
        } else {
            // An empty cell completes the two-column row when no signature is set.
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2, 0));
            table.getDefaultCell().setBorder(0);
        }
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.addCell(table);
        return commentSignTable;
    }

    private void amtWordsTotalAmtPara(Document document, Font font13, Font font13Bold,
                                      Font f13Bold, Font font14, Font f13, Font font14Bold) throws DocumentException {

        Paragraph amtTotalPara = new Paragraph();
        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100);

        // The words cell is skipped for null, empty, "0" and "0.0". Either branch adds exactly one
        // cell so the totals table lands in the second column.
        if(order.getTotalAmount() != null && !order.getTotalAmount().equals("0") && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")){

        Phrase phrase = new Phrase();
        if(order.getTotalAmount() != null) {
            phrase = showAmountInWords(order.getTotalAmount(), phrase, font13Bold, f13Bold, font13);
        }
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(phrase);
        }else{
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }

    PdfPTable tableTotalqty = new PdfPTable(2);
    tableTotalqty = createTotalQtyTable(font13Bold,font13,font14Bold,f13,font14);

    mainTable.getDefaultCell().setBorder(0);
    mainTable.addCell(tableTotalqty);
    amtTotalPara.add(mainTable);
    document.add(amtTotalPara);

}


    private PdfPTable createTotalQtyTable(Font font13bold, Font font13, Font font14bold, Font f13, Font font14) {
        PdfPTable tableTotalQty = new PdfPTable(2);
        try{
            tableTotalQty.setWidthPercentage(38);
            tableTotalQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Equal weights give the label and value columns half the table each; setWidths needs
            // one weight per column.
            int[] width = {3,3};
            tableTotalQty.setWidths(width);

            tableTotalQty.addCell(cellSmallFont(getString(R.string.total_quantity), Element.ALIGN_LEFT, 0, 0, font13bold,4));
            tableTotalQty.addCell(cellSmallFont(order.getTotalQty(),Element.ALIGN_RIGHT,0,0,font13,4));

            // Unlike the words cell, a total of "0" still gets an amount row here; only "0.0" and
            // empty are left out.
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                tableTotalQty.addCell(cellSmallFont(getString(R.string.total_amount), Element.ALIGN_LEFT, 0, 0, font13bold,4));
                if (order.getTotalAmount() != null) {
                    Phrase phrase3 = new Phrase(getString(R.string.Rs), f13);
                    String amount = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
                    phrase3.add(new Chunk(amount, font13));
                    tableTotalQty.addCell(createCell3(phrase3, Element.ALIGN_RIGHT, 4, 0));
                }
            }
            tableTotalQty.addCell(createCell3(" ", 2, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 1, 0, 0, 0));


        } catch (DocumentException e) {
            // the table is returned as far as it was built
        }
        return tableTotalQty;
    }

    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13, Order order) throws DocumentException, IOException {

        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        // The visibility flag decides both column weights and cell order. Firm details come first
        // in a wider column when visible, otherwise the logo comes first in a narrower one.
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            float[] width = {3, 2, 3};
            mainTable.setWidths(width);
        }else{
            float[] width = {2, 3, 3};
            mainTable.setWidths(width);
        }

        // Each helper called here adds exactly one cell to mainTable, which keeps the three-column
        // row complete.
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
        getIdDateTable(mainTable, font13Bold, font13, order);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13, Order order) throws DocumentException {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);

        if (order.getPurchaseOrderIdSeries() != null && !order.getPurchaseOrderIdSeries().equals("")) {
            // The series is prefixed to the id, so series "PO-" with id 12 prints "#PO-12".
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + order.getPurchaseOrderIdSeries() + order.getId(), font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + order.getId(), font13Bold, font13);
        }

        String date = objFragmentHelper.getDateWithNoTime(order.getOrderDate());

        if (date != null && !date.equals("")) {

            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }

        // The delivery date row appears only when the order has one.
        if(order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")){
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            IdDateCell(billTable, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13);
            Log.d("FOD","DeliveryDate"+order.getDeliveryDate());

        }


        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(billTable);
    }


        /**
         * The logo sits in a centred single-column table at 20% width; without a logo an empty
         * cell keeps the column count.
         */
        private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);

            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);
            float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
         PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(20);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        if(configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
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
        } else{
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }
    private PdfPCell createImageCell(Image img,int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        // fit set to true makes the image fill the cell width, keeping its aspect ratio.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(0);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, String currencySymbol, String amountInWords) {
        // Adds, in order, the label, the currency symbol in parentheses, and the words.
        Phrase phrase = new Phrase();
        phrase.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        phrase.add(new Chunk("(" + currencySymbol + ") :", f13Bold));
        phrase.add(new Chunk(" " + amountInWords, font13));
        return phrase;
    }
    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine, Font font1, Font font2,int alignH) {

        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(firstLine, font1));
        phrase3.add(new Chunk("\n" + secondLine, font2));
        tableProduct.addCell(createCell3(phrase3, alignH,
                0,0));


    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {

        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
       // The value passed depends on the order, not the row, so all rows of one id and date block
       // share it: 34 when a delivery date exists, 80 when not.
       if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
           tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 0, 34));
       } else {
           tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 0, 80));
       }

    }

    private PdfPCell cellSmallFont(String content, int horizontalAlignment, int paddingLeft, int paddingRight,Font font,int paddingbottom) {
        PdfPCell cell1 = new PdfPCell(new Phrase(content,font));
        cell1.setBorder(0);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setPaddingBottom(paddingbottom);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * Lists name, GST number, contact, email and address, one cell each; optional fields are
     * skipped when empty, but the address row is always added. When the name is hidden or empty, a
     * single empty cell stands in.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font13Bold) {
         PdfPTable tableFirm = new PdfPTable(1);
         if(configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
             if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                 tableFirm.setWidthPercentage(50);
                 tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                 // The name is trimmed so stray spaces do not shift the left-aligned text.
                 tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold,0));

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
         }else {
             tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
             mainTable.getDefaultCell().setBorder(0);
             mainTable.addCell(tableFirm);
         }
    }



    private Phrase showAmountInWords(String amount, Phrase phrase3, Font font13Bold, Font f13Bold, Font font13) {
        try {
            int a;
            int b;
            String currencySymbol = order.getCurrencySymbol();
            if (amount != null && !amount.equals("")) {
                // Integer and fractional parts are converted as separate whole numbers, so for
                // "12.50" the words read twelve point fifty. A zero fraction such as "12.00" drops
                // the point part.
                if (amount.contains(".")) {
                    String amountInWords;
                    String[] arr = amount.split("\\.");
                    a = Integer.parseInt(arr[0]);
                    b = Integer.parseInt(arr[1]);
                    if (b == 0) {
                        amountInWords = convert(a);
                        phrase3 = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
                    } else {
                        a = Integer.parseInt(arr[0]);
                        b = Integer.parseInt(arr[1]);
                        String amountInWordsA = convert(a);
                        String amountInWordsB = convert(b);
                        amountInWords = amountInWordsA + " point " + amountInWordsB;
                        phrase3 = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
                    }
                } else {
                    // Thousands separators are only stripped here, in the branch without a decimal
                    // point.
                    amount = amount.replace(",","");
                    Integer amt = Integer.valueOf(amount);
                    String amountInWords = convert(amt);
                    phrase3 = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phrase3;
    }
    /**
     * Word tables used by pass and convert; st1 and st3 need ten entries, st2 four and st4 eight,
     * and they must be filled before convert is called.
     */
    private String[] st1, st2, st3, st4;

    /**
     * Converts a number to words, grouping by hundred, thousand, lakh and crore.
     * The words are built from the lowest group upwards, each prepended to the result.
     */
    public String convert(int number) {
        int n = 1, word;

        // The result is built in the shared field, so this reset must come first, and convert must
        // not run concurrently or from inside itself.
        string = "";
        while (number != 0) {
            switch (n) {
                case 1:
                    word = number % 100;
                    pass(word);
                    // The joining word goes between the hundreds part and the last two digits,
                    // only when both exist: 150 gets it, 100 and 99 do not.
                    if (number > 100 && number % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    number /= 100;
                    break;

                case 2:
                    // Every case is entered with number non-zero because the while condition was
                    // just checked, so these guards always pass and the break is always taken.
                    if (number != 0) {
                        word = number % 10;
                        if (word != 0) {
                            show(" ");
                            show(st2[0]);
                            show(" ");
                            pass(word);
                        }
                        number /= 10;
                        break;
                    }

                case 3:
                    if (number != 0) {
                        word = number % 100;
                        if (word != 0) {
                            show(" ");
                            show(st2[1]);
                            show(" ");
                            pass(word);
                        }
                        number /= 100;
                        break;
                    }
                case 4:
                    if (number != 0) {
                        word = number % 100;
                        if (word != 0) {
                            show(" ");
                            show(st2[2]);
                            show(" ");
                            pass(word);
                        }
                        number /= 100;
                        break;
                    }
                case 5:
                    if (number != 0) {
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
            }
            n++;

        }
        return string;
    }

    /**
     * Prepends the words for 0 to 99: st1 by unit digit, st3 by offset from ten for 10 to 19, and
     * st4 by tens digit minus two, with the unit word placed after it. For 34 this gives st4[1]
     * then st1[4].
     */
    public void pass(int number) {
        int word, q;
        if (number < 10) {
            show(st1[number]);
        }
        if (number > 9 && number < 20) {
            show(st3[number - 10]);
        }
        if (number > 19) {
            word = number % 10;
            if (word == 0) {
                q = number / 10;
                show(st4[q - 2]);
            } else {
                q = number / 10;
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }

    /**
     * Output buffer for convert, written only through show.
     */
    private String string;

    // Prepends the given text to the words built so far.
    public void show(String s) {
        String st;
        st = string;
        string = s;
        string += st;
    }
    /**
     * Only creates the File object; nothing is written or created on disk here.
     */
    private File getFileObj(File path, String filename) {
        File saveFile = new File(path, filename);
        saveFile.setReadable(true);
        saveFile.setExecutable(true);
        saveFile.setWritable(true);
        return saveFile;
    }

}
