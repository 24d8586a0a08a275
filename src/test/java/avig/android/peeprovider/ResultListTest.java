package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welnovan.direction1.Detail;
import com.welnovan.helper.Constants;
import com.welnovan.helper.FatchDataFromServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultListTest extends ServerUp {

	@Test
	public void tappingARowOpensDetailWithItsFieldsAndTheRouteFromTheFix() {
		CopyOfMainActivity1Test.addPlace("Near", 12.98, 77.6);
		CopyOfMainActivity1Test.addPlace("Far", 20.0, 70.0);
		Constants.places = new FatchDataFromServer().FatchingData1(PLACES_URL, LAT, LONG);
		ResultList list = Robolectric.buildActivity(ResultList.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.result_list_new);

		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);

		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(Detail.class.getName(), opened.getComponent().getClassName());
		assertEquals("Far", opened.getStringExtra("name1"));
		assertEquals("20.0", opened.getStringExtra("desti_lat"));
		assertEquals(LAT, opened.getDoubleExtra("originlat", 0), 1e-9);
		assertEquals("Male Female", opened.getStringExtra("sex"));

		Detail detail = Robolectric.buildActivity(Detail.class, opened).setup().get();
		String shown = ((TextView) detail.findViewById(R.id.detail_fields)).getText().toString();
		assertTrue(shown, shown.contains("Name: Far") && shown.contains("Address: Far road") && shown.contains("For: Male Female"));

		detail.findViewById(R.id.route).performClick();
		Intent maps = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		assertEquals("http://maps.google.com/maps?saddr=" + LAT + "," + LONG + "&daddr=20.0,70.0", maps.getDataString());
	}
}
