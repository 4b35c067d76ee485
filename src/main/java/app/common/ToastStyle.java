/*
 * A black toast style with a semi-transparent rounded background. Its text size and paddings come
 * from dimension resources.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.hjq.toast.style.BlackToastStyle;
import com.ixmetro.socket.R;

/**
 *    desc   : 吐司样式实现
 */
public final class ToastStyle extends BlackToastStyle {

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // In ARGB, 0x88000000 is black with alpha 0x88 = 136 of 255, which is about 53% opaque.
        drawable.setColor(0x88000000);
        // 设置圆角半径
        float radius = context.getResources().getDimension(R.dimen.button_circle_size);
        // The corner radius reuses the app's button_circle_size dimension, in pixels.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    @Override
    public int getHorizontalPadding(Context context) {
        // The paddings use sp dimensions cast to int pixels, so they grow with the font scale, and
        // any fractional part is truncated.
        return (int) context.getResources().getDimension(com.hjq.base.R.dimen.sp_24);
    }

    @Override
    public float getTextSize(Context context) {
        // Text size sp_14 comes back in pixels already scaled for the device's font setting.
        return context.getResources().getDimension(com.hjq.base.R.dimen.sp_14);
    }

    @Override
    public int getVerticalPadding(Context context) {
        return (int) context.getResources().getDimension(com.hjq.base.R.dimen.sp_16);
    }
}
