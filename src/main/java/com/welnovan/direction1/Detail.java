/*
 * Writes a "label: value" line for each of eight intent extras into one text view. On a button
 * click it asks the system to view a maps route from the origin to the destination. Both steps
 * read the same starting intent, so that intent must carry the place fields and the four
 * coordinate extras.
 */
package com.welnovan.direction1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import avig.android.peeprovider.R;

/**
 * One place's fields as ResultList hands them on, and the route to it from the origin, which the
 * platform's maps draw.
 */
public class Detail extends Activity implements View.OnClickListener {

	/**
	 * KEYS and LABELS are paired by index and must stay the same length; each key names a string
	 * extra.
	 */
	private static final String[] KEYS = { "name1", "address", "zipcode", "toilet_type", "rating",
			"free_paid", "westen_easten", "sex" };
	private static final String[] LABELS = { "Name", "Address", "Zip code", "Situated in", "Rating",
			"Free/Paid", "Western/Eastern", "For" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < KEYS.length; i++) {
			text.append(LABELS[i]).append(": ").append(getIntent().getStringExtra(KEYS[i])).append('\n');
		}
		((TextView) findViewById(R.id.detail_fields)).setText(text);
		findViewById(R.id.route).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = getIntent();
		// The origin comes from double extras, which fall back to 0 when absent, while the
		// destination comes from string extras pasted in as given. With an origin of 12.97, 77.59
		// the start reads saddr=12.97,77.59.
		Uri route = Uri.parse("http://maps.google.com/maps?saddr=" + i.getDoubleExtra("originlat", 0) + ","
				+ i.getDoubleExtra("originlong", 0) + "&daddr=" + i.getStringExtra("desti_lat") + ","
				+ i.getStringExtra("desti_long"));
		startActivity(new Intent(Intent.ACTION_VIEW, route));
	}
}
