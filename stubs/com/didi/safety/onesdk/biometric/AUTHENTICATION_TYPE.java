// Stand-in for the identity-check SDK's way of authenticating a user.
package com.didi.safety.onesdk.biometric;

public enum AUTHENTICATION_TYPE {
    BIOMETRIC
}
