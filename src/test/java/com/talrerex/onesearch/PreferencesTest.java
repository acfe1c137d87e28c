/*
 * Checks that the engine and filter lists on the settings screen drive the main screen. Changing
 * either one while results show reloads the search at once, and the choice stays in preferences
 * for a later start.
 */
package com.talrerex.onesearch;

import static com.talrerex.onesearch.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@SuppressWarnings("deprecation")
	@Test
	public void defaultEngineAndFilterReloadTheSearchAndStayForTheNextStart() throws Exception {
		OneSearchActivity activity = start().get();
		search(activity, "robotics");
		// Menu item 0 opens the settings, and the screen is built from the intent Robolectric
		// recorded.
		shadowOf(activity).clickMenuItem(0);
		PreferenceActivity screen = (PreferenceActivity) Robolectric
				.buildActivity(OneSearchPreferences.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ListPreference engine = (ListPreference) screen.findPreference("ONE_SEARCH_DEFAULT_SEARCH_ENGINE");
		ListPreference filter = (ListPreference) screen.findPreference("ONE_SEARCH_DEFAULT_SEARCH_FILTER");
		assertEquals("Wikipedia", engine.getEntries()[4].toString());
		assertEquals("Maps", filter.getEntries()[5].toString());

		// Here entry value 2 is Bing and value 1 is Images, as the reloaded URLs show. setValue
		// persists the value, and the running main activity reacts without a restart.
		engine.setValue(engine.getEntryValues()[2].toString());
		assertEquals("http://m.bing.com/search?q=robotics", loadedUrl(activity));
		assertEquals(R.drawable.selected_bing, imageOf(activity, R.id.btnBing));
		filter.setValue(filter.getEntryValues()[1].toString());
		assertEquals("http://m.bing.com/images/search?q=robotics", loadedUrl(activity));
		assertEquals(colour(activity, R.color.toolbarbckgrnd), colourOf(activity, R.id.btnImages));

		// A new start, with nothing picked by hand, comes up on Bing Images, so both values
		// outlived the first activity.
		OneSearchActivity next = start().get();
		search(next, "rome");
		assertEquals("http://m.bing.com/images/search?q=rome", loadedUrl(next));
	}
}
