/*
 * Tests the home screen reached through startApp: the heading font, how many pager pages there are
 * for pictures saved in the app folder, and which page opens. Also covers the half-size decode on
 * rebuild, the share chooser, the home button, the shortcut broadcast sent once, the exit dialog
 * and the selection page's two buttons.
 */
package com.ixmezo.photoframes;

import static com.ixmezo.photoframes.AppTesting.savePicture;
import static com.ixmezo.photoframes.AppTesting.startApp;
import static com.ixmezo.photoframes.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void startOpensHomeWithHeadingInBarbieFont() throws Exception {
		MainActivity main = startApp();
		TextView heading = (TextView) main.findViewById(R.id.heading);
		assertNotEquals(new TextView(main).getTypeface(), heading.getTypeface());
	}

	@Test
	public void homePagerWithoutFolderHasOnlyTheSelectionPage() throws Exception {
		startApp();
		// Without the app folder the pager has only the selection page.
		assertEquals(1, MainActivity.viewPager.getAdapter().getCount());
	}

	@Test
	public void homePagerShowsEachSavedPictureAndOpensOnSelectionPage() throws Exception {
		savePicture("red.png", Color.RED);
		savePicture("blue.png", Color.BLUE);
		startApp();
		ViewPager pager = MainActivity.viewPager;
		// Two saved pictures plus the selection page make 3 pages, and opening on item 2 places
		// the selection page last.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		// Jumps to the first page and idles the looper so that the pager lays out the pages around
		// it.
		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		Set<Integer> colours = new HashSet<Integer>();
		// Only the pager's current children are checked; a child without R.id.image is skipped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.image);
			if (image != null) {
				Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
				// The saved pictures are 40 wide, so 20 shows they were decoded at half size.
				assertEquals(20, shown.getWidth());
				colours.add(shown.getPixel(5, 5));
			}
		}
		// A set is used because the order of the pages is not fixed.
		assertEquals(new HashSet<Integer>(Arrays.asList(Color.RED, Color.BLUE)), colours);
	}

	@Test
	public void homeRebuildsThePagerWithPicturesDecodedAtHalfSize() throws Exception {
		savePicture("red.png", Color.RED);
		MainActivity main = startApp();
		// Rebuilding with one saved picture gives that page plus the selection page, 2 in all.
		main.home();
		assertEquals(2, MainActivity.viewPager.getAdapter().getCount());
		assertEquals(20, ((BitmapDrawable) main.image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void shareSendsThePictureOfItsPageWithTheShareText() throws Exception {
		savePicture("wide.png", Color.RED);
		MainActivity main = startApp();
		// With one saved picture, page 0 is that picture.
		MainActivity.viewPager.setCurrentItem(0, false);
		MainActivity.share.performClick();
		// The chooser is started from a background thread, so the test waits for it instead of
		// checking at once.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getType().startsWith("image/"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Photo Frames"));
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		// The shared stream decodes to the saved 40 wide picture at full size, still mostly red.
		Bitmap shared = BitmapFactory.decodeStream(main.getContentResolver().openInputStream(stream));
		assertEquals(40, shared.getWidth());
		int pixel = shared.getPixel(20, 15);
		assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
	}

	@Test
	public void homeButtonGoesToTheSelectionPage() throws Exception {
		savePicture("red.png", Color.RED);
		startApp();
		MainActivity.viewPager.setCurrentItem(0, false);
		// With one saved picture the selection page is item 1.
		MainActivity.home.performClick();
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
	}

	@Test
	public void onlyTheFirstLaunchAsksForAShortcutToTheSplash() throws Exception {
		// Two launches must produce only one INSTALL_SHORTCUT broadcast, and it must open
		// SplashActivity.
		startApp();
		startApp();
		int shortcuts = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (sent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")) {
				shortcuts++;
				Intent opens = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
			}
		}
		assertEquals(1, shortcuts);
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		MainActivity main = startApp();
		main.onBackPressed();
		// The negative button leaves the activity running; the positive button below finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void selectionPageOpensTheGalleryAndTheFrames() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.select_photo).performClick();
		assertEquals(GalleryActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Thread.sleep(300); // time for a second, unwanted start from a background thread
		shadowOf(Looper.getMainLooper()).idle();
		// The Select photo tap must have started exactly one activity.
		assertNull(shadowOf(main).peekNextStartedActivity());
		main.findViewById(R.id.select_frame).performClick();
		assertEquals(SelectFrameActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
