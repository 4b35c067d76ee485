// Stand-in for com.hjq.language.MultiLanguages (not the real library): the app's chosen locale,
// kept in SharedPreferences and applied to the configuration of the application and its activities.
package com.hjq.language;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public final class MultiLanguages {

    private static Application application;

    private MultiLanguages() {
    }

    /** The context with the chosen locale, for attachBaseContext. */
    public static Context attach(Context base) {
        Locale locale = getStored(base);
        if (locale == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /** Applies the chosen locale to the application now and to every activity as it is created. */
    public static void init(Application app) {
        application = app;
        apply(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                apply(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The chosen locale, or the system's when none was chosen. */
    @SuppressWarnings("deprecation")
    public static Locale getAppLanguage(Context context) {
        Locale locale = getStored(context);
        return locale != null ? locale : Resources.getSystem().getConfiguration().locale;
    }

    /** Stores and applies the locale; true when it differs from the one in force before. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = !locale.equals(getAppLanguage(context));
        context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit()
                .putString("key_language", locale.toLanguageTag()).commit();
        apply(context);
        if (application != null) {
            apply(application);
        }
        return changed;
    }

    private static Locale getStored(Context context) {
        String tag = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).getString("key_language", null);
        return tag == null ? null : Locale.forLanguageTag(tag);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context) {
        Locale locale = getStored(context);
        if (locale != null) {
            Resources resources = context.getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
