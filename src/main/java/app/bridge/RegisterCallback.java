/*
 * RegisterListener tied to one LoginActivity. After a successful registration the new account and
 * password are filled into that login screen. Cancelling is passed to RegisterHelper.onCancel,
 * which does nothing.
 */
package app.bridge;

import com.ixmetro.socket.ui.activity.LoginActivity;
import com.ixmetro.socket.ui.activity.RegisterActivity;

public final class RegisterCallback implements RegisterActivity.RegisterListener {
    public final LoginActivity activity;

    public RegisterCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRegistered(String account, String password) {
        // The same account and password that registration produced are passed on unchanged.
        this.activity.autoFill(account, password);
    }

    @Override
    public void onCancel() {
        RegisterHelper.onCancel(this);
    }
}
