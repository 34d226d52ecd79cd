/*
 * Shows each master attribute as an editable row, keeps the values the user enters in
 * selectedAttributes, and lets rows whose key mentions Image pick a picture from the gallery or
 * camera. The four-argument constructor copies both lists and pre-fills rows from the product's
 * existing attributes. getView binds a row and attaches a fresh TextWatcher that routes each edit
 * into resetSelectedAttributeGetSet and back into the master attribute. Pickers are launched on
 * MainActivity.instance, so the hosting code must pass their results to onActivityResult, which
 * turns the image into a file path and appends it to FragmentNewProduct's static image lists.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentNewProduct;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ImageFilePath;
import com.elveren.sales_assistant.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProductAttributeAdapter extends ArrayAdapter {

    /**
     * Request codes handed to startActivityForResult and matched again in onActivityResult to tell
     * a gallery pick from a camera capture.
     */
    public static final int PICK_IMAGE = 1;
    public static final int CAM_REQUEST = 2;
    /**
     * Values entered so far, one entry per key compared ignoring case and outer spaces; getAtt
     * returns this same list, not a copy.
     */
    public ArrayList<ProductAdditionalAttribute> selectedAttributes;
    private Context context;
    private ArrayList<SetGetMasterAttribute> attributeList;
    private ArrayList<ProductAdditionalAttribute> productAttribute;
    /**
     * Absolute path of the file most recently created by getPictureFile.
     */
    private String mSourcePathImage = "";

    /**
     * Leaves selectedAttributes, attributeList and productAttribute null, so getView needs the
     * four-argument constructor.
     */
    public ProductAttributeAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;

    }

    public ProductAttributeAdapter(Context context, int layoutResourceId, ArrayList<SetGetMasterAttribute> attributes, ArrayList<ProductAdditionalAttribute> productAttribute) {
        // The superclass keeps the given list for its row count while getView reads the copy in
        // attributeList, so the caller's list must not change size afterwards.
        super(context, layoutResourceId, attributes);
        this.context = context;
        selectedAttributes = new ArrayList<>();
        this.attributeList = new ArrayList<SetGetMasterAttribute>();
        // The list is new but its elements are the caller's objects, so the setValue calls below
        // also change the caller's master attributes.
        this.attributeList.addAll(attributes);

        this.productAttribute = new ArrayList<>();
        this.productAttribute.addAll(productAttribute);

        // For each product attribute, finds the first master attribute with the same key after
        // lowercasing and trimming, e.g. " Color" matches "color"; break stops at that first
        // match, product attributes with no match are dropped, and a duplicated key adds two
        // entries with the later value shown in the row.
        for (int count = 0; count < this.productAttribute.size(); count++) {
            for (int counter = 0; counter < attributeList.size(); counter++) {

                if (this.productAttribute.get(count).getKey().toLowerCase().trim().equals(this.attributeList.get(counter).getKey().toLowerCase().trim())) {
                    // The copy takes key, value and code from the product and group and definer
                    // from the master; id and webId stay unset and sort order reads as 1.
                    ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
                    productAdditionalAttribute.setKey(productAttribute.get(count).getKey());
                    productAdditionalAttribute.setValue(productAttribute.get(count).getValue());
                    productAdditionalAttribute.setProductCode(productAttribute.get(count).getProductCode());
                    productAdditionalAttribute.setKeyGroup(this.attributeList.get(counter).getKeyGroup());
                    productAdditionalAttribute.setDefineBy(this.attributeList.get(counter).getDefineBy());

                    selectedAttributes.add(productAdditionalAttribute);
                    this.attributeList.get(counter).setValue(productAttribute.get(count).getValue());
                    break;
                }

            }
        }
    }

    public ArrayList<ProductAdditionalAttribute> getAtt() {
        return selectedAttributes;

    }

    /**
     * Updates the entry whose key matches the row's key, ignoring case and outer spaces, to the
     * trimmed text, or adds a new entry when none matches and the trimmed text is not empty.
     * Clearing a field therefore leaves its entry in place with value "", and typing "  Red "
     * stores "Red".
     */
    private void resetSelectedAttributeGetSet(int position, String value) {
        boolean isExist = false;
        if (selectedAttributes.size() > 0) {
            for (int count = 0; count < selectedAttributes.size(); count++) {
                if (attributeList.get(position).getKey().toLowerCase().trim().equals(selectedAttributes.get(count).getKey().toLowerCase().trim())) {
                    selectedAttributes.get(count).setValue(value.trim());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                if (!value.trim().equals("")) {
                    ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
                    productAdditionalAttribute.setKey(attributeList.get(position).getKey());
                    productAdditionalAttribute.setValue(value.trim());
                    productAdditionalAttribute.setKeyGroup(attributeList.get(position).getKeyGroup());
                    productAdditionalAttribute.setDefineBy(attributeList.get(position).getDefineBy());
                    selectedAttributes.add(productAdditionalAttribute);
                }
            }
        } else {
            // With an empty list there is nothing to match, so this branch only adds.
            if (!value.trim().equals("")) {
                ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
                productAdditionalAttribute.setKey(attributeList.get(position).getKey());
                productAdditionalAttribute.setValue(value.trim());
                productAdditionalAttribute.setKeyGroup(attributeList.get(position).getKeyGroup());
                productAdditionalAttribute.setDefineBy(attributeList.get(position).getDefineBy());
                selectedAttributes.add(productAdditionalAttribute);
            }
        }
    }

    /**
     * Rows are recycled, so every piece of view state set here has to be set again for each
     * position, not only when the row is first inflated.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_additional_attributes, parent, false);
        }

        TextView tvAttributeKey = (TextView) convertView.findViewById(R.id.attributeID);
        EditText etAttributeValue = (EditText) convertView.findViewById(R.id.attributeValue);
        Button btnBrowse = (Button) convertView.findViewById(R.id.btnBrowse);
        LinearLayout llAttributeListLayout = (LinearLayout) convertView.findViewById(R.id.llAttributeListLayout);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        View viewDivider = convertView.findViewById(R.id.view);

        // The watcher from the row this view last showed must be removed before the setText calls
        // below, or they would fire it and write this row's text into the old position.
        TextWatcher oldWatcher = (TextWatcher) etAttributeValue.getTag(R.id.attributeValue);
        if (oldWatcher != null) {
            etAttributeValue.removeTextChangedListener(oldWatcher);
        }

        if (attributeList.get(position).getKey() != null && !attributeList.get(position).getKey().equals("")) {
            tvAttributeKey.setText(attributeList.get(position).getKey().trim());
        }

        if (attributeList.get(position).getValue() != null && !attributeList.get(position).getValue().equals("")) {
            etAttributeValue.setText(attributeList.get(position).getValue().trim());
        } else {
            // Clears text left over from a recycled row.
            etAttributeValue.setText("");
        }

        // Key checks are case-sensitive: exactly "Image" shows only the browse button in a visible
        // row, a key containing both "Image" and "URL" such as "Image URL" gets a text field, any
        // other key containing "Image" such as "Image2" shows the browse button with the row
        // layout and divider hidden, and all other keys get a text field.
        if (attributeList.get(position).getKey().equals("Image")) {
            btnBrowse.setVisibility(View.VISIBLE);
            etAttributeValue.setVisibility(View.GONE);
            llAttributeListLayout.setVisibility(View.VISIBLE);
        } else if (attributeList.get(position).getKey().contains("Image")) {
            btnBrowse.setVisibility(View.VISIBLE);
            etAttributeValue.setVisibility(View.GONE);
            llAttributeListLayout.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);

            if (attributeList.get(position).getKey().contains("URL")) {
                llAttributeListLayout.setVisibility(View.VISIBLE);
                etAttributeValue.setVisibility(View.VISIBLE);
                btnBrowse.setVisibility(View.GONE);
                viewDivider.setVisibility(View.VISIBLE);
            }
        } else {
            btnBrowse.setVisibility(View.GONE);
            etAttributeValue.setVisibility(View.VISIBLE);
            llAttributeListLayout.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }

        // The listener carries no position, so the picked image is not tied to this row; it goes
        // to the product image lists instead.
        btnBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForBrowseImage();
            }
        });

        // Plain tag holding the position; the watcher is kept separately under the
        // R.id.attributeValue key.
        etAttributeValue.setTag(position);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.d("beforeTextChanged", ":::" + position);
                Log.d("beforeTextChanged", "text" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.d("onTextChanged", ":::" + position);
                Log.d("onTextChanged", "text" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The selected list gets the trimmed text, while the master attribute keeps the
                // raw text, which getView trims again when it rebinds this position.
                resetSelectedAttributeGetSet(position, s.toString());
                attributeList.get(position).setValue(s.toString());
                Log.d("afterTextChanged", ":::" + position);
                Log.d("afterTextChanged", "text" + s);
            }
        };
        etAttributeValue.addTextChangedListener(textWatcher);
        // Stored so the next bind of this view can remove it at the top of getView.
        etAttributeValue.setTag(R.id.attributeValue, textWatcher);
        return convertView;
    }

    private void showDialogForBrowseImage() {
        // The dialog is built on MainActivity.instance and can only be closed through one of its
        // three controls, since back-button cancel and outside touch are switched off below.
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_browse_product_image);

        TextView selectFromMobile = (TextView) exportDialog.findViewById(R.id.tv_select_from_gallery);
        TextView takePhoto = (TextView) exportDialog.findViewById(R.id.tv_takePhoto);
        ImageButton imgCross = (ImageButton) exportDialog.findViewById(R.id.ib_cross);

        selectFromMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromGallery();
                exportDialog.dismiss();
            }
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCameraPictureIntent();
                exportDialog.dismiss();
            }
        });

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }


    /**
     * On IOException it shows a toast and launches nothing. The camera intent carries no output
     * location, so the camera returns a bitmap in the result extras, which onActivityResult saves
     * to a second new file.
     */
    private void takeCameraPictureIntent() {
        File pictureFile;
        try {
            pictureFile = getPictureFile();
        } catch (IOException ex) {
            Toast.makeText(getContext(), "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pictureFile != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ActivityCompat.startActivityForResult(MainActivity.instance, intent, CAM_REQUEST, null);
        }

    }

    private File getPictureFile() throws IOException {
        // Names the file Camera_ plus a yyyyMMddHHmmss stamp, to which createTempFile adds its own
        // unique digits and the .jpg suffix, inside the app's external files folder "Sales
        // Assist". If that folder is unavailable and null is returned, createTempFile falls back
        // to the default temporary directory.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "Camera_" + timeStamp;
        File storageDir = getContext().getExternalFilesDir("Sales Assist");
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        mSourcePathImage = image.getAbsolutePath();
        return image;
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // The picker is wrapped in a chooser and its result comes back to the activity under
        // PICK_IMAGE; the analytics event is sent when the picker opens, whether or not an image
        // is then chosen.
        ActivityCompat.startActivityForResult(MainActivity.instance, Intent.createChooser(intent, "Select Picture"), PICK_IMAGE, null);
        Log.d("intent", "img");
        Log.d("permissionDebug", "in pickImageFromGallery");
        Analytics.getInstance().trackEvent("Products Attribute", "Set Image", "Add New Product", 1L);

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) throws IOException {
        /*This method is used to add the selected image or captured image from camera to the product images*/
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri;
            String sourcepath;
            Log.d("permissionDebug", "in onActivityResult result OK");
            if (requestCode == PICK_IMAGE) {
                Log.d("permissionDebug", "in onActivityResult pick image");

                // Gallery results are used only when data carries a Uri and the Sales Assist
                // folder is writable; otherwise the pick is dropped without feedback.
                selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    Log.d("permissionDebug", "in onActivityResult selectedImageUri not null");

                    Log.d("permissionDebug", " selectedImageUri :" + selectedImageUri);

                    if (getContext().getExternalFilesDir("Sales Assist").canWrite()) {
                        Log.d("permissionDebug", "in onActivityResult canWrite");

                        // Path resolution tries ImageFilePath first and falls back to a MediaStore
                        // DATA query; if both fail, the empty path is still passed to
                        // setImagePath.
                        sourcepath = getPathFromURI(selectedImageUri);
                        Log.d("permissionDebug", "in onActivityResult canWrite");

                        Log.d("permissionDebug", "onActivityResult: " + sourcepath);
                        if (sourcepath == null || sourcepath.equals("")) {
                            Log.d("permissionDebug", "in sourcepath null ");

                            sourcepath = getPathFromUri(selectedImageUri);
                        }

                        setImagePath(sourcepath, "");
                    }
                }

            }


            // Camera results need extras, and the thumbnail bitmap under "data" is written out as
            // a JPEG at quality 100.
            if (requestCode == CAM_REQUEST && data.getExtras() != null) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                if (photo == null) {
                    // A missing bitmap ends the call with AssertionError rather than IOException.
                    throw new AssertionError();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // getPictureFile creates a new empty temp file and updates mSourcePathImage; the
                // bitmap bytes then overwrite that file.
                File file = new File(getPictureFile().getAbsolutePath());
                FileOutputStream fo = new FileOutputStream(file);
                // finally closes the stream even when write throws, and the IOException still
                // reaches the caller.
                try {
                    fo.write(bytes.toByteArray());
                } finally {
                    fo.close();
                }

                // A file Uri for the saved JPEG goes through the same path resolution as a gallery
                // pick.
                selectedImageUri = Uri.fromFile(file);

                if (selectedImageUri != null) {
                    if (getContext().getExternalFilesDir("Sales Assist").canWrite()) {
                        sourcepath = getPathFromURI(selectedImageUri);
                        Log.d("SourcePath", "onActivityResult: " + sourcepath);
                        if (sourcepath == null || sourcepath.equals("")) {
                            sourcepath = getPathFromUri(selectedImageUri);
                        }

                        setImagePath(sourcepath, "");
                    }
                }
            }
        }
    }

    /**
     * Both call sites pass "" as code. The same ImageDetail object, tagged with key Image, is
     * appended to both static lists before setProductImages runs on a newly constructed
     * FragmentNewProduct.
     */
    private void setImagePath(String path, String code) {
        FragmentNewProduct objFragmentNewProduct = new FragmentNewProduct();
        ImageDetail imageDetail = new ImageDetail();
        imageDetail.setPath(path);
        imageDetail.setCode(code);
        imageDetail.setKey("Image");
        FragmentNewProduct.imagePath.add(imageDetail);
        FragmentNewProduct.imagePathList.add(imageDetail);
        objFragmentNewProduct.setProductImages();

    }

    /**
     * Reads the path from the first row only and returns "" when there is no cursor, no row or no
     * DATA column.
     */
    private String getPathFromUri(Uri contentUri) {
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return res;
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0) {
                res = cursor.getString(column_index);
            }
        }
        cursor.close();
        return res;
    }

    private String getPathFromURI(Uri contentUri) {
        final String path;
        // A null or "" result here makes onActivityResult try getPathFromUri next.
        path = ImageFilePath.getPath(getContext(), contentUri);

        return path;
    }

}
