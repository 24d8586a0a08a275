// Stand-in for Google Play services (a device service, not rebuilt): the result code the app reads.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
}
