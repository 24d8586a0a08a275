package avig.android.peeprovider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.welnovan.helper.Constants;
import com.welnovan.helper.GlobelClass;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the back ends' stand-in for each test and gives the device its id and a fix. */
public abstract class ServerUp {
	protected static final double LAT = 12.9716, LONG = 77.5946;
	/** Where the app posts for places and adds one. */
	protected static final String PLACES_URL = "http://peefinder.example/server/index.php";

	protected Application app;
	protected BackEnd backEnd;

	@Before
	public void serverUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		backEnd = BackEnd.start(80);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		GlobelClass.userimageSet = false;
		GlobelClass.gender = "";
		Constants.places = null;
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LAT);
		fix.setLongitude(LONG);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@After
	public void serverDown() {
		backEnd.stop();
	}

	/** Waits for work on other threads, running what they post to the main thread meanwhile. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** How long click takes to return while the server holds every request for two seconds. */
	protected long millisWhileServerBusy(Runnable click) throws InterruptedException {
		CountDownLatch held = new CountDownLatch(1);
		new Thread(() -> {
			synchronized (backEnd) {
				held.countDown();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}).start();
		held.await();
		long start = System.nanoTime();
		click.run();
		return (System.nanoTime() - start) / 1000000;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected View popup() {
		return shadowOf(app).getLatestPopupWindow().getContentView();
	}
}
