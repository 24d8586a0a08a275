/*
 * Robolectric tests for the main map screen, run against the ServerUp back end. They check that
 * the static mGoogleMap camera follows location fixes. They check that the list button downloads
 * places behind a progress dialog, fills the static places field and starts ResultList with the
 * nearest place first. They also cover the menu's route popup and its AddNewLocation launch with
 * the current fix, and the listener count after recreation or with location disabled. Because
 * places is static, tests set it to null before a download, so waitFor can tell when a fresh
 * result lands.
 */
package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.welnovan.helper.Constants;
import com.welnovan.helper.FatchStringDataFromServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class CopyOfMainActivity1Test extends ServerUp {

	/**
	 * Seeds the back end through the app's own post helper with a place at the given coordinates.
	 * Its road text is built from the name, and zip, category, rating and the remaining fields are
	 * fixed.
	 */
	static void addPlace(String name, double lat, double lon) {
		new FatchStringDataFromServer().FatchingData1(PLACES_URL, name, name + " road", "560001", String.valueOf(lat),
				String.valueOf(lon), "MALL", "4.0", "Free", "Indian", "Male Female", "24 Hours");
	}

	@Test
	public void mapFollowsTheFixAndTheButtonListsThePlacesNearestFirst() throws Exception {
		CopyOfMainActivity1 activity = Robolectric.buildActivity(CopyOfMainActivity1.class).setup().get();
		CameraPosition camera = CopyOfMainActivity1.mGoogleMap.getCameraPosition();
		// The first fix, at LAT and LONG, centres the camera at zoom 12.
		assertEquals(LAT, camera.target.latitude, 1e-9);
		assertEquals(LONG, camera.target.longitude, 1e-9);
		assertEquals(12f, camera.zoom, 0f);

		Location moved = new Location(LocationManager.GPS_PROVIDER);
		moved.setLatitude(13.0);
		moved.setLongitude(77.7);
		// A new GPS fix, delivered through the shadowed LocationManager, must move the camera as
		// well.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
		idle();
		assertEquals(13.0, CopyOfMainActivity1.mGoogleMap.getCameraPosition().target.latitude, 1e-9);

		// Far is added first, so Near coming out first shows the list is ordered by distance from
		// the fix, not by insertion order.
		addPlace("Far", 20.0, 70.0);
		addPlace("Near", 12.98, 77.6);
		// Cleared so the wait below ends only when this click's download has written a new list.
		CopyOfMainActivity1.places = null;
		activity.findViewById(R.id.btn).performClick();
		// The dialog is up while the download runs and must be gone once places is set.
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		waitFor(() -> CopyOfMainActivity1.places != null);

		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultList.class.getName(), list.getComponent().getClassName());
		// Builds ResultList from the very intent the main screen started, to check the rows it
		// shows.
		ResultList results = Robolectric.buildActivity(ResultList.class, list).setup().get();
		ListView rows = (ListView) results.findViewById(R.id.result_list_new);
		assertEquals(2, rows.getAdapter().getCount());
		// Constants.places is what the result rows read, so its first entry and the first row's
		// name must both be the nearer place.
		assertEquals("Near", Constants.places.get(0).get("name"));
		TextView first = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.row_name);
		assertEquals("Near", first.getText().toString());
	}

	@Test
	public void menuShowsTheRoutePopupAndOpensAddNewLocationWithTheFix() {
		CopyOfMainActivity1 activity = Robolectric.buildActivity(CopyOfMainActivity1.class).setup().get();

		// The route menu item opens a popup window, not a new screen.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.rout));
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.add_place));
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddNewLocation.class.getName(), add.getComponent().getClassName());
		// The current fix is handed to AddNewLocation as the double extras LAT and LONG.
		assertEquals(LAT, add.getDoubleExtra("LAT", 0), 1e-9);
		assertEquals(LONG, add.getDoubleExtra("LONG", 0), 1e-9);
	}

	@Test
	public void aRecreatedScreenMovesItsOwnMapAndTheOldOneLeavesNoUpdatesOrDialog() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		ActivityController<CopyOfMainActivity1> controller = Robolectric.buildActivity(CopyOfMainActivity1.class).setup();
		// Reset before the click, so only the download started by the old instance can end the
		// wait below.
		CopyOfMainActivity1.places = null;
		controller.get().findViewById(R.id.btn).performClick();
		Dialog downloading = ShadowProgressDialog.getLatestDialog();

		// recreate destroys the old instance and builds a new one. Afterwards the old progress
		// dialog must be dismissed, only one location listener may remain, and the static map must
		// be the new fragment's map.
		controller.recreate();

		CopyOfMainActivity1 now = controller.get();
		assertFalse(downloading.isShowing());
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		assertSame(((MapFragment) now.getFragmentManager().findFragmentById(R.id.map)).getMap(), CopyOfMainActivity1.mGoogleMap);
		// The download started before recreation still finishes, and the new instance starts
		// ResultList with it.
		waitFor(() -> CopyOfMainActivity1.places != null);
		assertEquals(ResultList.class.getName(), shadowOf(now).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noEnabledProviderStillOpensTheScreen() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With location off, setup must not throw and must register no update listener.
		shadowOf(lm).setLocationEnabled(false);

		Robolectric.buildActivity(CopyOfMainActivity1.class).setup();

		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}
}
