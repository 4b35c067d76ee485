package app.common;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The app's load-more footer: the classics footer.
 */
public final class AppRefreshFooter extends ClassicsFooter {

    /**
     * Uses the classics footer unchanged, with its default look.
     */
    public AppRefreshFooter(Context context) {
        super(context);
    }
}
