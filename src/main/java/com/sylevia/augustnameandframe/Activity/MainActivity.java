/*
 * Home screen: inflates activity_main and makes its one button open the backgrounds grid.
 */
package com.sylevia.augustnameandframe.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sylevia.augustnameandframe.R;

/**
 * Home screen: its one button opens the backgrounds grid.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Here this is the activity itself; if the layout lacks backgroundsButton, findViewById
        // gives null and this line throws.
        findViewById(R.id.backgroundsButton).setOnClickListener(v ->
                startActivity(new Intent(this, BackgroundImageActivity.class)));
    }
}
