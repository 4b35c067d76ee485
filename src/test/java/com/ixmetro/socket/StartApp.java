package com.ixmetro.socket;

import android.app.Activity;
import android.content.Intent;

import com.ixmetro.socket.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import app.manager.UserManager;

/**
 * Starts the native app: the API server stand-in on 127.0.0.1, the app's settings pointed at it, then
 * SplashActivity from the launcher intent, following every activity it starts and printing each screen.
 * With -Dapp.user=EMAIL -Dapp.password=PASSWORD the account is registered on the server and stored in
 * the app, as after an earlier login. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = AppHarness.server();
        String user = System.getProperty("app.user");
        String password = System.getProperty("app.password");
        // The account is only set up when both properties are given. Otherwise the app starts with
        // whatever account is stored.
        if (user != null && password != null) {
            server.addAccount(user, password);
            UserManager.getInstance().setUsername(user);
            UserManager.getInstance().setPassword(password);
        }
        System.out.println("API server stand-in: " + server.baseUrl());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        show(screen);
        // Follows at most five started activities. It stops after the first 15 s wait with none
        // started.
        for (int i = 0; i < 5 && (intent = AppHarness.nextIntent()) != null; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // Idles the main looper so the new screen's posted work runs before its texts are
            // printed.
            AppHarness.waitFor(() -> true);
            show(screen);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppHarness.texts(screen));
    }
}
