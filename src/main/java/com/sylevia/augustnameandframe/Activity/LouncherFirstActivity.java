/*
 * Fetches the ad configuration once at launch with Volley, copies its fields into the "ad"
 * SharedPreferences that other screens read, then opens the next screen and finishes itself. A
 * successful response whose Publishurlcheck is "no" leads to OtherUrlActivity; every other
 * response, and any network error, leads to MainActivity. The request is tagged so that a back
 * press can cancel it, and the queue is stopped when the activity is destroyed.
 */
package com.sylevia.augustnameandframe.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sylevia.augustnameandframe.R;
import com.sylevia.augustnameandframe.utility.ConstantValue;
import com.startapp.sdk.adsbase.StartAppAd;

import org.json.JSONObject;

public class LouncherFirstActivity extends AppCompatActivity {

    public ProgressBar progressBar;

    RequestQueue requestQueue;
    /**
     * Shared between setTag and cancelAll, so the back press cancels exactly this request.
     */
    final String tag = "requstqueue";
    /**
     * Defaults to "yes", so navigation goes to MainActivity unless the server explicitly sends
     * "no".
     */
    String publishUrlCheck = "yes";

    /**
     * The same preferences file that BackgroundImageActivity reads its ad choices from.
     */
    String MY_PREFS_NAME = "ad";
    public SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_louncher);
        StartAppAd.disableSplash();
        prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        requestQueue = Volley.newRequestQueue(this);
        progressBar = findViewById(R.id.progressBar);
        getadcheck();
    }

    void getadcheck() {
        progressBar.setVisibility(View.VISIBLE);

        String url = ConstantValue.url + ConstantValue.AdFlag;
        Log.d("checkurl", url);

        // Only spaces are escaped; every other character in the URL is sent unchanged.
        String encodedUrl = url.replaceAll(" ", "%20");

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, encodedUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // getString throws when a key is missing, which jumps to the catch block
                    // before apply, so a partial response saves nothing.
                    JSONObject jsonObject = new JSONObject(response);
                    String banner_ad_unit_id = jsonObject.getString("banner_ad_unit_id");
                    String Interstitial_ad_unit_id = jsonObject.getString("Interstitial_ad_unit_id");
                    String OpenApp_ad_unit_id = jsonObject.getString("OpenApp_ad_unit_id");
                    String gridview_banner_ad_unit = jsonObject.getString("gridview_banner_ad_unit");
                    String mainrectange_banner_ad_unit = jsonObject.getString("mainrectange_banner_ad_unit");
                    String MainInterstitial = jsonObject.getString("MainInterstitial");
                    String saveimage_Interstitial = jsonObject.getString("saveimage_Interstitial");
                    String shareimage_Interstitial = jsonObject.getString("shareimage_Interstitial");
                    String backgroundInterstitial = jsonObject.getString("backgroundInterstitial");
                    // Read last, so if any ad key is missing this field keeps its default.
                    publishUrlCheck = jsonObject.getString("Publishurlcheck");

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("banner_ad_unit_id", banner_ad_unit_id);
                    editor.putString("Interstitial_ad_unit_id", Interstitial_ad_unit_id);
                    editor.putString("OpenApp_ad_unit_id", OpenApp_ad_unit_id);

                    editor.putString("gridview_banner_ad_unit", gridview_banner_ad_unit);
                    editor.putString("mainrectange_banner_ad_unit", mainrectange_banner_ad_unit);

                    editor.putString("MainInterstitial", MainInterstitial);
                    editor.putString("saveimage_Interstitial", saveimage_Interstitial);
                    editor.putString("shareimage_Interstitial", shareimage_Interstitial);
                    editor.putString("backgroundInterstitial", backgroundInterstitial);

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next activity already sees these values.
                    editor.apply();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("checkurl", "" + e);
                }
                progressBar.setVisibility(View.GONE);

                // Navigation happens even when parsing fails. In that case publishUrlCheck keeps its
                // default, or the value it had already been given before the failure.
                if (publishUrlCheck.equals("no")) {
                    Intent i = new Intent(LouncherFirstActivity.this, OtherUrlActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(LouncherFirstActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error skips the stored configuration entirely and always
                // opens MainActivity.
                Log.d("checkurl", "" + error);
                progressBar.setVisibility(View.GONE);
                Intent i = new Intent(LouncherFirstActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        stringRequest.setTag(tag);
        // The request runs asynchronously, and its listeners are called back on the main thread.
        requestQueue.add(stringRequest);

    }


    /** Stops the queue's dispatcher threads, so they do not outlive this screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling by tag keeps a pending response from starting another screen after this one
        // has been closed.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
