package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginpTest {

	@Test
	public void opensWithTheLoginFormInItsContainer() {
		Loginp activity = Robolectric.buildActivity(Loginp.class).setup().get();

		Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.login_container);
		assertTrue(form instanceof LoginFragment);
		EditText name = (EditText) form.getView().findViewById(R.id.txtFullName);
		assertNotNull(name);
		assertEquals("", form.getArguments().getString("regId1"));
	}
}
