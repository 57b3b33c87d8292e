/*
 * Shows 20 baby frame thumbnails in a grid through FrameGridAdapter. Tapping one shows a wait
 * dialog that cannot be cancelled and, on a background thread, opens SelectedImageActivity with
 * the frame's 1-based number, the category "baby" and the option "Frame" as extras. The dialog is
 * dismissed after a one-second pause.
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

public class BabyFrame extends Fragment {
	/**
	 * The order of this array sets the frame numbers: index 0 is frame 1.
	 */
	int[] imageId = { R.drawable.bas1, R.drawable.bas2, R.drawable.bas3,
			R.drawable.bas4, R.drawable.bas5,R.drawable.bas6, R.drawable.bas7,R.drawable.bas8, R.drawable.bas9,
			R.drawable.bas10,R.drawable.bas11, R.drawable.bas12,R.drawable.bas13, R.drawable.bas14,R.drawable.bas15, R.drawable.bas16,
			R.drawable.bas17,R.drawable.bas18, R.drawable.bas19,R.drawable.bas20};
	/**
	 * framePosition is static, so the last tap's frame number stays readable from other code after
	 * the fragment is gone.
	 */
	static int framePosition;String frame = "Frame";static String optionFirstSelected = "Frame";GridView grid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.baby_fragment_grid, container,
				false);
		FrameGridAdapter adapter = new FrameGridAdapter(getContext(), imageId);
		grid = (GridView) view.findViewById(R.id.gridView);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				final ProgressDialog ringProgressDialog = ProgressDialog.show(
						BabyFrame.this.getActivity(), "", getString(R.string.plzwait), true);
				ringProgressDialog.setCancelable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
						
							// Grid positions start at 0, so tapping the third thumbnail (position
							// 2) stores and sends frame 3.
							framePosition = position + 1;
							Intent i = new Intent(getContext(),
									SelectedImageActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.putExtra("frameNumber", position + 1);
							i.putExtra("categoryname", "baby");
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
