/*
 * Checks the gallery against photos inserted into the media store: the cell count, the thumbnail
 * size and the path sent on a tap, plus an empty grid when there are no photos.
 */
package com.ixmezo.photoframes;

import static com.ixmezo.photoframes.AppTesting.insertPhoto;
import static com.ixmezo.photoframes.AppTesting.openGallery;
import static com.ixmezo.photoframes.AppTesting.picture;
import static com.ixmezo.photoframes.AppTesting.tapPhoto;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

	@Test
	public void showsThePhonesPhotosAsThumbnailsAndOpensTheTappedOne() throws Exception {
		insertPhoto(picture(60, 40, Color.RED));
		// The returned content URI is used later to look up this photo's file path.
		String second = insertPhoto(picture(800, 600, Color.BLUE));
		GalleryActivity gallery = openGallery();
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		// An 800 by 600 photo is decoded with sample size 4, so its thumbnail is 200 wide.
		Bitmap thumbnail = ((BitmapDrawable) ((ImageView) grid.getAdapter().getView(1, null, grid))
				.getDrawable()).getBitmap();
		assertEquals(200, thumbnail.getWidth());

		Intent intent = tapPhoto(gallery, 1);
		// Masks the flags so that only FLAG_ACTIVITY_CLEAR_TOP is compared.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Reads the DATA column of the second photo, which must equal the path carried by the
		// tap's intent.
		try (Cursor c = gallery.getContentResolver().query(Uri.parse(second),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			assertEquals(c.getString(0), intent.getStringExtra("imagePath"));
		}
	}

	@Test
	public void withNoPhotosTheGridIsEmpty() throws Exception {
		GridView grid = (GridView) openGallery().findViewById(R.id.gridView);
		// With nothing inserted, the adapter reports no cells.
		assertEquals(0, grid.getAdapter().getCount());
	}
}
