/*
 * Tests the history of searched terms as it appears on the main screen, in the menu and on the
 * separate recent-searches screen. Terms are saved by searching with Screens.search, and a later
 * start shows them newest first. A tapped row either searches at once or returns its term to the
 * main activity as an activity result.
 */
package com.talrerex.onesearch;

import static com.talrerex.onesearch.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.talrerex.onesearch.util.RecentSearchView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecentSearchesTest {

	/**
	 * The row view is built first because performItemClick hands a view to the listener. The
	 * position also serves as the row id, as ArrayAdapter ids equal positions.
	 */
	private static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void mainScreenListsRecentSearchesNewestFirstAndSearchesATappedOne() throws Exception {
		OneSearchActivity first = start().get();
		search(first, "robin hood");
		search(first, "rock music");

		// The second start reads the history saved by the first, so the list and its header show,
		// with "rock music" on top.
		OneSearchActivity activity = start().get();
		ListView list = activity.findViewById(R.id.recentSearchListView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.recentlySearchHeader).getVisibility());
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		View row = rows.getView(0, null, list);
		assertTrue(row instanceof RecentSearchView);
		assertEquals("rock music", ((TextView) row).getText().toString());

		// Tapping the older row puts its term back in the box, searches it on the default engine
		// and hides both the list and its header.
		tapRow(list, 1);
		assertEquals("robin hood", ((TextView) activity.findViewById(R.id.autoSuggest)).getText().toString());
		assertEquals("http://www.google.com/search?q=robin%20hood", loadedUrl(activity));
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.recentlySearchHeader).getVisibility());
	}

	@Test
	public void clearHistoryEmptiesTheStoreAndTheList() throws Exception {
		search(start().get(), "maps near me");
		OneSearchActivity activity = start().get();
		ListView list = activity.findViewById(R.id.recentSearchListView);
		assertEquals(1, list.getAdapter().getCount());

		// Menu item 1 clears the history. The adapter already attached to the list empties too,
		// not just the store.
		shadowOf(activity).clickMenuItem(1);
		assertEquals("All History cleared", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		// Menu item 2 opens the recent-searches screen when there is history; with none it shows a
		// toast and starts nothing.
		shadowOf(activity).clickMenuItem(2);
		assertEquals("No Recent Searches", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recentSearchesScreenReturnsTheTappedTermToSearch() throws Exception {
		OneSearchActivity activity = start().get();
		shadowOf(activity).clickMenuItem(2);
		assertEquals("No Recent Searches", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		search(activity, "java tutorial");
		search(activity, "football scores");
		shadowOf(activity).clickMenuItem(2);
		// The screen is started for a result, so the tapped term comes back through
		// onActivityResult.
		ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		Activity recent = Robolectric.buildActivity(RecentSearchActivity.class, opened.intent).setup().get();
		assertEquals("Recent Searches", ((TextView) recent.findViewById(R.id.oneSearchHeader)).getText().toString());
		ListView list = recent.findViewById(R.id.recentSearchListView);
		assertEquals("football scores", list.getAdapter().getItem(0));
		assertEquals("java tutorial", list.getAdapter().getItem(1));

		tapRow(list, 1);
		assertTrue(recent.isFinishing());
		// Robolectric doesn't deliver the result by itself. The code and intent that the recent
		// screen set are handed to the main activity here, and it then searches the returned term.
		shadowOf(activity).receiveResult(opened.intent, shadowOf(recent).getResultCode(), shadowOf(recent).getResultIntent());
		assertEquals("http://www.google.com/search?q=java%20tutorial", loadedUrl(activity));
	}
}
