/*
 * Registers the user with a remote server and lists the profiles the server sends back. On submit,
 * onClick reads the name, phone and email fields, the GPS coordinates and the secure Android ID,
 * and posts them as a form from an AsyncTask. The task parses the JSON reply's apps array into
 * maps in profiles. On the UI thread, onPostExecute then either shows an error or shows those maps
 * in a two-line list and hides the form. onCreate must call initilise before it wires the button
 * and checks the connection. The static post helper sends a map as a form body through
 * HttpURLConnection and fails on any non-200 status.
 */
package avig.android.peeprovider;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.welnovan.helper.AlertDialogManager;
import com.welnovan.helper.ConnectionDetector;
import com.welnovan.helper.GPSTracker;
import com.welnovan.helper.GlobelClass;
import com.welnovan.helper.SaveData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPage1 extends Activity implements View.OnClickListener {
	private static int LOAD_IMAGE_RESULTS = 1;
	private Button Save;
	/**
	 * These constants are both the JSON field names read from each reply row and the keys of the
	 * row maps given to the list adapter.
	 */
	private static final String USERNAME = "username";
	private static final String USER_NO = "user_no";
	private static final String EMAILADDR = "email_addr";
	private static final String DEVICEID = "Deviceid";
	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longtitude";
	private static final String IMGUPLOAD = "img_upload";
	private static final String LATTYPE = "lattype";
	GPSTracker gps;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	String android_id = null;
	private EditText txtFullName, txtContactNumber, txtEmailAddress;
	private ImageView userimg;
	String devicetype = null, img_upload = null;
	/**
	 * Both fields are static, so every instance and task shares the same reply stream and text;
	 * jsonString is reset before each read.
	 */
	static InputStream httpResponseStream = null;
	static String jsonString = "";
	String serverUrl = GlobelClass.YOUR_SERVER_URL;
	RelativeLayout subLayout;
	private EditText upload_path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The secure Android ID is sent to the server as the Deviceid field.
		android_id = Settings.Secure.getString(getBaseContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		devicetype = "android";
		setContentView(R.layout.loginpage);
		// On API levels above 9 this lifts all thread policy checks for the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The tracker is created once here; its coordinates are read again at submit time, so they
		// reflect the position when the button is pressed.
		gps = new GPSTracker(this);

		Log.v("find_budz ", "android_id   " + android_id);
		Log.v("find_budz ", "lat " + gps.getLatitude() + "lang "
				+ gps.getLongitude());
		// initilise has to run first because it assigns Save and cd, which the next lines
		// dereference.
		initilise();
		// Set offline too: onClick checks the connection again.
		Save.setOnClickListener(this);
		isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			alert.showAlertDialog(this, "Internet Connection Error",
					"Please connect to working Internet connection", false);
			return;
		}
	}

	/**
	 * Looks up the form views and builds the connection detector from the application context;
	 * subLayout is the container hidden after a successful registration.
	 */
	private void initilise() {
		Save = (Button) findViewById(R.id.btnSubmit);
		txtFullName = (EditText) findViewById(R.id.txtFullName);
		subLayout=(RelativeLayout)findViewById(R.id.ss);
		txtContactNumber = (EditText) findViewById(R.id.txtContactNumber);
		txtEmailAddress = (EditText) findViewById(R.id.txtEmailAddress);
		cd = new ConnectionDetector(getApplicationContext());
	}

	/**
	 * Filled on the background thread and read by the adapter in onPostExecute, which runs only
	 * after doInBackground has returned.
	 */
	ArrayList<HashMap<String, String>> profiles = new ArrayList<HashMap<String, String>>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			// The connection is checked again because it may have changed since onCreate.
			isInternetPresent = cd.isConnectingToInternet();
			String s_lat = String.valueOf(gps.getLatitude());
			String s_long = String.valueOf(gps.getLongitude());
			String name = txtFullName.getText().toString();
			String phone_no = txtContactNumber.getText().toString();
			String email_addr1 = txtEmailAddress.getText().toString();
			Log.v("Loging1 ", "name " + name + "phone_no   " + phone_no
					+ "  email_addr  " + email_addr1);
			if (isInternetPresent) {

			
				Map<String, String> params = new HashMap<String, String>();
				params.put("lat", String.valueOf(gps.getLatitude()));
				params.put("long", String.valueOf(gps.getLongitude()));
				params.put("Deviceid", android_id);
				params.put("lattype", "android");

				params.put("username", name);
				params.put("user_no", phone_no);
				params.put("email_addr", email_addr1);
				params.put("img_upload", img_upload);

				// The request runs off the UI thread; its result is shown back on it.
				new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... unused) {
				// Builds a form with eight fields from the values captured at click time and posts
				// it with the Apache HTTP client.
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(
						"http://www.app-server.example/api/registerios.php/");
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(
						2);
				nameValuePair.add(new BasicNameValuePair("lat", String
						.valueOf(gps.getLatitude())));
				nameValuePair.add(new BasicNameValuePair("long", String
						.valueOf(gps.getLongitude())));
				nameValuePair.add(new BasicNameValuePair("Deviceid", android_id));
				nameValuePair.add(new BasicNameValuePair("lattype", "android"));
				nameValuePair.add(new BasicNameValuePair("username", name));
				nameValuePair.add(new BasicNameValuePair("user_no", phone_no));
				nameValuePair.add(new BasicNameValuePair("email_addr",
						email_addr1));
				nameValuePair
						.add(new BasicNameValuePair("img_upload", img_upload));
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {

					HttpResponse response = httpClient.execute(httpPost);

					// The body stream is kept in the static field and read in the next block.
					httpResponseStream = response.getEntity().getContent();
					Log.v("URL", "> httpResponseStream    "
							+ httpResponseStream);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// A protocol or network failure ends the task with false, which onPostExecute
					// reports as a registration error.
					return false;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}

				try {
					// The reply is decoded as ISO-8859-1 through an 8-character buffer, and each
					// line gets a trailing newline, so a reply of {} becomes "{}\n", which
					// JSONObject still accepts.
					BufferedReader httpResponseReader = new BufferedReader(
							new InputStreamReader(httpResponseStream,
									"iso-8859-1"), 8);

					// Reset before appending the response.
					jsonString = "";
					String line = null;
					while ((line = httpResponseReader.readLine()) != null) {
						jsonString += line + "\n";
					}
					httpResponseStream.close();
				} catch (Exception e) {

					// A read failure is only logged; parsing still runs on whatever text was
					// collected, and empty text then fails in convertToJSON and returns false.
					Log.e("Buffer Error", "Error converting result "
							+ e.toString());
				}

				Log.e("JSON Parser", "jsonString  data " + jsonString);

				JSONObject jsonObj;
				try {
					// A parse failure arrives here as a RuntimeException from convertToJSON and is
					// handled by the generic catch below.
					jsonObj = convertToJSON(jsonString);
					Log.v("JSON Parser", "jsonObj   data " + jsonObj);
					JSONArray apps = jsonObj.getJSONArray("apps");
					Log.v("JSON Parser", "object   data " + apps);
					// Only this reply's rows are listed.
					profiles.clear();
					Log.v("JSON Parser", " dataArray.length() "
							+ apps.length());
					// Each row becomes one map of its eight fields, so an apps array of 3 rows
					// yields 3 list entries. A row missing any field throws, which ends the task
					// with false, although earlier rows stay in profiles.
					for (int i = 0; i < apps.length(); i++) {
						JSONObject jo1 = apps.getJSONObject(i);
						Log.v("JSON Parser", "jo1   data " + jo1);
						String lattype = jo1.getString(LATTYPE);
						String longtitude = jo1.getString(LONGITUDE);
						String latitude = jo1.getString(LATITUDE);
						String Deviceid = jo1.getString(DEVICEID);
						String username = jo1.getString(USERNAME);
						String user_no = jo1.getString(USER_NO);
						String email_addr = jo1.getString(EMAILADDR);
						// This local shadows the img_upload field and is only stored in the row
						// map.
						String img_upload = jo1.getString(IMGUPLOAD);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put(LATTYPE, lattype);
						map.put(LONGITUDE, longtitude);
						map.put(LATITUDE, latitude);
						map.put(DEVICEID, Deviceid);
						map.put(USERNAME, username);
						map.put(USER_NO, user_no);
						map.put(EMAILADDR, email_addr);
						map.put(IMGUPLOAD, img_upload);
						profiles.add(map);

					}
				} catch (Exception e1) {
					// Not JSON, or no apps array or field: the profile is not registered.
					e1.printStackTrace();
					return false;
				}
				return true;
				}

				@Override
				protected void onPostExecute(Boolean registered) {
				// The screen may have been left while the request ran.
				if (isFinishing())
					return;
				// false comes from either a failed request or a reply that could not be parsed.
				if (!registered) {
					alert.showAlertDialog(LoginPage1.this, "Registration Error",
							"Could not register on the server, please try again", false);
					return;
				}
			
				ListView listView = (ListView) findViewById(R.id.listView1);
				// Each list row shows the username on its first line and the email address on its
				// second.
				listView.setAdapter(new SimpleAdapter(LoginPage1.this, profiles, android.R.layout.simple_list_item_2,
						new String[] { USERNAME, EMAILADDR }, new int[] { android.R.id.text1, android.R.id.text2 }));
				SaveData sd = new SaveData();
				sd.SavePreference(LoginPage1.this, false);
				// The form is swapped for the list only on this success path.
				subLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				}
				}.execute();

			} else {
				alert.showAlertDialog(this, "Internet Connection Error",
						"Please connect to working Internet connection", false);
			}
			break;
		}
	}

	/**
	 * Wraps the checked JSONException in an unchecked RuntimeException, so the caller can use a
	 * single catch for both parse and field errors.
	 */
	private JSONObject convertToJSON(String rawData) {
		try {
			return new JSONObject(rawData);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * 
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static void post(String endpoint, Map<String, String> params)
			throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// A malformed endpoint becomes an unchecked IllegalArgumentException and is not
			// reported as an IOException.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v("FindBudz", "Posting '" + body + "' to " + url);
		// Encodes the body with the platform default charset; its byte count sets the fixed
		// streaming length below.
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// The fixed length must equal the number of bytes written, or the write fails.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			Log.v("URL", ">setRequestProperty     " + url);
			// post the request
			OutputStream out = conn.getOutputStream();
			Log.v("URL", ">OutputStream     " + url);
			out.write(bytes);
			Log.v("URL", "> out.write(bytes);     " + url);
			out.close();
			// handle the response
			int status = conn.getResponseCode();
			Log.v("URL", ">status     " + status);
			if (status != HttpURLConnection.HTTP_OK) {
				Log.v("FindBudz", "status '" + status);
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// The connection is disconnected on success and on failure alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
