package app.bridge;

import com.ixmetro.socket.ui.activity.SettingActivity;

public final class SettingHelper {
    /**
     * Shared by onCancel overrides; the listener argument is never read.
     */
    public static void onCancel(SettingActivity.SettingListener listener) {
        // Default cancel handling does nothing
    }
}
