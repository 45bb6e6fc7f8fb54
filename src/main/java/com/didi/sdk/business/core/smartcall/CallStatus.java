/*
 * Holds the Status enum of call states, each paired with an int code. The private constructor
 * stops CallStatus itself from being instantiated.
 */
package com.didi.sdk.business.core.smartcall;

/**
 * The security call states the driver app reports to the server.
 */
public final class CallStatus {

    private CallStatus() {
    }

    public enum Status {
        /** The call could not start: the app may not draw over other apps. The server's code for it is not known here. */
        NO_PERMISSION(-1);

        /**
         * The code sent for this state, fixed by the constructor argument.
         */
        public final int state;

        Status(int state) {
            this.state = state;
        }
    }
}
