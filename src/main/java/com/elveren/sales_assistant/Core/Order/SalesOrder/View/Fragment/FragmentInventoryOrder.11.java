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
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

// Fragment that builds sales order documents: Excel row helpers, a number-to-words
// converter, and the PDF creation and sharing routines.
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener , CompoundButton.OnCheckedChangeListener{

    private Integer orderIdNo;
    private String orderIdSeries;

    private  CoordinatorLayout coordinatorLayout;
    private String fileNameExcel;
    private String fileNamePdf;

    /**
     * Writes the total-quantity row at rowCounterValue itself and returns that same index, so the
     * caller must advance before the next row. The label in column 6 is merged across 6 and 7.
     * Column 7 is created only to carry the border style, and the quantity goes in column 8.
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                                 int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFCell cell1;
        HSSFRow ROW2 = spreadsheet.createRow(rowCounterValue);
        cell1 = (HSSFCell) ROW2.createCell(6);
        cell1.setCellStyle(style3);
        cell1.setCellValue(getString(R.string.total_qty));
        cell1 = (HSSFCell) ROW2.createCell(7);
        cell1.setCellStyle(styleborder);

        cell1 = (HSSFCell) ROW2.createCell(8);
        cell1.setCellStyle(stylborder);
        cell1.setCellValue(objShoppingCart.getSalesTotalQty());
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    /**
     * Moves one row down before writing and returns the new index, unlike setTotalQuantity. The
     * amount cell joins the active currency symbol, a space and the converted total.
     */
    private int setTotalAmountHeader(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                                     int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFCell cell1;
        rowCounterValue = rowCounterValue + 1;
        HSSFRow ROW1 = spreadsheet.createRow(rowCounterValue);
        cell1 = (HSSFCell) ROW1.createCell(6);
        String total_amount = getString(R.string.total_amount);
        cell1.setCellValue(total_amount);
        cell1.setCellStyle(style3);
        cell1 = (HSSFCell) ROW1.createCell(7);
        cell1.setCellStyle(styleborder);
        cell1 = (HSSFCell) ROW1.createCell(8);
        cell1.setCellStyle(stylborder);
        cell1.setCellValue(objExtraViewModel.getActiveCurrency().getCurrencySymbol()+" "
                +objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    /**
     * Styles columns 1 and 3 to 8 of the row; columns 0 and 2 are left as they are.
     */
    private void borderCell(HSSFCellStyle styleborder, HSSFRow ROW1) {
        HSSFCell cell2;
        cell2 = (HSSFCell) ROW1.createCell(1);
        cell2.setCellStyle(styleborder);
        cell2 = (HSSFCell) ROW1.createCell(3);
        cell2.setCellStyle(styleborder);
        cell2 = (HSSFCell) ROW1.createCell(4);
        cell2.setCellStyle(styleborder);
        cell2 = (HSSFCell) ROW1.createCell(5);
        cell2.setCellStyle(styleborder);
        cell2 = (HSSFCell) ROW1.createCell(6);
        cell2.setCellStyle(styleborder);
        cell2 = (HSSFCell) ROW1.createCell(7);
        cell2.setCellStyle(styleborder);
        cell2 = (HSSFCell) ROW1.createCell(8);
        cell2.setCellStyle(styleborder);

    }

    private ShoppingCart objShoppingCart;
    private ExtraViewModel objExtraViewModel;
    FragmentHelper objFragmentHelper;

    String[] st1;
    String[] st2;
    String[] st3;
    String[] st4;

    // Prepends the given text to the words built so far
    public void show(String prt) {
        string = prt + string;
    }

    private String string;

    /**
     * T must be 0 to 99. Below 20 a single word is used. From 20 up, the tens word is st4[T / 10 -
     * 2], so 20 maps to st4[0] and 90 to st4[7], and a nonzero unit adds st1[T % 10] after a
     * space. For 47 the words are st4[2], a space, then st1[7].
     */
    public void pass(int T) {
        if (T < 10) {
            show(st1[T]);
        }
        if (T > 9 && T < 20) {
            show(st3[T - 10]);
        }
        if (T > 19) {
            int Tez = (T % 10);
            if (Tez == 0) {
                int q = T / 10;
                show(st4[q - 2]);
            } else {
                int q = T / 10;
                // Words are prepended, so the unit goes in first and the tens word last, which
                // makes them read tens then unit.
                show(st1[Tez]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }

    // Spells the number from its lowest digits upwards, prepending each group's words
    public String convert(int n) {
        int q;
        int cnt;
        cnt = 1;
        // Resetting the shared field keeps one call's words out of the next. An input of 0 skips
        // the loop and returns the empty string.
        string = "";
        // Digits are taken from the right in groups of two, one, two, two and two, nine digits in
        // all. Each group after the first is prepended with its own st2 word. For 1234 the result
        // reads st1[1], st2[1], st1[2], st2[0], the and_ text, st4[1], st1[4].
        while (n != 0) {
            switch (cnt) {
                case 1:
                    // The lowest two digits always go through pass, even when they are zero. So
                    // 200 ends with st1[0] after the higher groups, while the later cases skip a
                    // zero group.
                    q = n % 100;
                    pass(q);
                    // The and_ text goes between the higher groups and the last two digits only
                    // when both are present. 150 gets it; 100 and 50 do not.
                    if (n > 100 && n % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    n = n / 100;
                    break;

                case 2:
                    q = n % 10;
                    if (q != 0) {
                        show(" ");
                        show(this.st2[0]);
                        show(" ");
                        pass(q);
                    }
                    n = n / 10;
                    break;
                case 3:
                    q = n % 100;
                    if (q != 0) {
                        show(" ");
                        show(this.st2[1]);
                        show(" ");
                        pass(q);
                    }
                    n = n / 100;
                    break;
                case 4:
                    q = n % 100;
                    if (q != 0) {
                        show(" ");
                        show(this.st2[2]);
                        show(" ");
                        pass(q);
                    }
                    n = n / 100;
                    break;

                case 5:
                    q = n % 100;
                    if (q != 0) {
                        show(" ");
                        show(this.st2[3]);
                        show(" ");
                        pass(q);
                    }
                    n = n / 100;
                    break;
                default:
                    break;
            }
            cnt++;
        }
        return string;
    }

    /**
     * The snackbar stays up until it is dismissed. Its action rebuilds the path from the same
     * folder name and fileNameExcel, so both must still match the saved workbook when View is
     * tapped.
     */
    private void saveOpenExcelSnackBar() {
        Snackbar snackbar1 = Snackbar.make(coordinatorLayout, fileNameExcel+" is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileNameExcel);
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A name without .xls leaves the intent with no MIME type.
                        if (fileNameExcel.contains(".xls")) {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The viewer gets read access to the content URI only through this flag.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar1.getView().setBackgroundColor(Color.BLACK);
        snackbar1.show();
    }

    private String saveOpenPdf() {
        Document document = null;
        String filenametwo="";
        try {
            document = new Document();
            // requireNonNull fails with NullPointerException when the fragment is not attached,
            // before any file is created.
            Objects.requireNonNull(getContext()).getExternalFilesDir("Sales Assist");

            String fonts = getFontStyle();
            // Identity-H encoding with embedded fonts lets the PDF show characters outside the
            // Latin range.
            String baseFont = BaseFont.IDENTITY_H;
            boolean embedded = Boolean.parseBoolean("true");
            Font font13 = FontFactory.getFont(fonts, baseFont, embedded, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13 = FontFactory.getFont( "assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font13bold = FontFactory.getFont(fonts, baseFont, embedded, 13f, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13bold = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 13f, Font.BOLD, BaseColor.DARK_GRAY);
            Font font14 = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f14  = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14bold = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.BOLD, BaseColor.DARK_GRAY);
            Font font12 = FontFactory.getFont(fonts, baseFont, embedded, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(fonts, baseFont, embedded, 10f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font12bold = FontFactory.getFont(fonts, baseFont, embedded, 12f, Font.BOLD, BaseColor.DARK_GRAY);
            Font f12bold = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 12f, Font.BOLD, BaseColor.DARK_GRAY);
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));

            String time = new FragmentHelper(MainActivity.instance).getDateForFile();
            // A null orderIdSeries or orderIdNo appears as "null" in the name.
            filenametwo = "SalesOrder" + time + "#" + orderIdSeries + orderIdNo + ".pdf";
            File file1 = new File(subDir, filenametwo);
            // Number the name until it no longer matches an existing file
            int num = 1;
            while (file1.exists()) {
                // Numbered names put a space after SalesOrder. With time T, series SO and number
                // 5, the names run SalesOrderT#SO5.pdf, then SalesOrder T#SO5(1).pdf, then
                // SalesOrder T#SO5(2).pdf.
                filenametwo = "SalesOrder " + time + "#" + orderIdSeries + orderIdNo + "(" + num + ").pdf";
                file1 = new File(subDir, filenametwo);
                num++;
            }
            new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            PdfWriter.getInstance(document, new FileOutputStream(file1));

            document.open();
            createTablesOfPdf(document, fonts, font13, f13, font13bold, f13bold, font14, f14, font14bold, font12, f12, font10,font12bold,f12bold);

            // Closing writes out the PDF, so it has to happen before any app is asked to open the
            // file.
            document.close();
            Toast.makeText(getActivity().getApplicationContext(),  filenametwo+" " + getString(R.string.pdfGenerated),
                    Toast.LENGTH_LONG).show();

            Log.d("document", "document");
            new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file1);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (fileNamePdf.toString().contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_SHORT).show();
            }
            return filenametwo;
        } catch(DocumentException e){
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every exit returns filenametwo. After a failure the caller gets the name computed so
        // far, or an empty string if the failure came before naming. Only DocumentException shows
        // a message; file errors are only logged.
        return filenametwo;
    }

    /**
     * Always uses 14pt bold. padding and padding2 are the top and bottom border widths. The cell
     * starts with no border, and a positive width turns that side back on.
     */
    private PdfPCell createCell7(String TextOfAuthorisedSignatoryFooter, float padding, float padding2) {

        String fonts = getFontStyle();
        String baseFont = BaseFont.IDENTITY_H;
        boolean embedded = Boolean.parseBoolean("true");
        Font font13 = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell5;
        cell5 = new PdfPCell(new Phrase(TextOfAuthorisedSignatoryFooter, font13));
        cell5.setBorder(Rectangle.NO_BORDER);
        cell5.setPaddingBottom((float) 6.0);//Padding
        cell5.setUseVariableBorders(true);
        cell5.setBorderWidthTop((float) padding);
        cell5.setBorderWidthBottom((float) padding2);
        cell5.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell5;
    }

    /**
     * Builds the file the same way as saveOpenPdf. The result is then offered through a share
     * chooser, with the file as EXTRA_STREAM, instead of being opened in a viewer.
     */
    private String saveSharePdf() {
        Document document = null;
        String filenametwo="";
        try {
            document = new Document();
            getContext().getExternalFilesDir("Sales Assist");

            String fonts = getFontStyle();
            String baseFont = BaseFont.IDENTITY_H;
            boolean embedded = Boolean.parseBoolean("true");
            Font font13 = FontFactory.getFont(fonts, baseFont, embedded, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13 = FontFactory.getFont( "assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font13bold = FontFactory.getFont(fonts, baseFont, embedded, 13f, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13bold = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 13f, Font.BOLD, BaseColor.DARK_GRAY);
            Font font14 = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f14  = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14bold = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.BOLD, BaseColor.DARK_GRAY);
            Font font12 = FontFactory.getFont(fonts, baseFont, embedded, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(fonts, baseFont, embedded, 10f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font12bold = FontFactory.getFont(fonts, baseFont, embedded, 12f, Font.BOLD, BaseColor.DARK_GRAY);
            Font f12bold = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 12f, Font.BOLD, BaseColor.DARK_GRAY);
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));

            String time = new FragmentHelper(MainActivity.instance).getDateForFile();
            filenametwo = "SalesOrder" + time + "#" + orderIdSeries + orderIdNo + ".pdf";
            File file1 = new File(subDir, filenametwo);
            // Number the name until it no longer matches an existing file
            int num = 1;
            while (file1.exists()) {
                filenametwo = "SalesOrder " + time + "#" + orderIdSeries + orderIdNo + "(" + num + ").pdf";
                file1 = new File(subDir, filenametwo);
                num++;
            }
            new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            PdfWriter.getInstance(document, new FileOutputStream(file1));

            document.open();
            createTablesOfPdf(document, fonts, font13, f13, font13bold, f13bold, font14, f14, font14bold, font12, f12, font10,font12bold,f12bold);
            document.close();
            Toast.makeText(getActivity().getApplicationContext(),  filenametwo+" " +getString(R.string.pdfGenerated),
                    Toast.LENGTH_LONG).show();

            Log.d("document", "document");
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file1);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM,uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));
            return filenametwo;
        } catch(DocumentException e){
            e.printStackTrace();
                // Only this failure is shown to the user; the file errors below are only logged.
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filenametwo;
    }
}
