/* Stand-in for the StartApp SDK (not served here; no ad network): only what the app calls. */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/** An interstitial: a loaded ad is ready until shown; showing reports displayed, then hidden. */
public class StartAppAd {
    private final Context context;
    private Ad ad;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /** The stand-in has no splash ad, so there is nothing to turn off. */
    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        // Always fills at once. The real SDK loads over the network, later, and may fail.
        ad = new Ad();
        listener.onReceiveAd(ad);
    }

    public boolean isReady() {
        return ad != null;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean showAd(AdDisplayListener listener) {
        Ad shown = ad;
        ad = null;
        if (shown == null) {
            listener.adNotDisplayed(null);
            return false;
        }
        listener.adDisplayed(shown);
        listener.adHidden(shown);
        return true;
    }
}
