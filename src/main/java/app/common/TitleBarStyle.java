/*
 * A light title-bar style. The text sizes and paddings come from dimension resources in
 * com.hjq.base.R. The back arrow and the primary background color come from the app's own R, and
 * the views are created from fixed classes.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.bar.style.LightBarStyle;
import com.hjq.base.R;
import com.hjq.widget.view.PressAlphaTextView;

/**
 *    desc   : 标题栏样式实现
 */
public final class TitleBarStyle extends LightBarStyle {

    @Override
    public float getLeftTitleSize(Context context) {
        // getDimension returns pixels already scaled for the device, so sp_13 follows the user's
        // font scale.
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public int getChildHorizontalPadding(Context context) {
        // The int cast truncates the fractional pixels of the dimension.
        return (int) context.getResources().getDimension(R.dimen.dp_12);
    }

    @Override
    public int getLeftIconPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public Drawable getLeftTitleBackground(Context context) {
        // Returning null leaves no background behind the left text.
        return null;
    }

    @Override
    public int getRightIconPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public float getRightTitleSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public Drawable getBackButtonDrawable(Context context) {
        // The drawable comes from the app's resources, not from com.hjq.base.R.
        return ContextCompat.getDrawable(context, com.ixmetro.socket.R.drawable.arrows_left_ic);
    }

    @Override
    public int getChildVerticalPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }

    @Override
    public float getTitleSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public Drawable getTitleBarBackground(Context context) {
        // The bar background is a flat fill in common_primary_color, with no gradient or divider.
        return new ColorDrawable(ContextCompat.getColor(context, com.ixmetro.socket.R.color.common_primary_color));
    }

    @Override
    public Drawable getRightTitleBackground(Context context) {
        return null;
    }

    @Override
    public int getTitleIconPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public TextView createLeftView(Context context) {
        // The left and right views are PressAlphaTextView instances; the title view below is a
        // plain AppCompatTextView.
        return new PressAlphaTextView(context);
    }

    @Override
    public TextView createRightView(Context context) {
        return new PressAlphaTextView(context);
    }

    @Override
    public TextView createTitleView(Context context) {
        return new AppCompatTextView(context);
    }
}
