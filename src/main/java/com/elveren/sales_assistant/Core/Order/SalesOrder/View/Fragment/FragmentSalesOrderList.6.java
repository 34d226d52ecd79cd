package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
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
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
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
 * Fragment that lists sales orders and listens for check-box and click events. The export below
 * writes every order selected in the adapter into one shared PDF.
 */
public class FragmentSalesOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    private String emailId;
    private SetGetOrderAddress billingAddress, shippingAddress;
    private String string;
    /**
     * Must be loaded before createPdf runs, because the product table layout reads
     * getProductBarcode() and getProductCode() from it.
     */
    private SetGetConfig configurationData = null;
    private OrderAdapter objOrderAdapter;
    private OrderViewModel objOrderViewModel;


    /**
     * Builds one PDF with a section for each selected order, shows a toast, then opens a share
     * chooser. It returns the chosen file name, or "" if it fails before a name is picked. A
     * DocumentException shows a failure toast, a FileNotFoundException is only logged, and any
     * other IOException goes to the caller.
     */
    private String createPdf() throws IOException {
        String STR_DOCUMENT = "document";

        String pdfName = "";
        int duration = Toast.LENGTH_LONG;
        String FONT = getFontStyle();

        float fntSize14 = 14f;
        String playfair = "assets/PlayfairDisplay-Regular.ttf";
        // The fonts are built once and reused for every order. IDENTITY_H with embedding on writes
        // the glyphs into the file, so non-Latin text still renders.
        Font normalFont13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
        Font playFairFont13 = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
        Font normalFont13bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13f, Font.BOLD, BaseColor.DARK_GRAY);
        Font playFairFont13bold = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, 13f, Font.BOLD, BaseColor.DARK_GRAY);
        Font normalFont14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, fntSize14, Font.NORMAL, BaseColor.DARK_GRAY);
        Font playFairFont14 = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, fntSize14, Font.NORMAL, BaseColor.DARK_GRAY);
        Font normalFont14bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, fntSize14, Font.BOLD, BaseColor.DARK_GRAY);
        Font normalFont12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
        Font playFairFont12 = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
        Font normalFont12Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12f, Font.BOLD, BaseColor.DARK_GRAY);
        Font playFairFont12Bold = FontFactory.getFont(playfair, BaseFont.IDENTITY_H, true, 12f, Font.BOLD, BaseColor.DARK_GRAY);
        try {
            Document document = new Document();
            File folder, file;

            // App-specific external directory, so no storage permission is needed. The files are
            // removed when the app is uninstalled.
            String extStorageDirectory = String.valueOf(getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf"));
            folder = new File(extStorageDirectory);

            String pdfDate = new FragmentHelper(MainActivity.instance).getDateForFile();

            int i = 1;
            // The first candidate has no counter. Each retry uses the pattern
            // "SalesOrdersWithProductDetail <date>#(i).pdf". For example, if the plain name and
            // (1) both exist, the file becomes (2).
            pdfName = "SalesOrdersWithProductDetail" + pdfDate + "#.pdf";
            file = new File(folder, pdfName);

            // pick a file name that is not taken yet
            while (true) {
                if (!file.exists())
                    break;
                pdfName = "SalesOrdersWithProductDetail" + " " + pdfDate + "#" + "(" + i + ")" + ".pdf";
                file = new File(folder, pdfName);
                i++;

            }
            Font f = new Font(Font.FontFamily.TIMES_ROMAN, 14.0f, Font.BOLD, BaseColor.BLACK);
            // The writer must be attached before document.open(), or nothing is written to the
            // file.
            PdfWriter.getInstance(document, new FileOutputStream(file));

            document.open();

            // Each selected id pair is passed to getOrder as first and second. There is one
            // section per pair, in selection order.
            for (int i2 = 0; i2 < objOrderAdapter.selectedIds.size(); i2++) {

                Order order = objOrderViewModel.getOrder(objOrderAdapter.selectedIds.get(i2).first, (objOrderAdapter.selectedIds.get(i2).second));
                ArrayList<SetGetOrderAddress> arrayListOrderAddress = objOrderViewModel.getOrderAddresses(order.getOrderIdSeries(), order.getOrderIdNo());

                // Addresses are attached only when the lookup returns at least one. An empty
                // result leaves the order as loaded.
                if (arrayListOrderAddress != null)
                    if (arrayListOrderAddress.size() > 0)
                        order.setOrderAddress(arrayListOrderAddress);

                String orderId = getString(R.string.Sales_order);
                PdfPTable pdfPTableMainHeading = new PdfPTable(1);
                pdfPTableMainHeading.setWidthPercentage(100f);
                PdfPCell cell = createCell5(orderId, 1, 1);
                pdfPTableMainHeading.addCell(cell);
                document.add(pdfPTableMainHeading);

                ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
                getMainTable(document, objExtraViewModel, normalFont14bold, normalFont14, normalFont13bold, normalFont13, order);

                PdfPTable tableCustomerDetail = new PdfPTable(3);
                tableCustomerDetail.setWidthPercentage(100f);
                tableCustomerDetail.setWidths(new int[]{2, 2, 2});

                String customerDetail = getString(R.string.customerDetails_table_pdf);
                tableCustomerDetail.addCell(createCell(customerDetail, 1, 6f, 0f, Element.ALIGN_LEFT, 1f, new CMYKColor(0, 13, 87, 3), 0));

                String billingDetails = getString(R.string.billingDetails_table_pdf);
                tableCustomerDetail.addCell(createCell(billingDetails, 1, 6f, 0f, Element.ALIGN_LEFT, 1f, new CMYKColor(0, 13, 87, 3), 0));

                String shippingDetails = getString(R.string.shippingDetails_table_pdf);
                tableCustomerDetail.addCell(createCell(shippingDetails, 1, 6f, 0f, Element.ALIGN_LEFT, 1f, new CMYKColor(0, 13, 87, 3), 0));

                tableCustomerDetail.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, normalFont13bold));
                tableCustomerDetail.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, normalFont13bold));
                tableCustomerDetail.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, normalFont13bold));

                // Contact text is the phone number, then the email on a new line. Either one can
                // appear alone, and the text is "" when both are blank.
                String itemContension = "";
                if (order.getContactNo() != null && !order.getContactNo().equals("")) {
                    itemContension = String.valueOf(order.getContactNo());

                    if (order.getEmailId() != null && !order.getEmailId().equals(""))
                        itemContension = itemContension + "\n" + order.getEmailId();
                } else if (order.getEmailId() != null && !order.getEmailId().equals(""))
                    itemContension = order.getEmailId();


                String billingInfo = "", shippingInfo = "";
                // These are fields, so they are reset for every order. Without the reset, an order
                // with no address would print the previous order's address.
                billingAddress = new SetGetOrderAddress();
                shippingAddress = new SetGetOrderAddress();

                if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                    for (int i3 = 0; i3 < order.getOrderAddresses().size(); i3++) {
                        // The type must not be null, because switching on a null String throws. A
                        // later entry of the same type overwrites an earlier one.
                        // "billingShippingSame" fills both addresses, and unknown types are
                        // ignored.
                        switch (order.getOrderAddresses().get(i3).getType()) {
                            case "billing":
                                billingAddress = order.getOrderAddresses().get(i3);
                                break;
                            case "shipping":
                                shippingAddress = order.getOrderAddresses().get(i3);
                                break;
                            case "billingShippingSame":
                                billingAddress = order.getOrderAddresses().get(i3);
                                shippingAddress = order.getOrderAddresses().get(i3);
                                break;
                        }
                    }
                }
                // Joins the non-blank parts in a fixed order: address, city, zip, state, country.
                // Parts are separated by newlines and blank parts are skipped. For example, city
                // "A" and country "B" with the other parts blank give "A\nB".
                if (billingAddress != null) {
                    if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                        billingInfo = billingAddress.getAddress();
                    }
                    if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                        if (billingInfo.trim().equals(""))
                            billingInfo = billingAddress.getCity();
                        else billingInfo = billingInfo + "\n" + billingAddress.getCity();
                    }
                    if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                        if (billingInfo.trim().equals(""))
                            billingInfo = billingAddress.getZipCode();
                        else billingInfo = billingInfo + "\n" + billingAddress.getZipCode();
                    }
                    if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                        if (billingInfo.trim().equals(""))
                            billingInfo = billingAddress.getState();
                        else billingInfo = billingInfo + "\n" + billingAddress.getState();
                    }
                    if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                        if (billingInfo.trim().equals(""))
                            billingInfo = billingAddress.getCountry();
                        else billingInfo = billingInfo + "\n" + billingAddress.getCountry();
                    }
                }
                if (shippingAddress != null) {
                    if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                        shippingInfo = shippingAddress.getAddress();
                    }
                    if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                        if (shippingInfo.trim().equals(""))
                            shippingInfo = shippingAddress.getCity();
                        else shippingInfo = shippingInfo + "\n" + shippingAddress.getCity();
                    }
                    if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                        if (shippingInfo.trim().equals(""))
                            shippingInfo = shippingAddress.getZipCode();
                        else shippingInfo = shippingInfo + "\n" + shippingAddress.getZipCode();
                    }
                    if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                        if (shippingInfo.trim().equals(""))
                            shippingInfo = shippingAddress.getState();
                        else shippingInfo = shippingInfo + "\n" + shippingAddress.getState();
                    }
                    if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                        if (shippingInfo.trim().equals(""))
                            shippingInfo = shippingAddress.getCountry();
                        else shippingInfo = shippingInfo + "\n" + shippingAddress.getCountry();
                    }
                }


                // The header row and the three party-name cells always fill two full rows of the
                // 3-column table. The contact/address row and the spacer are added only when the
                // order has addresses.
                if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                    addCellContent(tableCustomerDetail, itemContension, billingInfo, shippingInfo);
                    PdfPCell vSpace = createCell(" ", 3, 0f, 0f, Element.ALIGN_CENTER, 1f, BaseColor.WHITE, 0);
                    tableCustomerDetail.addCell(vSpace);
                }
                document.add(tableCustomerDetail);

                Boolean isOrderIdExist = objOrderViewModel.isIdExistInItemDetailTable(FragmentOrderDetail.orderIdNo, FragmentOrderDetail.orderIdSeries);
                PdfPTable tableProducts = null;
                // Four heading variants exist. Code or barcode columns follow the configuration,
                // and tax columns follow isOrderIdExist. The "isTax"/"isNoTax" flag passed below
                // must match the heading that was chosen.
                if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                    if (!isOrderIdExist)
                        tableProducts = getProHeadingTable();
                    else tableProducts = getProHeadingTableWithTax();
                } else {
                    if (isOrderIdExist)
                        tableProducts = getProHeadingNoCodeTableWithTax();
                    else tableProducts = getProHeadingNoCodeTable();
                }

                if (!isOrderIdExist)
                    getProductTableValue(FONT, normalFont14bold, normalFont13bold, document, order, tableProducts, "isNoTax");
                else
                    getProductTableValue(FONT, normalFont14bold, normalFont13bold, document, order, tableProducts, "isTax");

                Paragraph paragraphAmount = new Paragraph();
                paragraphAmount.setSpacingAfter((float) 2.0);

                PdfPTable mainTableFinal = new PdfPTable(2);
                mainTableFinal.setWidthPercentage(100f);

                amountInWordTable(mainTableFinal, normalFont13bold, playFairFont13bold, normalFont13, order);

                objOrderViewModel.getAllOrderTotalDetail(objOrderAdapter.selectedIds.get(i2).first, (objOrderAdapter.selectedIds.get(i2).second));

                PdfPTable pdfPTable1 = new PdfPTable(2);
                PdfPTable pdfPTable = createFinalTable(normalFont13, playFairFont13, normalFont14, playFairFont14, normalFont12, playFairFont12, normalFont12Bold, playFairFont12Bold, order);
                // This must come before addCell(pdfPTable). A nested table added this way takes
                // its cell settings from the default cell, so setting the border afterwards would
                // not affect it.
                mainTableFinal.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                mainTableFinal.addCell(pdfPTable);
                paragraphAmount.add(mainTableFinal);
                document.add(paragraphAmount);

                ArrayList<OrderAttributeDetail> orderAttributeDetailArrayList = objOrderViewModel.getOrderAttributesDetail(order.getOrderIdNo(), order.getOrderIdSeries(), "update");

                // The attribute list must not be null. The section is printed only when at least
                // one attribute exists.
                if (orderAttributeDetailArrayList.size() > 0) {
                    PdfPTable attributeTable = new PdfPTable(2);
                    attributeTable.setWidthPercentage(100f);
                    attributeTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // The label and value columns are split 3:8. The heading cell below spans both
                    // columns.
                    attributeTable.setWidths(new float[]{3, 8});

                    String addition_info = getString(R.string.additional_information_colon);
                    attributeTable.addCell(createCell(addition_info, 2, 6f, 0f, Element.ALIGN_LEFT, 1f, new CMYKColor(0, 13, 87, 3), 0));

                    createCellForOrderAttribute(attributeTable,order.getOrderIdNo(),order.getOrderIdSeries());

                    attributeTable.setSpacingAfter(10f);
                    document.add(attributeTable);
                }

                CommentSignTable(document, FONT, objExtraViewModel, normalFont13bold, normalFont13, order);

                String thankYou = getString(R.string.thank_you);
                Paragraph thankYouText = new Paragraph(thankYou, f);
                thankYouText.setAlignment(Element.ALIGN_CENTER);
                document.add(thankYouText);

                // A gray rule separates one order's section from the next. It has 15pt of space
                // before it and 25pt after.
                PdfPTable dashed = new PdfPTable(1);
                dashed.setWidthPercentage(100f);
                Phrase chunk = new Phrase("");
                cell8(dashed, chunk, (float) 0, (float) 1, BaseColor.GRAY);

                dashed.setSpacingBefore(15f);
                dashed.setSpacingAfter(25f);
                document.add(dashed);
            }
            // The file is incomplete until close(), so closing must happen before the toast and
            // the share intent.
            document.close();

            String toastMsg = pdfName + " " + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), toastMsg, duration).show();
            Log.d(STR_DOCUMENT, STR_DOCUMENT);

            // The authority must match the FileProvider declared for the app. The file must also
            // lie under one of that provider's configured paths, or getUriForFile throws.
            Uri pdfURI = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

            Intent sendIntent = new Intent(Intent.ACTION_SEND, pdfURI);
            // setType() clears the data URI set in the constructor, so the file reaches the
            // receiving app only through EXTRA_STREAM.
            sendIntent.setType(getString(R.string.application_pdf));
            sendIntent.putExtra(Intent.EXTRA_STREAM, pdfURI);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.sharePdfusing_pdf)));

        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), duration).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return pdfName;
    }

}
