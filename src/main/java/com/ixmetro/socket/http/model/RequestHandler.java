/*
 * OkHttp replies pass through requestSucceed, which checks the HTTP status, reads the body as text
 * and parses it with the shared Gson into the callback's type. Each step that fails throws a
 * RequestException carrying a localized message. requestFail maps I/O and JSON errors to the same
 * messages and returns other exceptions unchanged.
 */
package com.ixmetro.socket.http.model;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.ixmetro.socket.R;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a server reply into the type the callback asks for (JSON read with Gson) and every
 * failure into an exception whose message can be shown to the user.
 */
public class RequestHandler implements IRequestHandler {

    private final Application application;

    public RequestHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // Any non-2xx status fails before the body is read; for example, a 500 reply gives
        // http_server_error formatted with 500.
        if (!response.isSuccessful()) {
            throw new RequestException(application.getString(R.string.http_server_error, response.code()), null);
        }
        String text;
        ResponseBody body = response.body();
        try {
            // string() reads the whole body into memory. A missing body becomes "", which Gson
            // parses to null, so the check on result reports it as a data error.
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            throw new RequestException(application.getString(R.string.http_network_error), e);
        }
        Object result;
        try {
            // JsonParseException also covers Gson's JsonSyntaxException, so malformed JSON is
            // reported with http_data_error.
            result = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonParseException e) {
            throw new RequestException(application.getString(R.string.http_data_error), e);
        }
        if (result == null) {
            throw new RequestException(application.getString(R.string.http_data_error), null);
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        // An exception that already carries a user-facing message is passed through as it is, so
        // it keeps its original text.
        if (e instanceof RequestException) {
            return e;
        }
        if (e instanceof IOException) {
            return new RequestException(application.getString(R.string.http_network_error), e);
        }
        if (e instanceof JsonParseException) {
            return new RequestException(application.getString(R.string.http_data_error), e);
        }
        // Any other exception, runtime errors included, is returned unchanged, and its own message
        // is what gets shown.
        return e;
    }

    /**
     * A failed request, with a message for the user.
     */
    public static final class RequestException extends Exception {

        public RequestException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
