// Stand-in for the analytics SDK's user-state setting: the consent states the app reports.
package com.didichuxing.omega.sdk.analysis;

public class OMGUserStateSetting {

    /** Whether the user has answered the privacy agreement. */
    public enum OMGUserState {
        OMGUserStateUndetermined
    }
}
