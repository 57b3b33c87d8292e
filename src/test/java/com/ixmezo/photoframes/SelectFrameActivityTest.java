/*
 * Checks that the frame picker opens on a pager whose first page is a BabyFrame and second a
 * FriendFragment, each with a 20-cell grid whose images load. It also checks that tapping a
 * friendship frame starts SelectedImageActivity with the frame number, category and option extras
 * it reads, plus CLEAR_TOP.
 */
package com.ixmezo.photoframes;

import static com.ixmezo.photoframes.AppTesting.openFrames;
import static com.ixmezo.photoframes.AppTesting.tapFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {

	@Test
	public void showsTheBabyGridThenTheFriendshipGrid() throws Exception {
		SelectFrameActivity frames = openFrames();
		ViewPager pager = (ViewPager) frames.findViewById(R.id.pager);
		// The pager must start on the baby page, index 0.
		assertEquals(0, pager.getCurrentItem());
		List<Fragment> pages = frames.getSupportFragmentManager().getFragments();
		assertTrue(pages.get(0) instanceof BabyFrame);
		assertTrue(pages.get(1) instanceof FriendFragment);
		for (Fragment page : pages) {
			GridView grid = (GridView) page.getView().findViewById(R.id.gridView);
			// Every page, not only the visible one, must already have its grid view and a 20-item
			// adapter.
			assertEquals(20, grid.getAdapter().getCount());
		}
		GridView baby = (GridView) pages.get(0).getView().findViewById(R.id.gridView);
		// The first baby cell's ImageView must hold a drawable, so its image has been loaded.
		assertNotNull(((ImageView) baby.getChildAt(0).findViewById(R.id.imageView)).getDrawable());
	}

	@Test
	public void tappingAFriendshipFrameOpensItForThePhoto() throws Exception {
		Intent intent = tapFrame(openFrames(), 1, 2);
		assertEquals(SelectedImageActivity.class.getName(), intent.getComponent().getClassName());
		// With arguments 1 and 2 the expected frame number is 3, one above the position passed.
		assertEquals(3, intent.getIntExtra("frameNumber", 0));
		assertEquals("friendship", intent.getStringExtra("categoryname"));
		assertEquals("Frame", intent.getStringExtra("optionFirstSelected"));
		// Masking with the flag checks CLEAR_TOP alone, whatever other flags are set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
