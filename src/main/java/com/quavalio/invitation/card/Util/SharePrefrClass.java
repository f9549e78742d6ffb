/*
 * Keeps the three ad unit ids in the private AdvertisementIds preferences file and reads them
 * back, each getter falling back to its ClsCommon default when that id is not stored.
 */
package com.quavalio.invitation.card.Util;

import android.content.Context;
import android.content.SharedPreferences;

// This app's ad unit ids, as given by the web service.
public class SharePrefrClass {
    private static final String APP_ID = "AdvAppId";
    private static final String BANNER_ID = "AdvBannerId";
    private static final String INTER_ID = "AdvInterId";
    private SharedPreferences preferences;

    public SharePrefrClass(Context context) {
        preferences = context.getSharedPreferences("AdvertisementIds", Context.MODE_PRIVATE);
    }

    public boolean isContains() {
        // True only once all three keys are stored; setAdvIds writes them in one edit.
        return preferences.contains(APP_ID) && preferences.contains(BANNER_ID) && preferences.contains(INTER_ID);
    }

    public String getAdvAppId() {
        return preferences.getString(APP_ID, ClsCommon.ADV_APP_ID);
    }

    public String getAdvBannerId() {
        return preferences.getString(BANNER_ID, ClsCommon.ADV_BANNER_ID);
    }

    public String getAdvInterId() {
        return preferences.getString(INTER_ID, ClsCommon.ADV_INTERSTITIAL_ID);
    }

    public void setAdvIds(String appId, String bannerId, String interId) {
        // commit writes synchronously, which the background thread in
        // AdverticementAPICallingService can afford.
        preferences.edit().putString(APP_ID, appId).putString(BANNER_ID, bannerId)
                .putString(INTER_ID, interId).commit();
    }
}
