package app.bridge;

import com.ixmetro.socket.ui.activity.ChangeActivity;

public final class ChangeHelper {
    /**
     * Shared by onCancel overrides; the listener argument is never read.
     */
    public static void onCancel(ChangeActivity.ChangeListener listener) {
        // Default cancel handling does nothing
    }
}
