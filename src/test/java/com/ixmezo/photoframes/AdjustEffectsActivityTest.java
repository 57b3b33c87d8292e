/*
 * Drives the whole adjust flow with native graphics: a photo is inserted into the media store,
 * chosen in the gallery, Adjust is tapped, and the captured GPUImageView bitmap is inspected after
 * seekbar drags. Also checks how wide photos are scaled and which value each exit button leaves in
 * SelectedImageActivity.onresumeProcessStart.
 */
package com.ixmezo.photoframes;

import static com.ixmezo.photoframes.AppTesting.drag;
import static com.ixmezo.photoframes.AppTesting.insertPhoto;
import static com.ixmezo.photoframes.AppTesting.near;
import static com.ixmezo.photoframes.AppTesting.nextStarted;
import static com.ixmezo.photoframes.AppTesting.open;
import static com.ixmezo.photoframes.AppTesting.openGallery;
import static com.ixmezo.photoframes.AppTesting.picture;
import static com.ixmezo.photoframes.AppTesting.tapPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustEffectsActivityTest {

	static final int LEFT = Color.rgb(200, 100, 50), RIGHT = Color.rgb(60, 90, 120);

	/** Puts the photo on the phone, chooses it in the gallery, then Adjust on the framing screen. */
	private AdjustEffectsActivity adjust(Bitmap photo) throws InterruptedException {
		insertPhoto(photo);
		GalleryActivity gallery = openGallery();
		// The gallery sorts by ascending _ID, so the photo just inserted is in the last cell.
		int newest = ((GridView) gallery.findViewById(R.id.gridView)).getCount() - 1;
		SelectedImageActivity selected = open(SelectedImageActivity.class,
				tapPhoto(gallery, newest));
		selected.findViewById(R.id.adjust).performClick();
		return open(AdjustEffectsActivity.class, nextStarted(selected));
	}

	/** A photo whose left half and right half differ, so that it has an edge. */
	private static Bitmap twoColours() {
		// The photo is 64 by 40 in RIGHT with columns 0 to 31 painted LEFT, so the edge lies
		// between x = 31 and x = 32.
		Bitmap photo = picture(64, 40, RIGHT);
		Paint paint = new Paint();
		paint.setColor(LEFT);
		new Canvas(photo).drawRect(0, 0, 32, 40, paint);
		return photo;
	}

	private static Bitmap adjusted(AdjustEffectsActivity adjust, int seekBarId, int progress)
			throws InterruptedException {
		drag(adjust, seekBarId, progress);
		return AdjustEffectsActivity.gpuImage.capture();
	}

	@Test
	public void eachSeekbarChangesThePhotoInItsOwnWay() throws Exception {
		AdjustEffectsActivity screen = adjust(twoColours());
		// Progress 100 is brightness +1, which lifts the left half's red 200 and blue 50 close to
		// 255.
		int left = adjusted(screen, R.id.sb_brightness, 100).getPixel(8, 20);
		assertTrue(Color.red(left) > 250 && Color.blue(left) > 250);

		screen = adjust(twoColours());
		// Progress 100 is contrast 2, which pushes each channel twice as far from mid grey: the
		// left red 200 goes near 255 and the right red 60 goes near 0.
		Bitmap contrast = adjusted(screen, R.id.sb_contrast, 100);
		assertTrue(Color.red(contrast.getPixel(8, 20)) > 240);
		assertTrue(Color.red(contrast.getPixel(56, 20)) < 10);

		screen = adjust(twoColours());
		// Progress 0 is saturation 0, which turns the pixel grey; a grey pixel equals a colour
		// built from its own green channel three times.
		left = adjusted(screen, R.id.sb_saturation, 0).getPixel(8, 20);
		assertTrue(near(Color.rgb(Color.green(left), Color.green(left), Color.green(left)), left));

		screen = adjust(twoColours());
		// Progress 100 is sharpness 4: x = 8 lies in a flat area and keeps LEFT, while x = 31
		// borders the edge and changes.
		Bitmap sharp = adjusted(screen, R.id.sb_sharpness, 100);
		assertTrue(near(LEFT, sharp.getPixel(8, 20)));
		assertFalse(near(LEFT, sharp.getPixel(31, 20)));
	}

	@Test
	public void aPhotoWiderThanTheScreenIsScaledToItsWidth() throws Exception {
		// A 400 by 300 photo is captured 320 wide and 240 high, keeping its 4:3 ratio; the 200
		// wide photo keeps its own width.
		adjust(picture(400, 300, LEFT));
		assertEquals(320, AdjustEffectsActivity.gpuImage.capture().getWidth());
		assertEquals(240, AdjustEffectsActivity.gpuImage.capture().getHeight());
		adjust(picture(200, 150, LEFT));
		assertEquals(200, AdjustEffectsActivity.gpuImage.capture().getWidth());
	}

	@Test
	public void framesButtonKeepsTheAdjustmentsAndBackDropsThem() throws Exception {
		AdjustEffectsActivity screen = adjust(picture(60, 40, LEFT));
		// The frames button leaves 1, so SelectedImageActivity takes over the adjusted image; back
		// leaves 2. Both finish the adjust screen.
		screen.findViewById(R.id.adjust_backto_frames).performClick();
		assertEquals(1, SelectedImageActivity.onresumeProcessStart);
		assertTrue(screen.isFinishing());
		screen = adjust(picture(60, 40, LEFT));
		screen.findViewById(R.id.back_from_adjust_page).performClick();
		assertEquals(2, SelectedImageActivity.onresumeProcessStart);
		assertTrue(screen.isFinishing());
	}
}
