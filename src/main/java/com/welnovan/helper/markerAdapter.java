/*
 * Shows Constants.places as list rows. It reads the shared static list on every call instead of
 * keeping a copy, so a replaced list appears once the view asks again. Rows reuse a passed-in view
 * when there is one and otherwise inflate marker_row. They then fill the name and address fields
 * from the place's map.
 */
package com.welnovan.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import avig.android.peeprovider.R;

import java.util.HashMap;

/**
 * One row a place of Constants.places, in that list's order: its name and address.
 */
public class markerAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	public markerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be shown before any places are loaded.
		return Constants.places == null ? 0 : Constants.places.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		// Unlike getCount, this has no null check; it relies on being asked only for positions
		// below getCount.
		return Constants.places.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row must come from this adapter, because its text views are looked up by id
		// inside it.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.marker_row, parent, false);
		HashMap<String, String> place = getItem(position);
		((TextView) row.findViewById(R.id.row_name)).setText(place.get("name"));
		((TextView) row.findViewById(R.id.row_address)).setText(place.get("address"));
		return row;
	}
}
