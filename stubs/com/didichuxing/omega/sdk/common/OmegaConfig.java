// Stand-in for the analytics SDK's config: its version, whether it was started, and the advertising-id observer.
package com.didichuxing.omega.sdk.common;

public class OmegaConfig {
    public static final String SDK_VERSION = "stand-in";
    /** Set once Omega.init has run. */
    public static volatile boolean IS_INIT = false;

    public interface IOaidObserver {
        void oaidSuccess(String oaid);
    }
}
