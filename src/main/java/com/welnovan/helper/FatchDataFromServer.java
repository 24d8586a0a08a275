/*
 * Asks a server for places near a given position and turns its JSON reply into a list of string
 * maps. FatchingData1 posts the coordinates as a form, reads the whole reply as text, parses the
 * apps array of the reply object and copies twelve fields of each entry into a map appended to
 * places. Request and read failures return null; a parse failure returns the list as it stands.
 * jsonString and places are instance fields, so a second call on the same object appends to the
 * text and rows of the first.
 */
package com.welnovan.helper;

import android.util.Log;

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
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FatchDataFromServer {
	/*
	 * JSON PArsing Data.......
	 */
	private	String	jsonString= "";
	/**
	 * Created once in the constructor and handed back by the call itself, so the caller holds this
	 * same list that later calls keep appending to.
	 */
	ArrayList<HashMap<String, String>> places = null;
	public FatchDataFromServer(){
		places = new ArrayList<HashMap<String, String>>();
	}
	
	public ArrayList<HashMap<String, String>> FatchingData1(String url,double curr_Lat,double curr_Long) {
		
		HttpClient httpclient = new DefaultHttpClient();
	    Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 1");
	    
	    HttpPost httppost = null ;
	    try{
	         httppost = new HttpPost(url);
	    }catch(Exception e)
	    {
	    	Log.v("MainActivity","Exception HttpPost  "+e);
	    }
        Log.v("MainActivity","onButtonClicked  curr_Lat :"+curr_Lat+"curr_Long  "+curr_Long);
	    // Add your data
	    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
	    // The body is URL-encoded, so current coordinates 12.5 and 77.25 go out as
	    // Lat1=12.5&Long1=77.25&Datatype1=getNearestData.
	    nameValuePair.add(new BasicNameValuePair("Lat1", String.valueOf(curr_Lat)));
	    nameValuePair.add(new BasicNameValuePair("Long1", String.valueOf(curr_Long)));
	    nameValuePair.add(new BasicNameValuePair("Datatype1", "getNearestData"));
		

	    Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 3");
	        
	    try {
			Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 3 : "+nameValuePair);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			
			Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 4");
		} catch (UnsupportedEncodingException e) {
			Log.e("MainActivity","UnsupportedEncodingException  "+e);

			e.printStackTrace();
		}
	        
	    Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 6"+httppost);
	        // Execute HTTP Post Request
	        
	        HttpResponse response = null;
	        
	        try {
	        	
				// Each catch below returns null, so null means no reply was read, while an empty
				// list means a reply came with no usable entries.
				response = httpclient.execute(httppost);
			} catch (ClientProtocolException e) {
				Log.e("MainActivity"," HttpResponse ClientProtocolException  ");

				e.printStackTrace();
				return null;
			}catch (HttpHostConnectException e) {
				Log.e("MainActivity"," HttpResponse HttpHostConnectException  ");
				return null;
			}
			 catch (IOException e) {
				Log.e("MainActivity"," HttpResponse IOException  ");

				e.printStackTrace();
				return null;
			}
	       
	        Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 7"+httppost);
	        
	        HttpEntity httpEntity = response.getEntity();
			InputStream inputStream = null ;
			
			try {
				inputStream = httpEntity.getContent();
			} catch (IllegalStateException e) {
				Log.e("MainActivity"," IllegalStateException IOException  ");

				e.printStackTrace();
				return null;
			} catch (IOException e) {
				Log.e("MainActivity"," IOException IOException  while getContent From httpEntity ");

				e.printStackTrace();
				return null;
			}
			 
			Log.d("Http Response:", " server Response : "+inputStream);
			Log.d("Http Response:", response.toString());
			
			BufferedReader bufferReader = null;
			String line = "";
			try {
				// Reads the reply as ISO-8859-1 through an 8-character buffer and adds a newline
				// after each line, so a reply split as {"apps":[ and ]} is stored as
				// {"apps":[\n]}\n, which still parses as JSON.
				bufferReader = new BufferedReader(
						new InputStreamReader(inputStream, "iso-8859-1"), 8);
				
					while ((line = bufferReader.readLine()) != null) {
					this.jsonString += line + "\n";
					Log.v("JSON Parser", "jsonObj   data11 " + this.jsonString);

				}
				inputStream.close();
			}
			catch (Exception e) {
				Log.e("MainActivity","Error while bufferReadfing");
				return null;
			}
			JSONObject jsonObj;
			JSONArray jjPlaces;
			try {
				// convertToJSON rethrows a JSONException as RuntimeException; the catch below
				// handles it like any other error, logging it and keeping the rows already added.
				jsonObj = convertToJSON(this.jsonString);
				 jjPlaces = jsonObj.getJSONArray("apps");
							
				Log.v("JSON Parser", "jjPlaces.length() " + jjPlaces.length());
				Log.v("JSON Parser", "jsonObj   jPlaces " + jjPlaces);

				for (int i = 0; i < jjPlaces.length(); i++) {
					HashMap<String, String> mappy = new HashMap<String, String>();
					JSONObject each_data = jjPlaces.getJSONObject(i);
					// getString throws when a key is missing, which ends the loop at that entry
					// with earlier entries kept, and it turns non-string values into text, so a
					// numeric lat1 of 12.5 is stored as "12.5".
					String name = each_data.getString("name");
					String address = each_data.getString("address");
					String zipcode = each_data.getString("zipcode");
					String lat = each_data.getString("lat1");
					String longt = each_data.getString("long1");
					String toilet_type = each_data.getString("toilet_type");
					String rating = each_data.getString("rating");
					String free_paid = each_data.getString("free_paid");
					String westen_easten = each_data.getString("westen_easten");
					String male_female_handicaped = each_data.getString("male_female_handicaped");
					String phone_type = each_data.getString("phone_type");
					String timing = each_data.getString("timing");
					
					// The map keys match the JSON names, and ResultList reads lat1, long1, name
					// and the rest by these same keys.
					mappy.put("name", name);
					mappy.put("address", address);
					mappy.put("zipcode", zipcode);
					mappy.put("lat1", lat);
					mappy.put("long1", longt);
					mappy.put("toilet_type", toilet_type);
					mappy.put("rating", rating);
					mappy.put("free_paid", free_paid);
					mappy.put("westen_easten", westen_easten);
					mappy.put("male_female_handicaped", male_female_handicaped);
					mappy.put("phone_type", phone_type);
					mappy.put("timing", timing);
					
					
					places.add(mappy);

				}
				
				
			}
			catch (Exception e) {
				Log.e("MainActivity ", "Error while Convert to Json " + e.toString());
			} // End Catch
		
	        
	        
		return places;
	

	}
	
	/**
	 * Gives the caller one unchecked exception type to catch instead of the checked JSONException.
	 */
	private JSONObject convertToJSON(String rawData) {
		try {
			return new JSONObject(rawData);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
