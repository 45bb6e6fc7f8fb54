// Stand-in for the security SDK's manager: a pushed command has nowhere to go without the native library.
package com.didi.security.wireless;

public final class SecurityManager {
    private SecurityManager() {
    }

    public static void reportByCmd(String cmd) {
    }
}
