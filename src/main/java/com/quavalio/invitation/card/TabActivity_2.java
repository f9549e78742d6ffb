/*
 * Lists frame thumbnails in a grid: the assets under frame first, then one thumb.jpg for each
 * subdirectory of the internal photo_frames directory, shown through HNYImageAdapter. A pick is
 * reported through the hosting parent's result and this activity then finishes. Asset frames are
 * reported by position with isFrame, and stored frames by directory path. Unlike the card tab, it
 * stores no position in Utills.card.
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

public class TabActivity_2 extends Activity {
	GridView pipgridview;
	HNYImageAdapter adapter;
	ImageLoader imgLoader;
	String[] frameAssetData;
	ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity_2);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		findById();
		// Assets are listed first, so an index below frameAssetData.length always names an asset
		// frame.
		getAssetPhotoArtName();

		File root = new File(getFilesDir()	+ "/photo_frames");
		if (!root.exists()) {
			root.mkdirs();
		}
		File[] list = root.listFiles();
		if (list != null) {
			for (File name : list) {
				// Points at the thumb.jpg inside each subdirectory, so the parent folder later
				// serves as the frame's dirPath.
				frameList.add(new FrameModel("file://"	+ name.getAbsolutePath() + "/thumb.jpg",true));
			}
		}

		initImageLoader();
		adapter = new HNYImageAdapter(TabActivity_2.this, frameList, imgLoader);
		pipgridview.setAdapter(adapter);

	}

	void getAssetPhotoArtName() {

		try {
			frameAssetData = getAssets().list("frame");
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < frameAssetData.length; i++) {
			frameAssetData[i] = "frame/" + frameAssetData[i];
			frameList.add(new FrameModel("assets://" + frameAssetData[i],true));
		}
	}

	/**
	 * Memory and disk caching, RGB_565 decoding and a 400 ms fade-in as the loader's defaults.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		 						.memoryCache(new WeakMemoryCache())
				 						.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
								.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
								.displayer(new FadeInBitmapDisplayer(400)).build()).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);

	}

	/**
	 * Density 2.0 turns 16 dp into 32 px.
	 */
	public int dpToPx(int dp) {
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	void findById() {

		pipgridview = (GridView) findViewById(R.id.PipGrid);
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
		// Clears caches of the shared loader singleton, which other screens read as well.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
		super.onDestroy();
	}

	/**
	 * With 8 asset frames, pos 3 sends isFrame with position 3, while pos 8 sends the absolute
	 * path of the folder holding the first stored thumb.jpg.
	 */
	public void itemClickOnGrid(int pos) {
		FrameModel frames = frameList.get(pos);
		File file = new File(frames.FramePath.replace("file://", ""));

		if (frames.IsAvailable) {
			Intent it = new Intent();
			if (pos < frameAssetData.length) {
				it.putExtra("isFrame", true);
				it.putExtra("position", pos);
			} else {
				it.putExtra("dirPath", file.getParentFile().getAbsolutePath());
			}
			// Set on the parent because this activity runs inside a tab host.
			getParent().setResult(Activity.RESULT_OK, it);
			finish();
		}
	}

}
