/*
 * Wraps a deferred call to BrowserActivity.openBrowserTitle as an AspectJ around-closure. It holds
 * a context, two strings and a join point until run is invoked.
 */
package app.bridge;

import android.content.Context;

import com.ixmetro.socket.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserTitleInvoker extends AroundClosure {
    public BrowserTitleInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        // The args parameter is ignored. State must hold a Context, a String, a String and a
        // JoinPoint in that order, or the casts throw ClassCastException.
        BrowserActivity.openBrowserTitle((Context) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
