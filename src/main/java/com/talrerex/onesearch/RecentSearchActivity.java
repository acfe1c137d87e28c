/*
 * Lists the search terms passed in the launching intent's "searchTerms" string array and hands the
 * tapped one back to the caller. onCreate copies the array into searchTerms and wraps that list in
 * a RecentSearchDataAdapter. A click listener then returns the chosen term under "searchTerm" with
 * result code 99 and closes the screen. When the array is null or empty, no adapter or listener is
 * set, so the list shows nothing.
 */
package com.talrerex.onesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class RecentSearchActivity extends Activity {
	private static final String TAG = "RecentSearchActivity";

	private RecentSearchDataAdapter recentSearchDatas;
	private ListView recentSearchListView;
	private ArrayList<String> searchTerms;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.recentsearches);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.onesearch_title);

		TextView oneSearchTitle = (TextView) findViewById(R.id.oneSearchHeader);
		oneSearchTitle.setText("Recent Searches");

		int layoutID = R.layout.recentsearch_item;
		Bundle bundle = getIntent().getExtras();
		// The array is null when the extra is absent, and the check below treats that the same as
		// an empty array.
		String[] searches = bundle.getStringArray("searchTerms");

		if (searches != null && searches.length > 0) {

			// copy the passed search terms into the list backing the adapter
			for (String search : searches) {
				// The list is only created once there is a term to add, so it stays null when
				// nothing is passed.
				if (searchTerms == null)
					searchTerms = new ArrayList<String>();

				searchTerms.add(search);
			}

			// The adapter and the click listener share the same searchTerms list, so a row
			// position maps straight to its term.
			recentSearchDatas = new RecentSearchDataAdapter(this, layoutID,
					searchTerms);

			recentSearchListView = (ListView) findViewById(R.id.recentSearchListView);
			recentSearchListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView _av, View _v,
								int _index, long arg3) {
							Intent intent = new Intent();
							if (searchTerms != null && searchTerms.size() >= _index)
								intent.putExtra("searchTerm", searchTerms.get(_index));

							// The caller receives code 99 and the intent in onActivityResult.
							setResult(99, intent);
							finish();
						}
					});

			recentSearchDatas.setNotifyOnChange(true);
			recentSearchListView.setAdapter(recentSearchDatas);

		}
	}
}
