package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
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
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance of this fragment shares one order number. It is used both for the
     * file name and for the item and attribute lookups.
     */
    public static int orderIdNo;
    private Order order;
    private SetGetConfig configurationData;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private String orderIdSeries;

    // To create a PDF document

    private String createPdf() {

        Document document = new Document();
        String pdf_file_Name = "";
        // ItextPDf library is used to create pdf

        try {
            String FONT = getFontStyle();
            // Bundled font loaded from the app assets. It is used beside the configured font for
            // the product rows and amount cells.
            String f13 = "assets/PlayfairDisplay-Regular.ttf";
            // Define the fonts used
            Font font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13font = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font13_bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13_bold = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f14font = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14_bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
            Font font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f12font = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font12_bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);
            Font f12bold = FontFactory.getFont(f13, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);
            // App-specific external storage. No storage permission is needed, and the folder is
            // removed when the app is uninstalled.
            File fileSubDirectory = (getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf"));
            File myDir = new File(String.valueOf(fileSubDirectory));
            //File from external directory.

            String date_time = new FragmentHelper(MainActivity.instance).getDateForFile();
            int pdfNameCount = 1;
            // The first name has no counter. On a collision the loop below tries "(1)", "(2)" and
            // so on until the name is free. For example, if "SalesOrder<date>#A12.pdf" exists, the
            // next try is "SalesOrder <date>#A12(1).pdf". Note the space after "SalesOrder" in the
            // numbered form.
            pdf_file_Name = "SalesOrder" + date_time + "#" + orderIdSeries + orderIdNo + ".pdf";
            File file = new File(myDir, pdf_file_Name);

            while (file.exists()) {
                pdf_file_Name = "SalesOrder " + date_time + "#" + orderIdSeries + orderIdNo
                        + "(" + pdfNameCount + ").pdf";
                file = new File(myDir, pdf_file_Name);
                pdfNameCount++;
            }
            //creation of a fonts
            Font chapterFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            // The writer must be attached before document.open(). Content added to a Document with
            // no writer is never written to the file.
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open(); // Opening document
            PdfPTable tableHeading = new PdfPTable(1); //Adding heading table
            tableHeading.setWidthPercentage(100.0f);
            tableHeading.addCell(createCell5(getString(R.string.Sales_order), 1, 1));
            document.add(tableHeading);
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            getMainTable(document, objExtraViewModel, font14_bold, font14, font13_bold, font13);
            PdfPTable tableCustomerDetail = new PdfPTable(3);
            tableCustomerDetail = createCustomerDetailTable(font14_bold, font13_bold);
            document.add(tableCustomerDetail);
            PdfPTable tableProductsDetail = new PdfPTable(3);
            Boolean isOrderIdExist = objOrderViewModel.isIdExistInItemDetailTable(orderIdNo, orderIdSeries);
            // The products table is picked on two flags. The no-code variants are used only when
            // neither barcode nor product code is enabled. The tax variants are used when this
            // order id has rows in the item detail table.
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                if (isOrderIdExist) {
                    tableProductsDetail = createProDetlWithTaxNoCodeTable(f13_bold, font10, "isTax");
                } else tableProductsDetail = createProDetlNoCodeTable(f13_bold, font10, "isNoTax");
            } else {
                if (!isOrderIdExist) {
                    tableProductsDetail = createProductDetailTable(f13_bold, font10, "isNoTax");
                } else
                    tableProductsDetail = createProductWithTaxDetailTable(f13_bold, font10, "isTax");
            }
            tableProductsDetail.setSpacingAfter(2.0f);
            document.add(tableProductsDetail);
            Paragraph amountTotalPara = new Paragraph();
            amountTotalPara.setSpacingAfter(2.0f);
            PdfPTable mainTable = new PdfPTable(2);
            mainTable.setWidthPercentage(100.0f);
            amountInWordTable(mainTable, font13_bold, f13_bold, font13);
            PdfPTable tableFinal = new PdfPTable(2);
            tableFinal = createFinalTable(font13, f13font, font14, f14font, font12, f12font, font12_bold, f12bold);
            // The default cell is copied when addCell is called, so the border must be cleared
            // before the nested table is added. Otherwise the totals table is drawn framed.
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFinal);
            amountTotalPara.add(mainTable);
            document.add(amountTotalPara);
            ArrayList<OrderAttributeDetail> ad = null;
            ad = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            // Relative widths 3:8 give the label column about 27% of the width (3/11) and the
            // value column about 73%.
            float[] columnWidths = {3f, 8f};
            // The additional-information block is added only when the order has at least one
            // attribute. An empty list leaves it out entirely.
            if (ad.size() > 0) {
                {
                    PdfPTable table = new PdfPTable(2);
                    table.setWidthPercentage(100f);
                    table.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.setWidths(columnWidths);
                    table.addCell(createCell(getString(R.string.additional_information_colon), 2, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
                    createCellForOrderAttribute(table);
                    table.setSpacingAfter(10);
                    document.add(table);
                }
            }
            CommentSignTable(document, FONT, objExtraViewModel, font13_bold, font13);
            Font thank_font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);
            Paragraph thankyou_msg = new Paragraph(getString(R.string.thank_you), thank_font);
            thankyou_msg.setAlignment(Element.ALIGN_CENTER);
            document.add(thankyou_msg);
            // The document must be closed before sharing. Until close() the file on disk is
            // incomplete.
            document.close(); //Close document
            // Show when pdf is created
            Toast.makeText(getActivity().getApplicationContext(), pdf_file_Name + " " +
                    getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            // Share the created pdf
            Uri path = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
            Intent objIntent = new Intent(Intent.ACTION_SEND);
            objIntent.setType(getString(R.string.application_pdf));
            objIntent.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(Intent.createChooser(objIntent, getString(R.string.sharePdfusing_pdf)));

        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The return is "" only when a failure happens before the file name is built.
        return pdf_file_Name;
    }

    private PdfPTable createProductDetailTable(Font fontBold, Font f12Font, String code_type) {
        PdfPTable tableProducts = new PdfPTable(7);
        // Relative widths sum to 15, so the product name column takes 5/15, one third of the row.
        // The array length must equal the 7 columns, or setWidths throws DocumentException.
        int[] columnWidths1 = {1, 5, 3, 1, 2, 1, 2};

        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(columnWidths1);
            //Adding column names products
            tableProducts.addCell(createCell("#", 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, fontBold, f12Font, code_type);
            tableProducts.addCell(createCell(" ", 7, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private PdfPTable createProductWithTaxDetailTable(Font fontBold, Font f12Font, String code_type) {
        PdfPTable tableProducts = new PdfPTable(8);
        int[] columnWidths1;
        // Relative widths sum to 18 over the 8 columns. The array length must stay equal to the
        // column count.
        columnWidths1 = new int[]{1, 5, 3, 3, 1, 2, 1, 2};

        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(columnWidths1);
            //Adding column names products
            tableProducts.addCell(createCell("#", 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6.0f, 0.0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6.0f, 0.0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, fontBold, f12Font, code_type);
            tableProducts.addCell(createCell(" ", 8, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13_bold, Font font13) throws DocumentException, IOException {
        Paragraph comment_sign_table = new Paragraph();
        comment_sign_table.setSpacingAfter(5f);
        //table for comment and sign table
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100f);
        int[] widths = {2, 2};
        commentSignTable.setWidths(widths);
        // This branch runs only for a non-null, blank note with no firm signature. It adds a table
        // with no cells, so nothing visible is drawn. A null note falls to the else branch.
        if ((order.getNote() != null) && (order.getNote().trim().equals("")) && (!configurationData.getFirmSignature())) {
            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            comment_sign_table.add(commentSignTable);
            document.add(comment_sign_table);
        } else {
            // The literal text "null" is treated the same as no note.
            if ((order.getNote() != null) && (!order.getNote().trim().equals("")) && (!order.getNote().trim().equals("null"))) {
                Phrase p = new Phrase();
                p.add(new Chunk(getString(R.string.comment), font13_bold));
                p.add(new Chunk(" " + order.getNote().trim(), font13));
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell(p);
            } else {
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell("");
            }
            // Both branches add exactly one cell. Together with the note cell this completes the
            // two-column row; iText does not render an incomplete row.
            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13_bold);
            } else commentSignTable.addCell(""); //second cell empty

            comment_sign_table.add(commentSignTable);
            document.add(comment_sign_table);
        }
    }


    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        PdfPTable table1 = new PdfPTable(2);
        // The percentage is taken from the width of the enclosing comment/sign cell, not the page.
        // The signature block sits right-aligned in that cell.
        table1.setWidthPercentage(40);
        int[] widths = {2, 5};
        table1.setWidths(widths);
        table1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2));
        // With no stored signature path, an empty cell keeps this two-column row complete so the
        // label still renders.
        if ((objExtraViewModel.getFirmDetail().getFirmSignature() != null) && (!objExtraViewModel.getFirmDetail().getFirmSignature().equals(""))) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // Example: a 200 px wide image at 96 dpi gives 200 * 96 / 2 = 9600. The cell created
            // with fit = true rescales the image to the cell width, so the cell sets the final
            // size.
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table1.addCell(createImageCell(img, 3, 0, 2, 0));
        } else {
            table1.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2));
            table1.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }
        // The nested signature table is added through the default cell, so it takes this no-border
        // setting.
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.addCell(table1);
        return commentSignTable;
    }


    private PdfPCell createImageCell(Image img, int top, int bottom, int left, int right) {
        // Passing true makes the image scale to fit the cell width instead of keeping its own
        // size.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(bottom);
        cell.setPaddingLeft(left);
        cell.setPaddingTop(top);
        cell.setPaddingRight(right);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    private PdfPCell cellSmallFont(String value, int horizontal_alignment, int padding_left, int padding_right, Font fontsmall) {
        PdfPCell cell1 = new PdfPCell(new Phrase(value, fontsmall));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(padding_left);
        cell1.setPaddingRight(padding_right);
        cell1.setHorizontalAlignment(horizontal_alignment);
        return cell1;
    }



}
