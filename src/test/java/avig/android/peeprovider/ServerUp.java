package avig.android.peeprovider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.welnovan.helper.Constants;
import com.welnovan.helper.GlobelClass;

import java.util.function.BooleanSupplier;

import backend.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the back ends' stand-in for each test and gives the device its id and a fix. */
public abstract class ServerUp {
	protected static final double LAT = 12.9716, LONG = 77.5946;

	protected Application app;
	protected BackEnd backEnd;

	@Before
	public void serverUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		backEnd = BackEnd.start(80);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		GlobelClass.userimageSet = false;
		GlobelClass.mfo = "";
		Constants.places = null;
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LAT);
		fix.setLongitude(LONG);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@After
	public void serverDown() {
		backEnd.stop();
	}

	/** Waits for work on other threads, running what they post to the main thread meanwhile. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The device's media store, as far as the photo flow needs it: it scans a file into a content
	 * URI, and answers a query for a picked picture's file.
	 */
	public static class MediaScanner extends ContentProvider {
		static String pickedPath;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { pickedPath });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	protected View popup() {
		return shadowOf(app).getLatestPopupWindow().getContentView();
	}
}
