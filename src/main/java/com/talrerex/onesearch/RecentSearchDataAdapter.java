/*
 * Passes the row layout and the term list straight to ArrayAdapter and adds no behaviour of its
 * own, so every row shows one list element.
 */
package com.talrerex.onesearch;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows the recently searched terms, one row each in the list's order. The row layout is a
 * RecentSearchView, which is a TextView, so each row shows its term as text.
 */
public class RecentSearchDataAdapter extends ArrayAdapter<String> {

	public RecentSearchDataAdapter(Context context, int rowLayoutID, List<String> terms) {
		super(context, rowLayoutID, terms);
	}
}
