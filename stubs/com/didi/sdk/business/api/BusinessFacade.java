// Stand-in for the business SDK's facade: no business module runs here, so its status is disabled.
package com.didi.sdk.business.api;

public class BusinessFacade {
    private static final BusinessFacade INSTANCE = new BusinessFacade();
    private final Status status = new Status(false);

    /** Whether the current business is switched on. */
    public static class Status {
        private final boolean enabled;

        Status(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static BusinessFacade getInstance() {
        return INSTANCE;
    }

    public Status getStatus() {
        return status;
    }
}
