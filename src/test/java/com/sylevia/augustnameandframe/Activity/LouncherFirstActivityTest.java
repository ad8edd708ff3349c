/*
 * Robolectric tests of the splash screen against a real HTTP server on a free local port, which
 * serves a JSON reply at url + AdFlag. Each test checks which screen the splash opens next and
 * what it saved in the "ad" preferences. A latch can hold the reply back so that the back button
 * can be pressed while the request is still pending. The last test checks the home screen's button
 * instead.
 */
package com.sylevia.augustnameandframe.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sylevia.augustnameandframe.Launch;
import com.sylevia.augustnameandframe.R;
import com.sylevia.augustnameandframe.utility.ConstantValue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class LouncherFirstActivityTest {

    /**
     * Ten keys: nine ad settings plus Publishurlcheck, whose "yes" or "no" chooses between home
     * and the unpublished message.
     */
    static final String REPLY = "{\"banner_ad_unit_id\":\"b\",\"Interstitial_ad_unit_id\":\"i\",\"OpenApp_ad_unit_id\":\"o\","
            + "\"gridview_banner_ad_unit\":\"g\",\"mainrectange_banner_ad_unit\":\"m\",\"MainInterstitial\":\"mi\","
            + "\"saveimage_Interstitial\":\"s\",\"shareimage_Interstitial\":\"sh\",\"backgroundInterstitial\":\"bi\","
            + "\"Publishurlcheck\":\"yes\"}";

    HttpServer server;
    LouncherFirstActivity splash;
    /** The server answers once this is released. */
    CountDownLatch release = new CountDownLatch(0);

    @After
    public void stopServer() {
        // Tests that never call splash leave server null.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the splash screen against a local config server that replies body (none: nothing listens). */
    void splash(String body) throws Exception {
        // Port 0 lets the system choose a free port, read back below to build the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/" + ConstantValue.AdFlag, exchange -> {
            // A count of 0 passes at once; backCancelsTheRequest sets 1 so the reply waits until
            // it counts down.
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            byte[] bytes = body.getBytes("UTF-8");
            // The declared length must equal the bytes written, or the client would get a cut
            // reply or keep waiting.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // ConstantValue.url is static, so it must be set before the splash is created; each test
        // overwrites it with its own port.
        ConstantValue.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.start();
        // For null, stopping right after start leaves nothing listening at the saved url, so the
        // splash's request cannot connect.
        if (body == null) {
            server.stop(0);
        }
        splash = Robolectric.setupActivity(LouncherFirstActivity.class);
    }

    String nextScreen() throws Exception {
        // The reply can arrive after setup returns, so Launch.next idles and sleeps, up to 100
        // rounds of 100 ms, until a screen is started.
        return Launch.next(splash).getComponent().getClassName();
    }

    Map<String, ?> saved() {
        return splash.getSharedPreferences("ad", Context.MODE_PRIVATE).getAll();
    }

    @Test
    public void replySavesTheNineKeysAndOpensHome() throws Exception {
        splash(REPLY);
        assertEquals(MainActivity.class.getName(), nextScreen());
        // Nine of the reply's ten keys are expected to be saved.
        assertEquals(9, saved().size());
        assertEquals("bi", saved().get("backgroundInterstitial"));
        assertEquals(View.GONE, splash.progressBar.getVisibility());
    }

    @Test
    public void unpublishedOpensTheMessageScreen() throws Exception {
        // Only the publish flag changes, to "no", which must route to OtherUrlActivity.
        splash(REPLY.replace("\"yes\"", "\"no\""));
        Intent next = Launch.next(splash);
        assertEquals(OtherUrlActivity.class.getName(), next.getComponent().getClassName());
        OtherUrlActivity other = Robolectric.buildActivity(OtherUrlActivity.class, next).setup().get();
        // The message is taken as the first child of the content view, so this relies on
        // activity_other_url's root being that TextView.
        TextView message = (TextView) ((ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(other.getString(R.string.text_unpublished), message.getText().toString());
    }

    @Test
    public void replyMissingAKeySavesNothingAndOpensHome() throws Exception {
        // Dropping MainInterstitial makes the whole reply rejected: nothing is saved and home
        // opens even though the flag says "no".
        splash(REPLY.replace("\"yes\"", "\"no\"").replace("\"MainInterstitial\":\"mi\",", ""));
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void noServerOpensHome() throws Exception {
        splash(null);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void backCancelsTheRequest() throws Exception {
        // Holds the reply back until after back is pressed, so the request is still pending then.
        release = new CountDownLatch(1);
        splash(REPLY);
        splash.onBackPressed();
        release.countDown();
        // Ten rounds of a 100 ms sleep plus a looper idle give a late reply about a second to be
        // delivered and acted on.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cancelled request must neither start a screen nor save preferences.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void homeButtonOpensTheBackgrounds() {
        // setupActivity creates, starts and resumes the activity, so its button is attached and
        // clickable.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.backgroundsButton).performClick();
        assertEquals(BackgroundImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
