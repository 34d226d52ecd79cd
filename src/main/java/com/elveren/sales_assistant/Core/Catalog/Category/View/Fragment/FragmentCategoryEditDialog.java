/*
 * Shows a dialog for renaming a category and changing or removing its image. onCreateView binds
 * the views and creates the view models and helpers. It then fills the form from the
 * "categoryName" and "image" arguments and wires one click handler for every button. Picking an
 * image opens a system content chooser, and onActivityResult resolves the chosen URI to a file
 * path and previews it. Submitting updates the category and its products using the original name,
 * then returns to the category list.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.ImageFilePath;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Handles all of its buttons in one onClick that dispatches on the view id.
 */
public class FragmentCategoryEditDialog extends DialogFragment implements View.OnClickListener {

    View rootView;
    private Button btnSubmit;
    private Button btnClose;
    private Button btnBrowse;
    private LinearLayout llImageLogo;
    private LinearLayout llImage;
    private EditText etCategoryName;
    private ImageView ivDelete;
    private ImageView ivCategoryImage;
    private ImageView btnCancel;
    /**
     * Overwritten each time the full-screen preview opens; because they are static, all instances
     * share them.
     */
    public static int windowHeight;
    public static int windowWidth;
    /**
     * Path of an image picked in this dialog; it stays empty until onActivityResult resolves one,
     * and on submit it is preferred over the original image.
     */
    private String sourcepathImage = "";
    String newCategory;
    /**
     * Original category name from the arguments, passed as the old name to both update calls
     * regardless of edits to the text field.
     */
    private String name;
    private String image;
    private String path = "";
    private CategoryViewModel objCategoryViewModel;
    private FragmentHelper objFragmentHelper;
    private Helper mHelper;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_category_list, container, false);
        onView();
        return rootView;
    }

    private void onView() {
        initializeVariables();
        // initObjects must run before getBundleData, because previewing a local image path in
        // setProductImage uses mHelper.
        initObjects();
        getBundleData();
        setOnClickListener();
    }

    private void initializeVariables() {
        btnClose = (Button) rootView.findViewById(R.id.btn_close_category);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit_category);
        btnBrowse = (Button) rootView.findViewById(R.id.btnBrowse);
        llImage = (LinearLayout) rootView.findViewById(R.id.ll_category_image);
        llImageLogo = (LinearLayout) rootView.findViewById(R.id.category_image_layout);
        etCategoryName = (EditText) rootView.findViewById(R.id.edit_Category);
        ivDelete = (ImageView) rootView.findViewById(R.id.deleteImage);
        ivCategoryImage = (ImageView) rootView.findViewById(R.id.category_image);
        btnCancel = (ImageView) rootView.findViewById(R.id.btnClose_tax);

    }

    private void getBundleData() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                name = bundle.getString("categoryName");
                Log.d("name", "" + name);
                image = bundle.getString("image");
                Log.d("image", "" + image);
                etCategoryName.setText(name);
                // Treats an empty string and the literal text "null" alike as no image: the image
                // rows are hidden and a no-image drawable is loaded. A missing "image" key makes
                // image null; the resulting exception is caught, and the name already set in the
                // text field stays.
                if (!image.equals("") && !image.equals("null")) {
                    llImage.setVisibility(View.VISIBLE);
                    llImageLogo.setVisibility(View.VISIBLE);
                    setProductImage(image, ivCategoryImage);

                } else {
                    llImage.setVisibility(View.GONE);
                    llImageLogo.setVisibility(View.GONE);
                    Picasso.get().load(R.drawable.no_image_available).fit().into(ivCategoryImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setProductImage(String path, ImageView ivImageView) {
        // Any path containing "http" is loaded remotely by Picasso with a placeholder; every other
        // path goes to Helper's Glide loader as a local file.
        if (path.contains("http")) {
            Picasso.get().load(path)
                    .placeholder(R.drawable.no_image_not_available_sorry)
                    .into(ivImageView);
        } else {
            mHelper.setImageUsingGlide(path, ivImageView, MainActivity.instance);
        }
    }

    private void initObjects() {
        objCategoryViewModel = new CategoryViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        mHelper = new Helper();
    }

    private void setOnClickListener() {
        btnSubmit.setOnClickListener(this);
        btnBrowse.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_category:
                saveEditedData();
                break;
            case R.id.btnBrowse:
                getImage();
                break;
            case R.id.deleteImage:
                // Clears only the original image and hides its row; a path picked in this dialog
                // stays in sourcepathImage.
                image = "";
                llImage.setVisibility(View.GONE);
                break;
            case R.id.btn_close_category:
            case R.id.btnClose_tax:
                // Dismisses first, then navigates to the category list without saving anything.
                dismiss();
                objFragmentHelper.navigateView("category_list", null);
                break;
        }
    }


    private void saveEditedData() {
        newCategory = etCategoryName.getText().toString();
        // An empty name shows a toast and leaves the dialog open; a name made only of spaces is
        // not empty and is accepted.
        if (!newCategory.equals("")) {
            // Image precedence: a newly picked path first, then the original image unless it is
            // empty or the text "null", and otherwise an empty string.
            if (sourcepathImage != null && !sourcepathImage.equals("")) {
                objCategoryViewModel.updateCategory(name, newCategory, sourcepathImage);
            } else if (!image.equals("null") && !image.equals("")) {
                objCategoryViewModel.updateCategory(name, newCategory, image);
            } else {
                objCategoryViewModel.updateCategory(name, newCategory, "");
            }
            // Runs on every accepted submit, including when the name is unchanged and the old and
            // new values are equal.
            objCategoryViewModel.updateCategoryWithProducts(name, newCategory);
            Analytics.getInstance().trackEvent("Products", "Update", "category_list", 1);
            Toast.makeText(getActivity(), getResources().getString(R.string.category_update_toast), Toast.LENGTH_LONG).show();
            objFragmentHelper.navigateView("category_list", null);
            dismiss();
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.empty_category), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a CategoryImage folder under a fixed app data path; mkdir returns false when the
     * folder exists or cannot be made, and the path is returned either way.
     */
    private String createDirectory() {
        File fileSDCard = new File("/data/data/com.elveren.sales_assistant/");
        String Directory = "CategoryImage";
        File dir = new File(fileSDCard, Directory);
        try {
            if (dir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir.getPath();
    }

    private void getImage() {
        int permission = 0;
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // Accepts any MIME type; request code 1 is the value onActivityResult checks.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 1);
            Analytics.getInstance().trackEvent("Category", "Set Image", "fragment_edit_catrgory", 1);
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 1 with a returned Intent; nothing happens when data or its URI
        // is null.
        if (requestCode == 1 && data != null) {
            Uri selectedImageUri = data.getData();
            if (null != selectedImageUri) {
                File sd = getContext().getExternalFilesDir("Sales Assist");
                // Proceeds only when the app's external "Sales Assist" directory is writable;
                // otherwise the pick is silently ignored.
                if (sd.canWrite()) {
                    sourcepathImage = getPathFromURI(selectedImageUri);
                    Log.d("SourcePath", "onActivityResult: " + sourcepathImage);
                    // Falls back to reading the MediaStore DATA column when ImageFilePath yields
                    // null or an empty string.
                    if (sourcepathImage == null || sourcepathImage.equals("")) {
                        sourcepathImage = getPathFromUri(selectedImageUri);
                        Log.d("sourcepathImage", "" + sourcepathImage);
                    }
                    if (sourcepathImage != null && !sourcepathImage.equals("")) {
                        Log.d("sourcepathImage", "" + sourcepathImage);
                        llImage.setVisibility(View.VISIBLE);
                        setProductImage(sourcepathImage, ivCategoryImage);
                        // The listener reads sourcepathImage when clicked, so it previews the most
                        // recently picked path.
                        ivCategoryImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showFullScrrenImageDialog(sourcepathImage);
                            }
                        });
                        Analytics.getInstance().trackEvent("Category", "Set Image", "fragment_edit_catrgory", 1);
                        Toast.makeText(getActivity(), getResources().getString(R.string.category_image_added), Toast.LENGTH_LONG).show();
                    } else {
                        llImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void showFullScrrenImageDialog(String path) {
        Dialog imageGallery = new Dialog(MainActivity.instance);
        imageGallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageGallery.setContentView(R.layout.adapter_product_gallery);
        imageGallery.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        // Width is derived from the display height and height from the width, using integer math.
        // On a 1080×1920 display, width = 340×1920/600 = 1088 and height = 550×1080/400 = 1485
        // pixels. This layout replaces the MATCH_PARENT/WRAP_CONTENT one set just above.
        windowWidth = (340 * objDisplayMetrics.heightPixels) / 600;
        windowHeight = (550 * objDisplayMetrics.widthPixels) / 400;
        Window window = imageGallery.getWindow();
        window.setLayout(windowWidth, windowHeight);
        imageGallery.getWindow().getAttributes().windowAnimations = R.style.animation;
        TouchImageView imageView = (TouchImageView) imageGallery.findViewById(R.id.imageView);
        File file = null;
        file = new File(path);
        Uri uri = Uri.fromFile(file);
        // Loads the local file through a file URI, resized to 200×200 pixels, into the zoomable
        // image view.
        Picasso.get().load(uri).resize(200, 200).placeholder(R.drawable.no_image_not_available_sorry).into(imageView);
        imageGallery.show();
    }


    private String getPathFromUri(Uri contentUri) {
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        // Returns an empty string when the query gives no cursor, no first row or no DATA column;
        // once a cursor is obtained, it is closed in every case.
        if (cursor == null) {
            return res;
        }
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    res = cursor.getString(column_index);
                }
            }
        } finally {
            cursor.close();
        }
        return res;
    }

    private String getPathFromURI(Uri contentUri) {
        return ImageFilePath.getPath(getContext(), contentUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view each time the dialog resumes.
        Analytics.getInstance().trackScreenView("fragment_edit_catrgory");
    }
}
