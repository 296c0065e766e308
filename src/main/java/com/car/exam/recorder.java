/*
 * Recorder screen. The record button starts the system video-capture activity and asks it to save
 * to a timestamped .3gp file in external storage. onActivityResult remembers the URI of the
 * captured video. The playback button plays that video in the VideoView, or shows a toast when
 * there is none.
 */
package com.car.exam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.util.Date;

public class recorder extends Activity {
	VideoView videoviewPlay;
	/**
	 * Set only by a successful capture and cleared by a cancelled one; playback checks it for
	 * null.
	 */
	Uri uriVideo = null;
	/**
	 * Target file requested from the camera app, kept as a fallback when the result carries no
	 * URI.
	 */
	Uri uriOutput = null;

	/**
	 * Request code that onActivityResult matches to recognise the capture result.
	 */
	static final int REQUEST_VIDEO_CAPTURED = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recorder);
		
        Button buttonRecording = (Button)findViewById(R.id.recording);
        Button buttonPlayback = (Button)findViewById(R.id.playback);
        videoviewPlay = (VideoView)findViewById(R.id.videoview);

        buttonRecording.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

				// Milliseconds since the epoch make each file name distinct; an app name "App" and
				// time 12345 give "App 12345.3gp".
				long time = new Date().getTime();

				String videoFileName = getText(R.string.app_name)+ " "+time+".3gp";
				File videoFile = new File(Environment.getExternalStorageDirectory(), videoFileName);
				uriOutput = Uri.fromFile(videoFile);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOutput);
				startActivityForResult(intent, REQUEST_VIDEO_CAPTURED);
			}
        });

        buttonPlayback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Stays null until a capture has returned RESULT_OK.
				if(uriVideo==null){
					Toast.makeText(recorder.this, getText(R.string.game_recorder_novideo), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(recorder.this, getText(R.string.game_recorder_playing)+": "+uriVideo.getPath(), Toast.LENGTH_LONG).show();
					videoviewPlay.setVideoURI(uriVideo);
					videoviewPlay.start();
				}
			}
        });
 
    }


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes other than OK or CANCELED leave the previous video selected.
		if(resultCode == RESULT_OK){
			if(requestCode == REQUEST_VIDEO_CAPTURED){
				// A camera app that wrote to EXTRA_OUTPUT may return no intent or no data Uri.
				uriVideo = (data != null && data.getData() != null) ? data.getData() : uriOutput;
				Toast.makeText(this, getText(R.string.game_recorder_saving)+": "+uriVideo.getPath(), Toast.LENGTH_LONG).show();
			}
		}else if(resultCode == RESULT_CANCELED){
			// A cancel also drops any earlier video, so playback then reports that there is no
			// video.
			uriVideo = null;
			Toast.makeText(this, getText(R.string.game_recorder_canceled), Toast.LENGTH_LONG).show();
		}
	}

}
