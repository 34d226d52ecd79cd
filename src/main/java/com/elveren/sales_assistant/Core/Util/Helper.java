/*
 * Shared UI helpers: loading an image file into an image view, turning a Bitmap into a stored JPEG
 * Uri, and showing two non-cancelable dialogs. Images go either to app-private storage or to the
 * device media store. Both dialogs inflate the same dialog_alert_subscription layout, find the
 * same view ids and differ only in their text and button actions. The print-settings dialog keeps
 * a FragmentHelper in an instance field, and its click listeners read that field when tapped.
 */
package com.elveren.sales_assistant.Core.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Helper {

    /**
     * Replaced on every showDialogForPrintSetting call; listeners of an earlier dialog read this
     * field at click time, so they navigate with whichever helper the latest call created.
     */
    private FragmentHelper objFragmentHelper;

    /**
     * Set image using glide
     *
     * @param path:      path of image
     * @param ivImage:   uiImageView
     * @param mActivity: android context
     */
    public void setImageUsingGlide(String path, TouchImageView ivImage, Context mActivity) {
        // Any exception from building the Uri or starting the load is swallowed without logging,
        // leaving the view as it was.
        try {
            Uri url = Uri.fromFile(new File(path));
            Glide.with(mActivity)
                    .load(url).placeholder(R.drawable.no_image_not_available_sorry)
                    .into(ivImage);
        } catch (Exception e) {

        }
    }

    /**
     * Set image using Glide in specific customizable height width.
     *
     * @param path:      path of image
     * @param ivImage:   uiImageView
     */
    public void setImageUsingGlide(String path, ImageView ivImage, Context mActivity) {
        try {
            Uri url = Uri.fromFile(new File(path));
            Glide.with(mActivity)
                    .load(url).placeholder(R.drawable.no_image_not_available_sorry)
                    .into(ivImage);
            // Issued after the Glide request, this Picasso request also targets ivImage, decoding
            // the same file at 200 by 200 pixels behind the same placeholder.
            Picasso.get().
                    load(url)
                    .placeholder(R.drawable.no_image_not_available_sorry)
                    .resize(200, 200)
                    .into(ivImage);
        } catch (Exception e) {
            Log.d("setImageUsingGlide", "Exception: " + e);
            e.printStackTrace();
        }
    }

    public String setImageUsingGlide() {
        return null;
    }

    public void goToSubscriptionDialog(String title, String message, final Context mContext) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_subscription);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvText = dialog.findViewById(R.id.tv_text);

        // The message is title, a line break, the go_to_subscription string, a space, then
        // message; e.g. title "Limit reached" and message "now" give "Limit reached", then on the
        // next line the resource text followed by " now".
        String gotoText = title + "\n" + mContext.getString(R.string.go_to_subscription) + " " + message;
        tvText.setText(gotoText);

        ImageButton ibCross = dialog.findViewById(R.id.ib_cross);
        Button btngotosubscription = dialog.findViewById(R.id.btn_goto_subscription);

        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btngotosubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static MainActivity.instance at click time, so that activity must have
                // set it before the button is tapped.
                MainActivity.instance.showDialogForSubscription();
                dialog.dismiss();
            }
        });

        // With both flags false, back and outside touches are ignored and only the cross or the
        // button closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public Uri bitmapToFile(Context context, Bitmap outImage) {
        //Create an File Variable out of bitmap
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates this private directory on first use and returns the existing one
        // afterwards.
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);
        // A random UUID file name gives each call a new file instead of overwriting an earlier
        // image.
        File destination = new File(directory, UUID.randomUUID() + ".jpg");

        try {
            FileOutputStream fos = new FileOutputStream(destination);
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel, so transparent
            // pixels are not preserved.
            outImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned whether or not the write succeeded, because the IOException above is only
        // printed.
        return Uri.parse(destination.getAbsolutePath());
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage saves the bitmap with the title "Title" and no description, and returns null
        // when the insert fails; that null is passed back to the caller.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        if (path == null) {
            return null;
        }
        return Uri.parse(path);
    }

    public void showDialogForPrintSetting(Context context) {
        try {
            objFragmentHelper =new FragmentHelper(context);
            final Dialog mPrintSetting = new Dialog(context);
            mPrintSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Reuses the subscription layout, so the cross and button ids match
            // goToSubscriptionDialog; the button is relabelled further down.
            mPrintSetting.setContentView(R.layout.dialog_alert_subscription);
            mPrintSetting.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tvText = mPrintSetting.findViewById(R.id.tv_text);
            String gotoText = context.getString(R.string.print_order) + "\n" + context.getString(R.string.go_to_setting)
                    + " " + context.getString(R.string.click_on_settings_config);

            tvText.setText(gotoText);
            // Tapping the text does the same as the button: navigate to "Setting", then dismiss.
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objFragmentHelper.navigateView("Setting", null);
                    mPrintSetting.dismiss();
                }
            });

            Button mBtnGoToSetting = mPrintSetting.findViewById(R.id.btn_goto_subscription);
            mBtnGoToSetting.setText(R.string.goto_setting);
            mBtnGoToSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    objFragmentHelper.navigateView("Setting", null);
                    mPrintSetting.dismiss();
                }
            });
            ImageButton ibCross = mPrintSetting.findViewById(R.id.ib_cross);
            ibCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPrintSetting.dismiss();
                }
            });

            mPrintSetting.setCanceledOnTouchOutside(false);
            mPrintSetting.setCancelable(false);
            mPrintSetting.show();
        } catch (Exception e) {
            Log.d("showDialogForPrintExc",e.getMessage());
            e.printStackTrace();
        }
    }

}
