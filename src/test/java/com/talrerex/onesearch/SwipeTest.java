/*
 * Drives swipes and double taps through the activity's dispatchTouchEvent, as the window would,
 * using hand-made MotionEvents with explicit times. Flings switch between engines only once
 * results show, and a mostly vertical one changes nothing. A double tap is seen only through what
 * the app prints.
 */
package com.talrerex.onesearch;

import static com.talrerex.onesearch.Screens.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeTest {

	/** A finger from (x0, y0) to (x1, y1) in 50 ms, through the activity as the window hands it on. */
	private static void fling(OneSearchActivity activity, float x0, float y0, float x1, float y1) {
		// Example: fling(300, 200, 20, 200) sends a down at x = 300, moves through 244, 188, 132
		// and 76, then lifts at 20, 10 ms apart, so dx = -280 and dy = 0.
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int step = 1; step <= 5; step++) {
			float x = x0 + (x1 - x0) * step / 5, y = y0 + (y1 - y0) * step / 5;
			int action = step < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, action, x, y, 0));
		}
	}

	private static void tap(OneSearchActivity activity, long at) {
		// A down and up 20 ms apart at the same point. Two taps 100 ms apart fall inside the
		// double-tap window.
		activity.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 150, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 150, 200, 0));
	}

	@Test
	public void flingsMoveBetweenEnginesOnceResultsShow() throws Exception {
		OneSearchActivity activity = start().get();
		// Before any search, a swipe loads nothing.
		fling(activity, 300, 200, 20, 200);
		assertNull(loadedUrl(activity));

		search(activity, "rome");
		// A right fling from Google leaves the engine at Google. The left fling after it moves on
		// to Yahoo's mobile web search.
		fling(activity, 20, 200, 300, 200);
		assertEquals("http://www.google.com/search?q=rome", loadedUrl(activity));
		fling(activity, 300, 200, 20, 200);
		assertEquals("http://m.yahoo.com/w/search?p=rome", loadedUrl(activity));
		assertEquals(R.drawable.selected_yahoo, imageOf(activity, R.id.btnYahoo));
		assertEquals(R.drawable.google, imageOf(activity, R.id.btnGoogle));
		// dx = 150 against dy = 400 is mostly vertical, so the page stays on Yahoo.
		fling(activity, 100, 20, 250, 420);
		assertEquals("http://m.yahoo.com/w/search?p=rome", loadedUrl(activity));
		fling(activity, 20, 200, 300, 200);
		assertEquals("http://www.google.com/search?q=rome", loadedUrl(activity));
		assertEquals(R.drawable.selected_google, imageOf(activity, R.id.btnGoogle));

		activity.findViewById(R.id.btnAsk).performClick();
		// A left fling from Ask leaves Ask selected, with its web search, so the engines don't
		// wrap round to Google.
		fling(activity, 300, 200, 20, 200);
		assertEquals(R.drawable.selected_ask, imageOf(activity, R.id.btnAsk));
		assertEquals("http://www.ask.com/web?q=rome", loadedUrl(activity));
	}

	@Test
	public void doubleTapIsReported() throws Exception {
		OneSearchActivity activity = start().get();
		search(activity, "rome");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The double tap is visible only in printed output, so System.out is captured and is
		// restored in finally even if a tap throws.
		System.setOut(new PrintStream(printed, true));
		try {
			long now = SystemClock.uptimeMillis();
			tap(activity, now);
			tap(activity, now + 100);
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("This is doubleTap"));
	}
}
