package app.ui.adapter;

/**
 * Holds no state. bindListener ignores the listener it is given.
 */
public final class LineClickHelper {
    public static void bindListener(LineAdapter.LineClickListener listener) {
    }
}
