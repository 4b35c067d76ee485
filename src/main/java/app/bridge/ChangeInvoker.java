/*
 * Wraps a deferred call to ChangeActivity.startChange as an AspectJ around-closure. The activity,
 * the listener and the join point are kept as state until run.
 */
package app.bridge;

import com.hjq.base.BaseActivity;
import com.ixmetro.socket.ui.activity.ChangeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangeInvoker extends AroundClosure {
    public ChangeInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored. State must hold a BaseActivity, a ChangeListener and a
        // JoinPoint in that order, or the casts throw ClassCastException.
        ChangeActivity.startChange((BaseActivity) state[0], (ChangeActivity.ChangeListener) state[1], (JoinPoint) state[2]);
        return null;
    }
}
