/*
 * Plays a demo video streamed from a fixed remote address in a VideoView with playback controls.
 * When the intent extra "fullScreenInd" equals "y", the window extends past the system bars and
 * the main activity's action bar is hidden.
 */
package com.elveren.sales_assistant.Core.Connector.View.Fragment;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

public class FullScreenVideoActivity extends AppCompatActivity {
	
	private VideoView videoViewDemo;
	private MediaController objMediaController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_video_web_connect);
		videoViewDemo = (VideoView)findViewById(R.id.demo_play);
		String fullScreenInd = getIntent().getStringExtra("fullScreenInd");
		// Comparing against the literal avoids a null check; a missing extra keeps the normal
		// layout.
		if ("y".equals(fullScreenInd)) {
			
			getWindow().setFlags(
					   WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					   WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			MainActivity.instance.getSupportActionBar().hide();
		}
		String url = "http://203.0.113.10/media/wp-content/uploads/demo_woo_2.mp4";
		videoViewDemo.setVideoPath(url);
		// The controller is anchored to the video view so its controls appear over it, and
		// playback starts immediately.
		objMediaController = new FullScreenMediaController(this);
		objMediaController.setAnchorView(videoViewDemo);
		videoViewDemo.setMediaController(objMediaController);
		videoViewDemo.start();
	}
}
