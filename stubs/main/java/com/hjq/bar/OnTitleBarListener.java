// Stand-in for com.hjq.bar.OnTitleBarListener (not the real library): clicks on a TitleBar's left part.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    /**
     * Only left clicks exist here; the real listener also has title and right clicks.
     */
    default void onLeftClick(View view) {
    }
}
