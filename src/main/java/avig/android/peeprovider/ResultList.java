/*
 * Shows a list of places and opens a detail screen for the one tapped. onCreate starts a
 * GPSTracker, sets the layout, wires the list and then styles the action bar. A tap looks up
 * Constants.places at the tapped row's position and forwards that place's fields and the current
 * position as extras, so the adapter's rows are assumed to line up with that shared list.
 */
package avig.android.peeprovider;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welnovan.direction1.Detail;
import com.welnovan.helper.Constants;
import com.welnovan.helper.GPSTracker;
import com.welnovan.helper.markerAdapter;

import java.util.HashMap;

public class ResultList extends ActionBarActivity {
	
	ListView listView;
	boolean isMap;
	/**
	 * Static, so one tracker is shared by every instance; each onCreate replaces it with a new one
	 * bound to that activity.
	 */
	static GPSTracker gps;
	markerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gps=new GPSTracker(ResultList.this);
		setContentView(R.layout.resultlist);
		initiateList();
		initiateActionBar();
	}
	
	protected void initiateActionBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.header_old));
		bar.setIcon(new ColorDrawable(getResources().getColor(R.color.gray)));
		bar.setDisplayUseLogoEnabled(false);
	}

	public void initiateList() {
		isMap = true;
			listView = (ListView) findViewById(R.id.result_list_new);

			listView.setCacheColorHint(0);
			listView.setTextFilterEnabled(true);
			listView.setDividerHeight(2);
			listView.setDrawSelectorOnTop(false);
			listView.setSelector(R.drawable.selector);
			// The handler reads the current position from gps at tap time, not when the list was
			// built.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> a, View v, int position,
						long id) {
					
					Log.e("MainActivity ", "onItemClick list");
					HashMap<String, String> place;
					try {
						// A null Constants.places, or a null entry, throws NullPointerException
						// here or in the logging just below; the catch logs it and the tap opens
						// nothing.
						place = Constants.places.get(position);
						
						
						Log.e("MainActivity ", "onItemClick list l "+place);
						
						
						Log.e("MainActivity ", "onItemClick list"+place.get("lat1")+"  "+place.get("long1")+"     "+place.get("name"));

						
						Intent i = new Intent(ResultList.this, Detail.class);
						i.putExtra("desti_lat", place.get("lat1"));
						i.putExtra("desti_long", place.get("long1"));
						i.putExtra("originlat", gps.getLatitude());
						i.putExtra("originlong", gps.getLongitude());
						i.putExtra("toilet_type", place.get("toilet_type"));		

						i.putExtra("name1", place.get("name"));		
						i.putExtra("address", place.get("address"));		
						i.putExtra("rating", place.get("rating"));
						i.putExtra("zipcode", place.get("zipcode"));
						i.putExtra("free_paid", place.get("free_paid"));
						i.putExtra("westen_easten", place.get("westen_easten"));
						// The Detail screen receives the male_female_handicaped value under the
						// shorter key sex.
						i.putExtra("sex", place.get("male_female_handicaped"));
						
						startActivity(i);

					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			});
			
			adapter = new markerAdapter(this.getApplicationContext());
			listView.setAdapter(adapter);
			isMap = false;
	}
}
