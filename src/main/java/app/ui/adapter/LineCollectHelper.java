package app.ui.adapter;

/**
 * Holds no state. bindListener ignores the listener it is given.
 */
public final class LineCollectHelper {
    public static void bindListener(LineCollectAdapter.LineCollectClickListener listener) {
    }
}
