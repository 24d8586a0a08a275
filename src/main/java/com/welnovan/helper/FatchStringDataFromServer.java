/*
 * Sends the details of one new place as a URL-encoded form post and hands back the server's reply
 * text. FatchingData1 builds the fields, executes the request, reads the reply line by line into
 * jsonString, then parses it and walks the keys of its iit object; the parse affects only the log,
 * because the method returns the raw text whatever it contains. jsonString is an instance field,
 * so repeated calls on one object return the replies joined together.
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
import java.util.Iterator;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a new location's details with Datatype1=AddLocation and returns the server's raw reply
 * text, or null when the request fails.
 */
public class FatchStringDataFromServer {
	/*
	 * JSON PArsing Data.......
	 */
	private	String	jsonString= "";
	/**
	 * Starts empty and is only written to the log at the end of FatchingData1.
	 */
	ArrayList<HashMap<String, String>> places = null;
	public FatchStringDataFromServer(){
		places = new ArrayList<HashMap<String, String>>();
	}
	
	public String FatchingData1(String url1,String name1,String addre,String zipcode1,String Lat1,String Long1,String toilet_type,String rating1,String free_paid,String westen_easten,String male_female,String timing) {
		
		HttpClient httpclient = new DefaultHttpClient();
	    Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 1");
	    
	    HttpPost httppost = null ;
	    try{
	         httppost = new HttpPost(url1);
	         
	    }catch(Exception e)
	    {
	    	Log.v("MainActivity","onButtonClicked  submit_gtpoint catch "+e);
	    }

	    // Add your data
	    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(13);
	    // Fourteen fields are sent; phone_type is fixed to ANDROID, and the caller's values pass
	    // through exactly as given, so coordinates arrive as the caller's own strings.
	    nameValuePair.add(new BasicNameValuePair("Datatype1", "AddLocation"));
	    nameValuePair.add(new BasicNameValuePair("userid", ""));
	    nameValuePair.add(new BasicNameValuePair("name1", name1));
		nameValuePair.add(new BasicNameValuePair("addre", addre));
		nameValuePair.add(new BasicNameValuePair("zipcode1", zipcode1));
		nameValuePair.add(new BasicNameValuePair("Lat1", Lat1));
		nameValuePair.add(new BasicNameValuePair("Long1", Long1));
		nameValuePair.add(new BasicNameValuePair("toilet_type", toilet_type));		
		nameValuePair.add(new BasicNameValuePair("rating1", rating1));
		nameValuePair.add(new BasicNameValuePair("free_paid", free_paid));
		nameValuePair.add(new BasicNameValuePair("westen_easten", westen_easten));
		nameValuePair.add(new BasicNameValuePair("male_female", male_female));
	    nameValuePair.add(new BasicNameValuePair("phone_type", "ANDROID"));
		nameValuePair.add(new BasicNameValuePair("timing", timing));
		
	 
	    Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 3");
	        
	    try {
			Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 3 : "+nameValuePair);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			
			Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 4");
		} catch (UnsupportedEncodingException e) {
			Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 5"+e);
			e.printStackTrace();
		}
	        
	    Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 6"+httppost);
	        // Execute HTTP Post Request
	        
	        HttpResponse response = null;
	        
	        
	        
			// A failed request returns null: there is no reply to read.
			try {
				// Only this step returns null on failure; later failures still reach the return at
				// the end.
				response = httpclient.execute(httppost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
	       
			
	        Log.v("MainActivity","onButtonClicked  submit_gtpoint has click 7"+httppost);
			HttpEntity httpEntity = response.getEntity();
			InputStream inputStream = null ;
			
			try {
				// If getContent fails, inputStream stays null and the InputStreamReader below
				// throws, which the catch logs, so the method returns jsonString unchanged.
				inputStream = httpEntity.getContent();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			 
			Log.d("Http Response:", " server Response : "+inputStream);
			Log.d("Http Response:", response.toString());
			
			BufferedReader bufferReader = null;
			String line = "";
			try {
				bufferReader = new BufferedReader(
						new InputStreamReader(inputStream, "iso-8859-1"), 8);
				
					// Reads as ISO-8859-1 with a newline after every line, so the returned text
					// ends in a newline whenever the reply had any line.
					while ((line = bufferReader.readLine()) != null) {
					this.jsonString += line + "\n";
					Log.v("JSON Parser", "jsonObj   data " + this.jsonString);

				}
				inputStream.close();
			}
			catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}
			JSONObject jsonObj;
			JSONObject jPlaces;
			try {
				jsonObj = convertToJSON(this.jsonString);
				Log.v("JSON Parser", "jsonObj   data2 " + jsonObj);

				 // getJSONObject throws when iit is missing or not an object; the catch logs that
				 // and the return value stays the raw reply.
				 jPlaces = jsonObj.getJSONObject("iit");

				 Iterator<String> iter=jPlaces.keys();
				 
				 while(iter.hasNext()){
					 iter.next();
				 }

				Log.e("Buffer Error", "Final Result :" +places);

				
				
			}
			catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			} // End Catch
	        
	        
		// Returned even when parsing failed, so callers must check the text themselves rather than
		// rely on a null.
		return this.jsonString;
	
	}
	
	private JSONObject convertToJSON(String rawData) {
		try {
			return new JSONObject(rawData);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
