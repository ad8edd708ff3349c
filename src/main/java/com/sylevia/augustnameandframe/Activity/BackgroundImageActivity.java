/*
 * Shows a one-column list of up to 30 drawable backgrounds found by name and, on a tap, opens
 * FrameActivity with the chosen drawable id in the "image" extra. Which ads appear is read from
 * the "ad" SharedPreferences: one key picks the banner (AdMob, none, or StartApp) and another
 * picks the interstitial (AdMob with a StartApp fallback, none, or StartApp). On a tap, a ready
 * StartApp interstitial is used first, then a loaded AdMob interstitial, and otherwise the frame
 * screen opens directly. The AdMob path navigates from its dismiss callback, so the tapped
 * position is shared through the pos field. A rating dialog is shown once, on the third resume of
 * one instance, guarded by a flag kept in the "review" preferences.
 */
package com.sylevia.augustnameandframe.Activity;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.augustnameandframe.Adopter.RecylerAdapterBackgrount;
import com.sylevia.augustnameandframe.R;
import com.sylevia.augustnameandframe.utility.RecyclerTouchListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.hsalf.smilerating.SmileRating;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.Objects;

public class BackgroundImageActivity extends AppCompatActivity {

    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    /**
     * Filled by getImages before the adapter is built, so an adapter position indexes this list
     * directly.
     */
    public ArrayList<Integer> images = new ArrayList<>();
    StartAppAd startAppAd;
    AdView mAdView;
    LinearLayout adContainer;
    /**
     * Counts onPostResume calls for this instance only; it starts at 0 again each time the
     * activity is recreated.
     */
    int review = 0;
    /**
     * Copy of the persisted "check" flag: 0 until the rating dialog has been shown once, then 1 in
     * every later launch.
     */
    int reviewcheck;
    /**
     * Non-null only between a successful AdMob load and the moment that ad is shown or fails to
     * show; while null, taps skip the AdMob path.
     */
    InterstitialAd mInterstitialAd;
    Banner startAppBanner;
    /**
     * Last tapped position, written before any ad is shown, because the AdMob dismiss callback is
     * created at load time and cannot capture the position itself.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_image);
        startAppAd = new StartAppAd(this);
        // Runs before the banner setup so an interstitial can be ready by the first tap;
        // startAppAd must already exist, because both non-"no" branches may call its loadAd.
        Adloading();
        startAppBanner = findViewById(R.id.startAppBanner);

        adContainer = findViewById(R.id.banner_container);
        SharedPreferences prefs = getSharedPreferences("ad", MODE_PRIVATE);
        // The default "1" is used when the launcher has not stored a value yet.
        String banner_ad_unit_id = prefs.getString("banner_ad_unit_id", "1");

        mAdView = new AdView(this);
        // The ad width follows the screen width, so the adaptive banner fills the row in the
        // current orientation.
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(banner_ad_unit_id);

        // Throws if the theme provides no action bar; the up arrow is routed through
        // onSupportNavigateUp.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        SharedPreferences reviewpref = getSharedPreferences("review", MODE_PRIVATE);
        reviewcheck = reviewpref.getInt("check", 0);

        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 gives a single column.
        gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // An AdMob banner that fails to load is swapped for the StartApp banner: its view
                // is made visible, the AdMob container is hidden, and the StartApp banner starts
                // loading.
                startAppBanner.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                startAppBanner.loadAd();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });

        String gridview_banner_ad_unit = prefs.getString("gridview_banner_ad_unit", "1");
        // For example, "admob" loads the AdMob banner, "no" hides both banners, and any other
        // value, including the default "1", hides the container and loads the StartApp banner.
        if (gridview_banner_ad_unit.equals("admob")) {
            startAppBanner.setVisibility(View.GONE);
            // Clears whatever the layout placed in the container, so the new AdView is its only
            // child.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            adContainer.addView(mAdView);
            AdRequest adRequest =
                    new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else if (gridview_banner_ad_unit.equals("no")) {
            adContainer.setVisibility(View.GONE);
            startAppBanner.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.GONE);
            startAppBanner.loadAd();
        }
        // Must run before the adapter is created, because the adapter receives this list.
        getImages();
        RecylerAdapterBackgrount viewAdapterBackgrount = new RecylerAdapterBackgrount(this, images);
        recyclerView.setAdapter(viewAdapterBackgrount);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Stored first, because the AdMob branch navigates later from a callback that
                // reads this field.
                pos = position;
                // The StartApp ad takes priority; the AdMob interstitial is tried only when
                // StartApp is not ready or no network is reported.
                if (startAppAd.isReady() && startAppAd.isNetworkAvailable()) {
                    // Show an ad
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            // Uses the position captured at the tap, so the frame screen opens
                            // only after the StartApp ad is hidden.
                            int imageId = images.get(position);
                            Intent intent = new Intent(BackgroundImageActivity.this, FrameActivity.class);
                            intent.putExtra("image", imageId);
                            startActivity(intent);
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {

                        }
                    });
                } else if (mInterstitialAd != null) {
                    // Navigation for this path happens in onAdDismissedFullScreenContent, which
                    // reads pos, also when the ad fails to show.
                    mInterstitialAd.show(BackgroundImageActivity.this);
                } else {
                    // Used when no interstitial is available: the frame screen opens at once.
                    int imageId = images.get(position);
                    Intent intent = new Intent(BackgroundImageActivity.this, FrameActivity.class);
                    intent.putExtra("image", imageId);
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        try {
            // onPostResume also runs on the first display. The dialog therefore appears on the
            // third resume, for example after returning from FrameActivity twice.
            review = review + 1;
            if (reviewcheck == 0) {
                if (review == 3) {
                    reviewcheck = 1;
                    // The flag is saved before the dialog is shown, so it is never offered again,
                    // even if the user leaves without rating.
                    SharedPreferences.Editor editor = getSharedPreferences("review", MODE_PRIVATE).edit();
                    editor.putInt("check", 1);
                    editor.apply();
                    showRateDialog();
                }
            }
        } catch (Exception e) {

        }
    }

    void showRateDialog() {
        // A level of 4 or 5 sends the user to the store listing; any other level closes the dialog
        // and shows a thanks toast.
        final Dialog dialog = new Dialog(this, R.style.ReviewDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.custom_review_layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ReviewDialogAnimation;
        SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        smileRating.setOnRatingSelectedListener((level, reselected) -> {
            if (level == 4 || level == 5) {
                dialog.dismiss();
                // The market: scheme targets an installed store app; when no activity handles it,
                // the web listing is opened instead.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store opens as a separate document and task and is kept out of this app's
                // history.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            } else {
                dialog.dismiss();
                Toast.makeText(BackgroundImageActivity.this, R.string.text_reviewthanks, Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    public void getImages() {

    /*
        Collect the drawable resource identifiers data1 .. data30
    */
        for (int i = 1; i <= 30; i++) {

            String data = "data" + i;
            int imageId = getResource(data);
            images.add(imageId);

        }

    }

    public int getResource(String data) {
        return getResources().getIdentifier(data, "drawable", getPackageName());
    }

    void Adloading() {
        // "admob" loads an AdMob interstitial and falls back to StartApp if that load fails; "no"
        // loads nothing; any other value loads a StartApp interstitial.
        final SharedPreferences prefs = getSharedPreferences("ad", MODE_PRIVATE);
        String backgroundInterstitial = prefs.getString("backgroundInterstitial", "1");
        String Interstitial_ad_unit_id = prefs.getString("Interstitial_ad_unit_id", "1");

        if (backgroundInterstitial.equals("admob")) {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this, Interstitial_ad_unit_id, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;

                            Log.i(TAG, "onAdLoaded");

                            // The callback is attached at load time, so navigation for the AdMob
                            // path lives here rather than in the click handler.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    int imageId = images.get(pos);
                                    Intent intent = new Intent(BackgroundImageActivity.this, FrameActivity.class);
                                    intent.putExtra("image", imageId);
                                    startActivity(intent);
                                    // The reference was already cleared when the ad was shown (or
                                    // failed to show), so a fresh ad is loaded for the next tap.
                                    if (mInterstitialAd == null) {
                                        Adloading();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // The tap still opens the frame screen, and a fresh ad is loaded.
                                    mInterstitialAd = null;
                                    // Reuses the dismiss handler, so a failed show still opens the
                                    // frame screen and triggers a reload.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Cleared on show, so the same ad is not shown twice and the
                                    // dismiss handler sees null and loads a new one.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                            // The StartApp load listeners are empty; the click handler checks
                            // readiness later through isReady.
                            startAppAd.loadAd(new AdEventListener() {
                                @Override
                                public void onReceiveAd(@NonNull Ad ad) {

                                }

                                @Override
                                public void onFailedToReceiveAd(Ad ad) {

                                }

                            });
                        }
                    });
        } else if (!backgroundInterstitial.equals("no")) {
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(@NonNull Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }

            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow behave like the back button.
        onBackPressed();
        return true;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp; for example, 1080 px at a density of 3.0 gives an ad width of
        // 360.
        int adWidth = (int) (widthPixels / density);

        // Return the anchored adaptive banner ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }
}
