/*
 * Wraps a deferred call to ForgetActivity.startForget as an AspectJ around-closure. It keeps the
 * activity, the listener and the join point as state.
 */
package app.bridge;

import com.hjq.base.BaseActivity;
import com.ixmetro.socket.ui.activity.ForgetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForgetInvoker extends AroundClosure {
    public ForgetInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored. State must hold a BaseActivity, a ForgetListener and a
        // JoinPoint in that order, or the casts throw ClassCastException.
        ForgetActivity.startForget((BaseActivity) state[0], (ForgetActivity.ForgetListener) state[1], (JoinPoint) state[2]);
        return null;
    }
}
