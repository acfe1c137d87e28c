/*
 * Opens a settings screen whose entries are all inflated from the preferences XML resource;
 * PreferenceActivity itself saves each change as the user makes it.
 */
package com.talrerex.onesearch;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The default search engine and filter. They are kept in the default shared preferences, which
 * OneSearchActivity reads in updatePreferences and listens to.
 */
public class OneSearchPreferences extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
