/*
 * Helpers shared by the screen tests. start clears the static state and brings the app up as a
 * launcher would, and search fills the box and taps search. The rest read back the loaded URL, a
 * button's drawable resource, a label's text colour and a colour resource, so the tests can
 * compare them.
 */
package com.talrerex.onesearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import suggestserver.SuggestionServer;

/** Starts the app for a test and reads what its screens show. */
final class Screens {
	/**
	 * Started once per JVM and never stopped; every later start in any test class reuses it.
	 */
	private static HttpServer suggestions;

	/**
	 * The app's start: the suggestion stand-in runs and the app is pointed at it, then the
	 * activity that the manifest's launcher intent names opens, as a phone's launcher opens it.
	 */
	@SuppressWarnings("unchecked")
	static ActivityController<OneSearchActivity> start() throws Exception {
		// Port 0 lets the system pick a free port. The property holds the whole prefix up to q=,
		// so a caller only appends the text.
		if (suggestions == null) {
			suggestions = SuggestionServer.start(0, Paths.get(SuggestionServer.PHRASES));
			System.setProperty("onesearch.suggest.url", "http://127.0.0.1:"
					+ suggestions.getAddress().getPort() + "/complete/search?output=toolbar&q=");
		}
		// The suggestion store and the last term are static: a new process starts without them,
		// and Robolectric gives each test a new application but keeps the classes.
		for (String name : new String[] {"onesearchSuggest", "searchTerm"}) {
			Field field = OneSearchActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			// searchTerm goes back to an empty string and onesearchSuggest to null.
			field.set(null, name.equals("searchTerm") ? "" : null);
		}
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so moving the launcher activity needs no
		// change here. The cast on return assumes that activity is OneSearchActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> named = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// A phone starts in touch mode, where no view takes focus by itself. Its screen in front is
		// visible and has the window focus, which the drop-down asks for; Robolectric's window
		// session reports neither.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		ActivityController<? extends Activity> app = Robolectric.buildActivity(named, launch).setup().windowFocusChanged(true);
		Object window = app.get().getWindow().getDecorView().getParent();
		// The decor view's parent is the window's root object, whose class isn't in the SDK, so
		// dispatchAppVisibility is looked up and called by reflection.
		window.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(window, true);
		// Runs posted and delayed UI work so the screen has settled before the test looks at it.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		return (ActivityController<OneSearchActivity>) app;
	}

	/** Types the term in the box and taps the search button. */
	static void search(Activity activity, String term) throws InterruptedException {
		Thread.sleep(2); // history is ordered by the millisecond a term was saved
		((TextView) activity.findViewById(R.id.autoSuggest)).setText(term);
		activity.findViewById(R.id.btnSearch).performClick();
		// Lets the click's posted work, such as the page load and the history save, run before the
		// caller checks.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
	}

	static String loadedUrl(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	static int imageOf(Activity activity, int buttonId) {
		// Reads the resource id the button's current drawable was made from, which tells the
		// selected image from the plain one.
		return shadowOf(((ImageButton) activity.findViewById(buttonId)).getDrawable()).getCreatedFromResId();
	}

	static int colourOf(Activity activity, int labelId) {
		return ((TextView) activity.findViewById(labelId)).getCurrentTextColor();
	}

	static int colour(Activity activity, int colourId) {
		return activity.getResources().getColor(colourId);
	}
}
