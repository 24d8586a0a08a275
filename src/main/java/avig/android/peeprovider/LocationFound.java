/*
 * Shows the add-location layout as its own screen, with the action bar's home icon drawn as an up
 * button.
 */
package avig.android.peeprovider;

import android.app.Activity;
import android.os.Bundle;

public class LocationFound extends  Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_location);
		// Needs a theme with an action bar; otherwise getActionBar returns null and this call
		// throws.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

}
