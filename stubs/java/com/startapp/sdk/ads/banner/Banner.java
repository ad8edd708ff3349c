/* Stand-in for the StartApp SDK (not served here; no ad network): only what the app calls. */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A banner view for layouts; a loaded ad is a plain placeholder. */
public class Banner extends TextView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        setText("StartApp ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }
}
