// Stand-in for Google Play services maps (a renderer, not rebuilt): a framework fragment with a
// plain view where the map would be drawn.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return placeholder(inflater);
	}

	/** The plain view that stands where a map would be drawn. */
	static View placeholder(LayoutInflater inflater) {
		View view = new View(inflater.getContext());
		view.setBackgroundColor(Color.rgb(0xA5, 0xD6, 0xA7));
		return view;
	}
}
