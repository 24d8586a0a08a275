/*
 * Logs each lifecycle step after calling through to the superclass, so the order in which the
 * system drives this list screen can be read from the log.
 */
package avig.android.peeprovider;

import android.app.ListActivity;
import android.app.LoaderManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;

public class SampleListActivity extends ListActivity{
	
	private SimpleCursorAdapter mAdapter;
	private static final String[] PROJECTION = { "_id", "text_column" };
	private static final int LOADER_ID = 1;
	private LoaderManager.LoaderCallbacks<Cursor> mCallbacks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("SimpleListActivity ", "onCreate SimpleListActivity");
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("SimpleListActivity ", "Onstart SimpleListActivity");
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("SimpleListActivity ", "onRestart SimpleListActivity");
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("SimpleListActivity ", "onPause SimpleListActivity");
		
	}

	/**
	 * onStop follows onPause once the screen is no longer visible; onRestart logs only when the
	 * activity comes back from that stopped state.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.e("SimpleListActivity ", "Stop SimpleListActivity");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("SimpleListActivity ", "Destroy SimpleListActivity");
		
	}

}
