// Stand-in for the Flutter engine's MethodCall (not the real library): a method name and its
// arguments (null or a Map for named arguments).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when there are no arguments. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // Unlike the real class, JSONObject arguments are not read here.
        throw new ClassCastException("arguments are not a map: " + arguments);
    }
}
