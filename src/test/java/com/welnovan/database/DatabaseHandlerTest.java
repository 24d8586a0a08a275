package com.welnovan.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

	@Test
	public void getMallGivesTheProfileWithThatIdAndNullForNone() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		assertNull(db.getMall(1));
		long first = db.addPrfile(new Profile("/sdcard/a.jpg", "Asha"));
		long second = db.addPrfile(new Profile("/sdcard/b.jpg", "Ravi"));

		assertEquals("Ravi", db.getMall((int) second).getProfileName());
		assertEquals("Asha", db.getMall((int) first).getProfileName());
		assertNull(db.getMall((int) second + 1));
	}
}
