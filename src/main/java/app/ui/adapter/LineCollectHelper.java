package app.ui.adapter;

/**
 * Holds no state. onCancel ignores the listener it is given.
 */
public final class LineCollectHelper {
    public static void onCancel(LineCollectAdapter.LineCollectClickListener listener) {
    }
}
