// Stand-in for EasyHttp's com.hjq.http.EasyHttp (not the real library): starts POST requests bound
// to a lifecycle owner and cancels an owner's requests.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public final class EasyHttp {

    private static final List<PostRequest> ACTIVE = new ArrayList<>();

    private EasyHttp() {
    }

    /**
     * Only POST exists in this stub; the real EasyHttp also starts GET, PUT, DELETE and downloads.
     */
    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    /** Cancels every running request of the owner; none of them tells its listener anything more. */
    public static void cancel(LifecycleOwner owner) {
        List<PostRequest> matched = new ArrayList<>();
        synchronized (ACTIVE) {
            for (PostRequest request : ACTIVE) {
                if (request.getLifecycleOwner() == owner) {
                    matched.add(request);
                }
            }
        }
        for (PostRequest request : matched) {
            request.cancelCall();
        }
    }

    /** Called by requests as they start and end. */
    public static void track(PostRequest request, boolean running) {
        synchronized (ACTIVE) {
            if (running) {
                ACTIVE.add(request);
            } else {
                ACTIVE.remove(request);
            }
        }
    }
}
