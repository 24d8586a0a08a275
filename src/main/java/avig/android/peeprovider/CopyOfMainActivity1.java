package avig.android.peeprovider;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welnovan.helper.ConnectionDetector;
import com.welnovan.helper.Constants;
import com.welnovan.helper.FatchDataFromServer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows a hybrid Google map centred on the device location and, on a button press, fetches places
 * near the current coordinates on a background thread while a progress dialog is shown.
 */
public class CopyOfMainActivity1 extends Activity {
	
	public static GoogleMap mGoogleMap;
    /**
     * Static so the static MyThread and FatchingData can read them without an instance; they stay
     * 0.0 until a fix arrives and keep their values across activity instances.
     */
    public static double curr_Lat, curr_Long;
    public static Location location;
	protected Button btn;
	FrameLayout mainFrame;
	
	/**
	 * Passed to requestLocationUpdates as the minimum time (1 s) and distance (1 m) between
	 * updates.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
	
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters

    protected LocationManager locationmanager;
    /** Registered for updates in onCreate and removed in onDestroy. */
    private final LocationListener mlocListener = new MyLocationListener();
    
 // Connection detector class
 	ConnectionDetector cd;
 	// flag for Internet connection status
 	boolean isInternetPresent = false;
    
	private Thread downloadThread;
	/**
	 * Both are static so the static MyThread can post to the handler, and the handler can dismiss
	 * the dialog created in the click listener.
	 */
	private static Handler handler;
	private static ProgressDialog dialog;
	
	/**
	 * Filled by MyThread and handed to the next instance through onRetainNonConfigurationInstance.
	 */
	public static ArrayList<HashMap<String,String>> places=null;
	
	private ProgressDialog pDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_old);
	      
		 // Created on the main thread, so handleMessage runs there; any message dismisses the
		 // dialog, whatever its what value, and lists the fetched places. The dialog is null when
		 // the screen that showed it has been destroyed.
		 handler=new Handler(){

	            @Override
	            public void handleMessage(Message msg) {
	            	Log.v("sa", "handler massage calll");
	                if (dialog != null)
	                	dialog.dismiss();
	                Constants.places = places;
	                startActivity(new Intent(CopyOfMainActivity1.this, ResultList.class));
	            }
	        };
	        
	        
		mainFrame =(FrameLayout)findViewById(R.id.container);
		btn = (Button) findViewById(R.id.btn);
        // Must run before the mGoogleMap calls further down.
        initilizeMap(); // method defined to does map initialization
        
     // creating connection detector class instance
     	cd = new ConnectionDetector(this);
     	// get Internet status
     	isInternetPresent = cd.isConnectingToInternet();
     	
        locationmanager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    
     // Use the LocationManager class to obtain GPS locations
        Log.v("sa", "1");
        Log.v("sa", "2");
        Criteria criteria = new Criteria();
        Log.v("sa", "3");
        // Null when no provider is enabled: then there is no fix and no updates.
        String bestProvider=locationmanager.getBestProvider(criteria, true);
        Log.v("sa", "4");
        // Null when the provider has no cached fix; the coordinates then keep their previous
        // values.
        location = bestProvider == null ? null : locationmanager.getLastKnownLocation(bestProvider);
        Log.v("sa", "5");
        if(location!=null){
        	curr_Lat=location.getLatitude();
        }
        Log.v("sa", "6");
        if(location!=null){
        	curr_Long=location.getLongitude();
        }
        Log.v("sa", "7");
        if(location!=null){
        	Log.v("sa", "8");
        	// Calls the listener directly so the map centres on the last known fix without waiting
        	// for the first update.
        	new MyLocationListener().onLocationChanged(location);
        	Log.v("sa", "9");
        }
        
        Log.v("sa", "10");
        if (bestProvider != null)
        	locationmanager.requestLocationUpdates(bestProvider, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, mlocListener);
        Log.v("sa", "11");
       
        
        if (mGoogleMap != null) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID); // satellite imagery with roads and labels
        
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.getUiSettings().setCompassEnabled(true);
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(true);
            mGoogleMap.getUiSettings().setZoomGesturesEnabled(true); 
        }
		

        	// Holds what the previous instance returned from onRetainNonConfigurationInstance;
        	// null on first launch.
        	ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) getLastNonConfigurationInstance();
            if(data==null){
            	Log.v("JSON Parser", "jsonObj   data first 11 "+data);
            }
            else{
            	Log.v("JSON Parser", "jsonObj   retain data "+data);
            }
     	
     	// Defininng button click event like this.
     		btn.setOnClickListener(new View.OnClickListener() {

     			@Override
     			public void onClick(View v) {
     					
     					// Kept in the static field so the handler can dismiss it once MyThread
     					// finishes.
     					dialog = ProgressDialog.show(CopyOfMainActivity1.this, "Download", "downloading");
     					downloadThread=new MyThread();
     					downloadThread.start();
     				
     			}
     			
     		});
     		
     			

	}
	/**
 	 * Makes sure the map is initialized when the activity comes back
 	 * to the foreground
 	 * 
 	 */
 	@Override
 	protected void onResume() 
 	{
 		super.onResume();
         initilizeMap();
 	}
 	
 	/**
 	 * Defining an initilization method to inititlize map
 	 */
 	private void initilizeMap() {
        
 		// check if map is created successfully or not
           // Looked up from this instance's fragment each time, so a recreated screen moves its
           // own map, and a screen that comes back takes the field back from another.
           mGoogleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
             
       
           if (mGoogleMap == null) {
               Toast.makeText(getApplicationContext(),
                       "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                       .show();
           }
       }
 	
 
	/**
	 * This method get the current location from GPS
	 */
	protected void showCurrentLocation() 
	{
		String bestProvider;
		Criteria criteria = new Criteria();
		    
		  bestProvider=locationmanager.getBestProvider(criteria, true);
		// Only shows the toast and updates the coordinates when a cached fix exists; otherwise it
		// does nothing.
		Location location = bestProvider == null ? null : locationmanager.getLastKnownLocation(bestProvider);
		if(location!=null)
		{
		Log.v("fgf", " location.getLongitude(), location.getLatitude()"+ location.getLongitude()+"   bbb   "+location.getLatitude());
		
		curr_Lat=location.getLatitude();
        curr_Long=location.getLongitude();
		// create tag,which display alert message ; values should display using format method
		String message = String.format( "Current Location \n Longitude: %1$s \n Latitude: %2$s", location.getLongitude(), location.getLatitude() );
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}

	}
	
	public  void  SetCustomeActionBar ()
	{
		LayoutInflater inflator = LayoutInflater.from(getActionBar().getThemedContext());
		 
	    View myNode = inflator.inflate(R.layout.actionbar_custom, null);
	 
	    ActionBar ab =getActionBar();
	    // The mask covers three flags but only DISPLAY_SHOW_CUSTOM is set, so the title and home
	    // icon are hidden in favour of the custom view.
	    ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
	            ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
	    
		ab.setCustomView(myNode,new ActionBar.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.MATCH_PARENT));
	    
	    
				}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
	public View getActionBarView() {
	    Window window = getWindow();
	    View v = window.getDecorView();
	    // getIdentifier returns 0 when the platform has no such id, and findViewById then returns
	    // null.
	    int resId = getResources().getIdentifier("action_bar_container", "id","android");
	    return v.findViewById(resId);
	}
	
	private void LocationFound() {
		Intent i = new Intent(this, LocationFound.class);
		startActivity(i);
	}
	 
	
	/**
	 * getArguments() is dereferenced directly, so this fragment must be given an arguments Bundle;
	 * missing LAT or LONG keys just log as null.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			
			String strtext = getArguments().getString("LAT");
			String strtext1 = getArguments().getString("LONG");
			Log.v("dfdf", "strtext : "+strtext+" dfgfdg  "+strtext1);
			
		return rootView;
		}
	}
	
	/**
	 * Inner, not static, so it can use the activity as the toast context.
	 */
	public class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location loc) {
			
			// create tag,which display alert message ; values should display using format method
			String Text = String.format( "New Location \n Longitude: %1$s \n Latitude: %2$s", loc.getLongitude(), loc.getLatitude() );
			Toast.makeText( CopyOfMainActivity1.this, Text,Toast.LENGTH_LONG).show();
	
			// move the map camera to the new location
			LatLng latLng=new LatLng(loc.getLatitude(), loc.getLongitude());
			if (mGoogleMap == null)
				return;
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		    // Centres first, then animates to zoom level 12 around the new centre.
		    mGoogleMap.animateCamera( CameraUpdateFactory.zoomTo( 12.0f ) );

		}
		
	
		@Override
		public void onProviderDisabled(String provider) {
		
			Toast.makeText( CopyOfMainActivity1.this, "Provider disabled by the user. GPS turned off",Toast.LENGTH_LONG).show();
		}
		
		@Override
		public void onProviderEnabled(String provider) {
			
			Toast.makeText( CopyOfMainActivity1.this, "Provider enabled by the user. GPS turned on",Toast.LENGTH_LONG).show();
		}
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
			Toast.makeText( CopyOfMainActivity1.this, "Provider status changed",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean state=false;
		int itemId = item.getItemId();
		// Action bar height, used as the y offset so the popup opens just below the bar.
		int h=getActionBar().getHeight();
		
		if(itemId == R.id.rout) {
			Log.v("aaa", "bbbb");
			
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		    // Inflate the popup_layout.xml
		        View layout = inflater.inflate(R.layout.popup, null);        

		    {
		    	  PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				  pw.setAnimationStyle(R.style.Animation2);
				  pw.showAtLocation(mainFrame, Gravity.TOP, 0,h );
			       
			        // Returning true marks the item as handled.
			        state=true; 
		        
		        }
	      
		}
		else if(itemId == R.id.add_place) {
			Intent i = new Intent(this, AddNewLocation.class);
			i.putExtra("LAT", curr_Lat);
			i.putExtra("LONG", curr_Long);
			startActivity(i);
			state=true;
		}
		else
			{
	            state=super.onOptionsItemSelected(item);
			}
		return state;
	}
	
	// Send an HTTP request and return the response body as a string
    public static String FatchingData(String url) { 
    	String result="";
    	HttpClient httpclient = new DefaultHttpClient();
        //to post data to server we have two method GET or POST
        Log.v("MainActivity", "onButtonClicked  submit_gtpoint has click 1");
        HttpPost httpPost = null ;
		try {
			httpPost = new HttpPost(url);
		} catch (Exception e1) {
		Log.v("MainActivity", "onButtonClicked  submit_gtpoint catch "+ e1);
		}
        Log.v("MainActivity", "onButtonClicked  curr_Lat :"+curr_Lat+"curr_Long  "+curr_Long);
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
   	     nameValuePair.add(new BasicNameValuePair("lat", String.valueOf(curr_Lat)));
   	     nameValuePair.add(new BasicNameValuePair("long", String.valueOf(curr_Long)));
   	  

        Log.v("MainActivity", "onButtonClicked  submit_gtpoint has click 3");
        try {
        	Log.v("MainActivity", "onButtonClicked  submit_gtpoint has click 3 : "+nameValuePair);
   	     httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
   	  Log.v("MainActivity", "onButtonClicked  submit_gtpoint has click 4");
   	  
        } catch (UnsupportedEncodingException e) {
            Log.v("MainActivity", "onButtonClicked  submit_gtpoint has click 5"+ e);
            e.printStackTrace();
        }
   	  Log.v("MainActivity", "onButtonClicked  submit_gtpoint has click 6"+ httpPost);
        HttpResponse response = null;
		// A failed request returns the empty result: there is no reply to read.
		try {
			response = httpclient.execute(httpPost);// it gives a http response
		} catch (ClientProtocolException e) {			
			e.printStackTrace();
			return result;
		} catch (IOException e) {			
			e.printStackTrace(); 
			return result;
		}
		Log.v("MainActivity", "onButtonClicked  submit_gtpoint has click 7"+ httpPost);
        HttpEntity httpEntity = response.getEntity();
        InputStream df = null;
		try {
			df = httpEntity.getContent();//Need this input stream to show output
		} catch (IllegalStateException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
        Log.d("Http Response:"," server Response : " + df);  
    	Log.d("Http Response:", response.toString());
		
try {
	BufferedReader reader = new BufferedReader(
		        new InputStreamReader(df, "iso-8859-1"), 8);
		   String line = null;
		   while ((line = reader.readLine()) != null)
		   {
		    result += line + "\n";
		   Log.v("JSON Parser", "jsonObj   data "+result);
		   }
		   df.close();
		
} catch (Exception e) {
	 Log.e("Buffer Error", "Error converting result " + e.toString());
}
		
		return result;
		
	}
	
    @Override
    public Object onRetainNonConfigurationInstance() {
    	Log.e("on retain methos ", " on retain method called ");
		return places;
    } 
	
	/**
	 * Static, so it reads the static coordinates and writes the static places list rather than
	 * touching an activity instance.
	 */
	public static class MyThread extends Thread {

    	@Override
		public void run() {
    		// wait five seconds before fetching the places
    		try
			{
				
			   // Pauses this download thread for 5 s.
			   Thread.sleep(5000);
			   
			} catch (InterruptedException e1)
			{
				e1.printStackTrace();
			} 
    		
    		FatchDataFromServer fds=new FatchDataFromServer();
			// Coordinates are read after the delay, so a fix that arrives during the wait is used.
			places=fds.FatchingData1("http://peefinder.example/server/index.php",curr_Lat,curr_Long);
    		
            // Sent after places is assigned, whether or not the fetch returned anything.
            handler.sendEmptyMessage(0);
            Log.e("Buffer Error", "jsonString "+places);  
    	}
    }

	 @Override
	 protected void onDestroy() {
		 Log.e("MainActivity ", "Destroy Main Activity");
		 locationmanager.removeUpdates(mlocListener);
		 // A download still running lists its places from the next screen's handler, but this
		 // screen's dialog goes with its window.
		 if (dialog != null) {
			 dialog.dismiss();
			 dialog = null;
		 }
		 
		 super.onDestroy();
		  }
    
}
