package com.sylevia.augustnameandframe.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sylevia.augustnameandframe.R;

/**
 * Shown instead of the home screen when the config server says the app is not published.
 */
public class OtherUrlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash test reads this layout's root as the content's first child. That root must
        // stay the TextView showing text_unpublished.
        setContentView(R.layout.activity_other_url);
    }
}
