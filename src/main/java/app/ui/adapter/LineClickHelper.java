package app.ui.adapter;

/**
 * Holds no state. onCancel ignores the listener it is given.
 */
public final class LineClickHelper {
    public static void onCancel(LineAdapter.LineClickListener listener) {
    }
}
