// Stand-in for the Android system's part in running the VPN service (not Android itself): under
// Robolectric, startService only records the intent, so this hands those intents to SoService the
// way the system would (one running instance, created on the first intent).
package hoststubs;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.proxy.sosdk.SoService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

public final class VpnHost {
    private static ServiceController<SoService> service;
    private static Application serviceApp;
    private static int startId;

    private VpnHost() {
    }

    /** Delivers every intent passed to startService so far to SoService (onStartCommand). */
    public static void deliverServiceIntents() {
        Application app = RuntimeEnvironment.getApplication();
        if (serviceApp != app) {
            service = null;
            serviceApp = app;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null || !SoService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(SoService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
        }
    }

    /**
     * Delivers service intents and runs the main looper until condition holds (the plugins report
     * from their own threads), at most timeoutMs. Returns the condition's last value.
     */
    public static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            deliverServiceIntents();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
