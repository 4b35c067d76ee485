// Stand-in for com.hjq.toast.config.IToastInterceptor (not the real library): returning true keeps
// the toast from being shown.
package com.hjq.toast.config;

public interface IToastInterceptor {
    boolean intercept(CharSequence text);
}
