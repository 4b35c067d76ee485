/*
 * Registers itself once with the Application for activity lifecycle callbacks, adds each activity
 * when it is created and removes it when it is destroyed. finishAllActivities works from that
 * list, which only holds activities created after init ran.
 */
package com.ixmetro.socket.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (registered through {@link #init(Application)}), so that
 * the app can close all of them at once.
 */
public final class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private AppManager() {}

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Calling init again with the same application does nothing, so the callbacks are never
        // registered twice, which would add each activity to the list twice.
        if (this.application == application) {
            return;
        }
        // When the application changes, the old registration is dropped first, so only one
        // application feeds the list.
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every activity that is still open.
     */
    public void finishAllActivities() {
        // The loop runs over a copy, so a removal made by onActivityDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied now because the destroy callbacks come later; when they do arrive,
        // removing an activity that is already gone does nothing.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
