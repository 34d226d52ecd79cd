package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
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
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Fragment that builds a sales order PDF for the order in orderIdNo and orderIdSeries, and offers
 * the saved Excel file for viewing.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener
{
    /**
     * Static, so the order number and series are shared by every instance. Both feed the PDF file
     * name and the order lookups in createPdf, so they must be set before it runs.
     */
    public static int orderIdNo;
    public static String orderIdSeries;
    private SetGetOrderAddress billingAddress;
    private CoordinatorLayout coordinatorLayout;
    private ExtraViewModel objExtraViewModel;
    private OrderViewModel objOrderViewModel;
    private SetGetOrderAddress shippingAddress;
    /**
     * Word tables for pass(): st1 is indexed 0-9, st3 by value minus 10 for 10-19, and st4 by tens
     * digit minus 2 for 20-99. st2 holds the group words convert() uses at indexes 0 to 3.
     */
    private String[] st1;
    private String[] st2;
    private String[] st3;
    private String[] st4;
    /**
     * Accumulator for convert(). show() prepends to it, and convert() resets it on each call.
     */
    private String string;
    /**
     * Read without a null check in createPdf, so it must be loaded before a PDF is built.
     */
    private SetGetConfig configurationData = null;
    private String fileNameExcel = "";


    /**
     * The directory is resolved relative to the process working directory, not app storage.
     * mkdir() returns false when the folder already exists or cannot be made, and the name is
     * returned either way.
     */
    public String createSubDirSalesOrder()
    {
        String fileSubDirectory = this.getString(R.string.salesOrder);
        File subDir = new File(fileSubDirectory);
        try
        {
            if (subDir.mkdir())
            {
                Log.d("FOD", "aa_Created ");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

    /**
     * Joins the non-blank parts of each address with newlines, in the order address, city, zip
     * code, state, country. Null or blank parts are skipped, so no empty lines appear, and a null
     * address gives "". Values are tested trimmed but added as stored. The first of the pair is
     * billing, the second shipping.
     */
    private android.util.Pair<String, String> setAddressForPdf()
    {
        String billingDetails = "";
        String shippingDetails = "";

        if (billingAddress != null)
        {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals(""))
            {
                billingDetails = billingAddress.getAddress();
            }

            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals(""))
            {
                if (billingDetails.trim().equals(""))
                {
                    billingDetails = billingAddress.getCity();
                }
                else
                {
                    billingDetails += "\n" + billingAddress.getCity();
                }
            }

            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals(""))
            {
                if (billingDetails.trim().equals(""))
                {
                    billingDetails = billingAddress.getZipCode();
                }
                else
                {
                    billingDetails += "\n" + billingAddress.getZipCode();
                }
            }

            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals(""))
            {
                if (billingDetails.trim().equals(""))
                {
                    billingDetails = billingAddress.getState();
                }
                else
                {
                    billingDetails += "\n" + billingAddress.getState();
                }
            }

            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals(""))
            {
                if (billingDetails.trim().equals(""))
                {
                    billingDetails = billingAddress.getCountry();
                }
                else
                {
                    billingDetails += "\n" + billingAddress.getCountry();
                }
            }
        }

        if (shippingAddress != null)
        {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals(""))
            {
                shippingDetails = shippingAddress.getAddress();
            }

            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals(""))
            {
                if (shippingDetails.trim().equals(""))
                {
                    shippingDetails = shippingAddress.getCity();
                }
                else
                {
                    shippingDetails += "\n" + shippingAddress.getCity();
                }
            }

            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals(""))
            {
                if (shippingDetails.trim().equals(""))
                {
                    shippingDetails = shippingAddress.getZipCode();
                }
                else
                {
                    shippingDetails += "\n" + shippingAddress.getZipCode();
                }
            }

            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals(""))
            {
                if (shippingDetails.trim().equals(""))
                {
                    shippingDetails = shippingAddress.getState();
                }
                else
                {
                    shippingDetails += "\n" + shippingAddress.getState();
                }
            }

            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals(""))
            {
                if (shippingDetails.trim().equals(""))
                {
                    shippingDetails = shippingAddress.getCountry();
                }
                else
                {
                    shippingDetails += "\n" + shippingAddress.getCountry();
                }
            }

        }
        return new android.util.Pair<String, String>(billingDetails, shippingDetails);
    }

    /**
     * Spells n in words, taking digits from the right: the last two, then one, then three pairs.
     * cnt 1 to 5 covers nine digits. Because show() prepends, each higher group lands in front.
     * For example, 12345 gives [12] " " st2[1] " " [3] " " st2[0] " " and_ [45]. n = 0 returns "".
     */
    public String convert(int n)
    {
        string = "";
        int num = n, dig, cnt = 1;
        while (num != 0)
        {
            switch (cnt)
            {
                case 1:
                    dig = num % 100;
                    pass(dig);
                    // The and_ text is added only when a higher group follows and the last two
                    // digits are not zero. num is still undivided here.
                    if (num > 100 && num % 100 != 0)
                    {
                        show(getString(R.string.and_));
                    }

                    num /= 100;
                    break;
                case 2:
                    dig = num % 10;
                    // A zero group adds nothing. For example, 100005 gives [1] " " st2[2] " " and_
                    // [5].
                    if (dig != 0)
                    {
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(dig);
                    }
                    num /= 10;
                    break;
                case 3:
                    dig = num % 100;
                    if (dig != 0)
                    {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(dig);
                    }
                    num /= 100;
                    break;
                case 4:
                    dig = num % 100;
                    if (dig != 0)
                    {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(dig);
                    }
                    num /= 100;
                    break;
                case 5:
                    dig = num % 100;
                    if (dig != 0)
                    {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(dig);
                    }
                    num /= 100;
                    break;
            }
            cnt++;
        }
        return string;
    }

    /**
     * The indefinite snackbar stays until dismissed. Its View action opens fileNameExcel from the
     * app's external SalesOrderExcel folder.
     */
    private void excelSnackbar()
    {

        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                        File subDir = new File(String.valueOf(fileSubDirectory));

                        // The file is found by name only, so it has to be in this folder.
                        File file = new File(subDir, fileNameExcel);
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant", file);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The MIME type is set only for names containing ".xls". Other names leave
                        // the intent without data.
                        if (fileNameExcel.toString().contains(".xls"))
                        {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        }

                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Without this grant, the receiving app cannot read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try
                        {
                            FragmentOrderDetail.this.startActivity(intent);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            // Shown when no installed app handles the intent.
                            Toast.makeText(getActivity(),
                                    getString(R.string.noApplicationFound) + " ExcelSheet", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Writes the words for 0-99 through show(). Callers must keep n in that range, or the table
     * lookups go out of bounds.
     */
    public void pass(int n)
    {
        int dig = n;
        if (dig < 10)
        {
            show(st1[dig]);
        }
        if (dig > 9 && dig < 20)
        {
            show(st3[dig - 10]);
        }
        if (dig > 19)
        {
            int p = dig % 10;
            if (p == 0)
            {
                int d = dig / 10;
                show(st4[d - 2]);
            }
            else
            {
                int d = dig / 10;
                // Because show() prepends, the units word is added first and ends up after the
                // tens word. For example, 45 gives st4[2] + " " + st1[5].
                show(st1[p]);
                show(" ");
                show(st4[d - 2]);
            }
        }
    }

    /**
     * Prepends s to string. convert() relies on this to build the text from the lowest group
     * upward.
     */
    public void show(String s)
    {
        String st;
        st = string;
        string = s;
        string = string + st;
    }

    /**
     * Builds the order PDF in the app's external SalesOrderPdf folder, then opens a share chooser
     * for it. Returns the file name even on failure, where it may be "" or a name that was never
     * written.
     */
    private String createPdf()
    {
        String filename = "";
        Document document = new Document();

        String FONT = getFontStyle();
        String FONT1 = "assets/PlayfairDisplay-Regular.ttf";

        // Identity-H with embedding turned on lets these fonts show characters outside the
        // standard single-byte encodings.
        Font font13 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
        Font f13 = FontFactory.getFont(FONT1, "Identity-H", true, 13, Font.NORMAL, BaseColor.DARK_GRAY);

        Font font13Bold = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        Font f13Bold = FontFactory.getFont(FONT1, "Identity-H", true, 13, Font.BOLD, BaseColor.DARK_GRAY);

        Font font14 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        Font f14 = FontFactory.getFont(FONT1, "Identity-H", true, 14, Font.NORMAL, BaseColor.DARK_GRAY);

        Font font14Bold = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);

        Font font12 = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        Font f12 = FontFactory.getFont(FONT1, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);

        Font font10 = FontFactory.getFont(FONT, "Identity-H", true, 10, Font.NORMAL, BaseColor.DARK_GRAY);

        Font font12Bold = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.BOLD, BaseColor.DARK_GRAY);
        Font f12bold = FontFactory.getFont(FONT1, "Identity-H", true, 12, Font.BOLD, BaseColor.DARK_GRAY);

        try
        {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateForOrderName = objFragmentHelper.getDateForFile();//using for file name
            filename = "SalesOrder" + dateForOrderName + "#" + orderIdSeries + orderIdNo + ".pdf";
            File saveFile = new File(subDir, filename);
            //checking file available in a folder
            int fileNo = 1;
            // Never overwrites an existing file: a taken name gets a counter, e.g. (1), then (2),
            // until a free name is found.
            while (saveFile.exists())
            {
                filename = "SalesOrder "+ dateForOrderName + "#" + orderIdSeries + orderIdNo + "("+ fileNo +")"+".pdf";//using for file name
                saveFile = new File(subDir, filename);
                fileNo = fileNo + 1;
            }

            Font fTitle = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            // The writer must be attached before open(), and content can only be added between
            // open() and close().
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            document.open();

            PdfPTable headingTable = new PdfPTable(1);
            headingTable.setWidthPercentage(100);
            headingTable.addCell(createCell5(this.getString(R.string.Sales_order),1,1));
            document.add(headingTable);

            ExtraViewModel objExtraViewModel = new ExtraViewModel(this.getActivity());
            //Main table
            getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13);

            //Customer detail table
            PdfPTable secondTable = new PdfPTable(3);
            PdfPTable tableCustDetail = createCustomerDetailTable(font14Bold, font13Bold);
            document.add(tableCustDetail);

            //Product table
            PdfPTable tablePrd = new PdfPTable(3);
            // Tax columns are used when the order has rows in the item detail table. Code columns
            // are used when product barcode or product code is enabled in settings.
            Boolean isProductTaxAvail = objOrderViewModel.isIdExistInItemDetailTable(orderIdNo, orderIdSeries);

            if (configurationData.getProductBarcode() || configurationData.getProductCode())
            {
                if(isProductTaxAvail)
                    tablePrd = createProductWithTaxDetailTable(f13Bold, font10,"isTax");
                else
                    tablePrd = createProductDetailTable(f13Bold, font10,"isNoTax");
            }
            else
            {
                if(isProductTaxAvail)
                    tablePrd = createProDetlWithTaxNoCodeTable(f13Bold, font10,"isTax");
                else
                    tablePrd = createProDetlNoCodeTable(f13Bold, font10,"isNoTax");
            }

            tablePrd.setSpacingAfter(2);
            document.add(tablePrd);
            Paragraph para = new Paragraph();
            para.setSpacingAfter(2);

            //Amount's table(Amount in words & Subtotal)
            PdfPTable tableTotal = new PdfPTable(2);
            tableTotal.setWidthPercentage(100);
            amountInWordTable(tableTotal, font13Bold, f13Bold, font13);
            //Subtotal Table
            PdfPTable table = new PdfPTable(2);
            table = createFinalTable(font13, f13, font14, f14, font12, f12, font12Bold, f12bold);

            // The subtotal table is nested as the second cell of tableTotal, beside the amount in
            // words, and this removes the border around it.
            tableTotal.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableTotal.addCell(table);
            para.add(tableTotal);
            document.add(para);

            //----------------------------------------ORDER ATTRIBUTE
            ArrayList<OrderAttributeDetail> objOrderAttribute = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            // The additional information section is left out when the order has no attributes.
            if (objOrderAttribute.size() > 0)
            {
                PdfPTable tableAttribute = new PdfPTable(2);
                tableAttribute.setWidthPercentage(100);
                tableAttribute.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableAttribute.setWidths(new float[]{3.0f, 8.0f});

                tableAttribute.addCell(createCell(getString(R.string.additional_information_colon), 2, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));

                createCellForOrderAttribute(tableAttribute);
                tableAttribute.setSpacingAfter(10);
                document.add(tableAttribute);
            }
            //----------------------------------------ORDER ATTRIBUTE

            //-----------------------------------------Comment Signature Table
            CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);
            Font f1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
            Paragraph p3 = new Paragraph(this.getString(R.string.thank_you), f1);
            p3.setAlignment(Element.ALIGN_CENTER);
            document.add(p3);
            // The file is complete only after close(), so sharing has to come after it.
            document.close();
            Toast.makeText(getActivity().getApplicationContext(), filename + " " + this.getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
            Log.d("document", "document");

            Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                    "com.elveren.sales_assistant", saveFile);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser lets the user pick the receiving app each time.
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));

        }
        catch (DocumentException de)
        {
            de.printStackTrace();
            Toast.makeText(this.getActivity(), this.getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
        catch (FileNotFoundException e)
        {
            // FileNotFoundException and IOException are only logged, so the user sees no message
            // for them.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return filename;
    }

}
