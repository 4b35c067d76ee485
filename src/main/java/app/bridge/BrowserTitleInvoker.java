package app.bridge;

import android.content.Context;

import com.ixmetro.socket.ui.activity.BrowserActivity;

import h.a.c.b.a_2;

public class BrowserTitleInvoker extends a_2 {
    public BrowserTitleInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) throws NoSuchMethodException {
        Object[] args2 = a;
        BrowserActivity.openBrowserTitle((Context) args2[0], (String) args2[1], (String) args2[2], (h.a.b.c_2) args2[3]);
        return null;
    }
}
