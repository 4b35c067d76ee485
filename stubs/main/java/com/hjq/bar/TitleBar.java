// Stand-in for com.hjq.bar.TitleBar (not the real library): a bar with a left (back), a centred
// title and a right text view, built from the default style; left clicks go to the OnTitleBarListener.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.LightBarStyle;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarStyle defaultStyle = new LightBarStyle();

    private OnTitleBarListener listener;

    /**
     * This stub ignores attrs, unlike the library's TitleBar, which reads the title texts, icons
     * and style from the layout's XML attributes.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ITitleBarStyle style = defaultStyle;
        setBackground(style.getTitleBarBackground(context));
        TextView leftView = addPart(style, style.createLeftView(context), Gravity.START, style.getLeftTitleSize(context),
                style.getLeftIconPadding(context));
        addPart(style, style.createTitleView(context), Gravity.CENTER, style.getTitleSize(context),
                style.getTitleIconPadding(context));
        TextView rightView = addPart(style, style.createRightView(context), Gravity.END, style.getRightTitleSize(context),
                style.getRightIconPadding(context));
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(style.getBackButtonDrawable(context), null, null, null);
        leftView.setBackground(style.getLeftTitleBackground(context));
        leftView.setOnClickListener(this);
        rightView.setBackground(style.getRightTitleBackground(context));
    }

    public static void setDefaultStyle(ITitleBarStyle style) {
        defaultStyle = style;
    }

    private TextView addPart(ITitleBarStyle style, TextView view, int gravity, float textSize, int iconPadding) {
        int h = style.getChildHorizontalPadding(getContext());
        int v = style.getChildVerticalPadding(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL | gravity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setPadding(h, v, h, v);
        view.setCompoundDrawablePadding(iconPadding);
        view.setSingleLine(true);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL | gravity));
        return view;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the left part reach the listener in this stub, since only leftView gets
        // this click listener; the library's TitleBar also reports clicks on the title and the
        // right part.
        if (listener != null) {
            listener.onLeftClick(view);
        }
    }
}
