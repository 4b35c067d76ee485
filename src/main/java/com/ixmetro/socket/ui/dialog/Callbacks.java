/*
 * Builder collects the texts, the confirm colour and the listener, then show inflates the shared
 * message layout, fills it and wires both buttons. Each button dismisses the dialog before it
 * calls the listener, so the listener receives a dialog that is already closed.
 * MessageDialog.fitWidth widens the dialog after it is shown.
 */
package com.ixmetro.socket.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.ixmetro.socket.R;

/**
 * A confirm dialog with a title, a message, a cancel and a confirm button. Confirm goes to
 * {@link com.app.core.ui.callback.Callbacks.Listener#onConfirm}, cancel to its
 * {@code onCancel}.
 */
public final class Callbacks {

    /**
     * Only a holder for Builder, so it can't be instantiated.
     */
    private Callbacks() {}

    public static final class Builder {

        private final Context context;
        private String title;
        private String message;
        private String cancelText;
        /**
         * Boxed, so null can mean no colour was set and the layout's own background stays.
         */
        private Integer color;
        private com.app.core.ui.callback.Callbacks.Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The colour of the confirm button. */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(com.app.core.ui.callback.Callbacks.Listener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.setContentView(R.layout.dialog_message);
            TextView titleView = dialog.findViewById(R.id.tv_dialog_title);
            TextView cancelView = dialog.findViewById(R.id.tv_dialog_cancel);
            TextView confirmView = dialog.findViewById(R.id.tv_dialog_confirm);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            // The title view is made visible only when a title was given; otherwise it keeps the
            // layout's default.
            if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
            // Without a cancel text the button keeps the layout's text, but it is always shown.
            if (cancelText != null) {
                cancelView.setText(cancelText);
            }
            cancelView.setVisibility(View.VISIBLE);
            if (color != null) {
                confirmView.setBackgroundColor(color);
            }
            // The confirm label is fixed, and the builder has no setter for it.
            confirmView.setText(R.string.confirm);
            cancelView.setOnClickListener(v -> {
                // Dismissing first means the listener runs after the dialog has closed, and with a
                // null listener the tap just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            });
            confirmView.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            });
            dialog.show();
            MessageDialog.fitWidth(dialog);
            return dialog;
        }
    }
}
