/* Stand-in for the Google Mobile Ads SDK (not served here; no ad network): only what the app calls. */
package com.google.android.gms.ads;

public class AdRequest {

    /** The stand-in's own: for the network's answer, only an ad unit id of the AdMob form gets an ad. */
    public boolean fills(String adUnitId) {
        return adUnitId != null && adUnitId.startsWith("ca-app-pub-");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
