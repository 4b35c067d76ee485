// Stand-in for com.hjq.toast.ToastUtils (not the real library): shows text in an android.widget.Toast
// with the styled view, on the main thread, unless the interceptor takes it.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.hjq.toast.config.IToastInterceptor;
import com.hjq.toast.config.IToastStyle;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application application;
    private static IToastStyle<?> style;
    private static IToastInterceptor interceptor;
    private static boolean debugMode;

    private ToastUtils() {
    }

    public static void init(Application app, IToastStyle<?> toastStyle) {
        application = app;
        style = toastStyle;
    }

    /** In debug mode every toast text is also written to the log. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setInterceptor(IToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    public static void show(@StringRes int id) {
        checkInit();
        show(application.getString(id));
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    public static void show(CharSequence text) {
        checkInit();
        if (text == null || text.length() == 0 || interceptor != null && interceptor.intercept(text)) {
            return;
        }
        if (debugMode) {
            Log.d("ToastUtils", text.toString());
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> showNow(text));
        } else {
            showNow(text);
        }
    }

    private static void showNow(CharSequence text) {
        Toast toast = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (style != null) {
            View view = style.createView(application);
            View message = view.findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setText(text);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        }
        toast.show();
    }

    private static void checkInit() {
        if (application == null) {
            throw new IllegalStateException("ToastUtils.init(..) has not been called");
        }
    }
}
