/*
 * Shows a ViewPager of two fragment pages: position 0 is BabyFrame and every other position is
 * FriendFragment.
 */
package com.ixmezo.photoframes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pages of frames to choose from: the baby frames, then the friendship frames.
 */
public class SelectFrameActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_frame);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FramePagerAdapter(getSupportFragmentManager()));
	}

	private class FramePagerAdapter extends FragmentPagerAdapter {

		FramePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The adapter calls this only for a page the fragment manager does not already hold.
			return position == 0 ? new BabyFrame() : new FriendFragment();
		}

		@Override
		public int getCount() {
			// Must match the two cases that getItem distinguishes.
			return 2;
		}
	}
}
