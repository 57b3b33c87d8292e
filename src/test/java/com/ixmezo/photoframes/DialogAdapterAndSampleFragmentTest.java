/*
 * Checks that DialogAdapter's rows show their strings with a set colour and a non-default
 * typeface, and that SampleFragment shows the picture saved in the app folder under its number.
 * MainActivity from startApp serves as the host for both.
 */
package com.ixmezo.photoframes;

import static com.ixmezo.photoframes.AppTesting.savePicture;
import static com.ixmezo.photoframes.AppTesting.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogAdapterAndSampleFragmentTest {

	@Test
	public void dialogAdapterShowsEachStringInTheBarbieFontAndItsColour() throws Exception {
		MainActivity host = startApp();
		ListView list = new ListView(host);
		list.setAdapter(new DialogAdapter(host, new String[] { "one", "two", "three" }));
		// Measuring and laying out the list at 320 by 470 makes it create its row views, and all
		// three rows fit.
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 470);
		assertEquals(3, list.getChildCount());
		String[] expected = { "one", "two", "three" };
		for (int i = 0; i < 3; i++) {
			TextView row = (TextView) list.getChildAt(i).findViewById(R.id.text1);
			assertEquals(expected[i], row.getText().toString());
			assertEquals(Color.parseColor("#6d5d00"), row.getCurrentTextColor());
			// A typeface different from a plain TextView's default shows that the row's font was
			// replaced.
			assertNotEquals(new TextView(host).getTypeface(), row.getTypeface());
		}
	}

	@Test
	public void sampleFragmentShowsTheSavedPictureOfItsNumber() throws Exception {
		// Both pictures must exist before the fragment lists the folder.
		savePicture("red.png", Color.RED);
		savePicture("blue.png", Color.BLUE);
		MainActivity host = startApp();
		// The fragment is asked for index 1 and then attached to the host so that its view is
		// created.
		SampleFragment page = new SampleFragment().newInstance(1);
		new SampleFragment().newInstance(0); // a pager makes the neighbouring page too
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page)
				.commitNow();
		ImageView image = (ImageView) page.getView().findViewById(R.id.image);
		int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
		// Comparing against the file at listFile[1] keeps the test independent of the order in
		// which the folder is listed.
		assertEquals(BitmapFactory.decodeFile(page.listFile[1].getPath()).getPixel(5, 5), shown);
	}
}
