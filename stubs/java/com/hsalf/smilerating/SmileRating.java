/* Replacement for the SmileRating library (not served here): a row of five buttons, 1 (worst) to 5 (best). */
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class SmileRating extends LinearLayout {

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private OnRatingSelectedListener listener;
    private int selected;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int level = 1; level <= 5; level++) {
            final int chosen = level;
            Button button = new Button(context);
            button.setText(String.valueOf(level));
            button.setOnClickListener(v -> {
                boolean reselected = selected == chosen;
                selected = chosen;
                if (listener != null) {
                    listener.onRatingSelected(chosen, reselected);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        this.listener = listener;
    }
}
