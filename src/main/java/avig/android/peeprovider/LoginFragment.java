/*
 * Builds a registration screen that takes name, phone, email and gender, posts them with the
 * device id and GPS coordinates as a form, and reads the JSON reply's "result" array into profile
 * maps. onCreateView wires the clicks only when a connection is present. onClick checks the
 * fields, then runs the POST in an AsyncTask. On success, onPostExecute starts a thread for
 * doFileUpload, saves the name in private preferences and opens CopyOfMainActivity1. The static
 * fields is and json carry each response stream and body between the steps of one request, and
 * every click is also passed to the listener found in onAttach.
 */
package avig.android.peeprovider;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnovan.helper.AlertDialogManager;
import com.welnovan.helper.ConnectionDetector;
import com.welnovan.helper.GPSTracker;
import com.welnovan.helper.GlobelClass;
import com.welnovan.helper.OnViewSelectListener;
import com.welnovan.helper.SaveData;
import com.welnovan.helper.WakeLocker;

import java.io.BufferedReader;
import java.io.File;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * gender1 is read as the gender text when the form is submitted; upload_path is never bound in
	 * initilise.
	 */
	private EditText txtFullName,txtContactNumber,txtEmailAddress,gender1,upload_path;
	private Button Save;
	private SharedPreferences prefsPrivate; 
	GPSTracker gps;
	private ImageView userimg;
	private OnViewSelectListener mViewListner;
	private static int LOAD_IMAGE_RESULTS = 1;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	AlertDialogManager alert = new AlertDialogManager();
	String android_id=null;
	String devicetype=null,img_upload=null;
	/**
	 * Content stream of the latest HTTP response. It is static, so all instances share it, and
	 * each request path assigns it just before reading it.
	 */
	static InputStream is = null;
	String serverUrl=GlobelClass.YOUR_SERVER_URL;
	ProgressDialog dialog=null;
	
	String responseRegId="";
	
	String username1="";
	
	int serverResponseCode = 0;
	
	ListView listView=null;
	
	/**
	 * Response body built up by the reading loops. It is reset to empty before each read, so it
	 * holds only the latest body; being static, it is shared by all instances.
	 */
	static String json = "";
	
	/**
	 * profiles gets one map per record parsed from a successful reply. The shown code never clears
	 * it, so repeated submissions append to the same list.
	 */
	ArrayList<HashMap<String, String>> budzList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> profiles = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Runtime class name, used as the log tag for the warning in onAttach.
	 */
	String TAG=getClass().getName();
	
	final String uploadFilePath = Environment.getExternalStorageDirectory() + "/" ;
	final String uploadFileName = "Pic.jpg";
	
	String regId;
	
	private static final String USER_NO="user_no";
	private static final String USERNAME="username";
	private static final String EMAILADDR="email_addr";
	private static final String LATITUDE="latitude";
	private static final String LONGITUDE="longtitude";
	private static final String DEVICEID="Deviceid";
	private static final String LATTYPE="lattype";
	private static final String IMGUPLOAD="img_upload";
	
	private static Uri fileUri = null;; 
	
	SaveData sd;
	 /**
	  * The preference file and key under which the entered full name is stored after a successful
	  * registration.
	  */
	 public static final String PREFS_PRIVATE = "PREFS_PRIVATE";
	 public static final String KEY_PRIVATE = "KEY_PRIVATE";
	/**
	 * Container that is hidden once registration succeeds, just before the next activity starts.
	 */
	RelativeLayout subLayout;
	
	// shows an incoming message while holding a wake lock
	public final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "hi" extra from the broadcast; that text is what the toast shows.
			String newMessage = intent.getExtras().getString("hi");
			// The wake lock is held only while the toast is posted: acquired before it, released
			// right after.
			WakeLocker.acquire(getActivity());
			Toast.makeText(getActivity(), "New Message: " + newMessage, Toast.LENGTH_LONG).show();
			WakeLocker.release();
		}
	};
	
	@Override 
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
		// set up the listener used to pass button clicks to the parent component
		Fragment parentFrag = getParentFragment();
		if (parentFrag != null && parentFrag instanceof OnViewSelectListener) {
			mViewListner = (OnViewSelectListener) parentFrag;
		} 
		else if (activity != null && activity instanceof OnViewSelectListener) {
			mViewListner = (OnViewSelectListener) activity;
		}  
		else {
			// A listener kept from an earlier attach stays in place here, so the warning is logged
			// only when none was ever set.
			if ( mViewListner == null ) {
				Log.w(TAG, "onAttach: niether the parent fragment or parent activity implement OnViewSelectedListener, image selections will not be communicated to other components");
			}
		}
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.loginpage, container,false);
		
		// Requires an arguments bundle set before the view is created. The "regId1" value is only
		// logged here.
		regId=getArguments().getString("regId1"); 
		Log.v("find_budz ", "regId   "+regId);
		
		listView=(ListView)rootView.findViewById(R.id.listView1);
		
		// The ANDROID_ID value is sent as Deviceid by the registration POST, the upload and
		// requestRegId.
		android_id= Settings.Secure.getString(getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID); 
		
		devicetype="android";
		// On API levels above 9 this lifts every thread-policy check, so StrictMode does not flag
		// disk or network work done on the main thread.
		if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
		
        // The tracker is created once here, and its coordinates are read again at submit time and
        // inside the background request.
        gps=new GPSTracker(getActivity()); 
        Log.v("find_budz ", "android_id   "+android_id);
        Log.v("find_budz ", "lat "+gps.getLatitude()+"lang "+gps.getLongitude());
        
        // Must run before the next line, because initilise creates the ConnectionDetector cd that
        // it uses.
        initilise(rootView);
   
     	isInternetPresent = cd.isConnectingToInternet();
		 
		  // With no connection an alert is shown and no view is returned, so none of the click
		  // listeners below are attached.
		  if (isInternetPresent == false) {
			  alert.showAlertDialog(getActivity(),"Internet Connection Error",
						"Please connect to working Internet connection", false);
			  rootView=null;
		  	}else{
		  		Save.setOnClickListener(this);
		  	userimg.setOnClickListener(this);
			  	gender1.setOnClickListener(this);
			}
		    	  
		return rootView;
	}

	/**
	 * Looks up the form views in the inflated layout and creates the connection detector used by
	 * onCreateView and onClick.
	 */
	private void initilise(View rootView) {
		
		Save= (Button) rootView.findViewById(R.id.btnSubmit);
		txtFullName= (EditText) rootView.findViewById(R.id.txtFullName);
		subLayout=(RelativeLayout) rootView.findViewById(R.id.ss);
		
		txtContactNumber=(EditText) rootView.findViewById(R.id.txtContactNumber);
		txtEmailAddress=(EditText) rootView.findViewById(R.id.txtEmailAddress);
		gender1=(EditText) rootView.findViewById(R.id.gender);
		userimg=(ImageView) rootView.findViewById(R.id.userimg);
		cd = new ConnectionDetector(getActivity());
	}

	@Override
	public void onClick(View v) {
		// Only the submit button starts registration; clicks on the image or the gender field skip
		// to the forwarding call at the end.
		if(v.getId()==R.id.btnSubmit){
			// Connectivity is checked again at click time, because it may have changed since the
			// view was created.
			isInternetPresent = cd.isConnectingToInternet();
			
			String name =txtFullName.getText().toString();
			String phone_no=txtContactNumber.getText().toString();
			String email_addr=txtEmailAddress.getText().toString();
			String gender=gender1.getText().toString();
			// The device type is fixed and is sent as lattype with the form.
			String lattype1="android";
			
			Log.v("Loging1 ","name :  "+name+"phone_no :  "+phone_no+"  email_addr :  "+email_addr+"gender :"+gender);
			if (isInternetPresent == false) {
				 alert.showAlertDialog(getActivity(),"Internet Connection Error",
							"Please connect to working internet connection", false);
				 return;
			}
			
		        // If any field is empty, a generic toast is shown and then a specific toast for
		        // the first empty field in the order name, phone, email, gender, and the method
		        // returns. Example: name "Ann" with an empty phone shows "Please Enter Your Phone
		        // nummber !". Whitespace-only text is not empty, so it passes.
		        if((name.equals("") || name.equals(null)) || (phone_no.equals("")|| phone_no.equals(null)) || (email_addr.equals("")|| email_addr.equals(null)) 
		        		 || (gender.equals("") || gender.equals(null))
		       ){
		        
		        	Toast.makeText(getActivity(), "Indised", Toast.LENGTH_LONG).show();
		        	 if(name.equals("")){
		        		 Toast.makeText(getActivity(), "Please Enter Your Name !", Toast.LENGTH_LONG).show();
		        		 return;
		        	    }
		        	    else if(name.equals(null)){
		        	    	Toast.makeText(getActivity(), "Please Enter Your Name !", Toast.LENGTH_LONG).show();
		        	    	return;
		        	    }
		        	    else if(phone_no.equals("")){
		        	    	Toast.makeText(getActivity(), "Please Enter Your Phone nummber !", Toast.LENGTH_LONG).show();
		        	    	return;
		        	    }
		        	    else if(phone_no.equals(null)){
		        	    	Toast.makeText(getActivity(), "Please Enter Your Phone nummber !", Toast.LENGTH_LONG).show();
		        	    	return;
		        	    }
		        	    else if(email_addr.equals("")){
		        	    	Toast.makeText(getActivity(), "Please Enter Your Email !", Toast.LENGTH_LONG).show();
		        	    	return;  
		        	    }
		        	    else if(email_addr.equals(null)){
		        	    	Toast.makeText(getActivity(), "Please Enter Your Email !", Toast.LENGTH_LONG).show();
		        	    	return;  
		        	    }
		        	    else if(gender.equals("")){
		        	    	Toast.makeText(getActivity(), "Please Enter gender", Toast.LENGTH_LONG).show();
		        	    	return;  
		        	    }
		        	    else if(gender.equals(null)){
		        	    	Toast.makeText(getActivity(), "Please Enter gender", Toast.LENGTH_LONG).show();
		        	    	return;
		        	    }
		        }
			
			Log.v("URL", "> gender121    gender :");
			Log.v("URL", "> gender111    gender :"+gender+",email_addr1 : "+email_addr+",phone_no :"+phone_no+",name : "+name+",lattype1 :"+lattype1+",LONG :"+String.valueOf(gps.getLongitude())+",LAT: "+String.valueOf(gps.getLatitude()));
			// The request runs off the UI thread; what follows it runs back on it, and only when
			// the server took the profile.
			new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... unused) {
			 // Making HTTP request
	            HttpClient httpClient = new DefaultHttpClient();
	            
	            HttpPost httpPost = new HttpPost("http://www.backend.example/app/iReporter/index.php/");         

	            // Building post parameters
	            // key and value pair
	            List<NameValuePair> nameValuePair =new ArrayList<NameValuePair>(10);
	          
	            // The command value picks the server action; the rest of the pairs are the profile
	            // and location fields.
	            nameValuePair.add(new BasicNameValuePair("command", "stream_android"));
	            nameValuePair.add(new BasicNameValuePair("IdPhoto",null));
	            nameValuePair.add(new BasicNameValuePair("lat", String.valueOf(gps.getLatitude())));
	            nameValuePair.add(new BasicNameValuePair("long", String.valueOf(gps.getLongitude())));
	            nameValuePair.add(new BasicNameValuePair("Deviceid", android_id));
	            nameValuePair.add(new BasicNameValuePair("lattype", lattype1));
	            nameValuePair.add(new BasicNameValuePair("username", name));
	            nameValuePair.add(new BasicNameValuePair("user_no", phone_no));
	            nameValuePair.add(new BasicNameValuePair("email_addr", email_addr));
	            // The entered gender text is sent under the img_upload key.
	            nameValuePair.add(new BasicNameValuePair("img_upload", gender));
	            
	            Log.v("URL", "> gender    gender :"+gender+",email_addr1 : "+email_addr+",phone_no :"+phone_no+",name : "+name+",lattype1 :"+lattype1+",LONG :"+String.valueOf(gps.getLongitude())+",LAT: "+String.valueOf(gps.getLatitude()));
	           
	            // encoding the entity into string
	            // UrlEncodedFormEntity is an entity composed of a list of url-encoded pairs.
	            // This is typically useful while sending an HTTP POST request.
	            try {
					// An encoding failure is only logged, and the request below is still executed,
					// with no form entity.
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				} catch (UnsupportedEncodingException e) {
					Log.v("URL", "> UnsupportedEncodingException    catch :");
					e.printStackTrace();
				}
	            catch (Exception e) {
	            	Log.v("URL", "> Exception    catch :");
					e.printStackTrace();
				}
	           
	            
	            // This will get the response
	            try {
	            	
					// A protocol or I/O failure returns false, and onPostExecute then shows the
					// retry toast without saving anything.
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity httpEntity = response.getEntity();
	            	is = httpEntity.getContent();
	            	 Log.v("URL", "> httpResponseStream    "+is);
				} catch (ClientProtocolException e) {
					Log.v("URL", "> ClientProtocolException    catch :");
					e.printStackTrace();
					return false;
				}  catch (IOException e) {
					Log.v("URL", "> IOException    catch :");
					e.printStackTrace();
					return false;
				}
	            
	            
	            // read the response stream into a string
	            try {
	                // Decodes the body as ISO-8859-1 with an 8-character buffer and adds a newline
	                // after each line. If the read fails, json keeps whatever was read so far, and
	                // the parse below then decides the result.
	                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
	                json = "";
	                String line = null;
	                while ((line = reader.readLine()) != null) {
	                    json = json+(line) + "\n";
	                    Log.v("JSON Parser", "jsonObj   data " + json);
	                }
	                Log.v("JSON Parser", "jsonObj   data2 " + json);
	                is.close();
	            } catch (Exception e) {
	                Log.e("Buffer Error", "Error converting result " + e.toString());
	            }
	      
	       try {
				
	    	   // convertToJSON turns a malformed body into a RuntimeException, which the catch
	    	   // below turns into false.
	    	   JSONObject jsonObj=convertToJSON(json);
	    	   Log.v("JSON Parser", "jsonObj   data " + jsonObj);
			
				// Each record must carry all thirteen keys, or getString throws and the call
				// returns false. Maps for earlier records are already in profiles by then.
				// Example: with two records where the second lacks "Gender", one map is added and
				// the result is false.
				JSONArray array = jsonObj.getJSONArray("result");
				
				// looping through all result records
				for(int i = 0; i < array.length(); i++){
					
					JSONObject jo1 = array.getJSONObject(i);
					Log.v("JSON Parser", "jo1   data " + jo1);
					// Storing each json item values in variable
					String ID = jo1.getString("ID");
					String username = jo1.getString("username");
					String title = jo1.getString("title");
					String IdPhoto = jo1.getString("IdPhoto");
					String lattype = jo1.getString("lattype");
					String longtitude = jo1.getString("longtitude");
					String latitude= jo1.getString("latitude");
					
					String Deviceid = jo1.getString("Deviceid");
					String user_no = jo1.getString("user_no");
					String distance = jo1.getString("distance");
					String loc = jo1.getString("Location");
					String Gen = jo1.getString("Gender");
					String IdUser = jo1.getString("IdUser");
											
					// Each map uses the same keys as the JSON record, so later readers can look
					// fields up by the server's names.
					HashMap<String, String> map2 = new HashMap<String, String>();
					
					map2.put("ID", ID);
					map2.put("username", username);
					map2.put("title", title);
					map2.put("IdPhoto", IdPhoto);
					map2.put("lattype", lattype);
					map2.put("longtitude", longtitude);
					map2.put("latitude", latitude);
					
					map2.put("Deviceid", Deviceid);
					map2.put("user_no", user_no);
					map2.put("distance", distance);
					map2.put("Location", loc);
					map2.put("Gender", Gen);
					map2.put("IdUser", IdUser);
				
					profiles.add(map2);
					
				}
	       }catch (Exception e) {
				// Not JSON, or no result array or field: the profile is not registered.
				Log.v("URL", "> Exception11    catch :");
				return false;
			}
	       // True as soon as the "result" array parsed, even when it has no records.
	       return true;
			}

			@Override
			protected void onPostExecute(Boolean registered) {
			// The screen may have been left while the request ran.
			if (getActivity() == null)
				return;
			if (!registered) {
				Toast.makeText(getActivity(), "Could not register on the server, please try again", Toast.LENGTH_LONG).show();
				return;
			}
	         
	         
	        try {  
	          // The dialog is shown on the UI thread before the upload thread starts. That thread
	          // runs doFileUpload and then posts a runnable back to the UI thread to dismiss the
	          // dialog.
	          progressDialog = ProgressDialog.show(getActivity(),"","Uploading profile information on server.....", false);
	           new Thread(new Runnable() {
	           public void run() {
	                doFileUpload();
	                getActivity().runOnUiThread(new Runnable() {
	                    public void run() {
	                    	Toast.makeText(getActivity(), "url :41  ", Toast.LENGTH_SHORT).show();
	                        if (progressDialog.isShowing()) {
	                            progressDialog.dismiss();
	                        }
	                    }
	                });
	             }
	           }).start();
	           }catch (Exception e) {
	        	   e.printStackTrace();
	           }
			
			// Runs right after the upload thread starts and does not wait for it, so the next
			// activity may open while the picture is still uploading.
			SaveData sd=new SaveData();
			sd.SavePreference(getActivity(), false);
			
			
			subLayout.setVisibility(View.GONE);
			// The name is read from the field again here, not from the value that was sent, and
			// commit writes it synchronously.
			prefsPrivate = getActivity().getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
		    SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
		    prefsPrivateEditor.putString(KEY_PRIVATE,	txtFullName.getText().toString());
		    prefsPrivateEditor.commit();
		   
			// Opens CopyOfMainActivity1 as the final step of a successful registration.
			Intent intent=new Intent(getActivity(), CopyOfMainActivity1.class);
			startActivity(intent);
			}
			}.execute();
			
		}
		// Every click is forwarded with its view id, the submit button included. For submit, this
		// happens as soon as the request is started, before any reply.
		mViewListner.onButtonClick(v.getId());	
	}
	
	/**
	 * Posts the getRegId command with the given device id and returns the response text. It runs
	 * on the calling thread and blocks until the body has been read.
	 */
	private String requestRegId(String devid){
		
		 // Making HTTP request
            HttpClient httpClient = new DefaultHttpClient();
            
            HttpPost httpPost = new HttpPost("http://www.backend.example/app/iReporter/index.php/");         
           
            
            Log.v("URL", "> android_id    android_id :"+android_id);
            // Building post parameters
            // key and value pair
            List<NameValuePair> nameValuePair =new ArrayList<NameValuePair>(10);
            
            // Only the command and the device id are sent; the body read below is returned as it
            // is, without parsing.
            nameValuePair.add(new BasicNameValuePair("command", "getRegId"));
            nameValuePair.add(new BasicNameValuePair("Deviceid",devid ));
           
            // encoding the entity into string
            // UrlEncodedFormEntity is an entity composed of a list of url-encoded pairs.
            // This is typically useful while sending an HTTP POST request.
            try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				Log.v("URL", "> UnsupportedEncodingException    catch :");
				e.printStackTrace();
			}
            catch (Exception e) {
            	Log.v("URL", "> Exception    catch :");
				e.printStackTrace();
			}
           
            
            // This will get the response
            try {
				HttpResponse response = httpClient.execute(httpPost);
				 HttpEntity httpEntity = response.getEntity();
            	is = httpEntity.getContent();
            	 Log.v("URL", "> httpResponseStream    "+is);
			} catch (ClientProtocolException e) {
				Log.v("URL", "> ClientProtocolException    catch :");
				e.printStackTrace();
			}  catch (IOException e) {
				Log.v("URL", "> IOException    catch :");
				e.printStackTrace();
			}
            
            
            // read the response stream into a string
            try {
                // Same reading loop as in the registration task: ISO-8859-1, an 8-character
                // buffer, and a newline after each line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                json = "";
                String line = null;
                while ((line = reader.readLine()) != null) {
                    json = json+(line) + "\n";
                    Log.v("JSON Parser", "jsonObj   ffff " + json);
                }
                Log.v("JSON Parser", "jsonObj   fff " + json);
                is.close();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }
            
                // Returns the shared json field, so a later request can overwrite it before the
                // caller looks at the result.
                return json;
        
    }
	  
/**
 * Sends a GET in the background with the first argument put into the regId query parameter. The
 * second argument is only printed, and the toast depends on whether the reply equals "working".
 */
private void sendNotification(final String username1,String msg) {
	
	     class HttpGetAsyncTask extends AsyncTask<String, Void, String> {

	            @Override
	            protected String doInBackground(String... params) {

	                // The values passed to execute arrive in order: params[0] is username1 and
	                // params[1] is msg.
	                String paramUsername = params[0];
	                String paramPassword = params[1];
	                

	                System.out.println("paramUsername"+paramUsername+" paramPassword is :"+paramPassword);


	                HttpClient httpClient = new DefaultHttpClient();

	                // The value is appended to the query string without encoding.
	                HttpGet httpGet = new HttpGet("http://www.backend.example/app/iReporter/gcm_server_php/send_message.php?regId="+paramUsername);

	                try {

	                    HttpResponse httpResponse = httpClient.execute(httpGet);
	                    System.out.println("httpResponse"+ "\t\t\t\t\t// getEntity() ; obtains the message entity of this response");

	                    InputStream inputStream = httpResponse.getEntity().getContent();

	                    // convert content stream to a String
	                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
	                        String bufferedStrChunk = null;
	                        StringBuilder stringBuilder = new StringBuilder();

	                        while((bufferedStrChunk = bufferedReader.readLine()) != null){
	                            stringBuilder.append(bufferedStrChunk);
	                        }

	                        System.out.println("Returninge of doInBackground :"+stringBuilder.toString());
	                        return stringBuilder.toString();

	                }catch (ClientProtocolException cpe){
	                    System.out.println("Exceptionrates caz of httpResponse :"+cpe);
	                    cpe.printStackTrace();
	                }
	                catch (IOException ioe){
	                    System.out.println("Secondption generates caz of httpResponse :"+ioe);
	                    ioe.printStackTrace();
	                }


	                // Reached only after a protocol or I/O failure; onPostExecute then gets null,
	                // which shows "Invalid...".
	                return null;

	            }

	            @Override
	            protected void onPostExecute(String result) {
	                super.onPostExecute(result);
	               
	                if("working".equals(result)){
	                	Toast.makeText(getActivity(), "HTTP GET is working...", Toast.LENGTH_LONG).show();
	                }else{
	                	Toast.makeText(getActivity(), "Invalid...", Toast.LENGTH_LONG).show();
	                }
	            }
	        }


	        // The task class is local to this method, and a new instance is created on every call,
	        // because an AsyncTask runs only once.
	        HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask();
	        // Parameter we pass in the execute() method is relative to the first generic type of the AsyncTask
	        httpGetAsyncTask.execute(username1, msg);

	}
	
	/**
	 * Runs on the worker thread started in onPostExecute. It picks a picture path and posts it as
	 * a multipart upload together with the device id, and on any failure shows a toast on the UI
	 * thread.
	 */
	private void doFileUpload(){
		
		String upLoadServerUri = "http://www.backend.example/app/iReporter/index.php";
		String getpic1 = null;
		  // When GlobelClass.userimageSet is true, the path comes from the stored "getpic"
		  // preference. Otherwise a bundled image under the app's files directory is chosen by
		  // GlobelClass.gender.
		  if(GlobelClass.userimageSet){
			  SaveData sd=new SaveData();
			  getpic1 = sd.GetStringPreference(getActivity(),"getpic");  
		       Log.v("ffff 45432545 : ","" +GlobelClass.gender);
		        
		         }
		        else{
		        	 Log.v("ffff  els 3434324e: ","" +GlobelClass.gender);
		              // male selects menicon.png, female selects female.png, other selects
		              // others.png, and any other value falls back to menicon.png. Example:
		              // "female" gives the path ending in files/female.png.
		              if( GlobelClass.gender.equals("male")){
		            	  getpic1 ="/data/data/"+ getActivity().getPackageName()+"/files/menicon.png";
		            	 
		             }
		             else if( GlobelClass.gender.equals("female")){
		            	 getpic1 ="/data/data/"+ getActivity().getPackageName()+"/files/female.png";
		            	
		              }
		             else if( GlobelClass.gender.equals("other")){
		            	 getpic1 ="/data/data/"+ getActivity().getPackageName()+"/files/others.png";
		            	 
		              }
		             else {
		            	 
		            	 getpic1 ="/data/data/"+ getActivity().getPackageName()+"/files/menicon.png";
		             }
		        }
		   
		 File file1 = new File(getpic1);
		 Log.v("ffff : ","" +getpic1);
	        try {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(upLoadServerUri);
				// The file is wrapped as the "file" part. Any failure while building or sending
				// the request is handled by the catch below.
				FileBody bin1 = new FileBody(file1);
			MultipartEntity reqEntity = new MultipartEntity();
				 reqEntity.addPart("file", bin1);
		         // The string parts name the upload command, the device and the fixed device type
		         // "android".
		         reqEntity.addPart("command", new StringBody("upload_android"));
		         reqEntity.addPart("Deviceid", new StringBody(android_id));
		         reqEntity.addPart("lattype", new StringBody("android"));
	        
	         post.setEntity(reqEntity);

	        HttpResponse response = client.execute(post);
		        
	        // The response entity is kept in the resEntity field and also read into response_str
	        // for the log.
	        resEntity = response.getEntity();
	         
		        
	        final String response_str = EntityUtils.toString(resEntity);
				
	        if (resEntity != null) {                    
					Log.d("RESPONSE",response_str);
					getActivity().runOnUiThread(new Runnable(){
						
						public void run() {
					}
	        	});
	        }      
	      }catch (Exception ex){
	        	 // Errors are logged here, and the toast is posted back to the UI thread, because
	        	 // this method runs on a worker thread.
	        	 Log.e("Debug", "error: " + ex.getMessage(), ex);
	        	 getActivity().runOnUiThread(new Runnable() {
	        		 public void run() {
	        			 Toast.makeText(getActivity(), "Profile picture was not uploaded", Toast.LENGTH_LONG).show();
	        		 }
	        	 });
	      }
	      }
	
	
	 /**
	  * Holds the entity of the latest upload response, assigned in doFileUpload.
	  */
	 HttpEntity resEntity;
	//progress dialog
	 ProgressDialog progressDialog;
	  
	  
	  
		/**
		 * Builds and shows a dialog with an empty message, the launcher icon and an OK button that
		 * shows a toast and closes the dialog. The string argument is not read.
		 */
		private void alertForReward(String resutstring){
			 AlertDialog alertDialog1 = new AlertDialog.Builder(getActivity()).create();
			
				alertDialog1.setMessage("");
		        alertDialog1.setIcon(R.drawable.ic_launcher);
		        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						Toast.makeText(getActivity(), "You clicked on OK",Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});
				alertDialog1.show();
		}
		
		
		/**
		 * Turns the checked JSONException into an unchecked RuntimeException, so callers handle
		 * bad JSON with a general Exception catch, as the registration task does.
		 */
		private JSONObject convertToJSON(String rawData) {
	    	
	        try {
	        	return new JSONObject(rawData);
	        } catch (JSONException e) {
	            throw new RuntimeException(e);
	        }
	   }
  
}
