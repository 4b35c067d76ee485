/*
 * Dialog listener that belongs to one HomeActivity. Confirming hands the dialog to the activity's
 * logout handling, and cancelling is forwarded to ActionDispatcher.onCancel together with the
 * dialog.
 */
package app.bridge;

import com.app.core.ui.callback.ActionDispatcher;
import com.app.core.ui.callback.Callbacks;
import com.hjq.base.BaseDialog;

import com.ixmetro.socket.ui.activity.HomeActivity;

public final class HomeCallback implements Callbacks.Listener {
    public final HomeActivity activity;

    public HomeCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        ActionDispatcher.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        // The dialog itself is passed on, so onLogoutRequest decides whether to dismiss it.
        this.activity.onLogoutRequest(dialog);
    }
}
