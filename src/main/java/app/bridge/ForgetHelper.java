package app.bridge;

import com.ixmetro.socket.ui.activity.ForgetActivity;

public final class ForgetHelper {
    public static void consume(ForgetActivity.ForgetListener listener) {
        // Default cancel handling does nothing
    }
}
