/*
 * Wraps a deferred call to BrowserActivity.openBrowser as an AspectJ around-closure. The context,
 * the URL text and the join point are kept as state and are used only when run is invoked.
 */
package app.bridge;

import android.content.Context;

import com.ixmetro.socket.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserInvoker extends AroundClosure {
    public BrowserInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        // The args parameter is ignored and the arguments come from state instead. State must hold
        // a Context, a String and a JoinPoint in that order, or the casts throw
        // ClassCastException.
        BrowserActivity.openBrowser((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
