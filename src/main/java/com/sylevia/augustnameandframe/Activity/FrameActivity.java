package com.sylevia.augustnameandframe.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylevia.augustnameandframe.R;

/**
 * Frame screen: shows the background whose drawable id comes in the "image" extra.
 */
public class FrameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        ImageView frameImage = findViewById(R.id.frameImage);
        // With no "image" extra this gets 0, and setImageResource(0) leaves the view without a
        // drawable.
        frameImage.setImageResource(getIntent().getIntExtra("image", 0));
    }
}
