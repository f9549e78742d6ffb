/*
 * Shows a grid of card thumbnails: first every file in the "Magazine_thumb" asset folder, then a
 * thumb.jpg for each folder under the app's private "magazine" directory, all loaded through
 * Universal Image Loader. Asset entries are added before saved ones, and itemClickOnGrid depends
 * on that order to tell them apart by comparing the position with magazineAssetData.length. A pick
 * returns RESULT_OK with either the asset position or the saved card's folder path. The
 * keep-screen-on flag set in onCreate is cleared in onStop and onDestroy, and the image caches are
 * cleared on destroy.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CardList extends Activity  {

	HNYImageAdapter adapter;
	GridView pipgridview;
	ImageLoader imgLoader;
	/**
	 * Asset thumbnails come first and saved-card thumbnails follow, in the order the lists return
	 * them.
	 */
	ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();
	String magazineAssetData[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity_1);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		findById();
		getAssetPhotoArtName();
		File root = new File(getFilesDir() + "/magazine");
		if (!root.exists()) {
			// create the folder for saved cards on first run
			root.mkdirs();
		}
		// listFiles returns null when the path is not a readable directory, so the guard skips
		// saved cards in that case. Each entry is taken to be a card folder holding thumb.jpg.
		File[] list = root.listFiles();
		if (list != null) {
			for (File f : list) {
				frameList.add(new FrameModel("file://" + f.getAbsolutePath()
						+ "/thumb.jpg", true));
			}
		}
		// The loader must be initialised before the adapter, because the adapter is given
		// imgLoader.
		initImageLoader();
		adapter = new HNYImageAdapter(CardList.this, frameList, imgLoader);
		pipgridview.setAdapter(adapter);
	}


	/*
	 * Adds the card thumbnails from the assets to the frame list
	 */
	void getAssetPhotoArtName() {
		try {
			magazineAssetData = this.getAssets().list("Magazine_thumb");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < magazineAssetData.length; i++) {
			magazineAssetData[i] = "Magazine_thumb/" + magazineAssetData[i];
			frameList.add(new FrameModel("assets://" + magazineAssetData[i], true));
		}
	}

	/*
	 * Sets up Universal Image Loader with memory and disc caching
	 */
	private void initImageLoader() {
		// RGB_565 uses 2 bytes per pixel, and each image fades in over 400 ms. The weak memory
		// cache lets the garbage collector reclaim cached bitmaps.
		DisplayImageOptions defVectorFrameoptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defVectorFrameoptions).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}


	/*
	 * Converts dp to pixels for the device density
	 */
	public int dpToPx(int dp) {
		// Rounds dp times density. For example, 24 dp at density 2.0 gives 48 px, and 25 dp at
		// density 1.5 gives 37.5, which rounds to 38.
		return Math.round(dp
				* (getApplicationContext().getResources().getDisplayMetrics().density));
	}

	/*
	 * finding views
	 */
	void findById() {
		pipgridview = (GridView) findViewById(R.id.Grid);
		TextView title = (TextView)findViewById(R.id.txt_frame_title);
		
		ImageView btn_back = (ImageView)findViewById(R.id.btnBack);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Button btn_close = (Button)findViewById(R.id.btnClose);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		finish();
		System.gc();
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (imgLoader != null) {
			// Clears both the disc and memory caches, so the next time the screen opens every
			// thumbnail is decoded again.
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
		super.onDestroy();
	}

	/*
	 * returns the selected card to the caller
	 */
	public void itemClickOnGrid(int position) {
		FrameModel i = frameList.get(position);
		File f = new File(i.FramePath.replace("file://", ""));
		if (i.IsAvailable) {
			Intent it = new Intent();
			// For example, with 10 asset thumbnails, positions 0–9 return fromAsset and the
			// position, and position 10 returns the first saved card's folder, which is the parent
			// of its thumb.jpg.
			if (position < magazineAssetData.length) {
				it.putExtra("fromAsset", true);
				it.putExtra("position", position);
			} else {
				it.putExtra("dirPath", f.getParentFile().getAbsolutePath());
			}
			setResult(Activity.RESULT_OK, it);
			finish();
		}
	}

}
