package com.ixmetro.socket.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.app.core.action.ToastAction;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.listener.OnHttpListener;
import com.ixmetro.socket.R;

/**
 * The app's activity base: toasts, the immersive status bar, title-bar clicks and the default
 * handling of HTTP results for requests that name this activity as their listener.
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, OnHttpListener<Object>, OnTitleBarListener {

    private ImmersionBar statusBarConfig;

    @Override
    protected void initActivity() {
        super.initActivity();
        // Goes through getStatusBarConfig, so this and later callers share the one config object.
        getStatusBarConfig().init();
        // Depth-first from the content root; the first TitleBar found wins, and a layout without
        // one is skipped.
        TitleBar titleBar = findTitleBar(getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT));
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
            ImmersionBar.setTitleBar(this, titleBar);
        }
    }

    /**
     * The status bar settings of this screen; subclasses add to what the base returns.
     */
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white);
    }

    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // Created on first use only, so overrides of createStatusBarConfig run once per activity.
        if (statusBarConfig == null) {
            statusBarConfig = createStatusBarConfig();
        }
        return statusBarConfig;
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * The title bar's back button leaves the screen.
     */
    @Override
    public void onLeftClick(View view) {
        // Subclasses that override onBackPressed, such as BrowserActivity, change this button too.
        onBackPressed();
    }

    /**
     * Success is ignored by default; screens that need the result use their own callback.
     */
    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // RequestHandler gives its exceptions messages meant for the user; other exceptions show
        // their own message, which may be null.
        toast(e.getMessage());
    }
}
