/*
 * Lists the quotes stored under the "Funny" category and hands the tapped one back to the calling
 * activity as a result, also appending it to CardActivity.textList. onCreate copies the cursor
 * rows into the titles array and closes the cursor and helper. It then wires the list, the back
 * button and the ads, in the same order Preview uses, with the preferences helper and container
 * set before the ad calls. Back leads to CardActivity, either after the loaded interstitial closes
 * or at once. Picking a quote leaves through finish() with a result instead.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavalio.invitation.card.Util.ClsCommon;
import com.quavalio.invitation.card.Util.SharePrefrClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Qoutes extends Activity {
    Database dbHelp;
    SQLiteDatabase database;
    String[] titles;
    ListView listView;
    ImageButton back;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    SharePrefrClass sharePrefrClass;
    RelativeLayout rlAdContainer;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The ad unit ID comes from stored preferences when available, otherwise from the ClsCommon
     * default. Loading starts in onCreate so the ad can be ready when back is pressed.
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

            // This opens CardActivity with clear-top and clear-task flags once the interstitial
            // the user saw is dismissed, then finishes this list.
            @Override
            public void onAdClosed() {
                Log.e("onAdClosed", "onAdClosed");
                super.onAdClosed();
                Intent in = new Intent(getApplicationContext(), CardActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * The interstitial is shown only when the network is available and the ad has loaded, and then
     * navigation waits for onAdClosed. In both other cases CardActivity opens at once.
     * BackClickListener routes here too.
     */
    @Override
    public void onBackPressed() {
        if (ClsCommon.isNetworkAvailable(this)) {
            Log.e("1", "1");
            if (mInterstitialAd.isLoaded()) {
                Log.e("2", "2");
                mInterstitialAd.show();
            } else {
                Intent in = new Intent(getApplicationContext(), CardActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        } else {
            Intent in = new Intent(getApplicationContext(), CardActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            finish();
        }
    }

    /**
     * The banner ID is chosen as for the interstitial, and the banner loads with a plain
     * AdRequest. sharePrefrClass and rlAdContainer must already be assigned.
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
            // A banner click that leaves the app logs a Firebase ADD_TO_CART event, with the app
            // name plus " Banner" as item ID, name and content type.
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
        setContentView(R.layout.qoute_layout);

        dbHelp = new Database(this);
        database = dbHelp.getWritableDatabase();
        Cursor c = dbHelp.getByCat("Funny");
        // The array is sized to the row count, so each row's cursor position is a valid index. For
        // example, three rows fill titles[0], titles[1] and titles[2].
        titles = new String[c.getCount()];
        // A cursor with no first row means zero rows. In that case titles has length 0 and the
        // list is wired with an empty adapter. The same wiring below runs again for both branches.
        if (c == null || !c.moveToFirst()) {
            back = (ImageButton) findViewById(R.id.back);
            listView = (ListView) findViewById(R.id.quotesList);
            listView.setAdapter(new ArrayAdapter<String>(this, R.layout.quate, R.id.tvCategory, titles));
            listView.setOnItemClickListener(new QuoteClickListener());
            back.setOnClickListener(new BackClickListener());
        } else {
            do {
                // The text is read from the "quote" column of each row.
                titles[c.getPosition()] = c.getString(c.getColumnIndex("quote"));

            } while (c.moveToNext());
        }
        // Closing is possible here because titles already holds plain strings, so the adapter
        // never touches the cursor.
        c.close();
        dbHelp.close();

        back = (ImageButton) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.quotesList);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.quate, R.id.tvCategory, titles));
        listView.setOnItemClickListener(new QuoteClickListener());
        back.setOnClickListener(new BackClickListener());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharePrefrClass = new SharePrefrClass(this);
        // The container and the preferences helper must be set before bindAdvertisement and
        // setupInterstialAd run.
        rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner3);
        bindAdvertisement();
        setupInterstialAd();
    }

    /**
     * This delegates to onBackPressed so that the on-screen back button gets the same interstitial
     * check and the same CardActivity navigation.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }

    }


    /**
     * The position indexes titles directly because the adapter was built from that same array. The
     * tapped quote is appended to CardActivity.textList and also returned in the "Text" extra with
     * RESULT_OK. Leaving through finish() skips onBackPressed, so no interstitial is shown on this
     * route.
     */
    class QuoteClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            CardActivity.textList.add(titles[position]);
            Intent i = new Intent();
            i.putExtra("Text", titles[position]);
            setResult(RESULT_OK, i);
            finish();
        }
    }


}
