package com.ixmetro.socket.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.ixmetro.socket.R;

/**
 * Hint dialogs that the caller keeps and closes itself.
 */
public final class HintDialogs {

    private HintDialogs() {}

    /**
     * A message that stays until the user taps OK or the caller dismisses it.
     */
    public static class HintDialog extends BaseDialog {

        private final TextView messageView;

        /**
         * Uses the same layout as the confirm dialog; only the message and confirm button are
         * wired here.
         */
        public HintDialog(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            messageView = findViewById(R.id.tv_dialog_message);
            // OK only closes; nothing is told about it.
            findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> dismiss());
        }

        public HintDialog setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        @Override
        public void show() {
            // Width is set after showing, to 85% of the screen width.
            super.show();
            MessageDialog.fitWidth(this);
        }
    }
}
