package com.ixmezo.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Shows the chosen photo with the chosen frame over it, in whichever order the two are picked, and
 * saves the framed photo into the app's folder.
 */
public class SelectedImageActivity extends Activity implements View.OnClickListener {

	static GPUImageView gpuImage;
	/**
	 * Set by AdjustEffectsActivity: 1 when it is left by its frames button, so its adjusted image
	 * is taken over in onResume; 2 when it is left by back, so the photo stays as it was.
	 */
	static int onresumeProcessStart = 0;
	ImageView frame;
	Bitmap photo;
	int frameId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_image);
		gpuImage = (GPUImageView) findViewById(R.id.gpuimage);
		frame = (ImageView) findViewById(R.id.frame);
		findViewById(R.id.photo).setOnClickListener(this);
		findViewById(R.id.frames).setOnClickListener(this);
		findViewById(R.id.adjust).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		showChoice(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showChoice(intent);
	}

	/**
	 * Takes the frame or the photo that the intent carries; what it does not carry stays.
	 */
	private void showChoice(Intent intent) {
		if (intent.hasExtra("frameNumber")) {
			String prefix = "baby".equals(intent.getStringExtra("categoryname")) ? "bas" : "fs";
			frameId = getResources().getIdentifier(
					prefix + intent.getIntExtra("frameNumber", 1), "drawable", getPackageName());
			frame.setImageResource(frameId);
		}
		if (intent.hasExtra("imagePath")) {
			setPhoto(BitmapFactory.decodeFile(intent.getStringExtra("imagePath")));
		}
	}

	private void setPhoto(Bitmap bitmap) {
		photo = bitmap;
		gpuImage.setRatio((float) photo.getWidth() / photo.getHeight());
		gpuImage.setImage(photo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (onresumeProcessStart == 1) {
			try {
				setPhoto(AdjustEffectsActivity.gpuImage.capture());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		onresumeProcessStart = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo:
			startActivity(new Intent(this, GalleryActivity.class));
			break;
		case R.id.frames:
			startActivity(new Intent(this, SelectFrameActivity.class));
			break;
		case R.id.adjust:
			if (hasPhoto()) {
				startActivity(new Intent(this, AdjustEffectsActivity.class));
			}
			break;
		case R.id.save:
			if (hasPhoto()) {
				save();
			}
			break;
		}
	}

	/**
	 * Adjusting and saving need a photo; without one, a toast asks for it.
	 */
	private boolean hasPhoto() {
		if (photo == null) {
			Toast.makeText(this, R.string.no_photo, Toast.LENGTH_SHORT).show();
		}
		return photo != null;
	}

	/**
	 * Writes the photo as rendered, with the frame stretched over it, as a PNG into the app's
	 * folder, then opens the home screen anew so that it lists the picture.
	 */
	private void save() {
		try {
			Bitmap framed = gpuImage.capture().copy(Bitmap.Config.ARGB_8888, true);
			if (frameId != 0) {
				Drawable d = getResources().getDrawable(frameId);
				d.setBounds(0, 0, framed.getWidth(), framed.getHeight());
				d.draw(new Canvas(framed));
			}
			File dir = new File(Environment.getExternalStorageDirectory(),
					getString(R.string.app_name));
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(
					new File(dir, "frame_" + System.currentTimeMillis() + ".png"));
			framed.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (InterruptedException | IOException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
