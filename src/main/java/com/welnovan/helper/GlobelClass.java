package com.welnovan.helper;

/**
 * State shared by the login screens.
 */
public class GlobelClass {

	/** The back end that the profile screens post to. */
	public static String YOUR_SERVER_URL = "http://www.backend.example/app/iReporter/index.php";

	/** True once the user has picked a photo; a gender placeholder no longer replaces it. */
	public static boolean userimageSet = false;

	/** The chosen gender: "male", "female", "other", or "" before a choice. */
	public static String gender = "";
}
