/*
 * Wraps a deferred call to SettingActivity.openSettings as an AspectJ around-closure. It keeps the
 * activity, the listener and the join point as state.
 */
package app.bridge;

import com.hjq.base.BaseActivity;
import com.ixmetro.socket.ui.activity.SettingActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingInvoker extends AroundClosure {
    public SettingInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored. State must hold a BaseActivity, a SettingListener and a
        // JoinPoint in that order, or a cast fails.
        SettingActivity.openSettings((BaseActivity) state[0], (SettingActivity.SettingListener) state[1], (JoinPoint) state[2]);
        return null;
    }
}
