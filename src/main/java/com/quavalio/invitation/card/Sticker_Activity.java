/*
 * Shows a grid of stickers and hands the tapped one back as a decoded bitmap. onCreate builds
 * stickerList with the assets under cap_stickers first, then each file in an internal cap_stickers
 * directory. It then configures the shared image loader, wires the grid, and sets up the banner
 * and interstitial ads. The adapter reads stickerList and imageLoader straight from this activity.
 * Back navigation always ends in CardActivity, but when online and an interstitial is loaded it
 * shows the ad first, and the ad's close callback does the navigation.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavalio.invitation.card.Util.ClsCommon;
import com.quavalio.invitation.card.Util.SharePrefrClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid picker for stickers. A pick decodes the image into the static bmp and finishes with
 * RESULT_OK, so the caller reads the bitmap from bmp, not from the result Intent.
 */
public class Sticker_Activity extends Activity implements
		AdapterView.OnItemClickListener {


	GridView 				gridView;
	FlowerCrownAdapter 		adapter;
	int 					screenWidth, screenHeight;
	DisplayMetrics 			displayMetrics;
	/**
	 * Overwritten on every pick and left set after finish, so a reader gets the latest decode;
	 * BitmapFactory returns null when the data cannot be decoded, so a failed decode leaves null
	 * here.
	 */
	public static Bitmap 	bmp;
	String[] 				names;
	private ImageLoader 	imageLoader;
	/**
	 * optsFull draws images unscaled, optsThumb scales them exactly to the target view; both
	 * decode as ARGB_4444 and cache on disk.
	 */
	DisplayImageOptions 	optsFull, optsThumb;
	int 					width;


	ImageView 	download_crown, back;
	String 		folderName;
	/**
	 * After onCreate each entry is prefixed with "cap_stickers/", and entry i matches stickerList
	 * entry i for every i below folders.length.
	 */
	String[] 	folders;


	RelativeLayout rlAdContainer;
	FirebaseAnalytics mFirebaseAnalytics;


	SharePrefrClass sharePrefrClass;
	private AdView mAdView;

	public final int RESULT_FROM_ONLINE_CROWN = 101;

	/**
	 * Asset stickers come first and internal files after them, so a position below folders.length
	 * always names an asset.
	 */
	ArrayList<FrameCrown> stickerList = new ArrayList<FrameCrown>();
	InterstitialAd mInterstitialAd;


	/**
	 * Uses the interstitial unit id stored in preferences when one is present, otherwise the
	 * ClsCommon default; sharePrefrClass must already be assigned, which onCreate ensures.
	 */
	private void setupInterstialAd() {
		mInterstitialAd = new InterstitialAd(this);
		if (sharePrefrClass.isContains()) {
			mInterstitialAd.setAdUnitId(sharePrefrClass.getAdvInterId());
		} else {
			mInterstitialAd.setAdUnitId(ClsCommon.ADV_INTERSTITIAL_ID);
		}


		AdRequest adRequestFull = ClsCommon.GetAdRequest();
		mInterstitialAd.loadAd(adRequestFull);
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				Log.e("onAdLoaded", "onAdLoaded");
				super.onAdLoaded();
			}

			@Override
			public void onAdClosed() {
				Log.e("onAdClosed", "onAdClosed");
				super.onAdClosed();
				Intent in = new Intent(getApplicationContext(), CardActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(in);
				finish();
			}
		});
	}

	/**
	 * Three paths: offline, or online without a loaded ad, navigates at once; only online with a
	 * loaded ad shows the interstitial and defers navigation to onAdClosed.
	 */
	@Override
	public void onBackPressed() {
		if (ClsCommon.isNetworkAvailable(Sticker_Activity.this)) {
			Log.e("1", "1");
			if (mInterstitialAd.isLoaded()) {
				Log.e("2", "2");
				mInterstitialAd.show();
			} else {
				Intent in = new Intent(getApplicationContext(), CardActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(in);
				finish();
			}
		} else {
			Intent in = new Intent(getApplicationContext(), CardActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(in);
			finish();
		}
	}


	/**
	 * Builds a smart banner with the stored or default unit id and attaches it to rlAdContainer,
	 * so rlAdContainer must be looked up before this call.
	 */
	public void bindAdvertisement() {
		mAdView = new AdView(getApplicationContext());
		mAdView.setAdSize(AdSize.SMART_BANNER);

		Log.e("Check", " Check " + sharePrefrClass.isContains());
		if (sharePrefrClass.isContains()) {
			mAdView.setAdUnitId(sharePrefrClass.getAdvBannerId());
		} else {
			mAdView.setAdUnitId(ClsCommon.ADV_BANNER_ID);
		}
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.app_name) + " Banner");
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.app_name) + " Banner");
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getResources().getString(R.string.app_name) + " Banner");
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
			}
		});
		AdRequest adRequestFull = new AdRequest.Builder().build();
		mAdView.loadAd(adRequestFull);
		rlAdContainer.addView(mAdView);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_grid);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		try {
			folders = getAssets().list("cap_stickers");
		} catch (IOException e) {
		}
		back = (ImageView) findViewById(R.id.btnBack);


		// Emptied first so the list holds only what this onCreate finds.
		stickerList.clear();
		for (int i = 0; i < folders.length; i++) {
			folders[i] = "cap_stickers/"+folders[i];
			stickerList.add(new FrameCrown("assets://"
					+ folders[i], true));
		}
		File root = new File(getFilesDir()
				+ "/cap_stickers/" + folderName);
		// Created when absent so there is a directory to list.
		if (!root.exists()) {
			root.mkdirs();
		}
		File[] list = root.listFiles();
		for (File name : list) {

			stickerList.add(new FrameCrown("file://"
					+ name.getAbsolutePath(), true));
		}


		// Must run before the adapter is set, because getView uses imageLoader and optsFull.
		initImageLoader();
		imageLoader = ImageLoader.getInstance();
		gridView = (GridView) findViewById(R.id.gridView1);

		adapter = new FlowerCrownAdapter(this);
		gridView.setAdapter(adapter);


		gridView.setOnItemClickListener(this);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// sharePrefrClass and rlAdContainer are assigned here, before bindAdvertisement and
		// setupInterstialAd read them.
		sharePrefrClass = new SharePrefrClass(this);
		rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner3);
		bindAdvertisement();
		setupInterstialAd();

	}


	private String[] getNames(String pth) {
		String[] names = null;
		try {
			names = getAssets().list(pth);
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < names.length; i++) {
			names[i] = pth + "/" + names[i];
		}
		return names;
	}

	/**
	 * Builds both display option sets and a configuration that defaults to optsThumb with a
	 * weak-reference memory cache. Universal Image Loader keeps its first configuration and
	 * ignores a later init until destroy is called, so if another screen initialized it first that
	 * setup stays in force.
	 */
	private void initImageLoader() {

		optsFull = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnLoading(0)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();

		optsThumb = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(optsThumb)
				.memoryCache(new WeakMemoryCache()).build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

	}

	int pos = 0;

	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		FrameCrown sticker = stickerList.get(position);
		String name = new File(sticker.FramePath).getName();
		pos = position;
		adapter.notifyDataSetChanged();
		if (sticker.IsAvailable) {
			try {
				InputStream in = getAssets().open(folders[position]);
				bmp = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				bmp = BitmapFactory.decodeFile(sticker.FramePath.replace("file://",""));
			}
			// The result carries only the imagName flag; the picked bitmap travels in bmp.
			Intent it = new Intent();
			it.putExtra("imagName", false);
			setResult(RESULT_OK, it);
			finish();
		}

	}

	/**
	 * Square cells a fifth of the screen width, e.g. 1080 px wide gives 216 by 216 px.
	 */
	private class FlowerCrownAdapter extends BaseAdapter {
		public Activity activity;
		private LayoutInflater inflater = null;
		int width;

		public FlowerCrownAdapter(Activity activity1) {
			activity = activity1;
			inflater = LayoutInflater.from(activity);
			inflater = activity.getLayoutInflater();
			width = activity.getResources().getDisplayMetrics().widthPixels / 5;
		}

		@Override
		public int getCount() {
			return stickerList.size();
		}

		@Override
		public Object getItem(int position) {
			return stickerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.grid_single, null);
				convertView.setLayoutParams(new GridView.LayoutParams(width,
						width));

				holder.ll_border = (LinearLayout) convertView
						.findViewById(R.id.ll_border);

				holder.iv = (ImageView) convertView
						.findViewById(R.id.ivpip_tiny);
				holder.iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FrameCrown frame = stickerList.get(position);
			// Every entry in this activity is created with IsAvailable true, so each cell loads
			// with optsFull.
			if (frame.IsAvailable) {
				imageLoader.displayImage(frame.FramePath, holder.iv, optsFull);
			} else {
				imageLoader
						.displayImage(frame.FramePath, holder.iv, optsThumb);
			}
			return convertView;
		}

		/**
		 * Kept in the cell's tag so findViewById runs once per inflated cell rather than on every
		 * bind.
		 */
		public class ViewHolder {

			ImageView iv;
			LinearLayout ll_border;
		}
	}

}
