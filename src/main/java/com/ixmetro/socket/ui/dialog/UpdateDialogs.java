/*
 * UpdateDialog shows a version title and release notes and has two buttons. Close dismisses it,
 * and update opens downloadUrl in whatever app handles a view intent. setForceUpdate is what locks
 * the dialog: it hides the close button, turns off cancel, and keeps the dialog open after the
 * update tap.
 */
package com.ixmetro.socket.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.ixmetro.socket.R;

/**
 * The new-version dialog.
 */
public final class UpdateDialogs {

    private UpdateDialogs() {}

    /**
     * Shows the version and its notes; "update" opens the download URL. A forced update cannot be
     * closed.
     */
    public static class UpdateDialog extends BaseDialog {

        private final TextView versionView;
        private final TextView descView;
        private final View closeView;
        /**
         * When this is null or empty, the update tap opens nothing.
         */
        private String downloadUrl;
        private boolean forceUpdate;

        public UpdateDialog(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            versionView = findViewById(R.id.tv_update_version);
            descView = findViewById(R.id.tv_update_desc);
            closeView = findViewById(R.id.tv_update_close);
            closeView.setOnClickListener(v -> dismiss());
            findViewById(R.id.tv_update_update).setOnClickListener(v -> openDownload());
        }

        public UpdateDialog setVersion(String version) {
            // The version is formatted into the update_title string rather than shown bare.
            versionView.setText(getContext().getString(R.string.update_title, version));
            return this;
        }

        public UpdateDialog setForceUpdate(boolean force) {
            forceUpdate = force;
            closeView.setVisibility(force ? View.GONE : View.VISIBLE);
            // A dialog that isn't cancelable can't be closed with the back key.
            setCancelable(!force);
            return this;
        }

        public UpdateDialog setDesc(String desc) {
            descView.setText(desc);
            return this;
        }

        public UpdateDialog setDownloadUrl(String url) {
            downloadUrl = url;
            return this;
        }

        /** Takes the update's exec type; what the dialog shows is set by setForceUpdate. */
        public UpdateDialog setType(int type) {
            return this;
        }

        private void openDownload() {
            if (downloadUrl != null && !downloadUrl.isEmpty()) {
                try {
                    // The flag lets this start work from a context that is not an Activity.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ignored) {
                    // no browser on this device
                }
            }
            // A forced update stays open after the tap, even if no app could open the URL; a
            // normal one closes.
            if (!forceUpdate) {
                dismiss();
            }
        }

        @Override
        public void show() {
            super.show();
            MessageDialog.fitWidth(this);
        }
    }
}
