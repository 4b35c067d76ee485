package com.ixmetro.socket.http.model;

import android.app.Application;
import android.content.Context;

/**
 * The request handler for the line server's replies (the {@link HttpResData} envelope): the same
 * reading and error messages as {@link RequestHandler}, made from any context.
 */
public final class RequestResHandler extends RequestHandler {

    public RequestResHandler(Context context) {
        // Only the application context is kept, so an activity passed here is not held.
        super((Application) context.getApplicationContext());
    }
}
