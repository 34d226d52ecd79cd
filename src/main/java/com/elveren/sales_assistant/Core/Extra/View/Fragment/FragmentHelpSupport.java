/*
 * Builds a support request form and hands it to a mail app as a send-multiple chooser intent.
 * onCreateView configures the action bar of whichever of MainActivity.instance or
 * LoginActivty.loginInstance is non-null, binds the views and shows the installed version name.
 * The browse buttons start pickers whose results arrive in onActivityResult and are kept in
 * uriFile and uriImage. Submit requires a non-blank description; saveDetails then attaches those
 * URIs, composes the body, starts the chooser and clears the two text fields. Tapping the second
 * note navigates to the backup and restore screen.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.File;
import java.util.ArrayList;

/**
 * purpose:This Fragment is used to compose mail regarding help support
 */
public class FragmentHelpSupport extends Fragment implements View.OnClickListener {
    Button btn_Submit;
    /**
     * tvCurrentVersion is filled by showVersionName and read back into the mail body.
     */
    TextView tvCurrentVersion, tvNote2;
    /**
     * Tag used for debugging.
     */
    private static final String TAG = "FragmentHelpSupport";
    FragmentHelper objFragmentHelper;
    private LinearLayout llCurrentVersion;

    EditText etPreviousVersion, et_description;
    private TextInputLayout tlPreviousVersiomn;
    Button btn_brouse_csv, btn_brouse_image;
    /**
     * Set only in onActivityResult, where a later pick replaces an earlier one; resetFormData
     * leaves them set, so they go with the next submission too.
     */
    private Uri uriFile, uriImage;
    public View rootView;
    /**
     * versionName is filled by showVersionName; FilePath holds the path part of the last local
     * file pick.
     */
    private String versionName, FilePath;
    /**
     * The three request codes let onActivityResult tell the mobile file, drive file and media
     * pickers apart.
     */
    private static final int PICKFILE_RESULT_CODE = 1, PICK_RESULT_CODE = 2, SELECT_PICTURE = 3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_support, container, false);
        objFragmentHelper = new FragmentHelper(getActivity());
        // MainActivity is checked first; if neither instance is set, the action bar is left
        // untouched.
        if (MainActivity.instance != null) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.support_help));
            MainActivity.instance.getSupportActionBar().setTitle(
                    getActivity().getString(R.string.support_help));
            objFragmentHelper.replaceHamburgerIcon(getActivity());
        } else if (LoginActivty.loginInstance != null) {
            ActionBar actionBar = LoginActivty.loginInstance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.support_help));
            LoginActivty.loginInstance.getSupportActionBar().setTitle(
                    getActivity().getString(R.string.support_help));
            objFragmentHelper.replaceHamburger(getActivity());
        }
        initVariables();
        // Must follow initVariables because it writes into tvCurrentVersion.
        showVersionName();
        return rootView;
    }

    private void showVersionName() {
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 requests only the basic package info; if the package is not found the
            // version text stays unset.
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
            tvCurrentVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initVariables() {
        tvNote2 = rootView.findViewById(R.id.tv_start_note_2);
        etPreviousVersion = rootView
                .findViewById(R.id.et_version_before_update);
        tvCurrentVersion = rootView.findViewById(R.id.tv_current_version);
        et_description = rootView.findViewById(R.id.etDescription);
        btn_brouse_csv = rootView.findViewById(R.id.btnBrouseCsv);
        btn_brouse_image = rootView.findViewById(R.id.btnBrouseImage);
        btn_Submit = rootView.findViewById(R.id.btnSubmit);
        tlPreviousVersiomn = rootView
                .findViewById(R.id.input_version_before_update);
        llCurrentVersion = rootView.findViewById(R.id.ll_current_version);
        btn_brouse_csv.setOnClickListener(this);
        btn_brouse_image.setOnClickListener(this);
        btn_Submit.setOnClickListener(this);
        tvNote2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnBrouseCsv:
                showShareDialog();
                break;
            case R.id.btnBrouseImage:
                Intent intent = new Intent();
                intent.setType("image/* video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Asks the picker to allow several selections.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(
                        Intent.createChooser(intent, "Complete action using"),
                        SELECT_PICTURE);
                break;
            case R.id.btnSubmit:
                validate();
                break;
            case R.id.tv_start_note_2:
                // Opens the backup and restore screen through the helper, passing no arguments.
                objFragmentHelper.navigateView("Backup And Restore", null);
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user choose the attachment source. A mobile pick and a drive pick are both kept as
     * returned in onActivityResult.
     */
    private void showShareDialog() {
        objFragmentHelper.new ConnectionTask().execute();
        // The dialog is built on the hosting activity, whether main or login.
        final Dialog exportDialog = new Dialog(getActivity());
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvImportMob =
                exportDialog.findViewById(R.id.import_from_mobile);
        AppCompatRadioButton tvImportDrive = exportDialog
                .findViewById(R.id.import_from_drive);
        Button btnClose = exportDialog.findViewById(R.id.close_share);
        ImageView btnCancel = exportDialog.findViewById(R.id.btn_close_import_export);
        // The mobile and drive options launch the same any-type picker and differ only in request
        // code; each closes the dialog once the picker starts.
        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(intent, "Select File"),
                        PICKFILE_RESULT_CODE);
                exportDialog.dismiss();
            }
        });
        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(intent, "Select File"),
                        PICK_RESULT_CODE);
                exportDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // With both flags off, the dialog closes only through its two close controls or a picker
        // choice.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    private void validate() {
        // A description made only of spaces counts as empty, so nothing is sent and a long toast
        // asks for one.
        if (et_description.getText().toString().trim().equals("")) {
            Toast.makeText(getActivity(),
                    getString(R.string.plz_enter_des),
                    Toast.LENGTH_LONG).show();
        } else {
            saveDetails();
        }

    }

    private void saveDetails() {
        try {
            Intent objIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            Log.i(TAG, "Image filelocation: " + uriFile);
            // Only picked URIs are collected, so zero, one or two attachments can be sent.
            ArrayList<Uri> uris = new ArrayList<Uri>();
            if (uriFile != null && !uriFile.equals("")) {
                uris.add(uriFile);
            }
            if (uriImage != null && !uriImage.equals("")) {
                uris.add(uriImage);
            }

            String subject = getActivity().getString(R.string.user_desk_mail_subject);
            objIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{"helpdesk@company.example", "support@company.example"});
            objIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            // EXTRA_STREAM is added only when at least one URI was collected.
            if (uris.size() > 0) {
                objIntent.putExtra(Intent.EXTRA_STREAM, uris);
            }
            objIntent.putExtra(android.content.Intent.EXTRA_TEXT, etPreviousVersion.getText().toString());
            // The body is composed as three labelled lines, for example "Previous Version: 1.2",
            // "Current Version: 1.3" and "Description: crash on save".
            objIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "Previous Version: " + etPreviousVersion.getText().toString()
                            + "\nCurrent Version: " + tvCurrentVersion.getText().toString()
                            + "\nDescription: " + et_description.getText().toString());
            // The MIME type comes from a string resource so the chooser can offer mail apps.
            objIntent.setType(getActivity().getString(R.string.mail_type));
            startActivity(Intent.createChooser(objIntent, ""));
            Analytics.getInstance().trackEvent("Help And Support", "Submit", "help support", 1L);
            // The form is cleared as soon as the chooser starts, whether or not the mail is then
            // sent.
            resetFormData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetFormData() {
        etPreviousVersion.setText("");
        et_description.setText("");

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, so earlier selections stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICKFILE_RESULT_CODE) {
                // The returned URI is kept as it is. setReadable(true, false) makes the file
                // readable by all users, not only the owner.
                FilePath = data.getData().getPath();
                Log.i(TAG, "Image  : " + FilePath);
                File f = new File(FilePath);
                f.setReadable(true, false);
                uriFile = data.getData();
            }
            // A drive pick stores the returned URI directly, overwriting any mobile pick, since
            // both share uriFile.
            if (requestCode == PICK_RESULT_CODE) {
                uriFile = data.getData();
            }
            if (requestCode == SELECT_PICTURE) {
                // One picked item is kept, from getData or else the first clip data item, and it
                // replaces any earlier image.
                Uri selectedImageUri = data.getData();
                if (selectedImageUri == null && data.getClipData() != null) {
                    selectedImageUri = data.getClipData().getItemAt(0).getUri();
                }
                if (null != selectedImageUri) {
                    Log.i(TAG, "Image Path : " + selectedImageUri);
                    // Rebuilds the URI from its string form before keeping it.
                    uriImage = Uri.parse(String.valueOf(selectedImageUri));
                }
            }
        }
    }

    /**
     * Queries the media DATA column for the given URI and returns the first row's value, or null
     * when the query yields no rows.
     */
    public String getPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
        return res;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view under this fixed name each time the fragment resumes.
        Analytics.getInstance().trackScreenView("help support");
    }
}
