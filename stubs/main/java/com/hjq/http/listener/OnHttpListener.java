// Stand-in for EasyHttp's com.hjq.http.listener.OnHttpListener (not the real library): the outcome
// of a request, always told on the main thread.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
