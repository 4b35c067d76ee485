// Stand-in for com.hjq.bar.ITitleBarStyle (not the real library): what a TitleBar is built from.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

public interface ITitleBarStyle {

    default TextView createLeftView(Context context) {
        return new TextView(context);
    }

    default TextView createTitleView(Context context) {
        return new TextView(context);
    }

    default TextView createRightView(Context context) {
        return new TextView(context);
    }

    default Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(0xFFFFFFFF);
    }

    default Drawable getBackButtonDrawable(Context context) {
        // No back arrow is drawn in this stub, unlike the library's light style, which supplies a
        // back icon for the left view.
        return null;
    }

    default Drawable getLeftTitleBackground(Context context) {
        return null;
    }

    default Drawable getRightTitleBackground(Context context) {
        return null;
    }

    default float getLeftTitleSize(Context context) {
        return getTitleSize(context);
    }

    default float getTitleSize(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
    }

    default float getRightTitleSize(Context context) {
        return getTitleSize(context);
    }

    default int getChildHorizontalPadding(Context context) {
        return getChildVerticalPadding(context);
    }

    default int getChildVerticalPadding(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
    }

    default int getLeftIconPadding(Context context) {
        return 0;
    }

    default int getTitleIconPadding(Context context) {
        return 0;
    }

    default int getRightIconPadding(Context context) {
        return 0;
    }
}
