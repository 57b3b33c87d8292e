package com.ixmezo.photoframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class SampleFragment extends Fragment {
// this class extends the fragment
	int count = 1, i = 0;
	static int totalPics;

	ArrayList<String> savedImagePaths = new ArrayList<String>();
	// these are the paths of the saved images produced by the app
	ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	// this is an arraylist of all the fragments contained in the view pager
	File[] listFile;
	ImageView image;
	static int numberOfPicToBeShown;
	// this is used to define the number of the fragment/image that will be
	// shown in the view pager
	String path;
	Bitmap myBitmap;

	public  SampleFragment newInstance(int fragmentNoToBeShown) {
		// The static field is shared by all instances and holds the number given to the latest
		// newInstance call; onCreateView reads each fragment's own someInt argument instead.
		numberOfPicToBeShown = fragmentNoToBeShown;
		// this method creates a new instance of a fragment
		MainActivity.selectedPage = numberOfPicToBeShown;
		// the selected page is given the number of the fragment to be shown
		SampleFragment fragmentFirst = new SampleFragment();
		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("someInt", fragmentNoToBeShown);
		// the number of fragment that has to be shown in the view pager is
		// given to this argument
		fragmentFirst.setArguments(args);

		return fragmentFirst;
		// returns an instance of fragment
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.swipe_fragment, container,
				false);
		image = (ImageView) rootView.findViewById(R.id.image);
		// savedImagePaths belongs to the instance and is appended to each time the view is created.
		// Paths repeat after a recreation, but the first indexes still match the folder listing.
		getFromSdcard();
		// The index must be below savedImagePaths.size(). If the folder is missing,
		// savedImagePaths stays empty and get throws.
		myBitmap = BitmapFactory.decodeFile(savedImagePaths.get(getArguments().getInt("someInt")));
		// image is decoded using the path of saved image
		Toast.makeText(getContext(),
				"created bitmap for position" + getArguments().getInt("someInt"),
				Toast.LENGTH_SHORT).show();
		// the image is shown using bitmap
		image.setImageBitmap(myBitmap);
		count++;
		return rootView;
	}

	// method used to collect the paths of the saved images
	public void getFromSdcard() {
		String root = Environment.getExternalStorageDirectory().toString();
		// folder on external storage named after the app
		File file = new File(root + "/"
				+ getResources().getString(R.string.app_name));

		// A missing folder leaves savedImagePaths unchanged and listFile unset.
		if (file.isDirectory()) {
			listFile = file.listFiles();

			for (int i = 0; i < listFile.length; i++) {
				savedImagePaths.add(listFile[i].getAbsolutePath());
			}
		}
	}

}
