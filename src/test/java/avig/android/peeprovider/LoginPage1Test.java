package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPage1Test extends ServerUp {

	@Test
	public void submitPostsTheProfileHidesTheFormAndListsTheServersProfiles() {
		LoginPage1 activity = Robolectric.buildActivity(LoginPage1.class).setup().get();
		((EditText) activity.findViewById(R.id.txtFullName)).setText("Ravi");
		((EditText) activity.findViewById(R.id.txtContactNumber)).setText("987");
		((EditText) activity.findViewById(R.id.txtEmailAddress)).setText("ravi@example.org");

		activity.findViewById(R.id.btnSubmit).performClick();

		Map<String, String> kept = backEnd.profiles.get("device-1");
		assertEquals("Ravi", kept.get("username"));
		assertEquals("987", kept.get("user_no"));
		assertEquals(View.GONE, activity.findViewById(R.id.ss).getVisibility());
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Ravi", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("ravi@example.org", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
	}
}
