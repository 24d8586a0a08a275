/*
 * Lets the user add a new place to the server: a form with a map centred on the device's location,
 * an address filled in by reverse-geocoding the coordinates passed in the intent, a name, a
 * rating, a category spinner and two toggles. onCreate sets up the map and location updates, binds
 * the views, reads "LAT" and "LONG" into Lat1 and Long1, and geocodes them into address11 and
 * postal1. On submit, onClick checks the fields, fills in a missing postal code from the geocoded
 * address, joins everything into one '@'-separated string and hands it to PostData, which splits
 * it and sends it from a background thread. The state that crosses these steps lives in fields
 * (Lat1, Long1, addresses, postal1, toilet_type1, the two toggle strings), and pDialog is shared
 * by both AsyncTask classes.
 */
package avig.android.peeprovider;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welnovan.helper.CatPlaceAdapter;
import com.welnovan.helper.ConnectionDetector;
import com.welnovan.helper.FatchStringDataFromServer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddNewLocation extends FragmentActivity implements View.OnClickListener,
		LocationListener {

	/**
	 * Written by GetAddressData.doInBackground from the first result's formatted_address and read
	 * in its onPostExecute; when there are no results it keeps its previous value.
	 */
	String currentAddress = null;
	/**
	 * String forms of the intent coordinates, e.g. 12.5 becomes "12.5"; used in the geocoding URL
	 * and as fields 4 and 5 of the posted payload.
	 */
	String Lat1, Long1;

	ToggleButton free_paid_toggle,male_female_toggle;
	/**
	 * These start as the unchecked toggles' values, because onCheckedChanged fires only on a
	 * change.
	 */
	String free_paidstr = "Free", male_femaleestr = "Male Female";
	ImageButton back1;
	Button button, button2;
	EditText name1, address11, free_paid, westen_easten, male_female,
			timing_open;
	EditText timing_close, situated;
	RatingBar ratingbar1;
	private Spinner spinner1, spinner2;
	LinearLayout linear1;
	/**
	 * True when no category popup is open; showCategoryPopup sets it false while its popup is
	 * showing, and closing the popup sets it back to true.
	 */
	boolean isPopupwindow = true;
	CatPlaceAdapter adapter;
/**
 * Text of the spinner's current item. The submit check rejects null, an empty string and "Situated
 * in" in any case.
 */
String toilet_type1=null;
	/**
	 * Postal code from the geocoder. It can be null, and then onClick tries to take it from the
	 * third address line before posting.
	 */
	String postal1 = null;
	String[] cat_arr = { "MALL", "RAILWAY STATION", "PETROL PUMP", "Public" };

	/**
	 * Assigned only when Play services are available; the location callbacks below move its
	 * camera.
	 */
	private GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_location);

		// The map fragment and location updates are used only when Play services report SUCCESS;
		// otherwise an error dialog appears and the map stays unset.
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		if (status == ConnectionResult.SUCCESS) {

			googleMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map11)).getMap();
			
			googleMap.setMyLocationEnabled(true);
			// Create a criteria object to retrieve provider
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			Criteria criteria = new Criteria();

			// Get the name of the best provider
			// Null when no provider is enabled: then there is no fix and no updates.
			String provider = locationManager.getBestProvider(criteria, true);
			// A last known fix centres the map at once instead of waiting for the first update.
			Location location = provider == null ? null : locationManager
					.getLastKnownLocation(provider);

			if (location != null) {
				onLocationChanged(location);
			}

			// Get Current Location
			if (provider != null)
				locationManager.requestLocationUpdates(provider, 20000, 0, this);
		} else {// Google Play Services are not available

			// Request code passed to the Play services error dialog for its resolution activity.
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();
		}
		
		// initbtn must run before btnAction and before the click and toggle listeners are set,
		// because those calls use the view fields it fills.
		initbtn();
		btnAction();

		// get Action Bar
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.header_old));
		actionBar.setDisplayHomeAsUpEnabled(false);

		actionBar.setDisplayUseLogoEnabled(false);

		button.setOnClickListener(this);
		button2.setOnClickListener(this);

		// A missing "LAT" or "LONG" extra becomes 0, so Lat1 and Long1 read "0.0".
		Intent i = getIntent();

		// Receiving the Data
		Double lat1 = i.getDoubleExtra("LAT", 0);
		Double long1 = i.getDoubleExtra("LONG", 0);

		Lat1 = String.valueOf(lat1);
		Long1 = String.valueOf(long1);

		Toast.makeText(this, "latitude:  " + lat1 + "longitude : " + long1,
				Toast.LENGTH_LONG).show();
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());

		// get the address from lat,long using the geocoder
		try {

			// Blocking geocoder call on the main thread that asks for at most one match. The
			// result stays in addresses for the postal-code fallback in onClick.
			addresses = geocoder.getFromLocation(lat1, long1, 1);
			if (null != addresses && addresses.size() > 0) {

				Log.e("geocoder", "addresses " + addresses);
				String address = addresses.get(0).getAddressLine(0);
				String city = addresses.get(0).getAddressLine(1);
				String country = addresses.get(0).getAddressLine(2);
				// getPostalCode can return null. postal1 then stays null until the fallback on
				// submit.
				postal1 = addresses.get(0).getPostalCode();
				Log.e("geocoder",
						"addresses.get(0).getPostalCode() "
								+ addresses.get(0).getPostalCode());
				Log.e("geocoder",
						"addresses.get(0).getPostalCode() "
								+ addresses.get(0).getPostalCode());

				Log.v("AddNewLocationActivity ", "address :" + address
						+ ", city ," + city + ", country ," + country
						+ "postal1 : " + postal1);
				address11.setText(address + city + country);
				
			} else {
				Log.d("NO-RESULT", "NO-RESULT");
			}

		} catch (IOException e) {
			e.printStackTrace();

			Log.e("geocoder", "geocoder error " + e.getMessage());
		}

		// Checked means "Paid", unchecked means "Free"; the value goes into payload field 8.
		free_paid_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            if (isChecked) {
	                Log.i("info", "paid!");
	                free_paidstr="Paid";
	            } else {
	                Log.i("info", "freee");
	                free_paidstr="Free";
	            }
	        }
	    });
		
		// Checked means "Handicapped", unchecked means "Male Female"; the value goes into payload
		// field 10.
		male_female_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            if (isChecked) {
	                Log.i("info", "Female!");
	                male_femaleestr="Handicapped";
	            } else {
	                Log.i("info", "Male Female");
	                male_femaleestr="Male Female";
	            }
	        }
	    });
	}

	/**
	 * Binds the form views by id; the buttons, text fields, rating bar, toggles and spinner used
	 * later all come from here.
	 */
	private void initbtn() {
		button = (Button) findViewById(R.id.button11);
		button2 = (Button) findViewById(R.id.button22);

		name1 = (EditText) findViewById(R.id.name1);
		address11 = (EditText) findViewById(R.id.address11);

		ratingbar1 = (RatingBar) findViewById(R.id.ratingBar1);
		free_paid_toggle=(ToggleButton)findViewById(R.id.toggleButton1);
		male_female_toggle=(ToggleButton)findViewById(R.id.male_female_toggle);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
	}

	private void btnAction() {

		// Android reports a spinner's initial selection once it is laid out, so toilet_type1
		// usually holds the first entry even if the user never touches it.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				toilet_type1=parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	// bUILD-IN METHODS --------------------------------------------------------
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Blocking HTTP call to the Google geocoding JSON service for Lat1,Long1, so it must run off
	 * the main thread (GetAddressData calls it from doInBackground). Any failure returns "", which
	 * makes the caller's JSON parse throw.
	 */
	public String getAddress() {
		DefaultHttpClient theClient = new DefaultHttpClient();

		String theUrl = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
				+ Lat1 + "," + Long1 + "&sensor=true";
		theUrl = theUrl.replaceAll(" ", "%20");

		HttpPost httppost = new HttpPost(theUrl);

		String strResult;
		try {

			HttpResponse response = theClient.execute(httppost);
			strResult = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e) {
			strResult = "";
			e.printStackTrace();
		} catch (Exception e) {
			strResult = "";
			e.printStackTrace();
		}
		return strResult;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("AddNewLocationActivity ", "Onstart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("AddNewLocationActivity ", "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("AddNewLocationActivity ", "onResume");

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("AddNewLocationActivity ", "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("AddNewLocationActivity ", "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		Log.e("AddNewLocationActivity ", "onDestroy");
	}

	/**
	 * Geocoder result from onCreate; null if that call threw, and otherwise a list of at most one
	 * address.
	 */
	List<Address> addresses;

	@Override
	public void onClick(View v) {
		// button22 and backbtn close the screen; button11 runs the submit path: name check,
		// address check, postal fallback, category check, connectivity check, then the post.
		int id = v.getId();
		switch (id) {

		case R.id.backbtn:

			Log.v("geocoder", "geocoder 111 back ");
			super.onBackPressed();
			break;

		case R.id.button22:

			super.onBackPressed();

			break;
		case R.id.button11:

			String namestr = name1.getText().toString();
			String addrstr = address11.getText().toString();
			String zipcodestr = postal1;

			// The float rating as text, e.g. 3.5 becomes "3.5"; payload field 7.
			String rating = String.valueOf(ratingbar1.getRating());

			Log.v("geocoder", "rating" + ratingbar1.getRating());
			Log.v("geocoder", "rating" + rating);

			Log.v("geocoder", "namestr" + namestr);
			Log.v("geocoder", "zipcodestr : " + zipcodestr);
			Log.v("geocoder", "free_paidstr : " + free_paidstr);
			Log.v("geocoder", "male_femaleestr : " + male_femaleestr);

			Log.v("toilet_type1", "toilet_type1 :  "  + toilet_type1);
			// An empty name stops the submit with a toast. The address is checked next only if a
			// name is given.
			if (namestr.equals("") || namestr == null) {
				Toast.makeText(this, "insert Place Name !", Toast.LENGTH_SHORT)
						.show();
			} else if (addrstr.equals("") || addrstr == null) {
				Toast.makeText(this, "insert Address !", Toast.LENGTH_SHORT)
						.show();
			} else {

				// Missing postal code: take it from the third address line
				if (addresses != null && addresses.size() > 0
						&& (postal1 == null || postal1.equals(""))) {

					// Takes the postal code from the third address line. For "City, ST 12345", the
					// comma split gives [1] = " ST 12345", and splitting that on a space gives
					// ["", "ST", "12345"] because of the leading space, so index 2 is the code.
					// A missing line, or one without a comma and two words after it, leaves the
					// postal code unknown.
					String line = addresses.get(0).getAddressLine(2);
					String getpostalCodefrom_address[] = line == null ? new String[0] : line.split(",");
					String[] secondAddre = getpostalCodefrom_address.length > 1
							? getpostalCodefrom_address[1].split(" ") : new String[0];
					if (secondAddre.length > 2) {
						Log.v("toilet_type1", "getpostalCodefrom_address[0] :  " + getpostalCodefrom_address[0]);
						Log.v("toilet_type1", "getpostalCodefrom_address[1] :  " + getpostalCodefrom_address[1]);
						Log.v("toilet_type1", "secondAddre[0] :  " + secondAddre[0]);
						Log.v("toilet_type1", "secondAddre[1] :  " + secondAddre[1]);
						Log.v("toilet_type1", "secondAddre[1] :  " + secondAddre[2]);
						postal1 = secondAddre[2];

						Toast.makeText(this, "postal code  : " + secondAddre[2],
								Toast.LENGTH_SHORT).show();
					}
				} 
				// The break leaves the switch, so nothing is posted until a real category is
				// picked.
				if (toilet_type1 == null || toilet_type1.equalsIgnoreCase("Situated in") || toilet_type1.equals("")) {
					Toast.makeText(this, "Please choose atleast one categories !",
							Toast.LENGTH_SHORT).show();
					break;
				}

				// A new ConnectionDetector is made on each submit; with no connection only a toast
				// is shown.
				cd = new ConnectionDetector(this);
				if (!cd.isConnectingToInternet()) {
					Toast.makeText(this,
							"Please Check Internet Connection!",
							Toast.LENGTH_SHORT).show();
				} else {
					// Timing and cuisine are fixed values here. Every joined value must be free of
					// '@', because PostData splits on '@' and reads by position: 0 URL, 1 name, 2
					// address, 3 postal code, 4 latitude, 5 longitude, 6 category, 7 rating, 8
					// free/paid, 9 cuisine, 10 gender, 11 timing.
					String timingstr="24 Hours";
					String westen_eastenstr="Indian";
									
					Log.v("geocoder", "free_paidstr  " + free_paidstr
							+ " westen_eastenstr " + westen_eastenstr
							+ " male_femaleestr " + male_femaleestr
							+ "  timingstr  " + timingstr);

					// URL and fields joined with '@', split again in PostData
					new PostData()
							.execute("http://peefinder.example/server/index.php@"
									+ namestr
									+ "@"
									+ addrstr
									+ "@"
									+ postal1
									+ "@"
									+ Lat1
									+ "@"
									+ Long1
									+ "@"
									+ toilet_type1
									+ "@"
									+ rating
									+ "@"
									+ free_paidstr
									+ "@"
									+ westen_eastenstr
									+ "@"
									+ male_femaleestr
									+ "@"
									+ timingstr);
					// Opens CopyOfMainActivity1 right after starting the post, without waiting for
					// the reply; PostData opens it again on success.
					Intent i = new Intent(this,
							CopyOfMainActivity1.class);
					startActivity(i);
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Sends the payload from onClick. onPreExecute shows a non-cancellable dialog in pDialog,
	 * doInBackground does the network work, and onPostExecute closes the dialog and reports the
	 * outcome.
	 */
	private class PostData extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AddNewLocation.this);

			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// At least twelve parts are needed, because indices 0 to 11 are read.
			String temp[] = params[0].split("@");
			FatchStringDataFromServer fetchingdatafromserver = new FatchStringDataFromServer();

			// Passes the URL and the eleven values, in payload order, to FatchingData1 and returns
			// its reply string unchanged.
			String reply = fetchingdatafromserver.FatchingData1(temp[0], temp[1],
					temp[2], temp[3], temp[4], temp[5], temp[6], temp[7],
					temp[8], temp[9], temp[10], temp[11]);

			Log.v("'d :: ",
					temp[0] + " , " + temp[1] + " , " + temp[1] + " , "
							+ temp[3] + " , " + temp[4]
							+ " , " + temp[5] + " , " + temp[6] + " , "
							+ temp[7] + " , " + temp[8] + " , " + temp[9]
							+ " , " + temp[10]);

			Log.e("onPostExecute", "sss " + reply);

			return reply;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The isShowing check avoids dismissing a dialog that is already gone.
			if (pDialog.isShowing())
				pDialog.dismiss();
			// A null or non-JSON reply, or one without that object, lands in the catch and shows
			// the failure toast.
			try {
				// Only a reply that holds the stored place is a success.
				new JSONObject(result).getJSONObject("iit");
				Toast.makeText(AddNewLocation.this,
						"Toilet added successfully! ", Toast.LENGTH_SHORT)
						.show();
				Intent i = new Intent(getApplicationContext(),
						CopyOfMainActivity1.class);
				startActivity(i);

			} catch (Exception e) {

				Log.e("onPostExecute", "Error  display " + e.toString());
				Toast.makeText(AddNewLocation.this,
						"Toilet could not be added, please try again", Toast.LENGTH_SHORT)
						.show();

			}

		}

	}

	// ////////////////////////////////PROGRESS///////////////////////////////////
	private ProgressDialog pDialog;

	/**
	 * Reverse-geocodes Lat1,Long1 through getAddress and shows the formatted address in address11.
	 * The returned Bundle is always empty; the address itself travels through the currentAddress
	 * field.
	 */
	public class GetAddressData extends AsyncTask<Void, Void, Bundle> {

		/**
		 * Set when the fetch or the JSON parse fails; onPostExecute uses it to choose between
		 * filling the field and showing a toast.
		 */
		private boolean exceptionRaised = false; // Used to keep track of
													// exception raised during
													// execution
		String strRes;
		String nodeValue = "";
		String[] resultValues;
		ProgressDialog dlg;
		boolean unknown = false;

		private Context ctx; // The calling context

		// Constructor for the class to initialize context
		public GetAddressData(Context context) {
			ctx = context;
		}

		// Background task fetching the formatted address for the current coordinates
		protected Bundle doInBackground(Void... v) {
			Bundle params = new Bundle();
			try {
				strRes = getAddress();
				// Parses the reply and takes the "results" array. getAddress returns "" on
				// failure, so a network error also ends up in the catch.
				JSONArray array = new JSONArray(new JSONObject(strRes)
						.getJSONArray("results").toString());
				if (array.length() > 0)
					currentAddress = array.getJSONObject(0)
							.getString("formatted_address").toString();

			} catch (Exception e) {

				exceptionRaised = true;
			}
			return params;
		}

		// Assigning values to UI
		protected void onPostExecute(Bundle params) {

			try {
			// pDialog is set to null after dismissal, so the next onPreExecute builds a fresh
			// dialog.
			pDialog.dismiss();
			pDialog = null;
			if (!exceptionRaised) {

				String a = currentAddress;
				String b[] = a.split("\\,");

				address11.setText(currentAddress);

			} else {

				Toast.makeText(AddNewLocation.this.getApplicationContext(),
						"Can't get the address.", Toast.LENGTH_SHORT).show();

			}
			} catch (Exception e) {
				// nothing
			}
		
		}

		protected void onPreExecute() {
		
			try {
			
				// Reuses a dialog left in the shared field, or else creates one with the "Getting
				// address.." message.
				if (pDialog == null) {

					pDialog = new ProgressDialog(AddNewLocation.this);
					pDialog.setCanceledOnTouchOutside(false);
					pDialog.setMessage("Getting address..");
					pDialog.show();

				} else {

					pDialog.show();
				}
			}
			 catch (Exception e) {
				//nothing
			}
		}

		
	}

	// ///////////////////////////////////////////////////////////////////////////

	// /////////////////////////popup window /////////////////////////

	ConnectionDetector cd;

	/**
	 * Opens a category list popup only when none is open. Picking an item or pressing the cross
	 * closes it and sets isPopupwindow back to true.
	 */
	private void showCategoryPopup() {

		if (isPopupwindow) {
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup, null);
			// Declared final so that both listeners can dismiss it.
			final PopupWindow popupWindow = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ListView listView1 = (ListView) popupView
					.findViewById(R.id.listView1);

			adapter = new CatPlaceAdapter(this);

			listView1.setAdapter(adapter);
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Log.e("MainActivity ", "onItemClick list");
					popupWindow.dismiss();
					isPopupwindow = true;
				}
			});

			// Cleared after the popup is built and before it is shown, so a second call while it
			// is open only logs.
			isPopupwindow = false;
			ImageButton cross = (ImageButton) popupView
					.findViewById(R.id.cross);
			cross.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("MainActivity ",
							"onItemClick list :  " + isPopupwindow);
					popupWindow.dismiss();
					isPopupwindow = true;
				}
			});

			Log.e("MainActivity ", "onItemClick list 1:  " + isPopupwindow);

			popupWindow.setAnimationStyle(R.style.Animation2);
			// Shown at the top of the window, 100 pixels down, with linear1 supplying the window
			// token.
			popupWindow.showAtLocation(linear1, Gravity.TOP, 0, 100);
		} else {
			Log.e("MainActivity ", "onItemClick list else :  " + isPopupwindow);
		}

	}

	// ///////////////////////////////////////////////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes to the parent activity with NavUtils; every other item is passed to the
		// superclass.
		boolean flag = false;
		switch (item.getItemId()) {

		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(AddNewLocation.this);
			flag = true;
			break;

		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}

		return flag;
	}

	// //////// for mapoposition//////////////////////////
	@Override
	public void onLocationChanged(Location location) {
		// Called with the last known fix from onCreate, then on each update about every 20
		// seconds. Each call re-centres the map on the device, so any panning by the user is
		// undone.
		TextView tvLocation = (TextView) findViewById(R.id.tv_location);

		// Getting latitude of the current location
		double latitude = location.getLatitude();

		// Getting longitude of the current location
		double longitude = location.getLongitude();

		// Creating a LatLng object for the current location
		LatLng latLng = new LatLng(latitude, longitude);

		// Showing the current location in Google Map
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

		// Zoom in the Google Map
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

	}

	/**
	 * Empty callbacks needed by LocationListener; provider changes are ignored.
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	// ///////end////////for mapoposition//////////////////////////
}
