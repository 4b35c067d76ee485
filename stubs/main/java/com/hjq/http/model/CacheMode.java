// Stand-in for EasyHttp's com.hjq.http.model.CacheMode (not the real library): only the default
// mode (no caching) exists here.
package com.hjq.http.model;

public enum CacheMode {
    DEFAULT
}
