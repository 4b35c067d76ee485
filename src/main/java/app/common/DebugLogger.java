package app.common;

import timber.log.Timber;

/**
 * Debug log tree whose tag is the calling source line, e.g. "(HomeActivity.java:42)".
 */
public final class DebugLogger extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        // getFileName() can be null, which gives a tag such as "(null:42)".
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
