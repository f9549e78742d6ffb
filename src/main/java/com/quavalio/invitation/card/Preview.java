/*
 * Shows the image file whose path arrives in the "ImagePath" extra and lets the user share or
 * delete it, alongside a banner and an interstitial ad. onCreate wires the views, decodes the file
 * into the ImageView, then creates the preferences helper and container before binding the banner
 * and loading the interstitial, because both ad methods read those fields. Leaving goes one of two
 * ways: show the loaded interstitial and open my_creation when it closes, or open my_creation at
 * once. A confirmed delete also ends on my_creation. The screen stays on from onCreate until
 * onDestroy clears the flag.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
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

public class Preview extends Activity {

    ImageView iv_image;
    String ImagePath;
    Bitmap bmp;

    ImageButton btnShare1, btnDelete;
    Button btnShare, btnBack;
    Uri selectedImageUri;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    SharePrefrClass sharePrefrClass;
    RelativeLayout rlAdContainer;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The ad unit ID comes from stored preferences when sharePrefrClass.isContains() is true,
     * otherwise from the ClsCommon default. Loading starts here in onCreate so the ad may be ready
     * by the time onBackPressed checks isLoaded().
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

            // This runs the navigation that onBackPressed put off while the ad was on screen. It
            // starts my_creation with the same clear-top and clear-task flags and finishes this
            // activity.
            @Override
            public void onAdClosed() {
                Log.e("onAdClosed", "onAdClosed");
                super.onAdClosed();
                Intent in = new Intent(getApplicationContext(), my_creation.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * There are three routes. Only when the network is available and the interstitial has loaded
     * is the ad shown, and then leaving waits for onAdClosed. The other two routes open
     * my_creation at once. mInterstitialAd must already exist from setupInterstialAd, which
     * onCreate calls.
     */
    @Override
    public void onBackPressed() {
        if (ClsCommon.isNetworkAvailable(this)) {
            Log.e("1", "1");
            if (mInterstitialAd.isLoaded()) {
                Log.e("2", "2");
                mInterstitialAd.show();
            } else {
                Intent in = new Intent(getApplicationContext(), my_creation.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        } else {
            Intent in = new Intent(getApplicationContext(), my_creation.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            finish();
        }
    }

    /**
     * The banner ID is chosen the same way as the interstitial ID. This banner loads with a plain
     * AdRequest, while the interstitial uses ClsCommon.GetAdRequest(). sharePrefrClass and
     * rlAdContainer must be set first, since both are dereferenced here.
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
            // When a banner click leaves the app, a Firebase ADD_TO_CART event is logged. Its item
            // ID, item name and content type are all set to the app name followed by " Banner".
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
        AdRequest adRequestFull = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequestFull);
        rlAdContainer.addView(mAdView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag set here is cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.share_layout);

        // This must follow setContentView, because findById looks up views inside share_layout.
        findById();

        ImagePath = getIntent().getStringExtra("ImagePath");

        bmp = BitmapFactory.decodeFile(ImagePath);
        // The copy gives a mutable ARGB_8888 bitmap, and that copy is what the ImageView displays.
        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

        iv_image.setImageBitmap(bmp);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Both fields must be set before bindAdvertisement and setupInterstialAd run, since both
        // methods read them.
        sharePrefrClass = new SharePrefrClass(this);
        rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner3);
        bindAdvertisement();
        setupInterstialAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Only the share and delete buttons get listeners here. iv_image is filled later in onCreate,
     * once the file is decoded.
     */
    void findById() {
        iv_image = (ImageView) findViewById(R.id.iv_image);

        btnShare1 = (ImageButton) findViewById(R.id.btnShare1);
        btnShare1.setOnClickListener(new ShareClickListener());
        btnDelete = (ImageButton) findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new DeleteClickListener());
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * A tap on delete does not remove anything yet. It opens a YES/NO confirmation dialog, and
     * only the positive button deletes the file.
     */
    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    Preview.this);
            alertDialog.setTitle(getResources().getString(R.string.Confirm));
            alertDialog.setMessage(getResources().getString(R.string.Are));
            alertDialog.setIcon(R.mipmap.ic_launcher);
            alertDialog.setPositiveButton(getResources().getString(R.string.YES),
                    new ConfirmDeleteListener());
            alertDialog.setNegativeButton(getResources().getString(R.string.NO),
                    new CancelDeleteListener());
            alertDialog.show();
        }

        /**
         * Cancel only dismisses the dialog and leaves the file and the preview untouched.
         */
        class CancelDeleteListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        /**
         * Opens my_creation and finishes, so no preview of the deleted file stays in the stack.
         */
        class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The file at ImagePath is deleted and the success toast is shown.
                File file = new File(ImagePath);
                file.delete();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Successfully), Toast.LENGTH_SHORT).show();

                // Unlike the back routes, this start uses no clear flags.
                startActivity(new Intent(Preview.this, my_creation.class));
                finish();
            }
        }
    }


    /**
     * The share goes through ACTION_SEND with a file Uri for ImagePath as EXTRA_STREAM, type
     * image/jpg and the app name as subject. It is shown in a chooser titled with the Share
     * string.
     */
    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            String appnameString = getResources().getString(R.string.app_name);

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appnameString);


            Uri screenshotUri = Uri.fromFile(new File(ImagePath));
            sharingIntent.setType("image/jpg");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.Share)));

        }
    }


}
