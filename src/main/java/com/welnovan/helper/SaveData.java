/*
 * Reads and writes one private preference file named by PREFS, fetched anew on every call. Writes
 * use commit, so they are on disk before the method returns.
 */
package com.welnovan.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences.
 */
public class SaveData {

	private static final String PREFS = "SaveData";
	private static final String KEY_FIRST_LOGIN = "first_login";

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Whether the login form is still to be filled in. */
	public void SavePreference(Context context, boolean firstLogin) {
		// commit writes synchronously on the calling thread.
		prefs(context).edit().putBoolean(KEY_FIRST_LOGIN, firstLogin).commit();
	}

	public void SaveStringPreference(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public String GetStringPreference(Context context, String key) {
		// An unknown key gives null, not an empty string.
		return prefs(context).getString(key, null);
	}
}
