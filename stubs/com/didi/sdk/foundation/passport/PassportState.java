// Stand-in for the passport SDK's sign-in state: no sign-in flow runs here, so none is ever in progress.
package com.didi.sdk.foundation.passport;

public class PassportState {

    public static boolean isLoggingIn() {
        return false;
    }
}
