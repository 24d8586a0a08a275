/*
 * Reads each enabled provider's last known location once, in the constructor, and keeps the one
 * with the latest timestamp. The getters report that fix and never update it.
 */
package com.welnovan.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's newest last known position over the enabled providers; 0 while there is none.
 */
public class GPSTracker {

	private Location location;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locationManager.getProviders(true)) {
			Location last = locationManager.getLastKnownLocation(provider);
			// Only a strictly later time replaces the kept fix, so on a tie the provider listed
			// first wins.
			if (last != null && (location == null || last.getTime() > location.getTime())) {
				location = last;
			}
		}
	}

	public double getLatitude() {
		// With no fix from any provider this gives 0, the same value a real fix on the equator
		// would give.
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}
}
