package com.elveren.sales_assistant.Core.Connector.View.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;

/**
 * Playback controls of the demo video with one more button that switches between normal and
 * full-screen playback. It reopens FullScreenVideoActivity, with "fullScreenInd" "y" to enter full
 * screen and without it to leave.
 */
public class FullScreenMediaController extends MediaController {

    private ImageButton fullScreen;
    private String isFullScreen;

    public FullScreenMediaController(Context context) {
        super(context);
    }

    /**
     * The parent rebuilds its controls here, so the button is added after it. The context must be
     * the playing activity.
     */
    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        fullScreen = new ImageButton(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(fullScreen, params);

        final Activity activity = (Activity) getContext();
        isFullScreen = activity.getIntent().getStringExtra("fullScreenInd");
        if ("y".equals(isFullScreen)) {
            fullScreen.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        } else {
            fullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
        }
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FullScreenVideoActivity.class);
                if ("y".equals(isFullScreen)) {
                    // Full screen hid MainActivity's action bar, so leaving it shows the bar again.
                    MainActivity.instance.getSupportActionBar().show();
                } else {
                    intent.putExtra("fullScreenInd", "y");
                }
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
