/*
 * Tests the search box's drop-down and the XML parser against the local suggestion server that
 * Screens.start runs. Typing is done letter by letter, then the test waits until the popup shows
 * and reads the adapter's items. The parser is also called directly with full query URLs.
 */
package com.talrerex.onesearch;

import static com.talrerex.onesearch.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import com.talrerex.onesearch.util.XmlPullFeedParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

	/**
	 * Appends one letter at a time, as a keyboard would, so the box's watchers and its filter
	 * threshold see each length in turn.
	 */
	private static void type(AutoCompleteTextView box, String letters) {
		for (char letter : letters.toCharArray()) {
			box.append(String.valueOf(letter));
		}
	}

	/** What the drop-down offers once the box's filter has run. */
	private static List<String> offered(AutoCompleteTextView box) throws InterruptedException {
		// Waits up to 250 × 20 ms = 5 s for the popup, running UI tasks between sleeps so the
		// filter's result can be posted and shown. If the popup never shows, whatever the adapter
		// holds is returned, and the assertion reports the difference.
		for (int wait = 0; wait < 250 && !box.isPopupShowing(); wait++) {
			Thread.sleep(20);
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		}
		List<String> offered = new ArrayList<>();
		ListAdapter items = box.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			offered.add((String) items.getItem(i));
		}
		return offered;
	}

	@Test
	public void boxOffersTheServersSuggestionsFromTheThirdLetter() throws Exception {
		OneSearchActivity activity = start().get();
		AutoCompleteTextView box = activity.findViewById(R.id.autoSuggest);
		// The drop-down shows only while the box has focus.
		box.requestFocus();
		assertEquals("", box.getText().toString());
		type(box, "rob");
		// Five phrases starting with "rob", in the order of the server's phrase file.
		assertEquals(Arrays.asList("robin hood", "robin williams", "robot vacuum", "robotics", "robert frost"), offered(box));
		assertTrue(box.isPopupShowing());
	}

	@Test
	public void noMatchOrNoNetworkLeavesTheBoxWorking() throws Exception {
		OneSearchActivity activity = start().get();
		AutoCompleteTextView box = activity.findViewById(R.id.autoSuggest);
		box.requestFocus();
		type(box, "xyzzy");
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With every network type removed the app sees no connection, and typing must still just
		// put letters in the box without a crash.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX}) {
			shadowOf(network).setNetworkInfo(type, null);
		}
		box.setText("");
		type(box, "rom");
		assertEquals("rom", box.getText().toString());
	}

	@Test
	public void parserGivesOneEntryPerSuggestionAndNoneForAnEmptyAnswer() throws Exception {
		OneSearchActivity activity = start().get();
		String server = System.getProperty("onesearch.suggest.url");
		assertEquals(Arrays.asList("weather today", "weather tomorrow"), new XmlPullFeedParser(server + "weather", activity).parse());
		// "java+%26" decodes on the server to "java &". The &amp; sent in the XML attribute comes
		// back from the parser as a plain &.
		assertEquals(Arrays.asList("java & kotlin"), new XmlPullFeedParser(server + "java+%26", activity).parse());
		// "xyzzy" matches nothing, so the server sends an empty toplevel, and the parser gives an
		// empty list, not null.
		assertTrue(new XmlPullFeedParser(server + "xyzzy", activity).parse().isEmpty());
	}
}
