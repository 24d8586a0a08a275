/*
 * Robolectric tests for AddNewLocation, run against the local back end that ServerUp supplies.
 * Each test opens the screen with LAT and LONG extras, fills in a name, picks a category and
 * clicks save. It then checks the toast, what the back end stored and which screen opens next. A
 * shadowed Geocoder returns one fixed address whose postal code and third line each test sets
 * before opening, and this drives both the address field and the zip code that is posted. Further
 * tests cover the name and category checks, a stopped server, location listeners across destroy,
 * and the up and cancel actions.
 */
package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.support.v4.app.NavUtils;
import android.widget.EditText;
import android.widget.Spinner;

import com.welnovan.helper.FatchDataFromServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The Config line puts DeviceGeocoder behind every Geocoder the activity creates, so address
 * lookups answer at once from the test's values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddNewLocationTest.DeviceGeocoder.class)
public class AddNewLocationTest extends ServerUp {

	/** The device's geocoder: one address for any point, with the postal code and third line set. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * These are static because Robolectric creates the shadow instance itself. A null postal
		 * code is how a test leaves the third line as the only source of a zip code.
		 */
		static String postalCode, thirdLine;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.getDefault());
			// The first two lines end in a comma and a space, so joining all three lines gives the
			// comma-separated text the first test expects in the address field.
			address.setAddressLine(0, "1 MG Road, ");
			address.setAddressLine(1, "Bengaluru, ");
			address.setAddressLine(2, thirdLine);
			address.setPostalCode(postalCode);
			return Collections.singletonList(address);
		}
	}

	private ActivityController<AddNewLocation> controller;
	private AddNewLocation activity;

	@Before
	public void open() {
		// Default case: a postal code is present and the third line holds only a country.
		open("560001", "India");
	}

	private void open(String postalCode, String thirdLine) {
		// Set before building, because the address field is already filled by the time setup
		// returns.
		DeviceGeocoder.postalCode = postalCode;
		DeviceGeocoder.thirdLine = thirdLine;
		Intent intent = new Intent(app, AddNewLocation.class).putExtra("LAT", LAT).putExtra("LONG", LONG);
		// setup drives the activity through create, start and resume, so the location listener is
		// registered and the form is filled when this returns.
		controller = Robolectric.buildActivity(AddNewLocation.class, intent).setup();
		activity = controller.get();
	}

	private void save(String name, int category) {
		((EditText) activity.findViewById(R.id.name1)).setText(name);
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(category);
		// Lets pending main-thread work run, so the spinner selection is taken in before the save
		// click.
		idle();
		activity.findViewById(R.id.button11).performClick();
	}

	@Test
	public void savePostsThePlaceThatTheServerThenListsAndOpensTheMainScreen() throws Exception {
		assertEquals("1 MG Road, Bengaluru, India", ((EditText) activity.findViewById(R.id.address11)).getText().toString());

		// Position 1 is the first real category; position 0 is the prompt, which the next test
		// shows is refused.
		save("Mall toilet", 1);
		// The post completes after the click returns, so the test polls for the success toast
		// instead of asserting right away.
		waitFor(() -> "Toilet added successfully! ".equals(ShadowToast.getTextOfLatestToast()));

		// Reads the places back through the app's own fetch helper, which checks the full round
		// trip of what the save posted.
		List<HashMap<String, String>> near = new FatchDataFromServer().FatchingData1(PLACES_URL, LAT, LONG);
		assertEquals(1, near.size());
		assertEquals("Mall toilet", near.get(0).get("name"));
		// Spinner position 1 is stored as MALL, and the zip is the geocoder's postal code.
		assertEquals("MALL", near.get(0).get("toilet_type"));
		assertEquals("560001", near.get(0).get("zipcode"));
		assertEquals(String.valueOf(LAT), near.get(0).get("lat1"));
		assertEquals("Free", near.get(0).get("free_paid"));
		assertEquals("Male Female", near.get(0).get("male_female_handicaped"));
		// A successful save starts CopyOfMainActivity1.
		assertEquals(CopyOfMainActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saveChecksTheNameAndTheCategoryFirst() {
		save("", 1);
		// An empty name is refused with its own toast. Neither this refusal nor the category one
		// posts anything, as the empty back-end list confirms.
		assertEquals("insert Place Name !", ShadowToast.getTextOfLatestToast());

		save("Mall toilet", 0);
		assertEquals("Please choose atleast one categories !", ShadowToast.getTextOfLatestToast());
		assertTrue(backEnd.places.isEmpty());
	}

	@Test
	public void withNoPostalCodeTheThirdAddressLineMayGiveItAndTheCategoryIsStillChecked() throws Exception {
		// With no postal code and a third line that is only a country, the save still goes
		// through.
		open(null, "India");
		save("Mall toilet", 1);
		waitFor(() -> backEnd.places.size() == 1);

		open(null, "Bengaluru, KA 560001");
		// The category check still runs on this path, so position 0 is refused before anything is
		// posted.
		save("Mall toilet", 0);
		assertEquals("Please choose atleast one categories !", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backEnd.places.size());
		save("Mall toilet", 1);
		waitFor(() -> backEnd.places.size() == 2);
		// From a third line ending in 560001, the stored zip code is 560001.
		assertEquals("560001", backEnd.places.get(1).get("zipcode"));
	}

	@Test
	public void saveWithTheServerDownSaysItFailed() throws Exception {
		// With the back end stopped, the post fails and must surface as the failure toast.
		backEnd.stop();
		save("Mall toilet", 1);
		waitFor(() -> "Toilet could not be added, please try again".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void updatesEndWithTheScreenAndNoEnabledProviderStillOpensIt() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Exactly one location listener is registered while the screen is open, and destroy must
		// remove it.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		controller.destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

		// With location disabled, no listener is registered, and opening the screen must still
		// succeed; open() also resets the geocoder values.
		shadowOf(lm).setLocationEnabled(false);
		open();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void cancelGoesBackAndUpGoesToTheMainScreen() {
		// The activity handles the home item itself, so the menu click reports true.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		// Robolectric's host does not record navigateUpTo; the parent it is handed is checked.
		assertEquals(CopyOfMainActivity1.class.getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());

		// Cancel finishes the activity.
		activity.findViewById(R.id.button22).performClick();
		assertTrue(activity.isFinishing());
	}
}
