/*
 * Wraps a deferred call to RegisterActivity.startRegister as an AspectJ around-closure. It keeps
 * the activity, two strings, the listener and the join point as state.
 */
package app.bridge;

import com.hjq.base.BaseActivity;
import com.ixmetro.socket.ui.activity.RegisterActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterInvoker extends AroundClosure {
    public RegisterInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored. State must hold a BaseActivity, a String, a String, a
        // RegisterListener and a JoinPoint in that order, or a cast fails.
        RegisterActivity.startRegister((BaseActivity) state[0], (String) state[1], (String) state[2], (RegisterActivity.RegisterListener) state[3], (JoinPoint) state[4]);
        return null;
    }
}
