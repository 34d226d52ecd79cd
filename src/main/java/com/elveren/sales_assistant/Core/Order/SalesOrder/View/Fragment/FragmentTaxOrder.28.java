package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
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
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds, saves and opens the PDF for a single order identified by orderIdSeries and orderIdNo. It
 * offers snackbars to reopen the saved PDF or Excel file.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    int count;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    ShoppingCart objShoppingCart;
    private Integer orderIdNo;
    private String orderIdSeries;
    private CoordinatorLayout clTaxMainView;
    private String fileNamePdf, fileNameExcel;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private String string;
    private ArrayList<OrderAttribute> orderAttributeList;


    private void saveOpenExcelSnackBar() {


        // The snackbar stays until the user acts or dismisses it. The file is looked up when View
        // is tapped, so fileNameExcel must still hold the saved name then.
        Snackbar snackbar = Snackbar.make(clTaxMainView, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                File subDir = new File(String.valueOf(fileSubDirectory));
                File file = new File(subDir, fileNameExcel);
                Uri path1 = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                if (fileNameExcel.contains(".xls"))
                    intent1.setDataAndType(path1, "application/vnd.ms-excel");
                intent1.putExtra(Intent.EXTRA_STREAM, path1);
                // A new task is needed because the viewer is started from a click callback outside
                // the normal activity flow.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the external viewer read the FileProvider URI.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_LONG).show();
                }
            }
        });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    private void saveOpenPdfSnackBar() {


        // Resolves the PDF by fileNamePdf when tapped, from the same directory saveOpenPdf writes
        // to.
        Snackbar snackbar = Snackbar.make(clTaxMainView, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                File subDir = new File(String.valueOf(fileSubDirectory));
                File file = new File(subDir, fileNamePdf);
                Uri path1 = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, path1);
                intent1.putExtra(Intent.EXTRA_STREAM, path1);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (fileNamePdf.contains(".pdf"))
                    intent1.setDataAndType(path1, "application/pdf");
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_LONG).show();
                }
            }
        });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    /**
     * Adds one borderless cell to mainTable holding the order amount in words, or an empty cell
     * when no amount qualifies.
     */
    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13, Order objOrders) {
        Phrase phrase = new Phrase();
        String grandCartTotal = objShoppingCart.getSalesTotalAmount();
        String amountInWords = objOrders.getGrandTotalAmount();
        String tax = objOrders.getTaxAmount();
        Log.d("order.getCurrenc", objExtraViewModel.getActiveCurrency().getCurrencySymbol() + "");
        String discount = objOrders.getDiscountAmount();
        String shipping = objOrders.getShippingAmount();
        if (orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                // Keys are matched by substring in this order, so a key containing both "TAX" and
                // "Discount" counts only as tax. For shipping and discount the last matching entry
                // wins.
                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                    tax = tax + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                    getSubString(orderTotalDetailList.get(count).getKey());
                    shipping = orderTotalDetailList.get(count).getKeyAmount();
                } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    discount = orderTotalDetailList.get(count).getKeyAmount();
                }
            }
        }
        // A grand total of "0" means the order has no stored total, so the words fall back to the
        // cart total. Otherwise words are printed only if tax is nonzero and the total has a
        // decimal point, or else a discount or else a shipping amount is set. If none holds, the
        // phrase stays empty.
        if (!amountInWords.equals("0")) {
            if (!tax.equals("0")) {

                if (amountInWords.contains(".")) {
                    phrase = showAmountInWords(amountInWords.trim(), phrase, font13Bold, f13Bold, font13);
                }
            } else {
                if (!(discount == null) && !discount.equals("") && !discount.equals("0")) {
                    phrase = showAmountInWords(amountInWords.trim(), phrase, font13Bold, f13Bold, font13);
                } else {
                    if (!(shipping == null) && !shipping.equals("") && !shipping.equals("0")) {
                        phrase = showAmountInWords(amountInWords.trim(), phrase, font13Bold, f13Bold, font13);
                    }
                }
            }
        } else {
            // Thousands separators are removed before conversion, e.g. "1,250.00" becomes
            // "1250.00".
            if (grandCartTotal.contains(",")) {
                grandCartTotal = grandCartTotal.replace(",", "");
            }
            phrase = showAmountInWords(grandCartTotal.trim(), phrase, font13Bold, f13Bold, font13);
        }
        // addCell(Phrase) takes its settings from the default cell, so the border must be cleared
        // first.
        mainTable.getDefaultCell().setBorder(0);
        // A cell is added even when the phrase is empty, so the table layout is the same whether
        // or not words are shown.
        mainTable.addCell(phrase);
    }


    /**
     * Adds the "additional information" block of order attributes under the "update" mode.
     */
    private void setOrderAttributesInPdf(Document document) throws DocumentException {
        ArrayList<OrderAttributeDetail> orderAttributeList1 = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        // The attribute table is added only when at least one attribute exists, so an order
        // without attributes gets no empty header.
        if (orderAttributeList1.size() > 0) {
            PdfPTable attributeTable = new PdfPTable(2);
            attributeTable.setWidthPercentage(100);
            attributeTable.setHorizontalAlignment(Element.ALIGN_LEFT);
            // A 3:8 ratio gives the label column about 27% of the page width.
            attributeTable.setWidths(new float[]{3, 8});

            // The header spans both columns and shares the CMYK colour used for cell bottom
            // borders.
            attributeTable.addCell(createCell(getString(R.string.additional_information_colon), 2, 6, 0, 0, new CMYKColor(0, 13, 87, 3),0));
            createCellForOrderAttribute(attributeTable);
            attributeTable.setSpacingAfter(10);
            document.add(attributeTable);
        }
    }

    private void createCellForOrderAttribute(com.itextpdf.text.pdf.PdfPTable attributeTable) {
        String orderAttribute, orderAttributeValue;
        ArrayList<OrderAttributeDetail> orderAttributeList1 = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");

        if (orderAttributeList1.size() > 0) {
            for (int counter = 0; counter < orderAttributeList1.size(); counter++) {
                // Image attributes are left out of the PDF. Every other attribute adds exactly two
                // cells, a label and a value, so the two-column rows stay aligned. A null or
                // literal "null" value becomes a blank cell.
                if (!orderAttributeList1.get(counter).getAttributeKey().trim().contains("Image")) {
                    orderAttribute = orderAttributeList1.get(counter).getAttributeKey() + ":";
                    orderAttributeValue = orderAttributeList1.get(counter).getOrderAttributeValue();
                    if (orderAttribute != null && !orderAttribute.equals("null"))
                        attributeTable.addCell(createCell1(orderAttribute, Element.ALIGN_LEFT));
                    else
                        attributeTable.addCell(createCell1("  ", Element.ALIGN_CENTER));
                    if (orderAttributeValue != null && !orderAttributeValue.equals("null"))
                        attributeTable.addCell(createCell1(orderAttributeValue, Element.ALIGN_LEFT));
                    else
                        attributeTable.addCell(createCell1("  ", Element.ALIGN_CENTER));

                }
            }
        }
    }

    /**
     * Builds a bold 13pt cell with a bottom rule. Padding and colour are supplied by the caller.
     */
    private PdfPCell createCell(String content, int colspan, float paddingBottom, float paddingRight, int horizontalAlignment, BaseColor backgroundColor, int paddingLeft) {
        String FONT = getFontStyle();
        // Identity-H with an embedded font lets glyphs outside Latin-1 appear in the PDF.
        Font font1 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        // All borders are cleared, then variable borders with a 1pt bottom width draw a single
        // rule under the cell.
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);
        cell.setPaddingLeft(paddingLeft);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(backgroundColor);
        return cell;
    }


    private String saveOpenPdf() {
        Font font13, f13, font13Bold, f13Bold, font14, f14, font14Bold, font12, f12, font10, font12Bold, f12bold;
        File saveFile, fileSubDirectory;
        File subDir;
        Document document;
        String dateTime;
        int num = 1;
        String fileName = "";
        try {
            document = new Document();
            String FONT = getFontStyle();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            font13 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            f13 = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            font13Bold = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 13, Font.BOLD, BaseColor.DARK_GRAY);
            f13Bold = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 13, Font.BOLD, BaseColor.DARK_GRAY);

            font14 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            f14 = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            font14Bold = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 14, Font.BOLD, BaseColor.DARK_GRAY);

            font12 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            f12 = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            font10 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            font12Bold = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 12, Font.BOLD, BaseColor.DARK_GRAY);
            f12bold = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 12, Font.BOLD, BaseColor.DARK_GRAY);
            fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            subDir = new File(String.valueOf(fileSubDirectory));
            dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            fileName = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".pdf";
            saveFile = new File(subDir, fileName);
            // Append a counter to the file name until it no longer clashes with an existing file
            while (true) {
                if (!saveFile.exists()) {
                    Font myFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
                    // The writer must be attached before open(), and close() writes the file, so
                    // the viewer intent is built only after close().
                    PdfWriter.getInstance(document, new FileOutputStream(saveFile));
                    document.open();
                    createTablesOfPdf(document, FONT, font13, f13, font13Bold, f13Bold, font14, f14, font14Bold, font12, f12, font10, font12Bold, f12bold);
                    document.close();
                    Toast.makeText(getActivity().getApplicationContext(), fileName + " " + getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
                    Log.d("document", "document");
                    // The authority passed here must equal the one the FileProvider is registered
                    // under, or getUriForFile throws.
                    Uri path = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);

                    Intent intent = new Intent(Intent.ACTION_VIEW, path);
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (fileNamePdf.contains(".pdf"))
                        intent.setDataAndType(path, "application/pdf");
                    // Without this grant the viewer app cannot read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
                    }
                    break;
                } else {
                    fileName = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ").pdf";
                    saveFile = new File(subDir, fileName);
                    num++;
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the name of the file written. If a step throws, it returns the last name tried,
        // or "" if the name was never built. Only DocumentException shows a failure toast.
        return fileName;
    }


}
