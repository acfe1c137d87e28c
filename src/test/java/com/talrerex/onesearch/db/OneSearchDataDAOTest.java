/*
 * Tests the history store at two levels: the DAO, with its own open and close, and
 * OneSearchSuggestions, which saves and lists on top of it. Thread.sleep gives each save its own
 * millisecond, because the newest-first order depends on it.
 */
package com.talrerex.onesearch.db;

import static org.junit.Assert.*;

import com.talrerex.onesearch.util.OneSearchSuggestions;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneSearchDataDAOTest {

	@Test
	public void historyAddsListsNewestFirstUpdatesAndDeletes() throws Exception {
		OneSearchDataDAO history = new OneSearchDataDAO(RuntimeEnvironment.getApplication());
		history.open();
		assertEquals("alpha", history.createSearchTerm("alpha"));
		Thread.sleep(2);
		history.createSearchTerm("beta");
		Thread.sleep(2);
		history.createSearchTerm("alpha");
		// Newest first, so the later "alpha" heads the list and the first one ends it.
		assertEquals(Arrays.asList("alpha", "beta", "alpha"), history.getAllSearchTerms());

		// updateSearchTerm takes the row id as a string. Id 2 is the second row inserted, "beta".
		assertEquals("gamma", history.updateSearchTerm("2", "gamma"));
		assertEquals(Arrays.asList("alpha", "gamma", "alpha"), history.getAllSearchTerms());

		// Deleting by text removes every row holding it, so both copies of "alpha" go.
		history.deleteSearchTerm("alpha");
		assertEquals(Arrays.asList("gamma"), history.getAllSearchTerms());
		history.deleteAllSearchTerms();
		assertTrue(history.getAllSearchTerms().isEmpty());
		history.close();
	}

	@Test
	public void savingKeepsOneCopyOfATermAndRecentSearchesStopAtTwenty() throws Exception {
		OneSearchSuggestions store = new OneSearchSuggestions(RuntimeEnvironment.getApplication());
		assertTrue(store.saveDataToDatabase("weather"));
		// A term already stored is refused, and the call returns false.
		assertFalse(store.saveDataToDatabase("weather"));
		assertEquals(1, store.getRecentSearches().length);

		for (int i = 0; i < 25; i++) {
			Thread.sleep(2);
			store.saveDataToDatabase("term " + i);
		}
		String[] recent = store.getRecentSearches();
		assertEquals(20, recent.length);
		assertEquals("term 24", recent[0]);
		// 26 distinct terms are stored and only the newest 20 come back, "term 24" down to "term
		// 5". "weather" and terms 0 to 4 are left out.
		assertEquals("term 5", recent[19]);
	}
}
