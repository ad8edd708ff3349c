/*
 * Robolectric tests of the backgrounds grid. Each test saves chosen "ad" preferences, builds
 * BackgroundImageActivity, then checks the grid contents, which interstitial and banner appear,
 * that a tap opens FrameActivity with the tapped drawable id, and the rating dialog. The ad
 * classes answer at once: an AdMob unit loads only when its id begins with ca-app-pub-, a StartApp
 * interstitial is ready as soon as it loads, and a shown interstitial closes immediately, so every
 * flow finishes inside the test.
 */
package com.sylevia.augustnameandframe.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.hsalf.smilerating.SmileRating;
import com.sylevia.augustnameandframe.Launch;
import com.sylevia.augustnameandframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundImageActivityTest {

    static final String STORE = "details?id=com.sylevia.augustnameandframe";

    ActivityController<BackgroundImageActivity> controller;
    BackgroundImageActivity grid;

    /** Saves the given "ad" preferences (key, value, ...) as the splash screen would, then opens the grid. */
    void grid(String... prefs) {
        // Keys not passed stay absent, which the tests without arguments rely on to get the
        // activity's default ad choice.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("ad", Context.MODE_PRIVATE).edit();
        // Arguments come as key, value pairs; an odd count makes prefs[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < prefs.length; i += 2) {
            editor.putString(prefs[i], prefs[i + 1]);
        }
        // commit writes synchronously, so the values are stored before the activity is built on
        // the next line.
        editor.commit();
        // setup runs create, start, post-create, resume and visible, so the ads are loaded and the
        // first resume has happened when it returns.
        controller = Robolectric.buildActivity(BackgroundImageActivity.class).setup();
        grid = controller.get();
    }

    /** Taps the background at position and checks that the frame screen opens with it. */
    void tapOpensFrame(int position) {
        // tapItem dispatches a real down and up pair, so the tap reaches the grid as a finger's
        // would.
        Launch.tapItem(grid.recyclerView, position);
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        // 0 is getIntExtra's default, so a missing extra fails here because no id in the list is
        // 0.
        assertEquals(grid.images.get(position).intValue(), next.getIntExtra("image", 0));
    }

    static int shownId(ImageView imageView) {
        // Robolectric records the resource id a drawable was created from, so the tests compare
        // ids instead of pixels.
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridShowsThirtyBackgrounds() {
        grid();
        assertEquals(30, grid.images.size());
        // FrameActivity falls back to 0 when the extra is absent, so a 0 entry could not be told
        // apart from a missing one.
        assertFalse(grid.images.contains(0));
        assertEquals(30, grid.recyclerView.getAdapter().getItemCount());
        // The cast holds only if item_background's root view is the ImageView itself.
        ImageView first = (ImageView) grid.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals(grid.images.get(0).intValue(), shownId(first));
    }

    @Test
    public void tapWithoutAdOpensFrameShowingThatBackground() {
        // With "no" the tap should start FrameActivity directly; the rest builds that screen from
        // the same id and checks it shows that drawable.
        grid("backgroundInterstitial", "no");
        tapOpensFrame(2);
        int image = grid.images.get(2);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, new Intent().putExtra("image", image)).setup().get();
        assertEquals(image, shownId(frame.findViewById(R.id.frameImage)));
    }

    @Test
    public void startAppInterstitialIsShownBeforeTheFrame() {
        grid();
        // showAd clears the loaded StartApp ad, so isReady going from true to false proves the tap
        // showed it.
        assertTrue(grid.startAppAd.isReady());
        tapOpensFrame(1);
        assertFalse(grid.startAppAd.isReady());
    }

    @Test
    public void admobInterstitialOpensFrameWhenDismissedAndLoadsAnother() {
        // This id starts with ca-app-pub-, so the interstitial loads; show reports dismissal at
        // once, after which the frame must open and a new ad object be loaded.
        grid("backgroundInterstitial", "admob", "Interstitial_ad_unit_id", "ca-app-pub-1/2");
        InterstitialAd first = grid.mInterstitialAd;
        assertNotNull(first);
        tapOpensFrame(4);
        assertNotNull(grid.mInterstitialAd);
        assertNotSame(first, grid.mInterstitialAd);
    }

    @Test
    public void failedAdmobInterstitialFallsBackToStartApp() {
        // No unit id is saved, so fills(null) is false, the load fails, and a ready StartApp ad is
        // expected instead.
        grid("backgroundInterstitial", "admob");
        assertNull(grid.mInterstitialAd);
        assertTrue(grid.startAppAd.isReady());
    }

    @Test
    public void admobBannerGoesInTheContainer() {
        grid("gridview_banner_ad_unit", "admob", "banner_ad_unit_id", "ca-app-pub-1/3");
        assertSame(grid.mAdView, grid.adContainer.getChildAt(0));
        assertEquals(View.VISIBLE, grid.adContainer.getVisibility());
        assertEquals(View.GONE, grid.startAppBanner.getVisibility());
    }

    @Test
    public void failedAdmobBannerFallsBackToStartApp() {
        // Without a banner unit id the AdMob banner fails to load, so the StartApp banner must
        // take its place.
        grid("gridview_banner_ad_unit", "admob");
        assertEquals(View.GONE, grid.adContainer.getVisibility());
        assertEquals(View.VISIBLE, grid.startAppBanner.getVisibility());
    }

    @Test
    public void noBannerHidesBoth() {
        grid("gridview_banner_ad_unit", "no");
        assertEquals(View.GONE, grid.adContainer.getVisibility());
        assertEquals(View.GONE, grid.startAppBanner.getVisibility());
    }

    @Test
    public void ratingDialogShowsOnTheThirdResumeOnce() {
        grid();
        // setup counted the first resume; this is the second, and no dialog may show yet.
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().resume();
        // A new activity in the same test sees the same stored preferences; seven resumes in all
        // must still give a single shown dialog.
        grid();
        controller.pause().resume().pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Resumes the grid to the rating dialog, taps level on it and checks that it closes. */
    void rate(int level) {
        grid();
        controller.pause().resume().pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SmileRating) dialog.findViewById(R.id.smile_rating)).getChildAt(level - 1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void highRatingOpensTheStore() {
        // 5 counts as high, so the store page opens through the market scheme.
        rate(5);
        Intent store = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + STORE, store.getDataString());
    }

    @Test
    public void lowRatingThanks() {
        // 2 counts as low: a thanks toast and no activity started.
        rate(2);
        assertEquals(grid.getString(R.string.text_reviewthanks), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void storeWithoutMarketAppOpensTheWebAddress() {
        String web = "http://play.google.com/store/apps/" + STORE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves, and checkActivities(true) makes starting an unresolved
        // intent throw, so the market intent fails and the web address must be opened instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // 4 also counts as high, since it reaches the store.
        rate(4);
        assertEquals(web, shadowOf(grid).getNextStartedActivity().getDataString());
    }
}
