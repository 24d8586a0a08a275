/*
 * Robolectric tests for LoginPage1, run against the ServerUp back end. After the name, phone and
 * email are filled in, a submit must post without blocking the click, hide the form and list the
 * server's profiles with a name and email per row. A failed post, whether the server is gone or
 * answers 500, must show a Registration Error alert and keep the form. A form opened while offline
 * must still submit once a network is back.
 */
package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginPage1Test extends ServerUp {

	/**
	 * Opens the screen and fills the three text fields; each test then sets the network and server
	 * state before submitting.
	 */
	private LoginPage1 openAndFill() {
		LoginPage1 activity = Robolectric.buildActivity(LoginPage1.class).setup().get();
		((EditText) activity.findViewById(R.id.txtFullName)).setText("Ravi");
		((EditText) activity.findViewById(R.id.txtContactNumber)).setText("987");
		((EditText) activity.findViewById(R.id.txtEmailAddress)).setText("ravi@example.org");
		return activity;
	}

	@Test
	public void submitPostsTheProfileHidesTheFormAndListsTheServersProfiles() throws Exception {
		LoginPage1 activity = openAndFill();

		// Timed while the server is kept busy, so a slow click would mean the post held up the
		// click itself.
		assertTrue(millisWhileServerBusy(() -> activity.findViewById(R.id.btnSubmit).performClick()) < 1000);

		// The form container ss turning GONE marks a finished successful submit.
		waitFor(() -> activity.findViewById(R.id.ss).getVisibility() == View.GONE);
		Map<String, String> kept = backEnd.profiles.get("device-1");
		assertEquals("Ravi", kept.get("username"));
		assertEquals("987", kept.get("user_no"));
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, list.getVisibility());
		// One stored profile gives one row, with the name in text1 and the email in text2.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Ravi", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("ravi@example.org", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

		// A second submit must replace the adapter, not add to it, and the same device still gives
		// one row.
		ListAdapter first = list.getAdapter();
		activity.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> list.getAdapter() != first);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aFailedSubmitSaysSoAndKeepsTheForm() throws Exception {
		LoginPage1 activity = openAndFill();
		// Stopping the server after the form is open makes the first submit fail at the
		// connection.
		backEnd.stop();
		activity.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog down = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Registration Error", shadowOf(down).getTitle());

		HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		errorPage.createContext("/", exchange -> {
			exchange.sendResponseHeaders(500, 0);
			exchange.getResponseBody().write("<html>Internal Server Error</html>".getBytes());
			exchange.close();
		});
		errorPage.start();
		try {
			activity.findViewById(R.id.btnSubmit).performClick();
			// The wait ends only when an alert other than the first appears, showing that the 500
			// reply raised its own error.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != down);
		} finally {
			errorPage.stop(0);
		}
		assertEquals("Registration Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Both failures leave the form visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ss).getVisibility());
	}

	@Test
	public void aFormOpenedOfflineSubmitsOnceOnline() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The active network is removed only while the screen opens and is restored before the
		// click, so being offline at open time must not stop a later submit.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LoginPage1 activity = openAndFill();
		shadowOf(connectivity).setActiveNetworkInfo(online);

		activity.findViewById(R.id.btnSubmit).performClick();

		waitFor(() -> backEnd.profiles.containsKey("device-1"));
	}
}
