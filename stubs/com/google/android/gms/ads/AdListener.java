// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (ad service not rebuilt).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
