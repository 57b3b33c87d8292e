package com.ixmezo.photoframes;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over a list of ready-made page views.
 */
public class MainPagerAdapter extends PagerAdapter {

	private ArrayList<View> views = new ArrayList<View>();

	/**
	 * Inserts the page at the given index, moving the pages from there on one place along.
	 */
	public void addView(View view, int position) {
		views.add(position, view);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
