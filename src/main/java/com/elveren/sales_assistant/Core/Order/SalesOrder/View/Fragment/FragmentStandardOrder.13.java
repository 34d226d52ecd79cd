package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These dates are static, so they are shared by every instance of this fragment and outlive
     * it. The PDF prints whatever value was set last.
     */
    public static String orderDate;
    public static String deliveryDate = "";
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private SupportLanguage objSupportLanguage;
    private String string;
    private SetGetConfig configurationData = null;
    private Integer orderIdNo;
    private String orderIdSeries;
    ShoppingCart objShoppingCart;
    EditText etOrderOfComment;

    /**
     * Builds the sales order PDF under "Sales Assist/SalesOrderPdf" in the app's external files,
     * shows a toast and opens a share chooser. The sections come in this order: firm block, order
     * id and date, customer, products, total, optional comment, thank-you line.
     */
    private String saveSharePdf() {
        String filename = "";
        try {
            Document document = new Document();
            objSupportLanguage.getSelectedLanguage();
            // getExternalFilesDir creates the folder when it is missing; the return value is not
            // needed here.
            getContext().getExternalFilesDir("Sales Assist");
            String FONT = getFontStyle();
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();//for dateTime
            // The name uses orderIdSeries and orderIdNo as they hold on entry. They are reloaded
            // from configurationData only further down, so the name carries the values from before
            // this call's reload.
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".pdf";
            File saveFile = new File(subDir, filename);
            // pick a file name that is not taken yet
            int num = 1;
            // Appends a counter until the name is free, so an existing PDF is never overwritten.
            // For example, if the base name exists, "SalesOrder <dateTime>#SO12(1).pdf" is tried,
            // then (2), and so on; the retry names have a space after SalesOrder.
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ")" + ".pdf";
                saveFile = new File(subDir, filename);
                num++;
            }
            new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            //Creating PdfWriter
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            //Opening the document
            document.open();
            // IDENTITY_H with embedding lets the font from getFontStyle render characters outside
            // Latin-1.
            Font f = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.BLACK);
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            // The whole firm block is skipped when the firm name is empty; GST number, e-mail and
            // address are added only when set.
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                PdfPTable tableFirm = new PdfPTable(1);
                tableFirm.setWidthPercentage(60);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.setWidths(new int[]{6});
                tableFirm.addCell(createCell5(getString(R.string.firm_detail_heading), 2, 0));//title
                tableFirm.addCell(createCell2(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0));//firmName
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    // Parts are joined as they stand, so one non-empty part is enough to print the
                    // whole line, and a null part appears as the text "null". City and state are
                    // separated by two commas.
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + ",," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode(), Element.ALIGN_LEFT));
                }
                // This empty cell leaves a blank row below the firm details.
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                tableFirm.setSpacingAfter(10);
                document.add(tableFirm);
            }
            if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
                orderIdSeries = configurationData.getSalesOrderSeries().trim();
            } else {
                orderIdSeries = "";
            }
            if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
                // A configured number that is not a plain integer after trimming makes
                // Integer.valueOf throw NumberFormatException, which neither catch below handles.
                orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber().trim());
            } else {
                orderIdNo = 0;
            }
            PdfPTable billTable = new PdfPTable(4);
            billTable.setWidthPercentage(100);
            // Relative widths 1:8:3:3 of the full page width. The row holds the id label, id
            // value, date label and date value.
            billTable.setWidths(new float[]{1, 8, 3, 3});
            billTable.addCell(createCell5(getString(R.string.order_pdf), 4, 1));//Order
            billTable.addCell(createCell2(getString(R.string.order_id), Element.ALIGN_RIGHT, 5));//Order id
            // With series "SO" and number "12" this prints "#SO12"; with neither set it prints
            // "#0".
            billTable.addCell(createCell1("#" + String.valueOf(orderIdSeries + orderIdNo), Element.ALIGN_LEFT));//number
            billTable.addCell(createCell2(getString(R.string.date), Element.ALIGN_RIGHT, 5));//Date
            String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
            if (date != null && date != "") {
                billTable.addCell(createCell1(date, Element.ALIGN_LEFT));
            } else {
                billTable.addCell(createCell1(date, Element.ALIGN_LEFT));
            }
            billTable.setSpacingBefore(10);
            billTable.setSpacingAfter(20);
            document.add(billTable);
            new PdfPTable(3);
            PdfPTable tableCustomerDetail = createCustomerDetailTable();
            tableCustomerDetail.setSpacingAfter(20);
            document.add(tableCustomerDetail);
            new PdfPTable(3);
            PdfPTable tableProductsDetail = createProductDetailTable();
            tableProductsDetail.setSpacingAfter(2);
            document.add(tableProductsDetail);
            PdfPTable amountInWordtable = new PdfPTable(2);
            amountInWordtable.setWidthPercentage(100);
            amountInWordtable.setWidths(new int[]{3, 8});
            // The total is kept as the cart formats it, including any thousands commas; only
            // amountInWordTable strips them.
            String totalAmount = objShoppingCart.getSalesTotalAmount();

            String _bFontNameHeading = FONT;
            String _bFontNameFixedData = "assets/PlayfairDisplay-Regular.ttf";
            FontFactory.getFont(_bFontNameHeading, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14Bold = FontFactory.getFont(_bFontNameHeading, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
            Font f14 = FontFactory.getFont(_bFontNameFixedData, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);

            PdfPTable tableFinal = new PdfPTable(2);
            tableFinal.setWidthPercentage(45);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{6, 4});
            tableFinal.addCell(createCell2(getString(R.string.total_amount), Element.ALIGN_LEFT, 1));//total amount
            totalAmount(tableFinal, font14Bold, f14, totalAmount);
            document.add(tableFinal);
            amountInWordtable.setSpacingAfter(10);
            document.add(amountInWordtable);
            // A blank comment, or one that reads "null", leaves the comment table out.
            if (!etOrderOfComment.getText().toString().trim().equals("") && !etOrderOfComment.getText().toString().trim().equals("null")) {
                PdfPTable tableComment = new PdfPTable(2);
                tableComment.setWidthPercentage(100);
                tableComment.setWidths(new int[]{2, 11});
                tableComment.addCell(createCell2(getString(R.string.comment), Element.ALIGN_RIGHT, 5));//Comment
                tableComment.addCell(createCell1(etOrderOfComment.getText().toString().trim().trim(), Element.ALIGN_LEFT));
                tableComment.setSpacingAfter(10);
                document.add(tableComment);
            }
            Paragraph baseColor = new Paragraph(getString(R.string.thank_you), f);//thank you
            baseColor.setAlignment(Element.ALIGN_CENTER);
            document.add(baseColor);
            // Closing the document finishes the PDF and closes the stream PdfWriter opened. The
            // file must be complete before it is shared below.
            document.close();
            String s = filename + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            Log.d("document", "document");

            // The authority string has to match the FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);

            //create intent to share the pdf
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, (getString(R.string.sharePdfusing_pdf))));
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Returns the chosen name even when a caught DocumentException or FileNotFoundException
        // ended the write, so the return value alone does not show success.
        return filename;
    }

    /**
     * Builds one three-cell row, and each helper below must add exactly one cell or the columns
     * shift. With firm name visibility on, the order is firm details, logo, then id/date. With it
     * off, both of the first two helpers add only empty cells, so id/date is the only content.
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            // Widths follow the cell order: the first column is wider when it holds the firm
            // details.
            mainTable.setWidths(new float[]{3, 2, 3});
        } else {
            mainTable.setWidths(new float[]{2, 3, 3});
        }
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        }
        getIdDateTable(mainTable, font13Bold, font13);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        // The id row is optional, but the date row is always added, even with an empty date, so
        // this table never has zero rows.
        if (configurationData.getSalesOrderIdVisible()) {
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + String.valueOf(orderIdSeries + orderIdNo), font13Bold, font13);
        }
        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }
        if (this.deliveryDate != null && !this.deliveryDate.equals("")) {
            IdDateCell(billTable, getString(R.string.delivery_date_collon), this.deliveryDate, font13Bold, font13);
        }
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(billTable);
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
        // With a delivery date the table can have three rows, so createCell3 gets 34 instead of
        // the 80 used for at most two rows.
        if (this.deliveryDate != null && !this.deliveryDate.equals("")) {
            tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 34));
        } else {
            tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 80));
        }
    }

    /**
     * Adds exactly one cell to mainTable: a centred logo table when a logo path is set, else an
     * empty cell.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            // Scales to pixel size times DPI over two, so 200 px at 72 dpi becomes 7200. The
            // fitting PdfPCell in createImageCell then shrinks it to the cell width.
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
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
     * Follows the same single-cell rule as getFirmImagePdf, but left-aligned, and always empty
     * when firm name visibility is off.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                table.setWidthPercentage(20);
                table.setHorizontalAlignment(Element.ALIGN_LEFT);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = new Float(img.getWidth() * img.getDpiX() / 2);
                float height = new Float(img.getHeight() * img.getDpiY() / 2);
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
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }

    /**
     * Always adds one cell to mainTable; it is a nested table with one empty cell when visibility
     * is off or the firm name is empty.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50);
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

    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13) {
        Phrase phrase = new Phrase();
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        // Commas are stripped before conversion to words, so "1,25,000.50" becomes "125000.50".
        if (totalAmount.contains(",")) {
            totalAmount = totalAmount.replace(",", "");//remove comma in amount
        }
        Phrase phrase1 = showAmountInWords(totalAmount, phrase, font13Bold, f13Bold, font13);
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(phrase1);

    }

    /**
     * Adds one two-column row, with the comment (or an empty cell) on the left and the signature
     * (or an empty cell) on the right. When the comment is blank and signatures are off, the table
     * is added with no cells.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100);
        commentSignTable.setWidths(new int[]{2, 2});
        if ((etOrderOfComment.getText().toString() != null) && (etOrderOfComment.getText().toString().trim().equals("")) && configurationData.getFirmSignature() == false) {
            commentSignTable.getDefaultCell().setBorder(0);
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        } else {
            // A comment reading "null" counts as empty here, as in saveSharePdf.
            if (!etOrderOfComment.getText().toString().trim().equals("") && !etOrderOfComment.getText().toString().trim().equals("null")) {
                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font13Bold));
                phrase.add(new Chunk(" " + etOrderOfComment.getText().toString().trim(), font13));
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

    /**
     * Appends the signature block as one cell to commentSignTable and returns that same table. The
     * label is always shown, with an empty cell beside it when no signature image is set.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 3, 0, 2, 0));
        } else {
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2));
            table.getDefaultCell().setBorder(0);
        }
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.addCell(table);
        return commentSignTable;
    }

    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        // fit = true scales the image to the cell width while keeping its aspect ratio, so a
        // larger absolute scale set earlier does not overflow the cell.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }
}
