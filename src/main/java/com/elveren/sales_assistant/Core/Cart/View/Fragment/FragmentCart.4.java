package com.elveren.sales_assistant.Core.Cart.View.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart screen fragment. Besides handling clicks and spinner selection, it turns the current cart
 * into a shareable text message or a PDF order document.
 */
public class FragmentCart extends Fragment implements
        View.OnClickListener,
        Serializable, AdapterView.OnItemSelectedListener {

    private String currencySymbol;

    private SupportLanguage objSupportLanguage;

    FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;

    private SetGetConfig configurationData = null;

    private ExtraViewModel objExtraViewModel;

    EditText etComment;

    private SetGetPartyName setGetPartyName;
    public CustomerSearchableSpinner nameSpinner;

    /**
     * The order reference shown to users is orderIdSeries followed directly by orderIdNo, e.g.
     * series "SO" and number 12 give "SO12".
     */
    private Integer orderIdNo;
    private String orderIdSeries, comment;

    private SetGetAddress billingAddress, shippingAddress;

    private String orderDate;

    private String fileNamePdf = "";

    /**
     * Both addresses start as new empty objects, so callers get non-null values even when the
     * party has no addresses. Entries are read in list order, and a later entry of the same type
     * replaces an earlier one. A "billingShippingSame" entry fills both slots. Unknown types are
     * ignored.
     */
    private void setAddress(SetGetPartyName setGetPartyName) {
        billingAddress = new SetGetAddress();
        shippingAddress = new SetGetAddress();
        if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
            for (int s = 0; s < setGetPartyName.getAddresses().size(); s++) {
                switch (((SetGetAddress) setGetPartyName.getAddresses().get(s)).getType()) {
                    case "billing":
                        billingAddress = (SetGetAddress) setGetPartyName.getAddresses().get(s);
                        break;
                    case "shipping":
                        shippingAddress = (SetGetAddress) setGetPartyName.getAddresses().get(s);

                        break;
                    case "billingShippingSame":
                        billingAddress = (SetGetAddress) setGetPartyName.getAddresses().get(s);
                        shippingAddress = (SetGetAddress) setGetPartyName.getAddresses().get(s);

                        break;
                }

            }

        }
    }


    /**
     * Writes the order PDF under an unused file name in the app's external files directory, then
     * asks another app to display it. Returns the name that was written, including any "(n)"
     * suffix.
     */
    private String saveOpenPdf() {


        String filename = "";
        try {
            Document document = new Document();


            // getExternalFilesDir creates the directory when it is missing. Only that side effect
            // is needed here, so the result is not kept.
            getContext().getExternalFilesDir("Sales Assist");
            final String fontSource = getFontStyle();

            // IDENTITY_H with embedding turned on puts the glyphs into the PDF. This lets Bengali,
            // Hindi or Korean text render on devices that lack the font.
            Font bodyBig13 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain13 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig13Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font rifficBigBold13 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);


            Font bodyBig14 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain14 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig14Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);

            Font bodyBig12 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig10 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);


            Font bodyBig12Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);
            Font rifficBigBold12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);

            File folderSales = (File) getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");

            File subDir = new File(String.valueOf(folderSales));

            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateFile = objFragmentHelper.getDateForFile();
            // Example: with dateFile D, series "SO" and number 12, the first choice is
            // "SalesOrderD#SO12.pdf".
            filename = "SalesOrder" + dateFile + "#" + orderIdSeries + orderIdNo + ".pdf";

            File file = new File(subDir, filename);

            // pick a numbered file name while the current one is taken
            boolean filefound = false;
            // Numbering starts at 1, so the first alternative is "SalesOrder D#SO12(1).pdf". Later
            // numbered names have a space after "SalesOrder". The loop exits only once a name with
            // no existing file is reached.
            int i = 1;
            while (!filefound) {
                if (!file.exists()) {
                    filefound = true;
                    break;
                }
                filename = "SalesOrder " + dateFile + "#" + orderIdSeries + orderIdNo + "(" + i + ")" + ".pdf";
                file = new File(subDir, filename);

                i++;
            }

            new Font(Font.FontFamily.TIMES_ROMAN, 14,
                    Font.BOLD, BaseColor.BLACK);
            //Save to specific location
            PdfWriter.getInstance(document, new FileOutputStream(file));

            //open the PDF document
            document.open();
            // The writer is attached before open(), so everything createTablesOfPdf adds goes into
            // the file. close() must run afterwards to finish the file; without it the PDF is
            // incomplete.
            createTablesOfPdf(document, fontSource,
                    bodyBig13, rifficBigPlain13, bodyBig13Bold, rifficBigBold13,
                    bodyBig14, rifficBigPlain14, bodyBig14Bold,
                    bodyBig12, rifficBigPlain12, bodyBig10,
                    bodyBig12Bold, rifficBigBold12
            );
            document.close();
            //Notify user, pdf successfully created

            Toast.makeText(getActivity().getApplicationContext(), filename + " " + getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            new Intent(Intent.ACTION_SEND);

            // Other apps cannot be handed a plain file path, so the file is exposed through a
            // content URI. The authority string must match the FileProvider declared by the app,
            // or this call throws.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                    "com.elveren.sales_assistant", file);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The PDF MIME type is set only when fileNamePdf contains ".pdf". Otherwise the intent
            // carries the URI without an explicit type.
            if (fileNamePdf.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            }
            // Gives the receiving viewer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // When no installed app can open the intent, a toast is shown instead of the exception
            // ending the method.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_SHORT).show();
            }
            return filename;
        } catch (
                DocumentException de) {
            // Only a DocumentException shows a failure toast. File and I/O errors just print the
            // stack trace. Every failure path returns the name chosen so far, so a non-empty
            // result does not show that the file was written.
            de.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (
                FileNotFoundException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return filename;
    }


    /**
     * Picks a font with glyphs for the selected language: FreeSans for "bn" and "hi", Noto Sans
     * CJK for "ko", Arial for everything else.
     */
    private String getFontStyle() {
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        String fontSource;
        Log.d("selected", "" + selectedLangauge);
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")) {
            fontSource = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            fontSource = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            fontSource = "assets/arial.ttf";
        }


        return fontSource;
    }

    /**
     * Builds a plain-text order summary and sends it with ACTION_SEND. Each block is included
     * according to the configuration flags.
     */
    private void shareMessage() {
        String salesOrderText = "";
        String textMsg = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        textMsg = salesOrderText;
        // The customer is whatever item the spinner currently has selected.
        setGetPartyName = (SetGetPartyName) nameSpinner
                .getItemAtPosition(nameSpinner
                        .getSelectedItemPosition());
        // The order id line appears only when its flag is on. Firm details come first only when
        // the firm name is both visible and non-empty.
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    textMsg = getFirmData(salesOrderText);
                    textMsg = textMsg + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    textMsg = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                textMsg = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
            }

        } else {
            if (configurationData.getFirmNameVisible() && !firmName.equals("")) {
                // Without the id line, the firm block starts with a newline.
                textMsg = "\n" + getFirmData(salesOrderText);
            }

        }
        // The delivery date line is added only when FragmentStandardOrder.deliveryDate is
        // non-empty.
        if (!FragmentStandardOrder.deliveryDate.equals("")) {
            textMsg = textMsg +
                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        } else {
            textMsg = textMsg +
                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        }
        textMsg = setAddressForShare(textMsg, setGetPartyName);

        JSONArray salesCartData = objShoppingCart.getSalesCartItem();

        if (salesCartData.length() > 0) {

            textMsg = textMsg + "\n" + getActivity().getString(R.string.order_products);


            for (int i = 0; i < salesCartData.length(); i++) {
                // A missing key or an unparsable rate throws before anything is appended. That
                // item is logged and left out, and the remaining items are still listed.
                try {
                    JSONObject jsonObject = salesCartData
                            .getJSONObject(i);
                    String qtyEnter = jsonObject.getString("product_qty");
                    String shortName = jsonObject.getString("product_ShortName");
                    String unitMeasurement = "";
                    if (configurationData.getUOMVisible()) {
                        unitMeasurement = jsonObject
                                .getString("unit_of_measurement");
                    }

                    if (jsonObject.getString("product_rate").equals("")) {
                        textMsg = textMsg + "\n" + shortName + "-" + qtyEnter + unitMeasurement;
                    } else {
                        String ratevalue = jsonObject.getString("product_rate");
                        String amount = jsonObject
                                .getString("product_amount");
                        Double price = Double.parseDouble(ratevalue);
                        // Only the rate is reformatted to two decimals, e.g. "12.5" becomes
                        // "12.50". The amount is printed as stored.
                        DecimalFormat df = new DecimalFormat("0.00");
                        String formateRate = df.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            textMsg = textMsg + "\n" + shortName + "-" + qtyEnter + unitMeasurement + "@" + formateRate + "=" + currencySymbol + " " + amount;
                        } else {
                            textMsg = textMsg + "\n" + shortName + "-" + qtyEnter + unitMeasurement + "@" + formateRate;

                        }
                    }

                } catch (Exception e) {
                    Log.d("JSONException", "" + e);
                }
            }
        }
        if (configurationData.getTotalAmountVisible()) {
            String totalamt = objShoppingCart.getSalesTotalAmount();
            if (totalamt != null) {
                // The total amount is skipped when it is null, empty or exactly "0".
                if (!totalamt.equals("") && !totalamt.equals("0")) {
                    textMsg = textMsg + "\n" + getActivity().getString(R.string.total_amount);

                    textMsg = textMsg + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalamt);
                }
            }


        }

        if (configurationData.getTotalQtyVisible()) {
            String totalqty = objShoppingCart.getSalesTotalQty();
            if (totalqty != null) {
                // Quantity is skipped only when null or empty, so a total of "0" is still printed.
                if (!totalqty.equals("")) {
                    textMsg = textMsg + "\n" + getActivity().getString(R.string.total_qty);

                    textMsg = textMsg + " " + totalqty;
                }
            }
        }
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight != null) {
                // Weight and volume are skipped when null, empty or exactly "0". A value like
                // "0.0" would still be printed.
                if (!totalWeight.equals("") && !totalWeight.equals("0")) {
                    textMsg = textMsg + "\n" + getActivity().getString(R.string.total_weight) +
                            totalWeight + "Kg";
                }
            }
        }else {
            Log.d("TotalWeight",""+configurationData.getTotalWeightVisible());
        }

        if (configurationData.getVolumeVisible()) {

            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume != null) {
                if (!totalVolume.equals("") && !totalVolume.equals("0")) {
                    textMsg = textMsg + "\n" + getActivity().getString(R.string.total_volume) +
                            totalVolume + "Ltr";
                }
            }
        }
        if (!etComment.getText().toString().equals("")) {
            String comment = etComment.getText().toString().trim();
            textMsg = textMsg + "\n" + getActivity().getString(R.string.comment);

            textMsg = textMsg + " " + comment;

        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, textMsg);
        // Started through MainActivity.instance with request code 1, so any result is delivered to
        // that activity, not to this fragment.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);

    }


    /**
     * Writes the order PDF with the same naming rules as saveOpenPdf. Instead of opening it,
     * offers it through a share chooser. Returns the name that was written.
     */
    private String saveSharePdf() {

        String filename = "";
        try {
            Document document = new Document();

            final String fontSource = getFontStyle();
            Font bodyBig13 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain13 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig13Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font rifficBigBold13 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);

            Font bodyBig14 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain14 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig14Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);

            Font bodyBig12 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig10 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);

            Font bodyBig12Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);
            Font rifficBigBold12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);

            File folderSales = (File) getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");

            File subDir = new File(String.valueOf(folderSales));

            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateFile = objFragmentHelper.getDateForFile();

            filename = "SalesOrder" + dateFile + "#" + orderIdSeries + orderIdNo + ".pdf";
            File file = new File(subDir, filename);
            // pick a numbered file name while the current one is taken
            boolean filefound = false;
            int i = 1;
            while (!filefound) {
                if (!file.exists()) {
                    filefound = true;
                    break;
                }
                filename = "SalesOrder " + dateFile + "#" + orderIdSeries + orderIdNo + "(" + i + ")" + ".pdf";
                file = new File(subDir, filename);

                i++;
            }

            new Font(Font.FontFamily.TIMES_ROMAN, 14,
                    Font.BOLD, BaseColor.BLACK);
            //Save to specific location
            PdfWriter.getInstance(document, new FileOutputStream(file));

            //open the PDF document
            document.open();
            createTablesOfPdf(document, fontSource,
                    bodyBig13, rifficBigPlain13, bodyBig13Bold, rifficBigBold13,
                    bodyBig14, rifficBigPlain14, bodyBig14Bold,
                    bodyBig12, rifficBigPlain12, bodyBig10,
                    bodyBig12Bold, rifficBigBold12
            );
            document.close();

            //Notify user, pdf successfully created

            Toast.makeText(getActivity().getApplicationContext(), filename + " " + getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            // Sharing needs a content URI from the FileProvider. The authority must match the one
            // declared by the app.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                    "com.elveren.sales_assistant", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(getString(R.string.application_pdf));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser makes the user pick a target app each time, rather than reusing a
            // default.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.sharePdfusing_pdf)));
            return filename;
        } catch (
                DocumentException de) {
            // As in saveOpenPdf, only a DocumentException shows a toast. Every failure path
            // returns the name chosen so far.
            de.printStackTrace();

            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (
                FileNotFoundException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return filename;
    }

}
