/*
 * Settings screen for three on/off flags kept in config.txt as comma-separated text. onCreate
 * reads the file, splits it into the shared vib, notif and corr fields and labels the three
 * buttons from them. Each button's listener toggles one field, relabels its button and rewrites
 * the whole file from all three fields plus two constant trailing fields. It then reads the file
 * back and logs it.
 */
package com.car.exam;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

/**
 * Settings Screen
 */
public class setting extends Activity{
	final String TEMP_FILE_NAME="svn.txt";
	final String CONFIG_FILE_NAME="config.txt";	
	String[] config;
	/**
	 * vib and notif start null and corr and profile start empty; they get file values only when
	 * onCreate finds the config file.
	 */
	String vib,notif,corr="", profile="",svn;
	protected static final int MENU_Quit = Menu.FIRST+0;


	/**Called when the activity is first created.*/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingmenu);

		ReadWriteFileManager readWriteFileManager=new ReadWriteFileManager();


		Button button2 = (Button)findViewById(R.id.button2);
		Button button3 = (Button)findViewById(R.id.button3);
		Button button4 = (Button)findViewById(R.id.button4);

		boolean configavailable;
		configavailable=readWriteFileManager.file_exist(setting.this, CONFIG_FILE_NAME);

		// Without the file, the buttons keep their layout text and the fields keep their initial
		// values.
		if(configavailable){
			profile=readWriteFileManager.readFromFile(setting.this, CONFIG_FILE_NAME);
			// Example: "1,0,1,1,1" gives vib "1", notif "0" and corr "1"; the file must hold at
			// least three fields, and fields four and five are not read.
			config=profile.split(",");
			vib=config[0];
			notif=config[1];
			corr=config[2];
			
			// Only "0" means off; any other value, "1" included, is shown as on.
			if(vib.equals("0"))
				button2.setText(R.string.settingmenu_viboff);
			else
				button2.setText(R.string.settingmenu_vibon);
			
			if(notif.equals("0"))
				button3.setText(R.string.settingmenu_notifoff);
			else button3.setText(R.string.settingmenu_notifon);
			
			// Here "0" selects the corr2 label and any other value selects corr1.
			if(corr.equals("0"))
				button4.setText(R.string.settingmenu_corr2);
			else button4.setText(R.string.settingmenu_corr1);			
			
		}

		
		// These listeners are instance fields set during construction, so they already exist when
		// onCreate runs.
		button2.setOnClickListener(set_vib);
        button3.setOnClickListener(set_notif);
        button4.setOnClickListener(set_corr);

		
	}
	

	private View.OnClickListener set_vib=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ReadWriteFileManager readWriteFileManager=new ReadWriteFileManager();

			Button button2 = (Button)findViewById(R.id.button2);

			// Toggles between "0" and "1"; any value other than "0" turns into "0".
			if(vib.equals("0"))
				{vib="1";
				button2.setText(R.string.settingmenu_vibon);
				// Vibrates for 1000 ms as feedback, but only when vibration is switched on.
				Vibrator vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
				vibrator.vibrate(1000);
				Toast.makeText(setting.this, R.string.settingmenu_vibton,Toast.LENGTH_SHORT).show();
				}
			else
				{vib="0";
				button2.setText(R.string.settingmenu_viboff);
				Toast.makeText(setting.this, R.string.settingmenu_vibtoff,Toast.LENGTH_SHORT).show();
				}
			// The full line is rebuilt from the current values of all three fields, so vib "0",
			// notif "1" and corr "1" give "0,1,1,1,1".
			String configToWrite=vib+","+notif+","+corr+",1,1";
			readWriteFileManager.writeToFile(setting.this, configToWrite.getBytes(), CONFIG_FILE_NAME);
			// The read-back serves only the log line below.
			profile=readWriteFileManager.readFromFile(setting.this, CONFIG_FILE_NAME);
			Log.v("profile found",profile);
		}
	};

	
	private View.OnClickListener set_notif=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ReadWriteFileManager readWriteFileManager=new ReadWriteFileManager();
			Button button3 = (Button)findViewById(R.id.button3);
			
			// Same "0"/"1" toggle as set_vib, without vibration feedback.
			if(notif.equals("0"))
				{notif="1";
				button3.setText(R.string.settingmenu_notifon);
				Toast.makeText(setting.this, R.string.settingmenu_notifton,Toast.LENGTH_SHORT).show();
				}
			else
				{notif="0";
				button3.setText(R.string.settingmenu_notifoff);
				Toast.makeText(setting.this, R.string.settingmenu_notiftoff,Toast.LENGTH_SHORT).show();
				}
			// Same field order as the other two handlers, so the indexes read in onCreate stay
			// aligned.
			String configToWrite=vib+","+notif+","+corr+",1,1";
			readWriteFileManager.writeToFile(setting.this, configToWrite.getBytes(), CONFIG_FILE_NAME);
			profile=readWriteFileManager.readFromFile(setting.this, CONFIG_FILE_NAME);
			Log.v("profile found",profile);
		}
	};

	private View.OnClickListener set_corr=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			ReadWriteFileManager readWriteFileManager=new ReadWriteFileManager();
			Button button4 = (Button)findViewById(R.id.button4);
			
			// Turning corr on shows the corr1 label and the corrt2 toast; turning it off shows
			// corr2 and corrt1.
			if(corr.equals("0"))
				{corr="1";
				button4.setText(R.string.settingmenu_corr1);
				Toast.makeText(setting.this, R.string.settingmenu_corrt2,Toast.LENGTH_SHORT).show();
				}
			else
				{corr="0";
				button4.setText(R.string.settingmenu_corr2);
				Toast.makeText(setting.this, R.string.settingmenu_corrt1,Toast.LENGTH_SHORT).show();
				}
			// Written in the same format as the other handlers, so the last handler clicked
			// decides the file contents.
			String configToWrite=vib+","+notif+","+corr+",1,1";
			readWriteFileManager.writeToFile(setting.this, configToWrite.getBytes(), CONFIG_FILE_NAME);
			profile=readWriteFileManager.readFromFile(setting.this, CONFIG_FILE_NAME);
			Log.v("profile found",profile);
		}
	};



	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_Quit, 0, R.string.tool_exit).setIcon(android.R.drawable.ic_menu_revert);
        
	    
	    return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Handle item selection
	    super.onOptionsItemSelected(item);

	    switch (item.getItemId())
	    {

		    // The only menu entry; it closes the settings screen.
		    case MENU_Quit:
		    	finish();

		        break;
	    }

	    return true;
	}
}
