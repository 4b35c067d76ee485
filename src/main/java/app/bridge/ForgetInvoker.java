package app.bridge;

import c.i.b.d_2;

import com.ixmetro.socket.ui.activity.ForgetActivity;

import h.a.c.b.a_2;

public class ForgetInvoker extends a_2 {
    public ForgetInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        Object[] args2 = a;
        ForgetActivity.startForget((d_2) args2[0], (ForgetActivity.ForgetListener) args2[1], (h.a.b.c_2) args2[2]);
        return null;
    }
}
