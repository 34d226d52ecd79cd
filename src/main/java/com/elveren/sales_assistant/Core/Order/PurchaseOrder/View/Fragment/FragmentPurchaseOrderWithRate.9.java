package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    private ShoppingCart objShoppingCart;
    private ExtraViewModel objExtraViewModel;
    private SupportLanguage objSupportLanguage;
    private Vendor vendor;
    private  String orderDate;
    public static TextView tvOD;
    private String currencySymbol;
    private String purchaseOrderIdSeries;
    private Spinner spBroker;
    private String string;
    private  String deliveryDate;
    private VendorSearchableSpinner vendorSpinner;
    private  String fileNamePdf;
    private String addressInitialize;
    private Integer orderId;
    private EditText etComment;
    private SetGetConfig configurationData = null;

    /**
     * Writes the firm rows into the sheet starting at firmNameCounterValue and returns the next
     * free row. Each helper receives the counter from the step before it, so reordering these
     * calls reorders the rows. The name row is skipped when the name is null or empty.
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int colValue) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue =  getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, colValue);
        }
        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, colValue);
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, colValue);
        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, colValue);
        // The address row is written only when every other firm detail is filled in
        if (addressInitialize.equals("yes") || objExtraViewModel.getFirmDetail().getGstNo().equals("") || objExtraViewModel.getFirmDetail().getGstNo().equals("0") || objExtraViewModel.getFirmDetail().getFirmContactNo() == null || objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") || objExtraViewModel.getFirmDetail().getFirmEmail() == null || objExtraViewModel.getFirmDetail().getFirmEmail().equals("") || objExtraViewModel.getFirmDetail().getFirmAddress() == null || objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {

        } else {
            firmNameCounterValue =  getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }
        return firmNameCounterValue;
    }
    /**
     * Builds the purchase order PDF, opens it in a viewer and returns the file name. If opening
     * the file or document fails, it returns the name reached so far without showing anything.
     */
    private String saveOpenPdf() {
        String filename = "";
        Document document = null;
        Font font13 = null, font14 = null, font14Bold = null, font13Bold = null, f13Bold = null, font10 = null, font12 = null, f = null, f13 = null;
        String FONT = "";
        File f1 = null;
        try {
            document = new Document();
            File subDir1 = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
            String subfolder = String.valueOf(subDir1);
            File subDir = new File(subfolder);
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = objFragmentHelper.getDateForFile();
            filename = "PurchaseOrder" + dateTime + "#" + purchaseOrderIdSeries + orderId + ".pdf";
            f1 = getFileObj(subDir, filename);
            // Never overwrites an earlier PDF. With series "PO" and orderId 7, a taken
            // "PurchaseOrder<dateTime>#PO7.pdf" is retried as "PurchaseOrder
            // <dateTime>#PO7(1).pdf", then "(2)", and so on.
            int i = 1;
            while(f1.exists()) {
                filename = "PurchaseOrder "+ dateTime + "#" + purchaseOrderIdSeries + orderId + "("+i +")"+".pdf";
                f1 = new File(subDir, filename);
                i++;
            }
            // Identity-H encoding with embedding turned on lets the chosen font's glyphs for the
            // selected language appear in the PDF. The f13 and f13Bold fonts always use the fixed
            // Playfair file, whatever the language.
            FONT = getFontStyle();
            String font1 = "assets/PlayfairDisplay-Regular.ttf";
            font13 = FontFactory.getFont(FONT, "Identity-H", true, 13.0f,Font.NORMAL, BaseColor.DARK_GRAY);
            font13Bold = FontFactory.getFont(FONT, "Identity-H", true, 13.0f, Font.BOLD, BaseColor.DARK_GRAY);
            f13Bold = FontFactory.getFont(font1, "Identity-H", true, 13.0f, Font.BOLD, BaseColor.DARK_GRAY);
            font14 = FontFactory.getFont(FONT, "Identity-H", true,14.0f, Font.NORMAL, BaseColor.DARK_GRAY);
            f13= FontFactory.getFont(font1, "Identity-H", true, 13.0f, Font.NORMAL, BaseColor.DARK_GRAY);
            font14Bold = FontFactory.getFont(FONT, "Identity-H", true, 14.0f, Font.BOLD,BaseColor.DARK_GRAY);
            font12 = FontFactory.getFont(FONT, "Identity-H", true, 12.0f, Font.NORMAL,BaseColor.DARK_GRAY);
            font10 = FontFactory.getFont(FONT, "Identity-H", true, 10.0f, Font.NORMAL,BaseColor.DARK_GRAY);
            f = new Font(Font.FontFamily.TIMES_ROMAN, 13, Font.BOLD, BaseColor.BLACK);
            // The writer must be attached before open(), because open() starts writing the
            // document into f1.
            PdfWriter.getInstance(document, new FileOutputStream(f1));
            document.open();
        }catch (DocumentException de) {
            de.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            return filename;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return filename;
        }
        try {
            createPdfTables(document, FONT, font13, font13Bold, f13Bold, font14, f13, font14Bold, font12, font10, f);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException de) {
            de.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            return filename;
        }
        document.close();
        String toastMsg = filename + " " + getString(R.string.pdfGenerated);
        Toast.makeText(getActivity().getApplicationContext(),toastMsg,Toast.LENGTH_SHORT).show();
        Log.d("document", "document");
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The authority must match a FileProvider declared with this name, or getUriForFile
        // throws.
        Uri path = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", f1);
        Intent objIntent = new Intent(Intent.ACTION_VIEW,path);
        objIntent.putExtra(Intent.EXTRA_STREAM, path);
        objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The check is made on the fileNamePdf field, not on the generated filename. When it
        // fails, the intent carries the URI without a MIME type.
        if (fileNamePdf.contains(".pdf")) {
            objIntent.setDataAndType(path, "application/pdf");
        }
        // Without this read grant, the receiving app cannot open the content URI.
        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(objIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
        }
        return filename;
    }
    /**
     * Builds the order as plain text and hands it to ACTION_SEND. Any exception on the way is
     * logged and nothing is shared.
     */
    private void shareMessage() {
        String shareData = "";
        String comments = "";
        try {
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            orderDate = tvOD.getText().toString();
            Log.d("date","" + orderDate);
            String firmName = objExtraViewModel.getFirmDetail().getFirmName();
            Order objOrder = objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
            if(configurationData.getFirmNameVisible() && !firmName.equals("")){
                shareData = getFirmData(shareData);
            }
            // The id comes from the last purchase order row in the database. When that id is null,
            // "#1" is shown without the series prefix.
            if(objOrder.getId() != null){
                Integer orderNo = objOrder.getId();
                if(configurationData.getIsOrderIdVisible()) {
                    shareData = shareData + "\n" + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderNo + "\n";
                }else {
                    shareData = shareData + "\n";
                }
            }else{
                if(configurationData.getIsOrderIdVisible()) {
                    shareData = shareData + "\n" + getActivity().getString(R.string.purchase_id) + "#1" +"\n";
                }else{
                    shareData = shareData + "\n";
                }
            }
            // The delivery date line appears only when a delivery date was set.
            if(!deliveryDate.equals("")){
                shareData = shareData + getActivity().getString(R.string.order_date_export_collon)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate)+"\n"+getActivity().getString(R.string.delivery_date_collon)+" "+deliveryDate+" \n" +getActivity().getString(R.string.vendor_lable) + " " + vendor.getName();
            }
            else {
                shareData = shareData + getActivity().getString(R.string.order_date_export_collon)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate)+"\n"+getActivity().getString(R.string.vendor_lable) + vendor.getName();
            }
            if(!getAddress(vendor).equals("")){
                shareData = shareData +"\n" + getActivity().getString(R.string.address_label) + getAddress(vendor);
            }
            // The broker line is left out when the placeholder prompt is still selected.
            if(spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()) == null || !spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))){
                shareData = shareData + "\n"+getActivity().getString(R.string.broker_lable)+spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
            }
            shareData = shareData + "\n\n" + getActivity().getString(R.string.product_selected_header);
            JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
            // A failure on one cart item is caught inside the loop, so only that item is dropped
            // from the text.
            for (int i = 0; i < productsArray.length(); i++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(i);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String unit = "";
                    if(configurationData.getPurchaseUOMVisible()) {
                        unit = cartObj.getString("unit_of_measurement");
                    }
                    if (cartObj.getString("product_rate").equals("")) {
                        shareData = shareData + "\n" + productName + "-" + productQty + unit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double rateValue = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(rateValue);
                        if(configurationData.getPurchaseRowAmount()) {
                            shareData = shareData + "\n" + productName + "-" + productQty + unit + "@" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        }
                        else {
                            shareData = shareData + "\n" + productName + "-" + productQty + unit + "@" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
            // Totals and the comment are added only when the cart has at least one item.
            if(productsArray.length()>0) {
                if(configurationData.getPurchaseTotalQtyVisible()) {
                    String qty = objShoppingCart.getPurchaseTotalQty();
                    if (qty != null && !qty.equals("")) {
                        shareData = shareData + "\n\n"+getActivity().getString(R.string.total_qty);
                        shareData = shareData +" "+ qty;
                    }
                }
                if(configurationData.getPurchaseTotalAmount()) {
                    String firmTotalAmount = objShoppingCart.getPurchaseTotalAmount();
                    // Totals that are null, empty or "0" are left out rather than printed as zero.
                    if (firmTotalAmount != null && !firmTotalAmount.equals("") && !firmTotalAmount.equals("0")) {
                        shareData = shareData +  "\n"+getActivity().getString(R.string.total_amount);
                        shareData = shareData + currencySymbol +" "+ objFragmentHelper.getConvertedPrice(firmTotalAmount);
                    }
                }
                if(configurationData.getPurchaseTotalWeight()) {
                    String firmTotalWeight = objShoppingCart.getPurchaseTotalWeight();
                    if (firmTotalWeight != null && !firmTotalWeight.equals("") && !firmTotalWeight.equals("0")) {
                        shareData = shareData + "\n" + getActivity().getString(R.string.total_weight) + firmTotalWeight + "Kg";
                    }
                }
                else {
                    Log.d("TotalWeight", "" + configurationData.getPurchaseTotalWeight());
                }
                if(configurationData.getPurchaseVolumeVisible()) {
                    String firmTotalVolume = objShoppingCart.getPurchaseTotalVolume();
                    if (firmTotalVolume != null && !firmTotalVolume.equals("") && !firmTotalVolume.equals("0")) {
                        shareData = shareData + "\n"+getActivity().getString(R.string.total_volume)+ " " + firmTotalVolume + "Ltr";
                    }
                }
                if (!etComment.getText().toString().equals("")) {
                    comments = etComment.getText().toString().trim();
                    shareData = shareData + "\n\n" + getActivity().getString(R.string.comment);
                    shareData = shareData + " " + comments;
                }
            }
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareData);

            MainActivity.instance.startActivityForResult(sharingIntent, 0);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }
    /**
     * Adds a two-column row with the comment on the left and the signature on the right. When
     * neither a comment nor a signature is wanted, an empty table is added so the spacing stays
     * the same.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14) throws DocumentException, IOException {
        Paragraph para = new Paragraph();
        para.setSpacingAfter(5);
        PdfPTable table9 = new PdfPTable(2);
        table9.setWidthPercentage(100f);
        table9.setWidths(new int[]{2, 2});
        if (etComment.getText().toString() == null ||
                !(etComment.getText().toString().trim().equals(""))
                || configurationData.getFirmSignature()) {
            // A literal "null" typed as the comment is treated the same as an empty comment.
            if (!etComment.getText().toString().trim().equals("") && !etComment.getText().toString().trim().equals("null")) {
                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font14Bold));
                phrase.add(new Chunk(" "+ etComment.getText().toString().trim(), font14));
                table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                table9.addCell(phrase);
            } else {
                table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                // The blank cell keeps the row at two cells. iText does not render an incomplete
                // last row of a PdfPTable.
                table9.addCell("");
            }
            if (configurationData.getFirmSignature()) {
                table9 = getFirmSignPdf(table9, objExtraViewModel, font14Bold);
            } else {
                // This filler cell completes the two-column row when no signature is shown.
                table9.addCell("");
            }
            para.add(table9);
            document.add(para);
        } else {
            table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            para.add(table9);
            document.add(para);
        }
    }
    /**
     * Returns table9 with a right-aligned inner table, 40% wide, appended to it. That inner table
     * holds the "signature" label and either the signature image or an empty cell.
     */
    private PdfPTable getFirmSignPdf(PdfPTable table9, ExtraViewModel objExtraViewModel, Font  font2) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Rectangle.ALIGN_LEFT, 2, 0, font2, 0));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() == null || objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            table.addCell(cellSmallFont("", Rectangle.ALIGN_LEFT, 2, 0, font2, 0));
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        } else {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            float widthscale =  img.getWidth();
            // The displayed size is the pixel size times DPI divided by 2. For example, 200 px at
            // 72 dpi gives 7200. A DPI of 0 gives a zero size.
            widthscale =(widthscale * img.getDpiX() / 2);
            Float firmLogoWidth = new Float(widthscale);
            float heightscale =  img.getHeight();
            heightscale =(heightscale * img.getDpiY() / 2);
            Float firmLogoHeight = new Float(heightscale);
            img.scaleAbsolute(firmLogoWidth, firmLogoHeight);
            table.addCell(createImageCell(img, 3, 0, 2, 0));
        }
        table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table9.addCell(table);
        return table9;
    }

    /**
     * Picks the font file from the selected language code. "bn" and "hi" use FreeSans and "ko"
     * uses Noto Sans CJK, while any other code, including a differently cased one, falls back to
     * Arial.
     */
    private String getFontStyle(){
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected","" + selectedLangauge);
        String FONT = "";
        if(selectedLangauge.equals("bn") || selectedLangauge.equals("hi") ){
            FONT = "assets/FreeSans.ttf";
        }
        else if(selectedLangauge.equals("ko")){
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        }
        else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }
    /**
     * Sections appear in the PDF in the order they are added: heading, firm block, vendor details,
     * products, amount totals, comment and signature, then the thank-you line.
     */
    private void createPdfTables(Document document, String FONT, Font font13, Font font13Bold, Font f13Bold, Font font14, Font f13, Font font14Bold, Font font12, Font font10, Font f) throws IOException, DocumentException {
        PdfPTable heading = new PdfPTable(1);
        heading.setWidthPercentage(100f);
        heading.addCell(createCell5(getString(R.string.Purchase_order),1, Element.ALIGN_CENTER));
        document.add(heading);
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        getMainTable(document,objExtraViewModel, font14Bold, font14, font13Bold, font13);
        PdfPTable vendorDetails = new PdfPTable(3);
        vendorDetails = createVendorDetailTable(font13Bold, font12);
        vendorDetails.setSpacingAfter(10);
        document.add(vendorDetails);
        // Product details table
        PdfPTable productDetail = new PdfPTable(4);

        // The table with a code column is used when either barcode or product code display is on.
        // Otherwise the table without codes is built.
        if(configurationData.getProductBarcode()  || configurationData.getProductCode()){
            productDetail = createProductDetailTable(font13Bold, font10, configurationData.getPurchaseUOMVisible());
        }
        else {
            productDetail = createProductNoCodeTable(font13Bold, font10, configurationData.getPurchaseUOMVisible());
        }
        productDetail.setSpacingAfter(2);
        document.add(productDetail);
        amtWordsTotalAmtPara(document, font13, font13Bold, f13Bold, font14, f13, font14Bold);
        CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);
        Paragraph paragraph14 = new Paragraph(getString(R.string.thank_you), f);
        paragraph14.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph14);
    }
}
