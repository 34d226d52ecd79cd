/*
 * Shows a product's images in a RecyclerView, one row per ImageDetail, each row with a delete
 * icon. The adapter is itself the click listener for every delete icon, and it finds the row
 * through the holder stored as the icon's tag. Confirming the dialog removes the item from the
 * adapter's list and from FragmentNewProduct's static imagePathList and imagePath wherever both
 * path and code match. In "update" mode it also deletes the stored attribute value if one exists,
 * and sets the static urlImage flag when the item's key is "Image URL".
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.AttributeViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Adapter.ProductAttributeAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentNewProduct;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
*
* Handle adapter view interado of array list
* */



public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.ImageHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Compared with "update" when a delete is confirmed, to decide whether stored attribute values
     * are removed as well.
     */
    private String isUpdate = null;
    /**
     * The constructor keeps the caller's list itself, so deletions made here also change the list
     * the caller holds.
     */
    private ArrayList<ImageDetail> imagePath;
    /**
     * Static, so it is shared by every instance; it is set to "imageUrlDeleted" on an update-mode
     * delete of an "Image URL" item and is never reset in this class.
     */
    public static String urlImage = "";
    private ImageDetail imageDetail;
    /**
     * Checks for and deletes the attribute value stored under an image's path and code.
     */
    private AttributeViewModel objAttributeViewModel;
    private ProductViewModel objProductViewModel;
    private ArrayList<ProductAdditionalAttribute> selectedAttributes = new ArrayList<>();
    private ProductAttributeAdapter objAttributeAdapter;
    /**
     * Loads images whose path contains no "http".
     */
    private Helper mHelper;

    public ProductImageAdapter(Context mContext, ArrayList<ImageDetail> imagePath,String update) {
        this.context = mContext;
        this.imagePath = imagePath;
        this.isUpdate = update;
        imageDetail = new ImageDetail();
        objAttributeViewModel =new AttributeViewModel(context);
        objProductViewModel=new ProductViewModel(context);
        objAttributeAdapter = new ProductAttributeAdapter(context, R.layout.adapter_additional_attributes);
        mHelper = new Helper();
    }
    public class ImageHolder extends RecyclerView.ViewHolder {

        ImageView productImage,deleteImage;
        public ImageHolder(View itemView) {
            super(itemView);

            // Both views come from the adapter_product_image layout inflated in
            // onCreateViewHolder.
            productImage = (ImageView) itemView.findViewById(R.id.productImage);
            deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);

        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {

        String keyValue =  imagePath.get(position).getKey();
        // Either branch loads the item's path, so the key does not change what is shown.
        if(keyValue.contains("Image") && !keyValue.equals("Image URL")) {

            setProductImage(imagePath.get(position).getPath(), holder.productImage);

        }else {
            setProductImage(imagePath.get(position).getPath(), holder.productImage);

        }
        // set onclick listner on widget on tag number
        holder.deleteImage.setOnClickListener((View.OnClickListener) this);
        // The holder is stored as the tag so that the one shared onClick can recover which row was
        // tapped.
        holder.deleteImage.setTag(holder);

    }

    private void setProductImage(String path, ImageView ivImageView) {

        if(path.contains("http")){
            Picasso.get()
                    .load(path)
                    .placeholder(R.drawable.no_image_not_available_sorry)
                    .into(ivImageView);
        }else
            mHelper.setImageUsingGlide(path, ivImageView, context);
    }

    @Override
    public int getItemCount() {
        return imagePath.size();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The tag was set in onBindViewHolder, so this is the holder of the tapped row.
        final ImageHolder imageHolder = (ImageHolder) v.getTag();

        // initialize postion number
        final int position = imageHolder.getPosition();
        switch(id){
            // The delete icon is the only view wired to this listener, so this is the only case
            // handled.
            case R.id.deleteImage:
                final AlertDialog deleteConfirmationDialogBox = deleteProductConfirmation(position);
                deleteConfirmationDialogBox.show();
                break;
        }
    }

    // delete confirmation dialog box
    private AlertDialog deleteProductConfirmation(int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Update mode: an image may already be saved as an attribute
                                // value, so storage is checked before the lists are changed.
                                if(isUpdate.equals("update")){
                                    // Path and code are read before the item is removed, because
                                    // they are needed afterwards to match the fragment's lists.
                                    String path = imagePath.get(position).getPath();
                                    String code = imagePath.get(position).getCode();

                                    // The lookup uses both path and code, so an image is found
                                    // only under the same pair.
                                    Boolean isExist = objAttributeViewModel.checkIfExistAttributeValue(path,code);
                                    if(isExist){
                                        objAttributeViewModel.deleteAttributeValue(path,code);
                                        String keyValue =  imagePath.get(position).getKey();
                                        if(keyValue.equals("Image URL")){
                                            // Records the deletion of the URL image for code that
                                            // reads this static field.
                                            urlImage = "imageUrlDeleted";
                                        }
                                        imagePath.remove(position);
                                        // An entry counts as the same image only when both path
                                        // and code are equal.
                                        for(int count=0; count < FragmentNewProduct.imagePathList.size(); count++){
                                            if(FragmentNewProduct.imagePathList.get(count).getPath().equals(path) && FragmentNewProduct.imagePathList.get(count).getCode().equals(code)){
                                                FragmentNewProduct.imagePathList.remove(count);
                                            }
                                        }
                                        for(int count=0; count < FragmentNewProduct.imagePath.size(); count++){
                                            if(FragmentNewProduct.imagePath.get(count).getPath().equals(path) && FragmentNewProduct.imagePath.get(count).getCode().equals(code)){
                                                FragmentNewProduct.imagePath.remove(count);
                                            }
                                        }


                                    }else{
                                        // The image has no stored value, so only the in-memory
                                        // lists are updated.
                                        imagePath.remove(position);
                                        for(int count=0; count < FragmentNewProduct.imagePathList.size(); count++){
                                            if(FragmentNewProduct.imagePathList.get(count).getPath().equals(path) && FragmentNewProduct.imagePathList.get(count).getCode().equals(code)){
                                                FragmentNewProduct.imagePathList.remove(count);
                                            }
                                        }
                                        for(int count=0; count < FragmentNewProduct.imagePath.size(); count++){
                                            if(FragmentNewProduct.imagePath.get(count).getPath().equals(path) && FragmentNewProduct.imagePath.get(count).getCode().equals(code)){
                                                FragmentNewProduct.imagePath.remove(count);
                                            }
                                        }

                                    }
                                    // Redraws every row, because positions after the removed item
                                    // have shifted.
                                    notifyDataSetChanged();
                                }else {
                                    String path = imagePath.get(position).getPath();
                                    String code = imagePath.get(position).getCode();
                                    // New-product mode: the image exists only in memory, so
                                    // nothing in storage is touched.
                                    imagePath.remove(position);
                                    for(int count=0; count < FragmentNewProduct.imagePathList.size(); count++){
                                        if(FragmentNewProduct.imagePathList.get(count).getPath().equals(path) && FragmentNewProduct.imagePathList.get(count).getCode().equals(code)){
                                            FragmentNewProduct.imagePathList.remove(count);
                                        }
                                    }
                                    for(int count=0; count < FragmentNewProduct.imagePath.size(); count++){
                                        if(FragmentNewProduct.imagePath.get(count).getPath().equals(path) && FragmentNewProduct.imagePath.get(count).getCode().equals(code)){
                                            FragmentNewProduct.imagePath.remove(count);
                                        }
                                    }
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }

                            }
                        }).setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            // Cancel leaves all lists and storage unchanged.
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        }).create();
        // With both flags off, neither Back nor a tap outside closes the dialog, so one of its two
        // buttons must be chosen.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
