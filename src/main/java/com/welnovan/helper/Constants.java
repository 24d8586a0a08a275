/*
 * Keeps app-wide state in public static fields, so any class reads or replaces it directly without
 * passing references around. Every list starts null until some code assigns it; ResultList indexes
 * places by list row, so it must be set before a row is tapped.
 */
package com.welnovan.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {
	
	/**
	 * Two coordinate pairs, each 0.0 until assigned.
	 */
	public static double cLatitude;
	public static double cLongitude;
	public static double dLatitude;
	public static double dLongitude;
	
	/*
	 * Place hash Array
	 */
	public static ArrayList<HashMap<String, String>> places = null;
	public static ArrayList<HashMap<String, String>> freeArr = null;
	public static ArrayList<HashMap<String, String>> paidArr = null;
	public static ArrayList<HashMap<String, String>> westernArr = null;
	public static ArrayList<HashMap<String, String>> easternArr = null;
	
	//For Other Category
	public static ArrayList<HashMap<String, String>> restaurantArr = null;
	public static ArrayList<HashMap<String, String>> mallsArr = null;
	public static ArrayList<HashMap<String, String>> petrolpumpArr = null;
	public static ArrayList<HashMap<String, String>> housesArr = null;
	
	public static List<HashMap<String, String>> stepArr;

}
