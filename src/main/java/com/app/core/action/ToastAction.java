package com.app.core.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * Toast shortcuts for activities and fragments, shown through {@link ToastUtils}.
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * The int overload takes a string resource id; a plain number passed here is read as an id,
     * not shown.
     */
    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
