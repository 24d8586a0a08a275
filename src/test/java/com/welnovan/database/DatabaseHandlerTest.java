package com.welnovan.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void keepsAProfile() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		long id = db.addPrfile(new Profile("/sdcard/Pic.jpg", "Asha"));

		Profile back = db.getMall((int) id);
		assertEquals("/sdcard/Pic.jpg", back.getPicBob());
		assertEquals("Asha", back.getProfileName());
	}
}
