package app.bridge;

import c.i.b.d_2;

import com.ixmetro.socket.ui.activity.RegisterActivity;

import h.a.c.b.a_2;

public class RegisterInvoker extends a_2 {
    public RegisterInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        Object[] args2 = a;
        RegisterActivity.startRegister((d_2) args2[0], (String) args2[1], (String) args2[2], (RegisterActivity.RegisterListener) args2[3], (h.a.b.c_2) args2[4]);
        return null;
    }
}
