package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen-side holder for a sheet import of orders. It keeps an order being built across calls to
 * updateAllOrderSheetData, one call per sheet row, and collects every invalid field into
 * failedEntriesList.
 */
public class FragmentFailedEntries extends Fragment {
    private ArrayList<SetGetFailedEntries> failedEntriesList;

    /**
     * Read together with idPrev to decide when the order being built is complete. Neither field is
     * assigned in this class, so the caller must set both before each row.
     */
    String idNext;

    /**
     * Returns the text after the first colon, e.g. "TAX:GST" gives "GST". Without a colon indexOf
     * returns -1, so the whole string comes back.
     */
    private String getSubString(String str) {
        int index = str.indexOf(":");
        String finalKey = str.substring(index + 1, str.length());
        return finalKey;

    }

    Boolean isExist;

    //Order
    Order order;
    OrderAttribute objOrderAttribute;
    OrderAttributeDetail objOrderAttributeDetail;
    ShoppingCart objShoppingCart;


    OrderTotal objOrderTotal;
    OrderTotalDetail ordertotaldetail;
    ArrayList<OrderTotalDetail> orderTotalDetailList;

    ArrayList<OrderTotal> orderTotalList;
    ArrayList<OrderAttributeDetail> orderAttributeDetailList;
    ArrayList<OrderAttribute> orderAttributeList;
    SetGetOrderAddress setGetOrderAddress;
    ArrayList<SetGetOrderAddress> orderAddressArrayList;
    OrderTotalDetail orderTotalTaxDetail;

    private OrderViewModel objOrderViewModel;
    ProductViewModel objProductViewModel;


    ArrayList<OrderItem> orderItemArrayList;
    ArrayList<OrderTotalItemDetail> orderTotalItemDetailList;
    OrderItem orderItem;
    /**
     * Must equal the zero-based count of the last row. That row is the only place an order is
     * added without an id change.
     */
    int listCount;

    //class
    FragmentHelper objFragmentHelper;

    int mYear;
    int mMonth;
    int mDay;
    //Declare Variable
    String orderDateValue = "";
    String orderDeliveryDate = "";
    String idPrev;

   //Converts one imported sheet row into order data and records invalid fields as failed entries
   public void updateAllOrderSheetData(ArrayList<Order> orderArrayList, int count, String data[])
   {
       // Precondition: failedEntriesList, objOrderViewModel, objFragmentHelper, objShoppingCart
       // and MainActivity.instance must already be set, because this method only reads them. These
       // lists are recreated on every call, so an order added below carries only the totals, taxes
       // and attributes parsed from the row that adds it.
       orderTotalDetailList = new ArrayList<OrderTotalDetail>();
       orderTotalList=new ArrayList<OrderTotal>();
       orderTotalItemDetailList=new ArrayList<OrderTotalItemDetail>();
       orderAttributeList=new ArrayList<OrderAttribute>();
       orderAttributeDetailList=new ArrayList<OrderAttributeDetail>();
       //Creating Object of Product View Model
       objProductViewModel = new ProductViewModel(getActivity());
       //Initializing String Values with Data From Array
       String Weight = data[18];
       // data must hold at least 35 columns because index 34 is read. A shorter row throws
       // ArrayIndexOutOfBoundsException before any failed entry is recorded.
       String Volume = data[19];
       String Status = data[34];
       String Rate = data[11];
       String TotalQty = data[20];
       String TaxClass = data[21];
       String ProductTax = data[22];
       String OrderTotalTax = data[23];
       String ShippingName = data[24];
       String ShippingPrice = data[25];
       String DiscountType = data[26];
       String Discount = data[27];
       String OrderDiscount = data[28];
       String OrderTotal = data[29];
       String OrderGrandTotal = data[30];
       String GrandTotal = data[31];
       String OrderAttribute = data[32];

       String productTaxRateValue = "";
       String TotalProductTax = "";
       String orderTaxRateValue = "";
       String TotalOrderTax = "";
       //Initially Giving Empty Values
       String strVal = "";
       String strKey = "";
       String strOrderAttributeVal = "";
       String strOrderAttributeKey = "";
       //Replacing , with Empty Values in String
       if (OrderGrandTotal.contains(",")) {
           // Only these two columns lose thousands separators, e.g. "1,250.00" becomes "1250.00".
           // Every other numeric column must already be free of commas to pass the checks below.
           OrderGrandTotal = OrderGrandTotal.replace(",", "");
       }
       if (GrandTotal.contains(",")) {
           GrandTotal = GrandTotal.replace(",", "");
       }
       Log.d("totalAmnt12", "" + OrderGrandTotal);
       Log.d("grandTotalAmt12", "" + GrandTotal);
       //Creating Variable
       String BillingAddress = data[16];
       String ShippingAddress = data[17];
       String OriginalPrice = data[13];
       String WeightValue = "";
       String SkinVal = "";
       String WeightVolumeVal = "";
       String WeightVolumeKey = "";
       Log.d("billingAddress", "" + BillingAddress);
       //If Weight is Empty or is null Giving Default Values 0kg
       if (Weight.equals("") || Weight.equals("null")) {
           // The literal text "null" is treated the same as a blank cell.
           Weight = "0kg";
       }
       //If Volume is Empty or is null Giving Default Values 0ltr
       if (Volume.equals("") || Volume.equals("null")) {
           Volume = "0ltr";
       }
       //If Status is Empty or is null Giving Default Values Open
       if (Status.equals("") || Status.equals("null")) {
           Status = String.valueOf("open");
       }
       //If Rate is Empty or is null Giving Default Values 0
       if (Rate.equals("") || Rate.equals("null")) {
           Rate = String.valueOf(0.0f);
       }
       //If Original Price is Empty or is null Giving Default Values 0
       if (OriginalPrice.equals("") || OriginalPrice.equals("null")) {
           OriginalPrice = String.valueOf(0.0f);
       }
       //Follwoing code is Used for Getting Only Number from Weight
       for (int i = 0; i < Weight.length(); i++) {
           // Every digit is kept and everything else goes to the unit, so the decimal point is
           // dropped. For example "12.5kg" gives "125" and ".kg", and "1kg2" gives "12". The check
           // below therefore fails only when the cell has no digit at all.
           char c = Weight.charAt(i);
           if (Character.isDigit(c)) {
               WeightValue = WeightValue + c;
           } else {
               WeightVolumeVal = WeightVolumeVal + c;
           }
       }
       Log.d("number", "" + WeightValue);
       Log.d("letter", "" + WeightVolumeVal);
       //Follwoing code is Used for Getting Only Number from Volume
       for (int i = 0; i < Volume.length(); i++) {
           char c = Volume.charAt(i);
           if (Character.isDigit(c)) {
               SkinVal = SkinVal + c;
           } else {
               WeightVolumeKey = WeightVolumeKey + c;
           }
       }
       Log.d("number", "" + WeightValue);
       Log.d("letter", "" + WeightVolumeVal);
       //If Tax Class is Empty or is null while Product Tax is Given, Recording a Failed Entry
       if ((TaxClass.equals("") || TaxClass.equals("null")) && !ProductTax.equals("0.0")) {
           {
               // Only the exact text "0.0" means no product tax. A blank or "0" ProductTax cell
               // still requires a tax class. count is zero-based, so the message shows count + 1
               // as the sheet row.
               String message = MainActivity.instance.getString(R.string.insert_tax_class) + " " + MainActivity.instance.getString(R.string.in_row)
                       + " " + (count + 1);
               SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
               setGetFailedEntries.setProductName("Tax Class Name");
               setGetFailedEntries.setErrorMessage(message);
               failedEntriesList.add(setGetFailedEntries);
           }
       }


       // The first row starts a fresh order. Later rows keep adding to the order until it is
       // handed over below.
       if (count == 0) {
           order = new Order();
           setGetOrderAddress = new SetGetOrderAddress();
           objOrderAttribute = new OrderAttribute();
           objOrderTotal = new OrderTotal();
           objOrderAttributeDetail = new OrderAttributeDetail();
           ordertotaldetail = new OrderTotalDetail();
           orderTotalTaxDetail = new OrderTotalDetail();


           orderItemArrayList = new ArrayList<>();
           orderAddressArrayList = new ArrayList<>();
           orderAttributeDetailList = new ArrayList<>();
           orderTotalDetailList = new ArrayList<>();
           orderTotalList = new ArrayList<>();
           orderAttributeList = new ArrayList<>();
       }
       //Inserting Taxes to product level
       if (!ProductTax.equals("0.0")) {
           // Expected format is comma-separated "KEY:AMOUNT(RATE%)", e.g. "CGST:9(9%),SGST:9(9%)"
           // gives two details with amount "9" and rate "9". The list is recreated for each row,
           // so every OrderItem keeps its own tax list.
           orderTotalItemDetailList = new ArrayList<OrderTotalItemDetail>();
           ArrayList<String> stringArraylist;

           stringArraylist = new ArrayList<String>(Arrays.asList(ProductTax.split(",")));
           for (int countP = 0; countP < stringArraylist.size(); countP++) {
               if (stringArraylist.get(countP).contains(":")) {
                   String[] result = stringArraylist.get(countP).split("\\:");
                   // Each part needs text after the colon, or result[1] throws. A part without "("
                   // reuses the amount and rate of the previous part.
                   strKey = result[0];
                   strVal = result[1];
                   if (strVal.contains("(")) {
                       String[] result1 = strVal.split("\\(");
                       TotalProductTax = result1[0];
                       productTaxRateValue = result1[1];
                   }
                   if (productTaxRateValue.contains(")")) {
                       productTaxRateValue = productTaxRateValue.replace(")", "");
                   }
                   if (productTaxRateValue.contains("%")) {
                       productTaxRateValue = productTaxRateValue.replace("%", "");
                       Log.d("productTaxRateValue", "::" + productTaxRateValue);
                   }
                   // The tax class row is created on demand, so the id lookup below finds it on
                   // the same row.
                   Boolean isExist = objProductViewModel.checkIfExistInTaxClassTable(TaxClass);
                   if (!isExist) {
                       objProductViewModel.addTaxClassData(TaxClass);
                   }
                   Integer taxclassid = objProductViewModel.getIdByTaxClassName(TaxClass);
                   OrderTotalItemDetail orderTotalItemDetail = new OrderTotalItemDetail();
                   // data[1] must be a plain integer, or parseInt throws NumberFormatException.
                   orderTotalItemDetail.setOrderIdNo(Integer.parseInt(data[1]));
                   orderTotalItemDetail.setOrderIdSeries(data[2]);
                   orderTotalItemDetail.setType("Percent");
                   orderTotalItemDetail.setKey("TAX:" + strKey);
                   orderTotalItemDetail.setKeyValue(productTaxRateValue);
                   orderTotalItemDetail.setKeyAmount(TotalProductTax);
                   orderTotalItemDetail.setProductCode(data[14]);
                   orderTotalItemDetail.setProductName(data[9]);
                   orderTotalItemDetail.setTaxClassId(String.valueOf(taxclassid));
                   orderTotalItemDetailList.add(orderTotalItemDetail);
               }
           }
       } else {
           orderTotalItemDetailList = new ArrayList<OrderTotalItemDetail>();
       }
       // Same "KEY:AMOUNT(RATE%)" format as the product tax. The rate is stripped of ")" and "%"
       // only when "(" is present.
       if (!OrderTotalTax.equals("0.0")) {
           orderTotalDetailList = new ArrayList<OrderTotalDetail>();
           ArrayList<String> stringArraylist;

           stringArraylist = new ArrayList<String>(Arrays.asList(OrderTotalTax.split(",")));
           for (int countP = 0; countP < stringArraylist.size(); countP++) {
               if (stringArraylist.get(countP).contains(":")) {
                   String[] result = stringArraylist.get(countP).split("\\:");
                   strKey = result[0];
                   strVal = result[1];
                   if (strVal.contains("(")) {
                       String[] result1 = strVal.split("\\(");
                       TotalOrderTax = result1[0];
                       orderTaxRateValue = result1[1];

                       if (orderTaxRateValue.contains(")")) {
                           orderTaxRateValue = orderTaxRateValue.replace(")", "");
                       }
                       if (orderTaxRateValue.contains("%")) {
                           orderTaxRateValue = orderTaxRateValue.replace("%", "");
                       }
                   }
                   String type = "Percent";
                   orderTotalTaxDetail = new OrderTotalDetail();
                   orderTotalTaxDetail.setKey("TAX:" + strKey);
                   orderTotalTaxDetail.setKeyValue(orderTaxRateValue);
                   orderTotalTaxDetail.setType(type);
                   orderTotalTaxDetail.setSortOrder("1");
                   orderTotalTaxDetail.setKeyAmount(TotalOrderTax);
                   orderTotalTaxDetail.setOrderIdNo(data[1]);
                   orderTotalTaxDetail.setOrderSeries(data[2]);

                   orderTotalDetailList.add(orderTotalTaxDetail);
               }
           }
       }
       // Expected format is comma-separated "KEY:VALUE". The value is stored as both key value and
       // amount with type Fixed. A part without a colon repeats the previous key and value.
       if (!OrderTotal.equals("")) {
           orderTotalList = new ArrayList<OrderTotal>();
           ArrayList<String> stringArraylist;
           String OrderTotalDetail = "";
           String PriceValue = "";

           stringArraylist = new ArrayList<String>(Arrays.asList(OrderTotal.split(",")));

           for (int countP = 0; countP < stringArraylist.size(); countP++) {
               //If String ArrayList CountPosition contains :
               if (stringArraylist.get(countP).contains(":")) {
                   //Getting String Value at CountPosition Split based on : and storing in Result
                   String[] result = stringArraylist.get(countP).split("\\:");
                   //Getting Result key at 0 position and assigining to order total detail variable
                   OrderTotalDetail = result[0];
                   //Getting Result at 1 position and assigining to PriceValue variable
                   PriceValue = result[1];
               }
               //Setting Key Value in objOrderTotal.setKey
               objOrderTotal.setKey(OrderTotalDetail);
               //Assiging Value Fixed to objOrderTotal.setType variable
               objOrderTotal.setType("Fixed");
               //Giving objOrderTotal.setSortOrder variable Value 1
               objOrderTotal.setSortOrder("1");
               orderTotalList.add(objOrderTotal);

               ordertotaldetail = new OrderTotalDetail();
               ordertotaldetail.setKey(OrderTotalDetail);
               ordertotaldetail.setKeyValue(PriceValue);
               ordertotaldetail.setKeyAmount(PriceValue);
               ordertotaldetail.setType("Fixed");
               ordertotaldetail.setSortOrder("1");
               ordertotaldetail.setOrderIdNo(data[1]);
               ordertotaldetail.setOrderSeries(data[2]);
               orderTotalDetailList.add(ordertotaldetail);
           }
       }
       // The sort order comes from the last stored attribute id plus one, or 1 when there is none
       // yet. Each part needs text after its colon.
       if (!OrderAttribute.equals("")) {
           orderAttributeDetailList = new ArrayList<>();
           orderAttributeList = new ArrayList<OrderAttribute>();
           ArrayList<String> stringArraylist;

           stringArraylist = new ArrayList<String>(Arrays.asList(OrderAttribute.split(",")));
           for (int countP = 0; countP < stringArraylist.size(); countP++) {
               if (stringArraylist.get(countP).contains(":")) {
                   String[] result = stringArraylist.get(countP).split("\\:");
                   strOrderAttributeKey = result[0];
                   strOrderAttributeVal = result[1];
               }
               objOrderAttribute = new OrderAttribute();
               objOrderAttribute.setOrderAttributeKey(strOrderAttributeKey);
               OrderAttribute orderAttribute = objOrderViewModel.getOrderAttributeLastRowId();

               if (orderAttribute.getOrderAttributeId() == null) {
                   objOrderAttribute.setOrderAttributeSortOrder(1);
               } else {
                   objOrderAttribute.setOrderAttributeSortOrder(orderAttribute.getOrderAttributeId() + 1);
               }
               orderAttributeList.add(objOrderAttribute);

               objOrderAttributeDetail = new OrderAttributeDetail();
               objOrderAttributeDetail.setOrderAttributeValue(strOrderAttributeVal);
               objOrderAttributeDetail.setAttributeKey(strOrderAttributeKey);
               OrderAttribute attribute = objOrderViewModel.getOrderAttributeLastRowId();
               if (attribute.getOrderAttributeId() == null) {
                   objOrderAttributeDetail.setAttributeSortOrder(1);
               } else {
                   objOrderAttributeDetail.setAttributeSortOrder(attribute.getOrderAttributeId() + 1);
               }
               objOrderAttributeDetail.setOrderNo(Integer.valueOf(data[1]));
               objOrderAttributeDetail.setOrderSeries(data[2]);
               orderAttributeDetailList.add(objOrderAttributeDetail);
           }
       }
       // Accepts unsigned decimals such as "12" or "12.50". It rejects "", "-1", ".5" and "1,000".
       // A failure is recorded but parsing continues, so one row can report several fields.
       if (!(WeightValue).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.net_wt_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Weight");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }
       if (!(SkinVal).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.net_wt_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Volume");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }
       if (!(TotalQty).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.total_qty_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Total Quantity");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }

       if (!(ShippingPrice).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.shipping_amt_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Shipping Amount");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }


       if (!(OrderDiscount).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.discount_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Discount");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }

       // OrderGrandTotal had its commas removed above, so "1,250.00" passes here.
       if (!(OrderGrandTotal).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.total_amt_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Total Amount");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }
       Log.d("rate", "" + Rate);
       if (!(Rate).matches("[0-9]+(\\.[0-9]+?)?")) {
           Log.d("ValidateRate", "" + Rate);
           String message = MainActivity.instance.getString(R.string.rate_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Default Rate");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }

       if (!(OriginalPrice).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.cost_price_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Cost Price");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }
       if (count == 0) {
           order = new Order();
           setGetOrderAddress = new SetGetOrderAddress();
           orderItemArrayList = new ArrayList<>();
           orderAddressArrayList = new ArrayList<>();

       }
       //If Weight, Volume, Quantity, Shipping, Discount, Total and Rate Values Are Valid Numbers
       if ((WeightValue).matches("[0-9]+(\\.[0-9]+?)?") &&
               (SkinVal).matches("[0-9]+(\\.[0-9]+?)?") &&
               (TotalQty).matches("[0-9]+(\\.[0-9]+?)?") &&
               (ShippingPrice).matches("[0-9]+(\\.[0-9]+?)?") &&
               (OrderDiscount).matches("[0-9]+(\\.[0-9]+?)?") &&
               (OrderGrandTotal).matches("[0-9]+(\\.[0-9]+?)?") &&
               (Rate).matches("[0-9]+(\\.[0-9]+?)?")) {
           // The row is turned into an order item only if weight, volume, quantity, shipping,
           // discount, grand total and rate all match the number pattern. Tax class and cost price
           // failures are recorded above but do not stop the row. Only one address record is kept
           // per order. Equal addresses, including both blank, give "billingShippingSame".
           // Otherwise a non-blank billing address wins over shipping.
           if (BillingAddress.equals(ShippingAddress)) {
               setGetOrderAddress.setType("billingShippingSame");
               setGetOrderAddress.setOrderIdSeries(data[2]);
               setGetOrderAddress.setAddress(String.valueOf(BillingAddress));
               setGetOrderAddress.setCity("");
               setGetOrderAddress.setCustomerCode(String.valueOf(data[6].trim()));
               setGetOrderAddress.setState("");
               setGetOrderAddress.setZipCode("");
               setGetOrderAddress.setCountry("");
           }

           else if (!BillingAddress.equals("")
           ) {
               setGetOrderAddress.setOrderIdSeries(data[2]);
               setGetOrderAddress.setAddress(String.valueOf(BillingAddress));
               setGetOrderAddress.setCity("");
               setGetOrderAddress.setCustomerCode(String.valueOf(data[6].trim()));
               setGetOrderAddress.setState("");
               setGetOrderAddress.setZipCode("");
               setGetOrderAddress.setCountry("");
               setGetOrderAddress.setType("billing");

           } else if (!ShippingAddress.equals("")
           ) {
               setGetOrderAddress.setOrderIdSeries(data[2]);
               setGetOrderAddress.setAddress(String.valueOf(ShippingAddress));
               setGetOrderAddress.setCity("");
               setGetOrderAddress.setCustomerCode(String.valueOf(data[6].trim()));
               setGetOrderAddress.setState("");
               setGetOrderAddress.setZipCode("");
               setGetOrderAddress.setCountry("");
               setGetOrderAddress.setType("shipping");

           }


           // data[1] must be a plain integer, or Integer.valueOf throws NumberFormatException.
           order.setOrderIdNo(Integer.valueOf(data[1]));
           order.setOrderIdSeries(data[2]);

           //Getting Order Date value From Array
           if (!data[3].equals("")
           ) {
               //Getting Value OrderDateValue
               orderDateValue = objFragmentHelper.getImportDateWithNoTime(data[3]);
               //Setting Order Date
               order.setOrderDate(orderDateValue);
               Log.d("date123", "" + orderDateValue);
           } else {
               //If Cart Is Empty
               if (objShoppingCart.getCartCount() == 0) {
                   // Reached only when the order date cell is blank and the cart is empty. With
                   // items in the cart, the order date is left unchanged.
                   Calendar DateNow = Calendar.getInstance();
                   DateNow.setTime(new Date());
                   DateNow.set(Calendar.HOUR_OF_DAY, 11);
                   mYear = DateNow.get(Calendar.YEAR);
                   mMonth = DateNow.get(Calendar.MONTH);
                   mDay = DateNow.get(Calendar.DAY_OF_MONTH); // current day
                   //Getting Current Date
                   final Date currentTime = new Date();
                   //Creating date Format Object
                   SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
                   //Formatting Current Date according to given pattern
                   String curDate = sdf.format(currentTime);
                   //Getting OrderDateValue
                   orderDateValue = objFragmentHelper.getImportDateWithNoTime(curDate);
                   //Assigning value to order.setOrderDate
                   order.setOrderDate(curDate);
               }
           }

           //Setting Order Total Weight
           if (!Weight.equals("")
           ) {
               order.setTotalWeight(WeightValue);
           } else {
               order.setTotalWeight("");
           }
           //Getting Order Delivery Date value From Array
           if (!data[4].equals("")

           ) {
               orderDeliveryDate = objFragmentHelper.getImportDateWithNoTime(data[4]);
               order.setDeliveryDate(orderDeliveryDate);
           }
           //If Delivery Date is Empty You Give Default Value
           else {
               order.setDeliveryDate("");
           }
           //Getting Order Contact No value From Array
           if (!data[7].equals("")
           ) {
               //Setting Contact NO
               order.setContactNo(String.valueOf(data[7]).trim());
           }
           //If Contact No is Empty You Give Default Value
           else {
               // A blank contact number is stored as "0", not as an empty string.
               order.setContactNo("0");
           }
           //Getting Order Contact Email Value From Array
           if (!data[8].equals("")
           ) {
               order.setEmailId(String.valueOf(data[8].trim()));
           } else {
               order.setEmailId("");
           }

           //If Volume Is Empty You Give Default Value
           if (!Volume.equals("")
           ) {
               order.setTotalVolume(SkinVal);
           } else {
               order.setTotalVolume("");
           }

           //If TotalQty is Empty You Give Default Value
           if (!TotalQty.equals("")
           ) {
               order.setTotalQty(String.valueOf(TotalQty));
           } else {
               order.setTotalQty("");
           }

           Log.d("shippingValue    ", "" + ShippingName);
           //If ShippingValue and ShippingPrice is Empty Not Add to Order Total Tax and If it is Not Empty Add to Order Total Detail
           if (ShippingName != null && !ShippingName.equals("") &&
                   ShippingPrice != null && !ShippingPrice.equals("")) {
               // ShippingPrice already passed the number check to reach here, so in practice only
               // a blank shipping name skips this detail.
               ordertotaldetail = new OrderTotalDetail();
               ordertotaldetail.setKey("SHIPPING AND HANDLING:" + ShippingName);
               ordertotaldetail.setKeyValue(String.valueOf(ShippingPrice));
               ordertotaldetail.setType("Fixed");
               ordertotaldetail.setSortOrder("1");
               ordertotaldetail.setKeyAmount(String.valueOf(ShippingPrice));
               ordertotaldetail.setOrderIdNo(data[1]);
               ordertotaldetail.setOrderSeries(data[2]);
               orderTotalDetailList.add(ordertotaldetail);
           }

           //If Discount Is Given, Add to Order Total Detail
           if (OrderDiscount != null && !OrderDiscount.equals("") &&
                   !OrderDiscount.equals("null") && !OrderDiscount.equals("0") && !OrderDiscount.equals("0.0")) {
               // "0" and "0.0" are skipped, but "0.00" passes and is stored as a discount. A
               // trailing "%" is removed from the discount value, e.g. "10%" becomes "10".
               ordertotaldetail = new OrderTotalDetail();
               ordertotaldetail.setKey("Discount");
               if (Discount.contains("%")) {
                   Discount = Discount.replace("%", "");
               }
               ordertotaldetail.setKeyValue(Discount);
               ordertotaldetail.setType(DiscountType);
               ordertotaldetail.setKeyAmount(String.valueOf(OrderDiscount));
               ordertotaldetail.setSortOrder("1");
               ordertotaldetail.setOrderIdNo(data[1]);
               ordertotaldetail.setOrderSeries(data[2]);
               orderTotalDetailList.add(ordertotaldetail);
           }

           if (!data[30].equals("")
           ) {
               order.setTotalAmount(data[30].trim());
           } else {
               order.setTotalAmount("");
           }

           if (!Status.equals("") && !Status.equals(
                   null)
           ) {
               order.setOrderStatus(String.valueOf(Status));
           } else {
               order.setOrderStatus("");
           }
           if (data[33] != null && !data[33].equals("")) {
               Log.d("commentA", "" + data[33]);

               String comment = data[33].trim();
               Log.d("commentB", "" + comment);
               order.setNote(String.valueOf(data[33].trim()));
           } else {
               order.setNote("");
           }
           if (!data[31].equals("") &&
                   !data[31].equals(null)
           ) {
               order.setGrandTotalAmount(data[31].trim());
           } else {
               order.setGrandTotalAmount("0");
           }
           order.setOrderPartyName(String.valueOf(data[5].trim()));
           order.setCustomerCode(String.valueOf(data[6].trim()));
           order.setCity(String.valueOf(data[15].trim()));
           order.setSalesRepresentativeId(0);
           order.setCurrencySymbol("");
           order.setRedirectPageKey("");
           order.setOrderStockDeduct("stock_not_deduct");
           order.setOrderStatus("Open");
           order.setCustomerId(0);
           order.setOrderCreatedBy("auto");
           order.setTotalCommAmount("0");

           Log.d("count", "" + count);
           Log.d("listCount", "" + listCount);
           orderItem = new OrderItem();
           orderItem.setOrderIdNo(Integer.valueOf(data[1]));
           if (data[2] == null) {
               data[2] = "";
           }
           orderItem.setOrderIdSeries(data[2]);
           orderItem.setOrderItem(String.valueOf(data[9].trim()));
           orderItem.setUnitOfMeasurement(String.valueOf(data[12].trim()));
           orderItem.setOrderAmount(data[13]);
           orderItem.setProductCode(String.valueOf(data[14].trim()));
           // data[10] must parse as a number. It is not validated above, so a bad quantity throws
           // NumberFormatException.
           orderItem.setOrderQty(Double.valueOf(data[10]));
           orderItem.setOrderWeight(0.0);
           orderItem.setOrderVolume(0.0);
           orderItem.setCommAmount(0.0);
           // The stock deduction is the negated quantity as text, e.g. data[10] "5" gives "-5.0".
           orderItem.setOrderStockDeductQty("-" + Double.valueOf(data[10]));
           orderItem.setOrderRate(Double.parseDouble(data[11]));
           orderItem.setOrderTotalItemDetailList(orderTotalItemDetailList);
           orderItemArrayList.add(orderItem);
           order.setOrderItemArrayList(orderItemArrayList);
           Log.d("orderItemArrayList", "" + orderItemArrayList);
           Log.d("orderItemArrayListsize", "" + orderItemArrayList.size());
           //Checking previous Id and next Id
           if (idPrev != null && idNext != null && !idPrev.equals(idNext)) {
               // Reached when idPrev and idNext differ, meaning this row is the last one of its
               // order. The order, including this row's item, is added, and all state is reset for
               // the next order.
               if (orderAddressArrayList == null) {
                   orderAddressArrayList = new ArrayList<SetGetOrderAddress>();
               }
               orderAddressArrayList.add(setGetOrderAddress);
               order.setOrderAddress(orderAddressArrayList);
               order.setOrderTotalDetailList(orderTotalDetailList);
               order.setOrderTotalList(orderTotalList);
               order.setOrderAttributeList(orderAttributeList);
               order.setOrderAttributeDetailList(orderAttributeDetailList);
               orderArrayList.add(order);
               // New instances are required here, because the added order still holds references
               // to the old objects and lists.
               order = new Order();
               setGetOrderAddress = new SetGetOrderAddress();
               objOrderAttribute = new OrderAttribute();
               objOrderTotal = new OrderTotal();
               objOrderAttributeDetail = new OrderAttributeDetail();
               ordertotaldetail = new OrderTotalDetail();
               orderTotalTaxDetail = new OrderTotalDetail();


               orderAddressArrayList = new ArrayList<>();
               orderItemArrayList = new ArrayList<>();
               orderTotalDetailList = new ArrayList<>();
               orderTotalList = new ArrayList<>();
               orderTotalItemDetailList=new ArrayList<OrderTotalItemDetail>();
               orderAttributeList = new ArrayList<>();
               orderAttributeDetailList = new ArrayList<>();
           } else {
               // The final row has no following id, so it is added when count reaches listCount.
               // If listCount is wrong, the last order is never added.
               if (count == listCount) {
                   orderAddressArrayList.add(setGetOrderAddress);
                   order.setOrderAddress(orderAddressArrayList);
                   order.setOrderTotalDetailList(orderTotalDetailList);
                   order.setOrderTotalList(orderTotalList);
                   order.setOrderAttributeList(orderAttributeList);
                   order.setOrderAttributeDetailList(orderAttributeDetailList);
                   orderArrayList.add(order);
                   Log.d("AddresListSize", "" + orderAddressArrayList.size());
               }
           }

           Log.d("orderArrayList", "" + orderArrayList.size());
       }


   }


}
