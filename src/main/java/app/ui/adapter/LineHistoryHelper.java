package app.ui.adapter;

/**
 * Holds no state. bindListener ignores the listener it is given.
 */
public final class LineHistoryHelper {
    public static void bindListener(LineHistoryAdapter.LineHistoryClickListener listener) {
    }
}
