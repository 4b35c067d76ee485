package app.ui.adapter;

/**
 * Holds no state. onCancel ignores the listener it is given.
 */
public final class LineHistoryHelper {
    public static void onCancel(LineHistoryAdapter.LineHistoryClickListener listener) {
    }
}
