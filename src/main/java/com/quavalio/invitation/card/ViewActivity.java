/*
 * Shows the bitmap held in CardActivity.selectedImage and offers two actions. Save writes it as a
 * timestamped JPEG into a folder named after the app, then opens my_creation. Share writes a
 * snapshot of what the image view draws and hands it to a chooser. Both file writes run on
 * AsyncTask worker threads, and results reach the UI thread through onPostExecute or
 * runOnUiThread. Back goes through the interstitial when one is loaded and the network is up, and
 * otherwise returns straight to CardActivity; onCreate must create sharePrefrClass and
 * mFirebaseAnalytics before the ad methods read them.
 */
package com.quavalio.invitation.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavalio.invitation.card.Util.ClsCommon;
import com.quavalio.invitation.card.Util.SharePrefrClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewActivity extends Activity implements View.OnClickListener {

    ImageView ivCenter;
    String path;
    boolean saved;
    RelativeLayout rlAdContainer;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    FirebaseAnalytics mFirebaseAnalytics;
    SharePrefrClass sharePrefrClass;

    // Scales the bitmap so it covers the target size, then crops the centred area.
    public static Bitmap scaleCropToFit(Bitmap original, int targetWidth, int targetHeight) {

        // Only the axis that overflows the target gets a non-zero crop offset; the other stays 0.
        int xCord = 0;
        int yCord = 0;

        int width = original.getWidth();
        int height = original.getHeight();

        float widthScale = (float) targetWidth / width;
        float heightScale = (float) targetHeight / height;
        float scaledWidth;
        float scaledHeight;

        // The larger of the two scales is used so the scaled image covers the target on both axes.
        // Example: a 200x100 original with a 100x100 target gives widthScale 0.5 and heightScale
        // 1.0, so the else branch scales to 200x100 and crops from xCord 50.
        if (widthScale > heightScale) {
            scaledWidth = targetWidth;
            scaledHeight = widthScale * height;
            yCord = (int) ((scaledHeight - targetHeight) / 2.0f);
        } else {
            scaledHeight = targetHeight;
            scaledWidth = heightScale * width;
            xCord = (int) ((scaledWidth - targetWidth) / 2.0f);
        }

        // The float sizes are truncated to int before scaling.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(original, (int) scaledWidth, (int) scaledHeight, true);
        return Bitmap.createBitmap(scaledBitmap, xCord, yCord, targetWidth, targetHeight);

    }

    /**
     * Uses the interstitial unit id stored in SharePrefrClass when present, else ClsCommon's
     * default, and starts loading at once so an ad may be ready by the time the user goes back.
     */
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

            // onBackPressed only shows the ad, so closing it is what completes the back navigation
            // to CardActivity.
            @Override
            public void onAdClosed() {
                Log.e("onAdClosed", "onAdClosed");
                super.onAdClosed();
                Intent in = new Intent(getApplicationContext(), CardActivity.class);
                // CLEAR_TOP asks for the activities above an existing CardActivity to be removed,
                // and finish() drops this screen.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * Needs mInterstitialAd from onCreate. With no network, or no ad loaded yet, it goes to
     * CardActivity at once; otherwise the ad's onAdClosed does.
     */
    @Override
    public void onBackPressed() {
        if (ClsCommon.isNetworkAvailable(ViewActivity.this)) {
            Log.e("1","1");
            if (mInterstitialAd.isLoaded()) {
                Log.e("2","2");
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
     * Builds a smart banner, using the stored unit id when SharePrefrClass has one, and adds it to
     * rlAdContainer; rlAdContainer, sharePrefrClass and mFirebaseAnalytics must all be set before
     * this runs.
     */
    public void bindAdvertisement() {
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);

        Log.e("Check"," Check "+sharePrefrClass.isContains());
        if (sharePrefrClass.isContains()) {
            mAdView.setAdUnitId(sharePrefrClass.getAdvBannerId());
        }
        else  mAdView.setAdUnitId(ClsCommon.ADV_BANNER_ID);

        mAdView.setAdListener(new AdListener() {

            // When a banner tap leaves the app, a Firebase ADD_TO_CART event is logged whose id,
            // name and content type are all the app name plus " Banner".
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

        // The banner uses a plain AdRequest, unlike the interstitial, which uses
        // ClsCommon.GetAdRequest.
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestFull);

        rlAdContainer.addView(mAdView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.view_layout);

        ivCenter = (ImageView) findViewById(R.id.iv_image);
        // The image comes from a static field on CardActivity, so it must already be set when this
        // screen opens.
        ivCenter.setImageBitmap(CardActivity.selectedImage);
        findViewById(R.id.btnShare1).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Created before bindAdvertisement and setupInterstialAd, which both call
        // sharePrefrClass.isContains().
        sharePrefrClass = new SharePrefrClass(this);

        rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner3);
        bindAdvertisement();

        setupInterstialAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnBack:

                // Routing the back button through onBackPressed keeps the ad-or-leave decision in
                // one place.
                ViewActivity.this.onBackPressed();
                break;

            case R.id.btn_save:


                // The bitmap compression and file write run off the UI thread; the Boolean result
                // picks the toast in onPostExecute.
                new AsyncTask<Void, Void, Boolean>() {

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // The timestamp has one-second resolution, so two saves within the same
                        // second write the same file name and the second overwrites the first.
                        String currentTimeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                        // my_creation lists this same folder, so both must build the path the same
                        // way.
                        File fDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
                        if (!fDir.exists()) {

                            // The mkdirs result is not checked; if the folder can't be made, the
                            // FileOutputStream below throws and the task returns false.
                            fDir.mkdirs();
                        }
                        try {

                            FileOutputStream out = new FileOutputStream(new File(fDir, "Image" + currentTimeStamp + ".jpg"));
                            // Writes the full source bitmap at JPEG quality 100, not the view
                            // snapshot that the share button uses.
                            CardActivity.selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            saved = true;


                            // On KitKat and later only the new file is sent to the media scanner;
                            // older versions get a MEDIA_MOUNTED broadcast for the file's URI
                            // instead. path is assigned only in the KitKat branch.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File f = new File(fDir, "Image"
                                        + currentTimeStamp
                                        + ".jpg");

                                Uri contentUri = Uri.fromFile(f);
                                path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Image"
                                        + currentTimeStamp
                                        + ".jpg";
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);

                            } else {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(fDir, "Image"
                                        + currentTimeStamp
                                        + ".jpg"))));
                            }

                            return true;


                        } catch (IOException e) {

                            // A file that can't be opened or written is reported as failure, and
                            // the result chooses the toast below.
                            return false;

                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        // On success the R.string.shave toast is shown and my_creation opens to
                        // list the saved images; on failure the R.string.sdcard toast is shown.
                        if (result) {

                            Intent i = new Intent(ViewActivity.this, my_creation.class);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.shave), Toast.LENGTH_SHORT).show();
                            startActivity(i);

                        } else {

                            Toast.makeText(ViewActivity.this, getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT).show();
                        }
                        super.onPostExecute(result);

                    }
                }.execute();


                break;

            case R.id.btnShare1:
                // Sharing writes to the fixed name shared_photo.jpg under Android/data plus the
                // app name, so each share overwrites the previous file.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        File fDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getResources().getString(R.string.app_name));
                        if (!fDir.exists()) {

                            fDir.mkdirs();
                        }

                        try {

                            FileOutputStream out = new FileOutputStream(new File(fDir, "shared_photo.jpg"));
                            // getFrameBitmap captures what the ImageView draws, at its on-screen
                            // size, rather than the source bitmap.
                            getFrameBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fDir, "shared_photo.jpg")));
                            startActivity(Intent.createChooser(share, getResources().getString(R.string.Share)));
                        } catch (IOException e) {
                            // doInBackground runs on a worker thread, so the failure toast is
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ViewActivity.this, getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        return null;
                    }
                }.execute();
                break;

            default:
                break;
        }
    }

    /**
     * Copies the view's drawing cache while it is enabled; the copy made by createBitmap stays
     * valid after the cache is turned off again.
     */
    public Bitmap getFrameBitmap() {

        ivCenter.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(ivCenter.getDrawingCache());
        ivCenter.setDrawingCacheEnabled(false);
        return bmp;
    }

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private final int REQ_SLIM = 456;
    private final int REQ_TALL = 123;
    public static File mFileTemp;
}
