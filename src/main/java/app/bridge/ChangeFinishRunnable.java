/*
 * Wraps a call to finish() on the holder's val$o, so that finishing can be scheduled anywhere a
 * Runnable is accepted.
 */
package app.bridge;

import com.ixmetro.socket.ui.activity.ChangeActivity.Finisher;

public final class ChangeFinishRunnable implements Runnable {
    public final Finisher holder;

    public ChangeFinishRunnable(Finisher holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.val$o.finish();
    }
}
