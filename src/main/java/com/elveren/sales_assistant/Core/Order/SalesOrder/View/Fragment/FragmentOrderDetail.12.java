package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Order detail screen. It can build a plain-text summary of the order and send it through the
 * system share sheet.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
	
	private Order order;
	/**
	 * These are static, so every instance shares them. The share text prints them as "#" + series
	 * + number, e.g. series "SO" and number 12 give "#SO12".
	 */
	public static String orderIdSeries;
	public static int orderIdNo;
	private String billingDetails = "", shippingDetails = "", taxAmount, isProductBasedTax;
	private String city, contactNo, phoneNo;
	private ArrayList<OrderItem> orderItemList = new ArrayList<>();
	private DatabaseHandler objDatabaseHandler;
	private OrderViewModel objOrderViewModel;
	private ExtraViewModel objExtraViewModel;
	private FragmentHelper objFragmentHelper;
	private ArrayList<OrderTotalDetail> orderTotalDetailList;
	private ArrayList<OrderTotalItemDetail> itemDetailList;
	private SetGetConfig configurationData = null;

	// Builds a plain-text summary of the order and hands it to the share sheet.
	private void shareMessage( )  {
		String messageom = "";

		// The firm block appears only when the firm-name setting is on. Each firm field is added
		// only when it is non-null and non-empty. City, zip and state end in ", ", and country
		// ends the block with a blank line.
		if (configurationData.getFirmNameVisible()) {
			ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
			if (objExtraViewModel.getFirmDetail().getFirmName()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
				String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
				messageom = messageom
						+ getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getGstNo()!=null &&!objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
				String gst = objExtraViewModel.getFirmDetail().getGstNo();
				messageom = messageom
						+ getActivity().getString(R.string.firm_gst) + " " + gst + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getFirmContactNo()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
				String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
				messageom = messageom
						+getActivity().getString(R.string.contact_no) + " " + contact + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getFirmEmail()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
				String email = objExtraViewModel.getFirmDetail().getFirmEmail();
				messageom = messageom
						+ getActivity().getString(R.string.firm_email) + " " + email + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getFirmAddress()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
				String Address = objExtraViewModel.getFirmDetail().getFirmAddress();
				messageom = messageom
						+ getActivity().getString(R.string.firm_address) + " " + Address + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getFirmCity()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
				String city = objExtraViewModel.getFirmDetail().getFirmCity();
				messageom = messageom +city+", ";
			}
			if (objExtraViewModel.getFirmDetail().getFirmZipCode()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
				String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
				messageom = messageom +zip+", ";
			}
			if (objExtraViewModel.getFirmDetail().getFirmState()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
				String state = objExtraViewModel.getFirmDetail().getFirmState();
				messageom = messageom +state+", ";
			}
			if (objExtraViewModel.getFirmDetail().getFirmCountry()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
				String country = objExtraViewModel.getFirmDetail().getFirmCountry();
				messageom = messageom +country+"\n\n";
			}
		}
		// This must run before the item, total and attribute lookups below, because they all key
		// on the (orderIdSeries, orderIdNo) pair.
		orderIdNo=order.getOrderIdNo();


		// The id line appears only when the sales-order-id setting is on.
		if (objFragmentHelper.getConfigDataFromDB().getSalesOrderIdVisible()) {
			if (order.getOrderIdNo()!= null && !order.getOrderIdNo().equals("")) {
				messageom = messageom + "#" + orderIdSeries + orderIdNo;
			}else {
				messageom = messageom + "#" + orderIdSeries + orderIdNo;
			}

		}
		final String cSymbol = order.getCurrencySymbol();
		Log.d("","" + cSymbol);

		String currentDate = order.getOrderDate();
		messageom= messageom + "\n"+
				getActivity().getString(R.string.order_date_export_collon)+	objFragmentHelper
				.getDateWithNoTime(currentDate);
		if (order
				.getDeliveryDate() != null && !order
				.getDeliveryDate().equals("")) {
			messageom= messageom + 		"\n" + getActivity().getString(R.string.delivery_date_collon)+ objFragmentHelper.getDateWithNoTime(order.getDeliveryDate())+"\n";
		}

		String custNameStr = order.getOrderPartyName();
		messageom= messageom + "\n"+ getActivity().getString(R.string.customer_field)+ custNameStr+"\n";

		// The contact number comes from this fragment's contactNo field, not from the order.
		if (contactNo!=null && !
				contactNo.equals("")) {
			String custNumberStr = String.valueOf(contactNo);
			messageom= messageom + getActivity().getString(R.string.contact_no)+ custNumberStr+"\n";
		}

		// billingDetails and shippingDetails start as "", so trim() works unless they are later
		// set to null. Blank addresses are left out.
		if (!billingDetails.trim().equals("")) {
			messageom = messageom + getActivity().getString(R.string.billing_address_order_detail) + " " + billingDetails + "\n";
		}
		if(!shippingDetails.trim().equals("")) {
			messageom = messageom + 	getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingDetails + "\n";
		}
		ArrayList<OrderItem> items = new ArrayList<>();
		items.clear();
		items = objDatabaseHandler
				.getOrderItemByID(orderIdSeries,orderIdNo);

		// The products header is written only when the order has at least one item row.
		if ( items.size()> 0) {

			messageom =  messageom + "\n" +				getString(R.string.order_products) + "\n";

			messageom =  messageom + "\n";
			for (int ItemCounter = 0; ItemCounter < items
					.size(); ItemCounter++) {

				final String itemName ;
				final Double itemQty, itemRate;
				final String itemAmount;

				itemName = items.get(ItemCounter)
						.getOrderItem();
				itemQty = items.get(ItemCounter).getOrderQty();
				itemRate = (items.get(ItemCounter)
						.getOrderRate());
				itemAmount = (items.get(ItemCounter)
						.getOrderAmount());
				String productunit = "";
				if (configurationData.getUOMVisible()) {
					productunit = items.get(ItemCounter).getUnitOfMeasurement();
				}

				// setDecimalSeparatorAlwaysShown(false) prints whole numbers without a trailing
				// separator, so 5.0 becomes "5". Grouping commas are removed below, e.g. "1,234.5"
				// becomes "1234.5".
				DecimalFormat df = new DecimalFormat();
				df.setDecimalSeparatorAlwaysShown(false);


				String rowAmountStr = itemAmount;
				// When no stored row amount exists, it is computed as qty × rate, e.g. 3 × 12.5 =
				// 37.5.
				if (rowAmountStr == null) {

					final Double rowAmountDouble = (itemQty * itemRate);
					rowAmountStr = df
							.format(rowAmountDouble);
				}


				String orderQtyStr = df
						.format(itemQty);
				String orderRateStr = df
						.format(itemRate);
				if (orderQtyStr.contains(",")){
					orderQtyStr=orderQtyStr.replace(",","");
				}
				if (orderRateStr.contains(",")){
					orderRateStr=orderRateStr.replace(",","");
				}

				// A rate that formats as "0" shows only name, quantity and unit, with no price.
				if(!orderRateStr.equals("0")) {
					// With row amounts visible, the line reads "name-qty unit@sym rate=sym
					// amount". Without them, only the bare rate follows "@", with no symbol. When
					// the order has no currency symbol, the R.string.Rs text is used instead.
					if (configurationData.getRowAmountVisible()) {
						String cSymbol1=order.getCurrencySymbol();

						if(cSymbol1 !=null && !cSymbol1.equals("")){

							messageom =  messageom + itemName + "-"
									+ orderQtyStr
									+ " " + productunit
									+ "@" + cSymbol1 + " "
									+ objFragmentHelper
									.getConvertedPrice(
											orderRateStr)
									+ "="
									+ cSymbol1 + " "
									+ objFragmentHelper
									.getConvertedPrice(
											rowAmountStr)
									+ "\n";

						}else {
							messageom =  messageom + itemName + "-"
									+ orderQtyStr
									+ " " + productunit
									+ "@" + getActivity().getString(R.string.Rs) + " "
									+ objFragmentHelper
									.getConvertedPrice(
											orderRateStr)
									+ "="
									+ getActivity().getString(R.string.Rs)  + " "
									+ objFragmentHelper
									.getConvertedPrice(
											rowAmountStr)
									+ "\n";
						}
					} else {
						messageom =  messageom + itemName + "-"
								+ orderQtyStr
								+ " "
								+ productunit
								+ "@"
								+ orderRateStr
								+ "\n";
					}
				}else {

					messageom =  messageom + itemName + "-"
							+ orderQtyStr
							+ " "
							+ productunit
							+ "\n";
				}

			}
		}
		String totalAmountStr;
		totalAmountStr= order.getTotalAmount();

		if (totalAmountStr == null
				|| totalAmountStr.equals("")) {
			items = objDatabaseHandler
				  .getOrderItemByID(orderIdSeries,orderIdNo);
		}
		if (configurationData.getTotalAmountVisible()) {

			messageom =  messageom + "\n";
			if (totalAmountStr != null && !totalAmountStr.equals("0")) {

				String totalVal="";


				String shippingName="";Double taxVal = 0.0;String shippingValAm="";

				// Total-detail rows are sorted by key substring, tested in this order: "Discount",
				// "SHIPPING AND HANDLING", then "TAX". A key matching more than one goes to the
				// first match. For discount and shipping, the last matching row wins.
				ArrayList<OrderTotalDetail>objAmountList=objOrderViewModel.getAllOrderTotalDetail((orderIdSeries),(orderIdNo));

				if (objAmountList.size() > 0) {
					for (int count = 0; count < objAmountList.size(); count++) {
						if (objAmountList.get(count).getKey().contains("Discount")) {
							totalVal = objAmountList.get(count).getKeyAmount();
						} else if (objAmountList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
							// The label keeps only the text after the first ':'. For example,
							// "SHIPPING AND HANDLING:Courier" becomes "Courier".
							shippingName = getSubString(objAmountList.get(count).getKey());
							shippingValAm=objAmountList.get(count).getKeyAmount();
						} else if (objAmountList.get(count).getKey().contains("TAX")) {
							for(int counter=0;counter<objAmountList.size();counter++)
							{
							}
						}

					}
				}
				// With a currency symbol, the full breakdown is shown. Without one, only the total
				// is shown, prefixed by the R.string.Rs text.
				if (order.getCurrencySymbol() !=null && ! order.getCurrencySymbol().equals("")) {
					// taxVal is a Double, so comparing it with "0" is never true
					if(taxVal.equals("0")){
						String disVal = totalVal;
						if (disVal != null && !disVal.equals("") && !disVal.equals("0")) {
							messageom = messageom + getActivity().getString(R.string.discount_share)
									+ order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(disVal)
									+ "\n";
						}
						if (shippingValAm != null && !shippingValAm.equals("")) {

							messageom =  messageom +shippingName + ":" + order.getCurrencySymbol()+" "
									+ objFragmentHelper
									.getConvertedPrice(
											shippingValAm)
									+ "\n";
						}
						if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {


							messageom =  messageom + getActivity().getString(R.string.grand_amount_share)
									+ order.getCurrencySymbol() +" "
									+ objFragmentHelper.getConvertedPrice(order.getGrandTotalAmount())
									+ "\n";
						} else {

							messageom =  messageom + getActivity().getString(R.string.total_amount)
									+ order.getCurrencySymbol()+" "
									+ objFragmentHelper.getConvertedPrice(totalAmountStr)
									+ "\n";
						}
					}else {
						if (totalAmountStr != null && !totalAmountStr.equals("0")) {
							messageom = messageom + getActivity().getString(R.string.sub_total_share)
									+ order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmountStr)
									+ "\n";
						}
						String disVal = totalVal;
						if (disVal != null && !disVal.equals("") && !disVal.equals("0")) {
							messageom = messageom + getActivity().getString(R.string.discount_share)
									+ order.getCurrencySymbol() +" "
									+ objFragmentHelper.getConvertedPrice(disVal)
									+ "\n";
						}
						if (shippingValAm != null && !shippingValAm.equals("")) {

							messageom =  messageom +shippingName + ":" + order.getCurrencySymbol()+" "
									+ objFragmentHelper
									.getConvertedPrice(
											shippingValAm)
									+ "\n";
						}

								// isProductBasedTax must be non-null here. "1" lists per-item tax
								// rows from itemDetailList; any other value lists the order-level
								// TAX rows.
								if (isProductBasedTax.equals("1")) {
									if(itemDetailList.size()>0){
										messageom=shareProductBasedTax(messageom);
									}
								}else {

									if(objAmountList.size() >0) {
										messageom = shareOrderBasedTax(messageom,objAmountList);
									}

								}
								if(objAmountList.size()>0){
									for(int counter=0;counter<objAmountList.size();counter++)
									{
										// Rows that are not tax, shipping or discount are listed
										// as extra charges. They print getKeyValue(), not
										// getKeyAmount().
										if (!objAmountList.get(counter).getKey().contains("TAX") && !objAmountList.get(counter).getKey().contains("SHIPPING AND HANDLING")&&!objAmountList.get(counter).getKey().contains("Discount")) {
												messageom = messageom+ objAmountList.get(counter).getKey()
														+ ":" + order.getCurrencySymbol() +" "
														+objFragmentHelper.getConvertedPrice(objAmountList.get(counter).getKeyValue())  + "\n";
										}
									}
								}

						messageom =  messageom + getActivity().getString(R.string.grand_amount_share)
								+ order.getCurrencySymbol() +" "
								+ order.getGrandTotalAmount()
								+ "\n";
					}

				} else {
					messageom =  messageom + getActivity().getString(R.string.total_amount)
							+ getActivity().getString(R.string.Rs) + " "
							+ objFragmentHelper
							.getConvertedPrice(
									totalAmountStr) + "\n";
				}
			}

		}
		String totalqtyStr = order.getTotalQty();
		if (totalqtyStr == null || totalqtyStr.equals("")) {
			items = objDatabaseHandler
    .getOrderItemByID(orderIdSeries,orderIdNo);
		}else {
			// Grouping commas are stripped so the quantity prints as a plain number.
			if (totalqtyStr.contains(",")) {
				totalqtyStr = totalqtyStr.replace(",", "");
			}
		}
		if(configurationData.getTotalQtyVisible()) {

			messageom =  messageom + getActivity().getString(R.string.total_qty)
					+ totalqtyStr ;
		}

		String totalWeight = order.getTotalWeight();
		if (totalWeight != null && totalWeight.contains(",")){
			totalWeight =totalWeight.replace(",","");
		}

		// Weight is shown only when its setting is on and the value is non-empty and not "0". For
		// example, "1,250" prints as "1250Kg".
		if(configurationData.getTotalWeightVisible() && totalWeight!=null && !totalWeight.equals("") && !totalWeight.equals("0") ) {

			messageom =  messageom + "\n" + getActivity().getString(R.string.total_weight)
					+ totalWeight +"Kg";
		}
		String volume=order
				.getTotalVolume();
		if (volume != null && volume.contains(",")){
			volume =volume.replace(",","");
		}

		// Volume follows the same rule, with the "Ltr" suffix.
		if(configurationData.getVolumeVisible() && volume!= null && !volume.equals("") && !volume.equals("0") ) {

			messageom = messageom+ "\n" + getActivity().getString(R.string.total_volume)
					+ volume+"Ltr";
		}


		// Attributes are read in "update" mode. Keys containing "Image" are not written to the
		// text.
		ArrayList<OrderAttributeDetail> list = objOrderViewModel.getOrderAttributesDetail(orderIdNo,orderIdSeries,"update");
		if (list.size() > 0) {
			for (int counter = 0; counter < list.size(); counter++) {
				if (!list.get(counter).getAttributeKey().trim().contains("Image")) {
					final String attributeKey = list.get(counter).getAttributeKey();
					final String attributeValue = list.get(counter).getOrderAttributeValue();
					messageom = messageom + "\n" + attributeKey + ":" + attributeValue + "\n";
				}
			}
		}

		// getNote() must be non-null. A note of "" or the literal "null" counts as empty, and both
		// branches end with a newline.
		if (!order
				.getNote().trim().equals("") && ! order
				.getNote().trim().equals("null")) {
			messageom = messageom +"\n"+  getActivity().getString(R.string.order_comment) + order
					.getNote().trim() + "\n\n";
		} else {
			messageom = messageom +"\n";
		}

		showAlertDialogForOrder(messageom);
	}

	/**
	 * Appends each TAX row, labelled with the text after its first ':'. Rows are added only while
	 * taxAmount is non-null and not "0". The tax-total line uses the key amount of the first row
	 * in the list, whatever its key.
	 */
	private String shareOrderBasedTax(String messageom,ArrayList<OrderTotalDetail> objTaxAmount) {

		if (objTaxAmount.size() > 0) {
			for (int counter = 0; counter < objTaxAmount
					.size(); counter++ ) {

				if (objTaxAmount.get(counter)
						.getKey().contains("TAX")) {

					String key = objTaxAmount.get(counter).getKey();
					int index=objTaxAmount.get(counter).getKey().indexOf(":");
					String finalKey= key.substring(index+1,key.length());
					Log.d("finalKey","::"+finalKey);


					if (taxAmount != null && !taxAmount.equals("0")) {
						taxAmount = taxAmount + Double.valueOf(objTaxAmount.get(counter).getKeyAmount());
						messageom = messageom +finalKey +" :"+order
								.getCurrencySymbol()
								+" "+objFragmentHelper
								.getConvertedPrice(objTaxAmount
										.get(counter)
										.getKeyAmount()) + "\n";

					}
				}
			}
			// get(0) is reached only when the size check above passed, so the list is non-empty
			// here.
			String totalTaxAmount=objTaxAmount.get(0).getKeyAmount();

			if(!totalTaxAmount.equals("")) {

				messageom =  messageom + getActivity().getString(R.string.tax_total)+" :"+order
						.getCurrencySymbol()+" "+objFragmentHelper
						.getConvertedPrice( String.valueOf(totalTaxAmount))+ "\n";
			}
		}
		return messageom;
	}

	/**
	 * Appends each per-item TAX row from itemDetailList under the same taxAmount condition. The
	 * total comes from the view model and is left out when it is exactly 0.0.
	 */
	private String shareProductBasedTax(String messageom) {

		if (itemDetailList.size() > 0) {
			for (int counter = 0; counter < itemDetailList
					.size(); counter++ ) {

				if (itemDetailList.get(counter)
						.getKey().contains("TAX")) {

					String key = itemDetailList.get(counter).getKey();
					int index=itemDetailList.get(counter).getKey().indexOf(":");
					String finalKey= key.substring(index+1,key.length());
					Log.d("finalKey","::"+finalKey);


					if (taxAmount != null && !taxAmount.equals("0")) {
						taxAmount = taxAmount + Double.valueOf(itemDetailList.get(counter).getKeyAmount());
						messageom = messageom +finalKey +" :"+order
								.getCurrencySymbol()
								+" "+objFragmentHelper
								.getConvertedPrice(itemDetailList
										.get(counter)
										.getKeyAmount()) + "\n";

					}
				}
			}
			Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
			// totalTaxAmount is unboxed here, so a null result from getTotalTaxAmount would throw.
			if(totalTaxAmount != 0.0) {

				messageom =  messageom + getActivity().getString(R.string.tax_total)+" :"+order
						.getCurrencySymbol()+" "+objFragmentHelper
						.getConvertedPrice( String.valueOf(totalTaxAmount))+ "\n";
			}
		}
		return messageom;

	}

	/**
	 * Returns the text after the first ':'. With no ':', indexOf gives -1, so the whole key is
	 * returned.
	 */
	private String getSubString(String key)
	{ int index=key.indexOf(":");
		String finalKey= key.substring(index+1,key.length());
		return finalKey;
	}

	/**
	 * Shows no dialog; it passes the text straight to shareOrder.
	 */
	private void showAlertDialogForOrder(String messageom) {

		shareOrder(messageom);

	}

	/**
	 * Sends the text as a text/plain ACTION_SEND. MainActivity.instance must be non-null, because
	 * it starts the chooser with request code 1.
	 */
	public void shareOrder(String messageom) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageom);

		MainActivity.instance.startActivityForResult(sharingIntent, 1);

	}

}
