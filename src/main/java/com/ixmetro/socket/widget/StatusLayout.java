package com.ixmetro.socket.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A frame around a screen's content that can show a status panel on top of it: a progress
 * indicator while no retry listener is set, and an optional hint message. With a retry listener
 * set, a tap on the panel calls it.
 */
public final class StatusLayout extends FrameLayout {

    /** Called when the user taps the status panel to try again. */
    public interface StatusLayoutListener {
        void onRetry(StatusLayout layout);
    }

    private LinearLayout panel;
    private ProgressBar progressView;
    private TextView hintView;
    private CharSequence hint;
    private StatusLayoutListener retryListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the status panel over the content. */
    public void show() {
        if (panel == null) {
            createPanel();
        }
        // Setters called before the panel existed only stored their values, because refresh
        // returns early with no panel. This call applies them.
        refresh();
        panel.setVisibility(VISIBLE);
        // Keeps the panel above content children that were added after the panel was created.
        panel.bringToFront();
    }

    /** Hides the status panel. */
    public void hide() {
        if (panel != null) {
            panel.setVisibility(GONE);
        }
    }

    /**
     * False when show() was never called, or after hide().
     */
    public boolean isShow() {
        return panel != null && panel.getVisibility() == VISIBLE;
    }

    /** The message under the indicator; null or empty shows none. */
    public void setHint(@Nullable CharSequence text) {
        hint = text;
        refresh();
    }

    public void setOnRetryListener(@Nullable StatusLayoutListener listener) {
        retryListener = listener;
        refresh();
    }

    private void createPanel() {
        panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel takes every tap, so the content underneath gets none even while no
        // retry listener is set.
        panel.setClickable(true);
        panel.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry(this);
            }
        });
        progressView = new ProgressBar(getContext());
        panel.addView(progressView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintView = new TextView(getContext());
        hintView.setTextColor(Color.DKGRAY);
        hintView.setGravity(Gravity.CENTER);
        panel.addView(hintView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void refresh() {
        // Hint and listener are kept in fields and applied once show() creates the panel.
        if (panel == null) {
            return;
        }
        // The indicator shows only while there is no retry listener. With a listener, the panel
        // acts as a retry prompt instead.
        progressView.setVisibility(retryListener == null ? View.VISIBLE : View.GONE);
        hintView.setText(hint);
        // Null or empty text hides the view, so the indicator stays centred alone.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
    }
}
