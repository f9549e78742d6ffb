/*
 * Runs one web call on a background thread for each start, then stops itself whatever the outcome.
 */
package com.quavalio.invitation.card.Util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

// Fetches this app's ad unit ids from the web service into SharePrefrClass.
public class AdverticementAPICallingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed call returns the text NetworkException, which is not JSON, so the parse
                // throws and nothing is stored.
                String response = ClsCommon.CallWebservice("GetAdvertisementID", "AppID", "182");
                try {
                    JSONObject result = new JSONObject(response);
                    // The ids are kept only when Message is empty, and only the first Data entry
                    // is read.
                    if (result.getString("Message").equals("")) {
                        JSONObject ids = result.getJSONArray("Data").getJSONObject(0);
                        new SharePrefrClass(getApplicationContext()).setAdvIds(ids.getString("AppID"),
                                ids.getString("BannerID"), ids.getString("InterstitialID"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        }).start();
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }
}
