package com.app.core.ui.callback;

import com.hjq.base.BaseDialog;

/**
 * The default cancel handling of {@link Callbacks.Listener}.
 */
public final class ActionDispatcher {

    private ActionDispatcher() {}

    /**
     * Uses neither argument, so either may be null.
     */
    public static void onCancel(Callbacks.Listener listener, BaseDialog dialog) {
        // Cancel only closes the dialog, which the dialog has done already.
    }
}
