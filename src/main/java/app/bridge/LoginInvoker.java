package app.bridge;

import android.content.Context;

import com.ixmetro.socket.ui.activity.LoginActivity;

import h.a.c.b.a_2;

public class LoginInvoker extends a_2 {
    public LoginInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        Object[] args2 = a;
        LoginActivity.launch((Context) args2[0], (h.a.b.c_2) args2[1]);
        return null;
    }
}
