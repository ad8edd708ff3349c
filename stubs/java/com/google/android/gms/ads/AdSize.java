/* Stand-in for the Google Mobile Ads SDK (not served here; no ad network): only what the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked (in dp) and 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height fixed here; the real SDK sizes it by device.
        return new AdSize(width, 50);
    }
}
