package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderImageAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.ImageFilePath;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private String discount = "";

    private String isUpdate = "";
    private String itemDiscount;

    ShoppingCart objShoppingCart;
    private OrderViewModel objOrderViewModel ;
    private SetGetPartyName setGetPartyName;
    private FloatingActionButton fab1, fab2, fabDiscount, fabOrderTotal, fabOrderAttribute,
            fabOrderImage, fabComment, fabSave, fabSaveOnly, fabPrintSave, fabPreview, fabReset;
    private LinearLayout llFabDiscount, llFabOrderTotal, llFabOrderAttribute, llFabOrderImage,
            llFabComment, llFabSave, llFabSaveOnly, llFabPrintSave, llFabPreview, llFabReset;

    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private Boolean isFAB1Open, isFab2Open;
    private Spinner spinnerDiscountType, orderTotalSpinner, orderAttributeSpinner;
    private Order order;
    private String string;

    private String orderIdSeries;
    private Integer orderIdNo;
    private EditText etDiscount;
    private TextInputLayout tilDiscount;
    private ImageView imgAddAttribute;
    private RecyclerView rvOrderImage;
    private View shadowView;
    /**
     * This list is static, so it is shared by every instance of this fragment and outlives any one
     * of them. Images added here and in setOrderImages accumulate until something clears it.
     */
    public static ArrayList<OrderAttributeDetail> imagePathList;
    private OrderImageAdapter objOrderImageAdapter;

    int count;
    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Checks run in order: the cart is not empty, the products pass isProductsValidate, then a
     * customer is chosen. Only when all pass is the order submitted as "save". Every path ends
     * with the second menu collapsed.
     */
    public void dialogSaveOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            if (!isProductsValidate()) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                // Forcing the flag to true makes animateFab2 take its closing branch, whatever
                // state the menu was in.
                isFab2Open = true;
                animateFab2();
            } else if (setGetPartyName.getPartyName() == null || setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            } else{
                submitOrder("save");
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void showFABDiscountDialog() {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fab_discount);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        spinnerDiscountType = dialog.findViewById(R.id.spinner_discount_type);
        tilDiscount = dialog.findViewById(R.id.input_discount);
        etDiscount = dialog.findViewById(R.id.edit_discount);
        ImageView btnCloseTax = dialog.findViewById(R.id.btnClose_tax);

        Button btnSave = dialog.findViewById(R.id.btn_save_discount);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel_discount);

        spinnerDiscountTypeDropDown();

        // The discount is stored as "<type>:<value>" by the save handler below, so a stored "X:10"
        // puts 10 back in the box. The type half is not restored here.
        if (objShoppingCart.getOrderDetails("order_discount") != null &&
                !objShoppingCart.getOrderDetails("order_discount").equals("")) {
            String[] type = objShoppingCart.getOrderDetails("order_discount").split(":");
            // the value after ':' is missing when an empty discount was stored
            for (int k = 1; type.length > k; k++) {
                discount = type[1];
            }

            // Only a non-empty value is written into the box; otherwise the layout's own text
            // stays.
            if (!discount.equals("")) {
                etDiscount.setText(discount);
            }
        }

        //Discount
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemDiscount = spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).toString();
                Log.d("sp_discount_type", "" + itemDiscount);
                // The hint entry counts as no type chosen. The dialog stays open so the user can
                // pick one.
                if (!itemDiscount.equals(getResources().getString(R.string.spinner_set_discount_type))) {
                    loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
                    dialog.dismiss();
                    // Setting the flag first makes animateFab1 close the first menu rather than
                    // toggle it.
                    isFAB1Open = true;
                    animateFab1();
                } else {
                    Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_type), Toast.LENGTH_LONG).show();
                }
                // This runs on both branches, so the type and text are stored even when the hint
                // entry is selected and the dialog stays open.
                objShoppingCart.addOrderDetails(itemDiscount + ":" + etDiscount.getText().toString(), "order_discount");
            }
        });

        btnCloseTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isFAB1Open = true;
                animateFab1();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isFAB1Open = true;
                animateFab1();
            }
        });


        // The dialog can't be dismissed by back or an outside tap. Only its buttons close it, and
        // each of them also collapses the first menu.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    private void showFabOrderTotalDialog() {

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fab_order_total);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        orderTotalSpinner = dialog.findViewById(R.id.order_total_spinner);
        ImageView btnCloseTax = dialog.findViewById(R.id.btnClose_tax);

        bindOrderTotalSpinner("load", "fromDialog");

        orderTotalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                handlerOrderTotalSpinner(dialog);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCloseTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isFAB1Open = true;
                animateFab1();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showFABOrderAttributeDialog() {

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fab_order_attribute);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        orderAttributeSpinner = dialog.findViewById(R.id.order_attribute_spinner);
        imgAddAttribute = dialog.findViewById(R.id.plus_image_attribute);
        ImageView btnCloseTax = dialog.findViewById(R.id.btnClose_tax);

        bindOrderAttributeSpinner(orderAttributeSpinner, "load", "fromDialog");

        imgAddAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showOrderAttributeDialog("", "isNewAttribute", dialog);
            }
        });

        orderAttributeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                handleOrderAttributeSpinner(parent, position, dialog);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCloseTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                isFAB1Open = true;
                animateFab1();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Toggles the second menu between open and closed, and flips isFab2Open to match. shadowView
     * is shared with the first menu, so closing either menu hides it.
     */
    private void animateFab2() {
        if (isFab2Open) {
            llFabComment.setVisibility(View.GONE);
            llFabSave.setVisibility(View.GONE);
            llFabSaveOnly.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            llFabReset.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fab2.startAnimation(rotateForward);
            fabComment.startAnimation(fabClose);
            fabSave.startAnimation(fabClose);
            fabSaveOnly.startAnimation(fabClose);
            fabPrintSave.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabReset.startAnimation(fabClose);
            isFab2Open = false;
            fab1.setSystemUiVisibility(View.VISIBLE);
            fab2.setSystemUiVisibility(View.VISIBLE);
        } else {
            llFabComment.setVisibility(View.VISIBLE);
            llFabSave.setVisibility(View.VISIBLE);
            llFabSaveOnly.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabReset.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fab2.startAnimation(rotateBackward);
            fabComment.startAnimation(fabOpen);
            fabSave.startAnimation(fabOpen);
            fabSaveOnly.startAnimation(fabOpen);
            fabPrintSave.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabReset.startAnimation(fabOpen);
            fab1.setSystemUiVisibility(View.GONE);
            fab2.setSystemUiVisibility(View.VISIBLE);
            isFab2Open = true;
        }
    }

    /**
     * Toggles the first menu the same way animateFab2 toggles the second, and flips isFAB1Open to
     * match.
     */
    private void animateFab1() {
        if (isFAB1Open) {
            llFabDiscount.setVisibility(View.GONE);
            llFabOrderTotal.setVisibility(View.GONE);
            llFabOrderAttribute.setVisibility(View.GONE);
            llFabOrderImage.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fab1.startAnimation(rotateForward);
            fabDiscount.startAnimation(fabClose);
            fabOrderTotal.startAnimation(fabClose);
            fabOrderAttribute.startAnimation(fabClose);
            fabOrderImage.startAnimation(fabClose);
            isFAB1Open = false;
            fab2.setSystemUiVisibility(View.VISIBLE);
            fab1.setSystemUiVisibility(View.VISIBLE);

        } else {
            llFabDiscount.setVisibility(View.VISIBLE);
            llFabOrderTotal.setVisibility(View.VISIBLE);
            llFabOrderAttribute.setVisibility(View.VISIBLE);
            llFabOrderImage.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fab1.startAnimation(rotateBackward);
            fabDiscount.startAnimation(fabOpen);
            fabOrderTotal.startAnimation(fabOpen);
            fabOrderAttribute.startAnimation(fabOpen);
            fabOrderImage.startAnimation(fabOpen);
            isFAB1Open = true;
            fab1.setSystemUiVisibility(View.VISIBLE);
            fab2.setSystemUiVisibility(View.GONE);
        }
    }

    private void browseOrderImage() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 marks this pick when the chosen image's result comes back to the
        // fragment.
        startActivityForResult(Intent.createChooser(intent,"Select Picture"), 1, null);
    }

    /**
     * Records one picked image twice: as an entry in imagePathList for display, and in the cart
     * under "order_image".
     */
    private void setImagePath(String imagePath) {

        JSONArray cart_item = new JSONArray();
        JSONObject cart = new JSONObject();

        OrderAttributeDetail imageDetail = new OrderAttributeDetail();
        // Every image gets sort order 1 and the key "Image". setOrderImages later finds saved
        // images by that key.
        imageDetail.setAttributeSortOrder(1);
        imageDetail.setAttributeKey("Image");
        imageDetail.setOrderAttributeValue(imagePath);
        imageDetail.setOrderNo(orderIdNo);
        imageDetail.setOrderSeries(orderIdSeries);

        imagePathList.add(imageDetail);

        try {
            cart.put("order_attribute_sort_order", 1);
            cart.put("order_attribute_key", "Image");
            cart.put("order_attribute_value", imagePath);
            // With org.json, putting a null value removes the key. So if orderIdNo or
            // orderIdSeries is still null, that field is simply absent from the object.
            cart.put("order_attribute_no", orderIdNo);
            cart.put("order_attribute_series", orderIdSeries);
            cart_item.put(cart);

            // The cart gets a one-element array, for example
            // [{"order_attribute_sort_order":1,"order_attribute_key":"Image",...}]. Each call
            // passes only the newest image.
            String cartItem = cart_item.toString();
            objShoppingCart.addTaxOrder(cartItem, "order_image");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is rebuilt over the whole list, so the new image shows at once.
        setOrderImages("add");
    }

    /**
     * Binds imagePathList to a horizontal strip. Only when editing an existing order with key
     * "load" are that order's saved images fetched first. Any other key just rebinds what is
     * already in the list.
     */
    public void setOrderImages(String key) {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.instance, RecyclerView.HORIZONTAL, false);
    linearLayoutManager.setAutoMeasureEnabled(true);
    rvOrderImage.setLayoutManager(linearLayoutManager);
    // Adding or removing thumbnails does not resize the RecyclerView itself.
    rvOrderImage.setHasFixedSize(true);

    if (isUpdate != null && isUpdate.equals("update")) {
        if (key.equals("load")) {
            ArrayList<OrderAttributeDetail> orderAttributeDetail = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries,"update");
            // Saved images are appended after whatever the list already holds. Any attribute whose
            // key contains "Image" is taken.
            for (int m = 0; m < orderAttributeDetail.size(); m++) {
                if (orderAttributeDetail.get(m).getAttributeKey().contains("Image")) {
                    imagePathList.add(orderAttributeDetail.get(m));
                }
            }
            objOrderImageAdapter = new OrderImageAdapter(MainActivity.instance, imagePathList,"add", recyclerViewClickListener);
            rvOrderImage.setAdapter(objOrderImageAdapter);
        } else {
            objOrderImageAdapter = new OrderImageAdapter(MainActivity.instance, imagePathList,"add", recyclerViewClickListener);
            rvOrderImage.setAdapter(objOrderImageAdapter);
        }
    } else {
        objOrderImageAdapter = new OrderImageAdapter(MainActivity.instance, imagePathList,"add", recyclerViewClickListener);
        rvOrderImage.setAdapter(objOrderImageAdapter);
    }
}

    /**
     * Looks up the file path in the media store's DATA column. It returns "" when the query finds
     * no row.
     */
    private String getPathFromUri(Uri uri1) {

        String path = "";
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContext().getContentResolver().query(uri1, projection, null, null, null);
        if(cursor.moveToFirst()) {
            // The projection has only DATA, so this resolves to column 0.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    private String getPathFromURI(Uri uri) {
        String path = ImageFilePath.getPath(getContext(), uri);
        return path;
    }
}
