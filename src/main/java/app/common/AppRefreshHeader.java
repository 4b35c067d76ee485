package app.common;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: the classics header in the app's accent colour.
 */
public final class AppRefreshHeader extends ClassicsHeader {

    public AppRefreshHeader(Context context) {
        super(context);
    }

    /** Sets the colour of the header's arrow and texts. */
    public AppRefreshHeader setColor(int color) {
        // Returns this so the call can be chained after construction.
        setAccentColor(color);
        return this;
    }
}
