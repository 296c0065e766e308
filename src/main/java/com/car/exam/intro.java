/*
 * About screen. It shows the intro layout, and its options menu either switches the app locale
 * between English and Traditional Chinese or closes the screen. After a switch it re-reads the
 * greeting text in the new language and shows a custom toast that confirms the change.
 */
package com.car.exam;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * About Screen
 */
public class intro extends Activity
{
	protected static final int MENU_CHANGE_LANG = Menu.FIRST;
    protected static final int MENU_Quit = Menu.FIRST+1;
    
    MenuItem item1;
    MenuItem item2;
    MenuItem item3;
    MenuItem item4;
    //intro Screen
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.examintro);
        
        
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    super.onCreateOptionsMenu(menu);

	   menu.add(0, MENU_CHANGE_LANG, 0, R.string.tool_change_lang).setIcon(android.R.drawable.ic_menu_mapmode);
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
	    case MENU_CHANGE_LANG:
	    {
	    	switch_lang();
	       
	        break;
	    }

	    case MENU_Quit:
    		finish();

	        break;
	    }

	    return true;
	}
	
	public void switch_lang(){
		Resources res=getResources();
		
		// A toast built with its constructor has no view, so setView must be called before show.
		Toast myToast=new Toast(this);
		

		LinearLayout toastLayout = new LinearLayout(this);  
		ImageView toastImage = new ImageView(this);  
		TextView toastText = new TextView(this);						
		
		toastImage.setImageResource(R.drawable.icon2);																			 
		
		Configuration conf=res.getConfiguration();
		// This compares object identity: only the Locale.ENGLISH constant itself switches to
		// Traditional Chinese, and any other locale object switches to English.
		if(conf.locale==Locale.ENGLISH)																				
			conf.locale=Locale.TRADITIONAL_CHINESE;
		else 
			conf.locale=Locale.ENGLISH;
		
	
		DisplayMetrics dm=res.getDisplayMetrics();
		// Updating the shared Resources configuration is what makes the getText and setText calls
		// below resolve strings in the new language.
		res.updateConfiguration(conf, dm);
		
		// Tests the locale just set, so the toast announces the language being switched to.
		if(conf.locale!=Locale.ENGLISH)
			toastText.setText(R.string.change_chinese);
		else
			toastText.setText(R.string.change_english);
		
		
		toastLayout.addView(toastText);
		myToast.setView(toastLayout);
		myToast.setDuration(Toast.LENGTH_LONG);
		
		// Only the greeting is reloaded; other text already placed in views keeps the old language
		// until they are rebuilt.
		TextView greeting = (TextView)findViewById(R.id.greeting);
		greeting.setText(getText(R.string.app_intro2));
		
		myToast.show();
	

	}
}
