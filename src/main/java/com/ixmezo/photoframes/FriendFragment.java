/*
 * Shows 20 friendship frame thumbnails in a grid inflated from nature_fragment_grid through
 * FrameGridAdapter. Tapping one shows a wait dialog that cannot be cancelled and, on a background
 * thread, opens SelectedImageActivity with the frame's 1-based number, the category "friendship"
 * and the option "Frame" as extras. The dialog is dismissed after a one-second pause.
 */
package com.ixmezo.photoframes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

public class FriendFragment extends Fragment {
	/**
	 * The order of this array sets the frame numbers: index 0 is frame 1.
	 */
	int[] imageId = { R.drawable.fs1, R.drawable.fs2, R.drawable.fs3,
			R.drawable.fs4, R.drawable.fs5,R.drawable.fs6, R.drawable.fs7,R.drawable.fs8, R.drawable.fs9,
			R.drawable.fs10,R.drawable.fs11, R.drawable.fs12,R.drawable.fs13, R.drawable.fs14,R.drawable.fs15, R.drawable.fs16,
			R.drawable.fs17,R.drawable.fs18, R.drawable.fs19,R.drawable.fs20};
	/**
	 * The static framePosition keeps the last tapped frame number readable from other code after
	 * the fragment is gone.
	 */
	static int framePosition;
	String frame = "Frame";
	static String optionFirstSelected = "Frame";
	GridView grid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.nature_fragment_grid, container,
				false);
		FrameGridAdapter adapter = new FrameGridAdapter(getContext(), imageId);
		grid = (GridView) view.findViewById(R.id.gridView);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final ProgressDialog ringProgressDialog = ProgressDialog.show(
						FriendFragment.this.getActivity(), "", getString(R.string.plzwait), true);
				ringProgressDialog.setCancelable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							
							// Grid positions start at 0, so tapping the fifth thumbnail (position
							// 4) stores and sends frame 5.
							framePosition = position + 1;
							Intent i = new Intent(getContext(),
									SelectedImageActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.putExtra("frameNumber", position + 1);
							i.putExtra("categoryname", "friendship");
							i.putExtra("optionFirstSelected", frame);
							startActivity(i);
							// Any exception in this block is swallowed, and the dialog is
							// dismissed after the catch either way, about a second after the start
							// was requested.
							Thread.sleep(1000);
						} catch (Exception e) {
						}
						ringProgressDialog.dismiss();
					}

				}).start();

			}
		});
		return view;

	}

}
