// Stand-in for the user's answer on the system's VPN permission screen (a Robolectric shadow of
// Application, not Android itself): the user allowed this app to run a VPN before this run, so
// VpnService.prepare answers null from the moment each run's application is created. A test that
// plays a user who has not answered yet sets ShadowVpnService.setPrepareResult itself.
package hoststubs;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVpnService;

@Implements(Application.class)
public class ShadowVpnUser extends ShadowApplication {

    @Implementation
    protected void onCreate() {
        ShadowVpnService.setPrepareResult(null);
    }
}
