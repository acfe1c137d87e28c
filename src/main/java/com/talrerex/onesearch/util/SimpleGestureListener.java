package com.talrerex.onesearch.util;

/**
 * Callbacks for swipes and double taps. The caller decides what the direction values mean.
 */
public interface SimpleGestureListener {

	/**
	 * Called when the user swipes the screen
	 * @param direction the swipe direction
	 */
	void onSwipe(int direction);
	/**
	 * Called when the user double taps the screen
	 */
	void onDoubleTap();

}
