package com.ixmezo.photoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Helpers the tests share: pictures on the phone, the app's start and waiting for its threads.
 */
class AppTesting {

	static File appFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Photo Frames");
	}

	static Bitmap picture(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** Saves a picture into the app's folder, as the app's Save does. */
	static File savePicture(String name, int color) throws Exception {
		File file = new File(appFolder(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture(40, 30, color).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Puts a photo on the phone the way a phone gets one; returns its content URI. */
	static String insertPhoto(Bitmap photo) {
		return MediaStore.Images.Media.insertImage(
				RuntimeEnvironment.getApplication().getContentResolver(), photo, "photo", null);
	}

	/** Runs the main looper until the condition holds, waiting for background threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** The next screen that the activity started, once its thread has started it. */
	static Intent nextStarted(Activity from) throws InterruptedException {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** From the home screen's selection page, Select frame. */
	static SelectFrameActivity openFrames() throws InterruptedException {
		MainActivity main = startApp();
		main.findViewById(R.id.select_frame).performClick();
		return open(SelectFrameActivity.class, nextStarted(main));
	}

	/** Taps a frame of page 0 (baby) or 1 (friendship); gives the intent it starts. */
	static Intent tapFrame(SelectFrameActivity frames, int page, int position)
			throws InterruptedException {
		GridView grid = (GridView) frames.getSupportFragmentManager().getFragments().get(page)
				.getView().findViewById(R.id.gridView);
		grid.performItemClick(null, position, position);
		return nextStarted(frames);
	}

	/** From the home screen's selection page, Select photo. */
	static GalleryActivity openGallery() throws InterruptedException {
		MainActivity main = startApp();
		main.findViewById(R.id.select_photo).performClick();
		return open(GalleryActivity.class, nextStarted(main));
	}

	/** Taps a photo of the gallery; gives the intent it starts. */
	static Intent tapPhoto(GalleryActivity gallery, int position) throws InterruptedException {
		((GridView) gallery.findViewById(R.id.gridView)).performItemClick(null, position, position);
		return nextStarted(gallery);
	}

	/** Starts the app at SplashActivity and follows it to MainActivity. */
	static MainActivity startApp() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return openHome(shadowOf(splash).getNextStartedActivity());
	}

	/** Opens MainActivity and waits until its pager is loaded. */
	static MainActivity openHome(Intent intent) throws InterruptedException {
		MainActivity main = open(MainActivity.class, intent);
		waitFor(() -> MainActivity.viewPager.getAdapter() != null);
		return main;
	}

	/** Moves a seekbar of the adjust screen the way a finger does. */
	static void drag(AdjustEffectsActivity adjust, int seekBarId, int progress) {
		SeekBar seekBar = (SeekBar) adjust.findViewById(seekBarId);
		adjust.onStartTrackingTouch(seekBar);
		seekBar.setProgress(progress);
		adjust.onStopTrackingTouch(seekBar);
	}

	/** Whether two colours differ by at most 3 in each channel (JPEG keeps them near). */
	static boolean near(int expected, int actual) {
		return Math.abs(Color.red(expected) - Color.red(actual)) <= 3
				&& Math.abs(Color.green(expected) - Color.green(actual)) <= 3
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3;
	}
}
