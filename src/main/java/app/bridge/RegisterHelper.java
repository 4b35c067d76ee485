package app.bridge;

import com.ixmetro.socket.ui.activity.RegisterActivity;

public final class RegisterHelper {
    /**
     * Shared by onCancel overrides; the listener argument is never read.
     */
    public static void onCancel(RegisterActivity.RegisterListener listener) {
        // Default cancel handling does nothing
    }
}
