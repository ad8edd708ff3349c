package com.sylevia.augustnameandframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hsalf.smilerating.SmileRating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here (run: mvn test -Dtest=Launch). It starts the
 * manifest's launcher activity and then each activity that the app asks for, as Android would,
 * printing each screen; where the app waits for a person, it taps as one would.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives the manifest's MAIN/LAUNCHER activity.
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).get();
        Activity home = start(next(splash)).get();
        System.out.println("Saved \"ad\" preferences: " + context.getSharedPreferences("ad", Context.MODE_PRIVATE).getAll());
        home.findViewById(R.id.backgroundsButton).performClick();
        ActivityController<?> grid = start(next(home));
        tapItem(grid.get().findViewById(R.id.recyclerView), 0);
        start(next(grid.get()));
        // Starts at 2 because setup was the first resume. The third resume brings the rating
        // dialog.
        for (int i = 2; i <= 3; i++) {
            System.out.println("Backgrounds grid resumed again (" + i + ")");
            grid.pause().resume();
        }
        // Child 4 of the rating row is level 5, which should open the store.
        System.out.println("Rating dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
        ((SmileRating) ShadowDialog.getLatestDialog().findViewById(R.id.smile_rating)).getChildAt(4).performClick();
        System.out.println("Rated 5, the app opens: " + next(grid.get()).getData());
    }

    static ActivityController<?> start(Intent intent) throws Exception {
        System.out.println("Screen: " + intent.getComponent().getShortClassName());
        // The component's class must be an Activity, or asSubclass throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, as when a screen is shown on a
        // device.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Idles the main looper (bounded) until the activity asks to start another. */
    public static Intent next(Activity activity) throws InterruptedException {
        // 100 rounds of 100 ms give about 10 s, which covers the config request before giving up.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            // Idling runs only posted main-thread work. The sleep gives other threads, such as the
            // HTTP request, time to finish.
            Thread.sleep(100);
        }
        throw new AssertionError(activity.getLocalClassName() + " started no activity");
    }

    /** Scrolls the item at the given position of a RecyclerView into view and taps it, as a finger would. */
    public static void tapItem(RecyclerView recyclerView, int position) {
        // An off-screen item has no view. Scrolling and then idling lets layout place it.
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = recyclerView.getLayoutManager().findViewByPosition(position);
        // The item's centre in the RecyclerView's own coordinates, which dispatchTouchEvent
        // expects. For example, x 0 and width 360 give 180.
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, well under the long-press timeout, so it
        // counts as a tap.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
