// Stand-in for the Go struct behind tormedex.BaseError (not the real engine), as a Robolectric
// shadow: the engine stand-in only returns "no error" (code 0).
package hoststubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tormedex.BaseError;

@Implements(BaseError.class)
public class ShadowBaseError {
    long code;
    String msg = "";

    @Implementation
    protected long getCode() {
        return code;
    }

    @Implementation
    protected String getMsg() {
        return msg;
    }
}
