package app.bridge;

import com.ixmetro.socket.ui.activity.ForgetActivity;

public final class ForgetHelper {
    /**
     * Shared by onCancel overrides; the listener argument is never read.
     */
    public static void onCancel(ForgetActivity.ForgetListener listener) {
        // Default cancel handling does nothing
    }
}
