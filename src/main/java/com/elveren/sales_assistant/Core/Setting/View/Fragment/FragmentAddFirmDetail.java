/*
 * Provides the screen where the user enters or edits a firm's profile: name, contact number, tax
 * type and number, address fields, email, and a logo and signature image. onCreateView inflates
 * the layout and runs a fixed setup chain; in update mode the record from ExtraViewModel fills the
 * form and the image previews. Images arrive through onActivityResult from a document picker
 * (request 1 for the logo, 2 for the signature) or the camera (CAM_REQUEST), contact data through
 * request 3, and the delete icons only write sentinel strings into the path fields. On submit,
 * addFirmDetail builds a new FirmDetail from the form, copies any pending image into the app's
 * "Sales Assist" folder, applies the sentinels, validates, and adds or updates through the view
 * model before popping the back stack. The source-path and saved-path fields are state shared
 * between the result handlers, the delete clicks and the save step, so their values at submit time
 * decide what gets stored.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.ImageFilePath;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class FragmentAddFirmDetail extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
    /**
     * Width and height for the preview dialog, recomputed by setWindowDimention on every preview;
     * being static, every instance of this fragment shares them.
     */
    public static int windowWidth;
    public static int windowHeight;
    /**
     * Request code for the camera capture, kept apart from codes 1 (logo pick), 2 (signature pick)
     * and 3 (contact pick) that onActivityResult also dispatches on.
     */
    private static final int CAM_REQUEST = 1313;
    /**
     * Tax type labels loaded from R.array.firm_array; backs the spinner adapter, so the stored tax
     * type must match one of these strings to be preselected.
     */
    private ArrayList<String> list;
    private Helper mHelper;
    private ExtraViewModel mObjExtraViewModel;
    private FirmDetail mFirmDetail;
    private View mRootView;
    private LinearLayout mLlfirmSign, mLlFrimImage, mLlImgSign;
    private FragmentHelper mObjFragmentHelper;
    private EditText mEtDialogFirmName, mEtDialogFirmCoNo, mEtDialogFirmGstNo, mEtDialogFirmAddress, mEtDialogFirmState, mEtDialogFirmCountry, mEtDialogFirmZipcode, mEtDialogFirmCity, mEtDialogFirmEmail;
    private Button mBtnAddDetail, mBtnCancel;
    private ImageView mFirmLogo, mFirmSign, mImgDelete, mSignDelete;
    private ImageView mIbImgPicker, mIbCross;
    private ImageView mPhoneBook;
    /**
     * Mode taken from the "add_firm" argument: exactly "add" means a new firm, any other value
     * means update; setDetails and addFirmDetail call equals on it, so the argument must be
     * present.
     */
    private String mIsUpdate;
    /**
     * Absolute path of the logo waiting to be saved, from the picker or the camera temp file; ""
     * means none is pending, and the delete icon may overwrite it with the text "delete Firm
     * Image".
     */
    private String mSourcePathImage = "";
    /**
     * Absolute path of the signature waiting to be saved; "" means none is pending, and the delete
     * icon may overwrite it with "delete Firm signature".
     */
    private String mSourcepathSign = "";
    /**
     * File name and target used only by takeCameraImage; addSignature and addFirmLogo declare
     * locals of the same names instead.
     */
    private String fileName = "";
    File saveFile = null;
    /**
     * Logo path after addFirmLogo copies the image, or the sentinel "delete Firm Image"; while ""
     * it tells setFirmImageAndSign to keep the stored logo.
     */
    private String path = "";
    /**
     * Signature path after addSignature copies the image, or the sentinel "delete Firm signature";
     * while "" the stored signature is kept on update.
     */
    private String pathSign = "";
    /**
     * Logo path produced by takeCameraImage, or the logo sentinel; setFirmImageAndSign treats ""
     * as "keep the stored logo", like path.
     */
    private String pathCamera = "";
    private String key = "";
    private DatabaseHandler objDatabaseHandler;
    /**
     * Streams used by takeCameraImage only; they are closed in its finally block but the fields
     * keep referring to the closed streams.
     */
    InputStream is = null;
    OutputStream os = null;
    private Spinner spinnerTax;
    /**
     * Last label chosen in the tax spinner; starts as "" and is trimmed into the record by
     * addFirmData, so it is never null there.
     */
    private String code, taxType = "";
    private TextInputLayout txtFirmNameLayout;
    private TextInputLayout txtEmailLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_add_firm_detail, container, false);
        // Calls the private no-argument onCreate, not the lifecycle method; it has to run after
        // mRootView is set, because every view lookup inside it goes through mRootView.
        onCreate();
        return mRootView;
    }

    /**
     * The order is load-bearing: objects exist before setDetails reads the view model, views are
     * bound before listeners and field filling use them, and the spinner is built last so
     * mFirmDetail already holds the stored record whose tax type it preselects.
     */
    private void onCreate()
    {
        setHasOptionsMenu(true);
        setActionBar();
        initObjects();
        initializeVariables();
        getBundleData();
        setOnClickListner();
        setDetails();
        setSpinner();
    }

    private void setActionBar()
    {
        // Reaches the action bar through the static MainActivity.instance, so this screen assumes
        // it is hosted by that activity and that its support action bar is set.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getActivity().getString(R.string.firm_details));
    }

    private void setSpinner()
    {
        // Copies the resource array into a modifiable ArrayList that the adapter below displays.
        list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.firm_array)));
        // The listener is attached before the adapter; the spinner reports its initial selection
        // too, so taxType is filled even if the user never touches it.
        spinnerTax.setOnItemSelectedListener(this);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerTax.setAdapter(dataAdapter);

        //spinner array item position auto selected.
        if (mFirmDetail != null && mFirmDetail.getTaxType() != null) {
            // ArrayAdapter.getPosition returns -1 when the stored tax type is not one of the array
            // labels, for example a label saved under another language.
            int spinnerPosition = dataAdapter.getPosition(mFirmDetail.getTaxType());
            spinnerTax.setSelection(spinnerPosition);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        String selectedItem = spinnerTax.getSelectedItem().toString();
        taxType = selectedItem;
        if (taxType != null) {
            // Compares against the localized string, so only the entry whose text equals
            // R.string.gstin_No gets the GSTIN hint; every other entry shows the tax_No hint.
            if (taxType.equals(getActivity().getString(R.string.gstin_No))) {
                mEtDialogFirmGstNo.setHint(getActivity().getString(R.string.gstin_No));
            } else {
                mEtDialogFirmGstNo.setHint(getActivity().getString(R.string.tax_No));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    private void initObjects()
    {
        // Each creation of this fragment builds its own ExtraViewModel from the activity;
        // addFirmDetail builds yet another before saving.
        mObjExtraViewModel = new ExtraViewModel(getActivity());
        // Placeholder so the field is non-null; setDetails replaces it with the stored record.
        mFirmDetail = new FirmDetail();
        mObjFragmentHelper = new FragmentHelper(getActivity());
        mHelper = new Helper();
        objDatabaseHandler = new DatabaseHandler(getActivity());
    }

    private void getBundleData()
    {
        Bundle bundle = this.getArguments();
        if (bundle != null)
        {
            // Same "add_firm" key that the add flow writes; a bundle without it leaves mIsUpdate
            // null.
            mIsUpdate = bundle.getString("add_firm");
        }
    }

    private void setDetails()
    {
        // The stored record is loaded in both modes, so in add mode setSpinner still preselects
        // the previously saved tax type even though the text fields stay empty.
        mFirmDetail = mObjExtraViewModel.getFirmDetail();
        if (mIsUpdate.equals("add"))
        {
            mBtnAddDetail.setText(getActivity().getString(R.string.submit_in_small_case));
        }
        else
        {
            mBtnAddDetail.setText(getActivity().getString(R.string.update_));
            // Only update mode copies the stored values into the form and shows the stored images.
            showFirmDetails(mEtDialogFirmName, mEtDialogFirmCoNo, mEtDialogFirmGstNo, mEtDialogFirmAddress, mEtDialogFirmState, mEtDialogFirmCountry, mEtDialogFirmZipcode, mEtDialogFirmCity, mEtDialogFirmEmail, mFirmLogo, mFirmSign, mLlFrimImage, mLlfirmSign, mLlImgSign);
        }
    }

    /**
     * Fills the form, then decides the image rows; the final visibility block runs after the two
     * show methods, so its choice overrides theirs.
     */
    private void showFirmDetails(EditText etDialogFirmName, EditText etDialogFirmCoNo, EditText etDialogFirmGstNo, EditText etDialogFirmAddress, EditText etDialogFirmState, EditText etDialogFirmCountry, EditText etDialogFirmZipcode, EditText etDialogFirmCity, EditText etDialogFirmEmail, ImageView mFirmLogo, ImageView mFirmSign, LinearLayout mLlFrimImage, LinearLayout mLlfirmSign, LinearLayout mLlImgSign)
    {
        setText(etDialogFirmName, etDialogFirmCoNo, etDialogFirmGstNo, etDialogFirmAddress, etDialogFirmState, etDialogFirmCountry, etDialogFirmZipcode, etDialogFirmCity, etDialogFirmEmail);

        showFirmLogo(mFirmLogo, mLlFrimImage);

        showFirmSignature(mFirmSign, mLlfirmSign);

        // The whole image area is hidden only when both stored paths are "". Example: stored logo
        // set and signature "" hides the signature row in showFirmSignature, then the else branch
        // makes all three rows visible again.
        if (mFirmDetail.getFirmLogo().equals("") && mFirmDetail.getFirmSignature().equals(""))
        {
            mLlFrimImage.setVisibility(View.GONE);
            mLlfirmSign.setVisibility(View.GONE);
            mLlImgSign.setVisibility(View.GONE);
        }
        else
        {
            mLlFrimImage.setVisibility(View.VISIBLE);
            mLlfirmSign.setVisibility(View.VISIBLE);
            mLlImgSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the stored signature and makes a tap on it open the full-size preview; any exception
     * while loading is logged and leaves the row as it was set before the failure.
     */
    private void showFirmSignature(ImageView mFirmSign, LinearLayout mLlfirmSign)
    {
        try
        {
            // Both null and "" count as "no signature", which hides the row.
            if (mFirmDetail.getFirmSignature() != null && !mFirmDetail.getFirmSignature().equals(""))
            {
                mLlfirmSign.setVisibility(View.VISIBLE);

                mHelper.setImageUsingGlide(mFirmDetail.getFirmSignature(), mFirmSign, MainActivity.instance);
                // The listener reads getFirmSignature at tap time, so it previews whatever
                // mFirmDetail holds then, not the value at setup.
                mFirmSign.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        previewFirmImage("sign", mFirmDetail.getFirmSignature());

                    }
                });
            }
            else
            {
                mLlfirmSign.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Log.i("FAFD", "showFirmSignature" + e);
            e.printStackTrace();
        }
        Log.d("asdd", "showFirmSign: " + mFirmDetail.getFirmSignature());
    }

    /**
     * Same pattern as showFirmSignature for the logo: show and make tappable when a path exists,
     * hide the row otherwise, log any exception.
     */
    private void showFirmLogo(ImageView mFirmLogo, LinearLayout mLlFrimImage)
    {
        try
        {
            if (mFirmDetail.getFirmLogo() != null && !mFirmDetail.getFirmLogo().equals(""))
            {
                mLlFrimImage.setVisibility(View.VISIBLE);

                mHelper.setImageUsingGlide(mFirmDetail.getFirmLogo(), mFirmLogo, MainActivity.instance);
                mFirmLogo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads mFirmDetail when tapped, so after a save in this screen it
                        // previews the record built by addFirmDetail.
                        previewFirmImage("logo", mFirmDetail.getFirmLogo());

                    }
                });
            }
            else
            {
                mLlFrimImage.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Log.i("FAFD", "Exception: " + e);
            e.printStackTrace();
        }
        Log.d("asdd", "showFirmLogo: " + mFirmDetail.getFirmLogo());
    }

    /**
     * Opens a titleless dialog with a TouchImageView showing the file at path; every known flag
     * loads it the same way, and an unknown flag shows the dialog without loading anything.
     */
    private void previewFirmImage(String flag, String path)
    {
        Dialog imageGallery = new Dialog(MainActivity.instance);
        imageGallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageGallery.setContentView(R.layout.adapter_product_gallery);
        // This layout is overwritten by setWindowDimention on the next line, which sets the final
        // size.
        imageGallery.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowDimention(imageGallery);
        TouchImageView viewDialogGallery = imageGallery.findViewById(R.id.imageView);

        switch (flag)
        {
            case "logo":
                // Uri.fromFile needs a plain filesystem path; the values passed here are paths
                // from the copy step or from path lookup, not content URIs. The image is resized
                // to 200 by 200 and the placeholder shows until it loads.
                Uri uri = Uri.fromFile(new File((path)));
                Picasso.get()
                        .load(uri)
                        .resize(200, 200)
                        .placeholder(R.drawable.no_image_not_available_sorry)
                        .into(viewDialogGallery);
                break;

            case "sign":
                Uri uri1 = Uri.fromFile(new File((path)));
                Picasso.get()
                        .load(uri1)
                        .resize(200, 200)
                        .placeholder(R.drawable.no_image_not_available_sorry)
                        .into(viewDialogGallery);
                break;

            case "image":
                Uri uri2 = Uri.fromFile(new File((path)));
                Picasso.get()
                        .load(uri2)
                        .resize(200, 200)
                        .placeholder(R.drawable.no_image_not_available_sorry)
                        .into(viewDialogGallery);
                break;
        }
        imageGallery.show();
    }

    /**
     * Copies each stored field into its EditText through the null-safe setText helper; any
     * exception stops the remaining fields and is only printed.
     */
    private void setText(EditText etDialogFirmName, EditText etDialogFirmCoNo, EditText etDialogFirmGstNo, EditText etDialogFirmAddress, EditText etDialogFirmState, EditText etDialogFirmCountry, EditText etDialogFirmZipcode, EditText etDialogFirmCity, EditText etDialogFirmEmail)
    {
        try
        {
            setText(etDialogFirmName, mFirmDetail.getFirmName());
            // An empty stored contact number is skipped, so the field keeps whatever text it
            // already had.
            if (mFirmDetail.getFirmContactNo() != null && !mFirmDetail.getFirmContactNo().equals(""))
            {
                setText(etDialogFirmCoNo, mFirmDetail.getFirmContactNo());
                Log.e("aa_fd_ContNo", "set= " + mFirmDetail.getFirmContactNo());
            }
            setText(etDialogFirmGstNo, mFirmDetail.getGstNo());
            setText(etDialogFirmAddress, mFirmDetail.getFirmAddress());
            setText(etDialogFirmState, mFirmDetail.getFirmState());
            setText(etDialogFirmCountry, mFirmDetail.getFirmCountry());
            setText(etDialogFirmZipcode, mFirmDetail.getFirmZipCode());
            setText(etDialogFirmCity, mFirmDetail.getFirmCity());
            Log.e("aa_fd_Zip", "set= " + mFirmDetail.getFirmZipCode());
            // Skips an email that is null or literally the text "null", leaving the field
            // unchanged in those cases.
            if (mFirmDetail.getFirmEmail() != null && !(mFirmDetail.getFirmEmail().equals("null")))
            {
                setText(etDialogFirmEmail, mFirmDetail.getFirmEmail());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the preview dialog from the screen metrics with integer arithmetic: width comes from
     * the screen height and height from the screen width. Example: a 1080 by 1920 display gives
     * width 1920*340/600 = 1088 and height 1080*550/400 = 1485.
     */
    private void setWindowDimention(Dialog imageGallery)
    {
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        windowWidth = (objDisplayMetrics.heightPixels * 340) / 600;
        windowHeight = (objDisplayMetrics.widthPixels * 550) / 400;
        Window window = imageGallery.getWindow();
        window.setLayout(windowWidth, windowHeight);
        // Sets the dialog's window animation style after the size has been applied.
        imageGallery.getWindow().getAttributes().windowAnimations = R.style.animation;
    }

    /**
     * Maps null to an empty field and trims everything else, so "  Main Street " is shown as "Main
     * Street".
     */
    private void setText(EditText editText, String text)
    {
        if (text == null)
        {
            editText.setText("");
        }
        else
        {
            editText.setText(text.trim());
        }
    }

    /**
     * Every control routes to this fragment's onClick, which tells them apart by view id.
     */
    private void setOnClickListner()
    {
        mImgDelete.setOnClickListener(this);
        mSignDelete.setOnClickListener(this);
        mBtnAddDetail.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mIbImgPicker.setOnClickListener(this);
        mIbCross.setOnClickListener(this);
        mPhoneBook.setOnClickListener(this);
    }

    /**
     * Binds all views from mRootView; nothing here depends on data, only that the layout has been
     * inflated.
     */
    private void initializeVariables()
    {
        initImageView();
        initLayout();
        initButton();
        initEditText();
        initImageButton();
        initTextInputLayout();
    }


    private void initTextInputLayout()
    {
        txtFirmNameLayout = (TextInputLayout) mRootView.findViewById(R.id.til_firm_name_layout);
        txtEmailLayout = (TextInputLayout) mRootView.findViewById(R.id.til_firm_email_layout);
        // The tax spinner is bound here, so setSpinner must run after initializeVariables.
        spinnerTax = (Spinner) mRootView.findViewById(R.id.spinner_tax);
    }

    private void initImageButton()
    {
        // These are cast to ImageButton but kept in ImageView fields; the layout must hold
        // ImageButtons at these ids or the cast throws.
        mIbCross = (ImageButton) mRootView.findViewById(R.id.ib_cross);
        mIbImgPicker = (ImageButton) mRootView.findViewById(R.id.ib_firm_image_picker);
        mPhoneBook = (ImageButton) mRootView.findViewById(R.id.phoneBook);
    }

    private void initButton()
    {
        mBtnAddDetail = (Button) mRootView.findViewById(R.id.btn_ok);
        mBtnCancel = (Button) mRootView.findViewById(R.id.btn_cancel);
    }

    private void initLayout()
    {
        mLlfirmSign = (LinearLayout) mRootView.findViewById(R.id.ll_firm_signature);
        mLlFrimImage = (LinearLayout) mRootView.findViewById(R.id.ll_firm_image);
        mLlImgSign = (LinearLayout) mRootView.findViewById(R.id.ll_img_sign);
    }

    private void initImageView()
    {
        mImgDelete = (ImageView) mRootView.findViewById(R.id.deleteImage);
        mSignDelete = (ImageView) mRootView.findViewById(R.id.deleteSignature);
        mFirmLogo = (ImageView) mRootView.findViewById(R.id.firm_logo);
        mFirmSign = (ImageView) mRootView.findViewById(R.id.firm_signature);
    }

    private void initEditText()
    {
        mEtDialogFirmName = (EditText) mRootView.findViewById(R.id.et_dialog_firm_name);
        mEtDialogFirmCoNo = (EditText) mRootView.findViewById(R.id.et_dialog_firm_co_no);
        mEtDialogFirmGstNo = (EditText) mRootView.findViewById(R.id.firm_gst_tax);
        mEtDialogFirmAddress = (EditText) mRootView.findViewById(R.id.et_dialog_firm_address);
        mEtDialogFirmState = mRootView.findViewById(R.id.et_dialog_firm_state);
        mEtDialogFirmCountry = mRootView.findViewById(R.id.et_dialog_firm_country);
        mEtDialogFirmZipcode = (EditText) mRootView.findViewById(R.id.et_dialog_firm_zipCode);
        mEtDialogFirmCity = (EditText) mRootView.findViewById(R.id.et_dialog_firm_city);
        mEtDialogFirmEmail = (EditText) mRootView.findViewById(R.id.et_dialog_firm_email);
    }

    @Override
    public void onClick(View v)
    {
        // One switch handles cancel, submit, both delete icons, the image menu and the contact
        // picker.
        switch (v.getId())
        {
            case R.id.btn_cancel:
                // Leaves without saving; the typed values and any pending image paths are not
                // written anywhere.
                mObjFragmentHelper.navigateView("Setting", null);
                break;

            case R.id.btn_ok:
                addFirmDetail();

                break;

            // Nothing is deleted on disk here. With no pending logo, path and pathCamera get the
            // sentinel that addFirmDetail later turns into an empty logo; with a pending one, both
            // checks take the first branch and the pending source path itself becomes the sentinel
            // text.
            case R.id.deleteImage:
                if (mSourcePathImage != null && !mSourcePathImage.equals(""))
                {
                    mSourcePathImage = "delete Firm Image";
                }
                else
                {
                    path = "delete Firm Image";
                }
                if (mSourcePathImage != null && !mSourcePathImage.equals(""))
                {
                    mSourcePathImage = "delete Firm Image";
                }
                else
                {
                    pathCamera = "delete Firm Image";
                }
                // Hides the logo row at once; the record only changes on submit.
                mLlFrimImage.setVisibility(View.GONE);
                break;

            case R.id.deleteSignature:
                // With no pending signature, pathSign gets the sentinel that addFirmDetail turns
                // into an empty signature; otherwise the pending source path is replaced by the
                // sentinel text.
                if (mSourcepathSign != null && !(mSourcepathSign.equals("")))
                {
                    mSourcepathSign = "delete Firm signature";
                }
                else
                {
                    pathSign = "delete Firm signature";
                }
                mLlfirmSign.setVisibility(View.GONE);
                break;

            case R.id.ib_firm_image_picker:
                showDialogForAddImage();

                break;

            case R.id.phoneBook:
                // The contacts permission is only checked here, never requested; when it is
                // missing the user just sees a toast.
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.READ_CONTACTS);
                if (permission == PackageManager.PERMISSION_GRANTED)
                {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // Request code 3 routes the picked contact to the contact branch of
                    // onActivityResult.
                    startActivityForResult(intent, 3);
                    Analytics.getInstance().trackEvent("Firm", "Get Contacts from Phone", "firm_detail_page", 1L);
                }
                else
                {
                    String delete = MainActivity.instance.getString(R.string.permission_call);
                    Toast.makeText(MainActivity.instance, delete, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds the record in a fixed order: form fields, logo copy, logo delete, signature copy,
     * signature delete, camera copy, logo delete again, then add or update. addFirmLogo and
     * takeCameraImage both read mSourcePathImage, so a pending image is copied twice and the
     * CameraImage copy is the path left in the logo field.
     */
    private void addFirmDetail()
    {
        try
        {
            // A new record starts with id 0; in update mode setFirmImageAndSign copies the stored
            // id back in before saving.
            mFirmDetail = new FirmDetail();
            addFirmData();

            addFirmLogo();

            // Applies a delete marked by the logo delete icon; runs after addFirmLogo so the
            // sentinel wins over anything that method set.
            if (path.equals("delete Firm Image"))
            {
                mFirmDetail.setFirmLogo("");
                mLlFrimImage.setVisibility(View.GONE);
            }

            addSignature();

            // Applies the signature delete after addSignature, which only clears on the logo
            // sentinel text.
            if (pathSign.equals("delete Firm signature"))
            {
                mFirmDetail.setFirmSignature("");
                mLlfirmSign.setVisibility(View.GONE);
            }

            takeCameraImage();
            if (pathCamera.equals("delete Firm Image"))
            {
                mFirmDetail.setFirmLogo("");
                mLlFrimImage.setVisibility(View.GONE);
            }
            // Replaces the view model instance before the add or update call.
            mObjExtraViewModel = new ExtraViewModel(getActivity());

            Log.d("mIsUpdate", "" + mIsUpdate);
            // Exactly "add" creates a new record; any other mode updates the existing one.
            if (mIsUpdate.equals("add"))
            {
                ifKeyIsAdd();
            }
            else
            {
                ifKeyIsupdate();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears the text fields and hides the image area; the spinner, taxType and all path fields
     * keep their values.
     */
    private void resetPage()
    {
        mEtDialogFirmName.setText("");
        mEtDialogFirmAddress.setText("");
        mEtDialogFirmCoNo.setText("");
        mEtDialogFirmState.setText("");
        mEtDialogFirmCountry.setText("");
        mEtDialogFirmZipcode.setText("");
        mEtDialogFirmCity.setText("");
        mEtDialogFirmEmail.setText("");
        mEtDialogFirmGstNo.setText("");
        mLlImgSign.setVisibility(View.GONE);
    }

    /**
     * Copies the pending image into the "Sales Assist" folder under the first free name:
     * CameraImage.jpg, then CameraImage(1).jpg, CameraImage(2).jpg and so on. Example: with
     * CameraImage.jpg and CameraImage(1).jpg already present, the copy becomes CameraImage(2).jpg.
     */
    private void takeCameraImage()
    {
        File externalPath = getContext().getExternalFilesDir("Sales Assist");
        File destinationPath = externalPath;
        Log.d("DestinationPath", "onActivityResult: " + destinationPath);
        // A null source path becomes "", so the File can be built before the check below.
        File source = new File(mSourcePathImage == null ? "" : mSourcePathImage);
        if (mSourcePathImage != null && !mSourcePathImage.equals(""))
        {
            fileName = "CameraImage.jpg";
            saveFile = new File(destinationPath + "/" + fileName);
            int count = 1;
            while (saveFile.exists()) {
                fileName = "CameraImage(" + (count++) + ").jpg";
                saveFile = new File(destinationPath + "/" + fileName);
            }
            try
            {
                is = new FileInputStream(source);
                os = new FileOutputStream(saveFile);
                // Copies in 1024-byte chunks until read returns -1; pathCamera is only set inside
                // the loop, so an empty source file leaves it at its previous value.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0)
                {
                    os.write(buffer, 0, length);
                    pathCamera = saveFile.getPath();
                }
                Uri uri = Uri.fromFile(new File((pathCamera)));
                // Reloads the logo view from the saved copy, resized to 200 by 200.
                Picasso.get()
                        .load(uri)
                        .resize(200, 200)
                        .into(mFirmLogo);
                // pathCamera here is either the new copy or a value left from before, so the
                // sentinel check decides between clearing and storing it.
                if (pathCamera.equals("delete Firm Image"))
                {
                    mFirmDetail.setFirmLogo("");
                }
                else
                {
                    mFirmDetail.setFirmLogo(pathCamera);
                }
            }
            catch (IOException e)
            {
                Log.d("FAFD", "addFirmLogo_IOException5: " + e);
                e.printStackTrace();
            }
            finally
            {
                // Both streams are closed whether the copy worked or not; a failure while closing
                // is only logged.
                try
                {
                    if (is != null)
                    {
                        is.close();
                    }
                    if (os != null)
                    {
                        os.close();
                    }
                }
                catch (IOException e)
                {
                    Log.d("FAFD", "addFirmLogo_IOException6: " + e);
                    e.printStackTrace();
                }
            }
        }
        else if (pathCamera.equals("delete Firm Image"))
        {
            mFirmDetail.setFirmLogo("");
        }
        Log.i("asdd", "pathadded3: " + pathCamera);
    }

    /**
     * Validates the name, then the email; a true result from either check stops the save and
     * focuses that field. Only when both pass are the stored id and images merged in, the update
     * saved, the back stack popped and a toast shown.
     */
    private void ifKeyIsupdate()
    {
        Validator objValidate = new Validator(getActivity());
        try
        {
            Log.d("isUpdateValue1", "" + mIsUpdate);
            if (objValidate.checkIsEmpty(mEtDialogFirmName.getText().toString().trim(), R.string.empty_firm_name, txtFirmNameLayout))
            {
                requestFocus(mEtDialogFirmName);
            }
            else if (objValidate.checkValidEmail(mEtDialogFirmEmail.getText().toString().trim(), R.string.wrong_email_id, txtEmailLayout))
            {
                requestFocus(mEtDialogFirmEmail);
            }
            else
            {
                Log.d("isUpdateValue2", "" + mIsUpdate);
                // Must run before updateFirmDetail, because the record built from the form has id
                // 0 and no images unless new ones were copied.
                setFirmImageAndSign();
                Log.d("updateFirmDetail", "updateFirmDetail");
                mObjExtraViewModel.updateFirmDetail(mFirmDetail);
                // popBackStack is asynchronous, so the analytics call, the toast and resetPage
                // below still run against this fragment's views.
                getActivity().getSupportFragmentManager().popBackStack();
                Analytics.getInstance().trackEvent("Firm", "Update", "firm_detail_page", 1L);

                String update = getActivity().getString(R.string.firm_name_updated);
                Toast.makeText(getActivity(), update, Toast.LENGTH_LONG).show();
                resetPage();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Merges the stored record into the new one on update: copies its id and keeps each stored
     * image whose path field is still "". Example: the user changed only the signature, so path
     * and pathCamera are "" and the stored logo is kept next to the new signature. When the stored
     * id is 0, nothing is carried over.
     */
    private void setFirmImageAndSign()
    {
        if (mObjExtraViewModel.getFirmDetail().getId() != 0)
        {
            Log.d("ID", "" + mObjExtraViewModel.getFirmDetail().getId());
            mFirmDetail.setId(mObjExtraViewModel.getFirmDetail().getId());
            if (path == null || path.equals(""))
            {
                mFirmDetail.setFirmLogo(mObjExtraViewModel.getFirmDetail().getFirmLogo());
            }
            if (pathSign == null || pathSign.equals(""))
            {
                mFirmDetail.setFirmSignature(mObjExtraViewModel.getFirmDetail().getFirmSignature());
            }
            if (pathCamera == null || pathCamera.equals(""))
            {
                mFirmDetail.setFirmLogo(mObjExtraViewModel.getFirmDetail().getFirmLogo());
            }
        }
        Log.i("asdd", "aa_path: " + path);
        Log.i("asdd", "aa_pathSign: " + pathSign);
        Log.i("asdd", "aa_pathCamera: " + pathCamera);
    }

    /**
     * Same validation order as the update flow; an invalid email also clears the email field. On
     * success the record is added, the back stack popped, a toast shown and the form cleared.
     */
    private void ifKeyIsAdd()
    {
        Validator objValidate = new Validator(getActivity());
        if (objValidate.checkIsEmpty(mEtDialogFirmName.getText().toString().trim(), R.string.empty_firm_name, txtFirmNameLayout))
        {
            requestFocus(mEtDialogFirmName);
        }
        else if (objValidate.checkValidEmail(mEtDialogFirmEmail.getText().toString().trim(), R.string.wrong_email_id, txtEmailLayout))
        {
            requestFocus(mEtDialogFirmEmail);
            mEtDialogFirmEmail.setText("");
        }
        else
        {
            mObjExtraViewModel.addFirmDetail(mFirmDetail);
            Bundle bundle = new Bundle();
            bundle.putString("add_firm", "add");
            MainActivity.instance.getSupportFragmentManager().popBackStack();
            Analytics.getInstance().trackEvent("Firm", "Add", "firm_detail_page", 1L);
            String update = getResources().getString(R.string.firm_name_added);
            Toast.makeText(getActivity(), update, Toast.LENGTH_LONG).show();
            resetPage();
        }
    }

    /**
     * The first branch fills the record only when checkValidEmailId returns false, but the block
     * after it sets the same fields from the form again every time, so the record always reflects
     * the form whatever the email check says.
     */
    private void addFirmData()
    {
        Validator objValidate = new Validator(getActivity());
        if (objValidate.checkValidEmailId(mEtDialogFirmEmail.getText().toString().trim(), R.string.wrong_email_id))
        {
            requestFocus(mEtDialogFirmEmail);
        }
        else
        {
            if (mEtDialogFirmCoNo.getText().toString().equals(""))
            {
                mFirmDetail.setFirmContactNo("");
            }
            else
            {
                mFirmDetail.setFirmContactNo(mEtDialogFirmCoNo.getText().toString());
            }
            Log.e("aa_fd_ContNo", "add= " + mEtDialogFirmCoNo.getText().toString());
            mFirmDetail.setFirmName(mEtDialogFirmName.getText().toString().trim());
            mFirmDetail.setGstNo(mEtDialogFirmGstNo.getText().toString().trim());
            mFirmDetail.setFirmAddress(mEtDialogFirmAddress.getText().toString().trim());
            mFirmDetail.setFirmState(mEtDialogFirmState.getText().toString().trim());
            mFirmDetail.setFirmCountry(mEtDialogFirmCountry.getText().toString().trim());
            mFirmDetail.setFirmZipCode(mEtDialogFirmZipcode.getText().toString().trim());
            mFirmDetail.setFirmCity(mEtDialogFirmCity.getText().toString().trim());
            mFirmDetail.setFirmEmail(mEtDialogFirmEmail.getText().toString().trim());
            // taxType is never null here because it starts as "" and is only set from the
            // spinner's selected text.
            mFirmDetail.setTaxType(taxType.trim());

        }
        Log.e("aa_fd_ContNo", "add= " + mEtDialogFirmCoNo.getText().toString());
        mFirmDetail.setFirmName(mEtDialogFirmName.getText().toString().trim());
        // The contact number is trimmed here, which overrides the untrimmed value the first branch
        // may have set.
        mFirmDetail.setFirmContactNo(mEtDialogFirmCoNo.getText().toString().trim());
        mFirmDetail.setTaxType(taxType.trim());
        mFirmDetail.setGstNo(mEtDialogFirmGstNo.getText().toString().trim());
        mFirmDetail.setFirmAddress(mEtDialogFirmAddress.getText().toString().trim());
        mFirmDetail.setFirmState(mEtDialogFirmState.getText().toString().trim());
        mFirmDetail.setFirmCountry(mEtDialogFirmCountry.getText().toString().trim());
        mFirmDetail.setFirmZipCode(mEtDialogFirmZipcode.getText().toString().trim());
        mFirmDetail.setFirmCity(mEtDialogFirmCity.getText().toString().trim());
        mFirmDetail.setFirmEmail(mEtDialogFirmEmail.getText().toString().trim());
        Log.e("aa_fd_Zip", "add= " + mEtDialogFirmZipcode.getText().toString());
    }

    /**
     * When the view accepts focus, the soft keyboard state is set to hidden, so the field is
     * highlighted without the keyboard popping up.
     */
    private void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Copies the pending signature into the "Sales Assist" folder as FirmSignature.jpg, or
     * FirmSignature(1).jpg, FirmSignature(2).jpg and so on for the first free name, and stores the
     * copy's path in pathSign and the record.
     */
    public void addSignature()
    {
        File externalPath = getContext().getExternalFilesDir("Sales Assist");
        File destinationPath = externalPath;
        Log.d("DestinationPath", "onActivityResult: " + destinationPath);
        InputStream is = null;
        OutputStream os = null;

        // Null becomes "", so the File can be created before the pending check.
        File source = new File(mSourcepathSign == null ? "" : mSourcepathSign);
        if (mSourcepathSign != null && !(mSourcepathSign.equals("")))
        {
            String fileName = "FirmSignature.jpg";
            File saveFile = new File(destinationPath + "/" + fileName);

            int count = 1;
            while (saveFile.exists())
            {
                fileName = "FirmSignature(" + (count++) + ").jpg";
                saveFile = new File(destinationPath + "/" + fileName);
            }
            try
            {
                is = new FileInputStream(source);
                os = new FileOutputStream(saveFile);
                byte[] buffer = new byte[1024];
                int length;
                // pathSign is set inside the loop, so an empty source file copies nothing and
                // leaves pathSign unchanged.
                while ((length = is.read(buffer)) > 0)
                {
                    os.write(buffer, 0, length);
                    pathSign = saveFile.getPath();
                }
                if (pathSign.equals("delete Firm signature"))
                {
                    mFirmDetail.setFirmSignature("");
                }
                else
                {
                    mFirmDetail.setFirmSignature(pathSign);
                }
            }
            catch (IOException e)
            {
                Log.d("FAFD", "addFirmLogo_IOException3: " + e);
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if (is != null)
                    {
                        is.close();
                    }
                    if (os != null)
                    {
                        os.close();
                    }
                }
                catch (IOException e)
                {
                    Log.d("FAFD", "addFirmLogo_IOException4: " + e);
                    e.printStackTrace();
                }
            }
        }
        else if (pathSign.equals("delete Firm Image"))
        {
            mFirmDetail.setFirmSignature("");
        }
        Log.i("asdd", "pathadded2: " + pathSign);
    }

    /**
     * Copies the pending logo into the "Sales Assist" folder as FirmLogo.jpg, or FirmLogo(1).jpg
     * and upward for the first free name, and stores the copy's path in path and the record.
     */
    private void addFirmLogo()
    {
        File externalPath = getContext().getExternalFilesDir("Sales Assist");
        File destinationPath = externalPath;
        Log.d("DestinationPath", "onActivityResult: " + destinationPath);
        InputStream is = null;
        OutputStream os = null;

        File source = new File(mSourcePathImage == null ? "" : mSourcePathImage);
        if (mSourcePathImage != null && !mSourcePathImage.equals(""))
        {
            String fileName = "FirmLogo.jpg";
            File saveFile = new File(destinationPath + "/" + fileName);

            int count = 1;
            while (saveFile.exists())
            {
                fileName = "FirmLogo(" + (count++) + ").jpg";
                saveFile = new File(destinationPath + "/" + fileName);
            }
            try
            {
                is = new FileInputStream(source);
                os = new FileOutputStream(saveFile);
                // Copies in 1024-byte chunks; path is set only after a non-empty read, so an empty
                // source keeps the previous path value.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0)
                {
                    os.write(buffer, 0, length);
                    path = saveFile.getPath();
                }
                if (path.equals("delete Firm Image"))
                {
                    mFirmDetail.setFirmLogo("");
                }
                else
                {
                    mFirmDetail.setFirmLogo(path);
                }
            }
            catch (IOException e)
            {
                Log.d("FAFD", "addFirmLogo_IOException1: " + e);
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if (is != null)
                    {
                        is.close();
                    }
                    if (os != null)
                    {
                        os.close();
                    }
                }
                catch (IOException e)
                {
                    Log.d("FAFD", "addFirmLogo_IOException2: " + e);
                    e.printStackTrace();
                }
            }
        }
        else if (path.equals("delete Firm Image"))
        {
            mFirmDetail.setFirmLogo("");
        }
        Log.i("asdd", "pathadded1: " + path);
    }

    /**
     * Returns the path of the "Sales Assist/FirmImages" folder; mkdir only logs when it actually
     * creates the folder, and the path is returned either way.
     */
    private String createDirectory()
    {
        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/FirmImages");
        File subDir = new File(String.valueOf(fileSubDirectory));

        try
        {
            if (subDir.mkdir())
            {
                Log.d("Created", " " + subDir);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return subDir.getPath();
    }

    /**
     * Shows the add-image menu with three choices: gallery logo, gallery signature, camera photo.
     * Back and outside touches are disabled, so only a choice or the cross closes it.
     */
    public void showDialogForAddImage()
    {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_image_signature);

        final TextView addLogo = (TextView) exportDialog.findViewById(R.id.tv_add_logo);
        final TextView addSignature = (TextView) exportDialog.findViewById(R.id.add_signature);
        final TextView takePhoto = (TextView) exportDialog.findViewById(R.id.tv_takePhoto);
        ImageButton imgCross = (ImageButton) exportDialog.findViewById(R.id.ib_cross);
        addLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request code 1 routes the picked file to pathForGallery as the logo.
                pickImageFromGallery(1);
                exportDialog.dismiss();
            }
        });
        addSignature.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request code 2 routes the picked file to pathForSignature.
                pickImageFromGallery(2);
                exportDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed right after the capture intent is launched.
                takeCameraPictureIntent();
                exportDialog.dismiss();
            }
        });
        imgCross.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                exportDialog.dismiss();
            }
        });

        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Creates the target file first so the camera writes the photo straight into it.
     * getPictureFile also sets mSourcePathImage, so the camera file is already the pending logo
     * before any result; a cancelled capture deletes it in onActivityResult.
     */
    private void takeCameraPictureIntent()
    {
        File pictureFile;
        try
        {
            pictureFile = getPictureFile();
        }
        catch (IOException ex)
        {
            // If the file cannot be created, the user sees a toast and no camera intent is
            // launched.
            Toast.makeText(getContext(), "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pictureFile != null)
        {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a FileProvider content URI instead of a file path; the authority
            // string must match a provider declared in the manifest, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", pictureFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, CAM_REQUEST);
        }
    }

    /**
     * Builds the prefix from a 14-digit yyyyMMddHHmmss stamp; createTempFile adds random digits
     * before ".jpg", so two photos taken in the same second still get distinct files in the "Sales
     * Assist" folder.
     */
    private File getPictureFile() throws IOException
    {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "ZOFTINO_" + timeStamp;
        File storageDir = Objects.requireNonNull(getContext()).getExternalFilesDir("Sales Assist");
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        // Side effect the camera flow relies on: the new file becomes the pending logo path.
        mSourcePathImage = image.getAbsolutePath();
        return image;
    }

    /**
     * Opens the system content picker for any MIME type and passes data through as the request
     * code, which later selects logo (1) or signature (2) handling.
     */
    private void pickImageFromGallery(int data)
    {
        int permission = PackageManager.PERMISSION_GRANTED;
        if (permission == PackageManager.PERMISSION_GRANTED)
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, data);
            Analytics.getInstance().trackEvent("Firm", "Set Image", "firm_detail_page", 1L);
        }
        else
        {
            String delete = MainActivity.instance.getString(R.string.permission_storage);
            Toast.makeText(MainActivity.instance, delete, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dispatches on request code: 1 logo pick, CAM_REQUEST camera, 2 signature pick, 3 contact
     * pick. The pick handlers ignore resultCode and rely on a cancelled pick returning no data,
     * and the contact branch runs only when data is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1)
        {
            pathForGallery(requestCode, resultCode, data);
        }
        else if (requestCode == CAM_REQUEST)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                pathForCameraImage();
            }
            else
            {
                // A cancelled capture leaves an empty temp file, so it is deleted and the pending
                // logo path cleared.
                new File(mSourcePathImage).delete();
                mSourcePathImage = "";
            }
        }
        else if (requestCode == 2)
        {
            pathForSignature(requestCode, resultCode, data);
        }
        else if (requestCode == 3 && data != null)
        {
            int phoneColumn = 0;
            String contactID = "";
            String phoneNumber = null, email = null, city = null, country = null, zipCode = null, locality = null, state = null;

            //get URi
            Uri uri = data.getData();
            ContentResolver contentResolver = getActivity().getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);

            // Reads the contact's _ID from the picked URI; if no row comes back, contactID stays
            // "" and the later queries match nothing.
            Cursor cursor1 = getActivity().getContentResolver().query(uri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
            try
            {
                if (cursor1.moveToFirst())
                {
                    int idColumn = cursor1.getColumnIndex(ContactsContract.Contacts._ID);
                    contactID = cursor1.getString(idColumn);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor1 != null)
                {
                    cursor1.close();
                }
            }
            Log.d("", "Contact ID: " + contactID);

            // Looks only at mobile-type numbers and takes the first row, then strips every
            // non-digit. Example: "(012) 345-6789" becomes "0123456789". With no mobile number,
            // the contact field is left unchanged.
            Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactID}, null);
            try
            {
                if (phones.moveToFirst())
                {
                    phoneColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phoneNumber = phones.getString(phoneColumn);
                    phoneNumber = phoneNumber.replaceAll("[\\D]", "");
                    mEtDialogFirmCoNo.setText(phoneNumber);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (phones != null)
                {
                    phones.close();
                }
            }
            Log.d("", "Contact Phone Number: " + phoneNumber);

            // The loop keeps the last email row; if the contact has none, the email field is
            // cleared rather than left as typed.
            Cursor emails = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactID}, null);
            while (emails.moveToNext())
            {
                email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            }
            try
            {
                if (email != null && !(email.equals("")))
                {
                    mEtDialogFirmEmail.setText(email);
                } else {
                    mEtDialogFirmEmail.setText("");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                emails.close();
            }

            //Get contact's address information
            Cursor cityDetail = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?", new String[]{contactID}, null);
            try
            {
                // Each postal row overwrites the previous values, so the last address row of the
                // contact wins.
                while (cityDetail.moveToNext())
                {
                    city = cityDetail.getString(cityDetail.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                    locality = cityDetail.getString(cityDetail.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                    country = cityDetail.getString(cityDetail.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                    zipCode = cityDetail.getString(cityDetail.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                    state = cityDetail.getString(cityDetail.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cityDetail != null)
                {
                    cityDetail.close();
                }
            }

            // When city, country and postcode are all null, only the street goes into the address
            // field and the other address fields are cleared. Otherwise each field takes the
            // contact's value, and the address is replaced only when a street exists.
            if (city == null && country == null && zipCode == null)
            {
                mEtDialogFirmAddress.setText(locality);
                mEtDialogFirmCity.setText("");
                mEtDialogFirmCountry.setText("");
                mEtDialogFirmCity.setText("");
                mEtDialogFirmZipcode.setText("");
                mEtDialogFirmZipcode.setText("");
                mEtDialogFirmState.setText("");

            }
            else
            {
                mEtDialogFirmCity.setText(city);
                mEtDialogFirmCountry.setText(country);
                mEtDialogFirmCity.setText(city);
                mEtDialogFirmZipcode.setText(zipCode);
                if (locality != null)
                {
                    mEtDialogFirmAddress.setText(locality);
                }
                mEtDialogFirmZipcode.setText(zipCode);
                mEtDialogFirmState.setText(state);
            }

            Cursor cursor2 = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactID}, null);
            try
            {
                if (cursor2 != null)
                {
                    while (cursor2.moveToNext())
                    {
                        int emailColumn = cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                        email = cursor2.getString(emailColumn);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor2 != null)
                {
                    cursor2.close();
                }
            }
        }
        Log.i("FFD:onActivityResult", "requestCode: " + requestCode);
    }

    /**
     * Resolves the picked signature to a filesystem path, first through ImageFilePath and then
     * through the MediaStore DATA column; no copy is made here, since addSignature copies the file
     * on submit. If both lookups fail, the signature rows are hidden.
     */
    private void pathForSignature(int requestCode, int resultCode, Intent data)
    {
        Uri selectedImageUri = data == null ? null : data.getData();
        if (selectedImageUri != null)
        {
            File sd = getContext().getExternalFilesDir("Sales Assist");
            // Like the logo pick, a signature pick is ignored silently when the "Sales Assist"
            // folder is not writable.
            if (sd.canWrite())
            {
                mSourcepathSign = getPathFromURI(selectedImageUri);
                Log.d("SourcePath", "onActivityResult: " + mSourcepathSign);
                if (mSourcepathSign == null || mSourcepathSign.equals(""))
                {
                    mSourcepathSign = getPathFromUri(selectedImageUri);
                }
                if (mSourcepathSign != null && !mSourcepathSign.equals(""))
                {
                    mLlfirmSign.setVisibility(View.VISIBLE);
                    mLlImgSign.setVisibility(View.VISIBLE);
                    mHelper.setImageUsingGlide(mSourcepathSign, mFirmSign, MainActivity.instance);
                    Log.i("FFD", "mSourcepathSign: " + mSourcepathSign);
                    mFirmSign.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The preview reads mSourcepathSign at tap time, so a later pick or
                            // delete changes what it shows.
                            previewFirmImage("sign", mSourcepathSign);
                        }
                    });
                    Analytics.getInstance().trackEvent("Firm", "Set Sign", "firm_detail_page", 1L);
                    String update = getResources().getString(R.string.firm_sign_added);
                    Toast.makeText(getActivity(), update, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    mLlfirmSign.setVisibility(View.GONE);
                    mLlImgSign.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the captured photo when its file exists, then finishes through settingCameraImage
     * while a pending path is set; otherwise the image rows are hidden.
     */
    private void pathForCameraImage()
    {
        File imgFile = new File(mSourcePathImage);
        if (imgFile.exists())
        {
            mLlImgSign.setVisibility(View.VISIBLE);
            mLlFrimImage.setVisibility(View.VISIBLE);
            Uri uri = Uri.fromFile(imgFile);
            // Shows the file directly first; settingCameraImage then loads the same path again
            // through the helper.
            mFirmLogo.setImageURI(uri);
        }
        if (mSourcePathImage != null && !mSourcePathImage.equals(""))
        {
            settingCameraImage();
        }
        else
        {
            mLlImgSign.setVisibility(View.GONE);
            mLlFrimImage.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the captured photo into the logo view, makes a tap open the preview with the "image"
     * flag, records an analytics event and shows the logo-added toast.
     */
    private void settingCameraImage()
    {
        mHelper.setImageUsingGlide(mSourcePathImage, mFirmLogo, MainActivity.instance);
        mFirmLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                previewFirmImage("image", mSourcePathImage);
            }
        });
        Analytics.getInstance().trackEvent("Firm", "Set Image", "firm_detail_page", 1L);
        String update = getResources().getString(R.string.firm_logo_added);
        Toast.makeText(getActivity(), update, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the picked logo to a filesystem path with the same two lookups as the signature;
     * the path stays pending in mSourcePathImage until submit copies it.
     */
    private void pathForGallery(int requestCode, int resultCode, Intent data)
    {
        Uri selectedImageUri = data == null ? null : data.getData();
        if (selectedImageUri != null)
        {
            // Nothing is read unless the app's "Sales Assist" folder, where the save copies the
            // image, is writable; otherwise the pick is ignored without any message.
            File sd = getContext().getExternalFilesDir("Sales Assist");
            if (sd.canWrite())
            {
                mSourcePathImage = getPathFromURI(selectedImageUri);
                Log.d("SourcePath", "onActivityResult: " + mSourcePathImage);
                if (mSourcePathImage == null || mSourcePathImage.equals(""))
                {
                    mSourcePathImage = getPathFromUri(selectedImageUri);
                }
                if (mSourcePathImage != null && !mSourcePathImage.equals(""))
                {
                    mLlFrimImage.setVisibility(View.VISIBLE);
                    mLlImgSign.setVisibility(View.VISIBLE);
                    mHelper.setImageUsingGlide(mSourcePathImage, mFirmLogo, MainActivity.instance);
                    Log.i("FFD", "mSourcePathImage: " + mSourcePathImage);
                    mFirmLogo.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            previewFirmImage("logo", mSourcePathImage);
                        }
                    });
                    Analytics.getInstance().trackEvent("Firm", "Set Image", "firm_detail_page", 1L);
                    String update = getResources().getString(R.string.firm_logo_added);
                    Toast.makeText(getActivity(), update, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    mLlFrimImage.setVisibility(View.GONE);
                    mLlImgSign.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns "" when the cursor is null, has no row or lacks the DATA column, because
     * getColumnIndexOrThrow's IllegalArgumentException is caught.
     */
    private String getPathFromUri(Uri contentUri)
    {
        // Starts as "" so every failed lookup yields an empty string, which the callers treat as
        // "no path".
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        try
        {
            if (cursor != null && cursor.moveToFirst())
            {
                // getColumnIndexOrThrow throws IllegalArgumentException when the DATA column is
                // missing, for example with providers that do not expose file paths.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
        }
        catch (IllegalArgumentException ignored)
        {
            ignored.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Delegates to ImageFilePath; a null or "" result makes the callers fall back to
     * getPathFromUri.
     */
    @SuppressLint("NewApi")
    private String getPathFromURI(Uri contentUri)
    {
        return ImageFilePath.getPath(getContext(), contentUri);
    }

    /**
     * Records the screen view on every resume, including each return from the picker, camera or
     * contacts app.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Log.d("FFD", "aa_onResume ");
        Analytics.getInstance().trackScreenView("firm_detail_page");
    }
}
