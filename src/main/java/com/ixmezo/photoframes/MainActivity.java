/*
 * Shows the images saved in the app's external-storage folder as pages of a ViewPager, with a last
 * page whose buttons open GalleryActivity or SelectFrameActivity. onCreate sets up the font and
 * ads, creates a home-screen shortcut on first launch, and starts AsyncTaskRunnerForLoadingImages.
 * That task builds the pages through getNumberOfPicsInFolder, then attaches pagerAdapter and jumps
 * to selectionPageIndex, while home() rebuilds the same pages on demand. Each image page's share
 * button decodes the file at the pager's current index on a worker thread and hands it to onShare,
 * which sends it through a chooser. The pages, listFile, file and selectionPageIndex are shared
 * state that the loaders write and the click handlers read.
 */
package com.ixmezo.photoframes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity {

	ImageView ImageView;
	Bitmap myBitmap;
	File[] listFile;
	File file;
	static ViewPager viewPager;
	String root;
	private String[] arrPath;
	private int count;
	Typeface faceBarbie;
	TextView heading;
	SharedPreferences appPreferences;

	SamplePagerAdapter adapter;
	ArrayList<String> savedImagePaths = new ArrayList<String>();
	int mCurrentTabPosition;

	Context context;
	int mCount;
	int firstPageSelected;

	private GalleryActivity.ImageAdapter imageAdapter;
	ImageView image;
	static Button share, home;
	Button save;
	int x;
	static Button selectPhoto, selectFrame;
	MainPagerAdapter pagerAdapter;
	private ArrayList<View> views = new ArrayList<View>();
	File newDir;
	/**
	 * Written by SampleFragment.newInstance with the number of the fragment it is creating.
	 */
	static int selectedPage;
	private Bitmap[] thumbnails;
	int number;
	/**
	 * Index of the selection page, which is set to the file count after a load; it stays 0 when
	 * the folder is missing, and that page is then the only one.
	 */
	int selectionPageIndex = 0;
	/**
	 * This copies selectionPageIndex once, when the field is initialised, so it stays 0. Later
	 * changes to selectionPageIndex do not reach it.
	 */
	int NUM_PAGES = selectionPageIndex;
	ArrayList<SampleFragment> fragmentList = new ArrayList<SampleFragment>();
	boolean isAppInstalled = false;
	private StartAppAd startAppAd;
	int i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialize the StartApp SDK

		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_main);

		// Now create the StartApp object.
		startAppAd = new StartAppAd(this);
		// The heading is the only view in this activity given this font.
		faceBarbie = Typeface.createFromAsset(this.getAssets(),
				"fonts/barbie.ttf");
		heading = (TextView) findViewById(R.id.heading);
		heading.setTypeface(faceBarbie);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MainPagerAdapter();

		// The isAppInstalled flag makes shortcut creation run on the first launch only; commit
		// writes the flag synchronously before loading starts.
		appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);
		if (isAppInstalled == false) {
			createShortCut();
			SharedPreferences.Editor editor = appPreferences.edit();
			editor.putBoolean("isAppInstalled", true);
			editor.commit();
		}

		// Page building runs inside the task, whose onPreExecute shows the loading dialog and
		// whose onPostExecute attaches the adapter.
		new AsyncTaskRunnerForLoadingImages().execute();
	}

	/**
	 * Builds one pager page per saved image in the app folder, followed by the
	 * page for selecting a photo or a frame.
	 */
	public void getNumberOfPicsInFolder() {

		// This also sets file and listFile, which the check below and the share handlers then use.
		getFromSdcard();

		// Kept in a field because the exit dialog in onBackPressed rebuilds file from it.
		root = Environment.getExternalStorageDirectory().toString();
		// folder on external storage named after the app
		file = new File(root + "/"
				+ getResources().getString(R.string.app_name));

		if (file.exists() && file.isDirectory()) {
			listFile = file.listFiles();

			// One extra slot for the selection page, so with 2 files number is 3: i=3 adds the
			// selection page, i=2 adds listFile[1] and i=1 adds listFile[0], each with
			// addView(page, 0).
			number = listFile.length + 1;
			for (i = number; i > 0; i--) {
				if (i == number) {
					LayoutInflater inflater = getLayoutInflater();
					RelativeLayout page = (RelativeLayout) inflater.inflate(
							R.layout.swipe_fragment3, null);

					selectPhoto = (Button) page.findViewById(R.id.select_photo);
					selectFrame = (Button) page.findViewById(R.id.select_frame);

					selectPhoto.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							Intent intent = new Intent(MainActivity.this,
									GalleryActivity.class);
							MainActivity.this.startActivity(intent);

						}
					});

					selectFrame.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							Intent intent = new Intent(MainActivity.this,
									SelectFrameActivity.class);
							MainActivity.this.startActivity(intent);

						}
					});
					pagerAdapter.addView(page, 0);

				} else {
					// getFromSdcard has already appended every path, so after this loop each path
					// is in savedImagePaths twice.
					savedImagePaths.add(listFile[i - 1].getAbsolutePath());
					LinearLayout page = (LinearLayout) getLayoutInflater()
							.inflate(R.layout.swipe_fragment, null);
					image = (ImageView) page.findViewById(R.id.image);
					BitmapFactory.Options o = new BitmapFactory.Options();
					// Decodes at half width and height, a quarter of the pixels, so a 2000x1500
					// photo becomes 1000x750 for the preview.
					o.inSampleSize = 2;

					myBitmap = BitmapFactory.decodeFile(
							listFile[i - 1].getAbsolutePath(), o);

					image.setImageBitmap(myBitmap);
					share = (Button) page.findViewById(R.id.save);
					home = (Button) page.findViewById(R.id.home);
					share.setOnClickListener(new View.OnClickListener() {
						@SuppressWarnings("deprecation")
						public void onClick(View v) {
							final ProgressDialog ringProgressDialog = ProgressDialog
									.show(MainActivity.this,
											"",
											MainActivity.this
													.getString(R.string.plzwait),
											true);
							ringProgressDialog.setCancelable(false);
							// Decoding and sharing run off the UI thread while the non-cancelable
							// dialog blocks input, and the sleep keeps it up for at least a second
							// after onShare returns.
							new Thread(new Runnable() {
								@Override
								public void run() {
									// The pager index is used as the file index, which relies on
									// the image pages following listFile order as built above.
									try {
										// share the image shown on the current page
										Bitmap bm = BitmapFactory
												.decodeFile(listFile[viewPager
														.getCurrentItem()]
														.getAbsolutePath());
										onShare(bm);
										Thread.sleep(1000);
									} catch (Exception e) {

									}
									// dismiss the progressdialog
									ringProgressDialog.dismiss();
								}
							}).start();

						}
					});
					home.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// selectionPageIndex is read at click time, so it already holds the
							// value set after the loop.
							viewPager.setCurrentItem(selectionPageIndex);

						}
					});
					pagerAdapter.addView(page, 0);

				}

			}
			// The selection page follows the listFile.length image pages, so that is its index; the
			// home buttons and the initial setCurrentItem jump to it.
			selectionPageIndex = listFile.length;

		} else {

			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout page = (RelativeLayout) inflater.inflate(
					R.layout.swipe_fragment3, null);

			selectPhoto = (Button) page.findViewById(R.id.select_photo);
			selectFrame = (Button) page.findViewById(R.id.select_frame);

			selectPhoto.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this,
							GalleryActivity.class);
					MainActivity.this.startActivity(intent);

				}
			});

			selectFrame.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent = new Intent(MainActivity.this,
							SelectFrameActivity.class);
					MainActivity.this.startActivity(intent);

				}
			});
			pagerAdapter.addView(page, 0);
			// The adapter is notified of its single page here, and it is attached to the pager
			// later in onPostExecute.
			pagerAdapter.notifyDataSetChanged();

		}

	}

	/*
	 * This method rebuilds the pager with the saved images and shows the
	 * selection page
	 */
	protected void home() {
		// A fresh adapter is built, so pages from earlier loads are dropped once it is set on the
		// pager.
		pagerAdapter = new MainPagerAdapter();

		// This needs file to be set by an earlier load and the folder to exist, since listFiles
		// gives null for a missing directory.
		listFile = file.listFiles();
		number = listFile.length + 1;
		for (i = number; i > 0; i--) {
			if (i == number) {

				RelativeLayout page = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.swipe_fragment3, null);
				pagerAdapter.addView(page, 0);
				selectPhoto = (Button) page.findViewById(R.id.select_photo);
				selectFrame = (Button) page.findViewById(R.id.select_frame);

				selectPhoto.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						Intent intent = new Intent(MainActivity.this,
								GalleryActivity.class);
						MainActivity.this.startActivity(intent);

					}
				});

				selectFrame.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						Intent intent = new Intent(MainActivity.this,
								SelectFrameActivity.class);
						MainActivity.this.startActivity(intent);

					}
				});

			} else {
				savedImagePaths.add(listFile[i - 1].getAbsolutePath());
				LinearLayout page = (LinearLayout) getLayoutInflater().inflate(
						R.layout.swipe_fragment, null);
				image = (ImageView) page.findViewById(R.id.image);
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inSampleSize = 2;
				myBitmap = BitmapFactory.decodeFile(listFile[i - 1]
						.getAbsolutePath(), o);
				image.setImageBitmap(myBitmap);
				share = (Button) page.findViewById(R.id.save);
				home = (Button) page.findViewById(R.id.home);
				share.setOnClickListener(new View.OnClickListener() {
					@SuppressWarnings("deprecation")
					public void onClick(View v) {
						final ProgressDialog ringProgressDialog = ProgressDialog
								.show(MainActivity.this, "",
										MainActivity.this
												.getString(R.string.plzwait),
										true);
						ringProgressDialog.setCancelable(false);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// share the image shown on the current page
									Bitmap bm = BitmapFactory
											.decodeFile(listFile[viewPager
													.getCurrentItem()]
													.getAbsolutePath());

									onShare(bm);
									Thread.sleep(1000);
								} catch (Exception e) {
								}
								// dismiss the progressdialog
								ringProgressDialog.dismiss();
							}
						}).start();

					}
				});
				home.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						viewPager.setCurrentItem(selectionPageIndex);

					}
				});
				pagerAdapter.addView(page, 0);

			}

		}
		selectionPageIndex = listFile.length;
		// Setting the adapter replaces every page, and the next line then moves to the selection
		// page, which sits after all image pages.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(selectionPageIndex);

	}

	/**
	 * This has the same effect as home().
	 */
	protected void home2() {
		home();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The id is read and discarded, so every item falls through to the default handling.
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	/*
	 * This method is used to share the image
	 */
	public void onShare(Bitmap bm) {

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect on it.
		bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// Writes the bitmap into the device's media store under an empty title and returns a
		// content URI string, which the receiving app reads through EXTRA_STREAM.
		String path = MediaStore.Images.Media.insertImage(getContentResolver(), bm, "",
				null);
		Uri bmpUri = Uri.parse(path);
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		String shareText = getResources().getString(R.string.sharetext) + " "
				+ getResources().getString(R.string.app_name) + ". "
				+ getResources().getString(R.string.sharetext1);
		// Appends the app's store listing address, built from its package name, after the
		// localized share text.
		shareText = shareText + "https://play.google.com/store/apps/details?id=" + "com.ixmezo.photoframes";

		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
		sharingIntent.setType("image/*");

		sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
		startActivity(Intent.createChooser(sharingIntent, getResources()
				.getString(R.string.sharevia)));

	}

	/**
	 * Shares an existing image URI string without writing to the media store and without any text.
	 */
	public void onShare1(String path) {

		Uri bmpUri = Uri.parse(path);
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("image/*");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		startActivity(Intent.createChooser(sharingIntent, getResources()
				.getString(R.string.sharevia)));
	}

	/**
	 * Appends the folder's paths to savedImagePaths on every call and leaves savedImagePaths
	 * unchanged when the folder is missing.
	 */
	public void getFromSdcard() {
		String root = Environment.getExternalStorageDirectory().toString();
		// folder on external storage named after the app
		file = new File(root + "/"
				+ getResources().getString(R.string.app_name));

		if (file.isDirectory()) {
			listFile = file.listFiles();

			for (int i = 0; i < listFile.length; i++) {
				savedImagePaths.add(listFile[i].getAbsolutePath());
			}
		}
	}

	/**
	 * Shows a dialog, starts GalleryActivity from doInBackground, and dismisses the dialog
	 * afterwards; resp is never assigned, so the result is always null.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {
		private String resp;
		ProgressDialog progressDialog;

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {

			Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
			MainActivity.this.startActivity(intent);
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(MainActivity.this, getResources().getString(R.string.loading),getResources().getString(R.string.plzwait));
		}

		@Override
		protected void onProgressUpdate(String... text) {

		}
	}

	public class SamplePagerAdapter extends FragmentPagerAdapter {
		// creating an object of FragmentManager
		FragmentManager mFragmentManager;
		int numberOfSavedImage;

		/**
		 * The page count is fixed here and does not follow later changes to the folder or to
		 * fragmentList.
		 */
		public SamplePagerAdapter(FragmentManager fm, int NUM_PAGES) {
			super(fm);
			mFragmentManager = fm;
			// initializing the Fragment Manager
			numberOfSavedImage = NUM_PAGES;
			// initializing the number of saved images
		}

		@Override
		public Fragment getItem(int position) {
			// Position p maps to fragmentList index p - 1, so only positions 1 through
			// fragmentList.size() resolve, and position 0 would ask for index -1.
			return fragmentList.get(position - 1);
			// returning the required fragment by the corresponding position

		}

		@Override
		public int getCount() {
			// One page more than the stored count; with NUM_PAGES 0 this reports a single page.
			return numberOfSavedImage + 1;
			// returning the number of fragments
		}

		@Override
		public int getItemPosition(Object object) {

			// indexOf returns -1 when the object is not in savedImagePaths, and PagerAdapter
			// treats -1 as POSITION_UNCHANGED, so such pages keep their place.
			int index = savedImagePaths.indexOf(object);
			return index;
		}

	}

	/**
	 * Sends the launcher's install-shortcut broadcast with the app name, its icon and an intent
	 * that opens SplashActivity; duplicate set to false asks the launcher not to add a second
	 * copy.
	 */
	public void createShortCut() {
		// WILL CREATE A SHORTCUT FOR YOUR APP ON MAIN MENU OF PHONE.
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcutintent.putExtra(
				Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(getApplicationContext(), SplashActivity.class));
		sendBroadcast(shortcutintent);

	}

	@Override
	public void onBackPressed() {
		// The ad SDK handles the back press first, and the confirm dialog is shown after it.
		startAppAd.onBackPressed();
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.exit))
				.setMessage(
						getResources().getString(R.string.exitheading))
				.setPositiveButton(
						getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// file is rebuilt from root just before finish(); choosing no only
								// closes the dialog and keeps the activity open.
								file = new File(
										root
												+ "/"
												+ getResources()
														.getString(
																R.string.app_name));
								finish();
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.no), null)
				.show();

	}

	/*
	 * This Asynctask is used to load the photos
	 */
	private class AsyncTaskRunnerForLoadingImages extends
			AsyncTask<Integer, String, Integer> {

		private String resp;
		ProgressDialog progressDialog;

		@Override
		protected Integer doInBackground(Integer... params) {
			// Builds every page here, including decoding each saved image at half size, before
			// onPostExecute attaches the adapter.
			getNumberOfPicsInFolder();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			viewPager.setAdapter(pagerAdapter);
			// The pager opens on the selection page, which is index 0 when the folder is missing
			// and the file count otherwise.
			viewPager.setCurrentItem(selectionPageIndex);
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(MainActivity.this,
					getResources().getString(R.string.loading),
					getResources().getString(R.string.plzwait));

		}

	}
}
