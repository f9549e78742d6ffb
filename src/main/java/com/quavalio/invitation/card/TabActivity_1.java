/*
 * Lists card thumbnails in a grid: the assets under Magazine_thumb first, then one thumb.jpg for
 * each subdirectory of the internal magazine directory. ImageAdapter displays them with the
 * ImageLoader set up here. A pick is reported through the hosting parent's result, by position for
 * asset cards and by directory path for stored ones, and then this activity finishes. The screen
 * stays on while it is visible, and the loader's caches are cleared when it is destroyed.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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

public class TabActivity_1 extends Activity {
	GridView pipgridview;
	ImageAdapter adapter;
	ImageLoader imgLoader;
	String[] magazineAssetData;
	ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab_activity_1);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		findById();
		// Assets are added before stored entries; itemClickOnGrid tells the two apart by comparing
		// the index with the asset count.
		getAssetPhotoArtName();

		File root = new File(getFilesDir() + "/magazine");
		if (!root.exists()) {
			root.mkdirs();
		}
		File[] list = root.listFiles();
		if (list != null) {
			for (File name : list) {
				frameList.add(new FrameModel("file://"
						+ name.getAbsolutePath() + "/thumb.jpg", true));
			}
		}

		initImageLoader();
		adapter = new ImageAdapter(TabActivity_1.this, frameList, imgLoader);
		pipgridview.setAdapter(adapter);

	}

	void getAssetPhotoArtName() {

		try {
			magazineAssetData = getAssets().list("Magazine_thumb");
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < magazineAssetData.length; i++) {
			magazineAssetData[i] = "Magazine_thumb/" + magazineAssetData[i];
			frameList.add(new FrameModel("assets://"
					+ magazineAssetData[i], true));
		}
	}

	/**
	 * Default options cache in memory and on disk, decode as RGB_565 and fade images in over 400
	 * ms.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder()
								.cacheInMemory().cacheOnDisc()
								.bitmapConfig(Bitmap.Config.RGB_565)
								.displayer(new FadeInBitmapDisplayer(400))
								.build()).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);

	}

	/**
	 * Rounds dp times density, e.g. 15 dp at density 1.5 is 22.5 and becomes 23 px.
	 */
	public int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	void findById() {

		pipgridview = (GridView) findViewById(R.id.Grid);
		TextView thumb = (TextView) findViewById(R.id.txt_frame_title);

		ImageView btn = (ImageView) findViewById(R.id.btnBack);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		Button Close = (Button) findViewById(R.id.btnClose);
		Close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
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
		// Lets the screen sleep once this tab is no longer visible.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The loader is a shared singleton, so this empties disk and memory caches that other
		// screens use as well.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
		super.onDestroy();
	}

	/**
	 * With 5 assets, pos 4 sends isCard with position 4, while pos 5 sends dirPath, the folder
	 * that holds the first stored thumb.jpg. The position is also saved in Utills.card before the
	 * check.
	 */
	public void itemClickOnGrid(int pos) {
		FrameModel frames = frameList.get(pos);
		File file = new File(frames.FramePath.replace("file://", ""));
		Utills.card = pos;
		if (frames.IsAvailable) {
			Intent it = new Intent();
			if (pos < magazineAssetData.length) {
				it.putExtra("isCard", true);
				it.putExtra("position", pos);
			} else {
				it.putExtra("dirPath", file.getParentFile()
						.getAbsolutePath());
			}
			// The result goes on the parent activity because this one runs as content inside a tab
			// host.
			getParent().setResult(Activity.RESULT_OK, it);
			finish();
		}
	}
}
