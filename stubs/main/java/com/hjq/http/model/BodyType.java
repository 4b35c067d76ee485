// Stand-in for EasyHttp's com.hjq.http.model.BodyType (not the real library): how parameters are sent.
package com.hjq.http.model;

public enum BodyType {
    /**
     * Only FORM here; the real BodyType also has JSON.
     */
    FORM
}
