// Stand-in for EasyHttp's com.hjq.http.request.PostRequest (not the real library): one POST of an
// api object's fields over OkHttp; its outcome reaches the listener on the main thread unless the
// request is cancelled or its owner is destroyed first.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PostRequest implements Callback, LifecycleEventObserver {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private IRequestApi api;
    private IRequestHandler handler;
    private OnHttpListener<Object> listener;
    private Type type;
    private int retriesLeft;
    private volatile Call call;
    private volatile boolean canceled;

    public PostRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return owner;
    }

    public PostRequest api(IRequestApi api) {
        this.api = api;
        return this;
    }

    /** Replaces the configured handler for this request only. */
    public PostRequest handler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public void cancelCall() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        this.listener = (OnHttpListener<Object>) listener;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start();
        } else {
            MAIN.post(this::start);
        }
    }

    private void start() {
        EasyConfig config = EasyConfig.getInstance();
        if (handler == null) {
            handler = config.getHandler();
        }
        type = findType(listener.getClass());
        if (isGone()) {
            return;
        }
        IRequestServer server = config.getServer();
        String host = api instanceof IRequestHost ? ((IRequestHost) api).getHost() : server.getHost();
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        Gson gson = GsonFactory.getSingletonGson();
        try {
            // the api object's own non-null fields, under their @SerializedName if they have one
            for (Class<?> c = api.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    SerializedName name = field.getAnnotation(SerializedName.class);
                    Object value = field.get(api);
                    if (value != null) {
                        // This stub names parameters by Gson's @SerializedName and sends every
                        // non-null field as a parameter, unlike EasyHttp, which renames with its
                        // own @HttpRename, skips @HttpIgnore fields and sends @HttpHeader fields
                        // as headers.
                        params.put(name != null ? name.value() : field.getName(), value);
                    }
                }
            }
            if (config.getInterceptor() != null) {
                config.getInterceptor().interceptArguments(api, params, headers);
            }
            // the app's server takes form bodies only (BodyType.FORM)
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                form.add(e.getKey(), v instanceof CharSequence || v instanceof Number || v instanceof Boolean
                        ? String.valueOf(v) : gson.toJson(v));
            }
            RequestBody body = form.build();
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    headerBuilder.addUnsafeNonAscii(e.getKey(), e.getValue());
                }
            }
            String url = join(join(host, server.getPath()), api.getApi());
            if (config.isLogEnabled()) {
                Log.d("EasyHttp", "POST " + url + " " + params.keySet());
            }
            call = server.getClient().newCall(new Request.Builder().url(url)
                    .headers(headerBuilder.build()).tag(owner).post(body).build());
        } catch (Exception e) {
            fail(e);
            return;
        }
        retriesLeft = config.getRetryCount();
        EasyHttp.track(this, true);
        owner.getLifecycle().addObserver(this);
        listener.onStart(call);
        call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call failed, @NonNull IOException e) {
        if (!canceled && retriesLeft-- > 0) {
            call = failed.clone();
            if (!canceled) {
                call.enqueue(this);
                return;
            }
        }
        fail(e);
    }

    @Override
    public void onResponse(@NonNull Call done, @NonNull Response response) {
        Object result;
        try {
            // With no handler, this stub parses the body with Gson itself, unlike EasyHttp, whose
            // EasyConfig.into() will not accept a null handler.
            result = handler != null ? handler.requestSucceed(owner, api, response, type)
                    : GsonFactory.getSingletonGson().fromJson(response.body().string(), type);
        } catch (Exception e) {
            fail(e);
            return;
        } finally {
            response.close();
        }
        deliver(() -> listener.onSucceed(result));
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelCall();
            finish();
        }
    }

    private void fail(Exception e) {
        Exception error = handler != null && !canceled ? handler.requestFail(owner, api, e) : e;
        deliver(() -> listener.onFail(error));
    }

    private void deliver(Runnable outcome) {
        MAIN.post(() -> {
            finish();
            if (!canceled && !isGone()) {
                outcome.run();
                listener.onEnd(call);
            }
        });
    }

    private void finish() {
        EasyHttp.track(this, false);
        owner.getLifecycle().removeObserver(this);
    }

    private boolean isGone() {
        return owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || listener instanceof LifecycleOwner
                && ((LifecycleOwner) listener).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** Joins two parts of an address with exactly one '/'. */
    private static String join(String left, String right) {
        return right == null || right.isEmpty() ? left : left.replaceAll("/+$", "") + "/" + right.replaceAll("^/+", "");
    }

    /** The T that the listener's class (or a superclass) gives HttpCallback<T> or OnHttpListener<T>. */
    private static Type findType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            supers.add(c.getGenericSuperclass());
            for (Type s : supers) {
                if (s instanceof ParameterizedType && (((ParameterizedType) s).getRawType() == HttpCallback.class
                        || ((ParameterizedType) s).getRawType() == OnHttpListener.class)) {
                    Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                    return arg instanceof TypeVariable ? Object.class : arg;
                }
            }
        }
        return Object.class;
    }
}
