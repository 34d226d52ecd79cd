package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {

    private ProductViewModel objProductViewModel;
    private OrderViewModel objOrderViewModel;
    public static int orderIdNo;
    private Integer quoteId;
    private FragmentHelper objFragmentHelper;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private String orderDate, orderIdSeries;
    private Order order;
    private String contactNo;
    private SetGetOrderAddress billingAddress;
    private SetGetOrderAddress shippingAddress;
    private SetGetConfig configurationData;



    //create table for items
    private PdfPTable createProDetlWithTaxNoCodeTable(Font font13Bold, Font font12, String isTax) {
        // Seven columns: #, name, tax, qty, price, unit, amount. PdfPTable wraps cells into rows
        // strictly in the order they are added, so each item has to add cells in this same column
        // order for the rows to line up.
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100f);
            // Relative widths 1:2:3:2:2:2:2 add up to 14, so at 100% width the tax column gets
            // 3/14 (about 21%) and the # column 1/14 (about 7%).
            tableProducts.setWidths(new int[]{1, 2, 3, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, font13Bold, font12, isTax);
            // Spacer row under the items, spanning the same 7 columns as the table.
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, 1, BaseColor.WHITE, 0));
        } catch (DocumentException ignored) {
        }
        // iText's setWidths throws DocumentException when the widths array length differs from the
        // column count; it is swallowed here and the table is returned anyway.
        return tableProducts;
    }


    //add a row for each quote item
    private void createCellForProducts(PdfPTable tableProducts, Font font13Bold, Font font12, String isTax) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        // Reloads the items for quoteId into a local list that hides the field of the same name.
        orderItemList = objOrderViewModel.getQuotItemBYId(quoteId);

        for (int count = 0; count < orderItemList.size(); count++) {
            String firstLine = "";
            String secondLine = "";
            String productDescription = getProductDescription(orderItemList, count, firstLine);

            tableProducts.addCell(cellSmallFont(String.valueOf(count + 1), 0, 5, 0, font12));
            if (orderItemList.get(count).getOrderItem() != null) {
                // The literal text "null" counts as missing, the same as a Java null.
                if (!orderItemList.get(count).getOrderItem().equals("null")) {
                    productFirstSecLine(tableProducts, orderItemList.get(count).getOrderItem(), productDescription, font13Bold, font12, 0);
                } else {
                    tableProducts.addCell(createCell1("  ", 1));
                }
            } else {
                tableProducts.addCell(createCell1("  ", 1));
            }

            // The tax column is filled only when isTax is exactly "isTax". A null isTax throws
            // here.
            if (isTax.equals("isTax")) {
                ArrayList<OrderTotalItemDetail> orderTotalItemDetails;
                // Tax lines are looked up by orderIdSeries, the static orderIdNo and the item's
                // product code, not by quoteId.
                orderTotalItemDetails = objOrderViewModel.getItemDetailListWithProductCode(orderIdSeries, orderIdNo, orderItemList.get(count).getProductCode());
                String taxDescription = "";
                if (orderTotalItemDetails != null && orderTotalItemDetails.size() != 0) {
                    for (int counter = 0; counter < orderTotalItemDetails.size(); counter++) {
                        String taxName = orderTotalItemDetails.get(counter).getKey();
                        // Keeps the text after the first colon, so "TAX:GST" gives "GST". With no
                        // colon, indexOf returns -1 and substring(0) keeps the whole key.
                        int index = taxName.indexOf(":");
                        String finalTaxName = taxName.substring(index + 1, taxName.length());
                        String taxRateValue = orderTotalItemDetails.get(counter).getKeyValue();
                        if (taxDescription.equals("")) {
                            // Each tax renders like "@GST(5%) : 12.50". Further taxes go on new
                            // lines inside the same cell.
                            taxDescription = "@" + finalTaxName + "(" + taxRateValue + "%) : " + orderTotalItemDetails.get(counter).getKeyAmount();
                        } else {
                            taxDescription = taxDescription + "\n" + "@" + finalTaxName + "(" + taxRateValue + "%) : " + orderTotalItemDetails.get(counter).getKeyAmount();
                        }
                    }
                    tableProducts.addCell(cellSmallFont(taxDescription, 0, 0, 0, font12));
                } else {
                    tableProducts.addCell(createCell1("  ", 1));
                }
            }
            // Code and barcode cell: code above barcode, code above an empty line, or an empty
            // line above barcode. When both flags are off, no cell is added for this column.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                firstLine = orderItemList.get(count).getProductCode();
                secondLine = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, firstLine, secondLine, font12, font12, 2);
            } else if (configurationData.getProductCode()) {
                firstLine = orderItemList.get(count).getProductCode();
                productFirstSecLine(tableProducts, firstLine, secondLine, font12, font12, 2);

            } else if (configurationData.getProductBarcode()) {
                secondLine = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, firstLine, secondLine, font12, font12, 2);
            }


            if (orderItemList.get(count).getOrderQty() != null && !orderItemList.get(count).getOrderQty().equals("null")) {
                // In the default locale's pattern a whole quantity loses its separator, so 2.0
                // prints as "2" and 2.5 as "2.5".
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String qty = df.format(orderItemList.get(count).getOrderQty());
                tableProducts.addCell(cellSmallFont(qty, 2, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", 1, 0, 0, font12));
            }

            if (orderItemList.get(count).getOrderRate() != null && !orderItemList.get(count).getOrderRate().equals("null")) {
                Double unitRate = orderItemList.get(count).getOrderRate();
                Log.d("unitRate", "" + orderItemList.get(count).getOrderRate());
                // The rate goes through String.valueOf before conversion, so the helper receives
                // text such as "12.5".
                String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                tableProducts.addCell(cellSmallFont(rate, 2, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", 1, 0, 0, font12));
            }

            if (orderItemList.get(count).getUnitOfMeasurement() != null && !orderItemList.get(count).getUnitOfMeasurement().equals("null")) {
                tableProducts.addCell(cellSmallFont(orderItemList.get(count).getUnitOfMeasurement(), 2, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont(" ", 2, 0, 0, font12));
            }

            if (orderItemList.get(count).getOrderAmount() != null && !orderItemList.get(count).getOrderAmount().equals("null")) {
                String orderAmount = orderItemList.get(count).getOrderAmount();
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                tableProducts.addCell(cellSmallFont(amount, 2, 0, 3, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", 1, 0, 0, font12));
            }
        }
    }

    //for two separate line in product table
    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine, Font font1, Font font2, int align) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(firstLine, font1));
        // The newline is added even when secondLine is empty, so the cell always holds two lines.
        phrase3.add(new Chunk("\n" + secondLine, font2));
        tableProduct.addCell(createCell3(phrase3, align, 0));
    }

    //customer Details Table
    private PdfPTable createCustomerDetailTable(Font font14Bold, Font font13Bold) {
        // Three equal columns: customer, billing and shipping.
        PdfPTable table = new PdfPTable(3);
        try {
            table.setWidthPercentage(100f);
            table.setWidths(new int[]{2, 2, 2});

            table.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            table.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            table.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));

            // The party name heads all three columns.
            table.addCell(cellSmallFont(order.getOrderPartyName(), 0, 0, 0, font13Bold));
            table.addCell(cellSmallFont(order.getOrderPartyName(), 0, 0, 0, font13Bold));
            table.addCell(cellSmallFont(order.getOrderPartyName(), 0, 0, 0, font13Bold));
            String customerDetails = "";

            // Builds contact, city and email, one per line, skipping empty values. With no contact
            // number and no city, the email still gets a leading newline.
            if (contactNo != null && !contactNo.equals("")) {
                customerDetails = String.valueOf(contactNo);
                if (order.getCity() != null && !order.getCity().equals("")) {
                    customerDetails = customerDetails + "\n" + order.getCity();
                }
                if (order.getEmailId() != null && !order.getEmailId().equals("")) {
                    customerDetails = customerDetails + "\n" + order.getEmailId();
                }
            } else {
                if (order.getCity() != null && !order.getCity().equals("")) {
                    customerDetails = customerDetails + order.getCity();
                }
                if (order.getEmailId() != null && !order.getEmailId().equals("")) {
                    customerDetails = customerDetails + "\n" + order.getEmailId();
                }
            }
            // setAddressForPdf rebuilds both strings on each call, so it runs twice here.
            String billingAddress = setAddressForPdf().first;
            String shippingAddress = setAddressForPdf().second;
            if (order.getOrderAddresses().size() > 0) {
                addCellContent(table, customerDetails, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0f, 0f, 1, BaseColor.WHITE, 0));
            } else {
                addCellContent(table, customerDetails, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0f, 0f, 1, BaseColor.WHITE, 0));
            }
        } catch (DocumentException e) {
            // The exception is only printed, so a partly filled table may be returned.
            e.printStackTrace();
        }
        return table;
    }


    /**
     * Adds exactly three cells, one per column. Null or the text "null" becomes a single space.
     * The first column's placeholder uses 0 as its second argument, the other two use 1.
     */
    private void addCellContent(PdfPTable table, String column1, String column2, String column3) {
        if (column1 != null && !column1.equals("null")) {
            table.addCell(createCell1(column1, 0));
        } else {
            table.addCell(createCell1(" ", 0));
        }

        if (column2 != null && !column2.equals("null")) {
            table.addCell(createCell1(column2, 0));
        } else {
            table.addCell(createCell1(" ", 1));
        }

        if (column3 != null && !column3.equals("null")) {
            table.addCell(createCell1(column3, 0));
        } else {
            table.addCell(createCell1(" ", 1));
        }
    }


    /**
     * Joins the non-blank parts in order address, city, zip, state, country, one per line. Blank
     * means whitespace only after trim, but the untrimmed value is what gets appended. A missing
     * address gives "". Example: empty address, city "X", zip "Y" gives "X\nY".
     */
    private Pair<String, String> setAddressForPdf() {
        String billingDetails = "";
        String shippingDetails = "";
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                billingDetails = billingAddress.getAddress();
            }
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                // Checks the text built so far, so the first part present never starts with a
                // newline.
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCity();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getCity();
                }
            }
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getZipCode();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
                }
            }
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getState();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getState();
                }
            }
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCountry();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getCountry();
                }
            }
        }
        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                shippingDetails = shippingAddress.getAddress();
            }
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getCity();
                } else {
                    shippingDetails = shippingDetails + "\n" + shippingAddress.getCity();
                }
            }
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getZipCode();
                } else {
                    shippingDetails = shippingDetails + "\n" + shippingAddress.getZipCode();
                }
            }
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = this.shippingAddress.getState();
                } else {
                    shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
                }
            }
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getCountry();
                } else {
                    shippingDetails = shippingDetails + "\n" + shippingAddress.getCountry();
                }
            }
        }
        return new Pair<>(billingDetails, shippingDetails);
    }

    //create main table with firm details, firm logo and id/date table
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        // Three columns filled left to right in the order of the addCell calls below. Widths 3:2:3
        // or 2:3:3 must match which helper fills each position.
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100f);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        // The same visibility check decides both the widths and the order of the helpers, and a
        // null flag counts as hidden.
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            mainTable.setWidths(new float[]{3, 2, 3});
        } else {
            mainTable.setWidths(new float[]{2, 3, 3});
        }
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }


        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        }
        // The id/date block always takes the third column.
        getIdDateTable(mainTable, font13Bold, font13);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }


    //id, date, delivery date and status table
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) throws DocumentException {
        // Nested single-column table at half width. Alignment 2 is iText's right alignment.
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50f);
        billTable.setHorizontalAlignment(2);

        // The id is shown with a leading "#".
        IdDateCell(billTable, getString(R.string.purchase_id), "#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()), font13Bold, font13);

        String date = objFragmentHelper.getDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }

        // The delivery date and status rows are added only when their values are non-empty.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            IdDateCell(billTable, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13);
            Log.d("FOD", "DeliveryDate" + order.getDeliveryDate());
        }
        if (order.getOrderStatus() != null && !order.getOrderStatus().equals("")) {
            IdDateCell(billTable, getString(R.string.status), order.getOrderStatus(), font13Bold, font13);
        }

        // The border is cleared before the nested table is added, so its cell, which takes the
        // default cell's settings, is drawn without a border.
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(billTable);

    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));

        // The last argument depends on whether the order has a delivery date, not on which row
        // this is. All rows of one table therefore share it: 34 with a delivery date, 80 without.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            tableIdDate.addCell(createCell3(phrase3, 0, 34));
        } else {
            tableIdDate.addCell(createCell3(phrase3, 0, 80));
        }
    }

    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        // With no logo, an empty borderless cell is added instead, keeping the column count so the
        // id/date block still lands in the third column.
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20f);
            table.setHorizontalAlignment(1);
            // Loads the logo from the stored value. A read failure propagates as IOException out
            // of getMainTable.
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            // Scaled to pixel size times DPI halved, e.g. 120 wide at 96 dpi gives 5760.
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200f, 200f);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }

    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        // Each branch adds exactly one cell to mainTable, keeping the three-column layout in step.
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {

            if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
                table.setWidthPercentage(20f);
                table.setHorizontalAlignment(0);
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
}
