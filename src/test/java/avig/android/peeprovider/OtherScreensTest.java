package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends ServerUp {

	@Test
	public void plainScreensOpen() {
		LocationFound found = Robolectric.buildActivity(LocationFound.class).setup().get();
		assertTrue((found.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
		UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
		assertEquals(1, ((ViewGroup) profile.findViewById(android.R.id.content)).getChildCount());

		Robolectric.buildActivity(SampleListActivity.class).setup().pause().stop().destroy();
		assertEquals(5, ShadowLog.getLogsForTag("SimpleListActivity ").size());
	}

	@Test
	public void fatchingDataPostsTheFixAndReturnsTheReplyOrNothingWhenTheServerIsDown() {
		CopyOfMainActivity1.curr_Lat = LAT;
		CopyOfMainActivity1.curr_Long = LONG;

		String reply = CopyOfMainActivity1.FatchingData("http://www.app-server.example/api/registerios.php");

		assertTrue(reply, reply.startsWith("{\"apps\":[") && reply.contains("\"latitude\":\"" + LAT + "\""));
		assertEquals(String.valueOf(LONG), backEnd.profiles.values().iterator().next().get("longtitude"));

		backEnd.stop();
		assertEquals("", CopyOfMainActivity1.FatchingData("http://www.app-server.example/api/registerios.php"));
	}

	@Test
	public void placeholderFragmentShowsFragmentMain() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CopyOfMainActivity1.PlaceholderFragment fragment = new CopyOfMainActivity1.PlaceholderFragment();
		Bundle args = new Bundle();
		args.putString("LAT", "12.9");
		args.putString("LONG", "77.5");
		fragment.setArguments(args);

		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

		assertNotNull(fragment.getView());
		assertFalse(fragment.isDetached());
	}
}
