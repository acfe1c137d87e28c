/*
 * Robolectric tests of the main screen. Each test starts the app afresh through Screens.start and
 * drives it as a user would: it types and taps search, taps engine and result-type buttons, menu
 * items and back, rotates, and calls the result page's web client. The outcome is read from the
 * URL last handed to the results WebView, the drawable behind each engine button and each
 * result-type label's text colour. A highlighted engine shows its selected_* drawable, and a
 * highlighted label shows the toolbar background colour.
 */
package com.talrerex.onesearch;

import static com.talrerex.onesearch.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.talrerex.onesearch.util.OneSearchSuggestions;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneSearchActivityTest {

	@Test
	public void launcherOpensTheMainScreenWithItsViews() throws Exception {
		OneSearchActivity activity = start().get();
		int[] views = {R.id.autoSuggest, R.id.btnSearch, R.id.btnWeb, R.id.btnImages, R.id.btnNews,
				R.id.btnVideos, R.id.btnShopping, R.id.btnMap, R.id.btnGoogle, R.id.btnYahoo, R.id.btnBing,
				R.id.btnBaidu, R.id.btnWiki, R.id.btnAsk, R.id.banner_adview};
		for (int view : views) {
			assertTrue(activity.findViewById(view).isShown());
		}
		// The box starts out holding the app's name as its text, not an empty string.
		assertEquals("oneSearch", ((TextView) activity.findViewById(R.id.autoSuggest)).getText().toString());
		// Nothing has been searched yet in this test, so the recent list stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.recentSearchListView).getVisibility());
	}

	@Test
	public void searchSavesTheTermAndLoadsItOnTheCurrentEngine() throws Exception {
		OneSearchActivity activity = start().get();
		// An empty term only shows a toast, so no URL is loaded and loadedUrl stays null.
		search(activity, "");
		assertEquals("Enter a Search term", ShadowToast.getTextOfLatestToast());
		assertNull(loadedUrl(activity));

		search(activity, "salt & pepper #1");
		// The term is percent-encoded with %20 for spaces, & as %26 and # as %23, so none of them
		// can cut the query short. A fresh start uses Google with the web filter.
		assertEquals("http://www.google.com/search?q=salt%20%26%20pepper%20%231", loadedUrl(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.webview).getVisibility());
		assertEquals(R.drawable.selected_google, imageOf(activity, R.id.btnGoogle));
		assertEquals(colour(activity, R.color.toolbarbckgrnd), colourOf(activity, R.id.btnWeb));
		// The term is saved to history as well, and is read back here through
		// OneSearchSuggestions.
		assertArrayEquals(new String[] {"salt & pepper #1"}, new OneSearchSuggestions(activity).getRecentSearches());
	}

	@Test
	public void engineButtonHighlightsItselfAndKeepsTheFilter() throws Exception {
		OneSearchActivity activity = start().get();
		search(activity, "robotics");
		// The videos filter is picked first and Yahoo after it, and the URL is Yahoo's video
		// search, so changing the engine kept the filter.
		activity.findViewById(R.id.btnVideos).performClick();
		activity.findViewById(R.id.btnYahoo).performClick();
		assertEquals("http://videos.search.yahoo.com/search/video?p=robotics", loadedUrl(activity));
		assertEquals(R.drawable.selected_yahoo, imageOf(activity, R.id.btnYahoo));
		// Just one engine button is highlighted at a time, so Google drops back to its plain
		// drawable.
		assertEquals(R.drawable.google, imageOf(activity, R.id.btnGoogle));
	}

	@Test
	public void resultTypeLabelHighlightsItselfAndKeepsTheEngine() throws Exception {
		OneSearchActivity activity = start().get();
		search(activity, "rome");
		activity.findViewById(R.id.btnBing).performClick();
		activity.findViewById(R.id.btnMap).performClick();
		assertEquals("http://m.bing.com/maps/search?q=rome", loadedUrl(activity));
		assertEquals(colour(activity, R.color.toolbarbckgrnd), colourOf(activity, R.id.btnMap));
		// The highlight moves: the newly picked label takes the toolbar colour, and Web falls back
		// to question_paper.
		assertEquals(colour(activity, R.color.question_paper), colourOf(activity, R.id.btnWeb));
	}

	@Test
	public void aboutMenuShowsTheAboutPage() throws Exception {
		OneSearchActivity activity = start().get();
		// Menu item 3 is About. Robolectric only records the started intent, so the help activity
		// is built from it by hand.
		shadowOf(activity).clickMenuItem(3);
		Intent about = shadowOf(activity).getNextStartedActivity();
		Activity help = Robolectric.buildActivity(OneSearchHelpActivity.class, about).setup().get();
		assertEquals("About oneSearch", ((TextView) help.findViewById(R.id.oneSearchHeader)).getText().toString());
		WebView page = help.findViewById(R.id.webview01);
		// Handed over as HTML with no URL to read it from, so the '#' in a link cuts nothing off.
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Thank you for downloading and using oneSearch") && html.endsWith("Sam Roe</a><br>"));
	}

	@Test
	public void backStepsThroughTheResultsThenCloses() throws Exception {
		OneSearchActivity activity = start().get();
		search(activity, "news headlines");
		WebView results = activity.findViewById(R.id.webview);
		// Pretends the results have history, so back has a page to return to.
		shadowOf(results).setCanGoBack(true);
		// Robolectric's WebView hands requestFocus to a provider that refuses it, where a phone's
		// gains focus as any view does.
		Method gainFocus = View.class.getDeclaredMethod("handleFocusGainInternal", int.class, Rect.class);
		gainFocus.setAccessible(true);
		gainFocus.invoke(results, View.FOCUS_DOWN, null);
		// While the results WebView has focus and can go back, back steps one page back inside it
		// and the activity stays open.
		activity.onBackPressed();
		assertEquals(1, shadowOf(results).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		results.clearFocus();
		// Without focus on the results, back falls through to the default and finishes the
		// activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rotationRestoresEngineFilterAndTermAndSearchesAgain() throws Exception {
		ActivityController<OneSearchActivity> controller = start();
		search(controller.get(), "pizza");
		controller.get().findViewById(R.id.btnAsk).performClick();
		controller.get().findViewById(R.id.btnNews).performClick();

		// recreate destroys and rebuilds the activity as a rotation does. The term, the Ask engine
		// and the News filter must come back, and the search must run again.
		OneSearchActivity turned = controller.recreate().get();
		assertEquals("pizza", ((TextView) turned.findViewById(R.id.autoSuggest)).getText().toString());
		assertEquals("http://www.ask.com/news?q=pizza", loadedUrl(turned));
		assertEquals(R.drawable.selected_ask, imageOf(turned, R.id.btnAsk));
		assertEquals(colour(turned, R.color.toolbarbckgrnd), colourOf(turned, R.id.btnNews));
	}

	@Test
	public void resultLinksLoadInPlaceOrGoToTheOutsideViewer() throws Exception {
		OneSearchActivity activity = start().get();
		search(activity, "weather");
		WebView results = activity.findViewById(R.id.webview);
		WebViewClient client = shadowOf(results).getWebViewClient();
		View bar = activity.findViewById(R.id.progressbar);

		// A page start with progress at 40 shows the progress bar and hides viewbar1.
		client.onPageStarted(results, loadedUrl(activity), null);
		shadowOf(results).getWebChromeClient().onProgressChanged(results, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.viewbar1).getVisibility());
		// An ordinary link is loaded into the same WebView instead of being left to the system.
		client.shouldOverrideUrlLoading(results, "http://example.org/forecast");
		assertEquals("http://example.org/forecast", loadedUrl(activity));
		// When a page other than the one loaded last finishes, the bar stays up. The finish of the
		// last URL hides the bar and shows viewbar.
		client.onPageFinished(results, "http://www.google.com/search?q=weather");
		assertEquals(View.VISIBLE, bar.getVisibility());
		client.onPageFinished(results, "http://example.org/forecast");
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.viewbar).getVisibility());

		// A vnd.youtube link without a query starts nothing. One with ?v= goes out as an
		// ACTION_VIEW intent carrying the whole link.
		client.shouldOverrideUrlLoading(results, "vnd.youtube:clip");
		assertNull(shadowOf(activity).getNextStartedActivity());
		client.shouldOverrideUrlLoading(results, "vnd.youtube:clip?v=1");
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("vnd.youtube:clip?v=1", viewer.getDataString());
		// With no viewer on the phone the link is dropped and the results stay.
		shadowOf(activity.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(results, "vnd.youtube:clip?v=2");
		assertFalse(activity.isFinishing());
	}
}
