/*
 * Sends one form post with name and regId to CommonUtilities.SERVER_URL and blocks until the reply
 * arrives. Every outcome becomes a message shown through CommonUtilities.displayMessage. Only a
 * 200 reply marks the device registered through GCMRegistrar. Any other status, or a network
 * error, is logged and reported with its exception message instead.
 */
package com.welnovan.helper;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Talks to the push back end that keeps the devices' registration ids.
 */
public final class ServerUtilities {

	/**
	 * Posts the registration id with the name to the push back end, tells the screen how it went,
	 * and on success marks the device registered on the server.
	 */
	public static void register(Context context, String name, String regId) {
		Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("regId", regId));
		try {
			HttpPost post = new HttpPost(CommonUtilities.SERVER_URL);
			post.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = new DefaultHttpClient().execute(post);
			int status = response.getStatusLine().getStatusCode();
			// The body is consumed before the status check, so the connection is released on both
			// the success and the failure path.
			EntityUtils.consume(response.getEntity());
			if (status != HttpStatus.SC_OK) {
				// A non-200 status such as 500 is rethrown as an IOException, so it lands in the
				// same catch as a connection failure. The screen then shows "Could not register
				// device on the server: Post failed with error code 500".
				throw new IOException("Post failed with error code " + status);
			}
			// This is reached only after a 200 reply; a failed post leaves the registered flag as
			// it was.
			GCMRegistrar.setRegisteredOnServer(context, true);
			CommonUtilities.displayMessage(context, "Device registered on the server");
		} catch (IOException e) {
			Log.e(CommonUtilities.TAG, "registration failed", e);
			CommonUtilities.displayMessage(context, "Could not register device on the server: " + e.getMessage());
		}
	}
}
