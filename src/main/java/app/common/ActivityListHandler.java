/*
 * Callback listener that holds an activity and an item list, hands both to Launcher when shown,
 * and passes dispatched requests, along with itself, to ActionDispatcher.
 */
package app.common;

import android.app.Activity;

import app.helper.callback.ActionDispatcher;
import app.helper.callback.Callbacks;
import core.base.Request;
import core.flow.Launcher;

import java.util.List;

public final class ActivityListHandler implements Callbacks.Listener {
    public final Activity activity;
    public final List items;

    public ActivityListHandler(final Activity activity,
                               final List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void show(final Request request) {
        // The request is ignored here, so only the stored activity and list reach the launcher.
        Launcher.launch(activity, items);
    }

    // Forwards to the listener's shared default handling.
    @Override
    public void dispatch(final Request request) {
        ActionDispatcher.dispatch(this, request);
    }
}
