package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.bluetooth.BluetoothSocket;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static BluetoothSocket mmSocket;
    private String orderIdSeries;
    private Integer orderIdNo;
    private String orderDate;
    private SetGetPartyName setGetPartyName;
    private CustomerSearchableSpinner nameSpinner;
    private FragmentHelper objFragmentHelper;
    private ArrayList<Product> updatedList;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    private EditText etOrderComment;
    private SetGetConfig configurationData = null;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private String billingAddresForNewOrder;
    private String billingAddresForUpdateOrder;
    private String comment;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    public static ArrayList<TaxClassRate> appliedTaxList;
    private String taxAmount;
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    ShoppingCart objShoppingCart;
    private ExtraViewModel objExtraViewModel;
    int count;
    /**
     * Prints the full receipt in a fixed order: firm header, order header, customer, product
     * lines, totals, measures, attributes, extra info, comment and footer. It closes the printer
     * connection at the end, so each call needs a freshly opened socket and streams. updatedList,
     * configurationData, orderTotalDetailList, filteredOrderTotalList, appliedTaxList,
     * orderBasedTaxList and AttributeDetailList must all be non-null.
     */
    private void printViewLargeFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);
        FirmDetail firmDetail = objExtraViewModel.getFirmDetail();
        // The firm block and its closing separator print only when firm details exist. Each field
        // inside is skipped when it is null or empty.
        if(firmDetail!=null){
                if(objExtraViewModel.getFirmDetail().getFirmName()!=null && !objExtraViewModel.getFirmDetail().getFirmName().equals(""))
                {
                    String firmName=objExtraViewModel.getFirmDetail().getFirmName();
                    printLargeTextSizeFor3Inch(firmName,2,1);
                }
                String address = getFirmAddress(objExtraViewModel);
                if(address!=null && !address.equals(""))
                {
                    printLargeTextSizeFor3Inch(address,0,1);
                }
                if(objExtraViewModel.getFirmDetail().getFirmContactNo()!=null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                {
                    String contactNo=objExtraViewModel.getFirmDetail().getFirmContactNo();
                    printLargeTextSizeFor3Inch(contactNo,0,1);
                }
                if(objExtraViewModel.getFirmDetail().getFirmEmail()!=null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))
                {
                    String FirmEmail=objExtraViewModel.getFirmDetail().getFirmEmail();
                    printLargeTextSizeFor3Inch(FirmEmail,0,1);
                }
                if(objExtraViewModel.getFirmDetail().getGstNo()!=null && !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                {
                    // The label comes from the tax type, for example "GST : 27ABC" when the tax
                    // type is "GST".
                    String GstNo=objExtraViewModel.getFirmDetail().getTaxType()+" : "+objExtraViewModel.getFirmDetail().getGstNo();
                    printLargeTextSizeFor3Inch(GstNo,0,1);
                }
            String Separeter = "________________________";
            printLargeTextSizeFor3Inch(Separeter,0,1);
            }
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.order_header),2,1);
        String senddata="";
        // An empty message still sends a mode, an alignment and a line feed, so this prints one
        // blank left-aligned line.
        printLargeTextSizeFor3Inch(senddata,0,0);
        // The series and the number are joined with no separator, so series "SO" and number 12
        // print as "#SO12".
        String orderHeder = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String orderDateText = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(orderHeder, orderDateText);
        } else {
            String orderDateText = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(orderHeder, orderDateText);
        }
        // This uses whatever customer is selected in the spinner at print time. getContactNo must
        // not return null, because equals is called on it.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String accountText =  setGetPartyName.getPartyName();
        printLargeTextSizeFor3Inch(accountText,0,0);
        String cityText =  setGetPartyName.getCity();
        printLargeTextSizeFor3Inch(cityText,0,0);
        if (!setGetPartyName.getContactNo().equals("")) {
            String contactText = setGetPartyName.getContactNo();
            printLargeTextSizeFor3Inch(contactText,0,0);
        }
        // The stored update address is used only when isUpdate is exactly "update" and the order
        // is not new. Every other case falls back to the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAdd = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAdd,0,0);
                printLargeTextSizeFor3Inch(billingAddresForUpdateOrder,0,0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAdd = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAdd,0,0);
                printLargeTextSizeFor3Inch(billingAddresForNewOrder,0,0);
            }
        }
        printNewLine();
        String prodcutCount = getActivity().getString(R.string.product_name_head);
        String Value = getActivity().getString(R.string.amount);
        alignLeftRightLargeTextFor3Inch(prodcutCount, Value);
        String Quantity = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(Quantity);
        printNewLine();
        String Separeter = "________________________";
        printLargeTextSizeFor3Inch(Separeter,0,1);
        if (productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                printNewLine();
                String firstHalfLine = productList.get(i).getShortName().trim();
                String secondHalfLine = " = " + productList.get(i).getAmount();
                Log.d("firstHalfLine",""+firstHalfLine);
                // The pad width depends on the name length: names under 20 characters get 5 spaces
                // and longer names get 2. new char[5] holds five '\0' characters, and replace
                // turns them into "     ".
                if (firstHalfLine.length()<20)
                {
                    String nullValue = new String(new char[2+3]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, nullValue);
                    String part2 = productList.get(i).getQty() + " " + productList.get(i).getUnitOfMeasurement() + " " + productList.get(i).getRate();
                    alignLeftRightLargeTextFor3Inch(part2, secondHalfLine);
                    // These tax lines list every TAX entry of the whole order. They repeat under
                    // each product and are not computed per product.
                    if (configurationData.getPrintTaxDetailVisible() && orderTotalDetailList.size() > 0) {
                        for (int j = 0; j < orderTotalDetailList.size(); j++) {
                            if (orderTotalDetailList.get(j).getKey().contains("TAX")) {
                                String taxLineOne = orderTotalDetailList.get(j).getKey();
                                // If a key has no ':', indexOf returns -1 and substring(0) keeps
                                // the whole key. With key "TAX:GST" and value "5", the line reads
                                // "@GST(5%)".
                                int firstIndex = taxLineOne.indexOf(":");
                                String taxFirstLine = taxLineOne.substring(firstIndex + 1);
                                String taxValue = orderTotalDetailList.get(j).getKeyValue();
                                String taxName = "@" + taxFirstLine + "(" + taxValue + "%)";
                                alignLeftRightLargeTextFor3Inch(taxName,"");
                            }
                        }
                    }
                    printNewLine();
                }
                else
                {
                    String nullValue = new String(new char[0+2]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, nullValue);
                    String part2 = productList.get(i).getQty() + " " + productList.get(i).getUnitOfMeasurement()+ " " + productList.get(i).getRate();
                    alignLeftRightLargeTextFor3Inch(part2, secondHalfLine);
                    if (configurationData.getPrintTaxDetailVisible() && orderTotalDetailList.size() > 0) {
                        for (int j = 0; j < orderTotalDetailList.size(); j++) {
                            if (orderTotalDetailList.get(j).getKey().contains("TAX")) {
                                String taxLineOne = orderTotalDetailList.get(j).getKey();
                                int firstIndex = taxLineOne.indexOf(":");
                                String taxFirstLine = taxLineOne.substring(firstIndex + 1);
                                String taxValue = orderTotalDetailList.get(j).getKeyValue();
                                String taxName = "@" + taxFirstLine + "(" + taxValue + "%)";
                                alignLeftRightLargeTextFor3Inch(taxName,"");
                            }
                        }
                    }
                    printNewLine();
                }
            }
        }
        printLargeTextSizeFor3Inch(Separeter,0,1);
        Order objOrder;
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        // A subtotal of "0" is skipped, but "0.0" still prints, because the check compares strings
        // and not numbers.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String subTotalCost = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.sub_total),subTotalCost);
        }
        // The discount line needs both a discount type and a discount amount. The type also
        // appears in the label, for example "Discount(10%)".
        if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("")&& !objOrder.getDiscountType().equals("0")&& !objOrder.getDiscountType().equals("0.0") && objOrder.getDiscountAmount()!=null && !objOrder.getDiscountAmount().equals("")&& !objOrder.getDiscountAmount().equals("0")) {
            String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")",DiscountAmount);
        }
        // The shipping value text is the label and the converted shipping amount is the figure.
        // The line is printed only when both are present and non-zero.
        if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0")&& !objOrder.getShippingValue().equals("0.0")) {
            String ShippingValue = objOrder.getShippingValue();
            if(objOrder.getShippingAmount()!=null && !objOrder.getShippingAmount().equals("")&& !objOrder.getShippingAmount().equals("0")){
                String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                alignLeftRightLargeTextFor3Inch(ShippingValue,ShippingAmount);
            }
        }
        String grandTotalCost = objShoppingCart.getSalesTotalAmount();
        if (grandTotalCost != null && !grandTotalCost.equals("") && !grandTotalCost.equals("0")) {
            // Tax lines are printed only when the subtotal is non-zero and appliedTaxList is not
            // empty. The match on "TAX" is case-sensitive.
            if (appliedTaxList.size() > 0) {
                for (int i = 0; i < orderTotalDetailList.size(); i++)
                {
                    String Key = orderTotalDetailList.get(i).getKey();
                    int firstIndex = orderTotalDetailList.get(i).getKey().indexOf(":");
                    String KeyValue = Key.substring(firstIndex + 1);
                    Log.d("finalKey","::"+KeyValue);
                    if(orderTotalDetailList.get(i).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(i).getKeyAmount());
                        alignLeftRightLargeTextFor3Inch(KeyValue,orderTotalDetailList.get(i).getKeyAmount());
                    }
                }
            }
            else
            {
                if (orderBasedTaxList.size() > 0) {

                }
            }
        }
        // These entries print their raw key value without getConvertedPrice, unlike the other
        // totals. Values of "0" and "0.0" are skipped.
        if(filteredOrderTotalList.size() != 0)
        {
            for (int i =0;i<filteredOrderTotalList.size();i++)
            {
                if (filteredOrderTotalList.get(i).getKeyValue() != null && !filteredOrderTotalList.get(i).getKeyValue().equals("0")&& !filteredOrderTotalList.get(i).getKeyValue().equals("0.0")) {
                    alignLeftRightLargeTextFor3Inch(filteredOrderTotalList.get(i).getKey(),filteredOrderTotalList.get(i).getKeyValue());
                }
            }
        }
        if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
            String grandTotal = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.grand_amount),grandTotal);
        }
        printLargeTextSizeFor3Inch(Separeter,0,1);
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totalQty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_qty_no_space),totalQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_weight_no_space),totalWeight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_volume_no_space),totalVolume);
        }
        printLargeTextSizeFor3Inch(Separeter,0,1);
        // AttributeDetailList is static and shared across instances, so it must be set before
        // printing.
        if (AttributeDetailList.size() != 0) {
            for (int i = 0; i < AttributeDetailList.size(); i++) {
                alignLeftRightLargeTextFor3Inch(AttributeDetailList.get(i).getAttributeKey(),AttributeDetailList.get(i).getOrderAttributeValue());
            }
        }
        // Any key containing "TAX", "SHIPPING AND HANDLING" or "Discount" is left out here,
        // because those were already printed above. Matching is case-sensitive.
        if ( configurationData.getPrintAddiInfoVisible() && orderTotalDetailList.size() > 0) {
            for (int i = 0; i < orderTotalDetailList.size(); i++) {
                if (!orderTotalDetailList.get(i).getKey().contains("TAX") && !orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(i).getKey().contains("Discount")) {
                    alignLeftRightLargeTextFor3Inch(orderTotalDetailList.get(i).getKey(),objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(i).getKeyAmount()));
                }
            }
        }
        // The emptiness check runs on the untrimmed text, so a comment of only spaces still prints
        // the label with an empty value.
        if (configurationData.getPrintCommentVisible() && !etOrderComment.getText().toString().equals("")) {
            String comment = etOrderComment.getText().toString().trim();
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.comment),comment);
        }
        printLargeTextSizeFor3Inch(Separeter,0,1);
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.thank),2,1);
        printNewLine();
        printNewLine();
        // Flush pushes the buffered receipt out before the connection closes. If flush fails, the
        // finally block still closes everything.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // mmSocket is static, and setting it to null forces the next print to reconnect. If
            // closing one stream throws, the streams and socket after it are left open.
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // fontSize picks the ESC/POS print mode; flag aligns the line: 0 left, 1 center, 2 right
    private void printLargeTextSizeFor3Inch(String msg, int fontSize, int flag) {
        byte[] normalFontSize = new byte[]{(byte) 27, (byte) 33, (byte) 0x08};
        byte[] medFontSize = new byte[] {(byte) 27, (byte) 33, (byte) 32};
        byte[] mediumFontSize = new byte[] {(byte) 27, (byte) 33, (byte) 16};
        byte[] largeFontSize = new byte[]{(byte) 27, (byte) 33, (byte) 3};
        byte[] boldNormalFontSize = new byte[]{(byte) 0x1B, (byte) 0x14, (byte) 0x00};
        // Setting the low bit of the third byte makes case 0 send 0x1B 0x14 0x01.
        boldNormalFontSize[2] |= 0x01;
        try {
            switch (fontSize) {
                case 0:
                    mmOutputStream.write(boldNormalFontSize);
                    break;
                case 1:
                    mmOutputStream.write(normalFontSize);
                    break;
                case 2:
                    mmOutputStream.write(medFontSize);
                    break;
                case 3:
                    mmOutputStream.write(mediumFontSize);
                    break;
            }
            switch (flag) {
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes uses the platform default charset, so any non-ASCII character becomes more
            // than one byte.
            mmOutputStream.write(msg.getBytes());
            // Byte 10 is a line feed, which ends the line so the printer prints it.
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void printSmallDataFor3Inch() {
        // Printing needs both streams set. If either is null, the call does nothing and reports no
        // error.
        if (mmOutputStream != null && mmInputStream != null) {
            printViewSmallFor3Inch();
        }
    }
}
