// Stand-in for com.hjq.gson.factory.GsonFactory (not the real library): one shared Gson that does
// not fail on a value of the wrong type; it leaves that field unset and tells the JsonCallback.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonFactory {

    private static volatile Gson gson;
    private static volatile JsonCallback callback;

    private GsonFactory() {
    }

    public static void setJsonCallback(JsonCallback jsonCallback) {
        callback = jsonCallback;
    }

    public static Gson getSingletonGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    gson = new GsonBuilder().registerTypeAdapterFactory(new Tolerant()).create();
                }
            }
        }
        return gson;
    }

    /** Reads each value as a tree first, so a value that does not fit can be skipped whole. */
    private static final class Tolerant implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (JsonElement.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    String path = in.getPath();
                    JsonToken token = in.peek();
                    JsonElement tree = TypeAdapters.JSON_ELEMENT.read(in);
                    try {
                        return delegate.fromJsonTree(tree);
                    } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                        JsonCallback current = callback;
                        if (current != null) {
                            current.onTypeException(typeToken, path.substring(path.lastIndexOf('.') + 1), token);
                        }
                        // Any value that does not fit ends as null in this stub, unlike the
                        // library, which first converts what it can, such as 1 to true for a
                        // boolean field.
                        return null;
                    }
                }
            };
        }
    }
}
