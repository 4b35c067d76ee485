package app.bridge;

import android.content.Context;

import com.ixmetro.socket.ui.activity.BrowserActivity;

import h.a.c.b.a_2;

public class BrowserInvoker extends a_2 {
    public BrowserInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) throws NoSuchMethodException {
        Object[] args2 = a;
        BrowserActivity.openBrowser((Context) args2[0], (String) args2[1], (h.a.b.c_2) args2[2]);
        return null;
    }
}
