/*
 * A stateless ForgetListener. A submitted account and password go straight into
 * LoginActivity.setCredentials, and cancelling is passed to ForgetHelper.onCancel, which does
 * nothing.
 */
package app.bridge;

import com.ixmetro.socket.ui.activity.ForgetActivity;
import com.ixmetro.socket.ui.activity.LoginActivity;

public final class ForgetBridge implements ForgetActivity.ForgetListener {
    /**
     * Because the class keeps no per-use state, every caller can share this one instance.
     */
    public static final ForgetBridge INSTANCE = new ForgetBridge();

    @Override
    public final void onAccountSubmit(String account, String password) {
        LoginActivity.setCredentials(account, password);
    }

    @Override
    public void onCancel() {
        ForgetHelper.onCancel(this);
    }
}
