package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginpTest extends ServerUp {

	@Test
	public void opensWithTheLoginFormInItsContainerAndLetsItsReceiverGoAtTheEnd() {
		ActivityController<Loginp> controller = Robolectric.buildActivity(Loginp.class).setup();
		Loginp activity = controller.get();

		Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.login_container);
		assertTrue(form instanceof LoginFragment);
		assertTrue(form.getView().findViewById(R.id.txtFullName) instanceof EditText);
		assertEquals("", form.getArguments().getString("regId1"));
		Intent message = new Intent("welnovan.androd.canabz.DISPLAY_MESSAGE");
		assertFalse(shadowOf(app).getReceiversForIntent(message).isEmpty());
		controller.destroy();
		assertTrue(shadowOf(app).getReceiversForIntent(message).isEmpty());
	}

	@Test
	public void registersWithPushThenWithTheServerThenOnlySaysSo() throws Exception {
		Robolectric.buildActivity(Loginp.class).setup();
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertTrue(backEnd.regIds.isEmpty());

		Robolectric.buildActivity(Loginp.class).setup();
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("device-1", backEnd.regIds.get(regId));
		assertEquals("New Message: Device registered on the server", ShadowToast.getTextOfLatestToast());

		Robolectric.buildActivity(Loginp.class).setup();
		assertEquals("Already registered with on server..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineStartShowsTheAlertAndNoForm() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		ActivityController<Loginp> controller = Robolectric.buildActivity(Loginp.class).setup();
		Loginp activity = controller.get();

		assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.login_container));
		assertTrue(GCMRegistrar.getRegistrationId(app).isEmpty());
		controller.destroy();
	}
}
