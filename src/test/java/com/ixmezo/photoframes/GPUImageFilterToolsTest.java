package com.ixmezo.photoframes;

import static com.ixmezo.photoframes.AppTesting.near;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixmezo.photoframes.GPUImageFilterTools.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class GPUImageFilterToolsTest {

	static final int CENTRE = Color.rgb(160, 120, 80), AROUND = Color.rgb(100, 100, 100);

	/** The centre of a 3 by 3 image, rendered with the filter's seekbar at the given place. */
	private static int centreAt(FilterType type, int progress) {
		GPUImageFilter filter = GPUImageFilterTools
				.createFilterForType(RuntimeEnvironment.getApplication(), type);
		new GPUImageFilterTools.FilterAdjuster(filter).adjust(progress);
		int[] pixels = { AROUND, AROUND, AROUND, AROUND, CENTRE, AROUND, AROUND, AROUND, AROUND };
		return filter.render(Bitmap.createBitmap(pixels, 3, 3, Bitmap.Config.ARGB_8888))
				.getPixel(1, 1);
	}

	@Test
	public void fiftyIsNeutralAndTheEndsAreTheFiltersEnds() {
		for (FilterType type : FilterType.values()) {
			assertTrue(type.name(), near(CENTRE, centreAt(type, 50)));
		}
		// brightness -1 .. 1
		assertTrue(near(Color.BLACK, centreAt(FilterType.BRIGHTNESS, 0)));
		assertTrue(near(Color.WHITE, centreAt(FilterType.BRIGHTNESS, 100)));
		// contrast 0 .. 2: all mid grey, then each channel twice as far from it
		assertTrue(near(Color.rgb(128, 128, 128), centreAt(FilterType.CONTRAST, 0)));
		assertTrue(near(Color.rgb(193, 112, 33), centreAt(FilterType.CONTRAST, 100)));
		// saturation 0 .. 2: the luminance, then each channel twice as far from it
		assertTrue(near(Color.rgb(126, 126, 126), centreAt(FilterType.SATURATION, 0)));
		assertTrue(near(Color.rgb(194, 114, 34), centreAt(FilterType.SATURATION, 100)));
		// sharpness -4 .. 4: centre * (1 + 4s) - s * (sum of its four neighbours)
		assertTrue(near(Color.rgb(0, 0, 255), centreAt(FilterType.SHARPEN, 0)));
		assertTrue(near(Color.rgb(255, 255, 0), centreAt(FilterType.SHARPEN, 100)));
	}
}
