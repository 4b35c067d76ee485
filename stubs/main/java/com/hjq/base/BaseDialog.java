// Stand-in for AndroidProject's com.hjq.base.BaseDialog (not the real library): the dialog base type.
package com.hjq.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
