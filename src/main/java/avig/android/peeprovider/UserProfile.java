/*
 * Shows the user_profile layout; everything on this screen comes from that resource.
 */
package avig.android.peeprovider;

import android.app.Activity;
import android.os.Bundle;

public class UserProfile extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile);
	}
}
