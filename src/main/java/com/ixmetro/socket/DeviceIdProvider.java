/*
 * Gives each installation one random id that is kept in private preferences. The first call
 * creates and saves the UUID; later calls, from this or any other instance, read the saved value
 * back.
 */
package com.ixmetro.socket;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable id for this installation: a random UUID made on first use and kept in the app's
 * preferences.
 */
public final class DeviceIdProvider {

    private static final String PREFS = "device_id";
    private static final String KEY_UUID = "uuid";

    private final Context context;

    public DeviceIdProvider(Context context) {
        // The application context is kept so the provider holds no activity; the given context is
        // used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public UUID getDeviceUuid() {
        // The class-wide lock covers every instance, so two first calls cannot each create and
        // save a different UUID.
        synchronized (DeviceIdProvider.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_UUID, null);
            if (stored != null) {
                return UUID.fromString(stored);
            }
            UUID uuid = UUID.randomUUID();
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the next call inside the lock already reads this value.
            prefs.edit().putString(KEY_UUID, uuid.toString()).apply();
            return uuid;
        }
    }

    public String getId() {
        return getDeviceUuid().toString();
    }
}
