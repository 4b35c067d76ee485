/*
 * Wraps a deferred call to LoginActivity.launch as an AspectJ around-closure. It holds only a
 * context and a join point.
 */
package app.bridge;

import android.content.Context;

import com.ixmetro.socket.ui.activity.LoginActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginInvoker extends AroundClosure {
    public LoginInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored. State must hold a Context and then a JoinPoint, or the
        // casts throw ClassCastException.
        LoginActivity.launch((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
