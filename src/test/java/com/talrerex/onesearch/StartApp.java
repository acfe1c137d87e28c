/*
 * One test run only for its side effect, a screenshot. It asserts nothing, so it passes whenever
 * the start and the file write succeed.
 */
package com.talrerex.onesearch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): with the suggestion stand-in running and the app
 * pointed at it, launches the activity that the manifest's launcher intent names, as a phone's
 * launcher does, then saves a PNG of the whole window under target/ and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Screens.start().get();
		View window = activity.getWindow().getDecorView();
		// NATIVE graphics mode lets draw render real pixels into the bitmap, sized as Robolectric
		// laid out the window.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// target/ must already exist, because FileOutputStream doesn't create missing folders and
		// would throw.
		File png = new File("target/onesearch-start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of the app's start: " + png);
	}
}
