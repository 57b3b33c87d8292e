/*
 * Drives SelectedImageActivity with a frame intent and a photo intent, in either order, and checks
 * the shown frame and photo pixels. It also covers saving the framed PNG and then the home list,
 * refusing to save with no photo, and when brightness changes from AdjustEffectsActivity are kept.
 * Several checks read the static SelectedImageActivity.gpuImage and the app folder, so they depend
 * on state the activity leaves behind.
 */
package com.ixmezo.photoframes;

import static com.ixmezo.photoframes.AppTesting.appFolder;
import static com.ixmezo.photoframes.AppTesting.drag;
import static com.ixmezo.photoframes.AppTesting.insertPhoto;
import static com.ixmezo.photoframes.AppTesting.near;
import static com.ixmezo.photoframes.AppTesting.nextStarted;
import static com.ixmezo.photoframes.AppTesting.open;
import static com.ixmezo.photoframes.AppTesting.openFrames;
import static com.ixmezo.photoframes.AppTesting.openGallery;
import static com.ixmezo.photoframes.AppTesting.openHome;
import static com.ixmezo.photoframes.AppTesting.picture;
import static com.ixmezo.photoframes.AppTesting.tapFrame;
import static com.ixmezo.photoframes.AppTesting.tapPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectedImageActivityTest {

	/**
	 * The photo is filled with this colour, so any pixel inside it can be compared against it with
	 * near.
	 */
	static final int PHOTO = Color.rgb(90, 120, 150);

	private Intent frameThree() throws InterruptedException {
		return tapFrame(openFrames(), 1, 2);
	}

	private Intent photo() throws InterruptedException {
		// The inserted picture is 60 by 40, so (30, 20) is its centre and lies inside the photo
		// area.
		insertPhoto(picture(60, 40, PHOTO));
		return tapPhoto(openGallery(), 0);
	}

	/** Opened by the first choice; the second comes back to it through CLEAR_TOP. */
	private ActivityController<SelectedImageActivity> choose(Intent first, Intent then) {
		// setup runs create, start and resume before the second intent is delivered, and the
		// controller is returned so tests can pause and resume it.
		ActivityController<SelectedImageActivity> controller = Robolectric
				.buildActivity(SelectedImageActivity.class, first).setup();
		return controller.newIntent(then);
	}

	private static int shownPixel(ImageView view, int x, int y) {
		// The view's drawable must be a BitmapDrawable, or the cast throws.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
	}

	private int frameColour(SelectedImageActivity activity) {
		// Reads the top-left pixel of the fs3 resource, which the tests expect frame three to show
		// at the frame view's own top-left.
		return BitmapFactory.decodeResource(activity.getResources(), R.drawable.fs3).getPixel(0, 0);
	}

	@Test
	public void framePhotoInEitherOrderShowsBoth() throws Exception {
		Intent frame = frameThree();
		Intent photo = photo();
		// Both orders must give the same result, whichever intent opens the activity and whichever
		// arrives by newIntent.
		for (SelectedImageActivity shown : new SelectedImageActivity[] {
				choose(frame, photo).get(), choose(photo, frame).get() }) {
			assertEquals(frameColour(shown),
					shownPixel((ImageView) shown.findViewById(R.id.frame), 0, 0));
			assertTrue(near(PHOTO, shownPixel(SelectedImageActivity.gpuImage, 30, 20)));
		}
	}

	@Test
	public void saveWritesTheFramedPhotoAndHomeListsIt() throws Exception {
		SelectedImageActivity selected = choose(frameThree(), photo()).get();
		selected.findViewById(R.id.save).performClick();
		File[] saved = appFolder().listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		Bitmap framed = BitmapFactory.decodeFile(saved[0].getPath());
		// The pixel at (0, 20) is taken as frame colour and (30, 20) as photo, so the saved image
		// must have both the frame and the photo.
		assertEquals(frameColour(selected), framed.getPixel(0, 20));
		assertTrue(near(PHOTO, framed.getPixel(30, 20)));

		Intent home = nextStarted(selected);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		openHome(home);
		// After one save, the home pager is expected to have two pages.
		assertEquals(2, MainActivity.viewPager.getAdapter().getCount());
	}

	@Test
	public void saveWithoutAPhotoAsksForOne() throws Exception {
		// Opened with only the frame intent, so no photo has been chosen.
		SelectedImageActivity selected = open(SelectedImageActivity.class, frameThree());
		selected.findViewById(R.id.save).performClick();
		assertEquals("Select a photo first", ShadowToast.getTextOfLatestToast());
		// The app folder must not even be created when saving is refused.
		assertFalse(appFolder().exists());
		assertNull(shadowOf(selected).peekNextStartedActivity());
	}

	@Test
	public void adjustmentsStayOnlyWhenLeftByTheFramesButton() throws Exception {
		ActivityController<SelectedImageActivity> controller = choose(frameThree(), photo());
		SelectedImageActivity selected = controller.get();
		int before = SelectedImageActivity.gpuImage.capture().getPixel(30, 20);

		selected.findViewById(R.id.adjust).performClick();
		AdjustEffectsActivity adjust = open(AdjustEffectsActivity.class, nextStarted(selected));
		drag(adjust, R.id.sb_brightness, 100);
		adjust.findViewById(R.id.back_from_adjust_page).performClick();
		// Pausing and resuming re-runs the activity's resume step, where the test expects the kept
		// adjustments to show or not.
		controller.pause().resume();
		// Leaving by the plain back button must throw away the brightness change.
		assertEquals(before, SelectedImageActivity.gpuImage.capture().getPixel(30, 20));

		selected.findViewById(R.id.adjust).performClick();
		adjust = open(AdjustEffectsActivity.class, nextStarted(selected));
		drag(adjust, R.id.sb_brightness, 75);
		adjust.findViewById(R.id.adjust_backto_frames).performClick();
		controller.pause().resume();
		int after = SelectedImageActivity.gpuImage.capture().getPixel(30, 20);
		// Leaving by the frames button keeps it. With a photo red near 90, after must pass about
		// 190.
		assertTrue(Color.red(after) > Color.red(before) + 100);
	}
}
