/*
 * Loads the URL passed in the starting intent into a WebView with JavaScript and DOM storage on,
 * under the passed title. A main-page load error goes through BrowserClient to showError, which
 * sets loadFailed and puts the status panel over the page. A tap on that panel reaches onRetry,
 * which clears the flag, hides the panel and reloads. Back steps through the page history before
 * it leaves the screen.
 */
package com.ixmetro.socket.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ixmetro.socket.R;
import com.ixmetro.socket.app.AppActivity;
import com.ixmetro.socket.widget.StatusLayout;

/**
 * Shows a web page under a title. When the page cannot be loaded, a status layout says so and a
 * tap on it loads the page again.
 */
public final class BrowserActivity extends AppActivity implements StatusLayout.StatusLayoutListener {

    /**
     * Intent extra keys written by start and read by initData.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private TextView titleView;
    private WebView webView;
    private StatusLayout statusLayout;
    private boolean loadFailed;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_browser_title);
        webView = findViewById(R.id.wv_browser_view);
        statusLayout = findViewById(R.id.sl_browser_status);
        // With a retry listener set, the status panel shows only the hint and no progress
        // indicator.
        statusLayout.setOnRetryListener(this);
        statusLayout.hide();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BrowserClient());
    }

    @Override
    public void initData() {
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL extra the WebView stays blank and only the title is set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Shows the load error over the page. */
    private void showError() {
        loadFailed = true;
        statusLayout.setHint(getString(R.string.browser_error));
        statusLayout.show();
    }

    @Override
    public void onRetry(StatusLayout layout) {
        loadFailed = false;
        layout.hide();
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // Only when the page has no history left does the back press close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private final class BrowserClient extends WebViewClient {

        /**
         * This older callback carries no request, so every error it reports shows the error panel.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showError();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors of sub-resources such as images or scripts are ignored, so one broken
            // resource doesn't cover a page that otherwise loaded.
            if (request.isForMainFrame()) {
                showError();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can follow a failed load too, and this check keeps the error panel up
            // in that case.
            if (!loadFailed) {
                statusLayout.hide();
            }
        }
    }
}
