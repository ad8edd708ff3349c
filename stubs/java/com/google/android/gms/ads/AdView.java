/* Stand-in for the Google Mobile Ads SDK (not served here; no ad network): only what the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner view; a loaded ad is a plain placeholder of the ad size's height. */
public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The listener fires before loadAd returns. The real SDK reports later.
        if (!adRequest.fills(adUnitId)) {
            adListener.onAdFailedToLoad(new LoadAdError("No fill for ad unit " + adUnitId));
            return;
        }
        setText("AdMob ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF2E7D32);
        setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        adListener.onAdLoaded();
    }
}
