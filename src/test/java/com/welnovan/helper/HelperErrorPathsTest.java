package com.welnovan.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import avig.android.peeprovider.ServerUp;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperErrorPathsTest extends ServerUp {

	@Test
	public void aRegistrationTheServerRefusesIsNotMarkedAndSaysWhy() {
		final List<String> messages = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				messages.add(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
			}
		}, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));

		ServerUtilities.register(app, "device-1", "");
		idle();

		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		assertTrue(backEnd.regIds.isEmpty());
		assertEquals(1, messages.size());
		assertTrue(messages.get(0), messages.get(0).startsWith("Could not register device on the server"));
	}

	@Test
	public void aFetchWithTheServerDownGivesNoPlacesAndTheListNoRows() {
		backEnd.stop();

		Constants.places = new FatchDataFromServer().FatchingData1(PLACES_URL, LAT, LONG);

		assertNull(Constants.places);
		assertEquals(0, new markerAdapter(app).getCount());
	}
}
