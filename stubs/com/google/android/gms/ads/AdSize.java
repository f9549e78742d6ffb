// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (ad service not rebuilt).
package com.google.android.gms.ads;

public class AdSize {
    // Full width, 50dp high.
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
