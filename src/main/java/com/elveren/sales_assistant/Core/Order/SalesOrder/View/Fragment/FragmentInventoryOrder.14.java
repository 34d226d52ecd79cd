package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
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
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for an inventory sales order: it builds the share text, draft order rows, commission
 * rows and the stock changes that saving the order implies, all from the sales cart in
 * objShoppingCart.
 */
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static String productCode;
    /**
     * Static, so the flag is shared by every instance and outlives one fragment. When true,
     * draftOrderIdNo becomes the order id of the draft order and of each draft item.
     */
    public static Boolean isDraft = false;
    public static String shortName = "";
    public static String productQty = "";
    private String deliveryDate = "";
    private String orderDate;
    private String comment;
    private String currencySymbol;
    private Integer orderIdNo;
    private Integer draftOrderIdNo;
    private String orderIdSeries;
    EditText etOrderOfComment;
    private CustomerSearchableSpinner nameSpinner;
    private SetGetPartyName setGetPartyName;
    private ExtraViewModel objExtraViewModel;
    private SettingViewModel objSettingViewModel;
    private ShoppingCart objShoppingCart;
    FragmentHelper objFragmentHelper;
    private String orderStockStatus;
    private OrderViewModel objOrderViewModel;
    private ArrayList<Stock> stockList;
    private SetGetConfig configurationData = null;
    /**
     * A header cell with only top and bottom rules of 1pt. Variable borders must be on for the
     * per-side widths and the colour to apply.
     */
    private PdfPCell createCell5(String content, int colspan, int horizontal) throws IOException, DocumentException {
        String FONT = getFontStyle();

        // IDENTITY_H with embedding set to true lets the chosen font show non-Latin text in the
        // PDF.
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14f, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontal);
        cell.setPaddingBottom(6);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthTop(1f);
        cell.setBorderColor(new CMYKColor(0,13,87,3));
        return cell;
    }

    /**
     * A bold, borderless cell. The caller sets the bottom padding.
     */
    private PdfPCell createCell2(String content, int horizontalAlignment, int paddingBottom)  {
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13.0f, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell2 = new PdfPCell(new Phrase(content,font1));
        cell2.setPaddingBottom(paddingBottom);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(horizontalAlignment);
        return cell2;
    }

    /**
     * A plain, borderless body cell at 14pt.
     */
    private PdfPCell createCell1(String content, int horizontalAlignment) {
        String font = getFontStyle();
        Font fonts = FontFactory.getFont(font, BaseFont.IDENTITY_H, true, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content,fonts));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * A null value or the literal string "null" becomes a one-space cell. This way each call
     * always adds three cells and the table rows stay aligned.
     */
    private void addCellContent(PdfPTable table, String column1, String column2, String column3) {

        if(column1!=null && !column1.equals("null")){
            table.addCell(createCell1(column1 ,Element.ALIGN_LEFT));
        }else{
            table.addCell(createCell1(" " ,Element.ALIGN_LEFT));
        }
        if(column2!=null && !column2.equals("null")){
            table.addCell(createCell1(column2 ,Element.ALIGN_LEFT));
        }else{
            table.addCell(createCell1(" " ,Element.ALIGN_CENTER));
        }
        if(column3!=null && !column3.equals("null")){
            table.addCell(createCell1(column3 ,Element.ALIGN_LEFT));
        }else{
            table.addCell(createCell1(" " ,Element.ALIGN_CENTER));
        }
    }

    /**
     * Builds the plain-text summary of the order and hands it to an ACTION_SEND chooser. Every
     * section depends on its visibility flag in configurationData.
     */
    private void shareMessage() {
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        String shareText = getActivity().getString(R.string.purchase_id)+"#"+orderIdSeries+""+orderIdNo ;
        // With the order id hidden, the text starts with just a newline, so the date line still
        // stands on its own line.
        if(configurationData.getSalesOrderIdVisible()){
            if(!firmName.equals("")){
                shareText = getFirmData(shareText);
                shareText = shareText+"\n";
                shareText = shareText+"\n"+getActivity().getString(R.string.purchase_id)+"#"+orderIdSeries+""+orderIdNo +"\n";
            }else{
                shareText = getActivity().getString(R.string.purchase_id)+"#"+orderIdSeries+""+orderIdNo +"\n";
            }
        }else{
            shareText = "\n";
        }

        if(configurationData.getFirmNameVisible() && !firmName.equals("") ){
            shareText = getFirmData(shareText);
        }

        // The delivery date line appears only when a date was chosen. The order date and customer
        // lines are always included.
        if(!deliveryDate.equals("")){
            shareText = shareText+getActivity().getString(R.string.order_date_export_collon)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate)+"\n" +
                    getActivity().getString(R.string.delivery_date_collon)+" "+deliveryDate+" \n"+
                    getActivity().getString(R.string.customer_field)+" "+setGetPartyName.getPartyName();
        }else{
            shareText =shareText+getActivity().getString(R.string.order_date_export_collon)+" "+ objFragmentHelper.getCustomDateWithNoTime(orderDate)+"\n"+
                    getActivity().getString(R.string.customer_field) +" "+setGetPartyName.getPartyName();
        }

        shareText = setAddressForShare(shareText, setGetPartyName);

        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if( productsArray.length()> 0){
            shareText = shareText+"\n"+getActivity().getString(R.string.order_products);

            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    // The unit is added only when UOM is visible. Otherwise productUnit stays ""
                    // and leaves a double space in the line.
                    if(configurationData.getUOMVisible()){
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    // A line without a rate ends in " - " and shows no price or amount.
                    if(cartObj.getString("product_rate").equals("")){
                        shareText = shareText+"\n"+ productName +" - "+ productQty +" "+productUnit+" - ";

                    }else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double price = Double.parseDouble(productPrice);
                        // The rate is shown with two decimals, e.g. 12.5 becomes "12.50". The row
                        // amount is added as stored.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);

                        if(configurationData.getRowAmountVisible()){
                            shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit + " - @" + finalPrice +
                                    "="+currencySymbol+" " + productAmount;
                        }else{
                            shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit + " - @" + finalPrice ;

                        }
                    }

                } catch (Exception je) {
                    Log.d("aa_JSONException","" + je);
                }
            }
        }

        if(configurationData.getTotalAmountVisible()){
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // The total amount, weight and volume are left out when they are empty or "0". The
            // total quantity is left out only when empty.
            if(totalAmount!=null && !totalAmount.equals("") && !totalAmount.equals("0")){
                shareText = shareText+"\n"+ getActivity().getString(R.string.total_amount);
                shareText = shareText+currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }

        if(configurationData.getTotalQtyVisible()){
            String totalQty = objShoppingCart.getSalesTotalQty();
            if(totalQty!=null && !totalQty.equals("")){
                shareText = shareText+"\n"+ getActivity().getString(R.string.total_qty);
                shareText = shareText+" "+totalQty;
            }
        }

        if(configurationData.getTotalWeightVisible()){
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if(totalWeight!=null && !totalWeight.equals("") && !totalWeight.equals("0")){
                shareText = shareText+"\n"+ getActivity().getString(R.string.total_weight)+" "+totalWeight+"Kg";
            }
        }else{
            Log.d("aa_TotalWeight",""+configurationData.getTotalWeightVisible());

        }

        if(configurationData.getVolumeVisible()){
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if(totalVolume!=null && !totalVolume.equals("") && !totalVolume.equals("0")){
                shareText = shareText+"\n"+ getActivity().getString(R.string.total_volume)+" "+totalVolume+"Ltr";
            }
        }

        // Emptiness is checked before trimming, so a comment of only spaces still adds an empty
        // comment line.
        if(!etOrderOfComment.getText().toString().equals("")){
            String comment = etOrderOfComment.getText().toString().trim();
            shareText = shareText+"\n"+getActivity().getString(R.string.comment);
            shareText = shareText+" "+comment;
        }
        Intent sharingIntent;
        sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser is started from MainActivity.instance with request code 1.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);
    }

    private void addOrderSeries(Order order) {
        updateOrderSeries(order);
    }

    /**
     * Stores the next order number as the "sales_order_number" setting, e.g. order 41 stores 42.
     * An order number of 0 leaves the setting unchanged.
     */
    private void updateOrderSeries(Order order) {
        if(order.getOrderIdNo()!=0){
            int values = order.getOrderIdNo()+1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("sales_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);

            // The local SettingModel hides the field of the same name for the rest of this method.
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            // Inserts the setting row the first time, and updates it after that.
            if(!objSettingViewModel.checkifExist("sales_order_number")){
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS","aa_so_series_add: "+objSettingViewModel.get().getSalesOrderNumber());

            }else{
                objSettingViewModel.setKey("sales_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS","aa_so_series_update: "+objSettingViewModel.get().getSalesOrderNumber());

            }
        }
    }

    /**
     * The spinner's hint text counts as no customer: the party name becomes "" and no customer id
     * is set. An empty cart total is kept as "".
     */
    public Order getDraftOrder(){
        Order order = new Order();
        if(isDraft){
            order.setOrderIdNo(draftOrderIdNo);
        }
        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if(setGetPartyName.getPartyName()!=null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))){
            order.setCustomerId(setGetPartyName.getId());
            order.setOrderPartyName(setGetPartyName.getPartyName());
        }else{
            order.setOrderPartyName("");
        }
        Log.d("ab_custName",""+setGetPartyName.getPartyName());
        if(objShoppingCart.getSalesTotalAmount()!=null && !objShoppingCart.getSalesTotalAmount().equals("")){
            order.setTotalAmount(objShoppingCart.getSalesTotalAmount());
            Log.d("ab_amt","else."+order.getTotalAmount());
        }else{
            order.setTotalAmount("");
            Log.d("ab_amt","if."+order.getTotalAmount());
        }
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setCurrencySymbol(currencySymbol);
        order.setDraftOrderTemplate("sales_order");

        // Only a chosen delivery date goes through getDateForOrder. Otherwise it stays "".
        if(!deliveryDate.equals("")){
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        }else{
            order.setDeliveryDate("");
        }
        order.setDraftOrderTemplate("sales_order");
        return order;
    }

    /**
     * Turns each cart line into an OrderItem. A draft uses draftOrderIdNo, and otherwise the id
     * comes from getDraftId(). An empty rate is stored as 0.0. A missing key or a number that
     * cannot be parsed stops the loop, and only the items built before it are returned.
     */
    public ArrayList<OrderItem> getDraftOrderItem(){
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try{
            OrderViewModel objorderViewModel = new OrderViewModel(getActivity());
            int id = objorderViewModel.getDraftId();
            Log.d("ab_orderId",""+id);
            Double productQty =0.0;
            Double productRate =0.0;
            Double totalWeight =0.0;
            Double totalVolume =0.0;
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            if (cartArray!=null && cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    OrderItem orderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);

                    String shortName = cartObj.getString("product_ShortName");
                    String productCode = cartObj.getString("product_code");
                    String productAmount = cartObj.getString("product_amount");
                    productQty = Double.parseDouble(cartObj.getString("product_qty"));
                    if(cartObj.getString("product_rate").equals("")){
                        productRate = 0.0;
                    }else{
                        productRate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    totalWeight = Double.parseDouble(cartObj.getString("total_weight"));
                    totalVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    if(isDraft){
                        orderItem.setOrderId(draftOrderIdNo);
                    }else{
                        orderItem.setOrderId(id);
                    }
                    orderItem.setOrderItem(shortName);
                    orderItem.setProductCode(productCode);
                    orderItem.setOrderRate(productRate);
                    orderItem.setOrderAmount(productAmount);
                    orderItem.setOrderQty(productQty);
                    orderItem.setOrderWeight(totalWeight);
                    orderItem.setOrderVolume(totalVolume);
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);
                    orderItemList.add(orderItem);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return orderItemList;
    }

    /**
     * Always returns exactly one commission row for the order, marked "Auto". An empty commission
     * or cart total is stored as "0".
     */
    private ArrayList<SetGetCommission> getCommissionList(String orderIdSeries, Integer orderIdNo) {
        String totalCommAmount = "", amount ="";
        if(objShoppingCart.getTotalCommAmount().equals("")){
            totalCommAmount ="0";
        }else{
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }
        if(objShoppingCart.getSalesTotalAmount().equals("")){
            amount ="0";
        }else{
            amount = objShoppingCart.getSalesTotalAmount();
        }
        ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();
        SetGetCommission setGetCommission = new SetGetCommission();
        setGetCommission.setTotalCommAmount(totalCommAmount);
        setGetCommission.setCommOrderIdSeries(orderIdSeries);
        setGetCommission.setCommOrderIdNo(orderIdNo);
        setGetCommission.setCommOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        // The customer name here is the toString() of the selected spinner item, not
        // getPartyName().
        setGetCommission.setCustomerName(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()).toString());
        setGetCommission.setCommOrderAmount(amount);
        setGetCommission.setCommCalType("Auto");
        setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * Builds the new stock levels without saving them. Stock rows match cart lines only when both
     * code and name are equal. A new order, or an order whose stock status is not "stock_deduct",
     * subtracts the full cart quantity. Any exception ends the scan, and the entries built so far
     * are returned.
     */
    private ArrayList<Stock> getUpdatedStockList(Boolean isUpdateOrder){
        ArrayList <Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try{
            if(isUpdateOrder){
                // The stored items of the order being edited are the baseline, so that only the
                // change in quantity moves the stock.
                orderItemList = objOrderViewModel.getOrderItems(orderIdSeries,orderIdNo);
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                Stock objUpdatedStock = new Stock();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                // Thousands separators are removed before parsing, e.g. "1,200" gives 1200.0.
                if(qty.contains(",")){
                    qty=qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {
                        double stockValue = stock.getStockValue();
                        if(isUpdateOrder && orderStockStatus!=null && orderStockStatus.equals("stock_deduct")){
                            // Only the difference to the previously deducted quantity changes the stock
                            for(int counterValue=0; counterValue<orderItemList.size(); counterValue++){
                                OrderItem orderItem = orderItemList.get(counterValue);
                                Double oldQuantity = orderItem.getOrderQty();
                                if (stock.getCode().equals(orderItem.getProductCode()) && stock.getName().equals(orderItem.getOrderItem())) {

                                    // An unchanged quantity adds no entry, so that product's stock
                                    // stays as it is.
                                    if(newQuantity.equals(oldQuantity)){
                                        Log.d("newQuantity",""+newQuantity);
                                        Log.d("oldQuantity",""+oldQuantity);
                                        break;
                                    }
                                    // Only the extra quantity is deducted: stock 20, old 5, new 8
                                    // gives 17.
                                    if(newQuantity > oldQuantity){
                                        Double value = newQuantity - oldQuantity;
                                        objUpdatedStock.setCode(stock.getCode());
                                        objUpdatedStock.setName(stock.getName());
                                        objUpdatedStock.setStockValue(stockValue - value);
                                        objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                        updatedStockList.add(objUpdatedStock);
                                        break;
                                    }else if(oldQuantity > newQuantity){
                                        Double value = oldQuantity - newQuantity;
                                        objUpdatedStock.setCode(stock.getCode());
                                        objUpdatedStock.setName(stock.getName());
                                        objUpdatedStock.setStockValue(stockValue + value);
                                        objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                        updatedStockList.add(objUpdatedStock);
                                        break;
                                    }
                                }else {
                                    // A product that was not in the stored order has its whole new
                                    // quantity deducted, as for a new order.
                                    Boolean isExist= checkIfCodeExist(orderItemList,stock.getCode(),stock.getName());
                                    if(!isExist){
                                        objUpdatedStock.setCode(stock.getCode());
                                        objUpdatedStock.setName(stock.getName());
                                        objUpdatedStock.setStockValue(stockValue - newQuantity);
                                        objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                        updatedStockList.add(objUpdatedStock);

                                    }
                                }

                            }

                        }else{
                            objUpdatedStock.setCode(stock.getCode());
                            objUpdatedStock.setName(stock.getName());

                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                            updatedStockList.add(objUpdatedStock);
                        }
                    }

                }

            }
            // Items whose quantity was set to zero give their quantity back to the stock
            JSONArray cartArrayZero = objShoppingCart.getCartItemZero();
            // Cart lines whose quantity was set to zero keep their earlier quantity in
            // product_qty, and that amount is added back: stock 10 and a zeroed quantity of 3 give
            // 13. Here the quantity is read with getDouble, not parsed from a string.
            if(cartArrayZero.length() > 0){
                for (int count = 0; count < stockList.size(); count++) {
                    for (int counter = 0; counter < cartArrayZero.length(); counter++) {
                        Stock stock = new Stock();
                        JSONObject cartObj = cartArrayZero.getJSONObject(counter);
                        String productCode = cartObj.getString("product_code");
                        String productName = cartObj.getString("product_ShortName");
                        Double value = cartObj.getDouble("product_qty");
                        if (stockList.get(count).getCode().equals(productCode) && stockList.get(count).getName().equals(productName)) {
                            double stockValue = stockList.get(count).getStockValue();
                            stock.setCode(stockList.get(count).getCode());
                            stock.setName(stockList.get(count).getName());
                            stock.setStockValue(stockValue + value);
                            stock.setLowStockQty(stockList.get(count).getLowStockQty());
                            updatedStockList.add(stock);
                        }
                    }

                }
            }
        }catch (Exception je){
            je.printStackTrace();
        }
        Log.d("UpdatedStockList",""+updatedStockList.size());
        return updatedStockList;
    }



}
