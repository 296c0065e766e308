/*
 * Main screen of the app, with four tabs that each host an activity: scooter exam, car exam,
 * settings and intro. It opens on the intro tab and loads a banner ad. On a run with no config.txt
 * yet, it writes the default config file that the settings screen reads and rewrites.
 */
package com.car.exam;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 Main Screen
 */

public class car  extends TabActivity
{
    String CONFIG_FILE_NAME = "config.txt";

    @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.main);
	        
	        Resources res = getResources(); // Resource object to get Drawables
	    	TabHost tabHost = getTabHost();  // The activity TabHost
	    	TabHost.TabSpec spec;  // Resusable TabSpec for each tab
	    	Intent intent;  // Reusable Intent for each tab
	    	
	    	intent = new Intent().setClass(this, exam_scooter.class);
	    	// The first three tabs share the tag "addfilter", so they are told apart only by their
	    	// position.
	    	spec = 	tabHost.newTabSpec("addfilter")
	    			.setIndicator(getText(R.string.tool_startexam_scooter),
	    			res.getDrawable(R.drawable.edit))
	    			.setContent(intent);
	    	tabHost.addTab(spec);
	    	
	        intent = new Intent().setClass(this, exam_car.class);	    	
	    	spec = 	tabHost.newTabSpec("addfilter")
	    			.setIndicator(getText(R.string.tool_startexam_car),
	    			res.getDrawable(R.drawable.edit))
	    			.setContent(intent);
	    	tabHost.addTab(spec);
	    	
	    	intent = new Intent().setClass(this, setting.class);
	    	spec = 	tabHost.newTabSpec("addfilter")
	    			.setIndicator(getText(R.string.setting),
	    			res.getDrawable(R.drawable.setting))
	    			.setContent(intent);
	    	tabHost.addTab(spec);
	    	
	    	
	        intent = new Intent().setClass(this, intro.class);
	        spec = 	tabHost.newTabSpec("introduction")
	        		.setIndicator(getText(R.string.intro), 
	        			res.getDrawable(R.drawable.info))
	        		.setContent(intent);
	        tabHost.addTab(spec);


	        // Index 3 is the fourth tab added, the intro tab, so the app opens on the about
	        // screen.
	        tabHost.setCurrentTab(3);
	        
	        AdView adview=(AdView)this.findViewById(R.id.adView1);
	        adview.loadAd(new AdRequest());
	        
	        
	        
	        ReadWriteFileManager readWriteFileManager=new ReadWriteFileManager();
			boolean configavailable;

			// Same name and directory that setting uses, so both screens read and write one file.
			configavailable=readWriteFileManager.file_exist(car.this, CONFIG_FILE_NAME);		


			// Writing only when the file is missing keeps choices saved by the settings screen
			// across restarts.
			if (configavailable==false) {
				//Default config: vib, notif, corr and two more flags
				String configToWrite="1,1,1,1,1";
				// The returned success flag is ignored; if the write fails, the settings screen
				// finds no file and leaves its buttons at the layout text.
				readWriteFileManager.writeToFile(car.this, configToWrite.getBytes(), CONFIG_FILE_NAME);
				
			}
        
    };

}
