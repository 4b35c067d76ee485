package app.bridge;

import c.i.b.d_2;

import com.ixmetro.socket.ui.activity.SettingActivity;

import h.a.c.b.a_2;

public class SettingInvoker extends a_2 {
    public SettingInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        Object[] args2 = a;
        SettingActivity.openSettings((d_2) args2[0], (SettingActivity.SettingListener) args2[1], (h.a.b.c_2) args2[2]);
        return null;
    }
}
