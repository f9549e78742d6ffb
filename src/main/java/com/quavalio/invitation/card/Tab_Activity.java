/*
 * Hosts two tabs, cards from TabActivity_1 and frames from TabActivity_2, and shows a banner ad
 * plus an interstitial on the way back. The tabs report picks through this activity's result. Back
 * navigation, like the ad setup, mirrors the sticker picker: it always ends in CardActivity and
 * shows a loaded interstitial first when the network is available. In onCreate, the preferences
 * helper and ad container must be ready before the ad setup calls that read them.
 */
package com.quavalio.invitation.card;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.quavalio.invitation.card.Util.ClsCommon;
import com.quavalio.invitation.card.Util.SharePrefrClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class Tab_Activity extends TabActivity 
{
	TabHost TabHostWindow;
	ImageAdapter adapter;
	String[] magazineAssetData;
	ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();
	RelativeLayout rlAdContainer;

	FirebaseAnalytics mFirebaseAnalytics;
	SharePrefrClass sharePrefrClass;
	InterstitialAd mInterstitialAd;
	private AdView mAdView;
	/**
	 * Picks the stored interstitial unit id when preferences hold one, else the ClsCommon default,
	 * and starts loading it; the close callback performs the deferred navigation.
	 */
	private void setupInterstialAd() {
		 mInterstitialAd = new InterstitialAd(this);
		if ( sharePrefrClass.isContains()) {
			mInterstitialAd.setAdUnitId(sharePrefrClass.getAdvInterId());
		}
		else
		{
			mInterstitialAd.setAdUnitId(ClsCommon.ADV_INTERSTITIAL_ID);
		}
			mInterstitialAd.loadAd(ClsCommon.GetAdRequest());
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
					Intent in = new Intent(getApplicationContext(),CardActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(in);
					finish();
				}
			});
	}

	/**
	 * Offline, or online with no loaded ad, goes to CardActivity at once; online with a loaded ad
	 * shows it and leaves navigation to onAdClosed.
	 */
	@Override
	public void onBackPressed() {
		if (ClsCommon.isNetworkAvailable(Tab_Activity.this)) {
			Log.e("1", "1");
			if ( mInterstitialAd.isLoaded()) {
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
	 * Smart banner with the stored or default unit id, added to rlAdContainer; a tap that leaves
	 * the app is logged as an ADD_TO_CART analytics event labelled with the app name plus "
	 * Banner".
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    // The layout must supply the TabHost and the adViewBanner3 container used below.
	    setContentView(R.layout.input_layout);
	    /** TabHost will have Tabs */
	    TabHostWindow = (TabHost)findViewById(android.R.id.tabhost);
	     
	    /** TabSpec used to create a new tab. 
	     * By using TabSpec only we can able to setContent to the tab.
	     * By using TabSpec setIndicator() we can set name to tab. */
	    TabHost.TabSpec TabMenu1 = TabHostWindow.newTabSpec("First tab");
	    TabHost.TabSpec TabMenu2 = TabHostWindow.newTabSpec("Second Tab");
	    
	     
	    /** Setting up tab 1 name.*/
	    TabMenu1.setIndicator(getResources().getString(R.string.Cards));
	    /** Set Tab1 content.*/
	    TabMenu1.setContent(new Intent(this, TabActivity_1.class));
	    
	    
	    /** Setting up tab 2 name.*/
	    TabMenu2.setIndicator(getResources().getString(R.string.Frames));
	     
	    /** Set Tab2 content.*/
	    TabMenu2.setContent(new Intent(this,TabActivity_2.class));
	     
	    /** Add both tabs to TabHost */
	    TabHostWindow.addTab(TabMenu1);
	    // The first tab added, Cards, is the one shown at start.
	    TabHostWindow.addTab(TabMenu2);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Assigned before bindAdvertisement and setupInterstialAd, both of which read it.
		sharePrefrClass = new SharePrefrClass(this);
		rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner3);
		bindAdvertisement();
		setupInterstialAd();
	}
}
