package app.bridge;

import c.i.b.d_2;

import com.ixmetro.socket.ui.activity.ChangeActivity;

import h.a.c.b.a_2;

public class ChangeInvoker extends a_2 {
    public ChangeInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        Object[] args2 = a;
        ChangeActivity.startChange((d_2) args2[0], (ChangeActivity.ChangeListener) args2[1], (h.a.b.c_2) args2[2]);
        return null;
    }
}
