/*
 * Reads the file path of every image in the media store's external images, in ascending _ID order,
 * and shows them in a grid. The grid's adapter decodes each thumbnail the first time its cell is
 * drawn and caches it by position. Tapping a cell passes that position's path to
 * SelectedImageActivity. The paths, the cached thumbnails and their count are filled in onCreate
 * before the adapter is attached, and all three share the grid's positions as indices.
 */
package com.ixmezo.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid of the phone's photos. Tapping one opens SelectedImageActivity with its path.
 */
public class GalleryActivity extends Activity {

	/**
	 * Longest side, in pixels, that a thumbnail is decoded down to.
	 */
	static final int THUMBNAIL_SIZE = 200;

	/**
	 * Parallel arrays indexed by grid position; a null in thumbnails means that cell has not been
	 * decoded yet.
	 */
	private String[] arrPath;
	private Bitmap[] thumbnails;
	private int count;
	private ImageAdapter imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// Sorting by _ID fixes the positions, so the grid's last cell is the photo with the
		// highest _ID.
		Cursor imagecursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID },
				null, null, MediaStore.Images.Media._ID);
		int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// With no images the count is 0, both arrays are empty and the grid has no cells.
		count = imagecursor.getCount();
		arrPath = new String[count];
		thumbnails = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			imagecursor.moveToPosition(i);
			arrPath[i] = imagecursor.getString(dataColumnIndex);
		}
		// Only the path strings are kept, so the cursor can be closed once they are copied.
		imagecursor.close();

		GridView imagegrid = (GridView) findViewById(R.id.gridView);
		imageAdapter = new ImageAdapter();
		imagegrid.setAdapter(imageAdapter);
		imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(GalleryActivity.this, SelectedImageActivity.class);
				// Clears anything above an existing SelectedImageActivity in the task, so the
				// gallery does not stay on the back stack over the framing screen.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("imagePath", arrPath[position]);
				startActivity(i);
			}
		});
	}

	/**
	 * Decodes the photo at a power-of-two fraction of its size, so that its longest side is at
	 * most about THUMBNAIL_SIZE.
	 */
	private Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// First pass reads only the photo's size into outWidth and outHeight and allocates no
		// pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = 1;
		// Doubles the sample size while halving once more still leaves the longest side at or
		// above THUMBNAIL_SIZE; for 800 by 600: 400 ≥ 200 gives 2, 200 ≥ 200 gives 4, 100 < 200
		// stops, so 200 by 150 is decoded. A 60 by 40 photo keeps 1.
		while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= THUMBNAIL_SIZE) {
			o.inSampleSize *= 2;
		}
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}

	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return arrPath[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled view the grid passes in, if any, instead of creating a new one.
			ImageView imageView = convertView == null ? new ImageView(GalleryActivity.this)
					: (ImageView) convertView;
			// Decoded when first shown, so that opening the gallery reads only the visible photos.
			if (thumbnails[position] == null) {
				thumbnails[position] = decodeThumbnail(arrPath[position]);
			}
			imageView.setImageBitmap(thumbnails[position]);
			return imageView;
		}
	}
}
