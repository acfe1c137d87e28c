/*
 * Wraps a GestureDetector that reports back to this same object. Touches go in through
 * onTouchEvent, the detector calls onFling or onDoubleTap, and these hand a direction or a double
 * tap on to the listener. Any other gesture gets the SimpleOnGestureListener default.
 */
package com.talrerex.onesearch.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches it is handed into swipes and double taps for a SimpleGestureListener. A fling
 * to the left is SWIPE_LEFT and a fling to the right SWIPE_RIGHT, as pages turn. A mostly vertical
 * fling is scrolling and is not reported.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	// A fling is a swipe when it goes at least this far (pixels) sideways.
	private static final int SWIPE_MIN_DISTANCE = 100;

	private final GestureDetector detector;
	private final SimpleGestureListener listener;

	public SimpleGestureFilter(Context context, SimpleGestureListener listener) {
		this.listener = listener;
		this.detector = new GestureDetector(context, this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		// The first event of a fling can be null, and then no distance can be measured.
		if (start == null) {
			return false;
		}
		float dx = end.getX() - start.getX();
		float dy = end.getY() - start.getY();
		// Example: dx = -280 and dy = 0 passes and gives SWIPE_LEFT. dx = 150 and dy = 400 fails
		// as mostly vertical. A tie of |dx| = |dy| also fails.
		if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		listener.onDoubleTap();
		return true;
	}
}
