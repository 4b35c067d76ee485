package app.action;

import com.ixmetro.socket.widget.StatusLayout;

/**
 * Shows and hides the loading state of a screen's {@link StatusLayout}.
 */
public interface StatusAction {

    /** The status layout of this screen, or null when it has none. */
    StatusLayout getStatusLayout();

    /** Shows the status layout with its progress indicator and no message. */
    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        if (layout == null) {
            return;
        }
        // Clears any retry action and message left from an earlier state, so loading shows only
        // the progress.
        layout.setOnRetryListener(null);
        layout.setHint(null);
        layout.show();
    }

    /** Hides the status layout and shows the content again. */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // Only a shown layout is hidden. A missing or already hidden layout is left as it is.
        if (layout == null || !layout.isShow()) {
            return;
        }
        layout.hide();
    }
}
