/*
 * Shows an array of drawable resource ids as grid images, one cell per entry; getItem returns the
 * position and getItemId returns 0 for every cell.
 */
package com.ixmezo.photoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class FrameGridAdapter extends BaseAdapter {

	Context mContext;
	int[] Imageid;

	public FrameGridAdapter(Context c, int[] Imgid) {
		this.mContext = c;
		Imageid = Imgid;

	}

	@Override
	public int getCount() {

		return Imageid.length;

	}

	@Override
	public Object getItem(int position) {

		return position;

	}

	@Override
	public long getItemId(int position) {

		return 0;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View grid;

		LayoutInflater inflater = (LayoutInflater) mContext

		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled cell is reused and only its image is replaced, so every cell must come from
		// frame_grid_item.
		if (convertView == null) {

			grid = inflater.inflate(R.layout.frame_grid_item, null);

		} else {

			grid = convertView;

		}

		ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);

		imageView.setImageResource(Imageid[position]);

		return grid;

	}

}
