/*
 * Speedometer screen. onCreate registers a GPS listener, and onDestroy removes it. On each fix the
 * listener converts the speed to km/h, keeps the highest value seen and writes current speed,
 * maximum, latitude and longitude into the layout. The last coordinates are stored in fields that
 * the map menu item reads. The options menu opens the map or the recorder screen, or closes this
 * screen.
 */
package com.car.exam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class game extends Activity{
   
    /**
     * Passed as the log tag below; being final and set to null, every log call uses a null tag.
     */
    private final String Speed=null;
    private LocationManager lm;
    private LocationListener ll;
    /**
     * Both are in km/h after conversion; maxSpeed is the highest speed seen since onCreate reset
     * it to zero.
     */
    double mySpeed,maxSpeed;
    /**
     * Latitude and longitude of the last fix that carried a speed; both stay 0 until then, so
     * opening the map earlier points at 0,0.
     */
    double locx,locy;
    protected static final int MENU_MAP = Menu.FIRST;
    protected static final int MENU_RECORDER = Menu.FIRST+1;
    protected static final int MENU_Quit = Menu.FIRST+2;


    @Override
    public void onCreate(Bundle savedInstanceState) {Log.i(Speed, "working1 ");
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game);
        mySpeed=0;
        maxSpeed=0;
        Log.i(Speed, "working1 ");


        lm=(LocationManager) getSystemService(LOCATION_SERVICE);

        ll=new SpeedoActionListener();
        // A minimum time of 0 and a minimum distance of 0 ask for every GPS update the provider
        // delivers.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, ll);


        ((TextView)findViewById(R.id.cspeed)).setTextColor(Color.GREEN);
      
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so fixes stop updating this screen's views once
        // it is destroyed.
        lm.removeUpdates(ll);
        super.onDestroy();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    super.onCreateOptionsMenu(menu);

	    menu.add(0, MENU_MAP, 0, R.string.game_showmap);
	    menu.add(0, MENU_RECORDER, 0, R.string.game_recorder);
	    menu.add(0, MENU_Quit, 0, R.string.tool_back);

	    return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Handle item selection
	    super.onOptionsItemSelected(item);

	    switch (item.getItemId())
	    {

		    case MENU_MAP:
		    {
		        init_map();
		        break;
		    }
		    case MENU_RECORDER:
		    {
		    	init_recorder();
		        break;
		    }
		    case MENU_Quit:
		    	finish();

		        break;
	    }

	    return true;
	}

	public void init_map() {
		// For latitude 1.5 and longitude 2.5 the URI is "geo:1.5, 2.5", with a space after the
		// comma, handed to whatever app handles ACTION_VIEW.
		Uri geoURI= Uri.parse("geo:"+locx+", "+locy);

		Intent geoMap = new Intent(android.content.Intent.ACTION_VIEW, geoURI);
		startActivity(geoMap);
	}

    private void init_recorder() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this, recorder.class);
		// The bundle is empty, so the recorder screen gets no extras.
		intent.putExtras(bundle);
		startActivity(intent);
	}

    private class SpeedoActionListener implements LocationListener
    {
        @Override
        public void onLocationChanged(Location loc){
            Log.i(Speed, "working2 ");
            if(loc!=null){
                // Fixes without a speed leave the coordinates and the maximum untouched.
                if(loc.hasSpeed()){
                    mySpeed=loc.getSpeed();
                    locx=loc.getLatitude();
                    locy=loc.getLongitude();
                    // m/s to km/h
                    mySpeed=mySpeed*3.6;
                    if(mySpeed>maxSpeed) maxSpeed=mySpeed;

                    NumberFormat nf = DecimalFormat.getInstance();
                    // Formats in the device locale with at most one decimal, so 36.04 becomes "36"
                    // and 36.06 becomes "36.1".
                    nf.setMaximumFractionDigits(1);
                    String cs= nf.format(mySpeed);
                    String ms= nf.format(maxSpeed);

                    TextView cmessage=(TextView)findViewById(R.id.cspeed);
                    cmessage.setText(cs);
                    // The threshold includes 40, so exactly 40.0 km/h shows red.
                    if(mySpeed>=40)
                    cmessage.setTextColor(Color.RED);
                    else
                    cmessage.setTextColor(Color.GREEN);

                    TextView gmessage=(TextView)findViewById(R.id.mspeed);
                    gmessage.setText(ms);

                    TextView locxfiled = (TextView)findViewById(R.id.Latitude);
                    locxfiled.setText(""+ locx);

                    TextView locyfiled = (TextView)findViewById(R.id.Longitude);
                    locyfiled.setText("" + locy);


                }
                else{
                    // With no speed in the fix, only the current speed resets to 0.0; the maximum
                    // shown keeps its last value.
                    TextView cmessage=(TextView)findViewById(R.id.cspeed);
                    cmessage.setText("0.0");
                    cmessage.setTextColor(Color.GREEN);

                }

            }
            else
            {
                TextView cmessage=(TextView)findViewById(R.id.cspeed);
                cmessage.setText("0.0");
                cmessage.setTextColor(Color.GREEN);
                // This message is hard-coded, unlike the string resource used when the provider is
                // disabled.
                Toast.makeText(game.this, "UNABLE TO GET SIGNALS FROM GPS",Toast.LENGTH_SHORT).show();
            }
            Log.i(Speed, "working3 ");
        }
        @Override
        public void onProviderDisabled(String provider){
            Toast.makeText(game.this,R.string.game_gps_disabled,Toast.LENGTH_LONG).show();
        }
        @Override
        public void onProviderEnabled(String provider){
        }
        @Override
        public void onStatusChanged(String provider,int status,Bundle extras){}

    }

}
