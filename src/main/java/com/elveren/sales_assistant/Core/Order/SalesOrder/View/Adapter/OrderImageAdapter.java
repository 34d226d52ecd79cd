/*
 * Shows the images attached to an order as thumbnails, each with a delete icon. Thumbnail taps go
 * to the supplied listener, while delete taps are handled by the adapter itself. After
 * confirmation it removes the image from its own list, from the shopping cart's tax-order store,
 * and from the static FragmentTaxOrder.imagePathList shared with the order screen. In update mode,
 * an image already stored in the order attribute table is also deleted there.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentTaxOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderImageAdapter extends RecyclerView.Adapter<OrderImageAdapter.OrderImageHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Deletions remove from this reference directly, so the list object the caller passed to the
     * constructor shrinks as well.
     */
    private ArrayList<OrderAttributeDetail> imagePath;
    public static String urlImage = "";
    private OrderAttributeDetail imageDetail;
    private OrderViewModel objOrderViewModel;
    private ShoppingCart mShoppingCart;
    /**
     * Must be non-null by the time a deletion is confirmed, since the dialog calls equals on it;
     * the exact value "update" selects the database-aware path.
     */
    private String isUpdate=null;
    private Helper mHelper;
    private RecyclerViewClickListener orderImageListner;
    public OrderImageAdapter(Context context, ArrayList<OrderAttributeDetail> imagePath,String update, RecyclerViewClickListener orderImageListner) {
        this.orderImageListner=orderImageListner;
        this.context = context;
        this.imagePath = imagePath;
        this.isUpdate=update;
        imageDetail = new OrderAttributeDetail();
        objOrderViewModel =new OrderViewModel(context);
        mShoppingCart=new ShoppingCart(context);
        mHelper= new Helper();
    }

    @Override
    public OrderImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_image, parent, false);
        return new OrderImageHolder(view,orderImageListner);
    }

    @Override
    public void onBindViewHolder(OrderImageHolder holder, int position) {
        imagePath.get(position).getOrderAttributeValue();
        // The attribute value is handed to the Glide helper as the image source for the thumbnail.
        mHelper.setImageUsingGlide( imagePath.get(position).getOrderAttributeValue(), holder.productImage,context);
        // The adapter itself is the delete listener, and the holder is stored as the tag so
        // onClick can recover the tapped row; both are set again on every bind because holders are
        // recycled.
        holder.deleteImage.setOnClickListener(this);
        holder.deleteImage.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return imagePath.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        OrderImageHolder imageHolder = (OrderImageHolder) v.getTag();
        // The position is read from the holder at tap time, not captured at bind time, so it
        // follows rows that shifted after earlier deletions.
        int position = imageHolder.getPosition();
        switch (id) {
            case R.id.deleteImage:
                AlertDialog deleteConfirmationDialogBox =  deleteOrderConfirmation(position);
                deleteConfirmationDialogBox.show();
                break;

            default:
                break;
        }
    }

    /**
     * Position is final so the button callback can use it; it indexes imagePath when the user
     * confirms, not when the dialog is built.
     */
    private AlertDialog deleteOrderConfirmation(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(isUpdate.equals("update")){
                            // The identifying fields are read before the element is removed,
                            // because the cart and shared-list cleanup below still need them after
                            // the removal.
                            String path = imagePath.get(position).getOrderAttributeValue();
                            Integer orderIdNo=imagePath.get(position).getOrderNo();
                            String orderIdSeries= imagePath.get(position).getOrderSeries();
                            String keyname=imagePath.get(position).getAttributeKey();
                            // Only images already stored for this order number and series have
                            // their attribute row deleted; that delete is keyed by attribute name,
                            // not by path.
                            Boolean isExist=objOrderViewModel.checkIfExistInAttributeDetailTable(orderIdNo,orderIdSeries,path);
                            if(isExist){
                                objOrderViewModel.deleteOrderAttributebyValue(orderIdNo,orderIdSeries,keyname);
                                imagePath.remove(position);
                                mShoppingCart.deleteTaxOrder(path, "", "order_image");
                                // An entry in the shared list matches only when path, order number
                                // and series all agree; each match triggers another cart deletion
                                // for the same path.
                                for (int count=0;count<FragmentTaxOrder.imagePathList.size();count++){
                                    if(FragmentTaxOrder.imagePathList.get(count).getOrderAttributeValue().equals(path) && FragmentTaxOrder.imagePathList.get(count).getOrderNo().equals(orderIdNo) && FragmentTaxOrder.imagePathList.get(count).getOrderSeries().equals(orderIdSeries)){
                                        FragmentTaxOrder.imagePathList.remove(count);
                                        mShoppingCart.deleteTaxOrder(path, "", "order_image");
                                    }
                                }
                            }else{
                                imagePath.remove(position);
                                mShoppingCart.deleteTaxOrder(path, "", "order_image");
                                for (int count=0;count<FragmentTaxOrder.imagePathList.size();count++){
                                    if(FragmentTaxOrder.imagePathList.get(count).getOrderAttributeValue().equals(path) && FragmentTaxOrder.imagePathList.get(count).getOrderNo().equals(orderIdNo) && FragmentTaxOrder.imagePathList.get(count).getOrderSeries().equals(orderIdSeries)){
                                        FragmentTaxOrder.imagePathList.remove(count);
                                        mShoppingCart.deleteTaxOrder(path, "", "order_image");
                                    }
                                }
                            }

                        // Rebinds every visible row, so the displayed list and later tap positions
                        // reflect the removal.
                        notifyDataSetChanged();
                        }else{
                            // Outside update mode the attribute table is neither checked nor
                            // changed; only the adapter list, the cart and the shared list are
                            // cleaned.
                            String path = imagePath.get(position).getOrderAttributeValue();
                            Integer orderIdNo=imagePath.get(position).getOrderNo();
                            String orderSeriesNo=imagePath.get(position).getOrderSeries();
                            String keyname=imagePath.get(position).getAttributeKey();
                            imagePath.remove(position);
                            mShoppingCart.deleteTaxOrder(path, "", "order_image");
                            for (int count=0;count<FragmentTaxOrder.imagePathList.size();count++){
                                if(FragmentTaxOrder.imagePathList.get(count).getOrderAttributeValue().equals(path) && FragmentTaxOrder.imagePathList.get(count).getOrderNo().equals(orderIdNo) && FragmentTaxOrder.imagePathList.get(count).getOrderSeries().equals(orderSeriesNo)){
                                    FragmentTaxOrder.imagePathList.remove(count);
                                    mShoppingCart.deleteTaxOrder(path, "", "order_image");
                                }
                            }
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The dialog can be closed only through its two buttons; back presses and outside taps are
        // ignored.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    public class OrderImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView productImage;
        ImageView deleteImage;
        RecyclerViewClickListener orderImageListner;
        FrameLayout flImageMainView;

        /**
         * Only the image frame reports taps to the listener; the delete icon is wired separately
         * in onBindViewHolder.
         */
        public OrderImageHolder(View itemView, RecyclerViewClickListener rvClickListener) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.productImage);
            deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);
            flImageMainView=(FrameLayout)itemView.findViewById(R.id.fl_image_main_view);
            orderImageListner = rvClickListener;
            flImageMainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Called without a null check, so a listener must be supplied; the position passed may
            // be NO_POSITION while a row is being removed.
            orderImageListner.onClick(v, getAdapterPosition());
        }
    }
}
