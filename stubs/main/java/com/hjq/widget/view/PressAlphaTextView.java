// Stand-in for com.hjq.widget.view.PressAlphaTextView (not the real library): a TextView that
// turns half transparent while pressed.
package com.hjq.widget.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class PressAlphaTextView extends AppCompatTextView {

    public PressAlphaTextView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        setAlpha(pressed ? 0.5f : 1f);
    }
}
