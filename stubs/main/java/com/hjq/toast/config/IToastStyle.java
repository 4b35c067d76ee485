// Stand-in for com.hjq.toast.config.IToastStyle (not the real library): builds the toast's view.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {

    /** The view shown; it (or its android.R.id.message child) is a TextView that gets the text. */
    V createView(Context context);
}
