/*
 * Handles the retry action of a StatusLayout by reloading the browser. It calls
 * BrowserActivity.retryLoad with the this$0 field of the owning BrowserListener.
 */
package app.bridge;

import com.ixmetro.socket.ui.activity.BrowserActivity;
import com.ixmetro.socket.widget.StatusLayout;

public final class BrowserRetryListener implements StatusLayout.StatusLayoutListener {
    public final BrowserActivity.BrowserListener owner;

    public BrowserRetryListener(BrowserActivity.BrowserListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetry(StatusLayout statusLayout) {
        // Each retry tap triggers a reload, so repeated taps start repeated loads.
        BrowserActivity.retryLoad(this.owner.this$0);
    }
}
