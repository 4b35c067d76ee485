/*
 * SettingListener tied to one HomeActivity. Confirming rebuilds that activity through
 * recreateActivity. Cancelling is passed to SettingHelper.onCancel, which does nothing.
 */
package app.bridge;

import com.ixmetro.socket.ui.activity.HomeActivity;
import com.ixmetro.socket.ui.activity.SettingActivity;

public final class SettingCallback implements SettingActivity.SettingListener {
    public final HomeActivity activity;

    public SettingCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.recreateActivity();
    }

    @Override
    public void onCancel() {
        SettingHelper.onCancel(this);
    }
}
