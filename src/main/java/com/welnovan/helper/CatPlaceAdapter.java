/*
 * Supplies the situated_in string array, minus its first entry, as simple one-line rows.
 */
package com.welnovan.helper;

import android.content.Context;
import android.widget.ArrayAdapter;

import avig.android.peeprovider.R;

import java.util.Arrays;
import java.util.List;

/**
 * The place categories, one row each.
 */
public class CatPlaceAdapter extends ArrayAdapter<String> {

	public CatPlaceAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1, categories(context));
	}

	private static List<String> categories(Context context) {
		List<String> entries = Arrays.asList(context.getResources().getStringArray(R.array.situated_in));
		// The first entry, "Situated in", is the spinner's prompt and no category.
		return entries.subList(1, entries.size());
	}
}
