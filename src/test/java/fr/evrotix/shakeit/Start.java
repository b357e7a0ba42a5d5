/*
 * Launches the app's launcher activity under Robolectric and writes a PNG of its window. The
 * activity is found through the package manager from the manifest, so the test follows whichever
 * activity is declared as the launcher there. NATIVE graphics make the canvas draw real pixels
 * rather than an empty bitmap.
 */
package fr.evrotix.shakeit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the app's launcher activity as the phone would, on Robolectric, and saves a
 * picture of its window to target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Matches ACTION_MAIN with CATEGORY_LAUNCHER inside this package only.
		ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
		Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup runs create, start, resume and visible, so the window has a laid-out decor view.
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		// Runs the tasks queued on the main looper, such as posted layout work, before the window
		// is drawn.
		ShadowLooper.idleMainLooper();

		View window = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory. FileOutputStream throws if target does
		// not exist there.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + main.getName() + "; its window is in " + file.getAbsolutePath());
	}
}
