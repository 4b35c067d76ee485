/*
 * Holds fitWidth, the width rule that every dialog in this package applies. It also holds a
 * Builder that shows a message through HintDialogs.HintDialog, whose OK button dismisses it.
 */
package com.ixmetro.socket.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.hjq.base.BaseDialog;

/**
 * A message with one OK button that closes it.
 */
public final class MessageDialog {

    private MessageDialog() {}

    /** Sizes a dialog window to most of the screen width. */
    static void fitWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // 85% of the screen width, with the height fitted to the content; on a 1080-pixel-wide
            // display that gives 918 pixels. With no window, nothing changes.
            int width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static final class Builder {

        private final Context context;
        private CharSequence message;
        /**
         * Cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new HintDialogs.HintDialog(context).setMessage(message);
            dialog.setCancelable(cancelable);
            // HintDialog.show already applies fitWidth.
            dialog.show();
            return dialog;
        }
    }
}
