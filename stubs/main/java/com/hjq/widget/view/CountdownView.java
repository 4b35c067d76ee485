// Stand-in for com.hjq.widget.view.CountdownView (not the real library): a clickable TextView that,
// once started, shows the seconds left, one tick a second, and takes no clicks until it is done.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private int secondsLeft;
    private CharSequence originalText;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from 60 s; the view is disabled until the count ends. */
    public void start() {
        removeCallbacks(this);
        if (secondsLeft <= 0) {
            originalText = getText();
        }
        secondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        run();
    }

    @Override
    public void run() {
        if (secondsLeft <= 0) {
            setText(originalText);
            setEnabled(true);
            return;
        }
        setText(secondsLeft + " s");
        secondsLeft--;
        postDelayed(this, 1000);
    }

    @Override
    public boolean performClick() {
        return isEnabled() && super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
