// Stand-in for GsonFactory's com.hjq.gson.factory.JsonCallback (not the real library): told of a
// JSON value whose type does not fit the field it is read into.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {
    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
