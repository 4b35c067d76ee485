package com.app.core.ui.callback;

import com.hjq.base.BaseDialog;

/**
 * Listener of the confirm dialog ({@link com.ixmetro.socket.ui.dialog.Callbacks}).
 */
public final class Callbacks {

    private Callbacks() {}

    /**
     * Implementers must supply onConfirm only; onCancel falls back to ActionDispatcher.
     */
    public interface Listener {

        /** The confirm button was pressed. */
        void onConfirm(BaseDialog dialog);

        /** The cancel button was pressed. */
        default void onCancel(BaseDialog dialog) {
            // By the time this runs the dialog builders have already dismissed the dialog.
            ActionDispatcher.onCancel(this, dialog);
        }
    }
}
