/*
 * Lists the jpg files saved in the app-named folder on external storage, newest first, in a grid
 * drawn by Universal Image Loader through SaveGallaryAlbumAdapter. The folder scan runs in
 * loadCursordata on a worker thread behind a progress dialog, and the adapter is built in
 * onPostExecute from imgList and imgLoader. onCreate sets ctx and the image loader before starting
 * that task, and builds sharePrefrClass before the banner and interstitial ads. Back navigation
 * returns to MainActivity in a new task, through the interstitial when the network is up and an ad
 * has loaded.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class my_creation extends Activity {

    /**
     * Static, so other classes can reach it; onCreate points it at temp_photo.jpg on external
     * storage when that is mounted, else in the app's files directory.
     */
    public static File mFileTemp;
    GridView lvImageList;
    /**
     * Replaced by each run of loadCursordata and read by its onPostExecute.
     */
    ArrayList<String> imgList;

    ImageLoader imgLoader;


    Uri selectedImageUri;
    Context ctx;
    Button btnBack;
    Button btnMore;
    Bitmap OrientationImage;
    RelativeLayout rlAdContainer;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    FirebaseAnalytics mFirebaseAnalytics;
    SharePrefrClass sharePrefrClass;

    private void setupInterstialAd() {

        mInterstitialAd = new InterstitialAd(this);
        if (sharePrefrClass.isContains()){
            mInterstitialAd.setAdUnitId(sharePrefrClass.getAdvInterId());
        }
        else mInterstitialAd.setAdUnitId(ClsCommon.ADV_INTERSTITIAL_ID);
        AdRequest adRequestFull = ClsCommon.GetAdRequest();
        mInterstitialAd.loadAd(adRequestFull);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                Log.e("onAdLoaded", "onAdLoaded");
                super.onAdLoaded();
            }

            // Closing the ad finishes the back navigation that onBackPressed started by showing
            // it.
            @Override
            public void onAdClosed() {
                Log.e("onAdClosed", "onAdClosed");
                super.onAdClosed();
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TASK with NEW_TASK starts MainActivity in a fresh task, removing the
                // existing back stack.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * Makes the same decision as ViewActivity, but the target is MainActivity; mInterstitialAd
     * must already be set by onCreate.
     */
    @Override
    public void onBackPressed() {
        if (ClsCommon.isNetworkAvailable(my_creation.this)) {
            Log.e("1","1");
            if (mInterstitialAd.isLoaded()) {
                Log.e("2","2");
                mInterstitialAd.show();
            } else {
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                finish();
            }
        } else {
            Intent in = new Intent(getApplicationContext(), MainActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
            finish();
        }
    }

    public void bindAdvertisement() {
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);

        Log.e("Check"," Check "+sharePrefrClass.isContains());
        if (sharePrefrClass.isContains()) {
            mAdView.setAdUnitId(sharePrefrClass.getAdvBannerId());
        }
        else  mAdView.setAdUnitId(ClsCommon.ADV_BANNER_ID);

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before the task below, whose onPostExecute hands imgLoader to the adapter.
        initImageLoader();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
        }

        ctx = my_creation.this;

        lvImageList = (GridView) findViewById(R.id.lvImageList);

        // onPreExecute runs inside execute() on this thread, so ctx must be set before this call.
        new loadCursordata().execute();

        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

                onBackPressed();
            }
        });


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharePrefrClass = new SharePrefrClass(this);

        rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner3);
        // sharePrefrClass and mFirebaseAnalytics must exist before both ad setups read them.
        bindAdvertisement();

        setupInterstialAd();

    }


    private void initImageLoader() {


        Log.d("test", "init image loader");

        // Images are cached in memory, held weakly, and on disc, decoded as RGB_565 at 2 bytes per
        // pixel instead of the 4 of ARGB_8888, and faded in over 400 ms.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).
                memoryCache(new WeakMemoryCache()).
                defaultDisplayImageOptions(new DisplayImageOptions.Builder().
                        cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).
                        displayer(new FadeInBitmapDisplayer(400)).
                        build()).
                build();

        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);

        Log.d("test", "init image loader 1");
    }


    /**
     * Returns true when the package manager has info for the package; any exception, including one
     * for an unknown name, gives false.
     */
    private boolean checkPackageExist(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Collects the saved jpg images, newest name first, and shows them in the grid.
    class loadCursordata extends AsyncTask<Void, Void, Boolean> {
        Cursor ecursor = null;
        SaveGallaryAlbumAdapter imageadapter;
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {

            // No dialog is made if the activity is already finishing, so pd may stay null and
            // onPostExecute checks for that.
            if (!isFinishing()) {
                pd = new ProgressDialog(ctx);
                pd.setMessage(getResources().getString(R.string.Loading));
                pd.setCancelable(false);
                // This call lets a touch outside the dialog close it even though setCancelable was
                // given false.
                pd.setCanceledOnTouchOutside(true);
                pd.show();
            }


        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // The same folder that ViewActivity saves into.
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/" + getResources().getString(R.string.app_name);
            // If the folder doesn't exist the list stays empty and the grid is shown with no
            // items.
            imgList = new ArrayList<String>();

            File directory = new File(path);
            if (directory.exists()) {

                String[] files = directory.list();
                // null when the folder can't be listed; the grid then shows nothing.
                if (files == null) files = new String[0];

                for (String file : files) {

                    File f = new File(directory.getPath() + "/" + file);

                    // The check is case-sensitive and has no dot, so a name ending in .JPG is left
                    // out while any name ending in jpg is kept.
                    if (f.getName().endsWith("jpg")) {

                        imgList.add(f.getPath());

                    }

                }

                // Full paths are sorted by text in reverse. ViewActivity's names, Image plus
                // yyyyMMdd_HH_mm_ss, sort by text in time order, so the newest file comes first.
                Collections.sort(imgList, Collections.reverseOrder());
                Log.d("test", "image Adapter");
            }
            // Always true; onPostExecute does not read the result.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            imageadapter = new SaveGallaryAlbumAdapter(my_creation.this,
                    imgList, imgLoader);
            lvImageList.setAdapter(imageadapter);
        }
    }
}
