package app.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.base.R;

/**
 *    desc   : 标题栏样式实现
 */
public final class TitleBarStyle extends c.i.a.e.b_2 {

    @Override
    public float z(Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public int r(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_12);
    }

    @Override
    public int p(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public Drawable H(Context context) {
        return null;
    }

    @Override
    public int e(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public float B(Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public Drawable f(Context context) {
        return ContextCompat.getDrawable(context, com.ixmetro.socket.R.drawable.arrows_left_ic);
    }

    @Override
    public int j(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }

    @Override
    public float h(Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public Drawable k(Context context) {
        return new ColorDrawable(ContextCompat.getColor(context, com.ixmetro.socket.R.color.common_primary_color));
    }

    @Override
    public Drawable F(Context context) {
        return null;
    }

    @Override
    public int c(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public TextView M(Context context) {
        return new c.i.i.b.n(context);
    }

    @Override
    public TextView L(Context context) {
        return new c.i.i.b.n(context);
    }

    @Override
    public TextView N(Context context) {
        return new AppCompatTextView(context);
    }
}
