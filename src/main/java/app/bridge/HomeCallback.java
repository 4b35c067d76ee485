package app.bridge;

import com.app.core.ui.callback.ActionDispatcher;
import com.app.core.ui.callback.Callbacks;
import c.i.b.f_2;

import com.ixmetro.socket.ui.activity.HomeActivity;

public final class HomeCallback implements Callbacks.Listener {
    public final HomeActivity activity;

    public HomeCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(f_2 actionResult) {
        ActionDispatcher.dispatch(this, actionResult);
    }

    @Override
    public final void onUpdated(f_2 actionResult) {
        this.activity.onLogoutRequest(actionResult);
    }
}
